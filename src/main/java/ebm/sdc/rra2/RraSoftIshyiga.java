/*
 * Runs the VCIS side of one engine. The constructor builds an RRA_SDC_SOFT client for the VSDC,
 * shows a log area and calls fungura, which opens portCis and starts two daemon threads. The
 * accept thread gives each connection to an RRA_SERVER built on the same soft. The koraQueue
 * thread answers soft.queu entries in order: signed till receipts go through receipt, and other
 * commands go straight to the VSDC. The static pull methods send unanswered rows and store each
 * answer in COPY_DATA. disposeTHis ends both loops.
 */
package ebm.sdc.rra2;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import HTTP_URL.Igicu;

import melleVex.TwaraImyobo;

import sdc.main.SDC_DB;
import sdc.main.SDC_SOFT;

/**
 * The cash side's controller (VCIS) of one engine: on its own port it takes the commands of the
 * cash registers and of the engine's monitor, hands each to the VSDC on the VSDC's port and
 * answers with the VSDC's reply (to a till's signed receipt: the id of its document first). It
 * also takes the invoices of the cash side's database that have no answer of the VSDC yet
 * (COPY_DATA empty), sends each to the VSDC as a SEND RECEIPT command, and keeps the VSDC's answer
 * on the invoice.
 */
public class RraSoftIshyiga extends JFrame {

    /**
     * Static and shared by every instance and by the static methods; each constructor overwrites
     * user, and a non-empty ip overwrites softIP, so the newest engine's values apply to all of
     * them.
     */
    public static String softIP = "localhost";
    public static String user = "";

    public RRA_DB db;
    public SDC_DB sdcDb;
    public RRA_SDC_SOFT soft;
    public JTextArea textArea = new JTextArea(20, 60);
    private final int portCis, portSdc, node;
    private final String model;
    private ServerSocket server;
    /**
     * Read by both background threads and cleared from another thread in disposeTHis; volatile
     * makes that write visible so their loops stop.
     */
    private volatile boolean kora = true;

    public RraSoftIshyiga(RRA_DB db, SDC_DB sdcDb, String user, String model, int portCis, int portSdc, int node, String ip, String tin, String mrc, String macVcis, String mac) {
        // The full constructor runs first, so fungura has already opened the port and started the
        // queue before db is set; until then receipt sees db as null and forwards every command
        // unchanged.
        this(user, model, ip, tin, mrc, macVcis, mac, portCis, portSdc, node);
        this.db = db;
        this.sdcDb = sdcDb;
        // Points the VSDC client at the cash side's connection.
        soft.conn = db.connBcp;
    }

    public RraSoftIshyiga(String user, String model, String ip, String tin, String mrc, String macVcis, String mac, int portCis, int portSdc, int node) {
        super("VCIS " + model + " " + node);
        RraSoftIshyiga.user = user;
        // A null or empty ip keeps the current softIP: "localhost" at start, or whatever an
        // earlier instance set.
        if (ip != null && !ip.equals("")) {
            softIP = ip;
        }
        this.model = model;
        this.portCis = portCis;
        this.portSdc = portSdc;
        this.node = node;
        soft = new RRA_SDC_SOFT(macVcis, mac, tin, mrc, "", "", "", "", user, softIP, portSdc, node);
        getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
        pack();
        fungura();
    }

    /** Opens the VCIS port: each caller's command goes into the queue, which one thread answers. */
    private void fungura() {
        try {
            // If the port cannot be opened, the error is logged and no thread starts, so the
            // window stays open but answers nothing.
            server = new ServerSocket(portCis);
        } catch (IOException ex) {
            textArea.append("\n VCIS PORT " + portCis + " " + ex);
            return;
        }
        textArea.append("\n VCIS ON PORT " + portCis + " TO VSDC " + softIP + ":" + portSdc);
        Thread accept = new Thread(() -> {
            while (kora) {
                try {
                    // Each accepted socket gets its own RRA_SERVER thread, and the loop returns to
                    // accept right away.
                    new RRA_SERVER(server.accept(), textArea, portCis, soft).start();
                } catch (IOException ex) {
                    // Closing the server socket in disposeTHis makes accept throw, which ends this
                    // thread.
                    textArea.append("\n VCIS PORT CLOSED " + ex);
                    return;
                }
            }
        });
        Thread queue = new Thread(this::koraQueue);
        // Daemon threads do not keep the JVM running once the other threads have finished.
        accept.setDaemon(true);
        queue.setDaemon(true);
        accept.start();
        queue.start();
    }

