/*
 * Loads open order lines from a Derby database and turns each line with usable sides into a Bin
 * scaled by its quantity. It groups the bins per order into Bin_Cmd objects and lets the user tick
 * which orders to ship. The constructor connects, asks for a currency and a date range, builds an
 * extra WHERE fragment and runs selectCmd, which fills okCmd and volumeTotal2. getparam then asks
 * for a container and joins the chosen container, the ticked items, the orders and the skipped
 * lines into one &-separated string. read must run before selectCmd, because selectCmd queries
 * through the Statement that read opens.
 */
package cmd.BinPack;

import java.awt.GridLayout;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BinPacking {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";

    String dbName;
    String server;
    String connectionURL;

    ResultSet outResult;
    Connection conn = null;
    Statement s;
    PreparedStatement psInsert;
    /**
     * Container templates are given in the same raw units as product sides, and the Bin
     * constructor divides each side by 10. Pieds20 and palette both carry id 0.
     */
    final Bin Pieds20 = new Bin(0, 1, 200, 2352, 5710, 2385);
    final Bin Pieds40 = new Bin(1, 1, 200, 2352, 12032, 2385);
    final Bin palette = new Bin(0, 1, 200, 1000, 1000, 1000);
    LinkedList<Bin_Cmd> okCmd;
    /**
     * Running sum of the volumes of the orders ticked in selectCmd. Only selectCmd adds to it and
     * nothing resets it, so a second call adds on top of the first total.
     */
    double volumeTotal2 = 0;
    /**
     * Names of products skipped for a non-positive qtecmd or side, each followed by <br>; getparam
     * sends this text as the error parameter.
     */
    String itemsSansVolume = "";

    BinPacking(String server, String dbName) {
        this.dbName = dbName;
        this.server = server;
        // Derby network URL on port 1527. With create=false the connection fails instead of
        // creating a database that does not exist.
        this.connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";create=false";
        // read catches and only prints its own failure, so the constructor goes on to the dialogs
        // even when no Statement was opened.
        read();
        // currency filter and date range for the orders
        String[] dev = {"EURO", "USD", "FRW", "GBP", "ALL"};
        String choixx = (String) JOptionPane.showInputDialog(null, "Faites votre choix", "CHOIX", JOptionPane.QUESTION_MESSAGE, null, dev, "EURO");
        String sql = "";
        // A cancelled dialog (null) or the choice ALL adds no currency filter.
        if (choixx != null && !choixx.equals("ALL")) {
            sql = "AND DEVISE='" + choixx + "'";
        }

        String debut = JOptionPane.showInputDialog("DEBUT", "2013-10-01 00:00:00");

        if (debut != null) {
            // Single quotes in the typed date are doubled so the text stays inside the SQL
            // literal. A cancelled dialog leaves out that bound.
            sql += "AND heure>'" + debut.replace("'", "''") + "'";
        }

        String fin = JOptionPane.showInputDialog("FIN", "2014-01-01 00:00:00");
        if (fin != null) {
            sql += "AND heure<'" + fin.replace("'", "''") + "'";
        }
        selectCmd(sql);
    }

    /**
     * Opens the connection and a plain Statement. Any Throwable is printed and swallowed, leaving
     * conn and s unchanged.
     */
    public void read() {
        try {
            conn = DriverManager.getConnection(connectionURL);
            s = conn.createStatement();
            System.out.println(connectionURL + "  success");
        } catch (Throwable e) {
            System.out.println(e + " echec Read");
        }
    }

    /**
     * Runs the order/line/product join sorted by order id, so all lines of one order arrive
     * together, and builds one Bin_Cmd per run of equal id_cmd. A checkbox dialog follows: the
     * ticked orders go into okCmd, which is also returned, and their volumes are added to
     * volumeTotal2.
     */
    LinkedList<Bin_Cmd> selectCmd(String sql) {
        LinkedList<Bin_Cmd> selectCmd = new LinkedList<>();
        okCmd = new LinkedList<>();
        sql = " select * from BON_CMD,CMD,PRODUCT WHERE  APP.BON_CMD.status_cmd!='BL' AND TRANSFORMED!='DELETED'  and APP.BON_CMD.ID_BON_CMD=CMD.ID_BON_CMD "
                + sql
                + " AND PRODUCT.ID_PRODUCT=CMD.ID_PRODUCT order by APP.BON_CMD.ID_BON_CMD";
        System.out.println(sql);

        try {
            outResult = s.executeQuery(sql);
            Bin_Cmd current_bin = null;
            int compteurBins = 0;
            int id_cmd = 0;
            String frss = "", devise = "", country = "", mode_transport = "";
            double total = 0, poids = 0, volume = 0;
            Bin bin = null;
            while (outResult.next()) {
                // The id is read from column 1 and the weight from column 5, by their position in
                // the select * result.
                id_cmd = outResult.getInt(1);
                frss = outResult.getString("frss");
                devise = outResult.getString("devise");
                country = outResult.getString("from_destination");
                mode_transport = outResult.getString("mode_transport");

                total = outResult.getDouble("TOTAL_CMD");
                poids = outResult.getDouble(5);
                volume = outResult.getDouble("volume");
                int qtyCmd = outResult.getInt("qtecmd");
                int quantite = outResult.getInt("quantite");
                double l = outResult.getDouble("largeur");
                double r = outResult.getDouble("longeur");
                double h = outResult.getDouble("hauteur");
                System.out.println(outResult.getString("name_product") + "   " + l + "x" + r + "x" + h);
                // A row with qtyCmd of zero or less, or any side of zero or less, gets no Bin;
                // this also keeps the division below away from zero. The product name is collected
                // instead.
                if (qtyCmd > 0 && !(l <= 0 || r <= 0 || h <= 0)) {

                    // Scales each side by the cube root of quantite/qtyCmd; with 10 ordered and
                    // qtyCmd 4 the volume grows by 2.5.
                    double binNbre = Math.cbrt(quantite * 1.0 / qtyCmd);

                    // Bin ids count up across all orders, and every product bin gets orientation 0
                    // and weight 5.
                    bin = new Bin(compteurBins, 0, 5, l*binNbre, r * binNbre, h*binNbre);
                    compteurBins += 1;
                    // A change of id_cmd closes the current group and opens a new Bin_Cmd holding
                    // this bin. The group's supplier, currency, country, transport and totals come
                    // from its first row.
                    if (current_bin == null || current_bin.id != id_cmd) {
                        if (current_bin != null) {
                            selectCmd.add(current_bin);
                        }
                        LinkedList<Bin> maBin = new LinkedList<>();
                        maBin.add(bin);
                        current_bin = new Bin_Cmd(id_cmd, maBin, frss, devise, country, mode_transport, total, poids, volume);
                    } else if (current_bin.id == id_cmd) {
                        current_bin.maBin.add(bin);

                    }
                } else {
                    itemsSansVolume += outResult.getString("name_product") + "<br>";
                }
            }
            // Adds the last open group, which the loop itself never adds to the list.
            if (current_bin == null || current_bin.id != id_cmd) {
                if (current_bin != null) {
                    selectCmd.add(current_bin);
                }
                LinkedList<Bin> maBin = new LinkedList<>();
                maBin.add(bin);
                current_bin = new Bin_Cmd(id_cmd, maBin, frss, devise, country, mode_transport, total, poids, volume);
                selectCmd.add(current_bin);
            } else if (current_bin.id == id_cmd) {
                selectCmd.add(current_bin);
            }
        } catch (SQLException e) {
            System.out.println(e);
        }

        LinkedList<JCheckBox> jcheck = new LinkedList();
        JPanel pane = new JPanel();
        // Because the row count 5 is non-zero, GridLayout ignores the column argument and derives
        // the columns: 12 orders give 5 rows of 3.
        int div = selectCmd.size() / 5;
        pane.setLayout(new GridLayout(5, div));
        for (int i = 0; i < selectCmd.size(); i++) {
            Bin_Cmd ret = selectCmd.get(i);
            JCheckBox now = new JCheckBox("" + ret);
            jcheck.add(now);
            pane.add(now);
        }
        JOptionPane.showMessageDialog(null, pane, "Selectionne les livraisons", JOptionPane.INFORMATION_MESSAGE);
        // Checkbox i matches selectCmd entry i, because both lists were filled in the same order.
        for (int i = 0; i < selectCmd.size(); i++) {
            if (jcheck.get(i).isSelected()) {
                Bin_Cmd ok = selectCmd.get(i);
                okCmd.add(ok);
                volumeTotal2 += ok.getVolume();
            }
        }
        return okCmd;
    }

    /**
     * The choices 40 and 20 pick a shipping container. Any other value, including a cancelled
     * dialog (null), picks the palette.
     */
    public Bin getBin1(String option) {

        if (option != null && option.equals("40")) {
            return Pieds40;
        } else if (option != null && option.equals("20")) {
            return Pieds20;
        } else {
            return palette;
        }

    }

    /**
     * Returns the chosen container formatted by toStringBin with counter 0 and limit 400.
     */
    String getBinChoix(Bin choix, double voltotal) {
        double volume = choix.getVolume();
        String bins = "";
        int counter = 0;
        return choix.toStringBin(counter, 400);
    }

    // drops the trailing separator
    public String rv(String data) {
        // An empty string is returned unchanged, so substring is never asked for a negative
        // length.
        if (data.isEmpty()) {
            return data;
        }
        return data.substring(0, data.length() - 1);
    }

    /**
     * Joins the toString of every bin of every order with commas, for example
     * "0:0:5:...,1:0:5:...". rv then removes the trailing comma.
     */
    public String getItems(LinkedList<Bin_Cmd> bins) {
        String items = "";
        for (int i = 0; i < bins.size(); i++) {
            Bin_Cmd b = bins.get(i);
            for (int j = 0; j < b.maBin.size(); j++) {
                items += b.maBin.get(j) + ",";
            }
        }
        return rv(items);
    }

    /**
     * Each order's string is followed by <br>, and the last one is kept.
     */
    public String getCMD(LinkedList<Bin_Cmd> bins) {
        String cmdHtml = "";
        for (int i = 0; i < bins.size(); i++) {
            cmdHtml += bins.get(i) + "<br>";
        }
        return cmdHtml;
    }

    /**
     * Counts the bins over all given orders; this is the TOTAL BINS figure in getparam.
     */
    public int getBinNbre(LinkedList<Bin_Cmd> bins) {
        int size = 0;
        for (int i = 0; i < bins.size(); i++) {
            size += bins.get(i).maBin.size();
        }
        return size;
    }

    /**
     * Asks for the container type, then builds key=value parts joined by &. The values stay raw
     * text, including <br> tags, spaces and colons.
     */
    public String getparam() {
        String[] dev = {"20", "40", "PALETTE"};
        String BI = (String) JOptionPane.showInputDialog(null, "Faites votre choix", "BIN", JOptionPane.QUESTION_MESSAGE, null, dev, "20");

        Bin choi = getBin1(BI);
        String bins = "bins=" + getBinChoix(choi, volumeTotal2);
        System.out.println(bins);
        String items = "items=" + getItems(okCmd);
        System.out.println(items);
        String binId = "binId=0";
        String cmds = "cmds=" + getCMD(okCmd);
        String error = "error=" + itemsSansVolume;

        // Sets the volume of the ticked orders beside the chosen container's volume, both computed
        // from sides scaled by 1/10, and adds the bin count.
        String volume = "volume= CALCULÉ : " + Bin_Cmd.setVirgule(volumeTotal2, 1, 1) + "  " + BI + " : " + Bin_Cmd.setVirgule(choi.getVolume(), 1, 1) + "  TOTAL BINS :" + getBinNbre(okCmd);

        return cmds + "&" + error + "&" + volume + "&" + bins + "&" + items + "&" + binId;
    }

}
