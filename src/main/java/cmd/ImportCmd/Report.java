/*
 * Asks the user for a start and end time, loads product and client sums for that range from
 * DbHandler, and opens a window of eight report buttons in a 4 by 2 grid. The constructor fetches
 * the data before draw builds the window, so listeners read arrays that are already filled. Only
 * the journal button gets a listener here. On a click it copies the product sums into the sorted
 * set sc, sumsTable turns sc into a JTable, and JT displays that table. setVirgule formats amounts
 * as dot-grouped, underscore-padded text.
 */
package cmd.ImportCmd;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Statement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Report extends JFrame {

    JFrame frame;
    JButton journal, topItemMoney, topItemBenefique, topItemQuantite, topClient, diverse, topFrss, topTravailler;
    Container content;
    Font police;
    Color color;
    /**
     * The journal listener fills this set and sumsTable reads it. As a TreeSet with natural
     * ordering, it needs Rapport elements to be Comparable and drops entries that compare equal.
     */
    SortedSet sc = new TreeSet();
    DbHandler db;
    JScrollPane jScrollPane1, jScrollPane2;
    JTable jTable, jTable1;
    Rapport rap[], rapclient[];
    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String name, date, mois, debut, fin;
    ResultSet outResult;
    Connection conn = null;
    Statement s;
    int sommeDebit = 0;
    int sommeCredit = 0;
    Cashier c;

    Report(DbHandler db, String name) {
        this.db = db;
        // Each dialog is prefilled with a default time from DbHandler. Cancelling returns null,
        // which is passed on to the queries as is.
        debut = JOptionPane.showInputDialog("ENTREZ LE TEMPS du debut", DbHandler.startTime());
        fin = JOptionPane.showInputDialog("ENTREZ LE TEMPS de la fin ", DbHandler.EndTime());

        // The static totals are zeroed before the queries, so getAllProductSums receives 0 as its
        // running total.
        VoirFinance.totalInvoice = 0;
        rapclient = db.getClientSums2(debut, fin);
        VoirFinance.totalInvoiceLIST = 0;
        rap = db.getAllProductSums(debut, fin, VoirFinance.totalInvoice, "");
        this.name = name;
        draw();
    }

    public void draw() {
        // content est un container disposant des outils pour la creation d'interface
        content = getContentPane();
        this.eastPane(content);
        Journal_Complet();
        setTitle("Journal");
        setSize(500, 500);
        enableEvents(201L);
        setVisible(true);
    }

    public void eastPane(Container content) {
        JPanel data = new JPanel();
        data.setLayout(new GridLayout(4, 2));
        police = new Font("Rockwell", Font.BOLD, 14);
        journal = new JButton("INYUNGU");
        journal.setFont(police);
        color = new Color(105, 200, 100);
        journal.setBackground(color);

        topItemBenefique = new JButton("TOP BENEFIQUE");
        topItemBenefique.setBackground(new Color(105, 200, 155));
        topItemBenefique.setFont(police);

        topItemMoney = new JButton("TOP CHIFFRE");
        color = new Color(100, 145, 105);
        topItemMoney.setBackground(color);
        topItemMoney.setFont(police);

        topItemQuantite = new JButton("TOP QUANTITE");
        topItemQuantite.setBackground(new Color(222, 210, 150));
        topItemQuantite.setFont(police);
        topClient = new JButton("TOP CLIENT");
        topClient.setFont(police);

        topFrss = new JButton("TOP FOURNISSEUR ");
        topFrss.setBackground(new Color(222, 210, 100));
        topFrss.setFont(police);
        topTravailler = new JButton("TOP TRAVAILLEUR");
        color = new Color(100, 145, 255);
        topTravailler.setBackground(color);
        topTravailler.setFont(police);
        diverse = new JButton("RAPPORT DIVERSES");
        diverse.setBackground(new Color(170, 140, 55));
        diverse.setFont(police);

        data.add(journal);
        data.add(topItemBenefique);
        data.add(topItemMoney);
        data.add(topItemQuantite);
        data.add(topClient);
        data.add(topFrss);
        data.add(topTravailler);
        data.add(diverse);
        content.add(data);
    }

    /**
     * **JOURNAL INYUNGU rusange***
     */
    public void Journal_Complet() {
        // The listener reads rap when it is clicked, not when it is registered, so the constructor
        // must load rap before draw runs.
        journal.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        if (ae.getSource() == journal) {
                            // A fresh set on each click keeps only the current rap rows instead of
                            // adding to an earlier set.
                            sc = new TreeSet();
                            for (int d = 0; d < rap.length; d++) {
                                sc.add(rap[d]);
                            }
                            JTable topTable;
                            topTable = sumsTable(new String[]{"DESIGNATION", "QTE", "PRIX REVIENT", "QTE DATE1", "QTE DATE2", "QTE DATE3"});
                            JT t = new JT(topTable, "TOP Rentable ");
                        }

                    }
                });


    }

    /**
     *
     * @param head est l'entete du JTable mais ugiye kumenya code neza
     * @return un JTable Journal_rentable
     */
    private JTable sumsTable(String head[]) {
        // The sums, scroll pane and table are recreated on every call, so each click yields a new,
        // independent JTable.
        sommeDebit = 0;
        sommeCredit = 0;
        jScrollPane1 = new JScrollPane();
        jTable = new JTable();

        int lige = sc.size();
        // Rows are sized from sc, so sc must be filled before this call. The two trailing cells in
        // each row stay null and fall outside the six header columns.
        String[][] s1 = new String[lige][8];

        // iterat this sc pour avoir les donnees
        // puis mettre dans un String s1
        Iterator<Rapport> isc = sc.iterator();
        int i = 0;
        while (isc.hasNext()) {
            Rapport C = isc.next();
            s1[i][0] = C.name;
            // The int casts drop any fraction, so a quantity of 12.9 shows as "12".
            s1[i][1] = "" + (int) C.qte;
            s1[i][2] = "" + (int) C.chiffre;
            s1[i][3] = C.qte1;
            s1[i][4] = C.qte2;
            s1[i][5] = C.qte3;

            i++;
        }




        jTable.setModel(new javax.swing.table.DefaultTableModel(
                s1, head) {
            Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class
            };
        });
        return jTable;
    }

    /**
     * Inserts a dot every three digits from the right, then left-pads with underscores based on
     * the digit count. For example, 1234567 has 7 digits, becomes "1.234.567" and gets two
     * underscores: "__1.234.567". The value 5 becomes "________5", and numbers of nine or more
     * digits get no padding.
     */
    String setVirgule(int frw) {
        String setString = "" + frw;
        int l = setString.length();
        if (l > 3 && l <= 6) {
            setString = setString.substring(0, l - 3) + "." + setString.substring(l - 3, l);
        }
        if (l > 6 && l <= 9) {
            setString = setString.substring(0, l - 6) + "." + setString.substring(l - 6, l - 3) + "." + setString.substring(l - 3, l);
        }
        if (l > 9) {
            setString = setString.substring(0, l - 9) + "." + setString.substring(l - 9, l - 6) + "." + setString.substring(l - 6, l - 3) + "." + setString.substring(l - 3, l);
        }
        // Padding is chosen from l, the original length, so the added dots are not counted.
        if (l < 2) {
            setString = "________" + setString;
        } else if (l < 3) {
            setString = "_______" + setString;
        } else if (l < 4) {
            setString = "______" + setString;
        } else if (l < 5) {
            setString = "_____" + setString;
        } else if (l < 6) {
            setString = "____" + setString;
        } else if (l < 7) {
            setString = "___" + setString;
        } else if (l < 8) {
            setString = "__" + setString;
        } else if (l < 9) {
            setString = "_" + setString;
        }
        return setString;
    }
}
