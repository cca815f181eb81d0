package skmm;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * Posts the activation request to the URL read from link.txt (through the proxy when one is set)
 * and gives back the answer, or "ERROR: ..." when it cannot be reached.
 */
public class SendData {

    private final String TIN, URL, VERSION, GUID, SKMM_KEY, SDC_ID, PROXY, PROXYPORT;

    public SendData(String TIN, String URL, String VERSION, String GUID, String SKMM_KEY, String SDC_ID, String PROXY, String PROXYPORT) {
        this.TIN = TIN;
        this.URL = URL;
        this.VERSION = VERSION;
        this.GUID = GUID;
        this.SKMM_KEY = SKMM_KEY;
        this.SDC_ID = SDC_ID;
        this.PROXY = PROXY;
        this.PROXYPORT = PROXYPORT;
    }

    /**
     * Any failure, including a bad URL, a bad port or a timeout, comes back as "ERROR: " plus the
     * exception text instead of being thrown.
     */
    public String getKeys(String request) {
        try {
            URL url = new URL(URL);
            // The proxy is used only when both PROXY and PROXYPORT are non-null; otherwise the
            // connection goes direct.
            HttpURLConnection c = (HttpURLConnection) (PROXY != null && PROXYPORT != null
                    ? url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(PROXY, Integer.parseInt(PROXYPORT))))
                    : url.openConnection());
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            c.setRequestProperty("Content-Type", "application/xml");
            // The "" + prefix turns a null field into the header value "null".
            c.setRequestProperty("tin", "" + TIN);
            c.setRequestProperty("sdcId", "" + SDC_ID);
            c.setRequestProperty("guid", "" + GUID);
            c.setRequestProperty("skmmKey", "" + SKMM_KEY);
            c.setRequestProperty("skmmVersion", "" + VERSION);
            try (OutputStream os = c.getOutputStream()) {
                os.write(request.getBytes("UTF-8"));
            }
            // A status of 400 or above returns the error body as the answer. A null error stream
            // gives an empty string.
            InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(bos);
                in.close();
            }
            return bos.toString("UTF-8");
        } catch (Exception ex) {
            return "ERROR: " + ex;
        }
    }
}
