/*
 * Writes SMS send records and token-tracking rows to a JDBC database over one connection that the
 * constructor opens and every method uses through the public conn field. Each method prepares a
 * fresh statement, binds its arguments as strings and runs one insert or update. It prints any
 * SQLException instead of rethrowing it, so callers get no signal that a write failed. Table names
 * carry no schema, so they resolve in SMS_SERVICES once the constructor has set it.
 */
package DORVIVEL;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class DBHandlerSMS {

    public Connection conn;

    private Statement state;

 
    /**
     * If getConnection throws, conn stays null, and the methods below, which catch only
     * SQLException, then fail with a NullPointerException. If only setSchema throws, the
     * connection stays open on its default schema.
     */
    public DBHandlerSMS(String connURL) {
        System.out.println("init db conn SMS");
        try {

           this.conn = DriverManager.getConnection(connURL);
            
            this.conn.setSchema("SMS_SERVICES");
            System.out.println(" ..   SMS db conn initated success");
        } catch (SQLException ex) {
            System.err.println("failed to set conn schema " + ex);
        }
    }

    

    public void insertTokenTrack(String toSend, String response, String employe) {

        String sql = "insert into TOKEN_TRACK (DATA_REQUEST,DATA_RESPONSE,EMPLOYE)  values (?,?,?)";
        System.out.println(" sql " + sql);
        try {

            PreparedStatement ps = conn.prepareStatement(sql);          
            ps.setString(1, toSend);
            ps.setString(2, response);
            ps.setString(3, employe);
            ps.executeUpdate();
            System.out.println("inserted");

        } catch (SQLException ex) {
            System.err.println(" failed insert token tracking " + ex);
        }

    }

    void updateTokenTrack() {
        try {

            // With no WHERE clause this sets ISMGR_VALID to 'Y' on every row of TOKEN_TRACK.
            PreparedStatement ps = conn.prepareStatement("update TOKEN_TRACK set ISMGR_VALID ='Y'");
            ps.executeUpdate();
            System.out.println("Okkkk");

        } catch (SQLException ex) {
            System.err.println(" update valid manager failed " + ex);
        }
    }
    

    public void insertMessage(SMS sms, String toSend, String response, String smsSent, String user) {

        // Argument order differs from column order: toSend fills DATA_REQUEST, user fills EMPLOYE
        // and smsSent fills ISSENT.
        String sql = "insert into SMS (MSISDN,SMS_BODY,SMS_REFERENCE,DATA_REQUEST,DATA_RESPONSE,EMPLOYE,ISSENT)  values (?,?,?,?,?,?,?)";
        System.out.println(" sql " + sql);
        try {

            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, sms.msisdn);
            ps.setString(2, sms.message);
            ps.setString(3, sms.msgRef);
            ps.setString(4, toSend);
            ps.setString(5, response);
            ps.setString(6, user);
            ps.setString(7, smsSent);
            ps.executeUpdate();
            System.out.println("sms inserted");

        } catch (SQLException ex) {
            System.err.println(" failed insertMessage() " + ex);
        }

    }
    
    public void updateTokenRefresh(char refresh, String response) {
        try {
            // Every TOKEN_TRACK row gets the same response, the database's current timestamp and
            // the flag; a refresh of 'Y' is stored as the one-character string "Y".
            String sqlUpdate = "update TOKEN_TRACK set REFRESH_RESPONSE=?, LAST_REFRESH=CURRENT TIMESTAMP, IS_REFRESHED =?"; 
            PreparedStatement ps = conn.prepareStatement(sqlUpdate);
            ps.setString(1, response);
            ps.setString(2, String.valueOf(refresh));
            ps.executeUpdate();
            System.out.println("Okkkk");

        } catch (SQLException ex) {
            System.err.println(" updateTokenRefresh() " + ex);
        }
    }
    
}
