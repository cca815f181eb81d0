package sdc.main;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class SendPacketServer {

    /**
     * Posts the value as raw bytes and reads the reply line by line.
     */
    public static String kohereza(String url, String valuetosend) throws Exception {
        URL siteUrl = new URL(url);  // this is the web url where to post the data
        HttpURLConnection conn2 = (HttpURLConnection) siteUrl.openConnection();
        conn2.setRequestMethod("POST");
        conn2.setDoOutput(true);
        conn2.setDoInput(true);

        DataOutputStream out = new DataOutputStream(conn2.getOutputStream());
        System.out.println("START  " + new Date());
        // writeBytes keeps only the low byte of each char, so non-Latin-1 text is altered on the
        // wire.
        out.writeBytes(valuetosend);
        out.flush();
        System.out.println("FLUSH  " + new Date());
        out.close();

        BufferedReader in = new BufferedReader(new InputStreamReader(conn2.getInputStream())); // reads the server's reply
        String responsesrver = in.readLine();
        System.out.println(responsesrver);
        System.out.println("URL YARI:======" + url);
        // The loop runs until readLine yields null; the reply lines are printed and gathered into
        // the value returned.
        String reply = responsesrver;
        while (responsesrver != null) {
            responsesrver = in.readLine();
            System.out.println("niyi response====" + responsesrver);
            if (responsesrver != null) {
                reply = reply + "\n" + responsesrver;
            }
        }

        in.close();
        return reply;
    }
}