    /** Hands each queued command to the VSDC and gives its answer to the caller. */
    private void koraQueue() {
        while (kora) {
            // Entries are never removed from queu; currentQueuId is the cursor past the ones
            // already answered. Commands are handled one at a time in arrival order, so a slow
            // VSDC reply holds up every later caller.
            if (soft.queu.size() > soft.currentQueuId) {
                RRA_COMMAND cmd = soft.queu.get(soft.currentQueuId);
                // receipt returns null for anything that is not a well-formed till receipt, and
                // that command then goes to the VSDC unchanged.
                String answer = receipt(cmd);
                if (answer == null) {
                    RRA_RECEIVED_PACKAGE rec = RRA_SDC_SOFT.sendToSDCSOFT(cmd.CMD, cmd.DATA, cmd.SENDER, portSdc, softIP, soft);
                    answer = "<STATUS>" + rec.status + "</STATUS><DATA>" + rec.data + "</DATA>";
                }
                textArea.append("\n " + cmd.CMD + " " + cmd.SENDER + " : " + answer);
                // The socket is closed after the single answer line is written (UTF-8, autoflush),
                // so the caller gets exactly one reply.
                try (Socket s = cmd.socket) {
                    new PrintStream(s.getOutputStream(), true, "UTF-8").println(answer);
                } catch (IOException ex) {
                    textArea.append("\n " + ex);
                }
                // The cursor moves on even when writing the reply failed, so that reply is not
                // sent again.
                soft.currentQueuId++;
            } else {
                try {
                    // When the queue is empty, the thread polls every timeToSleep milliseconds; an
                    // interrupt ends it.
                    Thread.sleep(soft.timeToSleep);
                } catch (InterruptedException ex) {
                    return;
                }
            }
        }
    }

