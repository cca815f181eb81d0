/*
 * A Swing window that shows one list of stored records as a table and lets the user view or resend
 * a clicked row's XML. A constructor stores the list and the database handles, and init picks a
 * table builder by mode, wraps it in a scroll pane and installs the click listener. The table name
 * in TABLE routes a click: importation rows go through repushImportItem, purchase rows through
 * repushPurchase, and other tables through pushXml for one row or a bulk send of the first rows.
 * Each resend builds a request with SYNC_DATA_INJECTION.makeRequest2, strips characters with
 * cleanText, sends it, and on a response containing SUCCESS updates the stored row. The stat and
 * conn fields are shared by these steps.
 */
package sdc.main;

import HTTP_URL.Igicu;

import MIVOLIA.Imyobo;

import ZENVENIX.pushZenvenix;

import constants.Constants;

import melleVex.Eye;
import melleVex.dbEye;
import melleVex.errorEye;

import ebm.sdc.rra2.RRA_DB;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import sdc.comm.CommGRA;
import sdc.comm.CommRRA;
import sdc.recv.RECV_IMPORTATION;

import dorsaTra.SDC_SOFT_SKMM;

/**
 * Each constructor fills exactly one of the three list fields and leaves the other two null, so
 * the mode passed to init must pick the builder for that same list.
 */
public class RRA_RECORDS_JTABLE extends JFrame {

    /**
     * Passed to the Eye logger as the source name when repushImportItem cannot create a Statement.
     */
    String className = RRA_RECORDS_JTABLE.class.getName();
    /**
     * Rows for mode 5, set only by the public constructor.
     */
    LinkedList<Imyobo> imyoboBK;
    /**
     * Rows for modes 0 to 3 and the default mode, and the list the click handler reads for every
     * table except STRU_IMPORTATION.
     */
    LinkedList<RRA_RECORD> recList;
    /**
     * Rows for mode 4, read by the click handler when TABLE is STRU_IMPORTATION.
     */
    LinkedList<RECV_IMPORTATION> recListImports;
    /**
     * Built once by init; its row indexes are used directly as list indexes because no sorter is
     * installed, so row n of the view is element n of the list.
     */
    JTable recJTable;
    /**
     * TABLE decides which resend path a click takes; SID is passed into makeRequest2 as the
     * request kind and may be switched to SEND_PARTIALREFUND inside the push methods.
     */
    String SID, TABLE;

    /**
     * The importation constructor does not set this, so it stays null until repushImportItem
     * assigns a fresh Statement from conn.
     */
    Statement stat;
    Connection conn;
    SDC_SOFT_SKMM soft;
    /**
     * Its credentials supply the client ID and user for the bulk push sent from the click handler.
     */
    dbEye db = new dbEye();

    /**
     * Used for receipt, error, check and purchase lists; any mode other than 4 or 5 reads recList.
     */
    RRA_RECORDS_JTABLE(LinkedList<RRA_RECORD> recList, String print, int i, String SID, String TABLE, Statement stat, Connection conn, SDC_SOFT_SKMM soft) {
        this.stat = stat;
        this.soft = soft;
        this.conn = conn;
        this.recList = recList;
        this.SID = SID;
        this.TABLE = TABLE;
        init(print, i);
    }

    /**
     * Used with mode 4; no Statement is passed, so the imports path makes its own from conn.
     */
    RRA_RECORDS_JTABLE(LinkedList<RECV_IMPORTATION> recList, String print, int i, String SID, String TABLE, Connection conn, SDC_SOFT_SKMM soft) {
        this.soft = soft;
        this.conn = conn;
        this.recListImports = recList;
        this.SID = SID;
        this.TABLE = TABLE;
        init(print, i);
    }

    /**
     * Used with mode 5; soft is not set here, and since recList stays null the record branch of
     * the click handler is skipped for this frame.
     */
    public RRA_RECORDS_JTABLE(LinkedList<Imyobo> recList, String print, int doit, String SID, String TABLE, Statement stat, Connection conn) {
        this.stat = stat;

        this.conn = conn;
        this.imyoboBK = recList;
        this.SID = SID;
        this.TABLE = TABLE;
        init(print, doit);
    }

    /**
     * Builds the whole window, so every constructor finishes by calling it after its fields are
     * set; the listener reads TABLE and the lists, which must already hold their values.
     */
    private void init(String print, int doit) {
        setTitle(print);
        // Closing only hides the frame, so its table and lists stay in memory.
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        Container content = getContentPane();
        System.out.println(" doitdoit " + doit);
        // Example: doit 4 builds the importation table from recListImports, while doit 7 falls to
        // the default and builds the full receipt table from recList.
        switch (doit) {
            case 0:
                recJTable = makeRecJtableError(recList);
                break;
            case 1:
                recJTable = makeRecJtableSmall(recList);
                break;
            case 2:
                recJTable = makeRecJtableCheck(recList);
                break;
            case 3:
                recJTable = makeRecJtablePurchase(recList);
                break;
            case 4:
                recJTable = makeRecJtableImports(recListImports);
                break;
            case 5:
                recJTable = makeJtableImyoboBK(imyoboBK);
                break;
            default:
                recJTable = makeRecJtable(recList);
                break;
        }

        // The table must exist before the listener is attached, because onClickLine registers on
        // recJTable.
        westPane(content, recJTable);

        onClickLine();

        // The frame is sized just above the 1150 by 700 panel that westPane places in it.
        setSize(1200, 750);

        setVisible(true);
    }

