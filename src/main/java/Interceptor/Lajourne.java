package Interceptor;

import HTTP_URL.Igicu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import sdc.main.SDC_DB;

public class Lajourne extends JFrame implements ActionListener {

    JButton sdc_zd, sdc_data, rra_n, //
            call_inv_response, call_ref_response, //
            reversible, sdc_error, error_cis, //
            sdc_fagiture, sdc_urutonde, //
            invoice, invoice_list, refund, refund_list, //
            all_calls, open_calls, //
            sdc_sync_inv, sdc_sync_ref, sdc_sync_inv_list, sdc_sync_ref_list;
    JButton backendInvoice, backendRefund,
            mivoliaInvoice, mivoliaRefund,
            intercepted, mysqlAudit, sqlAudit, oracleAudit, csvAudit, SUMMARY_LABEL;
    JTextField time_start, time_end;
    JLabel helloVSDC;
    JRadioButton all, success, failed, pending;
    JTable jTable;
    boolean isMysql = true;
    Connection sdConn;
    int node;
    Container content;
    Color[][] cellColors;

    /**
     * makeAudit runs before content is set, so getPath would see a null parent during the first
     * audit. The radio and CSV actions run against the sdc connection.
     */
    public Lajourne(Connection mysql, Connection sdc, Connection app, boolean isMysql, int node, Container content, String start, String end) {
        this.isMysql = isMysql;
        draw(start, end);
        makeAudit(mysql, sdc, app, node);
        sdConn = sdc;
        this.node = node;
        this.content = content;
    }

    /**
     * This constructor builds the panels without showing the frame and prints the issue HTML, for
     * use without the window.
     */
    public Lajourne(Connection sdc, int node, String start, String end) {
        this.isMysql = false;
        System.out.println("---hhhhhhhha------");
        draw2(start, end);
        makeAuditONE(sdc, node);
        System.out.println("---------" + mpaIssues());
    }

    public Lajourne(Connection sdc, int node, Container content, String start, String end) {
        this.isMysql = false;
        draw(start, end);
        makeAuditONE(sdc, node);
        sdConn = sdc;
        this.node = node;
        this.content = content;
    }
    String mytin = "";
    JList ibikorwa;