    /**
     * A till's receipt (MSG key@time@TIN@rtype@ttype@id) goes to the VSDC for the proforma (rtype P),
     * refund (ttype R) or invoice kept under its key in the cash side's database, read uncommitted
     * as the till may still hold it in its transaction; a receipt numbered 0 takes the next number
     * of APP.RRA_N. Signed, the document is kept under the key with the VSDC's answer (EXTERNAL_DATA,
     * and COPY_DATA as pull keeps it) when the till kept none, and the answer is its id, "#" and the
     * VSDC's. Null when the command is no such receipt.
     */
    String receipt(RRA_COMMAND cmd) {
        // The limit -1 keeps trailing empty fields, so "k@t@TIN@N@S@" still splits into 6 parts
        // and passes the count check below.
        String[] msg = cmd.MSG == null ? new String[0] : cmd.MSG.split("@", -1);
        // Null sends the command down the plain path: other commands, a field count other than 6,
        // a blank key, or no database yet.
        if (!"SEND RECEIPT".equals(cmd.CMD) || msg.length != 6 || msg[0].trim().equals("") || db == null || db.connBcp == null) {
            return null;
        }
        // rtype P wins over ttype: fields 3 and 4 equal to P and R choose PROFORMA, N and R choose
        // REFUND, and anything else chooses INVOICE.
        String table = "P".equals(msg[3]) ? "PROFORMA" : "R".equals(msg[4]) ? "REFUND" : "INVOICE";
        try (PreparedStatement find = db.connBcp.prepareStatement("SELECT ID_" + table + " FROM APP." + table + " WHERE KEY_INVOICE = ? WITH UR")) {
            find.setString(1, msg[0]);
            ResultSet rs = find.executeQuery();
            // An id of -1 means no row holds this key yet, which triggers the insert after
            // signing; when several rows match, the first returned is used.
            int id = rs.next() ? rs.getInt(1) : -1;
            String data = cmd.DATA;
            int n = 0;
            // Only a receipt numbered 0 is renumbered. The next number is APP.RRA_N's highest ID_N
            // plus one; for example, a highest of 41 gives RNUM 42.
            if (Igicu.getTagValue("RNUM", data).trim().equals("0")) {
                n = db.getMaxMinId(db.STATEMENT, "SELECT MAX(ID_N) FROM APP.RRA_N WITH UR") + 1;
                // The replace needs the exact text <RNUM>0</RNUM> in the data.
                data = data.replace("<RNUM>0</RNUM>", "<RNUM>" + n + "</RNUM>");
            }
            RRA_RECEIVED_PACKAGE rec = RRA_SDC_SOFT.sendToSDCSOFT(cmd.CMD, data, cmd.SENDER, portSdc, softIP, soft);
            // Any status other than exactly "P" returns the VSDC's reply as it is and writes
            // nothing, so an unsigned receipt leaves no row and no RRA_N number.
            if (!"P".equals(rec.status)) {
                return "<STATUS>" + rec.status + "</STATUS><DATA>" + rec.data + "</DATA>";
            }
            if (id == -1) {
                // The row is inserted only when the till kept none. EXTERNAL_DATA and COPY_DATA
                // both receive the answer, and a non-empty COPY_DATA keeps pull from sending the
                // row again.
                try (PreparedStatement ps = db.connBcp.prepareStatement("INSERT INTO APP." + table + " (KEY_INVOICE, EMPLOYE, EXTERNAL_DATA, COPY_DATA) VALUES (?,?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
                    ps.setString(1, msg[0]);
                    ps.setString(2, cmd.SENDER);
                    ps.setString(3, rec.data);
                    ps.setString(4, rec.data);
                    ps.executeUpdate();
                    ResultSet keys = ps.getGeneratedKeys();
                    keys.next();
                    // The generated key becomes the id used for RRA_N and for the reply.
                    id = keys.getInt(1);
                }
            }
            // An RRA_N row is written only when the number was assigned here, linking it to the
            // document id, its table and its rtype; getIncompletRefund looks for these links.
            if (n > 0) {
                try (PreparedStatement ps = db.connBcp.prepareStatement("INSERT INTO APP.RRA_N (ID_N, ID_EXTERNAL, TABLE_SRC, RTYPE) VALUES (?,?,?,?)")) {
                    ps.setInt(1, n);
                    ps.setInt(2, id);
                    ps.setString(3, table);
                    ps.setString(4, msg[3]);
                    ps.executeUpdate();
                }
            }
            // For example, id 17 and VSDC data X give <DATA>17#X</DATA>.
            return "<STATUS>P</STATUS><DATA>" + id + "#" + rec.data + "</DATA>";
        } catch (SQLException ex) {
            // An SQL error becomes status E with the error text and, after "#", the table that was
            // being used.
            return "<STATUS>E</STATUS><DATA>" + ex + "#VCIS " + table + "</DATA>";
        }
    }

    public int getSDC_Port() {
        return portSdc;
    }

    public int PORT_CIS() {
        return portCis;
    }

    public int NODE() {
        return node;
    }

    public void disposeTHis() {
        // kora is cleared first so that both loops stop; closing the server then unblocks the
        // waiting accept.
        kora = false;
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ex) {
            textArea.append("\n " + ex);
        }
        dispose();
    }

    private int incomplete(String table) {
        // Counts the rows that pull would still send: COPY_DATA null or empty.
        return db.getMaxMinId(db.STATEMENT, "SELECT COUNT(*) FROM APP." + table + " WHERE COPY_DATA IS NULL OR COPY_DATA = ''");
    }

    public int getIncompletInvoice(String ssn) {
        return incomplete("INVOICE");
    }

    public int getIncompletRefund(String ssn) {
        // Refunds are counted differently: a refund is incomplete when no RRA_N row points at its
        // id with TABLE_SRC equal to REFUND in any letter case.
        return db.getMaxMinId(db.STATEMENT, "SELECT COUNT(*) FROM APP.REFUND R WHERE NOT EXISTS (SELECT * FROM APP.RRA_N N WHERE N.ID_EXTERNAL = R.ID_REFUND AND UPPER(N.TABLE_SRC) = 'REFUND')");
    }

