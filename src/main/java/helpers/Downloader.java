/*
 * Saves what a URL returns into a local file through Commons IO, allowing 30 s to connect and 60 s
 * per read; downloadZip only delegates to download.
 */
package helpers;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

public class Downloader {

    public static void download(String url, String savePath) throws IOException {
        FileUtils.copyURLToFile(new URL(url), new File(savePath), 30000, 60000);
    }

    public static void downloadZip(String url, String savePath) throws IOException {
        download(url, savePath);
    }
}
