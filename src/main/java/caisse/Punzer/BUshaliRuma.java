/*
 * Runs the background workers that move sales, stock, purchase and Z-report data between a web
 * database and the local till database. The constructor takes a TwaraUruyuki holder of
 * connections, statements, SQL text and settings and starts one thread per job. A socket listener
 * hands each client to an RRA_SERVER thread, which reads a NUM and runs the shared sales query
 * filtered by it through StartBushali.kora. Other loops reload stock when the day changes, import
 * open purchases with their item lines on a timer, and answer open Z-report requests through the
 * tax client. currentDate and MINIMUM_uruyuki are read and written by several of these threads.
 */
package caisse.Punzer;

import caisse.Import.DbHandler;
import caisse.Import.EagleAutoStartMain;
import caisse.Import.Lot;
import caisse.Import.Product;
import caisse.integration.ReadFormatXml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

@SuppressWarnings("ALL")
public class BUshaliRuma {

    public static String My_invoice = "";
    /**
     * Shared holder of connections, prepared statements, query text, node number, TIN and the log
     * text area; every worker reads it, so it must be set before any thread starts.
     */
    TwaraUruyuki uruyuki;

    /**
     * Leaves uruyuki null and starts no thread, so only the other constructor makes the workers
     * run.
     */
    public BUshaliRuma() {
    }
    /**
     * Day stamp in DbHandler.todaySingle format, set when the object is built; the stock loop
     * replaces it when the day changes, and the purchase import uses it as the document date.
     */
    String currentDate = DbHandler.todaySingle();
    /**
     * Statements created by the stock and Z-report jobs; the purchase readers overwrite statProd
     * with their prepared statements.
     */
    Statement statProd, statZd_select, statZd_update;
    /**
     * Own DbHandler, used only by MyPurchaselist to reconnect and look up products, separate from
     * the handlers in uruyuki.
     */
    DbHandler dbHandlers = new DbHandler();
    /**
     * Field initializers such as currentDate and dbHandlers run before this body, so they are
     * ready when the threads below start. The threads are never joined, and each loops for the
     * life of the program.
     */
    public BUshaliRuma(TwaraUruyuki uruyuki) {
        this.uruyuki = uruyuki;

        Thread t = new Thread(
                () -> {
                    // Both sides of this comparison are the same literal, so the socket listener
                    // is the branch that runs and the polling loop is not started.
                    if ("_GHANA".equals("_GHANA")) {
                        hitSOCKET();
                    } else {
                        hitWHILE();
                    }
                });
        t.start();

        // Starts a thread whose body is empty.
        Thread tClean = new Thread(
                () -> {

                });
        tClean.start();

        // Purchase import loop, which runs once at once and then every 24 minutes.
        Thread tp = new Thread(
                () -> {
                    hitpurchase();
                });
        tp.start();

        // Stock import loop, which runs once at once and then again after each day change.
        Thread tt = new Thread(
                () -> {
                    hitStock2();
                });
        tt.start();

        // Z-report loop, whose pause is read from a parameter.
        Thread ttz = new Thread(
                () -> {
                    hitZreport();
                });
        ttz.start();

    }
    /**
     * Marker passed to StartBushali.oldVsdcApitoBushali and replaced by its return value on each
     * call. The polling loop and every socket handler thread update it.
     */
    int MINIMUM_uruyuki = 0;