    /**
     * Wraps the table in a scroll pane 20 pixels shorter than its fixed-size panel and adds the
     * panel to the given container.
     */
    public void westPane(Container content, JTable j) {
        JPanel productPane = new JPanel();
        productPane.setPreferredSize(new Dimension(1150, 700));

        JScrollPane jTableList = new JScrollPane(j);
        jTableList.setPreferredSize(new Dimension(1150, 680));
        productPane.add(jTableList);

        content.add(productPane);
    }

    /**
     * Turns each record into one row of text cells, filling cells by an index j that advances
     * after each value, so column order is set by the order of the assignments below.
     */
    public static JTable makeRecJtable(LinkedList<RRA_RECORD> reclist) {
        JTable jTable = new JTable();

        int linge = reclist.size();
        // Rows have 25 slots but 22 values are written, so slots 22 to 24 stay null; an empty list
        // gives a zero-row table.
        String s1[][] = new String[linge][25];

        for (int i = 0; i < linge; i++) {
            RRA_RECORD C = reclist.get(i);
            int j = 0;
            // Concatenating with an empty string turns numbers into text and turns a null object
            // field into the text null, while fields assigned directly keep null.
            s1[i][j] = "" + C.ID;
            j++;
            s1[i][j] = "" + C.RTYPE;
            j++;
            s1[i][j] = C.NUM_CLIENT;
            j++;
            s1[i][j] = C.EMPLOYE;
            j++;
            s1[i][j] = "" + C.EXTERNAL_DATA;
            j++;
            s1[i][j] = "" + C.COPY_DATA;
            j++;
            s1[i][j] = C.MRC;
            j++;
            s1[i][j] = C.TIN;
            j++;//MRC AND TIN
            s1[i][j] = "" + C.TOTAL;
            j++;
            s1[i][j] = "" + C.TVA;
            j++;//TOTAL AND TVA
            s1[i][j] = "" + C.TOTAL_A;
            j++;
            s1[i][j] = "" + C.TOTAL_B;
            j++;
            s1[i][j] = "" + C.TOTAL_C;
            j++;
            s1[i][j] = "" + C.TOTAL_D;
            j++;//TOTALS RATES CATEGORIES
            s1[i][j] = "" + C.TAXE_A;
            j++;
            s1[i][j] = "" + C.TAXE_B;
            j++;
            s1[i][j] = "" + C.TAXE_C;
            j++;
            s1[i][j] = "" + C.TAXE_D;
            j++;//TAXE TOTALS FOR RATES CATEGORIES
            s1[i][j] = C.HEURE_COPY;
            j++;
            s1[i][j] = C.EJ;
            j++;//EJ
            s1[i][j] = "" + C.ISAHA;
            j++;//ISAHA
            s1[i][j] = C.DATE_TIME_CIS;
            j++;
        }

        // Headers label cells by position only: header k titles the k-th value written in the
        // loop, whatever field it came from.
        jTable.setModel(new javax.swing.table.DefaultTableModel(s1,
                new String[]{
                    "GENERAL", "TYPE", "RNUM", "RT COUNTER", "CLIENTSTIN", "DATE_TIME_SDC", "MRC ", "RECEIPT_SIGNATURE", "TAXE_RATE_A", "TAXE_RATE_B", "TOTAL_A", "TOTAL_B", "TOTAL_C ", "TOTAL_D", "TAXE_A", "TAXE_B", "TAXE_C", "TAXE_D", "INTERNAL_DATA", "EJ ", "ISAHA", "DATE_TIME_CIS"
                }));
        jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Under AUTO_RESIZE_ALL_COLUMNS this width is a starting share that the table adjusts when
        // it fits columns to the view.
        jTable.getColumnModel().getColumn(4).setPreferredWidth(100);
        jTable.doLayout();
        jTable.validate();
        return jTable;
    }

    /**
     * Builds the six-column table of transfer state: IDs, received time, the XML and the sync time
     * and response.
     */
    public static JTable makeRecJtableSmall(LinkedList<RRA_RECORD> reclist) {
        JTable jTable = new JTable();

        int linge = reclist.size();
        // Seven slots per row with six written, so the last slot stays null.
        String s1[][] = new String[linge][7];

        for (int i = 0; i < linge; i++) {
            RRA_RECORD C = reclist.get(i);
            int j = 0;
            s1[i][j] = "" + C.ID;
            j++;
            s1[i][j] = "" + C.ID2;
            j++;
            s1[i][j] = C.RECEIVED_TIME;
            j++;
            s1[i][j] = "" + C.XML_FILE;
            j++;
            s1[i][j] = "" + C.SYNCED_TIME;
            j++;
            s1[i][j] = C.SYNCED_RESPONSE;
        }

        jTable.setModel(new javax.swing.table.DefaultTableModel(s1,
                new String[]{
                    "ID", "ID2", "RECEIVED_TIME", "XML_FILE", "SYNCED_TIME", "SYNCED_RESPONSE"
                }));
        jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);

