/*
 * Holds one scanned-invoice record in public fields and reads and writes rows of
 * [dbo].[BUYER_REPORT] on a connection taken from ConnectionClass at construction. The check
 * methods find rows by SIGNATURE together with a client name or TIN. Three of them treat amounts
 * as equal when they are within THRESHOLD; the other two need an exact match. checkAmoutByStatus
 * stores the matched row's ID in ID_TRANSACTION, which both update methods use as their WHERE key.
 * Both update methods close the connection after a successful write, so later database calls on
 * the object need setConn first. GuhishuraAmagambo is a standalone AES-CBC decrypt of Base64 text.
 */
package evat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class verifier {

    /**
     * Each field is written to the BUYER_REPORT column of the same name.
     */
    public String CLIENT_NAME, CLIENT_PHONE, STATUS, ACCOUNT_ID, BUYER_TIN, BUYER_NAME, BUYER_PHONE, SIGNATURE;
    public Double AMOUNT;
    public int SCANNED_COUNT;
    public int ID_TRANSACTION;
    public Connection conn;
    /**
     * Tolerance for amount matching: 100.00 and 100.03 match, while 100.00 and 100.10 do not.
     */
    final double THRESHOLD =0.05;

    /**
     * ID_TRANSACTION is not set here. One connection is taken per object, at construction.
     */
    public verifier(String CLIENT_NAME, String CLIENT_PHONE, String STATUS, String ACCOUNT_ID, String BUYER_TIN, String BUYER_NAME, String BUYER_PHONE, Double AMOUNT, String SIGNATURE, int SCANNED_COUNT) {
        this.CLIENT_NAME = CLIENT_NAME;
        this.CLIENT_PHONE = CLIENT_PHONE;
        this.STATUS = STATUS;
        this.ACCOUNT_ID = ACCOUNT_ID;
        this.BUYER_TIN = BUYER_TIN;
        this.BUYER_NAME = BUYER_NAME;
        this.BUYER_PHONE = BUYER_PHONE;
        this.AMOUNT = AMOUNT;
        this.SIGNATURE = SIGNATURE;
        this.SCANNED_COUNT = SCANNED_COUNT;
        this.conn = ConnectionClass.getConnection();

    }

    public void setCLIENT_NAME(String CLIENT_NAME) {
        this.CLIENT_NAME = CLIENT_NAME;
    }

    public void setCLIENT_PHONE(String CLIENT_PHONE) {
        this.CLIENT_PHONE = CLIENT_PHONE;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public void setACCOUNT_ID(String ACCOUNT_ID) {
        this.ACCOUNT_ID = ACCOUNT_ID;
    }

    public void setBUYER_TIN(String BUYER_TIN) {
        this.BUYER_TIN = BUYER_TIN;
    }

    public void setBUYER_NAME(String BUYER_NAME) {
        this.BUYER_NAME = BUYER_NAME;
    }

    public void setBUYER_PHONE(String BUYER_PHONE) {
        this.BUYER_PHONE = BUYER_PHONE;
    }

    public void setSIGNATURE(String SIGNATURE) {
        this.SIGNATURE = SIGNATURE;
    }

    public void setAMOUNT(Double AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public void setSCANNED_COUNT(int SCANNED_COUNT) {
        this.SCANNED_COUNT = SCANNED_COUNT;
    }

    public void setID_TRANSACTION(int ID_TRANSACTION) {
        this.ID_TRANSACTION = ID_TRANSACTION;
    }

    public void setConn(Connection conn) {
        this.conn = conn;
    }

    public String getCLIENT_NAME() {
        return CLIENT_NAME;
    }

    public String getCLIENT_PHONE() {
        return CLIENT_PHONE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getACCOUNT_ID() {
        return ACCOUNT_ID;
    }

    public String getBUYER_TIN() {
        return BUYER_TIN;
    }

    public String getBUYER_NAME() {
        return BUYER_NAME;
    }

    public String getBUYER_PHONE() {
        return BUYER_PHONE;
    }

    public String getSIGNATURE() {
        return SIGNATURE;
    }

    public Double getAMOUNT() {
        return AMOUNT;
    }

    public int getID_TRANSACTION() {
        return ID_TRANSACTION;
    }

    public int getSCANNED_COUNT() {
        return SCANNED_COUNT;
    }

    public Connection getConn() {
        return conn;
    }

    /**
     * Returns the SCANNED_COUNT of the first row for this SIGNATURE and CLIENT_NAME whose AMOUNT
     * is within THRESHOLD of amounts, plus one. No match or an SQLException gives 1. For example,
     * a stored row with count 2 and amount 50.00, checked with 50.02, gives 3.
     */
    public int checkScannedInvoice(double amounts) {
        int count = 0;
        double saved_amount =0.0;
        String sql = "SELECT * FROM [dbo].[BUYER_REPORT] where [BUYER_REPORT].[SIGNATURE]=?  AND [CLIENT_NAME]=?";
       
        try {
            PreparedStatement ST = conn.prepareStatement(sql);
            ST.setString(1, SIGNATURE);
            ST.setString(2, CLIENT_NAME);

            ResultSet rs = ST.executeQuery();
            // the first record whose amount matches within the threshold gives the scan count
            while (rs.next()) {
                saved_amount = rs.getDouble("AMOUNT");
                if (Math.abs(amounts - saved_amount )< THRESHOLD) {
                    
                    count = rs.getInt("SCANNED_COUNT");
                    break;
                }
            }
        } catch (SQLException n) {
            System.err.println("CHECKING ERROR::" + n.toString());
        }

        return count + 1;
    }

    /**
     * Returns IGIHE from the last row read for this SIGNATURE and amount, or "" if there is none
     * or the query fails.
     */
    public String getLastTime(double amounts){
        
         String time = "";
        // amounts is written into the SQL text in Java's double form, so the row must match it
        // exactly, with no THRESHOLD.
        String sql = "SELECT * FROM [dbo].[BUYER_REPORT] where [BUYER_REPORT].[SIGNATURE]=?  AND [AMOUNT]="+amounts;
        
        try {
            PreparedStatement ST = conn.prepareStatement(sql);
            ST.setString(1, SIGNATURE);

            ResultSet rs = ST.executeQuery();
            while (rs.next()) {
                time = rs.getString("IGIHE");
            }
        } catch (SQLException n) {
            System.err.println("CHECKING ERROR::" + n.toString());
        }

        return time;
        
    }
    /**
     * Returns STATUS from the last row read for this signature, client and exact amount, or ""
     * when there is none or the query fails.
     */
    public String checkScannedInvoiceStatus(double amounts) {
        String status = "";
        String sql = "SELECT * FROM [dbo].[BUYER_REPORT] where [BUYER_REPORT].[SIGNATURE]=? AND [CLIENT_NAME]=?  AND [AMOUNT]="+amounts;
        try {
            PreparedStatement ST = conn.prepareStatement(sql);
            ST.setString(1, SIGNATURE);
            ST.setString(2, CLIENT_NAME);

            ResultSet rs = ST.executeQuery();
            

            while (rs.next()) {
                status = rs.getString("STATUS");
            }
        } catch (SQLException n) {
            System.err.println("CHECKING STATUS ERROR::" + n.toString());
        }
        return status;
    }
    /**
     * Works like checkScannedInvoice, but matches CLIENT_NAME against the TIN argument. On the
     * first amount within THRESHOLD it stores that row's ID in ID_TRANSACTION and returns true.
     * Otherwise it returns false and leaves ID_TRANSACTION as it was.
     */
    public boolean checkAmoutByStatus(String TIN,double amounts) {
        boolean status = false;
        double saved_amount=0.0;
        String sql = "SELECT * FROM [dbo].[BUYER_REPORT] where [BUYER_REPORT].[SIGNATURE]=? AND [CLIENT_NAME]=?";
        try {
            PreparedStatement ST = conn.prepareStatement(sql);
            ST.setString(1, SIGNATURE);
            ST.setString(2, TIN);

            ResultSet rs = ST.executeQuery();

            while (rs.next()) {
                
                saved_amount = rs.getDouble("AMOUNT");
                if (Math.abs(amounts - saved_amount)< THRESHOLD) {
                    ID_TRANSACTION = rs.getInt("ID");
                    status = true;
                    break;
                }
               
                
            }
        } catch (SQLException n) {
            System.err.println("CHECKING STATUS ERROR::" + n.toString());
        }
        return status;
    }

    /**
     * Writes every record field plus the current time to the row whose ID is ID_TRANSACTION. That
     * field must be set first by checkAmoutByStatus or setID_TRANSACTION, and it is 0 until then.
     * Returns false on any exception, including a NullPointerException when AMOUNT is null and
     * gets unboxed.
     */
    public boolean updateScannedInvoice() {
        try {
            java.sql.Timestamp timestamp = new java.sql.Timestamp(System.currentTimeMillis());
            
            PreparedStatement pst = conn.prepareStatement("update [dbo].[BUYER_REPORT] set [SCANNED_COUNT]=?, [STATUS]=?, [BUYER_TIN]=?, [BUYER_NAME]=?, [AMOUNT]=?,[CLIENT_NAME]=?,[CLIENT_PHONE]=? ,[IGIHE]=? where [ID]=?");
            pst.setInt(1, SCANNED_COUNT);
            pst.setString(2, STATUS);
            pst.setString(3, BUYER_TIN);
            pst.setString(4, BUYER_NAME);
            pst.setDouble(5, AMOUNT);
            pst.setString(6, CLIENT_NAME);
            pst.setString(7, CLIENT_PHONE);
            // Timestamp.toString gives the form yyyy-mm-dd hh:mm:ss.fffffffff, which is stored as
            // text.
            pst.setString(8, ""+ timestamp);
            pst.setInt(9, ID_TRANSACTION);
           
            pst.execute();
            // The close is reached only after a successful execute; on failure the connection
            // stays open.
            conn.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns false when TIN does not contain NA and is not contained in CLIENT_NAME. It also
     * returns false when TOTAL is non-zero and differs from AMOUNT by more than THRESHOLD; a TOTAL
     * of 0 skips the amount test. For example, TIN NA with AMOUNT 20.00 and TOTAL 20.10 gives
     * false.
     */
    public boolean compareScannedInvoice(String TIN, double TOTAL) {
        boolean check = true;
        if (!TIN.contains("NA") && !CLIENT_NAME.contains(TIN)) {
            check = false;
        }
        if (TOTAL != 0) {
            double difference_AMOUNT = Math.abs(AMOUNT - TOTAL);
            if (difference_AMOUNT > THRESHOLD) {
                check = false;
            }

        }

        return check;

    }

    /**
     * Updates only SCANNED_COUNT and IGIHE of the ID_TRANSACTION row, then closes the connection;
     * any exception gives false.
     */
    public boolean updateScannedInvoiceCount() {
        try {
            java.sql.Timestamp timestamp = new java.sql.Timestamp(System.currentTimeMillis());
            PreparedStatement pst = conn.prepareStatement("update [dbo].[BUYER_REPORT] set [SCANNED_COUNT]=?,[IGIHE]=? where [ID]=? ");
            pst.setInt(1, SCANNED_COUNT);
            pst.setString(2, ""+timestamp);
            pst.setInt(3, ID_TRANSACTION);
            pst.execute();
            conn.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * The insert leaves out ID, SCANNED_COUNT and IGIHE. Failures are only logged, and the
     * connection stays open afterwards.
     */
    public void InsertScannedInvoice() {
        try {
            String insert = "INSERT INTO [dbo].[BUYER_REPORT] ([CLIENT_NAME] ,[CLIENT_PHONE],[AMOUNT],[ACCOUNT_ID],[STATUS],[BUYER_TIN],[BUYER_NAME],[BUYER_PHONE],[SIGNATURE])"
                    + " VALUES (?,?,?,?,?,?,?,?,?)";
            PreparedStatement pst = conn.prepareStatement(insert);
            pst.setString(1, CLIENT_NAME);
            pst.setString(2, CLIENT_PHONE);
            pst.setDouble(3, AMOUNT);
            pst.setString(4, ACCOUNT_ID);
            pst.setString(5, STATUS);
            pst.setString(6, BUYER_TIN);
            pst.setString(7, BUYER_NAME);
            pst.setString(8, BUYER_PHONE);
            pst.setString(9, SIGNATURE);
            pst.execute();
        } catch (SQLException ex) {
            Logger.getLogger(verifier.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Decrypts Base64 text with AES/CBC/PKCS5 padding, using the UTF-8 bytes of key and initial.
     * key must be 16, 24 or 32 bytes and initial 16 bytes, or init throws. Returns "Invalid
     * text..." for null or empty input, and "" after any failure, which is only printed.
     */
    public static String GuhishuraAmagambo(String textTodecrypt, String key, String initial) {
        String original = "";
        if (textTodecrypt == null || textTodecrypt.equals("")) {
            return "Invalid text...";
        }
        try {
            IvParameterSpec iv = new IvParameterSpec(initial.getBytes("UTF-8"));
            //setting secret key
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            //decrypt method
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            // The input bytes and the result string use the platform default charset, while key
            // and IV use UTF-8.
            byte[] decrype = cipher.doFinal(Base64.decodeBase64(textTodecrypt.getBytes()));
            original = new String(decrype);
        } catch (Exception ex) {
            System.out.println(ex);
        }
        return original;

    }

}