    private void makeAudit(Connection mysql, Connection sdc1, Connection app, int node) {
        try {

            Statement stateMysqlOuter = mysql.createStatement();
            Statement stateMysqlInner = mysql.createStatement();
            Statement stateMysqlInner2 = mysql.createStatement();
            Statement stateAppOuter = app.createStatement();
            Statement stateAppInner = app.createStatement();
            Statement stateSdcOuter = sdc1.createStatement();
            Statement stateSdcInner = sdc1.createStatement();
            mytin = SDC_DB.getparamOne("tin", sdc1, stateSdcOuter);

            String sql2Old = " INSERT INTO WEB.sdc_response ( NUM, YSDCID, YSDCINTDATA, YSDCREGSIG, YSDCRECNUM, YSDCITEMS,YSDCMRCTIM,YSDCMRC,YSDSTATUS,INVOICE_AMOUNT,VCIS_DB_INVOICE,YSDCTIME)";
            PreparedStatement psInsert = mysql.prepareStatement(sql2Old + "  values (?,?,?, ?,?,?, ?,?,?,?,?,?)");

            updateJourney(stateMysqlOuter, stateMysqlInner, stateMysqlInner2, stateAppOuter, stateAppInner, stateSdcOuter, stateSdcInner, mytin, psInsert, node, "", new LinkedList<>(), sdc1);

            onClickLine();
        } catch (SQLException ex) {
            Logger.getLogger(Lajourne.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void makeAuditONE(Connection sdc1, int node) {
        try {

            Statement stateMysqlOuter = sdc1.createStatement();
            Statement stateMysqlInner = sdc1.createStatement();
            Statement stateMysqlInner2 = sdc1.createStatement();
            Statement stateAppOuter = sdc1.createStatement();
            Statement stateAppInner = sdc1.createStatement();
            Statement stateSdcOuter = sdc1.createStatement();
            Statement stateSdcInner = sdc1.createStatement();
            mytin = SDC_DB.getparamOne("tin", sdc1, stateSdcOuter);

            String sql2Old = " INSERT INTO WEB.sdc_response ( NUM, YSDCID, YSDCINTDATA, YSDCREGSIG, YSDCRECNUM, YSDCITEMS,YSDCMRCTIM,YSDCMRC,YSDSTATUS,INVOICE_AMOUNT,VCIS_DB_INVOICE,YSDCTIME)";
            PreparedStatement psInsert = sdc1.prepareStatement(sql2Old + "  values (?,?,?, ?,?,?, ?,?,?,?,?,?)");

            updateJourney(stateMysqlOuter, stateMysqlInner, stateMysqlInner2, stateAppOuter, stateAppInner, stateSdcOuter, stateSdcInner, mytin, psInsert, node, "", new LinkedList<>(), sdc1);

            onClickLine();
        } catch (SQLException ex) {
            Logger.getLogger(Lajourne.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void draw(String start, String end) {
        Container content = getContentPane();
        JPanel mainPanel = new JPanel();
        mainPanel.setPreferredSize(new Dimension(1100, 700));

        mainPanel.add(makeNorthernPart(start, end));
        mainPanel.add(lePanierDuSud());
        mainPanel.add(latable());
        content.add(mainPanel);
        sync();
        csv();
        intercept();
        summary();
        setSize(1200, 700);
        // mytin is still "" here because the audit runs after draw, so the title has no TIN
        // prefix.
        setTitle(mytin + "ISHYIGA VSDC-VCIS JOURNEY");
        setVisible(true);
    }

    private void draw2(String start, String end) {
        Container content = getContentPane();
        JPanel mainPanel = new JPanel();
        mainPanel.setPreferredSize(new Dimension(1100, 700));

        mainPanel.add(makeNorthernPart(start, end));
        mainPanel.add(lePanierDuSud());
        mainPanel.add(latable());
        content.add(mainPanel);
        sync();
        csv();
        intercept();
        summary();
    }

    JPanel latable() {
        jTable = new JTable();
        JPanel latable = new JPanel();
        latable.setPreferredSize(new Dimension(1200, 450));
        JScrollPane JC = new JScrollPane(jTable);
        JC.setPreferredSize(new Dimension(1050, 330));
        latable.add(JC);
        return latable;
    }

    JPanel makeNorthernPart(String start, String end) {
        time_start = new JTextField(start);
        time_end = new JTextField(end);
        JPanel time = new JPanel(new GridLayout(2, 1));

        time.add(time_start);
        time.add(time_end);

        intercepted = new JButton(" TENDANCE");
        JPanel lesTins = new JPanel();
        lesTins.add(new JLabel("AUTHORITY"));
        JScrollPane tinsScroll = new JScrollPane(intercepted);
        tinsScroll.setPreferredSize(new Dimension(150, 50));
        intercepted.setBackground(Color.YELLOW);
        lesTins.add(tinsScroll);

        SUMMARY_LABEL = new JButton("");
        JScrollPane namesScroll = new JScrollPane(SUMMARY_LABEL);
        namesScroll.setPreferredSize(new Dimension(150, 100));
        SUMMARY_LABEL.setBackground(new Color(155, 255, 255));
        JPanel lesNoms = new JPanel();
        lesNoms.add(new JLabel("SUMMARY"));
        lesNoms.add(SUMMARY_LABEL);

        helloVSDC = new JLabel("<html>   <TD>PROCESSOR</TD><TD>NA</TD>  </html>");
        Font monfont = new Font("Arial", Font.BOLD, 40);
        helloVSDC.setBackground(Color.pink);

        JPanel radio = RadioButton();
        JPanel leNord = new JPanel(new GridLayout(1, 5));
        leNord.setPreferredSize(new Dimension(900, 150));
        leNord.add(time);
        leNord.add(lesTins);
        leNord.add(lesNoms);
        leNord.add(helloVSDC);
        leNord.add(radio);
        return leNord;
    }

    public JPanel RadioButton() {

        all = new JRadioButton("ALL");
        all.setMnemonic(KeyEvent.VK_A);
        all.setActionCommand("ALL");

        success = new JRadioButton("SUCCESS");
        success.setMnemonic(KeyEvent.VK_S);
        success.setActionCommand("SUCCESS");

        failed = new JRadioButton("ERROR");
        failed.setMnemonic(KeyEvent.VK_F);
        failed.setActionCommand("ERROR");

        pending = new JRadioButton("PENDING");
        pending.setMnemonic(KeyEvent.VK_P);
        pending.setActionCommand("PENDING");

        all.setSelected(true);

        //Group the radio buttons.
        final ButtonGroup group = new ButtonGroup();
        group.add(all);
        group.add(success);
        group.add(failed);
        group.add(pending);

        //Register a listener for the radio buttons.
        all.addActionListener(this);
        success.addActionListener(this);
        failed.addActionListener(this);
        pending.addActionListener(this);

        JPanel radioPanel = new JPanel(new GridLayout(0, 1));
        radioPanel.add(all);
        radioPanel.add(success);
        radioPanel.add(failed);
        radioPanel.add(pending);
        // The radio panel is also added to the frame before being returned and added to the north
        // panel; Swing keeps only the last parent.
        add(radioPanel, BorderLayout.BEFORE_LINE_BEGINS);
        return radioPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String MODE = e.getActionCommand();
        lePanierDuSudUmweru();
        JOptionPane.showConfirmDialog(null, "SELECTED " + MODE);
        // MODE comes only from the four radio buttons' action commands, which are concatenated
        // into the SQL filter; "ALL" removes the filter.
        String STATUS_CALL = " AND STATUS_CALL='" + MODE + "'";
        if (MODE.equals("ALL")) {
            STATUS_CALL = "";
        }
        try {
            Statement stateMysqlOuter = sdConn.createStatement();
            Statement stateMysqlInner = sdConn.createStatement();
            Statement stateMysqlInner2 = sdConn.createStatement();
            Statement stateAppOuter = sdConn.createStatement();
            Statement stateAppInner = sdConn.createStatement();
            Statement stateSdcOuter = sdConn.createStatement();
            Statement stateSdcInner = sdConn.createStatement();

            String sql2Old = " INSERT INTO WEB.sdc_response ( NUM, YSDCID, YSDCINTDATA, YSDCREGSIG, YSDCRECNUM, YSDCITEMS,YSDCMRCTIM,YSDCMRC,YSDSTATUS,INVOICE_AMOUNT,VCIS_DB_INVOICE,YSDCTIME)";
            PreparedStatement psInsert = sdConn.prepareStatement(sql2Old + "  values (?,?,?, ?,?,?, ?,?,?,?,?,?)");

            // The node is the one the window was opened with, here and in csv.
            updateJourney(stateMysqlOuter, stateMysqlInner, stateMysqlInner2, stateAppOuter, stateAppInner, stateSdcOuter, stateSdcInner, mytin, psInsert, node, STATUS_CALL, new LinkedList<>(), sdConn);

            onClickLine();
        } catch (SQLException ex) {
            Logger.getLogger(Lajourne.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static String todaySingle() {
        Date toDay = new Date();
        // getYear counts from 1900, so 2000 + (getYear - 100) is the four-digit year; month and
        // day are zero-padded to give "yyyy-MM-dd".
        String year = "" + (2000 + (toDay.getYear() - 100));
        String mounth;
        if ((toDay.getMonth() + 1) < 10) {
            mounth = "0" + (toDay.getMonth() + 1);
        } else {
            mounth = "" + (toDay.getMonth() + 1);
        }
        String dd;
        if ((toDay.getDate()) < 10) {
            dd = "0" + (toDay.getDate());
        } else {
            dd = "" + (toDay.getDate());
        }
        return year + "-" + mounth + "-" + dd;
    }

    /**
     * Returns the millisecond part of a timestamp string, or 0 when there is no dot or the input
     * is null.
     */
    public static double getMillisec(String text) {
        if (text != null && text.contains(".")) {
            if (text.contains(".")) {
                // Fractional seconds are read from index 20 on, so the text must look like
                // "yyyy-MM-dd HH:mm:ss.f..." with the dot at index 19. Short fractions are
                // right-padded to three digits, so ".5" gives 500 and ".25" gives 250; longer
                // fractions are parsed as they stand.
                String ele = text.substring(20);
                if (ele.length() == 1) {
                    ele += "00";
                } else if (ele.length() == 2) {
                    ele += "0";
                }
                return Double.parseDouble(ele);
            }
            return 0;
        }
        return 0;
    }

    /**
     * Returns the elapsed milliseconds between two timestamp strings, or 0 when either does not
     * parse as a date.
     */
    public static double nb_joursBetweenToDate2(String debut, String fin) {

        Date Omega = mDateSt(fin);
        Date Alfa = mDateSt(debut);

        double omega = getMillisec(fin);
        double alfa = getMillisec(debut);
        if (Omega != null && Alfa != null) {
            // The result is in milliseconds: whole-second Date values plus the fractional part.
            // Example: "2020-01-01 10:00:00.1" to "2020-01-01 10:00:01.25" gives 1000 + 250 - 100
            // = 1150.
            return ((Omega.getTime() + omega) - (Alfa.getTime() + alfa));
        }
        return 0;
    }

    public static double DaysSec(long time) {
        // Integer division on long truncates before the widening to double, so 1999 gives 1.0.
        return time / 1000;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss..." by fixed offsets in the local time zone; strings shorter
     * than 20 characters give null, and non-digits at those offsets throw NumberFormatException.
     */
    public static Date mDateSt(String comingDate) {
        if (comingDate != null && comingDate.length() >= 20) {
            // Date's deprecated constructor takes the year minus 1900 and a 0-based month, which
            // is why 1900 and 1 are subtracted.
            int year = Integer.parseInt(comingDate.substring(0, 4)) - 1900;
            int mm = Integer.parseInt(comingDate.substring(5, 7)) - 1;
            int dd = Integer.parseInt(comingDate.substring(8, 10));
            int hh = Integer.parseInt(comingDate.substring(11, 13));
            int MM = Integer.parseInt(comingDate.substring(14, 16));
            int ss = Integer.parseInt(comingDate.substring(17, 19));

            return new Date(year, mm, dd, hh, MM, ss);
        }
        System.out.println("DATE FORMAT NOTE ACCEPTED " + comingDate);
        return null;
    }

    void lePanierDuSudUmweru() {
        sdc_zd.setBackground(Color.white);
        sdc_sync_inv.setBackground(Color.WHITE);
        sdc_sync_inv_list.setBackground(Color.WHITE);
        sdc_sync_ref.setBackground(Color.WHITE);
        sdc_sync_ref_list.setBackground(Color.WHITE);
        sdc_data.setBackground(Color.WHITE);
        rra_n.setBackground(Color.WHITE);
        call_inv_response.setBackground(Color.WHITE);
        call_ref_response.setBackground(Color.WHITE);
        reversible.setBackground(Color.WHITE);
        sdc_error.setBackground(Color.DARK_GRAY);
        error_cis.setBackground(Color.DARK_GRAY);
        sdc_fagiture.setBackground(Color.WHITE);
        sdc_urutonde.setBackground(Color.WHITE);
        invoice.setBackground(Color.WHITE);
        invoice_list.setBackground(Color.WHITE);
        refund.setBackground(Color.WHITE);
        refund_list.setBackground(Color.WHITE);
        all_calls.setBackground(Color.white);
        open_calls.setBackground(Color.white);
        csvAudit.setBackground(Color.white);

    }

    JPanel lePanierDuSud() {
        JPanel leSud = new JPanel(new GridLayout(4, 10));
        leSud.setPreferredSize(new Dimension(1000, 100));

        sdc_zd = new JButton("ZD REPORT");
        sdc_zd.setBackground(Color.white);

        sdc_sync_inv = new JButton("SY INV");
        sdc_sync_inv.setBackground(Color.WHITE);

        sdc_sync_inv_list = new JButton("SY IN L");
        sdc_sync_inv_list.setBackground(Color.WHITE);

        sdc_sync_ref = new JButton("SY REF");
        sdc_sync_ref.setBackground(Color.WHITE);

        sdc_sync_ref_list = new JButton("SY RE L");
        sdc_sync_ref_list.setBackground(Color.WHITE);

        sdc_data = new JButton("STAMPS");
        sdc_data.setBackground(Color.WHITE);

        rra_n = new JButton("JOINT");
        rra_n.setBackground(Color.WHITE);

        call_inv_response = new JButton("INV_RESP");
        call_inv_response.setBackground(Color.WHITE);

        call_ref_response = new JButton("REF RESP");
        call_ref_response.setBackground(Color.WHITE);

        reversible = new JButton(" REBILLED ");
        reversible.setBackground(Color.WHITE);

        sdc_error = new JButton("SDC ERROR");
        sdc_error.setBackground(Color.DARK_GRAY);

        error_cis = new JButton("CIS ERROR");
        error_cis.setBackground(Color.DARK_GRAY);

        sdc_fagiture = new JButton("TMP");
        sdc_fagiture.setBackground(Color.WHITE);

        sdc_urutonde = new JButton("TMP_LIST");
        sdc_urutonde.setBackground(Color.WHITE);

        invoice = new JButton("INVOICE");
        invoice.setBackground(Color.WHITE);

        invoice_list = new JButton("INV_LIST");
        invoice_list.setBackground(Color.WHITE);

        refund = new JButton("REFUND");
        refund.setBackground(Color.WHITE);

        refund_list = new JButton("REF LIST");
        refund_list.setBackground(Color.WHITE);

        all_calls = new JButton("CALLS");
        all_calls.setBackground(Color.white);

        open_calls = new JButton("PENDING");
        open_calls.setBackground(Color.white);

        backendInvoice = new JButton("BKND NS");

        backendRefund = new JButton("BKND NR");

        mivoliaInvoice = new JButton("BK NS");

        mivoliaRefund = new JButton("BK NR");

        mysqlAudit = new JButton("MYSQL");

        sqlAudit = new JButton("SQL MS");

        oracleAudit = new JButton("ORACLE");

        csvAudit = new JButton("CSV FILE");
        csvAudit.setBackground(Color.white);

        leSud.add(backendInvoice);
        leSud.add(new JLabel("-"));
        leSud.add(sdc_sync_inv);
        leSud.add(new JLabel("-"));
        leSud.add(new JLabel("-"));
        leSud.add(new JLabel("-"));
        leSud.add(new JLabel("-"));
        leSud.add(invoice);

        leSud.add(new JLabel("-"));
        leSud.add(mysqlAudit);

        leSud.add(backendRefund);
        leSud.add(sdc_data);

        leSud.add(sdc_sync_inv_list);
        leSud.add(rra_n);

        leSud.add(call_inv_response);
        leSud.add(sdc_error);

        leSud.add(sdc_fagiture);
        leSud.add(invoice_list);

        leSud.add(all_calls);
        leSud.add(sqlAudit);

        leSud.add(mivoliaInvoice);
        leSud.add(sdc_zd);

        leSud.add(sdc_sync_ref);
        leSud.add(reversible);

        leSud.add(call_ref_response);
        leSud.add(error_cis);

        leSud.add(sdc_urutonde);
        leSud.add(refund);

        leSud.add(open_calls);
        leSud.add(oracleAudit);

        leSud.add(mivoliaRefund);
        leSud.add(new JLabel("-"));

        leSud.add(sdc_sync_ref_list);
        leSud.add(new JLabel("-"));

        leSud.add(new JLabel("-"));
        leSud.add(new JLabel("-"));

        leSud.add(new JLabel("-"));
        leSud.add(refund_list);

        leSud.add(new JLabel("-"));
        leSud.add(csvAudit);

        return leSud;
    }

    public void sync() {
        reversible.addActionListener(e -> {
        });
    }

    public static String getString(String name, Statement stat) {
        String value = "";
        try {
            ResultSet outResult = bindQuery(stat, "select  * from APP.VARIABLES where APP.variables.nom_variable= ?"
                    + "  and APP.variables.famille_variable= 'RUN' ", name);
            System.out.println("select  * from APP.VARIABLES where APP.variables.nom_variable= '"
                    + name + "'  and APP.variables.famille_variable= 'RUN' ");
            while (outResult.next()) {
                // With several matching rows, the value from the last row is kept; it stays ""
                // when there are none or the query fails.
                value = outResult.getString(2);

            }
            outResult.close();
        } catch (SQLException e) {
            System.out.println(e + " getparm autoout");
        }

        return value;
    }

    // Each Statement keeps one open bound query, as a plain Statement keeps one open result; the
    // previous one is closed when the next is made.
    private static final Map<Statement, PreparedStatement> lastBound = Collections.synchronizedMap(new WeakHashMap<>());

    private static ResultSet bindQuery(Statement stat, String sql, String... values) throws SQLException {
        PreparedStatement previous = lastBound.remove(stat);
        if (previous != null) {
            previous.close();
        }
        PreparedStatement ps = stat.getConnection().prepareStatement(sql);
        lastBound.put(stat, ps);
        for (int i = 0; i < values.length; i++) {
            ps.setString(i + 1, values[i]);
        }
        return ps.executeQuery();
    }

    private static String tableName(String name) throws SQLException {
        if (name == null || !name.matches("\\w+")) {
            throw new SQLException("Unexpected table name " + name);
        }
        return name;
    }

    String getPath(String info, Statement stat) {
        JFileChooser chooser = new JFileChooser();
        String path = getString(info, stat);
        System.out.println("path " + path);
        chooser.setCurrentDirectory(new File(path));

        int returnVal = chooser.showOpenDialog(content);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            System.out.println("FILE " + chooser.getSelectedFile().getName());
        } else {
            return null;
        }

        path = "" + chooser.getCurrentDirectory();
        // A cancelled dialog has already returned null above. The chosen directory is saved back
        // under the same variable name before the path is returned.
        String s = chooser.getCurrentDirectory() + "\\" + chooser.getSelectedFile().getName();
        System.out.println(s);
        updateLive(info, path, this.sdConn);
        return s;
    }

    public void csv() {
        csvAudit.addActionListener(e -> {
            try {
                LinkedList<ReadFormatCBS> igisubizo = new LinkedList<>();
                Statement stato = this.sdConn.createStatement();
                String chosen = getPath("makeCbsDetails", stato);
                if (chosen == null) {
                    return;
                }
                igisubizo = Intercept.makeCBSDetailsGhana(chosen);

                if (!igisubizo.isEmpty()) {

                    csvAudit.setText("LINES " + igisubizo.size());
                    try {
                        Statement stateMysqlOuter = sdConn.createStatement();
                        Statement stateMysqlInner = sdConn.createStatement();
                        Statement stateMysqlInner2 = sdConn.createStatement();
                        Statement stateAppOuter = sdConn.createStatement();
                        Statement stateAppInner = sdConn.createStatement();
                        Statement stateSdcOuter = sdConn.createStatement();
                        Statement stateSdcInner = sdConn.createStatement();

                        String sql2Old = " INSERT INTO WEB.sdc_response ( NUM, YSDCID, YSDCINTDATA, YSDCREGSIG, YSDCRECNUM, YSDCITEMS,YSDCMRCTIM,YSDCMRC,YSDSTATUS,INVOICE_AMOUNT,VCIS_DB_INVOICE,YSDCTIME)";
                        PreparedStatement psInsert = sdConn.prepareStatement(sql2Old + "  values (?,?,?, ?,?,?, ?,?,?,?,?,?)");

                        updateJourney(stateMysqlOuter, stateMysqlInner, stateMysqlInner2, stateAppOuter, stateAppInner, stateSdcOuter, stateSdcInner, mytin, psInsert, node, "", igisubizo, sdConn);

                        onClickLine();
                    } catch (SQLException ex) {
                        Logger.getLogger(Lajourne.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else {
                    JOptionPane.showMessageDialog(null, "NO DATA IN THE CSV FILE IN \n", "READING ", JOptionPane.ERROR_MESSAGE);

                }

            } catch (SQLException ex) {
                Logger.getLogger(Lajourne.class.getName()).log(Level.SEVERE, null, ex);
            }

        });
    }

    public String mpaIssues() {
        String html = "";

        for (TwaraJourney t : umutwaroDecision) {
            html += t.getHtml();
        }
        html = "<html>    " + html + " </html>";
        return html;
    }

    public void intercept() {
        intercepted.addActionListener(e -> {
            JOptionPane.showMessageDialog(null, mpaIssues(), "READING ", JOptionPane.ERROR_MESSAGE);
        });
    }

    public void summary() {
        SUMMARY_LABEL.addActionListener(e -> {
            JOptionPane.showMessageDialog(null, summary, "SUMMARY ", JOptionPane.ERROR_MESSAGE);
        });
    }

    void andikaDuplicate(LinkedList<Duplicate> lesDuplicates, int node) {
        String fileName = "DUPLICATE_NODE_" + node + ".txt";
        String valueToWrite = "";

        for (Duplicate du : lesDuplicates) {
            valueToWrite += du.toString() + "\n";
        }

        File f = new File(fileName);
        try {
            // try-with-resources already closes the writer; the file is overwritten in the working
            // directory, one Duplicate per line.
            try (PrintWriter sorti = new PrintWriter(new FileWriter(f))) {
                sorti.println(valueToWrite);
                System.out.println("writen");
                sorti.close();
            } catch (IOException ex) {
                System.err.println(" write file IOException "+ex);
            }
        } catch (HeadlessException e) {
            System.err.println(" write file HeadlessException "+e);
        }
    }
    LinkedList<TwaraJourney> umutwaro = new LinkedList<>();
    LinkedList<String> zdReport = new LinkedList<>();

    /**
     * Rebuilds umutwaro from the calls in the time range, then enriches each call in three phases
     * (APP, then SDC), and finally refreshes the summary and the table. Each phase catches its own
     * SQLException, so a failure in one still lets the later phases and setData run.
     */
    public void updateJourney(Statement stateMysqlOuter, Statement stateMysqlInner, Statement stateMysqlInner2, Statement stateAppOuter, Statement stateAppInner, Statement stateSdcOuter, Statement stateSdcInner, String mytin, PreparedStatement psInsert, int node, String STATUS_CALL, LinkedList<ReadFormatCBS> laListeCsv, Connection sdc) {
        String hera = time_start.getText();
        String gera = time_end.getText();

        /**
         *
         * WEB.VSDC_RECIEVE_CALL
         *
         */
        umutwaro = new LinkedList<>();

        try {
            int acs = 0, ocs = 0, cir = 0, crr = 0;
            // The node is bound, STATUS_CALL is concatenated into the SQL, and rows come back
            // ordered by receive time, which fixes the table row order.
            String sql = "SELECT  * FROM  web.vsdc_recieve_call where   TIN =? and RECIEVE_TIME>? and RECIEVE_TIME<? " + "AND NODE =? AND FLAG != 'PURCHASE'  " + STATUS_CALL + " ORDER BY RECIEVE_TIME ";
            System.out.println("Audit.Lajourne.updateJourney() \n " + sql);
            ResultSet outResult = bindQuery(stateMysqlOuter, sql, mytin, hera, gera, String.valueOf(node));
            while (outResult.next()) {
                // The call total is converted with EXCHANGE_RATE, but VAT is taken unconverted;
                // later total comparisons use this converted amount.
                TwaraJourney tj = new TwaraJourney(outResult.getString("TIN"), outResult.getString("NUM"), outResult.getString("FLAG"), outResult.getString("RECIEVE_TIME"), "", 0, outResult.getDouble("TOTAL_AMOUNT") * outResult.getDouble("EXCHANGE_RATE"), outResult.getDouble("TOTAL_VAT"), outResult.getString("REFERENCE"));
                tj.STATUS_CALL = outResult.getString("STATUS_CALL");
                umutwaro.add(tj);

                acs++;
                if (tj.STATUS_CALL.equals("OPEN")) {
                    ocs++;
                    open_calls.setText("OPEN " + ocs);
                }
                all_calls.setBackground(Color.orange);
                open_calls.setBackground(Color.orange);
                /**
                 * Call response
                 *
                 */
                String sqlResponse = "SELECT  * FROM web.vsdc_response where TIN =? and FLAG=?  and NUM =? ";

                ResultSet outResult2 = bindQuery(stateMysqlInner, sqlResponse, tj.TIN, tj.FLAG, tj.NUM);
                while (outResult2.next()) {
                    tj.YSDCINTDATA = outResult2.getString("YSDCINTDATA");
                    tj.yasubijwe = true;
                    tj.ISAHA_YASUBIJWE = outResult2.getString("YSDCMRCTIM");
                    // The flag is read from the outer call row, so any flag other than "INVOICE"
                    // counts as a refund response.
                    if (outResult.getString("FLAG").equals("INVOICE")) {
                        cir++;
                        call_inv_response.setText("C I R " + cir);
                    } else {
                        crr++;
                        call_ref_response.setText("C R R" + crr);
                    }
                    // Only in the non-MySQL mode, each response not already in sdc_response is
                    // copied there, and the reflected status is written to RECIEVED_SAGE. Running
                    // the audit repeatedly is therefore idempotent per NUM.
                    if (!isMysql) {
                        /**
                         * ***************** CHOOSING THE INSERT ******************
                         */
                        String sqlInnerSdcresponse = "SELECT  * FROM web.sdc_response where  NUM =? ";
                        ResultSet outResult3 = bindQuery(stateMysqlInner2, sqlInnerSdcresponse, tj.NUM);
                        boolean ndayibonyeMuriOld = false;
                        while (outResult3.next()) {
                            ndayibonyeMuriOld = true;
                        }

                        if (!ndayibonyeMuriOld) {
                            System.out.println("****** " + sqlInnerSdcresponse);

                            psInsert.setString(1, outResult2.getString("NUM"));
                            psInsert.setString(2, outResult2.getString("YSDCID"));
                            psInsert.setString(3, outResult2.getString("YSDCINTDATA"));
                            psInsert.setString(4, outResult2.getString("YSDCREGSIG"));
                            psInsert.setString(5, outResult2.getString("YSDCRECNUM"));
                            psInsert.setInt(6, outResult2.getInt("YSDCITEMS"));
                            psInsert.setString(7, outResult2.getString("YSDCMRCTIM"));
                            psInsert.setString(8, outResult2.getString("YSDCMRC"));
                            psInsert.setString(9, outResult2.getString("YSDSTATUS"));
                            psInsert.setDouble(10, outResult2.getDouble("INVOICE_AMOUNT"));
                            psInsert.setInt(11, outResult2.getInt("VCIS_DB_INVOICE"));
                            psInsert.setString(12, outResult2.getString("YSDCTIME"));
                            psInsert.executeUpdate();

                            /**
                             * ******** lezi niho gushyirwa status call
                             * ************
                             */
                            String sqlQueryUp = "UPDATE WEB.RECIEVED_SAGE SET STATUS_CALL = ? WHERE num = ?  ";
                            System.out.println(sqlQueryUp);
                            PreparedStatement psStatusUp = stateAppInner.getConnection().prepareStatement(sqlQueryUp);
                            psStatusUp.setString(1, outResult2.getString("YSDSTATUS"));
                            psStatusUp.setString(2, outResult2.getString("NUM"));
                            psStatusUp.execute();

                        }
                    }

                }

                all_calls.setText("CALLS " + acs);
                call_inv_response.setBackground(Color.orange);
                call_ref_response.setBackground(Color.orange);
            }
        } catch (SQLException e) {
            System.err.println(e + " GETTING CALLS");
        }
        /**
         *
         * App.INVOICE
         *
         */

        try {
            int inv = 0, crr = 0, invl = 0, refl = 0, fag = 0, urut = 0, rra = 0, rev = 0;
            for (TwaraJourney tj : umutwaro) {

                String sqlINVOICE = "";
                // Partial refund flags are rewritten to "REFUND" on the object itself, so later
                // steps (TTYPE "R", the refund sync tables, the tracking lookup) treat them as
                // refunds. This query has no DEVISE_INVOICE column.
                if (tj.FLAG.equals("PARTIA_REFUND") || tj.FLAG.equals("Partial_Refund")) {
                    tj.FLAG = "REFUND";
                    // tableName only lets word characters through, because the flag is
                    // concatenated into the SQL as a table name; any other flag throws
                    // SQLException and aborts the whole APP step.
                    sqlINVOICE = "SELECT ID_" + tableName(tj.FLAG)
                            + ",KEY_INVOICE,EXTERNAL_DATA,TOTAL,TVA,NUM_FACT "
                            + ",COMPTABILISE,DOCUMENT,MIVOLIA_STATUS FROM APP." + tableName(tj.FLAG)
                            + "  WHERE REFERENCE=?";

                } else if (!tj.FLAG.equals("REFUND")) {

                    sqlINVOICE = "SELECT ID_" + tableName(tj.FLAG)
                            + ",KEY_INVOICE,EXTERNAL_DATA,TOTAL,TVA,NUM_FACT "
                            + ",COMPTABILISE,DOCUMENT,MIVOLIA_STATUS,DEVISE_INVOICE" + "  FROM APP." + tableName(tj.FLAG)
                            + "  WHERE REFERENCE=?";

                } else {
                    // For refunds, the call NUM is matched against the original invoice's
                    // REFERENCE through the join, not against the refund's own reference.
                    sqlINVOICE = "SELECT refU.ID_" + tableName(tj.FLAG) + ",refU.KEY_INVOICE,refU.EXTERNAL_DATA,refU.TOTAL,refU.TVA,refU.NUM_FACT "
                            + ",refU.COMPTABILISE,refU.DOCUMENT,refU.MIVOLIA_STATUS,inv.REFERENCE  "
                            + "FROM APP." + tableName(tj.FLAG) + " refU INNER JOIN    APP.INVOICE inv  "
                            + "on refU.ID_INVOICE=inv.ID_INVOICE    WHERE inv.REFERENCE=?";
                }
                System.out.println("Genzura" + sqlINVOICE);
                ResultSet outResult = bindQuery(stateAppOuter, sqlINVOICE, tj.NUM);
                while (outResult.next()) {
                    // When several rows match, the last row wins for every field, while inv counts
                    // every row.
                    tj.ID_TRANSACTION = outResult.getInt(1);
                    tj.KEY_INVOICE = outResult.getString(2);
                    tj.EXTERNAL_DATA = outResult.getString(3);
                    tj.totalTrans = outResult.getDouble(4);
                    tj.tvaTrans = outResult.getDouble(5);
                    tj.COMPTABILISE = outResult.getString(7);
                    tj.DOC = outResult.getInt(8);
                    tj.BCND = outResult.getString(9);
                    tj.ITEMS = 0;
                    inv++;
                    invoice.setText("INV " + inv);
                    if (tj.FLAG.equals("INVOICE")) {

                        String sqlINVOICELIST = "SELECT SUM(QUANTITE*PRICE) FROM APP.LIST  WHERE ID_INVOICE=" + tj.ID_TRANSACTION;
                        ResultSet outResult2 = stateAppInner.executeQuery(sqlINVOICELIST);
                        while (outResult2.next()) {
                            // The comparisons truncate to int, so amounts that differ only in
                            // their fractions count as equal. The list total is compared with the
                            // call total, or the call total with the stored transaction total.
                            if ((int) outResult2.getDouble(1) == (int) tj.total || (int) tj.total == (int) tj.totalTrans) {
                                invl++;
                                invoice_list.setText("INV L " + invl);
                                tj.listvalue = true;
                            }
                        }

                        invoice_list.setBackground(new Color(155, 255, 255));
                        invoice.setBackground(new Color(155, 255, 255));
                    } else {
                        crr++;
                        refund.setText("REF " + crr);
                        String sqlREFUNDLIST = "SELECT SUM(QUANTITE*PRICE) FROM APP.REFUND_LIST  WHERE ID_REFUND=" + tj.ID_TRANSACTION;
                        ResultSet outResult2 = stateAppInner.executeQuery(sqlREFUNDLIST);
                        while (outResult2.next()) {

                            if ((int) outResult2.getDouble(1) == (int) tj.total || (int) tj.total == (int) tj.totalTrans) {
                                refl++;
                                refund_list.setText("REF L " + refl);
                                tj.listvalue = true;
                            }
                        }
                        refund.setBackground(new Color(155, 255, 255));
                        refund_list.setBackground(new Color(155, 255, 255));
                    }

                }

                /**
                 *
                 * APP.FAGITURE
                 *
                 */
                String sqlFagiture = "select  TOSEND from APP.SDC_FAGITURE WHERE KEY_INVOICE =?";

                outResult = bindQuery(stateAppOuter, sqlFagiture, tj.KEY_INVOICE);
                while (outResult.next()) {
                    tj.TOSEND = outResult.getString(1);
                    fag++;
                    sdc_fagiture.setText("FAG " + fag);

                    String sqlUrutonde = "select SUM(QUANTITE*PRICE) from APP.SDC_URUTONDE WHERE KEY_INVOICE=? ";
                    ResultSet outResult2 = bindQuery(stateAppInner, sqlUrutonde, tj.KEY_INVOICE);
                    while (outResult2.next()) {
                        // Unlike the list checks above, this is an exact double comparison with no
                        // truncation.
                        if (outResult2.getDouble(1) == tj.total) {
                            urut++;
                            sdc_urutonde.setText("URU " + urut);
                            tj.urutondevalue = true;
                        }

                    }
                }
                sdc_fagiture.setBackground(Color.LIGHT_GRAY);
                sdc_urutonde.setBackground(Color.LIGHT_GRAY);
                /**
                 *
                 * App.RRA_N
                 *
                 */
                String sqlRRAN = "SELECT ID_N FROM APP.rra_N  WHERE KEY_INVOICE =? ";

                ResultSet outResult2 = bindQuery(stateAppInner, sqlRRAN, tj.KEY_INVOICE);
                while (outResult2.next()) {
                    rra++;
                    rra_n.setText("RRA N " + rra);
                    tj.ID_RRA_N = outResult2.getInt(1);
                }

                rra_n.setBackground(new Color(155, 255, 255));
                /**
                 *
                 * APP.Reversibility
                 *
                 */
                String sqlTrack = "SELECT STEP, REMARKS FROM APP.TRACKING_REVERSIBLE  "
                        + "WHERE  TABLEE = ? AND ID_INVOICE = " + tj.ID_TRANSACTION + " ";

                outResult2 = bindQuery(stateAppInner, sqlTrack, tj.FLAG);
                while (outResult2.next()) {
                    // STEP and REMARKS start as null, so the first append yields text beginning
                    // with "null".
                    tj.STEP += outResult2.getString(1);
                    tj.REMARKS += outResult2.getString(2);
                    rev++;
                    reversible.setText("REV " + rev);

                }

                reversible.setBackground(new Color(155, 255, 255));
            }
        } catch (SQLException ex) {
            System.err.println(ex + " GETTING APP ");
            if (("" + ex).toUpperCase().contains("DOES NOT EXIST") && ("" + ex).toUpperCase().contains("APP.TRACKING_REVERSIBLE")) {
                JOptionPane.showMessageDialog(null, ex + " MISSED A TABLE GOING TO AUTO CREATE IT \n ");
                try {
                    stateAppInner.execute(createTable());
                } catch (SQLException ex1) {
                    System.err.println(ex1 + " \n create ");
                    JOptionPane.showMessageDialog(null, ex1 + " FAILED TO CREATE \n ");
                }
            }
        }
        /**
         *
         * SDC
         *
         */
        int ZD = 0, data = 0, si = 5, sil = 8, sr = 9, srl = 0;
        int csv2 = 0;

        LinkedList<Integer> lesImyobo = new LinkedList<>();
        String imyobo = "0";
        try {
            /**    *
             * SDC.ZD
             *
             */
            String sqlZD = "SELECT CURRENTDATE,SYNCED_RESPONSE,ISBALANCED, MSG_BACKEND FROM SDC.SYNC_ZREPORT  "
                    + "WHERE CURRENTDATE>=? and CURRENTDATE<=? ";
            System.out.println("Audit.Lajourne.updateJourney() \n " + sqlZD);

            // Only the first ten characters of each time bound are used, so the ZD query is
            // day-granular; the bounds must be at least 10 characters long or substring throws.
            ResultSet outResult2 = bindQuery(stateSdcOuter, sqlZD, hera.substring(0, 10), gera.substring(0, 10));
            while (outResult2.next()) {
                String trous = outResult2.getString(4);
                trous = "," + Igicu.getTagValue("Inv", trous)
                        + "," + Igicu.getTagValue("invList", trous)
                        + "," + Igicu.getTagValue("ref", trous)
                        + "," + Igicu.getTagValue("refList", trous);
                zdReport.add(outResult2.getString(1) + " ; " + outResult2.getString(2) + " ; " + outResult2.getString(3) + " ; " + trous);
                imyobo += trous;
                ZD++;
                sdc_zd.setText("ZD " + ZD);
            }

            System.out.println("Iimyobo ---- " + imyobo);
            // imyobo starts as "0" and each ZD row appends four comma-led tag values. The leading
            // "0" always parses, so lesImyobo holds at least one entry and the red backendInvoice
            // marker below is always set; tokens that are not numbers are skipped.
            String[] imyoboTokens = imyobo.split(",");
            for (String umwobo : imyoboTokens) {
                try {
                    lesImyobo.add(Integer.parseInt(umwobo));
                } catch (NumberFormatException nb) {
                    System.err.println(umwobo + "not a number");
                }
            }
            if (lesImyobo.size() > 0) {
                backendInvoice.setBackground(Color.red);
                backendInvoice.setText("( -" + lesImyobo.size() + ")");
            }

            sdc_zd.setBackground(Color.green);
            /**
             *
             * SDC.STAMP
             *
             */
            for (TwaraJourney tj : umutwaro) {

                for (Integer umwobo : lesImyobo) {
                    // umwobo is an Integer and ID_RRA_N is an int, so this compares numerically by
                    // unboxing. A transaction with no RRA_N row keeps ID_RRA_N at 0 and matches
                    // the seeded "0" entry, so it is marked "NOT".
                    if (umwobo == tj.ID_RRA_N) {
                        tj.BK = "NOT";
                    }
                }
                String TTYPE = "S";

                if (tj.FLAG.equals("REFUND")) {
                    TTYPE = "R";
                }

                String sqlDATA = "SELECT * FROM SDC.SDC_DEVICE_DATA WHERE RTYPE='N' and TTYPE='" + TTYPE + "' and RNUM=" + tj.ID_RRA_N + " ";
                outResult2 = stateSdcOuter.executeQuery(sqlDATA);
                while (outResult2.next()) {

                    double lesTotals = outResult2.getDouble("TOTAL_A") + outResult2.getDouble("TOTAL_B") + outResult2.getDouble("TOTAL_C") + outResult2.getDouble("TOTAL_D"),
                            lesTva = outResult2.getDouble("TAXE_A") + outResult2.getDouble("TAXE_B") + outResult2.getDouble("TAXE_C") + outResult2.getDouble("TAXE_D");

                    tj.RECEIPT_SIGNATURE = outResult2.getString("RECEIPT_SIGNATURE");
                    if ((int) lesTotals == (int) tj.total && (int) lesTva == (int) tj.tva) {
                        tj.yarasinywe = true;
                    } else {
                        System.out.println(sqlDATA + " \n lesTotals " + lesTotals + "  # tj.total "
                                + tj.total + " \n lesTva " + lesTva + " # " + tj.tva + " ");
                    }

                    data++;
                    sdc_data.setText("DATA " + data);
                }
                sdc_data.setBackground(Color.green);

                /**
                 *
                 * SDC.Synced Response
                 *
                 */
                if (tj.FLAG.equals("INVOICE")) {
                    String sqlSYNC = "SELECT SYNCED_RESPONSE FROM SDC.SYNC_RECEIPT WHERE ID_INVOICE =" + tj.ID_TRANSACTION + " ";

                    outResult2 = stateSdcOuter.executeQuery(sqlSYNC);
                    while (outResult2.next()) {
                        si++;
                        sdc_sync_inv.setText("SY I " + si);
                        tj.SYNCED_RESPONSE = outResult2.getString(1);

                    }

                    sdc_sync_inv.setBackground(Color.YELLOW);

                    String sqlSYNCIT = "SELECT SYNCED_RESPONSE FROM SDC.SYNC_RECEIPT_ITEM WHERE ID_INVOICE =" + tj.ID_TRANSACTION + " ";

                    outResult2 = stateSdcOuter.executeQuery(sqlSYNCIT);
                    while (outResult2.next()) {
                        tj.SYNCED_RESPONSE_LIST = outResult2.getString(1);
                        sil++;
                        sdc_sync_inv_list.setText("SY IL " + sil);
                    }

                }

                sdc_sync_inv_list.setBackground(Color.YELLOW);

                if (tj.FLAG.equals("REFUND")) {
                    String sqlSYNCREF = "SELECT SYNCED_RESPONSE FROM SDC.SYNC_RECEIPT_REFUND WHERE ID_INVOICE =" + tj.ID_TRANSACTION + " ";

                    outResult2 = stateSdcOuter.executeQuery(sqlSYNCREF);
                    while (outResult2.next()) {
                        sr++;
                        sdc_sync_ref.setText("SY R " + sr);
                        tj.SYNCED_RESPONSE = outResult2.getString(1);
                    }

                    sdc_sync_ref.setBackground(Color.YELLOW);

                    String sqlSYNCREFUITEM = "SELECT SYNCED_RESPONSE FROM SDC.SYNC_RECEIPT_ITEM_REFUND WHERE ID_INVOICE =" + tj.ID_TRANSACTION + " ";

                    outResult2 = stateSdcOuter.executeQuery(sqlSYNCREFUITEM);
                    while (outResult2.next()) {
                        tj.SYNCED_RESPONSE_LIST = outResult2.getString(1);
                        srl++;
                        sdc_sync_ref_list.setText("SY RL " + srl);
                    }
                }
                // With no CSV rows, file stays "" and column 11 gets no color; once a CSV is
                // loaded, every call starts as "MISSING" until it matches.
                if (!laListeCsv.isEmpty()) {
                    //ZIGA KU CBS  GUSHAKA CSV
                    tj.file = "MISSING";

                    for (ReadFormatCBS csv : laListeCsv) {
                        // Matching requires the same invoice number and exactly equal total and
                        // VAT doubles. The matched CSV entry is removed so it cannot match a
                        // second call, and the loop breaks right after removing it, which avoids a
                        // ConcurrentModificationException.
                        if (csv.INVOICE.equals(tj.NUM)) {
                            if (tj.total == csv.TOTAL
                                    && (tj.tva == csv.TVA)) {
                                tj.file = "MATCHED";
                                laListeCsv.remove(csv);
                                csv2++;
                                csvAudit.setText("match " + csv2);
                                break;
                            }
                        }
                    }
                    csvAudit.setBackground(Color.pink);
                }
            }

            sdc_sync_ref_list.setBackground(Color.YELLOW);

        } catch (SQLException ex) {
            System.err.println(ex + " GETTING SDC ");
        }
        summary = getJourneySums(sdc, node, hera, gera);
        SUMMARY_LABEL.setText(summary);

        setData();

    }
    String summary = "Hello";

    public static String getJourneySums(Connection sdc1, int node, String hera, String gera) {
        double apiAmtS = 0, apiVatS = 0, apiCountS = 0, apiAmtR = 0, apiVatR = 0, apiCountR = 0, cisAmtS = 0, cisVatS = 0, cisCountS = 0, cisAmtR = 0, cisVatR = 0, cisCountR = 0, sdcAmtS = 0, sdcVatS = 0, sdcCountS = 0, sdcAmtR = 0, sdcVatR = 0, sdcCountR = 0;
        String apiMax = "", cisMax = "", sdcMAx = "";

        try {
            Statement stateMysqlOuter = sdc1.createStatement();
            Statement stateMysqlInner = sdc1.createStatement();
            Statement stateMysqlInner2 = sdc1.createStatement();
            Statement stateAppOuter = sdc1.createStatement();
            Statement stateAppInner = sdc1.createStatement();
            Statement stateSdcOuter = sdc1.createStatement();
            Statement stateSdcInner = sdc1.createStatement();
            String mytin = SDC_DB.getparamOne("tin", sdc1, stateSdcOuter);
            // The summaries exclude error calls but, unlike the table, do not exclude purchases.
            // Refunds match only the exact flags 'REFUND' and 'partial_refund'.
            String STATUS_CALL = " AND STATUS_CALL!='ERROR'";

            String sqlAPI = "SELECT  sum(TOTAL_AMOUNT),sum(TOTAL_VAT),count(FLAG) FROM  web.vsdc_recieve_call where   TIN =? and RECIEVE_TIME>? and RECIEVE_TIME<? " + "AND NODE =" + node + " " + STATUS_CALL + " AND FLAG='INVOICE' ";
            System.out.println("Audit.Lajourne.updateJourney() \n " + sqlAPI);

            ResultSet outResult = bindQuery(stateMysqlOuter, sqlAPI, mytin, hera, gera);
            while (outResult.next()) {

                apiAmtS = outResult.getDouble(1);
                apiVatS = outResult.getDouble(2);
                apiCountS = outResult.getInt(3);

            }

            sqlAPI = "SELECT  sum(TOTAL_AMOUNT),sum(TOTAL_VAT),count(FLAG) FROM  web.vsdc_recieve_call where   TIN =? and RECIEVE_TIME>? and RECIEVE_TIME<? " + "AND NODE =" + node + " " + STATUS_CALL + " AND (FLAG='REFUND'  or FLAG='partial_refund' )";
            System.out.println("Audit.Lajourne.updateJourney() \n " + sqlAPI);
            outResult = bindQuery(stateMysqlOuter, sqlAPI, mytin, hera, gera);
            while (outResult.next()) {

                apiAmtR = outResult.getDouble(1);
                apiVatR = outResult.getDouble(2);
                apiCountR = outResult.getInt(3);

            }

            // CIS and SDC totals are not filtered by TIN or node, only by time.
            String sqlINVOICE = "SELECT sum(TOTAL),sum(TVA),count(NUM_FACT) FROM APP.INVOICE   WHERE HEURE > ? and HEURE < ?";

            System.out.println(sqlINVOICE);

            outResult = bindQuery(stateAppOuter, sqlINVOICE, hera, gera);
            while (outResult.next()) {

                cisAmtS = outResult.getDouble(1);
                cisVatS = outResult.getDouble(2);
                cisCountS = outResult.getInt(3);

            }

            sqlINVOICE = "SELECT sum(TOTAL),sum(TVA),count(NUM_FACT) FROM APP.REFUND   WHERE HEURE >? and HEURE<?";

            System.out.println(sqlINVOICE);
            outResult = bindQuery(stateAppOuter, sqlINVOICE, hera, gera);
            while (outResult.next()) {

                cisAmtR = outResult.getDouble(1);
                cisVatR = outResult.getDouble(2);
                cisCountR = outResult.getInt(3);

            }

            String sqlDATA = "SELECT sum(TOTAL_A+TOTAL_B+TOTAL_C+TOTAL_D),sum(TAXE_A+TAXE_B+TAXE_C+TAXE_D),count(RNUM)  FROM SDC.SDC_DEVICE_DATA "
                    + "WHERE RTYPE='N' and TTYPE='S' and ISAHA >? and ISAHA<? ";
            System.out.println(" sdc " + sqlDATA);
            ResultSet outResult2 = bindQuery(stateSdcOuter, sqlDATA, hera, gera);
            while (outResult2.next()) {

                sdcAmtS = outResult2.getDouble(1);
                sdcVatS = outResult2.getDouble(2);
                sdcCountS = outResult2.getInt(3);

            }

            sqlDATA = "SELECT sum(TOTAL_A+TOTAL_B+TOTAL_C+TOTAL_D),sum(TAXE_A+TAXE_B+TAXE_C+TAXE_D),count(RNUM)  FROM SDC.SDC_DEVICE_DATA "
                    + "WHERE RTYPE='N' and TTYPE='R' and ISAHA >? and ISAHA<? ";
            System.out.println(" sdc " + sqlDATA);
            outResult2 = bindQuery(stateSdcOuter, sqlDATA, hera, gera);
            while (outResult2.next()) {

                sdcAmtR = outResult2.getDouble(1);
                sdcVatR = outResult2.getDouble(2);
                sdcCountR = outResult2.getInt(3);

            }

        } catch (SQLException ex) {
            Logger.getLogger(Lajourne.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Six rows of amount, VAT and count, in order: API sales, API refunds, CIS sales, CIS
        // refunds, SDC sales, SDC refunds. There is no opening <TR> or <table> tag.
        return "<html>   <TD>" + (apiAmtS) + "</TD>"
                + " <TD>" + (apiVatS) + "</TD>"
                + "<TD>" + (apiCountS) + "</TD></TR>"
                + "<TD>" + (apiAmtR) + "</TD>"
                + "<TD>" + (apiVatR) + "</TD>"
                + "<TD>" + (apiCountR) + "</TD></TR>"
                + "<TD>" + (cisAmtS) + "</TD>"
                + "<TD>" + (cisVatS) + "</TD>"
                + "<TD>" + (cisCountS) + "</TD></TR>"
                + "<TD>" + (cisAmtR) + "</TD>"
                + "<TD>" + (cisVatR) + "</TD>"
                + "<TD>" + (cisCountR) + "</TD></TR>"
                + "<TD>" + (sdcAmtS) + "</TD>"
                + "<TD>" + (sdcVatS) + "</TD>"
                + "<TD>" + (sdcCountS) + "</TD></TR>"
                + "<TD>" + (sdcAmtR) + "</TD>"
                + "<TD>" + (sdcVatR) + "</TD>"
                + "<TD>" + (sdcCountR) + "</TD></TR>"
                + "</html>";
    }
    LinkedList<TwaraJourney> umutwaroDecision = new LinkedList<>();

    void setData() {
        umutwaroDecision = new LinkedList<>();
        int linge = umutwaro.size();

        String[] header = {"NUM", "DECISION", "FLAG", "ID CIS", "ID AUTH",
            "SIGNED", "REPLIED", "SIGNATURE", "RECEIVED",
            "REPLIED", "PROCESS MS", "LIST", "BK", "BCND", "CALLS", "INVOICE", "ITEMS", "ERROR", "DOC", "SYNC", "SYNC LIST", "STATUS_CALL", "VAT CALLS", "VAT INVOICE"};

        // Row 0 is reserved: it is overwritten with the header array below, so data rows start at
        // 1 and umutwaro index i-1 maps to table row i; onClickLine relies on the same offset.
        String[][] cells = new String[linge + 1][header.length];

        cellColors = new Color[linge + 1][header.length];
        double averageProcessor = 0;
        int count = 0;
        for (int i = 1; i < linge + 1; i++) {
            TwaraJourney o = umutwaro.get(i - 1);
            if (o.getDecision()) {
                umutwaroDecision.add(o);
            }
            // Column 0 is headed "NUM" but holds the decision flag, and column 1 headed "DECISION"
            // holds NUM; the header order and cell order differ by one swap.
            cells[i][0] = "" + o.getDecision();
            cells[i][1] = o.NUM;
            cells[i][2] = o.FLAG;
            cells[i][3] = "" + o.ID_TRANSACTION;
            cells[i][4] = "" + o.ID_RRA_N;
            cells[i][5] = "" + o.yarasinywe;
            cells[i][6] = "" + o.yasubijwe;
            cells[i][7] = "" + o.RECEIPT_SIGNATURE;
            cells[i][8] = "" + o.ISAHA_YAKIWE;
            cells[i][9] = "" + o.ISAHA_YASUBIJWE;
            try {
                // Both timestamps must be at least 20 characters for mDateSt; otherwise it returns
                // null, the difference is 0, and the cell stays null because only positive values
                // are written.
                double processor = nb_joursBetweenToDate2(o.ISAHA_YAKIWE, o.ISAHA_YASUBIJWE);
                if (processor > 0) {
                    cells[i][10] = "" + processor;
                    count++;
                    averageProcessor += processor;
                }
            } catch (NumberFormatException nb) {
                cells[i][10] = "NA";
            }
            cells[i][11] = "" + o.listvalue;
            if (o.file.equals("MATCHED")) {
                cellColors[i][11] = Color.green;
            } else if (o.file.equals("MISSING")) {
                cellColors[i][11] = Color.red;
            }
            cellColors[i][12] = Color.white;
            cells[i][12] = o.BK;

            cells[i][13] = o.BCND;
            cells[i][14] = "" + o.total;
            cells[i][15] = "" + o.totalTrans;
            cells[i][16] = "" + o.ITEMS;

            cells[i][17] = o.COMPTABILISE;
            cells[i][18] = "" + o.DOC;
            cells[i][19] = o.SYNCED_RESPONSE;
            cells[i][20] = o.SYNCED_RESPONSE_LIST;

            cells[i][21] = o.STATUS_CALL;
            cells[i][22] = "" + o.tva;
            cells[i][23] = "" + o.tvaTrans;

        }
        // When no row had a positive processing time, count is 0 and avg2 becomes NaN (or
        // infinite), and the cast to int below yields 0, so the label shows "0 ms".
        double avg2 = averageProcessor / count;
        // The cast binds before the division: avg2 is truncated to int, then divided by 1000 with
        // integer division. Example: 2540.7 becomes 2540, then 2 is shown.
        int avgInt = (int) avg2 / 1000;
        helloVSDC.setText("<html>   <TD>PROCESSOR</TD><TD>" + avgInt + " ms</TD>  </html>");
        if (!umutwaroDecision.isEmpty()) {
            intercepted.setText("<html>   <TD>INTERCEPTED</TD><TD>" + umutwaroDecision.size() + " ISSUES</TD>  </html>");
        }

        cells[0] = header;
        jTable.setModel(new DefaultTableModel(cells, header));
        MyRenderer myRenderer = new MyRenderer();
        jTable.setDefaultRenderer(Object.class, myRenderer);
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(500);
        jTable.getColumnModel().getColumn(9).setPreferredWidth(500);
        jTable.getColumnModel().getColumn(10).setPreferredWidth(500);

        jTable.doLayout();
        jTable.validate();

    }

    public static void updateLive(String name, String value, Connection connection) {
        try {

            // An empty string from getString means "no RUN row", so an existing variable whose
            // value is empty gets a second row inserted.
            boolean existePas = getString(name, connection.createStatement()).equals("");
            System.out.println(existePas);
            if (existePas) {

                PreparedStatement psInsert = connection.prepareStatement("insert into VARIABLES(NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE,VALUE2_VARIABLE,VALUE3_VARIABLE)  values (?,?,?,?,?)");
                psInsert.setString(1, name);
                psInsert.setString(2, value);
                psInsert.setString(3, "RUN");
                psInsert.setString(4, value);
                psInsert.setString(5, value);
                psInsert.executeUpdate();
                System.out.println("insert ........... " + value);

            } else {
                // This update matches on name alone, across every family, while the existence
                // check looks only at the RUN family.
                PreparedStatement psUpdate = connection.prepareStatement(" update APP.VARIABLES set VALUE_VARIABLE =?,VALUE2_VARIABLE =?,VALUE3_VARIABLE =? "
                        + "where NOM_VARIABLE=? ");
                psUpdate.setString(1, value);
                psUpdate.setString(2, value);
                psUpdate.setString(3, value);
                psUpdate.setString(4, name);
                psUpdate.executeUpdate();
            }
        } catch (Throwable e) {
            System.out.println("PATH " + name + " INTROUVABLE \n" + e);

        }
    }

    public void onClickLine() {
        jTable.addMouseListener(new MouseListener() {
            @Override
            public void mouseClicked(MouseEvent e) {

                // row 0 holds the header copy, data rows start at 1
                if (jTable.getSelectedRow() > 0) {
                    System.out.println(umutwaro.size() + ".jTable.getSelectedRow()() " + jTable.getSelectedRow());
                    // Every run adds another listener to the same table, so after n refreshes one
                    // click opens n dialogs.
                    TwaraJourney tj = umutwaro.get(jTable.getSelectedRow() - 1);
                    JOptionPane.showMessageDialog(null, "   " + tj);

                }

            }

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

    class TwaraJourney {

        String TIN, NUM, FLAG, ISAHA_YAKIWE, ISAHA_YASUBIJWE,
                KEY_INVOICE, TOSEND, EXTERNAL_DATA,
                STEP, REMARKS;
        String STATUS_CALL = "";
        int ID_yinjiriyeho, ID_TRANSACTION, ID_RRA_N;
        boolean urutondevalue = false;

        String YSDCINTDATA = "MISSING", RECEIPT_SIGNATURE = "MISSING", file = "", BK = "", BCND = "MISSING", SYNCED_RESPONSE = "MISSING", SYNCED_RESPONSE_LIST = "MISSING";
        boolean listvalue = false, yasubijwe = false, yarasinywe = false;
        double total, tva, totalTrans, tvaTrans;
        int ITEMS, DOC;
        String COMPTABILISE, Id_refund;

        public TwaraJourney(String TIN, String NUM, String FLAG, String ISAHA_YAKIWE, String ISAHA_YASUBIJWE, int ID_yinjiriyeho, double total, double tva, String Id_refund) {
            this.TIN = TIN;
            this.NUM = NUM;
            this.FLAG = FLAG;
            this.ISAHA_YAKIWE = ISAHA_YAKIWE;
            this.ISAHA_YASUBIJWE = ISAHA_YASUBIJWE;
            this.ID_yinjiriyeho = ID_yinjiriyeho;
            this.total = total;
            this.tva = tva;
            this.Id_refund = Id_refund;
        }

        /**
         * A call is flagged as an issue when any stage is missing (MISSING or null), the backend
         * marked it "NOT", or it was not answered, not signed, or its list total did not match.
         */
        public boolean getDecision() {
            boolean YSDCINTDATAd = YSDCINTDATA == null || YSDCINTDATA.equals("MISSING"), RECEIPT_SIGNATUREd = RECEIPT_SIGNATURE == null || RECEIPT_SIGNATURE.equals("MISSING"), BCNDd = BCND == null || BCND.equals("MISSING"), BKd = BK == null || BK.equals("NOT"), SYNCED_RESPONSEd = SYNCED_RESPONSE == null || SYNCED_RESPONSE.equals("MISSING"), SYNCED_RESPONSE_LISTd = SYNCED_RESPONSE_LIST == null || SYNCED_RESPONSE_LIST.equals("MISSING"), SUBI;
            SUBI = !yasubijwe || !yarasinywe || !listvalue;
            return YSDCINTDATAd || RECEIPT_SIGNATUREd || BCNDd || BKd
                    || SYNCED_RESPONSEd || SYNCED_RESPONSE_LISTd || SUBI;
        }

        /**
         * This header has 21 columns, matching the cells of getHtml, not the 24-column table
         * header in setData.
         */
        String[] header = {"NUM", "DECISION", "FLAG", "ID CIS", "ID AUTH",
            "SIGNED", "REPLIED", "SIGNATURE", "RECEIVED",
            "REPLIED", "PROCESS MS", "LIST", "BK", "BCND", "CALLS", "INVOICE", "ITEMS", "ERROR", "DOC", "SYNC", "SYNC LIST"};

        public String getHtml() {
            String averageProcessor = "";
            try {
                double processor = nb_joursBetweenToDate2(ISAHA_YAKIWE, ISAHA_YASUBIJWE);
                if (processor > 0) {
                    averageProcessor = "" + processor;
                }
            } catch (NumberFormatException nb) {
                averageProcessor = "NA";
            }
            String subiza = ""
                    + "<TR>"
                    + "<TD>" + FLAG + "</TD>"
                    + "<TD>" + NUM + "</TD>"
                    + "<TD>" + ID_TRANSACTION + "</TD>"
                    + "<TD>" + ID_RRA_N + "</TD>"
                    + "<TD>" + yarasinywe + "</TD>"
                    + "<TD>" + yasubijwe + "</TD>"
                    + "<TD>" + RECEIPT_SIGNATURE + "</TD>"
                    + "<TD>" + ISAHA_YAKIWE + "</TD>"
                    + "<TD>" + ISAHA_YASUBIJWE + "</TD>"
                    + "<TD>" + averageProcessor + "</TD>"
                    + "<TD>" + listvalue + "</TD>"
                    + "<TD>" + BK + "</TD>"
                    + "<TD>" + BCND + "</TD>"
                    + "<TD>" + total + "</TD>"
                    + "<TD>" + totalTrans + "</TD>"
                    + "<TD>" + ITEMS + "</TD>"
                    + "<TD>" + COMPTABILISE + "</TD>"
                    + "<TD>" + DOC + "</TD>"
                    + "<TD>" + SYNCED_RESPONSE + "</TD>"
                    + "<TD>" + SYNCED_RESPONSE_LIST + "</TD>"
                    + "</TR>";
            return subiza;
        }

        @Override
        public String toString() {
            return "  CALL TIN " + TIN
                    + "\n  CALL NUM " + NUM
                    + "\n  CALL FLAG " + FLAG
                    + "\n  CALL RECEIVED " + ISAHA_YAKIWE
                    + "\n  CALL RESPONDED " + ISAHA_YASUBIJWE
                    + "\n  CALL total " + total
                    + "\n  CALL tva " + tva
                    + "\n  CALL ID_yinjiriyeho " + ID_yinjiriyeho
                    + "\n  CALL YSDCINTDATA " + YSDCINTDATA

                    + "\n -----------  "
                    + "\n  INVOICE KEY_INVOICE " + KEY_INVOICE
                    + "\n  INVOICE ID_TRANSACTION " + ID_TRANSACTION
                    + "\n  INVOICE totalTrans " + totalTrans
                    + "\n  INVOICE tvaTrans " + tvaTrans
                    + "\n  INVOICE EXTERNAL_DATA " + EXTERNAL_DATA
                    + "\n  INVOICE listvalue " + listvalue

                    + "\n -----------  "
                    + "\n  TMP TOSEND " + TOSEND
                    + "\n  TMP urutondevalue " + urutondevalue

                    + "\n -----------  "
                    + "\n  REVERSIBLE STEP " + STEP
                    + "\n  REVERSIBLE REMARKS " + REMARKS
                    + "\n  RRA N ID_RRA_N " + ID_RRA_N

                    + "\n -----------  "
                    + "\n  SDC RECEIPT_SIGNATURE " + RECEIPT_SIGNATURE
                    + "\n  SDC yasubijwe " + yasubijwe
                    + "\n  SDC yarasinywe " + yarasinywe
                    + "\n  SDC SYNCED_RESPONSE " + SYNCED_RESPONSE
                    + "\n  SDC SYNCED_RESPONSE_LIST " + SYNCED_RESPONSE_LIST
                    + "\n -----------  "
                    + "\n  FILE :" + file
                    + " BK :" + BK
                    + " BCND :" + BCND;
        }

    }

    public class MyRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            Component c = super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
            // cellColors is indexed by view row and column; it assumes no sorting or filtering and
            // that setData has already sized it for the current model.
            if (cellColors[row][column] != null) {
                c.setBackground(cellColors[row][column]);
            }
            return c;
        }
    }

    /**
     * This is the DDL run when APP.TRACKING_REVERSIBLE is reported missing; the columns must match
     * TABLEE, ID_INVOICE, STEP and REMARKS as queried above.
     */
    public String createTable() {
        return "create table \"APP\".TRACKING_REVERSIBLE\n"
                + "(\n"
                + "\tTIME VARCHAR(20),\n"
                + "\tPACKAGEE VARCHAR(50),\n"
                + "\tTABLEE VARCHAR(100),\n"
                + "\tNAAME VARCHAR(50),\n"
                + "\tUSEER VARCHAR(50),\n"
                + "\tMRC VARCHAR(100),\n"
                + "\tREMARKS VARCHAR(200),\n"
                + "\tKEEY VARCHAR(50),\n"
                + "\tID_INVOICE INT,\n"
                + "\tSTEP INT \n"
                + ")";
    }
}
