/*
 * Posts XML to the tax authority's server over HTTP. koherezaEBM, and koherezaEBMZD and
 * koherezaGRA through it, also record each request and reply in SDC.TRACKING_COMM;
 * koherezaEBMZDLOGS posts without tracking. Failures are not thrown: post returns "IKIBAZO"
 * followed by the exception, and that text is what gets tracked and returned. The static sentCount
 * is shared by post and getSentCount, so it grows by one on each answered post and by whatever
 * callers add.
 */
package sdc.comm;

import dorsaTra.SDC_SOFT_SKMM;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

import melleVex.Task;

/**
 * Talks to the tax authority's server: posts the XML requests of the engine to the URL of its
 * settings (through the SDC's proxy when one is set), keeps each exchange in SDC.TRACKING_COMM and
 * counts what it sent.
 */
public class CommRRA {

    public static String rra_email_alert = "";
    public static String algo_email_alert = "";
    private static int sentCount = 0;

    /**
     * The reply is tracked before it is returned, so a slow tracking insert delays the caller. A
     * null conn skips tracking.
     */
    public static String koherezaEBM(String url, String valueToSend, SDC_SOFT_SKMM soft, Connection conn) {
        String res = post(url, valueToSend, soft);
        track(conn, url, valueToSend, res, soft);
        return res;
    }

    public static String koherezaEBMZD(String url, String valueToSend, SDC_SOFT_SKMM soft, Connection conn) {
        return koherezaEBM(url, valueToSend, soft, conn);
    }

    /**
     * Same post as koherezaEBM, but nothing is written to SDC.TRACKING_COMM.
     */
    public static String koherezaEBMZDLOGS(String url, String valueToSend, SDC_SOFT_SKMM soft) {
        return post(url, valueToSend, soft);
    }

    public static String koherezaGRA(String url, String valueToSend, SDC_SOFT_SKMM soft, Connection conn) {
        return koherezaEBM(url, valueToSend, soft, conn);
    }

    /** A task that reports one exchange with the server back to the engine's task list. */
    public static Task getRRA_COMM_TRACK(String ssn, String info1, String info2) {
        return new Task(0, "RRA_COMM_TRACK", ssn, "1", info1, info2, "VSDC", "");
    }

    public static String getToSendRRA_INFO_1(String table, String request, int count) {
        return "<TABLE>" + table + "</TABLE><REQUEST>" + request + "</REQUEST><COUNT>" + count + "</COUNT>";
    }

    /**
     * Adds more to the running total before reporting it, so getSentCount(0) only reads the total.
     * For example, a total of 5 and getSentCount(2) give <SENT>7</SENT>.
     */
    public static String getSentCount(int more) {
        sentCount += more;
        return "<SENT>" + sentCount + "</SENT>";
    }

    public static String getSentRRA(String sent, String received) {
        return "<SENT_RRA>" + sent + "</SENT_RRA><ERROR_RRA>" + received + "</ERROR_RRA>";
    }

    static String post(String url, String valueToSend, SDC_SOFT_SKMM soft) {
        try {
            URL u = new URL(url);
            // An HTTP proxy is used only when soft is given and has a proxy IP; proxyPort is then
            // taken as it is.
            HttpURLConnection c = (HttpURLConnection) (soft != null && soft.proxyIp != null
                    ? u.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(soft.proxyIp, soft.proxyPort)))
                    : u.openConnection());
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(15000);
            c.setReadTimeout(60000);
            c.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(valueToSend.getBytes("UTF-8"));
            }
            // Statuses of 400 and above read the error stream, so the server's error body comes
            // back like a normal answer. getErrorStream may give null, hence the check below.
            InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(bos);
                in.close();
            }
            // Counted for any reply, error statuses included, but not when an exception is thrown.
            sentCount++;
            return bos.toString("UTF-8");
        } catch (Exception ex) {
            // Callers see a failure only through this prefixed text, never through an exception.
            return "IKIBAZO " + ex;
        }
    }

    private static void track(Connection conn, String url, String sent, String received, SDC_SOFT_SKMM soft) {
        // A failed insert is only printed, so the result of koherezaEBM never depends on tracking.
        if (conn == null) {
            return;
        }
        String sql = "INSERT INTO SDC.TRACKING_COMM (HEURE_TRACKING, SENT_TRACKING, RECEIVED_TRACKING, INCOME_IP, INCOME_CMD, EMPLOYE) VALUES (?,?,?,?,?,?)";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            ps.setString(2, cut(sent));
            ps.setString(3, cut(received));
            // INCOME_IP holds the URL cut to 20 characters, and INCOME_CMD holds the request's sid
            // tag.
            ps.setString(4, cut(url, 20));
            ps.setString(5, cut(tag(sent, "sid"), 100));
            ps.setString(6, soft != null && soft.user != null ? soft.user : "");
            ps.executeUpdate();
        } catch (Exception ex) {
            System.err.println("TRACKING_COMM " + ex);
        }
    }

    private static String tag(String xml, String t) {
        int a = xml == null ? -1 : xml.indexOf("<" + t + ">");
        int b = a < 0 ? -1 : xml.indexOf("</" + t + ">", a);
        // Takes the text between the first <t> and the next </t>. The offset a + t.length() + 2
        // skips the opening tag, e.g. the 5 characters of <sid>. A missing tag or null XML gives
        // "".
        return b < 0 ? "" : xml.substring(a + t.length() + 2, b).trim();
    }

    private static String cut(String s) {
        return cut(s, 500);
    }

    /**
     * Here null stays null, unlike SDC_DB.cut, which turns it into "".
     */
    private static String cut(String s, int n) {
        return s == null ? null : (s.length() > n ? s.substring(0, n) : s);
    }
}