    public int getIncompletProforma(String ssn) {
        return incomplete("PROFORMA");
    }

    /** The receipt of one invoice row as the VSDC reads it (SDC_RECEIPT_DATA's tags). */
    static String receiptXml(ResultSet rs, String rtype, String ttype, String mrc, String tin) throws SQLException {
        // RNUM is the row's first column, which pull also uses as the row id and for its ORDER BY.
        StringBuilder sb = new StringBuilder("<Rtype>" + rtype + "</Rtype><TType>" + ttype + "</TType><MRC>" + mrc + "</MRC><TIN>" + tin + "</TIN>");
        sb.append("<DATE_TIME_CIS>").append(rs.getString("HEURE")).append("</DATE_TIME_CIS><RNUM>").append(rs.getInt(1)).append("</RNUM>");
        // The rates of all eight groups come from SDC_SOFT's static values, not from the row.
        for (String g : new String[]{"A", "B", "C", "D", "E", "F", "G", "H"}) {
            sb.append("<TAXE_RATE_").append(g).append(">").append(SDC_SOFT_RATE(g)).append("</TAXE_RATE_").append(g).append(">");
        }
        for (String g : new String[]{"A", "B", "C", "D", "E", "F", "G", "H"}) {
            // col gives 0 for a column that is missing or NULL, so a table without groups E to H
            // still produces every tag, with 0.0.
            sb.append("<TOTAL_").append(g).append(">").append(col(rs, "TOTAL_" + g)).append("</TOTAL_").append(g).append(">");
            sb.append("<TAXE_").append(g).append(">").append(col(rs, "TAXE_" + g)).append("</TAXE_").append(g).append(">");
        }
        for (String g : new String[]{"A", "B", "C", "D"}) {
            sb.append("<LEVY_").append(g).append(">").append(col(rs, "LEVY_" + g)).append("</LEVY_").append(g).append(">");
        }
        String client = rs.getString("TIN");
        // A NULL client TIN becomes an empty tag.
        sb.append("<CLIENTSTIN>").append(client == null ? "" : client).append("</CLIENTSTIN><WITH_HOLDING>").append(col(rs, "WITH_HOLDING")).append("</WITH_HOLDING>");
        return sb.toString();
    }

    private static double SDC_SOFT_RATE(String g) {
        switch (g) {
            case "A": return SDC_SOFT.TAXE_RATE_A;
            case "B": return SDC_SOFT.TAXE_RATE_B;
            case "C": return SDC_SOFT.TAXE_RATE_C;
            case "D": return SDC_SOFT.TAXE_RATE_D;
            case "E": return SDC_SOFT.TAXE_RATE_E;
            case "F": return SDC_SOFT.TAXE_RATE_F;
            case "G": return SDC_SOFT.TAXE_RATE_G;
            // Any letter other than A to G falls through to group H.
            default: return SDC_SOFT.TAXE_RATE_H;
        }
    }

    private static double col(ResultSet rs, String c) {
        try {
            return rs.getDouble(c);
        } catch (SQLException ex) {
            return 0;
        }
    }

