/*
 * Shows a cash-desk summary window. For each staff account it sums invoice cash and credit and the
 * refunded amounts, lists the employees with non-zero cash or credit in a table with a total row,
 * and offers a print menu item. The constructor must run abakozi, then faireCaisse, then
 * showCaisse, because each step fills the state the next one reads. totalEmp and creditEmp are
 * accumulated inside rapportCaisse and shown in the title afterwards.
 */
package caisse.Import;

import globalaccount.Account;
import globalaccount.DbhandlerAccount;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Caisse extends JFrame {
    JMenuBar menu_bar1 = new JMenuBar();
    JMenu menu1 = new JMenu("Fichier");
    LinkedList<Lot> lotList;
    JMenuItem print = new JMenuItem("Imprimer ");
    LinkedList<Account> abakozi;
    String[][] s;
    String[] soci;
    double[] ibiciro;
    LinkedList<Lot> lotList2=new LinkedList<>();
    JTable jTable;
    DbHandler db;
    /**
     * Running totals over the listed employees; the two refund totals are built by subtraction, so
     * they hold negative values.
     */
    int cashYose;
    int creditYose;
    int cashYoseAnn;
    int creditYoseAnn;
    int totalEmp = 0;
    int creditEmp = 0;
    String debut;
    String fin;
   LinkedList<List> sums;

    Caisse(String date, DbHandler db,String debut,String fin) {
        this.db = db;
        this.debut=debut;
        this.fin=fin;
        cashYose = 0;
        creditYose = 0;
        abakozi();
        menu1.add(print);
        menu_bar1.add(menu1);
        setJMenuBar(menu_bar1);
        // Column headers; faireCaisse fills them and builds rows six cells wide to match.
        soci = new String[6];
        Container content = getContentPane();
        faireCaisse(date);
        content.add(showCaisse());
        print();
        setTitle(" Show Caisse " + "PAYE : " + " " + setVirgule(totalEmp) + " " + "CREDIT : " + " " + setVirgule(creditEmp));
        // Needed so processWindowEvent receives the closing event and disposes only this window.
        enableEvents(WindowEvent.WINDOW_CLOSING);
        setSize(500, 300);
        setVisible(true);
    }

    /**
     * Groups digits in threes with spaces and adds no padding: 1500 gives 1 500, 1234567 gives 1
     * 234 567, and 999 stays 999.
     */
    String setVirgule(int frw) {
        String setString = ("" + (frw));
        int l = setString.length();
        if (l > 3 && l <= 6) {
            setString = setString.substring(0, l - 3) + " " + setString.substring(l - 3);
        }
        if (l > 6) {
            String s1 = setString.substring(0, l - 3);
            int sl = s1.length();
            setString = s1.substring(0, sl - 3) + " " + s1.substring(sl - 3) + " " + setString.substring(l - 3);
        }
        return setString;
    }

    /**
     * Returns one employee's cash and credit sums and their refunded parts, and adds the net
     * amounts into totalEmp and creditEmp. Any error is logged through insertError, and the partly
     * filled result is still returned.
     */
    List rapportCaisse(String date, String emp) {
        sums=new LinkedList<>();
        List li=new List(0,0,date,emp);
        try {

            // date is pasted in after the employee placeholder, so it must be empty or a condition
            // fragment that continues the WHERE clause; the refund query appends AND after it too.
            // SUM over no rows is NULL, which getInt reads as 0.
            String sql = "Select sum(cash),sum(credit) from APP.INVOICE where   EMPLOYE= ? " + date + "      ";
            System.out.println(sql);
            PreparedStatement ps = db.conn.prepareStatement(sql);
            ps.setString(1, emp);
            ResultSet outResult = ps.executeQuery();
            while (outResult.next()) {
              li.totCash = outResult.getInt(1);
                totalEmp +=  li.totCash;
             li.totCredit = outResult.getInt(2);
                creditEmp += li.totCredit;
            }
            outResult.close();
            ps.close();
            // Refunds count only for invoices marked PARTIEL or ANNULE, joined to REFUND by
            // invoice id.
            sql = "Select sum(APP.REFUND.cash),sum(APP.REFUND.credit)  from APP.INVOICE,APP.REFUND where APP.INVOICE.EMPLOYE= ? " + date + " AND (RETOUR ='PARTIEL' OR RETOUR ='ANNULE') AND  APP.INVOICE.ID_INVOICE=APP.REFUND.ID_INVOICE ";
            System.out.println(sql);
            ps = db.conn.prepareStatement(sql);
            ps.setString(1, emp);
             outResult = ps.executeQuery();
            while (outResult.next()) {
                li.totCashAnnule = outResult.getInt(1);
                totalEmp -= li.totCashAnnule;
                li.totCreditAnnule = outResult.getInt(2);
                creditEmp -= li.totCreditAnnule;
            }
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            db.insertError("" + e, " cash");
        }
        System.out.println(totalEmp);
    return li;
    }

    void faireCaisse(String date) {
        soci[0] = "STAFF";
        soci[1] = "CASH NS";
        soci[2] = "CREDIT NS";
        soci[3] = "CASH NR";
        soci[4] = "CREDIT NR";
        soci[5] = "CASHIER";
        int i = 0;
        for (i = 0; i < abakozi.size(); i++) {

            Account e = abakozi.get(i);
            List li=rapportCaisse(date,e.NAMES_ACCOUNT);

            // Employees with neither cash nor credit are left out of both the table and the
            // totals, even if they have refunds.
            if (li.totCash != 0 || li.totCredit != 0) {

                lotList2.add(new Lot(e.NAMES_ACCOUNT, setVirgule(li.totCash), setVirgule(li.totCredit),
                        setVirgule(li.totCashAnnule), setVirgule(li.totCreditAnnule),
                        setVirgule(li.totCash - li.totCashAnnule), fin, fin, fin, fin, fin));
                cashYose += li.totCash;
                creditYose += li.totCredit;
                cashYoseAnn -= li.totCashAnnule;
                creditYoseAnn -= li.totCreditAnnule;
            }
        }
        // Two extra rows are allocated. After the loop k equals the row count, and k++ skips one,
        // leaving a blank row before TOTAL. With three employees, rows 0 to 2 hold data, row 3
        // stays null and row 4 is TOTAL, whose last column stays null.
        s = new String[lotList2.size() + 2][6];
        int k = 0;
        for (k = 0; k < lotList2.size(); k++) {
            Lot li = lotList2.get(k);
            s[k][0] = li.u1;
            s[k][1] = li.u2;
            s[k][2] = li.u3;
            s[k][3] = li.u4;
            s[k][4] = li.u5;
            s[k][5] = li.u6;
        }
        k++;
        s[k][0] = "TOTAL";
        s[k][1] = setVirgule(cashYose);
        s[k][2] = setVirgule(creditYose);
        s[k][3] = setVirgule(cashYoseAnn);
        s[k][4] = setVirgule(creditYoseAnn);
        // Totals handed to the print dialog, with the refund totals still negative.
        ibiciro=new double[]{cashYose,creditYose,cashYoseAnn,creditYoseAnn,creditYoseAnn,0,0};

    }

    void abakozi() {
        // Loads every staff account through the shared connection; faireCaisse iterates this list.
        abakozi= DbhandlerAccount.mpaAbakoziBose(db.stat,db.conn);
    }

    JScrollPane showCaisse(){
        JTable jTable = new JTable();
        jTable.setModel(new DefaultTableModel(
                s, soci
        ));
        // 0 is AUTO_RESIZE_OFF, so columns keep their widths and the scroll pane scrolls sideways.
        jTable.setAutoResizeMode( 0);
        jTable.doLayout();
        jTable.validate();
        JScrollPane jScrollPane1 = new JScrollPane(jTable);
        jScrollPane1.setPreferredSize(new Dimension(400, 500));
        return jScrollPane1;
    }
    private void print() {
        print.addActionListener(e -> {
            if (e.getSource()==print) {

                // The print job gets the debut and fin period as its range, the employee rows from
                // lotList2 and the ibiciro totals.
                PrintVars convertInvoiceVars = new PrintVars("", debut+" "+fin, "CASHDESK", " ", "", "", 1.0,
                        "CASH DESK ", DbHandler.dbName, Main.umukozimushya.NAMES_ACCOUNT);
                PrintTiers convertInvoiceTiers = new PrintTiers(" LIST OF ALL WAITERS ", " LIST OF ALL WAITERS ", "  ", "  ", "   ", "   ", "");
                new Print_CASH_DESK(db, DbHandler.img, convertInvoiceTiers, convertInvoiceVars, lotList2, ibiciro, new String[]{"", "", "", "", "", "", "", "", "", "", "", ""}, 1, null, false);
            }

        });
    }
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            this.dispose();
        }
    }
}
