/*
 * Posts a raw text body to a fixed URL over HTTP and hands back the first line of the reply.
 * kohereza does the exchange and keeps the reply in responsesrver, which getResponse later
 * returns; oherezaMpaka wraps it to read the reply as an integer, and the two-argument constructor
 * sends once at creation. Failures inside the wrappers show an error dialog instead of
 * propagating.
 */
package cmd.ImportCmd;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JOptionPane;

public class SendCmd {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String dbName,  server, connectionURL;

    ResultSet outResult;
    Connection conn = null;

    JOptionPane jo;
    Statement s;
    String responsesrver = "";
    String sendlot;
    String url;
    String create_product;

    /**
     * Any exception from the first block is ignored; only a failed send shows the dialog.
     */
    SendCmd(String url, String create_product) {
        this.url = url;
        try {
            this.s = conn.createStatement();
            System.out.println("Connected good to database  " + dbName);
        } catch (Throwable e) {
        }
        try {
            sendlot = kohereza(create_product);
        System.out.println("WELL   DONNE");

        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "CHECK  YOUR CONNECTION PLEASE", "IKIBAZO ", JOptionPane.ERROR_MESSAGE);
            System.out.println("CHECK THE CONNECTION" + e);
        }
    }

    SendCmd(String url) {
        this.url = url;
    }

    /**
     * Returns the reply parsed as an int, or -1 after the dialog when the send fails, the reply is
     * empty (readLine gives null) or the reply is not a number, so a server reply of -1 cannot be
     * told apart from a failure.
     */
    int oherezaMpaka(String create_product) {

        try {
            sendlot = kohereza(create_product);
            return Integer.parseInt(sendlot);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "CHECK  YOUR CONNECTION PLEASE", "IKIBAZO ", JOptionPane.ERROR_MESSAGE);
            System.out.println("CHECK THE CONNECTION" + e);
        }
        return -1;
    }
    String date, mois;

    public String kohereza(String valuetosend) throws Exception {

        jo = new JOptionPane();

        URL siteUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) siteUrl.openConnection();

        conn.setRequestMethod(
                "POST");
        conn.setDoOutput(
                true);
        conn.setDoInput(
                true);

        DataOutputStream out =
                new DataOutputStream(conn.getOutputStream());
       System.out.println("START  "+new Date());
        // writeBytes sends only the low eight bits of each char, and no Content-Type is set here.
        out.writeBytes(
                valuetosend);
        out.flush();
       System.out.println("FLUSH  "+new Date());
        out.close();

        BufferedReader in =
                new BufferedReader(new InputStreamReader(conn.getInputStream()));
            
        responsesrver = in.readLine();

        System.out.println("server:" + responsesrver);

        in.close();

        return responsesrver;
    }

    String getResponse() {

        System.out.println("weeee:" + responsesrver);

        return responsesrver;
    }
}