    /**
     * Sends up to fetch unanswered rows of the table to the VSDC and keeps each answer in
     * COPY_DATA; gives back how many were sent and signed.
     */
    static int[] pull(Statement stat, Connection conn, String table, String rtype, String ttype, int port, JTextArea textArea, RRA_SDC_SOFT soft, int fetch) {
        int sent = 0, signed = 0;
        LinkedList<Object[]> rows = new LinkedList<>();
        try (ResultSet rs = stat.executeQuery("SELECT * FROM APP." + table + " WHERE COPY_DATA IS NULL OR COPY_DATA = '' ORDER BY 1")) {
            // A fetch of zero or less still collects one row; a fetch of 5 collects at most 5. All
            // rows are read and the result set closed before any sending begins.
            while (rs.next() && rows.size() < Math.max(fetch, 1)) {
                rows.add(new Object[]{rs.getInt(1), receiptXml(rs, rtype, ttype, soft.MRC, soft.TIN2)});
            }
        } catch (SQLException ex) {
            // A read error is logged, and any rows already collected are still sent.
            textArea.append("\n " + table + " " + ex);
        }
        for (Object[] row : rows) {
            // Uses the static user and softIP, so these come from the most recently built
            // instance.
            RRA_RECEIVED_PACKAGE rec = RRA_SDC_SOFT.sendToSDCSOFT("SEND RECEIPT", (String) row[1], user, port, softIP, soft);
            sent++;
            textArea.append("\n " + table + " " + row[0] + " : " + rec.status + " " + rec.data);
            // Success here only requires the status to contain "P", which is looser than receipt's
            // exact match.
            if (rec.status != null && rec.status.contains("P")) {
                signed++;
                try (PreparedStatement ps = conn.prepareStatement("UPDATE APP." + table + " SET COPY_DATA = ? WHERE ID_" + table + " = ?")) {
                    // The stored answer is cut to 500 characters; a 620-character answer keeps its
                    // first 500.
                    ps.setString(1, rec.data.length() > 500 ? rec.data.substring(0, 500) : rec.data);
                    // The update matches ID_<table> against the first column's value, so the
                    // table's first column must be that id.
                    ps.setInt(2, (Integer) row[0]);
                    ps.executeUpdate();
                } catch (SQLException ex) {
                    textArea.append("\n " + ex);
                }
            }
        }
        // sent counts every attempt and signed counts only the successful ones.
        return new int[]{sent, signed};
    }

    static String summary(String table, int[] r) {
        // For example, INVOICE with {3, 2} gives
        // <INVOICE><SENT>3</SENT><SIGNED>2</SIGNED></INVOICE>.
        return "<" + table + "><SENT>" + r[0] + "</SENT><SIGNED>" + r[1] + "</SIGNED></" + table + ">";
    }

    public static String getVcisReceipt(Statement statData, Statement stat, Connection conn, String user, String ssn, int port, String model, JTextArea textArea,
            RRA_SDC_SOFT soft, String name, String business, int fetch, String signKeys, String branch, String tin) {
        // Sends invoices as rtype N and ttype S on the given port.
        return summary("INVOICE", pull(statData, conn, "INVOICE", "N", "S", port, textArea, soft, fetch));
    }

    public static String getVcisReceipt_BON_LIVRAISON(Statement statData, Statement stat, Connection conn, String user, String ssn, int port, String model, JTextArea textArea,
            RRA_SDC_SOFT soft, String name, String business, int fetch, String signKeys, String tin, String branch) {
        // Runs the same pull over BON_LIVRAISON, with rtype N and ttype S.
        return summary("BON_LIVRAISON", pull(statData, conn, "BON_LIVRAISON", "N", "S", port, textArea, soft, fetch));
    }

    public static String getVcisReceiptBDI(Statement statData, Statement stat, Connection conn, String user, String ssn, Connection vsdcConn, String model, JTextArea textArea,
            RRA_SDC_SOFT soft, String name, String business, int fetch) {
        // Takes the VSDC port from soft.PORT_SDC rather than from a parameter.
        return summary("INVOICE", pull(statData, conn, "INVOICE", "N", "S", soft.PORT_SDC, textArea, soft, fetch));
    }

    public static LinkedList<TwaraImyobo> getVcisReceiptBULK(Statement statData, Statement stat, Connection conn, String user, String ssn, int port, String model, JTextArea textArea,
            RRA_SDC_SOFT soft, String name, String business, int fetch, String keys, Connection vsdcConn, SDC_SOFT ss, String table, String rtype, String ttype,
            String file, boolean[] bc, boolean[] bk, boolean[] bcRrn, String idClient) {
        LinkedList<TwaraImyobo> out = new LinkedList<>();
        int[] r = pull(statData, conn, table, rtype, ttype, port, textArea, soft, fetch);
        // Returns a single TwaraImyobo built from the signed count, the two counts as text, the
        // XML summary and the table name.
        out.add(new TwaraImyobo(r[1], "" + r[0], "" + r[1], summary(table, r), table));
        return out;
    }

