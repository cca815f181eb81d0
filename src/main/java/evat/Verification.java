/*
 * Represents one scanned invoice against the BUYER_REPORT table. The constructor copies the
 * invoice fields and opens a connection through ConnectionClass.connectingDerby2, and every query
 * and update runs on that connection. Lookups match rows by SIGNATURE together with CLIENT_NAME
 * and/or AMOUNT, comparing amounts either exactly or within THRESHOLD. checkAmoutByStatus stores
 * the matched row ID in ID_TRANSACTION, and both update methods use that ID as their WHERE key, so
 * it must run first. Both updates close the connection on success.
 */
package evat;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class Verification {

    public String CLIENT_NAME, CLIENT_PHONE, STATUS, ACCOUNT_ID, BUYER_TIN, BUYER_NAME, BUYER_PHONE, SIGNATURE;
    public Double AMOUNT;
    /**
     * ID_TRANSACTION stays 0 until checkAmoutByStatus finds a match or the setter is called; the
     * update statements target the row with this ID.
     */
    public int SCANNED_COUNT, ID_TRANSACTION;
    /**
     * Opened once in the constructor and shared by every query; updateScannedInvoice and
     * updateScannedInvoiceCount close it after a successful update.
     */
    public Connection conn;
    /**
     * Tolerance for comparing a stored AMOUNT with a given amount; e.g. 100.00 against 100.03
     * differs by 0.03 and counts as the same invoice.
     */
    final double THRESHOLD = 0.05;

    public Verification(String CLIENT_NAME, String CLIENT_PHONE, String STATUS, String ACCOUNT_ID, String BUYER_TIN, String BUYER_NAME, String BUYER_PHONE, Double AMOUNT, String SIGNATURE, int SCANNED_COUNT) {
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
        this.conn = ConnectionClass.connectingDerby2();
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
     * Returns the next scan count for this signature and client. The first row whose AMOUNT lies
     * within THRESHOLD of amounts gives its SCANNED_COUNT plus one, so a stored count of 2 yields
     * 3. With no matching row, or when the query fails, count stays 0 and the result is 1.
     */
    public int checkScannedInvoice(double amounts) {

        int count = 0;
        double saved_amount = 0.0;

        String sql = "SELECT * FROM [dbo].[BUYER_REPORT] where [BUYER_REPORT].[SIGNATURE]=?"
                + "  AND [CLIENT_NAME]=?";

        try {

            PreparedStatement ST = conn.prepareStatement(sql);
            ST.setString(1, SIGNATURE);
            ST.setString(2, CLIENT_NAME);
            ResultSet rs = ST.executeQuery();

            while (rs.next()) {

                saved_amount = rs.getDouble("AMOUNT");
                if (Math.abs(amounts - saved_amount) < THRESHOLD) {

                    count = rs.getInt("SCANNED_COUNT");
                    return (count + 1);

                }

            }

        } catch (SQLException n) {

            System.err.println("CHECKING ERROR::" + n.toString());

        }

        return (count + 1);

    }

    /**
     * Matches AMOUNT by exact equality rather than THRESHOLD, so a stored 100.03 is not found for
     * 100.00; returns the IGIHE column of the last matching row, or "" when none matches or the
     * query fails.
     */
    public String getLastTime(double amounts) {

        String time = "";

        String sql = "SELECT * FROM [dbo].[BUYER_REPORT] where [BUYER_REPORT].[SIGNATURE]=?"
                + "  AND [AMOUNT]=?";

        try {

            PreparedStatement ST = conn.prepareStatement(sql);
            ST.setString(1, SIGNATURE);
            ST.setDouble(2, amounts);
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
     * Uses the same exact-amount match, also filtered by CLIENT_NAME; returns the STATUS of the
     * last row read, or "" on no match or SQL failure.
     */
    public String checkScannedInvoiceStatus(double amounts) {

        String status = "";

        String sql = "SELECT * FROM [dbo].[BUYER_REPORT] where [BUYER_REPORT].[SIGNATURE]=?"
                + " AND [CLIENT_NAME]=?  AND [AMOUNT]=?";

        try {

            PreparedStatement ST = conn.prepareStatement(sql);
            ST.setString(1, SIGNATURE);
            ST.setString(2, CLIENT_NAME);
            ST.setDouble(3, amounts);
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
     * The TIN argument is bound to the CLIENT_NAME column in place of this object's CLIENT_NAME.
     * On the first row within THRESHOLD of amounts, it records that row's ID in ID_TRANSACTION and
     * returns true; otherwise ID_TRANSACTION keeps its previous value and the result is false.
     */
    public boolean checkAmoutByStatus(String TIN, double amounts) {

        boolean status = false;
        double saved_amount = 0.0;

        String sql = "SELECT * FROM [dbo].[BUYER_REPORT] where [BUYER_REPORT].[SIGNATURE]=?"
                + " AND [CLIENT_NAME]=?";

        try {

            PreparedStatement ST = conn.prepareStatement(sql);
            ST.setString(1, SIGNATURE);
            ST.setString(2, TIN);
            ResultSet rs = ST.executeQuery();

            while (rs.next()) {

                saved_amount = rs.getDouble("AMOUNT");
                if (Math.abs(amounts - saved_amount) < THRESHOLD) {

                    ID_TRANSACTION = rs.getInt("ID");
                    status = true;
                    return status;

                }

            }

        } catch (SQLException n) {

            System.err.println("CHECKING STATUS ERROR::" + n.toString());

        }

        return status;

    }

    /**
     * Rewrites the row identified by ID_TRANSACTION with this object's current fields and the
     * current time. Any exception, including a null AMOUNT failing to unbox, yields false and
     * leaves the connection open.
     */
    public boolean updateScannedInvoice() {

        try {

            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            PreparedStatement pst = conn.prepareStatement("update [dbo].[BUYER_REPORT] set "
                    + "[SCANNED_COUNT]=?, [STATUS]=?, [BUYER_TIN]=?, [BUYER_NAME]=?, [AMOUNT]=?,"
                    + "[CLIENT_NAME]=?,[CLIENT_PHONE]=? ,[IGIHE]=? where [ID]=?");
            pst.setInt(1, SCANNED_COUNT);
            pst.setString(2, STATUS);
            pst.setString(3, BUYER_TIN);
            pst.setString(4, BUYER_NAME);
            pst.setDouble(5, AMOUNT);
            pst.setString(6, CLIENT_NAME);
            pst.setString(7, CLIENT_PHONE);
            // The timestamp is stored as text in Timestamp.toString form, yyyy-mm-dd
            // hh:mm:ss.fffffffff.
            pst.setString(8, ("" + timestamp));
            pst.setInt(9, ID_TRANSACTION);
            pst.execute();
            // Closing here ends this object's use of the connection; later queries fail unless
            // setConn supplies another.
            conn.close();
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Both checks start from true and can only clear it. A TIN containing "NA" skips the name
     * check; otherwise CLIENT_NAME must contain TIN. A TOTAL of 0 skips the amount check;
     * otherwise the difference must not exceed THRESHOLD, so AMOUNT 50.00 against TOTAL 50.06
     * differs by 0.06 and fails.
     */
    public boolean compareScannedInvoice(String TIN, double TOTAL) {

        boolean check = true;

        if (!TIN.contains("NA")) {
            if (!CLIENT_NAME.contains(TIN)) {
                check = false;
            }
        }

        if (TOTAL != 0) {
            if (Math.abs(AMOUNT - TOTAL) > THRESHOLD) {
                check = false;
            }
        }

        return check;

    }

    /**
     * Sets only SCANNED_COUNT and IGIHE on the row ID_TRANSACTION, so SCANNED_COUNT must already
     * hold the new value. Returns false on any exception without closing the connection.
     */
    public boolean updateScannedInvoiceCount() {
        try {

            Timestamp timestamp = new Timestamp(System.currentTimeMillis());
            PreparedStatement pst = conn.prepareStatement("update [dbo].[BUYER_REPORT] "
                    + "set [SCANNED_COUNT]=?,[IGIHE]=? where [ID]=? ");
            pst.setInt(1, SCANNED_COUNT);
            pst.setString(2, ("" + timestamp));
            pst.setInt(3, ID_TRANSACTION);
            pst.execute();
            conn.close();
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Adds a new row from this object's fields. ID, SCANNED_COUNT and IGIHE are not in the column
     * list, so the table supplies them. The connection stays open, and a SQL failure is only
     * logged.
     */
    public void InsertScannedInvoice() {

        try {

            String insert = "INSERT INTO [dbo].[BUYER_REPORT] "
                    + "([CLIENT_NAME] ,[CLIENT_PHONE],[AMOUNT],[ACCOUNT_ID],"
                    + "[STATUS],[BUYER_TIN],[BUYER_NAME],[BUYER_PHONE],[SIGNATURE]) "
                    + "VALUES (?,?,?,?,?,?,?,?,?)";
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

            Logger.getLogger(Verification.class.getName()).log(Level.SEVERE, null, ex);

        }

    }

    // Decrypts Base64-encoded AES/CBC text with the given key and IV.
    public static String GuhishuraAmagambo(String textTodecrypt, String key, String initial) {

        String original = "";

        // Null or empty input returns the marker text "Invalid text...", which differs from the ""
        // returned when decryption fails.
        if (textTodecrypt == null || textTodecrypt.equals("")) {

            return "Invalid text...";

        } else {

            try {

                // The UTF-8 bytes of initial must number exactly 16, and those of key 16, 24 or
                // 32. Otherwise init throws and the method returns "".
                IvParameterSpec iv = new IvParameterSpec(initial.getBytes("UTF-8"));
                
                SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
                
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                
                cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
                
                byte[] decrype = cipher.doFinal(Base64.decodeBase64(textTodecrypt.getBytes()));
                
                original = new String(decrype);

            } catch (Exception ex) {
                System.out.println(ex);
            }

            return original;

        }

    }

}
