/*
 * Shows a given JTable of clients in a scrollable window. A click on a row offers two actions for
 * the client at the same index in the client list: listing that client's invoices or editing the
 * client. Table row indexes are used directly as list indexes, so the table and the list must stay
 * in the same order. Labels come from db.l in the chosen lang, and closing the window disposes it.
 */
package caisse.Import;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ShowClient extends JFrame {

    JMenuBar menu_bar1 = new JMenuBar();
    JMenu menu1 = new JMenu("Fichier");
    JTable j;
    LinkedList<Client> client;
    DbHandler db;
    String server = "localhost";
    String lang = "FRA";

    ShowClient(JTable j, String s, LinkedList<Client> client, DbHandler db, String lang) {
        this.lang = lang;
        this.db = db;
        this.j = j;
        this.client = client;
        this.setTitle(s + " ");
        this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

        this.menu_bar1.add(this.menu1);
        this.setJMenuBar(menu_bar1);
        final Container content = getContentPane();
        jTableList();
        westPane(content);
        this.menu_bar1.add(this.menu1);
        setJMenuBar(menu_bar1);
        this.setSize(1200, 750);
        this.setVisible(true);
    }

    public void westPane(Container content) {
        JPanel productPane = new JPanel();
        productPane.setPreferredSize(new Dimension(1150, 700));

        // The given table is placed in the scroll pane directly, so the caller's table model
        // drives what is shown.
        JScrollPane jTableList = new JScrollPane(this.j);
        jTableList.setPreferredSize(new Dimension(1150, 680));
        productPane.add(jTableList);
        content.add(productPane);
    }

    public void jTableList() {
        j.addMouseListener(new MouseListener() {
            public void actionPerformed(ActionEvent ae) {
            }

            @Override
            public void mouseExited(MouseEvent ae) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // -1 means no row is selected.
                if (j.getSelectedRow() != -1) {
                    Client c = client.get(j.getSelectedRow());

                    String choix = "UREBE AHO AGEZE";
                    boolean hita;
                    // The second option and the default are the translated label, while the first
                    // option is always the literal INTERROGER.
                    choix = (String) JOptionPane.showInputDialog(null, db.l(lang,"V_OPTIONS"), db.l(lang,"V_CLIENT"),
                            JOptionPane.QUESTION_MESSAGE, null, new String[]{"INTERROGER",db.l(lang,"V_GUKOSORA")}, db.l(lang,"V_GUKOSORA"));
                    if (choix == null) {
                        return;
                    }
                    if (choix.contains("INTERROGER")) {
                        if (c != null) {
                            // Single quotes are doubled because the value goes inside an SQL
                            // string literal, for example O'K becomes O''K.
                            String query = " and num_affiliation='" + String.valueOf(c.NUM_AFFILIATION).replace("'", "''") + "'";
                            LinkedList<Invoice> inv = VoirFichier.getInvoice(query, db.stat, db.statDraft);
                            // The COMPTA permission result is passed to invoiceV2 along with the
                            // invoices.
                            hita = Main.checkPermission("COMPTA", db.stat, db.conn);
                            new showJTable(VoirFichier.invoiceV2(inv,hita), "FACTURES CLIENT " + c.NOM_CLIENT, inv, db, null, null);
                        }
                    } else if (choix.contains(db.l(lang,"V_GUKOSORA")) ) {
                        if (c != null) {
                            new ClientInterface(db, c, Main.umukozimushya);
                        }
                    }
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
        });
    }

    @Override
    protected void processWindowEvent(WindowEvent evt) {
        // super is not called, so the default close operation set in the constructor is not
        // applied and window listeners receive no events. Closing always disposes the frame.
        if (java.awt.event.WindowEvent.WINDOW_CLOSING == evt.getID()) {
            this.dispose();
        }
    }

    public static void main(String arg[]) {
        
    }
}