    /**
     * Sends the items of the cash side's stock that the VSDC has not had yet: those numbered above
     * the VSDC's last item (MAXIDITEM), each with its tax group and quantity in stock.
     */
    public static void syncStockItem(Statement statData, Statement stat, Connection conn, String user, String ssn, String branch, int port, String model, JTextArea textArea, RRA_SDC_SOFT soft) {
        // MAXIDITEM asks the VSDC for its highest item id; any answer without "P" is logged and
        // nothing is sent.
        RRA_RECEIVED_PACKAGE max = RRA_SDC_SOFT.sendToSDCSOFT("MAXIDITEM", "", user, port, softIP, soft);
        if (max.status == null || !max.status.contains("P")) {
            textArea.append("\n STOCK ITEMS " + ssn + " " + max.data);
            return;
        }
        int sent = 0, kept = 0;
        // The subquery sums QTY_LIVE over the product's lots; a product with no lots gives NULL,
        // which is read as 0.0.
        String sql = "SELECT ID_PRODUCT, CODE, NAME_PRODUCT, CODE_BAR, TAX_CODE, (SELECT SUM(QTY_LIVE) FROM APP.LOT L WHERE L.ID_PRODUCT = P.ID_PRODUCT)"
                + " FROM APP.PRODUCT P WHERE ID_PRODUCT > ? ORDER BY ID_PRODUCT";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            // The answer must be a plain integer. "120" sends products 121 and above, while a
            // non-number is caught below and nothing is sent.
            ps.setInt(1, Integer.parseInt(max.data.trim()));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                String item = "<ID_ITEM>" + rs.getInt(1) + "</ID_ITEM><CODE>" + rs.getString(2) + "</CODE><NAME_PRODUCT>" + rs.getString(3) + "</NAME_PRODUCT><CODE_BAR>"
                        + rs.getString(4) + "</CODE_BAR><TVA>" + rs.getString(5) + "</TVA><QUANTITE>" + rs.getDouble(6) + "</QUANTITE><BRANCH>" + branch + "</BRANCH>";
                RRA_RECEIVED_PACKAGE rec = RRA_SDC_SOFT.sendToSDCSOFT("SEND ITEM", item, user, port, softIP, soft);
                sent++;
                // A failed item is counted as sent but not kept; it does not stop the loop and is
                // not retried.
                if (rec.status != null && rec.status.contains("P")) {
                    kept++;
                }
            }
        } catch (SQLException | NumberFormatException ex) {
            textArea.append("\n STOCK ITEMS " + ex);
        }
        textArea.append("\n STOCK ITEMS " + ssn + " SENT " + sent + " KEPT " + kept);
    }

    /** The first and last invoice ids of the cash side's table between two times. */
    public static HashMap<String, Object> getVcisMinMax(String table, String from, String to, String model, RRA_DB db) {
        HashMap<String, Object> map = new HashMap<>();
        // Any table name other than "REFUND" reads INVOICE.
        String t = "REFUND".equals(table) ? "REFUND" : "INVOICE";
        try (PreparedStatement ps = db.connBcp.prepareStatement("SELECT MIN(ID_" + t + "), MAX(ID_" + t + ") FROM APP." + t + " WHERE HEURE >= ? AND HEURE <= ?")) {
            ps.setString(1, from);
            ps.setString(2, to);
            ResultSet rs = ps.executeQuery();
            // With no rows in the range, MIN and MAX are NULL, which getInt reads as 0; an error
            // also puts 0 under both keys.
            if (rs.next()) {
                map.put("MIN", rs.getInt(1));
                map.put("MAX", rs.getInt(2));
            }
        } catch (SQLException ex) {
            map.put("MIN", 0);
            map.put("MAX", 0);
        }
        return map;
    }

    /** One table's line of the day's checksum between the cash side and the VSDC. */
    public static String makeXMLChecksum(String table, int countVcis, int minVcis, int maxVcis, int countVsdc, String firstVsdc, int minVsdc, String lastVsdc,
            int maxVsdc, int missing, int extra, String status, String detail) {
        return "<" + table + "><VCIS_COUNT>" + countVcis + "</VCIS_COUNT><VCIS_MIN>" + minVcis + "</VCIS_MIN><VCIS_MAX>" + maxVcis + "</VCIS_MAX><VSDC_COUNT>" + countVsdc
                + "</VSDC_COUNT><VSDC_FIRST>" + firstVsdc + "</VSDC_FIRST><VSDC_MIN>" + minVsdc + "</VSDC_MIN><VSDC_LAST>" + lastVsdc + "</VSDC_LAST><VSDC_MAX>" + maxVsdc
                + "</VSDC_MAX><MISSING>" + missing + "</MISSING><EXTRA>" + extra + "</EXTRA><STATUS>" + status + "</STATUS><DETAIL>" + detail + "</DETAIL></" + table + ">";
    }

    /** The day's checksum: invoices and refunds of the cash side against the VSDC's signed receipts. */
    public static String vsdc_vcis_receipt_checksum(String day, Statement vcis, Connection vcisConn, Statement vsdc, Connection vsdcConn, int port, String model, JTextArea textArea) {
        String out = "";
        String[][] kinds = {{"INVOICE", "S"}, {"REFUND", "R"}};
        for (String[] k : kinds) {
            // c and s each hold {count, min, max} for the day. The cash side is measured by its
            // ids, and the VSDC by RNUM of receipts with RTYPE N and a TTYPE of S or R, dated by
            // ISAHA.
            int[] c = range(vcisConn, "SELECT COUNT(*), MIN(ID_" + k[0] + "), MAX(ID_" + k[0] + ") FROM APP." + k[0] + " WHERE HEURE >= ? AND HEURE <= ?", day);
            int[] s = range(vsdcConn, "SELECT COUNT(*), MIN(RNUM), MAX(RNUM) FROM SDC.SDC_DEVICE_DATA WHERE RTYPE = 'N' AND TTYPE = '" + k[1] + "' AND ISAHA >= ? AND ISAHA <= ?", day);
            // missing is the cash side's surplus and extra is the VSDC's. 10 invoices against 8
            // signed gives missing 2 and UNBALANCED, while 8 against 10 gives extra 2 and still
            // BALANCED, since the status looks only at missing.
            int missing = Math.max(0, c[0] - s[0]);
            // The day text fills both the VSDC first and last fields.
            out += makeXMLChecksum(k[0], c[0], c[1], c[2], s[0], day, s[1], day, s[2], missing, Math.max(0, s[0] - c[0]), missing == 0 ? "BALANCED" : "UNBALANCED", "");
        }
        return out;
    }

    private static int[] range(Connection conn, String sql, String day) {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            // The bounds cover the whole day by appending " 00:00:00" and " 23:59:59.999" to the
            // given day text.
            ps.setString(1, day + " 00:00:00");
            ps.setString(2, day + " 23:59:59.999");
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return new int[]{rs.getInt(1), rs.getInt(2), rs.getInt(3)};
            }
        } catch (SQLException ex) {
            // A failed query is printed to stderr and counts as zeros, so that line of the
            // checksum shows 0 throughout.
            System.err.println(sql + " " + ex);
        }
        return new int[]{0, 0, 0};
    }

    /** Keeps an accounting error of the cash side in its error table. */
    public static void send_comptabiliser_Error(Connection conn, String user, String error) {
        // With no connection, the error only goes to stderr.
        if (conn == null) {
            System.err.println("COMPTABILISER " + user + " " + error);
            return;
        }
        // The error text is stored in DESI and the user in USERNAME; a failed insert is printed to
        // stderr, not thrown.
        try (PreparedStatement ps = conn.prepareStatement("INSERT INTO APP.ERROR (DESI, USERNAME) VALUES (?,?)")) {
            ps.setString(1, error);
            ps.setString(2, user);
            ps.executeUpdate();
        } catch (SQLException ex) {
            System.err.println("COMPTABILISER " + ex);
        }
    }
}
