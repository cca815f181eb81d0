/*
 * Opens a window with three tables of the day's activity: deliveries, invoices and online orders,
 * each with its own refresh button. Construction connects to the Derby database first, filling the
 * static statements that every query reads, then builds the tables and wires the buttons. Invoices
 * are read once and shared, so each delivery can be linked to the invoice it produced. The
 * delivery table colours cells through s1Color and puts a served count and average waiting time in
 * the window title. Online orders come from the Ecommerce calls rather than the database.
 */
package cmd.Display;

import cmd.ImportCmd.Main;

import ecommerce.EETransaction;
import ecommerce.Ecommerce;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class SUN_Display_view extends JFrame {

    JButton refresh_deli, refresh_invoice, refresh_online;
    JPanel panel = new JPanel();
    JScrollPane jTableListLIV;
    JScrollPane jTableList;
    JScrollPane jTableListonline;
    /**
     * Shared by all instances and set by connecting; the initial tables use state, the refresh
     * handlers use refreshState.
     */
    static Statement state, refreshState;
    /**
     * Background colour per cell of the delivery table, same shape as its data; a null entry
     * leaves the default colour. Replaced on each delivery rebuild.
     */
    Color s1Color[][];

    public SUN_Display_view(String nom, String date, String connectionURL) {
        draw(nom, date, connectionURL);
    }

    public static void main(String[] s) {
        // Runs the window against a local Derby server with a demo user and date.
        String connectionURL = "jdbc:derby://localhost:1527/sunMain";
        new SUN_Display_view("DEMO_USER", "2022-01-01", connectionURL);
    }

    private void draw(String nom, String date, String connectionURL) {
        // Must run first: eastPane and refresh use the static statements it sets.
        connecting(connectionURL);
        // newResultDel, reached from eastPane, calls setTitle again, so this title is replaced by
        // the delivery summary before the window shows.
        setTitle(nom + "'s DISPLAY TRANSACTIONS ACTIVITIES " + date);
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        Container content = getContentPane();
        refresh_deli = new JButton("REFRESH DELIVERY");
        refresh_deli.setIcon(new ImageIcon("Images/refresh.png"));
        refresh_invoice = new JButton("REFRESH INVOICE");
        refresh_invoice.setIcon(new ImageIcon("Images/refresh.png"));
        refresh_online = new JButton("REFRESH ORDER ONLINE");
        refresh_online.setIcon(new ImageIcon("Images/refresh.png"));
        // The buttons must exist before this call, which adds them to the panel, and before
        // refresh, which attaches their listeners.
        eastPane(content, date);

        // The listeners use refreshState and this same date, so every refresh re-reads rows from
        // that day on.
        refresh(refreshState, date);

        setSize(1100, 800);
        setVisible(true);
    }

    public void eastPane(Container content, String date) {

        // Read once and reused: the delivery table links to these invoices and the invoice table
        // shows them.
        LinkedList<Invoice> leFactures = SUN_Display_view.getInvoice(SUN_Display_view.state, date);

        System.out.println("Display.SUN_Display_view.eastPane() deli ");
        jTableListLIV = new JScrollPane(newResultDel(getDelivery(SUN_Display_view.state, leFactures, date), date));
        jTableListLIV.setPreferredSize(new Dimension(1000, 200));
        panel.add(jTableListLIV);
        panel.add(refresh_deli);

        System.out.println("Display.SUN_Display_view.eastPane() invoice ");
        jTableList = new JScrollPane(newResult2(leFactures));
        jTableList.setPreferredSize(new Dimension(1000, 200));
        panel.add(jTableList);
        panel.add(refresh_invoice);

        System.out.println("Display.SUN_Display_view.eastPane() online ");
        // The branch id is fixed here and in the online refresh handler.
        jTableListonline = new JScrollPane(newResult2(SUN_Display_view.getOrderOnline("SUNMAIN_TEST_01")));
        jTableListonline.setPreferredSize(new Dimension(1000, 200));
        panel.add(jTableListonline);
        panel.add(refresh_online);

        content.add(panel);

    }

    /**
     * Returns invoices whose HEURE is later than the text date plus " 00:00:00"; for "2022-01-01"
     * the bound is "2022-01-01 00:00:00". On a database error the message is printed and the rows
     * read so far are returned, possibly none.
     */
    public static LinkedList<Invoice> getInvoice(Statement state, String date) {
        LinkedList<Invoice> facture = new LinkedList<>();
        try {
            PreparedStatement ps = state.getConnection().prepareStatement("select * from APP.INVOICE where heure > ? ");
            ps.setString(1, date + " 00:00:00");
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                int id_invoice = outResult.getInt("ID_INVOICE");
                String clientw = outResult.getString("NUM_CLIENT");
                double total = outResult.getDouble("TOTAL");

                String id_employe = outResult.getString("EMPLOYE");
                // Prefixing "" turns a null HEURE into the text "null" instead of a null date.
                String time = "" + outResult.getString("HEURE");
                String status = outResult.getString("STATUS");
                String paymentType = outResult.getString("PAY_TYPE");

                facture.add(new Invoice(id_invoice, 0, id_employe, clientw, time, total, status, paymentType));
            }
            outResult.close();
            ps.close();
        } catch (HeadlessException | SQLException e) {
            System.out.println(" . . inv . exception thrown: " + e);
        }
        return facture;
    }

    /**
     * Reads deliveries from the same day on, ordered by STATE, and attaches each to its invoice
     * from leFactures. The Invoice fields are reused: id_invoice holds LIV_ID_INVOICE, liv_inv
     * holds ID_INVOICE, status holds STATE and paymentType holds SCANNED. Errors are handled as in
     * getInvoice.
     */
    public static LinkedList<Invoice> getDelivery(Statement state, LinkedList<Invoice> leFactures, String date) {
        LinkedList<Invoice> facture = new LinkedList<>();
        try {
            String sql = "select * from APP.LIV_INVOICE where heure > ? ORDER BY STATE ";
            System.out.println(">> " + sql);
            PreparedStatement ps = state.getConnection().prepareStatement(sql);
            ps.setString(1, date + " 00:00:00");
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
                int liv_id_invoice = outResult.getInt("LIV_ID_INVOICE");
                int id_invoice = outResult.getInt("ID_INVOICE");
                String clientw = outResult.getString("NUM_CLIENT");
                double total = outResult.getDouble("TOTAL");

                String id_employe = outResult.getString("EMPLOYE");
                String time = "" + outResult.getString("HEURE");
                String status = outResult.getString("STATE");
                String paymentType = outResult.getString("SCANNED");

                Invoice moi = new Invoice(liv_id_invoice, id_invoice, id_employe, clientw, time, total, status, paymentType);
                // link the delivery to the invoice it was turned into, if any
                if (id_invoice > 0) {
                    // Linear search where the first match wins; a delivery whose invoice is not in
                    // leFactures, for example one older than date, stays unlinked.
                    for (Invoice lele : leFactures) {
                        if (lele.id_invoice == id_invoice) {
                            moi.link = lele;
                            break;
                        }
                    }
                }

                facture.add(moi);
            }
            outResult.close();
            ps.close();
        } catch (HeadlessException | SQLException e) {
            System.out.println(" . . inv . exception thrown: " + e);
        }
        return facture;
    }

    /**
     * Opens one connection and creates both static statements on it; the URL is passed with
     * Main.derbyPwd appended. On failure a dialog is shown and the process exits with status 1.
     */
    public static Connection connecting(String connectionURL) {
        try {
            System.out.println(connectionURL);
            Connection conn = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            conn.setSchema("APP");
            state = conn.createStatement();
            refreshState = conn.createStatement();
            System.out.println(conn.getSchema() + "   Connected database successfully.. Auto db ." + connectionURL);
            return conn;
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO Auto " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);
            return null;

        }

    }

    /**
     * Builds a seven-column table for invoices or online orders, rows in list order; an empty list
     * gives a table with headers only.
     */
    JTable newResult2(LinkedList<Invoice> laListe) {
        int linge = laListe.size();
        String[][] s1 = new String[linge][7];
        String[] header = {"STAFF", "CLIENT", "TIME", "TOTAL", "ID INVOICE", "TYPE", "STATUS"};

        int i = 0;
        for (Invoice C : laListe) {
            s1[i][0] = "" + C.id_employe;
            s1[i][1] = "" + C.id_client;
            s1[i][2] = C.date;

            s1[i][3] = "" + C.total;
            // Shows both ids separated by a space; rows here carry liv_inv 0, so invoice 42 shows
            // as "42 0".
            s1[i][4] = "" + C.id_invoice + " " + C.liv_inv;
            s1[i][5] = C.paymentType;
            s1[i][6] = C.status;

            i++;

        }

        // A plain renderer is used here, since s1Color describes the delivery table only.
        DefaultTableCellRenderer myRenderer = new DefaultTableCellRenderer();
        JTable result = new JTable();
        result.setDefaultRenderer(Object.class, myRenderer);
        result.setModel(new DefaultTableModel(s1, header));
        result.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        result.getColumnModel().getColumn(2).setPreferredWidth(100);
        result.getColumnModel().getColumn(3).setPreferredWidth(100);
        result.doLayout();
        result.setRowHeight(20);
        result.validate();
        return result;
    }

    /**
     * Builds the twelve-column delivery table, fills s1Color for MyRenderer, and sets the window
     * title to the delivery count, the number linked to an invoice and their average wait in
     * minutes.
     */
    JTable newResultDel(LinkedList<Invoice> laListe, String date) {
        int linge = laListe.size();
        String[][] s1 = new String[linge][12];
        s1Color = new Color[linge][12];
        int count = 0;
        double sum = 0;

        String[] header = {"STAFF", "CLIENT", "TIME", "TOTAL", "TYPE", "STATUS", "ID LIV", "ID INVOICE", "TRACE", "SERVED", "PAY", "WAITING"};

        int i = 0;
        for (Invoice C : laListe) {
            s1[i][0] = "" + C.id_employe;
            s1[i][1] = "" + C.id_client;
            s1[i][2] = C.date;

            s1[i][3] = "" + C.total;
            // The SCANNED value is shown in column 5; a value of "0" marks that cell white.
            if (C.paymentType != null && C.paymentType.equals("0")) {
                s1Color[i][5] = Color.WHITE;
            }

            // Column 7, the linked invoice id, is coloured by the delivery's STATE: TRANSFORMED
            // green, OK orange, anything else the default.
            if (C.status != null && C.status.equals("TRANSFORMED")) {
                s1Color[i][7] = Color.GREEN;
            }
            if (C.status != null && C.status.equals("OK")) {
                s1Color[i][7] = Color.ORANGE;
            }
            s1[i][4] = "" + C.id_invoice;
            s1Color[i][8] = Color.white;
            s1[i][5] = C.paymentType;
            s1[i][6] = C.status;

           
            // Only linked deliveries fill columns 7 to 11 and count toward the average wait.
            if (C.link != null) {
                count++;
                 s1[i][7] = "" + C.link.id_invoice;
            s1[i][8] = C.link.status;
            s1[i][9] = C.link.id_employe;
            s1[i][10] = C.link.paymentType;
                String pattern = "yyyy-MM-dd HH:mm:ss";
                DateTimeFormatter dtf = DateTimeFormatter.ofPattern(pattern);
                System.err.println(C.link.date + " --- " + C.date);
                // Only the first 19 characters, yyyy-MM-dd HH:mm:ss, are parsed, so fractional
                // seconds are dropped; a shorter or differently shaped time throws out of this
                // method, as nothing here catches it.
                System.err.println(C.link.date.substring(0, 19) + " --- " + C.date.substring(0, 19));
                LocalDateTime startServe = LocalDateTime.parse(C.link.date.substring(0, 19), dtf);
                LocalDateTime endServe = LocalDateTime.parse(C.date.substring(0, 19), dtf);
                // Seconds from the delivery time to the invoice time: delivery 10:00:00 and
                // invoice 10:25:30 give 1530 s, which the division by 60 truncates to 25 minutes.
                // An invoice earlier than its delivery gives a negative value.
                long remainingDays = ChronoUnit.SECONDS.between(endServe, startServe);
                int minutes = (int) (remainingDays / 60);
                sum = sum + minutes;
                s1[i][11] = "" + minutes;
            }

            i++;

        }
        // The cast applies to sum before dividing, so this is integer division: waits of 25 and 10
        // minutes give 35 / 2 = 17. With no linked deliveries the average is 0 rather than a
        // division by zero.
        int avg = count > 0 ? (int) sum / count : 0;
        setTitle(date + " DEL " + laListe.size() + " SERVED " + count + "  WAITING  AVG " + avg + " minutes ");

        MyRenderer myRenderer = new MyRenderer();
        JTable result = new JTable();
        result.setDefaultRenderer(Object.class, myRenderer);
        result.setModel(new DefaultTableModel(s1, header));
        result.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        result.getColumnModel().getColumn(2).setPreferredWidth(100);
        result.getColumnModel().getColumn(3).setPreferredWidth(100);
        result.doLayout();
        result.setRowHeight(20);
        result.validate();
        return result;
    }

    /**
     * Collects online transactions for a branch through two Ecommerce.GusabaTransZoseZifunguye
     * calls with the same tag and different ID_INITIATOR values. Rows from the first call append
     * GLOBAL_ACCOUNT_UBYAKA to the staff field and TRANSACTION_CODE to the type; rows from the
     * second are taken as they are. Any Throwable is printed and the rows gathered so far are
     * returned.
     */
    public static LinkedList<Invoice> getOrderOnline(String ID_COMPANY_BRANCH) {
        LinkedList<Invoice> all_transactions_zaje = new LinkedList<>();
        try {
            
            String uwayisabye = "<ID_INITIATOR>TRADE</ID_INITIATOR>";
            String tag = "EE_CCE_GET_ALL_TRANSACTIONS";
            
            if (!uwayisabye.equals("")) {
                LinkedList<EETransaction> all_transactions = Ecommerce.GusabaTransZoseZifunguye(ID_COMPANY_BRANCH, uwayisabye, tag);
                for (EETransaction eo : all_transactions) {
                    all_transactions_zaje.add(new Invoice(eo.transId, 0, eo.MSG_UBITANZE + " @" + eo.GLOBAL_ACCOUNT_UBYAKA, eo.ID_COMPANY_BRANCH_UBYAKA, eo.TIME, eo.TRANSACTION_AMOUNT, eo.TRANSACTION_TYPE, eo.PAYMENT_TYPE + " " + eo.TRANSACTION_CODE));
                }
            }
            
            LinkedList<EETransaction> ees = Ecommerce.GusabaTransZoseZifunguye(ID_COMPANY_BRANCH, "<ID_INITIATOR></ID_INITIATOR>", tag);
            for (EETransaction eo : ees) {
                all_transactions_zaje.add(new Invoice(eo.transId, 0, eo.MSG_UBITANZE, eo.ID_COMPANY_BRANCH_UBYAKA, eo.TIME, eo.TRANSACTION_AMOUNT, eo.TRANSACTION_TYPE, eo.PAYMENT_TYPE));
            }
            
            System.out.println("ees.size() " + ees.size());
        } catch (Throwable ex) {
            System.err.println("ERROR thread Appy:::" + ex);
        }
        return all_transactions_zaje;

    }

    /**
     * Paints delivery cells from s1Color, reading the field at paint time, so it uses the array
     * from the latest newResultDel call; row and column index it directly and must fit its shape.
     */
    public class MyRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // The superclass call sets the text, selection colours and focus border before any
            // background override.
            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (s1Color[row][column] != null) {
                c.setBackground(s1Color[row][column]);
            }

            return c;
        }

    }

    /**
     * Each handler rebuilds its table and shows it in the existing scroll pane; the title also
     * updates on delivery refresh.
     */
    public void refresh(Statement state, String date) {
        // Each handler queries when clicked, on the event thread. The delivery handler re-reads
        // invoices too, because links are made only against that list. Calling refresh again would
        // add a second listener per button, so each click would rebuild twice.
        refresh_deli.addActionListener((ActionListener) (ActionEvent e) -> {

            LinkedList<Invoice> leFactures = SUN_Display_view.getInvoice(state, date);
            System.out.println(">>>>> REFRESH DELIVERIES");
            System.out.println("Display.SUN_Display_view.eastPane() deli refresh ");
            jTableListLIV.setViewportView(newResultDel(getDelivery(state, leFactures, date), date));
        }
        );

        refresh_invoice.addActionListener((ActionListener) (ActionEvent e) -> {

            LinkedList<Invoice> leFactures = SUN_Display_view.getInvoice(state, date);
            System.out.println(">>>>> REFRESH INVOICES");
            System.out.println("Display.SUN_Display_view.eastPane() invoice refresh ");
            jTableList.setViewportView(newResult2(leFactures));

        });

        refresh_online.addActionListener((ActionListener) (ActionEvent e) -> {

            System.out.println(">>>>> REFRESH ORDER ONLINE");
            System.out.println("Display.SUN_Display_view.eastPane() online refresh");
            jTableListonline.setViewportView(newResult2(SUN_Display_view.getOrderOnline("SUNMAIN_TEST_01")));

        });
        panel.revalidate();
        panel.repaint();
    }

}
