/*
 * Writes request and response tracking rows into the DELIVERY schema over one JDBC connection,
 * opened in the constructor. The two insert methods put the caller's table name into an INSERT and
 * bind the payloads as parameters, while updateTokenTrack flags token rows. Every SQLException is
 * printed rather than thrown, so callers never see a database error.
 */
package DELIVERY;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class DbHandlerDelivery {
    private Connection conn;
    private Statement state;
    public DbHandlerDelivery(String connectionURL) {
        System.out.println("init db conn");
        try {
            // The schema is set right after connecting so that unqualified table names such as
            // TOKEN_TRACK resolve inside DELIVERY.
            conn = DriverManager.getConnection(connectionURL);
            conn.setSchema("DELIVERY");
            
            System.out.println("db initated success");
        } catch (SQLException ex) {
           System.err.println("failed to set conn schema "+ex);
        }
    }
    public void insertTokenTrack(String TABLE,String requestTyp,String toSend,String response){
       // Only the two payload columns are written here; the table name becomes part of the SQL
       // text, while the payloads go through placeholders.
       String sql  = "insert into "+TABLE+" (DATA_REQUEST,DATA_RESPONSE)  values (?,?)";
        System.out.println(" sql " + sql);
        try {
            
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                ps.setString(1, toSend);
                ps.setString(2, response);
                ps.executeUpdate();
            }
            System.out.println("inserted");
            
        } catch (SQLException ex) {
           System.err.println(" failed insert token tracking "+ex);
        }
    } 
    public void insertRequestTrack(String TABLE,String requestTyp,String toSend,String response){
       // Same insert as insertTokenTrack plus REQUEST_TYPE as the third value, for example "PRICE
       // REQUEST" from DeliveryManager.
       String sql  = "insert into "+TABLE+" (DATA_REQUEST,DATA_RESPONSE,REQUEST_TYPE)  values (?,?,?)";
        System.out.println(" sql " + sql);
        try {
            
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                ps.setString(1, toSend);
                ps.setString(2, response);
                ps.setString(3, requestTyp);
                ps.executeUpdate();
            }
            System.out.println("inserted");
            
        } catch (SQLException ex) {
           System.err.println(" failed insert token tracking "+ex);
        }
    } 
     
     void updateTokenTrack(){
        try {
            // The statement has no WHERE clause, so every row in TOKEN_TRACK gets ISMGR_VALID =
            // 'Y'; DeliveryManager calls this only after a token reply with status success.
            try (PreparedStatement ps = conn.prepareStatement("update TOKEN_TRACK set ISMGR_VALID ='Y'")) {
                ps.executeUpdate();
            }
            System.out.println("Okkkk");
            
        } catch (SQLException ex) {
            System.err.println(" update valid manager failed "+ex);
        }
      }
   
    
    
    
}