        jTable.doLayout();
        jTable.validate();
        return jTable;
    }

    /**
     * Builds a five-column table from Imyobo entries: transaction number, the XML to send, status,
     * client ID and received time.
     */
    public static JTable makeJtableImyoboBK(LinkedList<Imyobo> reclist) {
        JTable jTable = new JTable();

        int linge = reclist.size();
        String s1[][] = new String[linge][6];

        for (int i = 0; i < linge; i++) {
            Imyobo C = reclist.get(i);
            int j = 0;

            s1[i][j] = "" + C.numTrans;
            j++;
            s1[i][j] = C.toSendXml;
            j++;
            s1[i][j] = "" + C.status;
            j++;
            s1[i][j] = "" + C.idClient;
            j++;
            s1[i][j] = C.receivedTime;

            // Prints every row's XML to standard output while the table is built.
            System.out.println(" doitdoit " + C.toSendXml);
        }

        jTable.setModel(new javax.swing.table.DefaultTableModel(s1,
                new String[]{
                    "ID", "TRANSACTION XML", "STATUS", "ID CLEINT", "TIME"
                }));
        jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);

        jTable.doLayout();
        jTable.validate();
        return jTable;
    }

    /**
     * Builds the error view from receipt records; the headers rename fields by position, so
     * SYNCED_RESPONSE shows under METHODE and XML_FILE under DETAIL.
     */
    public static JTable makeRecJtableError(LinkedList<RRA_RECORD> reclist) {
        JTable jTable = new JTable();

        int linge = reclist.size();
        String s1[][] = new String[linge][6];

        for (int i = 0; i < linge; i++) {
            RRA_RECORD C = reclist.get(i);
            int j = 0;

            s1[i][j] = "" + C.ID;
            j++;
            s1[i][j] = C.SYNCED_RESPONSE;
            j++;
            s1[i][j] = "" + C.SYNCED_TIME;
            j++;
            s1[i][j] = "" + C.XML_FILE;
            j++;
            s1[i][j] = C.RECEIVED_TIME;

            System.out.println(" doitdoit " + C.XML_FILE);
        }

        jTable.setModel(new javax.swing.table.DefaultTableModel(s1,
                new String[]{
                    "ID", "METHODE", "ERROR", "DETAIL", "TIME"
                }));
        jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);

        jTable.doLayout();
        jTable.validate();
        return jTable;
    }

    /**
     * Builds a 19-column table from importation records, one value per header in the same order.
     */
    public static JTable makeRecJtableImports(LinkedList<RECV_IMPORTATION> recListImports) {
        JTable jTable = new JTable();

        int linge = recListImports.size();
        String s1[][] = new String[linge][19];

        for (int i = 0; i < linge; i++) {
            RECV_IMPORTATION C = recListImports.get(i);
            int j = 0;
            s1[i][j] = "" + C.operationCd2;
            j++;
            s1[i][j] = C.supplierNm2;
            j++;
            s1[i][j] = C.itemNm2 + "";
            j++;
            s1[i][j] = C.qtyDb + "";
            j++;
            s1[i][j] = C.invAmtFcx2db + "";
            j++;
            s1[i][j] = C.invCurRate2db + "";
            j++;
            s1[i][j] = C.SYNCED_RESPONSE;
            j++;
            s1[i][j] = C.SYNCED_TIME;
            j++;
            s1[i][j] = C.RECEIVED_TIME;
            j++;
            s1[i][j] = C.LOADED;
            j++;
            s1[i][j] = C.TAKEN;
            j++;
            s1[i][j] = C.hscd2;
            j++;
            s1[i][j] = C.supplier_reference_id;
            j++;
            s1[i][j] = C.XML_FILE;
            j++;
            s1[i][j] = C.INVCURCD + "";
            j++;
            s1[i][j] = C.netWtdb + "";
            j++;
            s1[i][j] = C.itemSeq2 + "";
            j++;
            s1[i][j] = C.DCLRTDATE;
            j++;
            s1[i][j] = C.SEND_IMPORT_XML;
            System.out.println(" doitdoit " + C.XML_FILE);

        }

        jTable.setModel(new javax.swing.table.DefaultTableModel(s1,
                new String[]{
                    "OPERATIONCD", "SUPPLIERNAME", "ITEMNAME", "QTY", "INVAMTFCX", "INVCURRATE", "SYNCED_RESPONSE", "SYNCED_TIME", "RECEIVED_TIME", "LOADED", "TAKEN", "HSCODE", "SUPPLIER REFERENCE ID", "XML FILE", "INVCURCD", "NET WEIGHT", "ITEM SEQUENCE", "DCLRTDATE", "SEND_IMPORT_XML"
                }));
        jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);

        jTable.doLayout();
        jTable.validate();
        return jTable;
    }

    /**
     * Builds a ten-column table from purchase records keyed by ID2, ending with the XML kept for
     * resending.
     */
    public static JTable makeRecJtablePurchase(LinkedList<RRA_RECORD> reclist) {
        JTable jTable = new JTable();

        int linge = reclist.size();
        String s1[][] = new String[linge][10];

        for (int i = 0; i < linge; i++) {
            RRA_RECORD C = reclist.get(i);
            int j = 0;
            s1[i][j] = "" + C.ID2;
            j++;
            s1[i][j] = C.TIN;
            j++;
            s1[i][j] = "" + C.XML_FILE;
            j++;
            s1[i][j] = "" + C.XML_FILE_ITEM;
            j++;
            s1[i][j] = C.SYNCED_RESPONSE;
            j++;
            s1[i][j] = C.SYNCED_TIME;
            j++;
            s1[i][j] = C.TAKEN;
            j++;
            s1[i][j] = C.LOADED;
            j++;
            s1[i][j] = C.RECEIVED_TIME;
            j++;
            s1[i][j] = C.SEND_PURCHASE_XML;
            System.out.println(" doitdoit " + C.XML_FILE);
        }

        jTable.setModel(new javax.swing.table.DefaultTableModel(s1,
                new String[]{
                    "IDPURCHASE", "TINSUPPLIER", "XML_PURCHASE", "XML_PURCHASE_ITEM", "SYNCED_RESPONSE", "SYNCED_TIME", "TAKEN", "LOADED", "RECEIVED_TIME", "SEND_PURCHASE_XML"
                }));
        jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);

        jTable.doLayout();
        jTable.validate();
        return jTable;
    }

    /**
     * Builds the check table; by position ID2 shows under DATE, SYNCED_RESPONSE under RESULTAT and
     * XML_FILE under LOCAL.
     */
    public static JTable makeRecJtableCheck(LinkedList<RRA_RECORD> reclist) {
        JTable jTable = new JTable();

        int linge = reclist.size();
        String s1[][] = new String[linge][6];

        for (int i = 0; i < linge; i++) {
            RRA_RECORD C = reclist.get(i);
            int j = 0;

            s1[i][j] = "" + C.ID2;
            j++;
            s1[i][j] = C.SYNCED_RESPONSE;
            j++;
            s1[i][j] = "" + C.SYNCED_TIME;
            j++;
            s1[i][j] = "" + C.XML_FILE;
            j++;
            s1[i][j] = C.RECEIVED_TIME;
            System.out.println(" doitdoit " + C.XML_FILE);

        }

        jTable.setModel(new javax.swing.table.DefaultTableModel(s1,
                new String[]{
                    "DATE", "RESULTAT", "COMPARE", "LOCAL", "TIME"
                }));
        jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);

        jTable.doLayout();
        jTable.validate();
        return jTable;
    }

    /**
     * Attaches a listener that turns any click on a selected row into an option dialog and runs
     * the chosen action for that row.
     */
    public void onClickLine() {
        recJTable.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // getSelectedRow returns -1 when nothing is selected, in which case the click is
                // ignored.
                if (recJTable.getSelectedRow() != -1) {
                    // Ask user to select an option
                    String choice = (String) JOptionPane.showInputDialog(null,
                            "OPTIONS", "DATA", JOptionPane.QUESTION_MESSAGE,
                            null, new String[]{"VIEW", "REPUSH", "REPUSH_BULK", "NOACTION"}, "VIEW");
                    String response = "";

                    if (choice != null) {
                        // Importation rows come from recListImports and only VIEW and REPUSH act
                        // on them; REPUSH_BULK or NOACTION do nothing here.
                        if (TABLE.equals("STRU_IMPORTATION")) {
                            // Row index n maps to element n of recListImports, as no sorter
                            // reorders the view.
                            RECV_IMPORTATION record = recListImports.get(recJTable.getSelectedRow());
                            if (choice.equals("VIEW")) {
                                String toView = record.XML_FILE;
                                // A row whose check field is SYNCED_RESPONSE shows the XML kept
                                // for sending instead of the received XML file.
                                if (record.check.equals("SYNCED_RESPONSE")) {
                                    toView = record.SEND_IMPORT_XML;
                                }
                                // Puts a line break where two tags are separated by exactly five
                                // spaces, before showResponse also splits adjacent tags.
                                showResponse(toView.replaceAll(">     <", "> \n <"));
                            } else if (choice.equals("REPUSH")) {

                                // The reply is shown even when empty, which happens when the row
                                // is already synced or loaded.
                                response = repushImportItem(record).replaceAll(">     <", "> \n <");
                                showResponse(response);

                            }

                        } else if (recList != null) {
                            // For every other table the row is read from recList, so this branch
                            // needs a frame built from receipt records.
                            RRA_RECORD record = recList.get(recJTable.getSelectedRow());
                            if (choice.equals("VIEW")) {
                                showResponse(record.XML_FILE);
                            } else if (choice != null && choice.contains("REPUSH")) {
                                // Bulk resend is only for tables other than purchases and
                                // importations; a STRU_PURCHASE click on REPUSH_BULK falls through
                                // to the single repushPurchase call.
                                if (!TABLE.equals("STRU_PURCHASE")
                                        && !TABLE.equals("STRU_IMPORTATION")
                                        && choice.contains("REPUSH_BULK")) {
                                    // Default batch size if the input is not a number or the
                                    // dialog is cancelled, as parseInt of null also throws
                                    // NumberFormatException.
                                    int fetchPush = 5;
                                    try {
                                        fetchPush = Integer.parseInt(JOptionPane.showInputDialog(recList.size() + " table size  ---  >FETCH SIZE", "" + fetchPush));

                                    } catch (NumberFormatException nbe) {
                                        System.err.println(" not a number " + nbe);
                                    }

                                    String bulk = "";
                                    int minId = Integer.MAX_VALUE;
                                    int maxId = Integer.MIN_VALUE;

                                    // Takes the first rows of the list, not the selected row: for
                                    // IDs 12, 10, 15 and a fetch size of 5, all three XML files
                                    // are joined and the range is 10 to 15.
                                    for (int i = 0; i < Math.min(fetchPush, recList.size()); i++) {

                                        RRA_RECORD recordi = recList.get(i);

                                        bulk += recordi.XML_FILE;
                                        if (minId > recordi.ID) {
                                            minId = recordi.ID;
                                        }
                                        if (maxId < recordi.ID) {
                                            maxId = recordi.ID;
                                        }
                                    }
                                    // Shows the ID range before sending; the button pressed is not
                                    // read, so the send goes ahead either way. With a fetch size
                                    // of zero or less no row is read and the extremes of int are
                                    // shown.
                                    JOptionPane.showConfirmDialog(null, minId + " MIN   MAX " + maxId);
                                    // This literal comparison is always true, so the bulk repush
                                    // always goes through pushZenvenix.bandwa and the prompts in
                                    // the else branch are never shown.
                                    if ("_GHANA".equals("_GHANA")) {
                                        // Sends the joined XML with the client ID and user taken
                                        // from db.credentials.
                                        response = pushZenvenix.bandwa(0, "SEND_GRA_BACKEND_BETA", db.credentials.ID_CLIENT, bulk, "komera", 0, "", true, db.credentials.user, "PLACEHOLDER_SECRET");
                                    } else {
                                        String cisha = JOptionPane.showInputDialog("AVAILABLE API", "" + GuiSdc.ipRra);
                                        String ID_CLIENT = JOptionPane.showInputDialog("ID_CLIENT", "");
                                        response = pushXmlBulk2(
                                                bulk, SID, "MANUAL", TABLE, stat, conn,
                                                minId,
                                                maxId, soft, cisha, "", 0, ID_CLIENT);
                                    }

                                } else if (!TABLE.equals("STRU_PURCHASE")
                                        && !TABLE.equals("STRU_IMPORTATION")) {
                                    // A single row is pushed with its own ID as both ends of the
                                    // range.
                                    response = pushXml(record.XML_FILE, SID, "MANUAL", TABLE, stat, conn, record.ID, record.ID, soft);
                                } else if (TABLE.equals("STRU_PURCHASE")) {
                                    response = repushPurchase(record);
                                }
                                // Shows the combined request and reply; if no branch ran, the
                                // empty string is shown.
                                showResponse(response);

                            }
                        }
                    }
                }
            }

            // MouseListener requires all five methods; only mouseClicked acts.
            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent ae) {
            }
        });

    }

    /**
     * Puts a line break between every pair of adjacent tags so the XML reads line by line in a 600
     * by 500 scrolled text area.
     */
    void showResponse(String response) {
        JScrollPane sr = new JScrollPane(new JTextArea("" + (response.replaceAll("><", "> \n <"))));
        sr.setPreferredSize(new Dimension(600, 500));
        JOptionPane.showMessageDialog(null, sr);
    }

    /**
     * Removes quote and ampersand characters from request text. Example: O'Neil & Co becomes
     * O`Neil   Co, the single quote turning into a backtick and the ampersand into a space.
     */
    public static String cleanText(String txt) {
        String danger = "\"";
        txt = txt.replaceAll("'", "`");
        // The three escaped characters are replaced only when they appear together in this order.
        txt = txt.replaceAll("\u00ef\u00bb\u00bf", " ");
        txt = txt.replaceAll("&", " ");
        txt = txt.replaceAll(danger, " ");
        return txt;

    }

    /**
     * Resends one importation item according to its check field and returns the XML sent plus a
     * separator plus the reply; it returns an empty string when nothing is sent.
     */
    String repushImportItem(RECV_IMPORTATION record) {
        String response = "";
        try {
            // A new Statement is made from conn on every call and stored in the shared field,
            // replacing any earlier one.
            stat = conn.createStatement();

            // Rows checked on SYNCED_RESPONSE are resent only when the response is not SUCCESS and
            // the stored XML is not the text EMPTY.
            if (record.check.equals("SYNCED_RESPONSE")) {
                if (!record.SYNCED_RESPONSE.equals("SUCCESS")) {//NOT SYNCED YET
                    if (!record.SEND_IMPORT_XML.equals("EMPTY")) {//TO SEND NOT EMPTY
                        response = record.SEND_IMPORT_XML + " \n /////////////////////" + "+" + record.check + "+///////////////////////" + repushXmlImportation(
                                record.SEND_IMPORT_XML, SID, "MANUAL", stat, conn, record.operationCd2, record.itemSeq2, soft, record.check);
                    }
                } else {

                    // An already synced row only shows a message, so the caller displays an empty
                    // reply.
                    JOptionPane.showMessageDialog(null, record.operationCd2 + " FOR " + record.supplierNm2 + "\n IS ALREADY SYNCED . . . ");
                }
            } else if (record.check.equals("LOADED")) {
                if (!record.LOADED.equals("YES")) {//NOT LOADED YET
                    // For the LOADED check the XML is rebuilt from the record with the software's
                    // ssnSkmm instead of a stored copy.
                    String xmlTosend = record.getLoadedToSendRRA(soft.ssnSkmm);
                    response = xmlTosend + " \n /////////////////////" + "+" + record.check + "+///////////////////////" + repushXmlImportation(
                            xmlTosend, SID, "MANUAL", stat, conn, record.operationCd2, record.itemSeq2, soft, record.check);
                } else {

                    JOptionPane.showMessageDialog(null, record.operationCd2 + " FOR " + record.supplierNm2 + "\n IS ALREADY LOADED . . . ");
                }
            }
        } catch (SQLException ex) {
            // Only a failure to create the Statement is caught here, and it leaves the reply
            // empty.
            System.err.println("ikibazo " + ex);
            Eye.ish_logger.Log("FAILED INITIATE DB STATE<br>" + ex, Level.SEVERE, className);
        }
        return response;

    }

    /**
     * Resends one purchase according to its check field; a check value other than LOADED or
     * SYNCED_RESPONSE returns ALL GOOD without sending.
     */
    String repushPurchase(RRA_RECORD record) {
        String response = "";
        String xmlTosend = "";
        // LOADED rows are rebuilt with getXmlToSendPurchase and resent unless LOADED is already
        // YES.
        if (record.check.equals("LOADED")) {
            if (!record.LOADED.equals("YES")) {
                xmlTosend = record.getXmlToSendPurchase(soft.ssnSkmm);
                response = xmlTosend + " \n ///////////////////" + record.check + "////////////////////////" + repushXmlPurchase(
                        xmlTosend, SID, "MANUAL", TABLE, stat, conn, record.ID2, soft, record.check
                );
            } else {
                JOptionPane.showMessageDialog(null, record.ID2 + " IS ALREADY LOADED . . . ");
            }
        } else if (record.check.equals("SYNCED_RESPONSE")) {
            // For this check the row counts as synced when SYNCED_RESPONSE is YES, and a stored
            // XML of EMPTY sends nothing.
            if (!record.SYNCED_RESPONSE.equals("YES")) {
                if (!record.SEND_PURCHASE_XML.equals("EMPTY")) {
                    // The stored purchase XML is resent with a leading row tag, and only the reply
                    // is returned, not the XML.
                    xmlTosend = "<row>" + record.SEND_PURCHASE_XML;
                    response = repushXmlPurchase(
                            xmlTosend, SID, "MANUAL", TABLE, stat, conn, record.ID2, soft, record.check
                    );
                }
            } else {
                JOptionPane.showMessageDialog(null, record.ID2 + " IS ALREADY SYNCED . . . ");
            }
        } else {
            response = " ALL GOOD";
        }
        return response;
    }
    /**
     * Builds, cleans and sends one importation request, returning NA when makeRequest2 gives null
     * and otherwise the reply or the error text.
     */
    public static String repushXmlImportation(String xmlToSend, String SID, String user, Statement stat, Connection conn, String operationCd, int itemSeq, SDC_SOFT_SKMM soft, String check) {
        String toSend = SYNC_DATA_INJECTION.makeRequest2(SID, xmlToSend, user, soft.tinSkmm, soft.ssnSkmm, soft.BRANCHCODE);
        toSend = cleanText(toSend);
        String response = "NA";
        System.out.println("to send:\n" + toSend);
        if (toSend != null) {
            try {
                // Any Throwable during the send becomes a reply text starting with SID, so callers
                // always get a string back.
                response = CommRRA.koherezaEBM(GuiSdc.ipRra, toSend, soft, conn);

            } catch (Throwable t) {
                response = SID + " repushXmlImportation catch \n" + t;

            }
            System.out.println("response " + response);

            // A reply containing SUCCESS anywhere marks the item by operation code and item
            // sequence; the check value picks the sent flag or the loaded flag.
            if (response.contains("SUCCESS")) {
                System.out.println(check + " ++ndinjiye updateimportation");
                boolean updated;
                if (check.equals("SYNCED_RESPONSE")) {
                    updated = SYNC_DATA_INJECTION.UPDATESENDIMPORTATION(
                            operationCd, itemSeq, stat);
                } else {
                    updated = SYNC_DATA_INJECTION.UPDATESENDIMPORTATIONLOADED(
                            operationCd, itemSeq, stat);
                }
                System.out.println("updated " + updated);

            }

        }

        return response;
    }

    /**
     * Same flow as repushXmlImportation for a purchase, marking it by purchase ID through conn
     * when the reply contains SUCCESS.
     */
    public static String repushXmlPurchase(String xmlToSend, String SID, String user, String TABLE, Statement stat, Connection conn, String idpurchase, SDC_SOFT_SKMM soft, String check) {

        String toSend = SYNC_DATA_INJECTION.makeRequest2(SID, xmlToSend, user, soft.tinSkmm, soft.ssnSkmm, soft.BRANCHCODE);
        toSend = cleanText(toSend);
        String response = "NA";
        System.out.println("to send:\n" + toSend);
        if (toSend != null) {
            try {

                response = CommRRA.koherezaEBM(GuiSdc.ipRra, toSend, soft, conn);

            } catch (Throwable t) {
                response = SID + " repushXmlPurchase catch \n" + t;

            }
            System.out.println("response " + response);

            if (response.contains("SUCCESS")) {
                System.out.println("ndinjiye updatepurchase");

                // LOADED uses UPDATEPURCHASELIVE; any other check value uses UPDATEPURCHASELIVE2.
                if (check.equals("LOADED")) {
                    SYNC_DATA_INJECTION.UPDATEPURCHASELIVE(idpurchase, conn);
                } else {
                    SYNC_DATA_INJECTION.UPDATEPURCHASELIVE2(idpurchase, conn);

                }

            }

        }
        return response;

    }

    /**
     * Pushes one receipt range: it records an operation under a key, writes the operation ID into
     * the XML, tags the receipt with the key, sends, and marks success by that key.
     */
    String pushXml(String xmlToSend, String SID, String user, String TABLE, Statement stat, Connection conn, int id_min, int id_max, SDC_SOFT_SKMM soft) {
        // Date.toString has one-second resolution, so the key depends on the current second and
        // the software's ssnSkmm.
        String keyIdInvoice = new Date() + soft.ssnSkmm;
        SYNC_DATA_INJECTION.insertOperation(
                TABLE,
                id_min, id_max,
                keyIdInvoice, conn);
        // Must run after insertOperation, since the operation ID is looked up by the key just
        // stored.
        int id_op = SYNC_DATA_INJECTION.getIdOperation(keyIdInvoice, stat);
        System.out.println(keyIdInvoice + " id_op " + id_op);
        // Every <rptNo>XXX</rptNo> placeholder gets the operation ID; with ID 42 it becomes
        // <rptNo>42</rptNo>. XML without the placeholder is left unchanged.
        xmlToSend = xmlToSend.replace("<rptNo>XXX</rptNo>", "<rptNo>" + id_op + "</rptNo>");
        // The key goes on the receipt row at id_min, which is what updateReceiptSuccess later
        // matches on.
        SYNC_DATA_INJECTION.updateReceiptKey(
                TABLE, "ID_RECEIPT", id_min, keyIdInvoice, conn);
        // Partial refund XML is sent under its own request kind, chosen before the request is
        // built.
        if (xmlToSend.contains("TRNPARTIALREFUND")) {
            SID = "SEND_PARTIALREFUND";
        }
        String toSend = SYNC_DATA_INJECTION.makeRequest2(SID, xmlToSend, user, soft.tinSkmm, soft.ssnSkmm, soft.BRANCHCODE);
        toSend = cleanText(toSend);
        // Lets the user change text in the request before sending; a blank or cancelled answer
        // skips it.
        String tochange = JOptionPane.showInputDialog("TO CHANGE");
        String response = "NA";

        if (toSend != null) {
            // Only answers longer than five characters that appear in the request lead to the
            // replacement prompt.
            if (tochange != null && tochange.length() > 5 && toSend.contains(tochange)) {
                String tochangeBy = JOptionPane.showInputDialog(tochange + " CHANGE BY ");
                // replaceAll treats both answers as a regular expression and a replacement, so
                // characters such as a dot or a dollar sign carry regex meaning.
                toSend = toSend.replaceAll(tochange, tochangeBy);
            }

            try {
                // The two literals are equal, so the request always goes to CommGRA.testWebPWD and
                // the other branch does not run.
                if ("_GHANA".equals("_GHANA")) {
                    response = CommGRA.testWebPWD(GuiSdc.ipRra, toSend);
                    System.out.println(GuiSdc.ipRra + " LOCAL re sp " + response);
                } else {
                    response = CommRRA.koherezaEBM(GuiSdc.ipRra, toSend, soft, conn);
                }
            } catch (Throwable t) {
                response = SID + "getNotSyncedData catch " + t;
            }
            System.out.println("response " + response);

            // A reply containing SUCCESS marks every receipt carrying this key as SUCCESS; any
            // other reply leaves the rows as they were.
            if (response.contains("SUCCESS")) {
                System.out.println("ndinjiye updateReceiptSuccess");
                SYNC_DATA_INJECTION.updateReceiptSuccess(
                        TABLE, "SUCCESS", keyIdInvoice, conn);

            }

        }
        // Returns the cleaned request, a separator line and the reply, for showResponse to
        // display.
        return toSend + " \n /////////////////////////////////////////////" + response;
    }

    /**
     * Bulk version of pushXml: the whole ID range from id_min to id_max is tagged with one key,
     * the joined XML is sent in one request and the reply is applied per row or to all rows.
     */
    public static String pushXmlBulk2(String xmlToSend, String SID, String user, String TABLE, Statement stat, Connection conn, int id_min, int id_max, SDC_SOFT_SKMM soft, String cisha, String keys, int sleepTime, String ID_CLIENT) {
        String keyIdInvoice = new Date() + soft.ssnSkmm;
        SYNC_DATA_INJECTION.insertOperation(
                TABLE,
                id_min, id_max,
                keyIdInvoice, conn);
        int id_op = SYNC_DATA_INJECTION.getIdOperation(keyIdInvoice, stat);
        System.out.println(keyIdInvoice + " id_op " + id_op);
        xmlToSend = xmlToSend.replace("<rptNo>XXX</rptNo>", "<rptNo>" + id_op + "</rptNo>");
        // Note the argument order, id_max before id_min, when tagging the range with the key.
        SYNC_DATA_INJECTION.updateReceiptKeyBulk(
                TABLE, "ID_RECEIPT", id_max, id_min, keyIdInvoice, conn);
        if (xmlToSend.contains("TRNPARTIALREFUND")) {
            SID = "SEND_PARTIALREFUND";
        }
        String toSend = SYNC_DATA_INJECTION.makeRequest2(SID, xmlToSend, user, soft.tinSkmm, soft.ssnSkmm, soft.BRANCHCODE);
        toSend = cleanText(toSend);
        String response = "NA";
        // Receipt and receipt item requests are also written to a file named after SID in the
        // working directory, replacing any earlier file of that name.
        if (SID.equals("SEND_RECEIPT")) {
            create_files(toSend, "IMYOBO_BULK_" + SID + ".txt");
        }
        if (SID.equals("SEND_RECEIPTITEM")) {
            create_files(toSend, "IMYOBO_BULK_" + SID + ".txt");
        }
        if (toSend != null) {
            try {
                // The first literal test holds, so the bulk always goes through
                // pushZenvenix.bandwa and cisha is not used.
                if ("_GHANA".equals("_GHANA") || "_GHANA".equals("_BURUNDI")) {
                    response = pushZenvenix.bandwa(0, "SEND_GRA_BACKEND_BETA", ID_CLIENT, toSend, "komera", 0, "", true, user, "PLACEHOLDER_SECRET");
                    System.out.println("response Sample  " + response);
                } else {
                    response = CommRRA.koherezaEBM(cisha, toSend, soft, conn);

                }
            } catch (Exception t) {
                // Only Exceptions are turned into a reply text here, unlike the single-row paths
                // that catch any Throwable.
                response = SID + " getNotSyncedData catch " + t;
            }
            boolean rebaNetwork = false;
            // Both literal tests hold, so this condition is false and the reply is always handled
            // in the else branch below.
            if (!"_GHANA".equals("_GHANA") && !"_GHANA".equals("_BURUNDI")) {
                if (response.contains("SUCCESS")) {
                    System.out.println("ndinjiye updateReceiptSuccess");
                    SYNC_DATA_INJECTION.updateReceiptSuccess(
                            TABLE, "SUCCESS", keyIdInvoice, conn);

                } else if (response.contains("Invoice Already Exist")) {
                    System.out.println("ndinjiye exist");
                    SYNC_DATA_INJECTION.updateReceiptSuccess(
                            TABLE, "EXIST", keyIdInvoice, conn);

                }
            } else {
                // A reply containing ERROR is handled row by row even if it also contains SUCCESS,
                // so those two cases never both apply.
                if (response.contains("ERROR")) {
                    // Each </row> block carries the result of one invoice
                    String[] spp = response.split("</row>");
                    for (String line : spp) {
                        System.out.println("linelineline " + line);
                        // Example: a reply
                        // <row><invId>7</invId><response>ERROR</response><MSG>bad</MSG></row>
                        // splits into the row for invoice 7 and a trailing piece without invId,
                        // which is skipped.
                        if (line != null && line.contains("invId")) {
                            String responseONE = Igicu.getTagValue("response", line);
                            int ID = Igicu.getTagValueInteger("invId", line);
                            // Single quotes are removed from the message before it is stored.
                            String MSG_ONE = Igicu.getTagValue("MSG", line).replaceAll("'", "");
                            String ttable = "INVOICE";
                            // Any table name containing REFUND looks its IDs up as refunds; all
                            // others as invoices.
                            if (TABLE.contains("REFUND")) {
                                ttable = "REFUND";
                            }
                            // Maps the invoice ID from the reply to the local row ID, which is
                            // then used for the per-row update.
                            int _ID_EXT = RRA_DB.getJoinerIdN(stat, "N", ttable, ID);
                            SYNC_DATA_INJECTION.updateReceiptGH_ID(TABLE, responseONE, MSG_ONE, _ID_EXT, conn);
                        } else {
                            System.err.println(" umwuka continue ");
                        }
                    }
                } else if (response.contains("SUCCESS")) {
                    // With no ERROR, a reply containing SUCCESS marks all rows under the key as
                    // SUCCESS.
                    System.out.println("ndinjiye updateReceiptSuccess");
                    SYNC_DATA_INJECTION.updateReceiptSuccess(
                            TABLE, "SUCCESS", keyIdInvoice, conn);

                } else if (response.contains("Invoice Already Exist")) {
                    // An existing-invoice reply marks the whole key as EXIST so those rows count
                    // as handled.
                    System.out.println("ndinjiye exist");
                    SYNC_DATA_INJECTION.updateReceiptSuccess(
                            TABLE, "EXIST", keyIdInvoice, conn);

                } else {
                    System.out.println("keyskeys " + keys);
                    rebaNetwork = true;
                    // Any other reply sends an errorEye alert carrying the reply text; no row is
                    // updated.
                    new errorEye(soft.ssnSkmm, "FAIL_TO_PUSH_BULK_ALL_URL_UNVAILABLE", GuiSdc.version, "RESPONSE CALL GRA TEAM ", " " + response, Constants.DEV_EMAIL_ALERT);
                    sleepTime = 60;//security waiting time

                }

            }

        }
        // Returns the cleaned request, a separator line and the reply.
        return toSend + " \n /////////////////////////////////////////////" + response;
    }

    /**
     * Writes the text and a line separator to the named file, creating it or truncating it; open
     * errors are only printed.
     */
    public static void create_files(String data, String fileName) {
        String izina = fileName;
        File f = new File(izina);
        // The PrintWriter flushes on println and is closed by the try block, and it does not throw
        // on write errors, so only the failure to open the file reaches the catch.
        try (PrintWriter sorti = new PrintWriter(new FileWriter(f), true)) {

            sorti.println(data);

        } catch (IOException er) {

            System.err.println("ERROR : >>>>>" + er);
        }
    }

}