    /**
     * Listens for clients and starts one RRA_SERVER thread per accepted socket, so slow clients do
     * not block new ones. An IOException, for example when the port is already taken, is logged
     * and ends the listener for good.
     */
    void hitSOCKET() {
        try {
            int fetched = 0;
            // One port per node: node 1 listens on 7722 and node 3 on 7724.
            ServerSocket socketServeur = new ServerSocket(7722 + uruyuki.NODE - 1);
            while (true) {
                Socket socketClient = socketServeur.accept();
                RRA_SERVER t = new RRA_SERVER(socketClient);
                t.start();
            }
        } catch (IOException ex) {
            Logger.getLogger(BUshaliRuma.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Timer-driven form of the sales sync: on each pass it runs uruyuki.sql with no NUM filter,
     * passes any rows to kora, then sleeps EagleAutoStartMain.amasegondaYoKuryama milliseconds.
     * SQL errors are added to reasonOfError and the loop goes on.
     */
    void hitWHILE() {
        int fetched = 0;
        while (true) {
            ResultSet rs = null;
            try {
                
                // The step through oldVsdcApitoBushali runs only for non-MySQL setups and updates
                // the shared marker before the fetch.
                if (!uruyuki.isMysql) {
                    MINIMUM_uruyuki = StartBushali.oldVsdcApitoBushali(uruyuki.connAnyWEB, uruyuki.mytin, uruyuki.NODE, MINIMUM_uruyuki);
                }
                rs = uruyuki.st.executeQuery(uruyuki.sql);
                uruyuki.reasonOfError = "\n Fetch executed..." + (fetched) + " " + uruyuki.mytin + " " + uruyuki.portSeries;
                // Writes to the text area only on every fifth pass (0, 5, 10, …), so the log grows
                // more slowly.
                if (fetched % 5 == 0) {
                    uruyuki.txt2.append(uruyuki.reasonOfError);
                    System.out.println(" " + uruyuki.sql);
                }
                // next() probes for at least one row and beforeFirst() rewinds, so kora still sees
                // the first row. This needs a scrollable result set from uruyuki.st.
                if (rs.next()) {
                    rs.beforeFirst();
                    try {
                        // Any error from kora, including Errors, is printed and swallowed, so one
                        // bad batch does not stop the loop.
                        StartBushali.kora(rs,
                                uruyuki.stList, uruyuki.stUPDATE, uruyuki.stUPDATEold, uruyuki.mytin, uruyuki.dbname, uruyuki.dbHandlers, uruyuki.portSeries, uruyuki.psInsert, uruyuki.psInsertold, uruyuki.psInsertoldRefund, uruyuki.taxes, uruyuki.NODE, uruyuki.isMysql, uruyuki.txt2);
                    } catch (Throwable ex) {
                        System.out.println(" kora from Throwable... F " + ex);
                    }
                }
                try {
                    if (StartBushali.tracking_mode) {
                        System.out.println(" amasegondaYoKuryama " + EagleAutoStartMain.amasegondaYoKuryama);
                    }
                    Thread.sleep(EagleAutoStartMain.amasegondaYoKuryama);
                } catch (InterruptedException ex) {
                    uruyuki.reasonOfError += " InterruptedException " + ex;
                }
                fetched++;
                if (StartBushali.tracking_mode) {
                    // In tracking mode, a modal dialog stops this thread on each pass until
                    // someone closes it.
                    JOptionPane.showMessageDialog(null, " URUYUKI RUGIYE KURYAMA ");
                }
            } catch (SQLException ex) {
                uruyuki.reasonOfError += " SQLException " + ex;
                System.out.println(" uruyuki.reasonOfError " + uruyuki.reasonOfError);
            } finally {
                // Closes the result set on every path, including after an SQLException, so each
                // pass does not leave its cursor open.
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (SQLException ex) {
                    uruyuki.reasonOfError += " SQLException " + ex;
                    uruyuki.reasonOfError += " SQLException " + ex;
                }
            }
        }
    }

    /**
     * Turns both stamps into ISO UTC instants by taking characters 0–9 as the date and 11–21 as
     * the time, joined with "T" and ended with "Z". The stamps must have at least 22 characters or
     * substring throws. It returns only the minutes part of the gap, so a gap of 1 hour 20 minutes
     * returns 20, not 80.
     */
    public static long time_difference(String timea, String timeb) {
        String start = timea.substring(0, 10) + "T" + timea.substring(11, 22) + "Z";
        String end = timeb.substring(0, 10) + "T" + timeb.substring(11, 22) + "Z";
        Instant startTime = Instant.parse(start);
        Instant endTime = Instant.parse(end);
        Duration duration = Duration.between(startTime, endTime);
        long hours = duration.toHours();
        long minutes = duration.toMinutes() % 60;
        System.out.println("Difference between " + startTime + " and " + endTime + " is " + hours + " hours and " + minutes + " minutes");

        return minutes;
    }

    /**
     * Builds a "yyyy-MM-dd HH:mm:ss" style stamp from the local clock with the deprecated Date
     * getters, padding month, day, hour and second to two digits. At 14:37:09 the time part comes
     * out as 14:32:09.
     */
    public static String nowTime() {
        Date toDay = new Date();

        // getYear() counts from 1900, so adding 2000 to (value − 100) gives the full four-digit
        // year.
        int y = 2000 + (toDay.getYear() - 100);
        String year = y + "";

        int igihe = 0;
        String mounth;
        if ((toDay.getMonth() + 1) < 10) {
            mounth = "0" + (toDay.getMonth() + 1);
        } else {
            mounth = (toDay.getMonth() + 1) + "";
        }

        String day;
        if ((toDay.getDate()) < 10) {
            day = "0" + toDay.getDate();
        } else {
            day = toDay.getDate() + "";
        }

        String hh;
        if ((toDay.getHours()) < 10) {
            hh = "0" + toDay.getHours();
        } else {
            hh = toDay.getHours() + "";
        }
        // minutes are reported five minutes earlier than the current time
        String Real_minutes;
        if ((toDay.getMinutes()) < 10) {
            String mm = "0" + toDay.getMinutes();

            igihe = Integer.parseInt(mm) - 5;
            Real_minutes = "0" + String.valueOf(igihe);
        } else {
            String mm = toDay.getMinutes() + "";

            igihe = Integer.parseInt(mm) - 5;
            Real_minutes = "" + String.valueOf(igihe);
        }

        String ss;
        if ((toDay.getSeconds()) < 10) {
            ss = "0" + toDay.getSeconds();
        } else {
            ss = toDay.getSeconds() + "";
        }
        return year + "-" + mounth + "-" + day + " " + hh + ":" + Real_minutes + ":" + ss;
    }

    /**
     * Handles one client connection on its own thread: it reads the request, runs a sync filtered
     * by the NUM sent, replies with an acknowledgement and closes the socket. As an inner class it
     * shares uruyuki and MINIMUM_uruyuki with the outer object.
     */
    public class RRA_SERVER extends Thread {

        /**
         * Accepted client socket; traitements closes it after replying.
         */
        private Socket socket;
        /**
         * NUM taken from the client message and used both as the query filter and in the reply.
         */
        public String My_num = "";
        public int My_node;

        public RRA_SERVER(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            traitements();
        }

        /**
         * Runs the same fetch-and-kora step as the polling loop, but adds "and NUM = '…'" to
         * uruyuki.sql so only the requested record is handled. It returns the start and end times
         * as text for logging. It sleeps the configured delay before returning, so each reply
         * waits for that pause.
         */
        public String umvaJSP() {
            String bifata = "" + new Date();
            System.out.println(uruyuki.isMysql + "---- " + uruyuki.sql);
            ResultSet rs = null;
            String umugereka = "";
            try {
               
                if (!uruyuki.isMysql) {
                    MINIMUM_uruyuki = StartBushali.oldVsdcApitoBushali(uruyuki.connAnyWEB, uruyuki.mytin, uruyuki.NODE, MINIMUM_uruyuki);
                }
                // Single quotes in the NUM are doubled before it is put into the SQL text.
                // uruyuki.sql must end in a WHERE clause that this AND can extend.
                if (My_num != null) {
                    umugereka = "  and NUM = '" + My_num.replace("'", "''") + "'";
                } else {
                    umugereka = "";
                }
                System.out.println("igisabisho.........." + uruyuki.sql + umugereka);
                rs = uruyuki.st.executeQuery(uruyuki.sql + umugereka);
                uruyuki.reasonOfError = "\n Fetch executed... " + uruyuki.mytin + " " + uruyuki.portSeries;
                if (rs.next()) {
                    rs.beforeFirst();
                    try {
                        StartBushali.kora(rs,
                                uruyuki.stList, uruyuki.stUPDATE, uruyuki.stUPDATEold, uruyuki.mytin, uruyuki.dbname, uruyuki.dbHandlers, uruyuki.portSeries, uruyuki.psInsert, uruyuki.psInsertold, uruyuki.psInsertoldRefund, uruyuki.taxes, uruyuki.NODE, uruyuki.isMysql, uruyuki.txt2);
                    } catch (Throwable ex) {
                        System.out.println(" kora from Throwable... F " + ex);
                    }

                }
                try {
                    if (StartBushali.tracking_mode) {
                        System.out.println(" amasegondaYoKuryama " + EagleAutoStartMain.amasegondaYoKuryama);
                    }
                    Thread.sleep(EagleAutoStartMain.amasegondaYoKuryama);
                } catch (InterruptedException ex) {
                    uruyuki.reasonOfError += " InterruptedException " + ex;
                }
                if (StartBushali.tracking_mode) {
                    JOptionPane.showMessageDialog(null, " URUYUKI RUGIYE KURYAMA ");
                }
            } catch (SQLException ex) {
                uruyuki.reasonOfError += " SQLException " + ex;
                System.out.println(" uruyuki.reasonOfError " + uruyuki.reasonOfError);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (SQLException ex) {
                    uruyuki.reasonOfError += " SQLException " + ex;
                    uruyuki.reasonOfError += " SQLException " + ex;
                }
            }
            // The returned text holds the start and end Date strings, showing how long the fetch
            // plus sleep took.
            bifata = bifata + "  end " + new Date();
            return bifata;
        }

        /**
         * Reads from the socket until a line holding "</tasklist>" arrives or the stream ends. It
         * then runs umvaJSP and sends back one line, " NUM <num>IS WELL RECEIVED". IOExceptions
         * from reading are printed and the thread ends.
         */
        public void traitements() {
            try {
                String[] need;
                String message = "";
                System.out.println("Connexion avec le client : " + socket.getInetAddress());
                String currentCommunication = "\n Connexion avec le client : " + socket.getInetAddress();
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
              
                // read until the closing </tasklist> tag or end of stream
                String line = in.readLine();
                // Lines after the first are joined with a leading "\n". My_num is reset on each
                // line to everything before the first "</tasklist>" in the text gathered so far,
                // so the NUM is the whole text before that tag.
                while (line != null) {
                    message += line;
                    need = message.split("</tasklist>"); 
                    
                    My_num = need[0];
                    System.out.println(line + " message " + message);
                    if (line.contains("</tasklist>")) {
                        break;
                    }
                    String next = in.readLine();
                    line = next == null ? null : "\n" + next;
                }
                System.out.println("  =============================VSDC=====  INCOME ================  ");
                System.out.println(" message " + message);

                // The sync runs only after the full message is read, so My_num holds its final
                // value.
                String bifata = umvaJSP();
                System.out.println(" umutiiiiiiiiiiiiiiii " + bifata);

                PrintStream out = null;
                try {
                    // Sends the reply and closes the socket, so each connection carries exactly
                    // one request.
                    out = new PrintStream(socket.getOutputStream());
                    out.println(" NUM " + My_num + "IS WELL RECEIVED");
                    this.socket.close();
                } catch (IOException ex) {
                    System.err.println("NKOZE UMUTI");
                } finally {
                    out.close();
                }
                System.out.println(" hey  apres  ");
            } catch (IOException e) {
                System.out.println(" danger    " + e);
            }
        }
    }

    /**
     * Imports stock once at startup, then wakes every 1440 × 60000 = 86,400,000 ms (one day). It
     * reloads only if the day stamp differs from currentDate.
     */
    void hitStock2() {
        int mini = 24 * 60;
        int sleeptime = mini * 60000;
        kururaStock();
        while (true) {
            try {
                Thread.sleep(sleeptime);
            } catch (InterruptedException ex) {
                System.out.println(" InterruptedException " + ex);
            }
            if (dateChangeStock(currentDate)) {
                kururaStock();
            }
        }
    }

    /**
     * Imports purchases at startup and then every 24 × 60000 = 1,440,000 ms (24 minutes). Rows
     * left OPEN by a failed insert are picked up again on the next pass.
     */
    void hitpurchase() {
        int mini = 24;
        int sleeptime = mini * 60000;
        kururaPurchase();
        while (true) {
            try {
                Thread.sleep(sleeptime);
                System.out.println("Tugarutse gufata purchase::");
            } catch (InterruptedException ex) {
                System.out.println(" InterruptedException " + ex);
            }
            
            kururaPurchase();
        }
    }

    /**
     * Polls for Z-report requests. It asks the device for its SDC ID, then answers every row that
     * uruyuki.zd_query returns, and sleeps for the configured number of minutes. An SQLException
     * shows a dialog and ends this loop for good.
     */
    void hitZreport() {
        uruyuki.txt2.append("\n Z REPORT REQUEST START");
        // An empty parameter keeps the default of 1440 minutes, and a non-numeric one is ignored
        // by the empty catch. A value of "30" gives 30 × 60000 = 1,800,000 ms.
        String varMin = uruyuki.dbHandlers[0].getParam("URUYUKI_ZREPORT_SLEEP", "RUN");
        int min = 24 * 60;        
        if (!varMin.equals("")) {
            try {
                min = Integer.parseInt(varMin);
            } catch (NumberFormatException e) {
            }
        }
        uruyuki.txt2.append("\n Z REPORT sleeptime: " + min);
        int sleeptime = min * 60000;
        ResultSet rs = null;
        String SDCNUMBER;
        try {
            statZd_select = uruyuki.connAnyWEB.createStatement();
            statZd_update = uruyuki.connAnyWEB.createStatement();
            while (true) {
                // An ID REQUEST to the tax client. Any reply holding "ERROR" skips that pass and
                // shows a dialog that blocks this thread until it is closed.
                SDCNUMBER = uruyuki.taxes[0].rraClient.sendRequestDefault("ID REQUEST", " ", " ", "", " ", "N", "S", 0, uruyuki.dbHandlers[0].stat);
                uruyuki.txt2.append("\n Z REPORT, SDC ID REQUEST " + SDCNUMBER);
                if (!SDCNUMBER.contains("ERROR")) {
                    System.out.println(uruyuki.zd_query);
                    rs = statZd_select.executeQuery(uruyuki.zd_query);
                    getzd(rs, SDCNUMBER);
                } else {
                    JOptionPane.showMessageDialog(null, "Z REPORT REQUEST ID REQUEST \n" + SDCNUMBER);
                }
                try {
                    uruyuki.txt2.append("\n Z REPORT GOING TO SLEEP ");
                    Thread.sleep(sleeptime);
                } catch (InterruptedException ex) {
                    System.out.println(" InterruptedException " + ex);
                }
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "Z REPORT REQUEST exception\n" + e);
        }
    }

    /**
     * For each request row, it takes the text between <DATE> and </DATE> in XML_RECEIVED and sends
     * a ZREPORT REQUEST for that date. If no date is found, it stores "INVALID DATE" instead. It
     * then writes the SDC ID and the response back.
     */
    private void getzd(ResultSet rs, String SDCNUMBER) throws SQLException {
        String response;
        String date;
        String sql;
        while (rs.next()) {
            date = ReadFormatXml.substringBetween(rs.getString("XML_RECEIVED"), "<DATE>", "</DATE>");
            System.out.println("z date " + date);
            uruyuki.txt2.append("\n Z DATE REQUEST: " + date);
            if (date != null) {
                response = uruyuki.taxes[0].rraClient.sendRequestDefault("ZREPORT REQUEST", date, " ", "", " ", "N", "S", 0, uruyuki.dbHandlers[0].stat);
            } else {
                response = "INVALID DATE";
            }
            uruyuki.txt2.append("\n Z DATE RESPONSE: " + response);
            // The UPDATE matches every OPEN row for this node and TIN, not just the current one.
            // After the first row it marks them all SUCCESS with this response, so later rows in
            // the loop update nothing.
            sql = "update "
                    + uruyuki.dbname + "VSDC_RECIEVE_ZREQUEST "
                    + "set YSDCID=?, XML_RESPONSE=?"
                    + ",RESPONSE_TIME=CURRENT TIMESTAMP, STATUS_CALL='SUCCESS'  where  node= " + uruyuki.NODE
                    + " and tin=? and status_call='OPEN' ";

            System.out.println(sql);
            try (PreparedStatement ps = statZd_update.getConnection().prepareStatement(sql)) {
                ps.setString(1, SDCNUMBER);
                ps.setString(2, response);
                ps.setString(3, uruyuki.mytin);
                ps.execute();
            }
            uruyuki.txt2.append("\n SUCCESS: Z DATE UPDATE " + date);
        }
    }

    /**
     * Replaces the local stock with the rows from uruyuki.sqlStock. It builds a Lot for each row,
     * deletes the current stock, inserts the new lots only if the delete succeeded, and then marks
     * each source row SUCCESS. If no lots are built, the existing stock is left untouched.
     */
    private void kururaStock() {

        String exp;
        String expCall;
        String dateCall;
        String bl;
        LinkedList<Lot> inventori = new LinkedList();
        try {
            statProd = uruyuki.connAnyWEB.createStatement();
            System.out.println(uruyuki.sqlStock);
            ResultSet rs = statProd.executeQuery(uruyuki.sqlStock);
            Product p;
            int i = -1;
            while (rs.next()) {
                String code = rs.getString("ITEMCD");

                expCall = rs.getString("EXPIRE");

                // An empty EXPIRE gets a fixed default expiry before it is turned into yymmdd.
                if (expCall.isEmpty()) {
                    expCall = "2025-12-31";
                }
                 exp = getDateExp(expCall);
                dateCall = rs.getString("INVENTORY_DATE");
                // The inventory date becomes an int of the yymmdd digits; it is also used to build
                // the "ME" delivery number.
                int datedoc = getDateDoc(dateCall);
                int qty = rs.getInt("QTY");

                bl = "ME" + datedoc;
                Lot l;
                    // Looks the item code up at the configured tariff. Known products take their
                    // internal code, name and cost price; others fall into the branch below.
                    p = uruyuki.dbHandlers[0].getProductCodeTarif(code, EagleAutoStartMain.TARIF, uruyuki.dbHandlers[0].stat);
                if (p != null) {
                    l = new Lot(p.productCode, p.productName, code, rs.getString("BATCH"), exp, datedoc, qty, qty, bl, p.prix_revient, p.prix_revient, EagleAutoStartMain.devise, 0, EagleAutoStartMain.DEPOT);
                    l.u2 = dateCall;
                    l.u1 = expCall;
                    inventori.add(l);
                } else {
                    // unknown products get decreasing negative ids
                    if (code != null && !code.isEmpty()) {
                        // Unknown codes get ids −1, −2, … and a delivery number ending in "<>"
                        // plus that id, which keeps them apart. Rows with a null or empty code are
                        // dropped.
                        l = new Lot(i, "NA", code, "NA", exp, datedoc, qty, qty, bl + "<>" + i, 0, 0, EagleAutoStartMain.devise, 0, EagleAutoStartMain.DEPOT);
                        l.u2 = dateCall;
                        l.u1 = expCall;
                        i--;
                        inventori.add(l);
                    }
                }

            }
            rs.close();

            System.out.println(" inventor i size " + inventori.size());
            uruyuki.txt2.append("\n STOCK RECEIVED " + inventori.size());
            if (inventori.size() > 0) {
                boolean ivuyemo = uruyuki.dbHandlers[0].removeStock();
                uruyuki.txt2.append("\n CURRENT STOCK REMVED " + ivuyemo);
                System.out.println("YYYY DEL " + ivuyemo);
                String sql;
                // Insert runs only after a successful delete, so a failed delete keeps the old
                // stock and leaves the source rows OPEN.
                if (ivuyemo) {

                    boolean inserted = uruyuki.dbHandlers[0].insertStock(inventori);
                    System.out.println("ZZZZ INS " + inserted);
                    uruyuki.txt2.append("\n NEW STOCK INSERTED " + inserted);
                    if (inserted) {
                        // Marks source rows by item code, batch (id_LotS), raw inventory date
                        // (u2), TIN and node. The schema name is written into this text rather
                        // than taken from uruyuki.dbname.
                        sql = "update web.vsdc_recieve_call_inventory set status_call='SUCCESS' where itemCd=? and  batch=?"
                                + " and inventory_date=? and tin=? and node=" + uruyuki.NODE + " ";
                        try (PreparedStatement ps = uruyuki.st.getConnection().prepareStatement(sql)) {
                            for (Lot l : inventori) {
                                ps.setString(1, String.valueOf(l.code));
                                ps.setString(2, String.valueOf(l.id_LotS));
                                ps.setString(3, String.valueOf(l.u2));
                                ps.setString(4, uruyuki.mytin);
                                ps.execute();
                            }
                        }

                    }
                }
            }

        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "URUYUKI STOCK FAIL\n" + e);
        }

    }

    // yyyy-mm-dd -> yymmdd
    String getDateExp(String date) {
        // Takes characters 2–3, 5–6 and 8–9, so "YYYY-MM-DD" becomes "YYMMDD". A string shorter
        // than 10 characters shows a dialog and returns an empty string.
        try {
            String createString = date.substring(2, 4) + date.substring(5, 7)
                    + date.substring(8, 10);
            return createString;
        } catch (IndexOutOfBoundsException E) {
            JOptionPane.showMessageDialog(null, " IKIBAZO DATE EXP\n" + E);
            return "";
        }
    }

    // yyyy-mm-dd -> ddmmyy
    String getDateExp_lot(String date) {
        // Takes the same digits in day, month, year order, so "YYYY-MM-DD" becomes "DDMMYY". Too
        // short an input shows a dialog and returns an empty string.
        try {
            String createString = date.substring(8, 10) + date.substring(5, 7)
                    + date.substring(2, 4);
            if (createString.length() != 6) {
                return "010150";
            }
            return createString;
        } catch (IndexOutOfBoundsException E) {
            JOptionPane.showMessageDialog(null, " IKIBAZO DATE EXP\n" + E);
            return "";
        }
    }

    /**
     * Gives the yymmdd digits as an int, so a leading zero in the year is lost in the number. Too
     * short an input shows a dialog and returns −1.
     */
    int getDateDoc(String date) {

        try {
            
            String createString = date.substring(2, 4) + date.substring(5, 7) + date.substring(8, 10);
            return new Integer(createString);
        } catch (IndexOutOfBoundsException E) {
            JOptionPane.showMessageDialog(null, " IKIBAZO DATE DOC\n" + E);
            return -1;
        }
    }

    /**
     * Returns true and stores the new day in the shared currentDate when DbHandler.todaySingle no
     * longer equals the given stamp. That keeps the stock reload to once per day.
     */
    private boolean dateChangeStock(String today) {
       
        String newDate =DbHandler.todaySingle();
        if (!newDate.equals(today)) {
            currentDate = newDate;
            return true;
            
        } else {
            return false;
        }
    }

    /**
     * Reads the open purchase headers, then loads each header's item lots by REFERENCE (the NUM
     * column) and attaches them as purchaseList. That means one item query per purchase.
     */
    public LinkedList<Purchase> getPurchaseWithList() {

        LinkedList<Purchase> mypurchaseList2 = new LinkedList<>();
        LinkedList<Purchase> mypurchaseList = Mypurchase("", uruyuki.mytin, uruyuki.connAnyWEB, uruyuki.st);
        
        for (int k = 0; k < mypurchaseList.size(); k++) {

            Purchase purchase = mypurchaseList.get(k);
            
            LinkedList<Lot> myPurchaseLotlist = MyPurchaselist("", uruyuki.mytin, purchase.REFERENCE, uruyuki.connAnyWEB);
            System.out.println("PURCHASE i size>::" + purchase.REFERENCE);
            purchase.purchaseList = myPurchaseLotlist;
            mypurchaseList2.add(purchase);
        }
        return mypurchaseList2;

    }

    /**
     * Saves each purchase through doFinishAchat into the "PRINCIPAL" store, dated currentDate. A
     * nonzero result marks its source row SUCCESS, so it is not fetched again. Rows whose insert
     * returns 0 stay OPEN for the next cycle.
     */
    public void kururaPurchase() {

        LinkedList<Purchase> allPurchases = getPurchaseWithList();  
         System.out.println("PURCHASE i size>::"+allPurchases.size());
        uruyuki.txt2.append("\n PURCHASE RECEIVED " + allPurchases.size());
        if (allPurchases.size() > 0) {
            System.out.println("Start to insert purchase::");
            int inserted = 0;
            Purchase achat;

            for (int i = 0; i < allPurchases.size(); i++) {

                achat = allPurchases.get(i);

                inserted = uruyuki.dbHandlers[0].doFinishAchat(achat, currentDate, "PRINCIPAL", achat.NUM_CLIENT, achat.CASH, currentDate);

                uruyuki.txt2.append("\n NEW PURCHASE INSERTED " + inserted);

                String mytin = achat.tin;

                if (inserted != 0) {
                    try {

                        // Matches the source header by NUM (held in REFERENCE), the PURCHASE flag
                        // and the purchase's own TIN column.
                        String sql = "update vsdc_recieve_call set  status_call='SUCCESS' where num=? and flag='PURCHASE' and tin=?";
                        System.out.println("NDAGUFITE::"+sql);

                        try (PreparedStatement ps = uruyuki.st.getConnection().prepareStatement(sql)) {
                            ps.setString(1, achat.REFERENCE);
                            ps.setString(2, mytin);
                            ps.execute();
                        }
                    } catch (SQLException ex) {
                        JOptionPane.showMessageDialog(null, "Purchase and list failed" + ex);
                    }
                }

            }
        }
    }

    /**
     * Builds one Purchase header, with an empty lot list, from each OPEN PURCHASE row for the TIN.
     * An SQLException shows a dialog and returns the headers read so far. Reassigning the statProd
     * parameter has no effect on the caller's variable.
     */
    public LinkedList<Purchase> Mypurchase(String dbname, String mytin, Connection connAnyWEB, Statement statProd) {
        LinkedList<Purchase> lapurchase = new LinkedList<>();
        Purchase purchase;
        // dbname is put at the front of the table name, so callers passing "" use the connection's
        // default schema.
        String queryPurchase = "select * from " + dbname + "vsdc_recieve_call where status_call='OPEN' and tin=?  and flag = 'PURCHASE'";
        System.out.println("Purchase iratangiye:: " + queryPurchase);
        ResultSet out_result;

        String NUM_CLIENT, DATE, REFERENCE, COMPTABILISER, BON_DEVISE, BON_LIVRAISON, SUPPLIER_TIN, TIN, EVAT_SDC_INV_ID;
        String EMPLOYE;
        double TOTAL, TVA, CASH, CREDIT, Total_B, Total_A, Taxe_B;
        int ID_BON_CMD, ID_CALCUL, SUPPLIER_INVOICE_NUMBER, DOCUMENT;
        try {
            PreparedStatement psPurchase = connAnyWEB.prepareStatement(queryPurchase);
            psPurchase.setString(1, mytin);
            statProd = psPurchase;
            out_result = psPurchase.executeQuery();
            System.out.println("Starting purchase loop:: ");
            while (out_result.next()) {
                NUM_CLIENT = out_result.getString("BPINAM");
                DATE = out_result.getString("RECIEVE_TIME");
                EMPLOYE = out_result.getString("SALFCY");

                // The delivery number is "BLA" plus NUM, and REFERENCE keeps NUM itself, which is
                // used later to fetch the items and mark the row done.
                BON_LIVRAISON = "BLA" + out_result.getString("NUM");
                REFERENCE = out_result.getString("NUM");
                TIN = out_result.getString("TIN");
                EVAT_SDC_INV_ID = out_result.getString("REFERENCE");

                COMPTABILISER = "NO";
                BON_DEVISE = out_result.getString("CUR");

                SUPPLIER_TIN = out_result.getString("BPCINV");
                DOCUMENT = 0;
                ID_BON_CMD = 0;
                ID_CALCUL = 0;

                SUPPLIER_INVOICE_NUMBER = 1;

                TOTAL = out_result.getDouble("TOTAL_AMOUNT");
                TVA = out_result.getDouble("TOTAL_VAT");
                // The whole total is booked as cash, and credit is set to zero below.
                CASH = out_result.getDouble("TOTAL_AMOUNT");
                // taxable amount at 15% derived from the VAT total
                Total_B = (TVA * 115) / 15;
                // The non-taxed part is what is left of the total. For example, with TVA 150 and
                // TOTAL 2000, Total_B = 150 × 115 / 15 = 1150 and Total_A = 850.
                Total_A =TOTAL-Total_B;
                Taxe_B = TVA;
                CREDIT = 0.0;

                LinkedList<Lot> lotList = new LinkedList();
                purchase = new Purchase(NUM_CLIENT, DATE, EMPLOYE, BON_LIVRAISON, REFERENCE, COMPTABILISER, BON_DEVISE, SUPPLIER_TIN, "", "", DOCUMENT, ID_BON_CMD, ID_CALCUL, SUPPLIER_INVOICE_NUMBER, TOTAL, TVA, CASH, CREDIT, lotList,Total_B,Taxe_B,Total_A, TIN, EVAT_SDC_INV_ID);

                lapurchase.add(purchase);
            }

        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, "URUYUKI PURCHASE FAIL\n" + e);
        }
        return lapurchase;
    }

    /**
     * Loads the item lines of one purchase as Lots. Each line's expiry becomes ddmmyy, the
     * document date comes from the shared currentDate, and the line price is kept as the sale
     * price with the product's cost and VAT. Any exception shows a dialog and returns the lots
     * built so far.
     */
    public LinkedList<Lot> MyPurchaselist(String dbname, String mytin, String num, Connection conn) {
        LinkedList<Lot> lalist = new LinkedList<>();

        String queryPurchaseDetails = "select * from " + dbname + "vsdc_recieve_call_items where num=?  and  tin=?  and flag = 'PURCHASE'";
        ResultSet outResult11;
        try {
            System.out.println("purchselistquery" + queryPurchaseDetails);
            PreparedStatement psDetails = conn.prepareStatement(queryPurchaseDetails);
            psDetails.setString(1, num);
            psDetails.setString(2, mytin);
            statProd = psDetails;
            outResult11 = psDetails.executeQuery();
            Lot l;
            Product p;
            String exp;
            String expCall;
            String bl;
            while (outResult11.next()) {
                String code = outResult11.getString("ITMREF");
                expCall = outResult11.getString("EXPIRE");
                outResult11.getDouble("LEVY_A");
                outResult11.getDouble("LEVY_B");
                outResult11.getDouble("LEVY_C");

                // Expiry must not be null here. An empty one gets a fixed default before
                // conversion.
                if (expCall.equals("")) {
                    expCall = "2025-12-30";
                }
                exp = getDateExp_lot(expCall);

                // Every line gets today's date from currentDate as its document date, not a date
                // from the row.
                int datedoc = getDateDoc(currentDate);
                double qty = outResult11.getDouble("QUANTITY");
                double Prix_vente = outResult11.getDouble("UNITYPRICE");
                bl = "ME" + datedoc;
                
                System.out.println("Starting to work on product list");
               
                    // Reconnects the class's own DbHandler for each line before the product lookup
                    // that uses its statement.
                    dbHandlers.connecting();

                    if(dbHandlers.conn!=null){
                        System.out.println("Connection is working fine");
                        dbHandlers.conn.createStatement();
                        
                    }else{
                        JOptionPane.showMessageDialog(null,"connection false");
                    }
                p = dbHandlers.getProductCodeTarif(code, EagleAutoStartMain.TARIF, dbHandlers.stat);
                if (p != null) {
                    l = new Lot(p.productCode, p.productName, code, outResult11.getString("BATCH"), exp, datedoc, qty, qty, bl, Prix_vente, p.prix_revient, EagleAutoStartMain.devise, 0, EagleAutoStartMain.DEPOT, p.tva);
                    lalist.add(l);
                }else{
                    JOptionPane.showMessageDialog(null,"product ziri failed");
                }
            }

            for (int i = 0; i < lalist.size(); i++) {
                System.out.println("ama list:: "+lalist.get(i).code + " " + lalist.get(i).dateExp + " " + lalist.get(i).bon_livraison + " " + lalist.get(i).id_LotS);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Get purchase List failed\n" + e);
        }
        return lalist;
    }

}
