/*
 * Moves images between a local NIKI_IMAGE\folder tree and a remote endpoint, with image bytes
 * carried as comma-separated signed decimals. getImage posts a folder and a name through testWeb,
 * parses the reply into bytes, saves them as a PNG and returns them. postImageNiki does the
 * reverse: it reads a local file, encodes it with convertImage and posts it. testWeb is the one
 * HTTP path for both, and it returns the reply lines after the first, each with three leading
 * spaces, which getImage strips. save_image, main and loadImage work only on local files.
 */
package cmd.niki;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class NikImage {

    /**
     * Builds a request naming the folder and the file base name, fetches the reply through testWeb
     * and turns it into bytes. It returns null when the call throws, because the "WAPI" default
     * then has no comma. For a reply "   x,12,-3,y" the split gives four entries and the result
     * holds the middle two, {12, -3}.
     */
    public static ByteBuffer getImage(String folder, String globalIneza) {

        String request = "<FOLDER>" + folder + "</FOLDER>"
                + " <CATEGORY>" + globalIneza + ".txt</CATEGORY>";

        String res2 = "WAPI";
        try {
            System.out.println("Sending request " + request);
            res2 = testWeb(" http://203.0.113.10:8080/ishyigapi/nikigetImage.jsp?", request);

        } catch (Exception ex) {
            System.err.println("error " + ex);
        }

        if (res2 == null) {
            return null;
        }

        // A reply containing ERROR is shown in a dialog but does not stop the method; if it also
        // contains commas it is still parsed.
        if (res2.contains("ERROR")) {
            JOptionPane.showConfirmDialog(null, res2);

        }

        if (!res2.contains(",")) {
            return null;
        }

        // the response is a comma separated list of byte values, first and last entries are not image data
        String[] sp = res2.split(",");
        System.out.print(sp.length + " received ");

        // The array is two shorter than the split, and entry i lands at index i-1; an empty entry
        // between two commas leaves a 0 at its position and is only logged.
        byte[] bite = new byte[sp.length - 2];
        for (int i = 1; i < sp.length - 1; i++) {

            String ss = sp[i];
            if (ss != null && !ss.equals("")) {
                // The spaces come from testWeb, which puts three spaces before each reply line, so
                // a value that starts a line arrives as "   12". Byte.parseByte accepts only -128
                // to 127, and any other text throws a NumberFormatException out of this method.
                if (ss.contains(" ")) {
                    System.out.println(" -" + ss + "- ");
                    ss = ss.replaceAll(" ", "");
                    System.out.println(" -" + ss + "- ");
                }

                bite[i - 1] = Byte.parseByte(ss);
            } else {
                System.out.println("--" + i);
                System.out.println(" " + sp[i]);
            }
        }
        ByteBuffer sourceImageBytes = ByteBuffer.wrap(bite);

        if (sourceImageBytes != null) {
            System.out.println(" image nyibitseho " + sourceImageBytes.array().length);
        } else {
            System.out.println(" image naswewe ");
        }
        try {
            // The target follows the same NIKI_IMAGE\folder\name layout that postImageNiki and
            // loadImage read, with a .png extension.
            String fileTarget = "NIKI_IMAGE\\" + folder + "\\" + globalIneza + ".png";
            File imgfile = new File(fileTarget);
            // If the bytes are not a readable image, createImageFromBytes yields null and
            // ImageIO.write throws IllegalArgumentException; like a write failure it is only
            // printed, and the bytes are still returned.
            ImageIO.write(createImageFromBytes(bite), "png", imgfile);

        } catch (IOException | IllegalArgumentException ex) {
            System.out.println(" image naswewe " + ex);
        }

        // The bytes are returned whether or not the PNG file could be written.
        return sourceImageBytes;
    }

    /**
     * ImageIO.read returns null when no installed reader recognises the bytes; an IOException is
     * rethrown unchecked, so callers need no throws clause.
     */
    public static BufferedImage createImageFromBytes(byte[] imageData) {
        ByteArrayInputStream bais = new ByteArrayInputStream(imageData);
        try {
            return ImageIO.read(bais);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Converts whatever ImageIcon can load at path into a PNG at output by painting it onto a new
     * ARGB image of the icon's width and height.
     */
    public static void save_image(String path, String output) {

        Icon ic = new ImageIcon(path);

        OutputStream out = null;
        int size = 0;

        try {

            out = new FileOutputStream(output);
        } catch (FileNotFoundException ex) {
            System.out.println("ndamenetse...");
        }

        try {

            // ImageIcon waits for the image to finish loading, so the width and height read here
            // are final.
            BufferedImage img = new BufferedImage(ic.getIconWidth(), ic.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
            ic.paintIcon(null, img.getGraphics(), 0, 0);
            ImageIO.write(img, "png", out);
        } catch (IOException ex) {
            System.out.println("nuko yee");
        }

    }

    /**
     * Lets the user pick a PNG and copies it, re-encoded, into NIKI_IMAGE\DRUGS under the same
     * file name; any Throwable from the copy is only printed.
     */
    public static void main(String[] args) throws IOException {

        JFileChooser openFileChooser = new JFileChooser();
        openFileChooser.setDialogTitle("Hitamo Ifoto");
        // Removing the current filter, which is the accept-all one by default, leaves the PNG
        // filter as the only choice.
        openFileChooser.removeChoosableFileFilter(openFileChooser.getFileFilter());
        FileFilter filter = new FileNameExtensionFilter("Image (.png)", "png");
        openFileChooser.setFileFilter(filter);
        if (openFileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {

            String inputFilePath = openFileChooser.getSelectedFile().getCanonicalPath();
            String inputFileName = openFileChooser.getSelectedFile().getName();

            try {
                String folder = "DRUGS";
                System.out.println(">>" + inputFilePath);
                String imgPath = "NIKI_IMAGE\\" + folder + "\\" + inputFileName;
                System.out.println(">>" + imgPath);
                save_image(inputFilePath, imgPath);
            } catch (Throwable ex) {
                System.err.println(" ex " + ex);
            }
        }
    }

    /**
     * Sends vals as a UTF-8 POST body and returns the reply text; a connection failure or an HTTP
     * error status surfaces as an exception from getOutputStream or getInputStream.
     */
    public static String testWeb(String url, String vals) throws Exception {
        String response = "niki";

        URL site_url = new URL(url);

        HttpURLConnection connection = (HttpURLConnection) site_url.openConnection();
        connection.setRequestMethod("POST");

        connection.setRequestProperty("Content-Type", "application/xml");

        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type",
                "SDJUNSHDSD");

        connection.setRequestProperty("user", "<USER>");

        connection.setRequestProperty("password", "<PASSWORD>");

        connection.setDoOutput(true);
        connection.setDoInput(true);
        String valuetosend = vals;

        // Closing the stream at the end of this block completes the request body before the reply
        // is read.
        try ( DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            byte[] data = valuetosend.getBytes("UTF-8");
            out.write(data);
            out.flush();
        }

        // InputStreamReader here decodes with the platform default charset, not UTF-8.
        try ( BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {

            String line;
            response = "";
            String line2;
            // the first line of the response is skipped
            in.readLine();
            // Line breaks are dropped and each remaining line gets three leading spaces, so a
            // reply "a\nb\nc" comes back as "   b   c".
            while ((line = in.readLine()) != null) {
                line2 = "   " + line;
                response += line2;
            }

        }

        return response;

    }

    /**
     * Puts a comma before every byte, written as a signed decimal, so {12, -3} becomes ",12,-3"
     * and an empty array gives "".
     */
    public static String convertImage(byte[] array) {
        String res = "";
        for (byte b : array) {
            res += ("," + b);
        }
        return res;

    }

    /**
     * Sends a local image to the server and returns the reply, or KUMENEKA if anything throws.
     */
    public static String postImageNiki(String globalIneza, String folder, String ext) {

        System.out.println(" ndinjiye");
        try {

            ByteBuffer sourceImageBytes = null;

            String imgPath = "NIKI_IMAGE\\" + folder + "\\" + globalIneza + ext;

            System.out.println(" Going to load " + imgPath);

            // If the file can't be read, the error is only printed and sourceImageBytes stays
            // null; array() then throws while the request is built, and the outer catch returns
            // KUMENEKA.
            try ( InputStream inputStream = new FileInputStream(new File(imgPath))) {
                sourceImageBytes = ByteBuffer.wrap(inputStream.readAllBytes());
                System.out.println(" loaded ");

            } catch (Exception e) {
                System.err.println(e + " Failed to load source image " + globalIneza);
            }

            if (sourceImageBytes != null) {
                System.out.println(" image nyibitseho " + sourceImageBytes.array().length);
            } else {
                System.out.println(" image naswewe ");
            }

            // Both the CATEGORY and the IMAGE values get ".txt" appended, so bytes {1, 2} travel
            // as "<IMAGE>,1,2.txt</IMAGE>".
            String request = "<FOLDER>" + folder + "</FOLDER>"
                    + " <CATEGORY>" + globalIneza + ".txt</CATEGORY>"
                    + "<ishyiga_user>demo.user</ishyiga_user>"
                    + "<IMAGE>" + convertImage(sourceImageBytes.array()) + ".txt</IMAGE>";

            // When the send throws, this "WAPI" value is what the method returns.
            String res2 = "WAPI";
            try {

                System.out.println(" sending ");
                res2 = testWeb(" http://203.0.113.10:8080/ishyigapi/nikipostImage.jsp?", request);

            } catch (Exception ex) {
                System.out.println(" \n Exception " + ex);
            }

            System.out.println("\n" + res2.replaceAll(" ", ""));
            System.out.print(res2 + " res2res2res2res2res2");

            return res2;
        } catch (Exception e) {

            System.out.println("\n Exception  : " + e);

            return "KUMENEKA";
        }

    }

    /**
     * Shows the image in faceLabel or marks the label as failed.
     */
    public static void loadImage(String globalIneza, String folder, String ext, JLabel faceLabel) {

        ByteBuffer sourceImageBytes = null;
        System.out.println(" Going to load ");
        // Reads the file from the same NIKI_IMAGE\folder\name path that postImageNiki uses, with
        // ext supplying the extension.
        try ( InputStream inputStream = new FileInputStream(new File("NIKI_IMAGE\\" + folder + "\\" + globalIneza + ext))) {
            sourceImageBytes = ByteBuffer.wrap(inputStream.readAllBytes());
            System.out.println(" loaded ");

        } catch (Exception e) {
            System.err.println(e + " Failed to load source image " + globalIneza);
        }

        if (sourceImageBytes != null) {
            System.out.println(" image nyibitseho " + sourceImageBytes.array().length);
        } else {
            System.out.println(" image naswewe ");
        }

        if (sourceImageBytes != null) {

            ImageIcon ic = new ImageIcon(sourceImageBytes.array());
            ic.getImage().getScaledInstance(250, 250, java.awt.Image.SCALE_SMOOTH);
            faceLabel.setIcon(ic);
            faceLabel.setPreferredSize(new Dimension(250, 200));
        } else {
            faceLabel.setText(" FAILED TO ROLL FACE ");
            faceLabel.setBackground(Color.red);
        }
    }

}
