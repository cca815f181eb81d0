package cmd.ImportCmd;

import globalaccount.Account;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

/**
 * The purchasing menu that the gate opens after the login: the stock desk, suppliers, depots,
 * makers, settings, the purchase and general reports and the backup.
 */
public class MainWDS extends JFrame {

    /** Settings the gate takes from log.txt: backup folder, backup file, key line, database password attributes. */
    public static String bac = "", bcpFile = "", agafunguzo, derbyPwd = "", currency = "RWF", lang = "FR", autority = "RRA";
    /**
     * One static bar, range 0 to 100, shared by every window in the process.
     */
    public static JProgressBar pbWorker = new JProgressBar(0, 100);

    Cashier cashier;
    Account umukozi;

    public MainWDS(Account umukozi, Cashier cashier, String devise, String server, String dataBase) {
        this.umukozi = umukozi;
        this.cashier = cashier;
        // Each new menu overwrites these copies into Main's statics, so the settings of the latest
        // login win.
        currency = devise;
        Main.currency = devise;
        // The gate must set derbyPwd and bcpFile before this constructor runs, or Main gets the
        // empty defaults.
        Main.derbyPwd = derbyPwd;
        Main.bcpFile = bcpFile;
        Main.umukozi = umukozi;
        // An account without a language keeps the previous value, which is FR at first start.
        if (umukozi.LANG != null) {
            lang = umukozi.LANG;
            Main.lang = lang;
        }
        setTitle("CMD " + umukozi.NAMES_ACCOUNT + " " + dataBase);
        // Six rows of two hold exactly the twelve buttons below; a thirteenth would make
        // GridLayout add a third column.
        setLayout(new GridLayout(6, 2, 4, 4));
        button("STOCK", () -> new Main(umukozi, cashier, devise, server, dataBase));
        button("FRSS", () -> new SupplyerInterface(cashier.db, "", "", umukozi.NAMES_ACCOUNT));
        button("FRSS UPDATE", () -> {
            // Cancel returns null, so nothing opens.
            Object f = JOptionPane.showInputDialog(null, "FRSS", "UPDATE", JOptionPane.QUESTION_MESSAGE, null, cashier.db.getFrss("OK"), "");
            if (f != null) {
                new SupplyerInterface(cashier.db, (Supplyer) f, umukozi.NAMES_ACCOUNT);
            }
        });
        button("DEPOT", () -> new DeportInterface(cashier.db));
        button("DEPOT UPDATE", () -> {
            Object d = JOptionPane.showInputDialog(null, "DEPOT", "UPDATE", JOptionPane.QUESTION_MESSAGE, null, cashier.db.getDepotALL(), "");
            if (d != null) {
                new DeportInterface(cashier.db, (Depot) d);
            }
        });
        button("PRODUCT", () -> show("PRODUCT", new ShowProductCreate(0, "", "", cashier.db, umukozi)));
        button("PRODUCT UPDATE", () -> {
            Object p = JOptionPane.showInputDialog(null, "PRODUCT", "UPDATE", JOptionPane.QUESTION_MESSAGE, null, cashier.ALLPRODUCTDB.toArray(), "");
            if (p != null) {
                show("" + p, new ShowProductV2(((Product) p).code, cashier.db, umukozi));
            }
        });
        button("FABRICANT", () -> new FabricantInterface(cashier.db));
        button("VARIABLES", () -> new VariableInterface(cashier.db, new Variable("", "", "RUN", "")));
        button("RAPPORT", () -> new VoirFinance(cashier.db, umukozi.NAMES_ACCOUNT));
        // Both dates are asked before the report is built, and cancelling either passes null on to
        // GeneralReport. The defaults cover whole days.
        button("GENERAL", () -> new GeneralReport("jdbc:derby://" + server + ":1527/" + dataBase + ";",
                JOptionPane.showInputDialog("DEBUT", DbHandler.startTime() + " 00:00:00"), JOptionPane.showInputDialog("FIN", DbHandler.EndTime() + " 23:59:59"), cashier.db, lang));
        button("BACKUP", () -> new cmd.Backup.Bcp_click(dataBase, server, bcpFile));
        setSize(500, 300);
        // Closing disposes only this menu; the windows opened from it stay up.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setVisible(true);
    }

    /** The product screens are panels: each opens in its own window. */
    private static void show(String title, java.awt.Component c) {
        JFrame f = new JFrame(title);
        f.add(c);
        f.pack();
        f.setVisible(true);
    }

    private void button(String name, Runnable open) {
        JButton b = new JButton(name);
        // Each click builds a new window and never reuses an earlier one.
        b.addActionListener(e -> open.run());
        add(b);
    }

    /** A whole number typed by the user; -1 on cancel, a negative number or three wrong tries. */
    public static int getIn(String s, String s1, int i) {
        return Stock.getIn(s, s1, i);
    }

    /**
     * The installation key check (the key is the optional line 12 of log.txt). This build holds
     * no way to verify a key and none is made for it, so the check stays in force and refuses the
     * start; the caller shows the message.
     */
    public static void thriller(String agafunguzo) {
        throw new IllegalStateException(" KEY NOT VALID FOR THIS INSTALLATION (CMD) ");
    }
}
