/*
 * Writes response rows into the sdc_response, sdc_refund and sdc_error tables, stores incoming
 * request strings in recieved_sage, deletes errored response rows, and reads single rows back by
 * NUM from a local MySQL database. Every method is self-contained: it loads the MySQL driver
 * class, opens its own connection from the three connection fields, runs one prepared statement
 * and closes what it opened in a finally block, so no connection is shared between calls. Write
 * methods print or log failures and return normally, so callers cannot tell whether a row was
 * written. Read methods return null on any exception inside their try block and also when no row
 * matches.
 */
package caisse.Rebillivend;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DbHandler {

    /**
     * Connection settings read by every method; each call opens a fresh connection with them
     * instead of keeping one open across calls.
     */
    private String DBConnStr = "jdbc:mysql://127.0.0.1:3306/mtnrradb";
    String userName = "root";
    String password = "";

    /**
     * Stores one response in sdc_response after rewriting its two timestamp fields from
     * day/month/year to year-month-day. The rewrite is assigned back into the caller's object, so
     * resp keeps the converted values after the call. Both ysdcmrctim and ysdctime must be
     * non-null, because contains is called on them before the try block.
     */
    public void insertResponseToDb(IshyigaResponse resp) {
        Connection conn = null;
        // Only slash-separated dates are rewritten; a value already in dash form passes through
        // untouched, so a second call with the same object leaves it unchanged.
        if (resp.ysdcmrctim.contains("/")) {
            // Expects exactly one space between date and time; a slash date with no space throws
            // ArrayIndexOutOfBoundsException on dateAndTime[1], which no catch here handles.
            String[] dateAndTime = resp.ysdcmrctim.split(" ");
            String[] dateParts = dateAndTime[0].split("/");
            // Reorders the date parts as 2, 1, 0 and rejoins the time, so 'dd/mm/yyyy hh:mm:ss'
            // becomes 'yyyy-mm-dd hh:mm:ss'. The date must split into three slash parts, or
            // indexing dateParts[2] throws before the try block is reached.
            resp.ysdcmrctim = dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0] + " " + dateAndTime[1];
        }

        // Same conversion, applied to the second timestamp.
        if (resp.ysdctime.contains("/")) {
            String[] dateAndTime = resp.ysdctime.split(" ");
            String[] dateParts = dateAndTime[0].split("/");
            resp.ysdctime = dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0] + " " + dateAndTime[1];
        }
        System.out.println("DATE MBONYE NI:" + resp.ysdctime);
        System.out.println("DATE MBONYE NI:" + resp.ysdcmrctim);
        try {
            // Loading the driver class by name registers it with DriverManager; if the class is
            // absent, the ClassNotFoundException branch logs it and no row is written.
            Class.forName("com.mysql.jdbc.Driver");
            conn = DriverManager.getConnection(DBConnStr, userName, password);
            // Columns are named explicitly, so this insert does not depend on the table's column
            // order, unlike the positional reads in getSdcResponse.
            PreparedStatement psInsert = conn.prepareStatement("INSERT INTO sdc_response (NUM, YSDCID, YSDCINTDATA, YSDCITEMS, YSDCMRC , YSDCMRCTIM, YSDCRECNUM,YSDCREGSIG,YSDCTIME) VALUES ( ?,?,?,?,?,?,?,?,?)");

            psInsert.setString(1, resp.num);
            psInsert.setString(2, resp.ysdcid);
            psInsert.setString(3, resp.ysdcintdata);
            // The item count is bound as an int; it is the only non-string column written.
            psInsert.setInt(4, resp.ysdcitems);
            psInsert.setString(5, resp.ysdcmrc);
            psInsert.setString(6, resp.ysdcmrctim);
            psInsert.setString(7, resp.ysdcrecnum);
            psInsert.setString(8, resp.ysdcregsig);
            psInsert.setString(9, resp.ysdctime);
            psInsert.executeUpdate();
            // The connection is closed again in finally; closing an already closed JDBC connection
            // has no effect, so on the success path the second close does nothing.
            conn.close();
        } catch (SQLException ex) {
            // Any SQL error is printed and swallowed, and the method returns as if the insert had
            // succeeded.
            System.out.println("ERROR MBONYE NI:" + ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DbHandler.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ignore) {
                }
                conn = null;
            }
        }

    }

    /**
     * Same steps as insertResponseToDb but writes to sdc_refund; the date rewrite and the change
     * to the caller's object apply in the same way.
     */
    public void insertResponseToRefundDb(IshyigaResponse resp) {
        Connection conn = null;
        System.out.println("IRIMODDDDDDDDDDDDDDDDDDDD:" + resp.ysdcmrctim);
        if (resp.ysdcmrctim.contains("/")) {
            String[] dateAndTime = resp.ysdcmrctim.split(" ");
            String[] dateParts = dateAndTime[0].split("/");
            resp.ysdcmrctim = dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0] + " " + dateAndTime[1];
        }

        if (resp.ysdctime.contains("/")) {
            String[] dateAndTime = resp.ysdctime.split(" ");
            String[] dateParts = dateAndTime[0].split("/");
            resp.ysdctime = dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0] + " " + dateAndTime[1];
        }
        System.out.println("DATE MBONYE NI:" + resp.ysdctime);
        System.out.println("DATE MBONYE NI:" + resp.ysdcmrctim);
        try {
            Class.forName("com.mysql.jdbc.Driver");
            conn = DriverManager.getConnection(DBConnStr, userName, password);
            // The column list is the same as the sdc_response insert, which lets getSdcRefund read
            // refund rows with the same positional mapping as getSdcResponse.
            PreparedStatement psInsert = conn.prepareStatement("INSERT INTO sdc_refund (NUM, YSDCID, YSDCINTDATA, YSDCITEMS, YSDCMRC , YSDCMRCTIM, YSDCRECNUM,YSDCREGSIG,YSDCTIME) VALUES ( ?,?,?,?,?,?,?,?,?)");

            psInsert.setString(1, resp.num);
            psInsert.setString(2, resp.ysdcid);
            psInsert.setString(3, resp.ysdcintdata);
            psInsert.setInt(4, resp.ysdcitems);
            psInsert.setString(5, resp.ysdcmrc);
            psInsert.setString(6, resp.ysdcmrctim);
            psInsert.setString(7, resp.ysdcrecnum);
            psInsert.setString(8, resp.ysdcregsig);
            psInsert.setString(9, resp.ysdctime);
            psInsert.executeUpdate();
            conn.close();
        } catch (SQLException ex) {
            System.out.println("ERROR MBONYE NI:" + ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DbHandler.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ignore) {
                }
                conn = null;
            }
        }

    }

    /**
     * Copies a response into sdc_error with no date rewrite, so the timestamps are stored exactly
     * as resp holds them, in slash or dash form. RInvoiceNotepad passes it a row it has just read
     * back from a table, right before deleting that row.
     */
    public void insertErrorToDb(IshyigaResponse resp) {
        Connection conn = null;

        try {
            Class.forName("com.mysql.jdbc.Driver");
            conn = DriverManager.getConnection(DBConnStr, userName, password);
            PreparedStatement psInsert = conn.prepareStatement("INSERT INTO sdc_error (NUM, YSDCID, YSDCINTDATA, YSDCITEMS, YSDCMRC , YSDCMRCTIM, YSDCRECNUM,YSDCREGSIG,YSDCTIME) VALUES ( ?,?,?,?,?,?,?,?,?)");

            psInsert.setString(1, resp.num);
            psInsert.setString(2, resp.ysdcid);
            psInsert.setString(3, resp.ysdcintdata);
            psInsert.setInt(4, resp.ysdcitems);
            psInsert.setString(5, resp.ysdcmrc);
            psInsert.setString(6, resp.ysdcmrctim);
            psInsert.setString(7, resp.ysdcrecnum);
            psInsert.setString(8, resp.ysdcregsig);
            psInsert.setString(9, resp.ysdctime);
            psInsert.executeUpdate();
            conn.close();
        } catch (SQLException ex) {
            System.out.println("ERROR MBONYE NI:" + ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DbHandler.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ignore) {
                }
                conn = null;
            }
        }

    }
    
    
    /**
     * Removes the sdc_response row for num only when its YSDCREGSIG is exactly 'ERROR'. This is an
     * exact match, not a substring test, so rows with any other signature stay. Zero matching rows
     * is not treated as an error.
     */
    public void deleteRespToDb(String num) {
        Connection conn = null;

        try {
            Class.forName("com.mysql.jdbc.Driver");
            conn = DriverManager.getConnection(DBConnStr, userName, password);
            // create the java mysql prepare statement
            String query = "delete from sdc_response where num = ? and YSDCREGSIG = 'ERROR'";
            System.out.println(query);
           
            PreparedStatement preparedStmt = conn.prepareStatement(query);
            preparedStmt.setString(1, num);

            // execute the preparedstatement
            preparedStmt.execute();

            conn.close();
        } catch (SQLException ex) {
            System.out.println("ERROR MBONYE NI:" + ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DbHandler.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ignore) {
                }
                conn = null;
            }
        }

    }

    /**
     * Stores one incoming request string in recieved_sage. Only five columns are written; the id
     * and received-time columns that getSdcRequest reads back by position are not set here.
     * req.flag is written into the FRAG column.
     */
    public void insertRequestToDb(SageRequest req) {
        Connection conn = null;
        try {
            Class.forName("com.mysql.jdbc.Driver");
            conn = DriverManager.getConnection(DBConnStr, userName, password);
            PreparedStatement psInsert = conn.prepareStatement("INSERT INTO recieved_sage (STRING_RECIEVED,ADRESS_RECIEVED,NUM,FRAG,SDC_LINK) VALUES ( ?,?,?,?,?)");
            psInsert.setString(1, req.string_recieved);
            psInsert.setString(2, req.address_recieved);
            psInsert.setString(3, req.num);
            psInsert.setString(4, req.flag);
            psInsert.setString(5, req.sdc_link);

            psInsert.executeUpdate();
            conn.close();
        } catch (SQLException ex) {
            System.out.println("ERROR WHILE INSERTING TO DB:" + ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DbHandler.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ignore) {
                }
                conn = null;
            }
        }

    }

    /**
     * Returns the refund row for numInv. Columns are read by position, so the table must be laid
     * out as num, ysdctime, ysdcid, ysdcintdata, ysdcregsig, ysdcrecnum, ysdcitems, ysdcmrctim,
     * ysdcmrc, which is also the constructor's parameter order.
     */
    public IshyigaResponse getSdcRefund(String numInv) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sqlQuery = "select * from sdc_refund where num = ?";
        System.out.println(sqlQuery);
        // Stays null unless a row matches, and the catch branches also return null, so a null
        // result can mean either no stored row or a failed query.
        IshyigaResponse resp = null;
        try {
            Class.forName("com.mysql.jdbc.Driver");
            conn = DriverManager.getConnection(DBConnStr, userName, password);
            stmt = conn.prepareStatement(sqlQuery);
            stmt.setString(1, numInv);
            rs = stmt.executeQuery();

            // Each matching row overwrites resp, so when several rows share the same num, the last
            // one the database returns wins.
            while (rs.next()) {
                String num = rs.getString(1);

                String ysdctime = rs.getString(2);

                String ysdcid = rs.getString(3);

                String ysdcintdata = rs.getString(4);

                String ysdcregsig = rs.getString(5);
                String ysdcrecnum = rs.getString(6);
                // getInt yields 0 when the column is SQL NULL.
                int ysdcitems = rs.getInt(7);

                String ysdcmrctim = rs.getString(8);
                String ysdcmrc = rs.getString(9);
                resp = new IshyigaResponse(num, ysdctime, ysdcid, ysdcintdata, ysdcregsig, ysdcrecnum, ysdcitems, ysdcmrctim, ysdcmrc);
            }
            // The finally block releases rs, stmt and conn on every path, including the return
            // null in the catch branches, because finally runs before that return completes.
            stmt.close();
            rs.close();
            conn.close();

        } catch (SQLException ex) {
            System.out.println("muri 1 " + ex);
            return null;
        } catch (Exception ex) {
            System.out.println("muri 2");
            return null;
        } finally {
            System.out.println("muri 3");
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ignore) {
                }
                rs = null;
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ignore) {
                }
                stmt = null;
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ignore) {
                }
                conn = null;
            }
        }

        return resp;

    }

    /**
     * Same lookup as getSdcRefund but against sdc_response, with the same positional column layout
     * and the same last-row-wins rule.
     */
    public IshyigaResponse getSdcResponse(String numInv) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sqlQuery = "select * from sdc_response where num = ?";
        System.out.println(sqlQuery);
        IshyigaResponse resp = null;
        try {
            Class.forName("com.mysql.jdbc.Driver");
            conn = DriverManager.getConnection(DBConnStr, userName, password);
            stmt = conn.prepareStatement(sqlQuery);
            stmt.setString(1, numInv);
            rs = stmt.executeQuery();

            while (rs.next()) {
                //REBA IYA COLUM NAME ZOKORESHE

                String num = rs.getString(1);

                String ysdctime = rs.getString(2);

                String ysdcid = rs.getString(3);

                String ysdcintdata = rs.getString(4);

                String ysdcregsig = rs.getString(5);
                String ysdcrecnum = rs.getString(6);
                int ysdcitems = rs.getInt(7);

                String ysdcmrctim = rs.getString(8);
                String ysdcmrc = rs.getString(9);
                resp = new IshyigaResponse(num, ysdctime, ysdcid, ysdcintdata, ysdcregsig, ysdcrecnum, ysdcitems, ysdcmrctim, ysdcmrc);
            }
            stmt.close();
            rs.close();
            conn.close();

        } catch (SQLException ex) {
            System.out.println("muri 1 " + ex);
            return null;
        } catch (Exception ex) {
            System.out.println("muri 2");
            return null;
        } finally {
            System.out.println("muri 3");
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ignore) {
                }
                rs = null;
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ignore) {
                }
                stmt = null;
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ignore) {
                }
                conn = null;
            }
        }

        return resp;

    }

    /**
     * Reads the request that insertRequestToDb stored in recieved_sage, by position: id, payload,
     * time, address, num, flag, link; the last matching row wins.
     */
    public ReceivedSage getSdcRequest(String numInv) {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sqlQuery = "select * from recieved_sage where num = ?";
        System.out.println(sqlQuery);
        ReceivedSage resp = null;
        try {
            Class.forName("com.mysql.jdbc.Driver");
            conn = DriverManager.getConnection(DBConnStr, userName, password);
            stmt = conn.prepareStatement(sqlQuery);
            stmt.setString(1, numInv);
            rs = stmt.executeQuery();

            while (rs.next()) {
                //REBA IYA COLUM NAME ZOKORESHE

                int id_string = rs.getInt(1);

                String string_recieved = rs.getString(2);

                String recieved_time = rs.getString(3);

                String address_recieved = rs.getString(4);

                String num = rs.getString(5);
                String flag = rs.getString(6);
                String sdc_link = rs.getString(7);
                resp = new ReceivedSage(id_string, string_recieved, recieved_time, address_recieved, num, flag, sdc_link);
            }
            stmt.close();
            rs.close();
            conn.close();

        } catch (SQLException ex) {
            System.out.println("muri 1 " + ex);
            return null;
        } catch (Exception ex) {
            System.out.println("muri 2");
            return null;
        } finally {
            System.out.println("muri 3");
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ignore) {
                }
                rs = null;
            }
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ignore) {
                }
                stmt = null;
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (Exception ignore) {
                }
                conn = null;
            }
        }

        return resp;

    }
}
