/*
 * Builds purchasing and forecast reports as string tables from Forecast_Db queries over a product
 * list and hands them to Akabuye, DataExtractM or JT for display. The constructor that is used
 * decides the report. The first splits the list into slices that background threads fill, with
 * progress bars and view buttons. The second builds a one-period data extraction. The third builds
 * one of five reports chosen by a keyword. Every builder follows the same layout: row 0 holds the
 * column titles and row i holds list element i-1. Most queries go through the shared statement
 * db.s.
 */
package cmd.ForeCast;

import cmd.ImportCmd.DbHandler;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Forecast_view {

    /**
     * Freight rates per kilogram, read as parameters only by the keyword constructor; avion and
     * bateau divide them by 1000 because product weights are in grams.
     */
    double prixAvionKg;
    double prixBateauxKg;
    Forecast_Db db;
    /**
     * Product list loaded by each constructor and read by every builder and by the worker threads.
     */
    LinkedList<Forecast_Product> list = null;
    /**
     * SQL condition fragment for the current period; the first constructor prefixes it with " AND
     * ", and kururaReport overwrites it with the previous month's range.
     */
    String currentMois;
    String debut;
    String fin;
    String mois;
    String realcurrentMois;

    /**
     * Index passed to db.venteM by every worker thread; it falls back to 0 when the query fails.
     */
    int MAX;
    /**
     * '#'-separated depot names from getDepot2; an empty value makes the workers use the default
     * PERIME/ABIME exclusion.
     */
    String getNotVendable = "";
    /**
     * One table snapshot per engine; slot 0 ends up holding the whole shared array, and the view
     * buttons open these.
     */
    Akabuye[] utubuye;
    JLabel[] lblWorker;
    JProgressBar[] pbWorker;
    JButton[] amabuye;

    /**
     * Rows finished across all threads, against uburebureGlobal, the product count; both drive the
     * global progress bar.
     */
    int izigezwehoGLobal;
    int uburebureGlobal;
    /**
     * Shared result of the threaded report: row i holds list element i-1, written by whichever
     * thread owns that row.
     */
    String[][] arrayGlobal;
    JLabel lblWorkerGB;
    JProgressBar pbWorkerGB;
    /**
     * Number of products per worker slice, set before any thread starts because each thread reads
     * it to find its range.
     */
    int saut;

    /**
     * Titles of the threaded quantity report; sM2 holds the same titles as a header row array.
     */
    LinkedList<String> tit;
    String[] sM2;

    /**
     * Loads the depot exclusions and the product list, then starts the threaded quantity report
     * with 25 engines; getNotVendable must be set before that call because the threads read it.
     */
    public Forecast_view(Forecast_Db db, String currentMois, String realcurrentMois, String frss, String status) {
        this.db = db;
        this.realcurrentMois = realcurrentMois;
        this.currentMois = " AND " + currentMois;
        getNotVendable = db.getDepot2(db.s);
        list = db.getAchatProductALL(status, frss, db.s);
        rrrrrrigikokoItemQTE(25);
    }

    /**
     * Builds the data extraction for the range debut..fin; currentMois is kept raw here because
     * kururaReport uses it as a full condition, and debut must begin with "yyyy-MM".
     */
    public Forecast_view(Forecast_Db db, String currentMois, String debut, String fin, String frss, String status) {
        this.db = db;
        this.debut = debut;
        this.fin = fin;
        this.currentMois = currentMois;
        list = db.getAchatProductALL(status, frss, db.s);
        System.out.println("lisisis " + list.size());
        DataExtractM d = kururaReport();
        d.makeJTable("DATA EXTRACTION from " + debut + " to " + fin);

    }

    /**
     * Parses both freight rates first; a non-numeric parameter makes Double.parseDouble throw
     * before any report is built.
     */
    public Forecast_view(Forecast_Db db, String choix, boolean leger, String frss, String status) {
        this.db = db;
        prixAvionKg = Double.parseDouble(db.getParam("prixavionkg", db.s));
        prixBateauxKg = Double.parseDouble(db.getParam("prixbateauxkg", db.s));
        // The light mode loads products by the fixed value "SOMMEIL" and ignores status and frss.
        if (leger) {
            list = db.getAchatProductALLleger("SOMMEIL", db.s);
        } else {
            list = db.getAchatProductALL(status, frss, db.s);
        }

        System.out.println(list.size());
        // An unrecognised keyword falls through every case and shows nothing.
        switch (choix) {
            case "ITEM":
                Akabuye article = getARTICLE("", list);
                article.makeJTable(choix);
                break;
            case "VALUE":

                // Sales are filtered to tariffs other than AO, and "AO" is passed on as the depot
                // exclusion for the stock value.
                Akabuye val = getVALEUR("TARIF!='AO'", "AO", list);
                val.makeJTable(choix);

                break;
            case "PRICES":

                Akabuye prix = getPrixAchat(list);
                prix.makeJTable(choix);
                break;
            case "BC":

                Akabuye bc = getbc(list);
                bc.makeJTable(" BC ");
                break;
            case "BCMOH":

                Akabuye bcM = getbcMOH(list);
                bcM.makeJTable(" BC ");
                break;
        }
    }

    // la finction renvois le prix de transport par bateau en pourcentage du PR
    String bateau(Forecast_Product p) {
        // Example: prixBateauxKg 2000 and poids 500 g give 2000 / 1000 * 500 = 1000; with
        // prix_revient 20000 the result is "5.0". A zero prix_revient yields "Infinity" or "NaN"
        // rather than an exception, because the division is on doubles.
        double prix_bateaux = prixBateauxKg / 1000 * p.poids;

        return prix_bateaux / p.prix_revient * 100 + "";
    }

    //La fonction renvois le prix de transport par avion en pourcentage du PR
    String avion(Forecast_Product p) {
        // Same formula as bateau with the air rate: cost for the product's weight divided by its
        // cost price, times 100, returned as text.
        double prix_avion = prixAvionKg / 1000 * p.poids;
        return prix_avion / p.prix_revient * 100 + "";
    }

    //La fonction renvois les informations du produits(achats, finaces, frss, code)
    Akabuye getARTICLE(String sql, LinkedList<Forecast_Product> list) {
        // Produces one row per product with 32 values whose order must match the 32 titles below,
        // because the table pairs them only by position.
        System.out.println(" getARTICLE start " + new Date());

        LinkedList<String> tit2 = new LinkedList<>();
        tit2.add("Dépôt Principal ");
        tit2.add("Code ");
        tit2.add("Désignation ");
        tit2.add("Cond. Achat");
        tit2.add("PR, RWF");
        tit2.add("Délais de Livraison");
        tit2.add("Famille");
        tit2.add("Fourn. Principal");
        tit2.add("ISHYIGA");
        tit2.add("ACHAT");
        tit2.add("VENTE");
        tit2.add("Statut");
        tit2.add("Cond. Emb.");
        tit2.add("Poids, gr");
        tit2.add("L, mm");
        tit2.add("l, mm");
        tit2.add("H, mm");
        tit2.add("Coeff. Air");
        tit2.add("Coeff. Sea");
        tit2.add("Date Création Produit");
        tit2.add("Code BUP");
        tit2.add("Cond. BUP");
        tit2.add("Fabricant");
        tit2.add("Prod. Composant");
        tit2.add("Qté Composant");
        tit2.add("Fréq. de Commande");
        tit2.add("cmd_avion_gros");
        tit2.add("p.cmd_avion_cash");
        tit2.add("p.cmd_avion_franchise");
        tit2.add("p.mode_transport");
        tit2.add("Observation");
        tit2.add("categorie tarifaire");

        // The array has one more row than the list so that row 0 can hold the headers.
        int linge = list.size();
        String[][] s1 = new String[linge + 1][tit2.size()];
        for (int i = 1; i < linge + 1; i++) {
            Forecast_Product p = list.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + p.code + "  " + new Date());
            }
            // Each row array replaces the preallocated row, so its length (titles + 1) is what the
            // table sees.
            String[] sM = new String[tit2.size() + 1];
            int j = 0;
            sM[j] = p.DEPOT;
            j++;
            sM[j] = p.code;
            j++;
            sM[j] = p.productName;
            j++;
            sM[j] = p.qtecmd + "";
            j++;
            sM[j] = p.prix_revient + "";
            j++;
            sM[j] = p.delais_livraison + "";
            j++;
            sM[j] = p.famille;
            j++;
            sM[j] = p.FRSS_PRINCIPALE;
            j++;
            sM[j] = p.maximum + "";
            j++;
            sM[j] = p.HUMAN + "";
            j++;
            sM[j] = p.SECURE_STOCK + "";
            j++;
            sM[j] = p.STATUS;
            j++;
            sM[j] = p.qtecmd + "";
            j++;
            sM[j] = p.poids + "";
            j++;
            sM[j] = p.longuer + "";
            j++;
            sM[j] = p.largeur + "";
            j++;
            sM[j] = p.hauteur + "";
            j++;
            // Freight percentages come from avion and bateau, which rely on the rates set in the
            // keyword constructor.
            sM[j] = avion(p) + "";
            j++;
            sM[j] = bateau(p) + "";
            j++;
            sM[j] = p.CREATED;
            j++;
            sM[j] = p.CODE_BUP;
            j++;
            sM[j] = p.COND_BUP + "";
            j++;
            sM[j] = p.CODE_FAB;
            j++;
            sM[j] = p.code_composant;
            j++;
            sM[j] = p.qte_composant + "";
            j++;
            sM[j] = p.frequence_cmd + "";
            j++;
            sM[j] = p.cmd_avion_gros + "";
            j++;
            sM[j] = p.cmd_avion_cash;
            j++;
            sM[j] = p.cmd_avion_franchise + "";
            j++;
            sM[j] = p.mode_transport + "";
            j++;
            sM[j] = p.observation + "";
            j++;
            sM[j] = p.gerne + "";
            j++;

            s1[i] = sM;
        }
        // The header row is built last and stored at index 0, above the data rows.
        String[] sM2 = new String[tit2.size() + 1];
        for (int i = 0; i < tit2.size(); i++) {
            sM2[i] = tit2.get(i);
        }
        s1[0] = sM2;

        return new Akabuye(s1, tit2);
    }

    //La fonction renvois les informations du produits ( achat et vente)
    Akabuye getVALEUR(String tarif, LinkedList<Forecast_Product> list, String debut, String fin) {

        // Fetches sales totals once for the whole range and looks them up per product code,
        // instead of querying each product.
        System.out.println(" getVALEUR start " + new Date());
        LinkedList<String> tit2 = new LinkedList<>();
        tit2.add("Code Produit ");
        tit2.add("Désignation Produit ");
        tit2.add("Famille ");
        tit2.add("Statut Actuel ");
        tit2.add("Fourn. Principal ");
        tit2.add("Marque-Labo ");
        tit2.add("Qté vendue ");
        tit2.add("CA Annuel, RWF");
        tit2.add("CMV, RWF*");
        tit2.add("Marge, RWF*");
        int linge = list.size();
        String[][] s1 = new String[linge + 1][tit2.size() + 2];

        HashMap<String, Totaux> ventes = db.ventes(debut, fin, tarif, db.s);

        for (int i = 1; i < linge + 1; i++) {
            Forecast_Product p = list.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + p.code + "  " + new Date());
            }
            String[] sM = new String[tit2.size() + 2];
            int j = 0;
            sM[j] = p.code + "";
            j++;
            sM[j] = p.productName + "";
            j++;
            sM[j] = p.famille + "";
            j++;
            sM[j] = p.STATUS + "";
            j++;
            sM[j] = p.FRSS_PRINCIPALE + "";
            j++;
            sM[j] = p.CODE_FAB + "";
            j++;

            // Products with no sales in the range get four "0" cells, which keeps the column count
            // equal to the rows that have data.
            Totaux v = ventes.get(p.code);
            if (v != null) {
                sM[j] = v.quantite + "";
                j++;
                sM[j] = v.buys + "";
                j++;
                sM[j] = v.sales + "";
                j++;
                // Margin is sales minus buys; for example, sales 15000 and buys 12000 give 3000.
                sM[j] = (v.sales - v.buys) + "";
                j++;
            } else {
                sM[j] = "0";
                j++;
                sM[j] = "0";
                j++;
                sM[j] = "0";
                j++;
                sM[j] = "0";
                j++;
            }

            s1[i] = sM;

        }

        String[] sM2 = new String[tit2.size() + 1];
        for (int i = 0; i < tit2.size(); i++) {
            sM2[i] = tit2.get(i);
        }
        s1[0] = sM2;

        return new Akabuye(s1, tit2);
    }

    //La fonction renvois les commandes en cours
    //BC
    Akabuye getbc(LinkedList<Forecast_Product> product) {
        // One row per product: the code, then 11 values from db.existeCmdEnCours in columns 1 to
        // 11, matching NBRE, TOTAL and three ETA/BON/QTE groups.
        System.out.println("kwandika bc:**" + new Date());

        LinkedList<String> tit2 = new LinkedList<>();
        tit2.add("Product # ");
        tit2.add("NBRE ");
        tit2.add("TOTAL");

        tit2.add("ETA ");
        tit2.add("BON");
        tit2.add("QTE");

        tit2.add("ETA ");
        tit2.add("BON");
        tit2.add("QTE");

        tit2.add("ETA ");
        tit2.add("BON");
        tit2.add("QTE");

        System.out.println("size:" + product.size());
        int linge = product.size();
        // Rows are allocated for the list plus two; the last row stays null, and row arrays are
        // wider than the titles, so trailing cells stay null.
        String[][] s1 = new String[linge + 2][tit2.size() + 10];
        System.err.println(tit2.size() + ":1:" + linge);
        String titl = "";
        for (int i = 1; i < linge + 1; i++) {

            Forecast_Product d = product.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            String[] sM = new String[tit2.size() + 10];
            sM[0] = d.code;
            int count = 1;
            String[][] s2 = db.existeCmdEnCours(d.code, db.s);
            // Only the first row of the query result is read, and exactly 11 cells of it.
            for (int j = 0; j < 11; j++) {
                sM[count] = "" + s2[0][j];
                count++;
            }

            s1[i] = sM;
        }
        String[] sM2 = new String[tit2.size() + 1];
        for (int i = 0; i < tit2.size(); i++) {
            sM2[i] = tit2.get(i);
            titl += tit2.get(i) + ";";
        }
        s1[0] = sM2;
        return new Akabuye(s1, tit2);
    }
    //BCMOH

    Akabuye getbcMOH(LinkedList<Forecast_Product> product) {
        // Same layout as getbc, with the designation inserted at column 1, so the 11 order values
        // from db.AllCmdEnCours move to columns 2 to 12.
        System.out.println("kwandika bc:**" + new Date());

        LinkedList<String> tit2 = new LinkedList<>();
        tit2.add("Product # ");
        tit2.add("NAME ");
        tit2.add("NBRE ");
        tit2.add("TOTAL");

        tit2.add("ETA ");
        tit2.add("BON");
        tit2.add("QTE");

        tit2.add("ETA ");
        tit2.add("BON");
        tit2.add("QTE");

        tit2.add("ETA ");
        tit2.add("BON");
        tit2.add("QTE");

        System.out.println("size:" + product.size());
        int linge = product.size();
        String[][] s1 = new String[linge + 2][tit2.size() + 10];
        System.err.println(tit2.size() + ":1:" + linge);
        String titl = "";
        for (int i = 1; i < linge + 1; i++) {

            Forecast_Product d = product.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }
            String[] sM = new String[tit2.size() + 10];
            sM[0] = d.code;
            sM[1] = d.DESIGNATION;

            int count = 2;
            String[][] s2 = db.AllCmdEnCours(d.code, db.s);
            for (int j = 0; j < 11; j++) {
                sM[count] = "" + s2[0][j];
                count++;
            }

            s1[i] = sM;
        }
        String[] sM2 = new String[tit2.size() + 1];
        for (int i = 0; i < tit2.size(); i++) {
            sM2[i] = tit2.get(i);
            titl += tit2.get(i) + ";";
        }
        s1[0] = sM2;
        return new Akabuye(s1, tit2);
    }

    //La fonction renvois le prix d'achat du produits
    Akabuye getPrixAchat(LinkedList<Forecast_Product> product) {
        // The order of tariff names in leTar sets both the title order and the order of values
        // that Forecast_Db.getPrice returns for them.
        System.out.println("kwandika:**" + new Date());
        LinkedList<String> leTar = new LinkedList<>();
        leTar.add("GROS CREDIT");
        leTar.add("GROS CASH");
        leTar.add("AO");
        leTar.add("DEPOT");
        leTar.add("UNIPHARMA");
        leTar.add("GROSSISTE");
        leTar.add("COMPTOIR");

        LinkedList<String> tit2 = new LinkedList<>();
        tit2.add("Product # ");
        tit2.add("Frss Principale");
        tit2.add("PR FRSS PRINC DEVISE");
        tit2.add("DEVISE FRSS PRINC");
        tit2.add(leTar.get(0));
        tit2.add(leTar.get(1));
        tit2.add(leTar.get(2));
        tit2.add(leTar.get(3));
        tit2.add(leTar.get(4));
        tit2.add(leTar.get(5));
        tit2.add(leTar.get(6));
        tit2.add("FRSS");
        tit2.add("PRIX");
        tit2.add("DEVISE1");
        tit2.add("FRSS2");
        tit2.add("PRIX2");
        tit2.add("DEVISE2");
        tit2.add("FRSS3");
        tit2.add("PRIX3");
        tit2.add("DEVISE3");
        System.out.println("size:" + product.size());
        int linge = product.size();
        String[][] s1 = new String[linge + 2][tit2.size() + 10];
        System.err.println(tit2.size() + ":1:" + linge);
        String titl = "";
        for (int i = 1; i < linge + 1; i++) {

            Forecast_Product d = product.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + d.code + "  " + new Date());
            }

            String[] sM = new String[tit2.size() + 10];

            // Columns 0 to 3 hold the code, the main supplier, its purchase price from db.getAchat
            // and that supplier's currency.
            sM[0] = d.code;
            sM[1] = d.FRSS_PRINCIPALE + "";
            sM[2] = db.getAchat(d.code, d.productCode, d.FRSS_PRINCIPALE, db.s) + "";
            sM[3] = db.getDevise(d.FRSS_PRINCIPALE + "", db.s) + "";

            // Tariff prices fill the columns from index 4 on, one per element of leTar; with seven
            // tariffs they land in columns 4 to 10.
            double[] getprice = Forecast_Db.getPrice(d.code, db.s, leTar);

            int count = 4;
            for (int j = 0; j < getprice.length; j++) {
                sM[count] = "" + getprice[j];
                count++;
            }
            // Eight cells from the first row of db.existeAutreFrss follow right after the tariff
            // prices, wherever that count ended.
            String[][] s2 = db.existeAutreFrss(d.code, db.s);
            for (int j = 0; j < 8; j++) {
                sM[count] = "" + s2[0][j];
                count++;
            }

            s1[i] = sM;
        }

        String[] sM2 = new String[tit2.size() + 1];
        for (int i = 0; i < tit2.size(); i++) {
            sM2[i] = tit2.get(i);
            titl += tit2.get(i) + ";";
        }
        s1[0] = sM2;
        return new Akabuye(s1, tit2);
    }

    //La fonction melenge touts les informattions qu'on a reccuperer
    void merge(Akabuye art, Akabuye qte, Akabuye valeur, LinkedList<Musururu> musururu) {
        // For every row of art, each mapping copies cell orig of the named source table into
        // column dest of the merged table, so qte and valeur must have at least as many rows as
        // art.
        String[][] merged = new String[art.s1.length + 5][musururu.size()];
        System.out.println(musururu.size() + " " + art.s1.length);
        for (int i = 0; i < art.s1.length; i++) {
            for (int j = 0; j < musururu.size(); j++) {
                Musururu musu = musururu.get(j);
                System.out.println(qte.s1.length + " " + musururu.size() + " " + art.s1.length + "  o  " + musu.orig + "  d  " + musu.dest);
                // A mapping whose table name is not art, qte or val is ignored; mappings are
                // applied in list order, so a later one overwrites an earlier one with the same
                // dest.
                switch (musu.tab) {
                    case "art":
                        merged[i][musu.dest] = art.s1[i][musu.orig];
                        break;
                    case "qte":
                        merged[i][musu.dest] = qte.s1[i][musu.orig];
                        break;
                    case "val":
                        merged[i][musu.dest] = valeur.s1[i][musu.orig];
                        break;
                }

            }
        }
        JTable jTable = new JTable();
        // Column headers come from art's titles, so dest values should stay below that title
        // count; column 1 is widened to 300.
        jTable.setModel(new DefaultTableModel(merged, art.title.toArray()));
        jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
        jTable.doLayout();
        jTable.validate();
        new JT(jTable, "  ");
    }

    //La fonction renvois les lignes du fichier
    LinkedList<String> getFichier(String fichier) throws FileNotFoundException, IOException {
        // Returns every line of the file in order; a missing file raises FileNotFoundException
        // from the FileReader, which musururu reports in a dialog.
        LinkedList<String> give = new LinkedList<>();
        File productFile = new File(fichier);
        String ligne = null;

        try (BufferedReader entree = new BufferedReader(new FileReader(productFile))) {

            try {
                ligne = entree.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }
            int i = 0;
            while (ligne != null) {
                give.add(ligne);
                i++;
                try {
                    ligne = entree.readLine();
                } catch (IOException e) {
                    System.out.println(e);
                }
            }
        }//end of try with resources
        return give;
    }

    //La fonction renvois la correspondance des colonnes lue dans le fichier de configuration
    LinkedList<Musururu> musururu(String file) {
        // The configuration file needs six ';'-separated lines, as destination/origin pairs for
        // the art, qte and val tables; fewer lines make conf.get throw IndexOutOfBoundsException,
        // which is not caught here.
        try {
            LinkedList<String> conf = getFichier(file);
            LinkedList<Musururu> musururu = new LinkedList<>();

            String[] ad = conf.get(0).split(";");
            String[] ao = conf.get(1).split(";");

            String[] qd = conf.get(2).split(";");
            String[] qo = conf.get(3).split(";");

            String[] vd = conf.get(4).split(";");
            String[] vo = conf.get(5).split(";");

            // The first two fields of each line are skipped; qte and val mappings are kept only
            // when both indexes are present.
            for (int i = 2; i < qd.length; i++) {
                String dest = qd[i];
                String orig = qo[i];
                if (!orig.equals("") && !dest.equals("")) {
                    musururu.add(new Musururu("qte", orig, dest));
                }
            }
            for (int i = 2; i < vd.length; i++) {
                String dest = vd[i];
                String orig = vo[i];
                if (!orig.equals("") && !dest.equals("")) {
                    musururu.add(new Musururu("val", orig, dest));
                }
            }

            // Art mappings only require a destination, so an empty origin reaches Integer.parseInt
            // in Musururu and throws NumberFormatException.
            for (int i = 2; i < ad.length; i++) {
                String dest = ad[i];
                String orig = ao[i];
                if (!dest.equals("")) {
                    musururu.add(new Musururu("art", orig, dest));
                }
            }

            return musururu;
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(null, ex + "   FileNotFoundException ");
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, ex + "   IOException ");
        }
        // Reached only after a file error has been shown in a dialog, so callers get null.
        return null;
    }

    //La fonction renvois les codes, le stock et les ventes mensuelles des produits
    private void rrrrrrigikokoItemQTE(int engine) {

        // The titles are the code, the live stock, the current month's sales and 24 month labels,
        // which fill the 27 leading columns of each row.
        tit = new LinkedList<>();
        tit.add("Code ");
        tit.add("Qte en Stock ");
        tit.add("Qte Mois Courrant");

        try {
            Statement ss = db.conn.createStatement();
            // MAX bounds the monthly sales that each thread reads through db.venteM; on a SQL
            // error it becomes 0 and the report still runs.
            MAX = db.getMaxIndex(ss);
        } catch (SQLException ex) {
            MAX = 0;
            Logger.getLogger(Forecast_view.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // realcurrentMois must look like "yyyy-MM...": characters 5-6 give the month and 2-3
            // the two-digit year.
            int MM = Integer.parseInt(realcurrentMois.substring(5, 7));
            int YY = Integer.parseInt(realcurrentMois.substring(2, 4));

            // Labels run backward from the current month; when the month reaches 0 it wraps to 12
            // and the year drops by one, so a run from month 2 reads "2-YY", "1-YY", "12-(YY-1)".
            for (int i = 0; i < 24; i++) {

                tit.add(MM + "-" + YY);

                MM--;
                if (MM == 0) {
                    MM = 12;
                    YY--;
                }
            }

        } catch (NumberFormatException ex) {
            Logger.getLogger(Forecast_view.class.getName()).log(Level.SEVERE, null, ex);
        }

        sM2 = new String[tit.size() + 1];
        for (int i = 0; i < tit.size(); i++) {
            sM2[i] = tit.get(i);
        }

        int linge = list.size();
        uburebureGlobal = linge;
        System.out.println(linge + "  linge  getQTE start " + new Date());
        // taille d'une tranche, arrondie vers le haut pour ne pas depasser le nombre de moteurs
        saut = (linge + engine - 1) / engine;
        System.out.println(saut + "  saut  .rrrrrIgikokoAdh( )  " + linge);
        // Example: 1000 products and 25 engines give saut 40 and 25 slices; 10 products give saut
        // 1 and only 10 slices. The slice count never exceeds engine, so the engine + 2 arrays
        // always have room.
        utubuye = new Akabuye[engine + 2];
        // Shared rows are 38 wide, one wider than the worker rows, and row 0 is never written by
        // the threads.
        arrayGlobal = new String[linge + 1][38];

        lblWorker = new JLabel[engine + 2];
        pbWorker = new JProgressBar[engine + 2];
        amabuye = new JButton[engine + 2];

        lblWorkerGB = new JLabel("GLOBAL");
        pbWorkerGB = new JProgressBar();

        int index = 0;
        // Each iteration starts its worker thread immediately in the kururraItemQte constructor,
        // before the button, label and bar for that index are stored, so early progress updates
        // can run ahead of this setup.
        for (int i = 0; i < linge; i += saut) {
            new kururraItemQte(index, i, currentMois, db.conn);
            JButton button = new JButton("VIEW " + index);
            button.setName(index + "");
            int random = (int) (Math.random() * 5);
            button.setBackground(colorGamee(index, random));
            // The button name carries the engine index, so a click opens that engine's latest
            // snapshot in utubuye.
            button.addActionListener((ActionEvent ae) -> {
                String name = ((JButton) ae.getSource()).getName();
                int id = Integer.parseInt(((JButton) ae.getSource()).getName());
                System.out.println(name + "  nkozweho " + id);
                utubuye[id].makeJTable("ITEM");
            });
            amabuye[index] = button;

            JLabel lblWorkerOne = new JLabel("ENGINE " + index + " READY TO START");
            lblWorker[index] = lblWorkerOne;

            JProgressBar pbWorkerOne = new JProgressBar();
            pbWorkerOne.setValue(0);
            pbWorker[index] = pbWorkerOne;

            System.out.println(i + "  aut  engine " + index);
            index++;
        }
        // Slot 0 is replaced by the global label and bar, so engine 0's per-slice updates and
        // every thread's global updates go to the same widgets.
        lblWorker[0] = lblWorkerGB;
        pbWorker[0] = pbWorkerGB;
        // JT receives the shared arrays and widgets and a count of engine + 1 slots.
        new JT(utubuye, arrayGlobal, lblWorker, pbWorker, amabuye, fin, engine + 1);
    }

    /**
     * The caller passes random from 0 to 4; 0 keeps white, and the other cases lower one channel
     * by 5 per engine index, for example case 1 with index 3 gives (155, 255, 240). With 25
     * engines the lowest channel value is 155 - 24 * 5 = 35, still a valid colour.
     */
    Color colorGamee(int index, int random) {
        int luminosite = 5;
        Color cl = Color.white;
        switch (random) {
            case 1:
                cl = new Color(155, 255, (255 - index * luminosite));
                break;
            case 2:
                cl = new Color(155, (255 - index * luminosite), 255);
                break;
            case 3:
                cl = new Color((255 - index * luminosite), 255, 150);
                break;
            case 4:
                cl = new Color(155, 255, (155 - index * luminosite));
                break;
            case 5:
                cl = new Color((155 - index * luminosite), 255, 255);
                break;
        }
        return cl;
    }

    //La fonction renvois les informations du client
    Akabuye getVALEURClient(LinkedList<Forecast_Client> list, String debut, String fin) {
        // Customer version of the sales report: totals come once from db.ventesClient and are
        // matched by NUM_AFFILIATION.
        System.out.println(" getVALEUR start " + new Date());
        LinkedList<String> tit2 = new LinkedList<>();
        tit2.add("Code Client ");
        tit2.add("Désignation Client ");
        tit2.add("CA Annuel, RWF");
        tit2.add("CMV, RWF*");
        tit2.add("Marge, RWF*");
        tit2.add("Reduction, RWF*");
        int linge = list.size();
        String[][] s1 = new String[linge + 1][tit2.size() + 2];

        HashMap<String, Totaux> ventes = db.ventesClient(debut, fin, db.s);

        for (int i = 1; i < linge + 1; i++) {
            Forecast_Client p = list.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + p.NUM_AFFILIATION + "  " + new Date());
            }
            String[] sM = new String[tit2.size() + 2];
            int j = 0;
            sM[j] = p.NUM_AFFILIATION + "";
            j++;
            sM[j] = p.NOM_CLIENT + "";
            j++;

            // The cells are buys, sales, sales minus buys and total3; customers without sales get
            // four "0" cells.
            Totaux v = ventes.get(p.NUM_AFFILIATION);
            if (v != null) {
                sM[j] = v.buys + "";
                j++;
                sM[j] = v.sales + "";
                j++;
                sM[j] = (v.sales - v.buys) + "";
                j++;
                sM[j] = v.total3 + "";
                j++;
            } else {
                sM[j] = "0";
                j++;
                sM[j] = "0";
                j++;
                sM[j] = "0";
                j++;
                sM[j] = "0";
                j++;
            }
            s1[i] = sM;
        }

        String[] sM2 = new String[tit2.size() + 1];
        for (int i = 0; i < tit2.size(); i++) {
            sM2[i] = tit2.get(i);
        }
        s1[0] = sM2;

        return new Akabuye(s1, tit2);
    }

    // la fonction renvois les informations du frss
    Akabuye getVALEURFrss(LinkedList<Forecast_Frss> list, String debut, String fin) {
        // Supplier version: the name and currency come from the Forecast_Frss entry, and the buys
        // total is matched by NUM_AFFILIATION from db.ventesFrss.
        System.out.println(" getVALEUR start " + new Date());
        LinkedList<String> tit2 = new LinkedList<>();
        tit2.add("Sigle Fournisseur ");
        tit2.add("Désignation Fournisseur");
        tit2.add("Devise Fournisseur");
        tit2.add("CA Annuel, RWF");
        tit2.add("CA Annuel 2, RWF");
        int linge = list.size();
        String[][] s1 = new String[linge + 1][tit2.size() + 2];

        HashMap<String, Totaux> ventes = db.ventesFrss(debut, fin, db.s);

        for (int i = 1; i < linge + 1; i++) {
            Forecast_Frss p = list.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + p.NUM_AFFILIATION + "  " + new Date());
            }
            String[] sM = new String[tit2.size() + 2];
            int j = 0;
            sM[j] = p.NUM_AFFILIATION + "";
            j++;
            sM[j] = p.NOM_CLIENT + "";
            j++;
            sM[j] = p.DEVISE + "";
            j++;
            // Suppliers absent from the totals map get "0" in place of the buys amount.
            Totaux v = ventes.get(p.NUM_AFFILIATION);
            if (v != null) {
                sM[j] = v.buys + "";
                j++;
            } else {
                sM[j] = "0";
                j++;
            }

            if (!p.NUM_AFFILIATION.equals(p.NUM_AFFILIATION)) {
                v = ventes.get(p.NUM_AFFILIATION);
                if (v != null) {
                    sM[j] = v.buys + "";
                    j++;
                } else {
                    sM[j] = "0";
                    j++;
                }
            } else {
                sM[j] = "0";
                j++;
            }

            s1[i] = sM;
        }

        String[] sM2 = new String[tit2.size() + 1];
        for (int i = 0; i < tit2.size(); i++) {
            sM2[i] = tit2.get(i);
        }
        s1[0] = sM2;

        return new Akabuye(s1, tit2);
    }

    //La fonctiion renvois les informations du produits(hits, ventes, achats, valeur du stock)
    Akabuye getVALEUR(String tarif, String remove, LinkedList<Forecast_Product> list) {

        // The values are the code, then hits, sales and buys from the sales totals, then the stock
        // value, then three "0" cells for the remaining titles.
        System.out.println(" getVALEUR start " + new Date());
        LinkedList<String> tit2 = new LinkedList<>();
        tit2.add("Code ");
        tit2.add("Hits Derniers 12 Mois* ");
        tit2.add("Valeur Ventes Derniers 12 Mois, RWF");
        tit2.add("Valeur Achats Derniers 12 Mois, RWF");
        tit2.add("Stock Value, RWF");
        tit2.add("Hits RS\tHits Unique Customer");
        tit2.add("Months without Usage");
        JTable jTable = new JTable();

        int linge = list.size();
        String[][] s1 = new String[linge + 1][tit2.size() + 2];

        // Sales are read over the last 12 months, up to now, as the titles say.
        SimpleDateFormat heure = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The window starts 12 calendar months before now and ends now; both ends are formatted as
        // "yyyy-MM-dd HH:mm:ss" for db.ventes.
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.MONTH, -12);
        HashMap<String, Totaux> ventes = db.ventes(heure.format(yearAgo.getTime()), heure.format(new Date()), tarif, db.s);

        for (int i = 1; i < linge + 1; i++) {
            Forecast_Product p = list.get(i - 1);
            if (i % 100 == 0) {
                System.out.println(i + " " + p.code + "  " + new Date());
            }
            String[] sM = new String[tit2.size() + 2];
            int j = 0;
            sM[j] = p.code + "";
            j++;
            Totaux v = ventes.get(p.code);
            if (v != null) {
                sM[j] = v.hits + "";
                j++;
                sM[j] = v.sales + "";
                j++;
                sM[j] = v.buys + "";
                j++;
            } else {
                sM[j] = "0";
                j++;
                sM[j] = "0";
                j++;
                sM[j] = "0";
                j++;
            }
            // The stock value is queried once per product, with the remove value passed through to
            // db.getValeurStock.
            sM[j] = db.getValeurStock(p.code, remove, db.s) + "";
            j++;
            sM[j] = "0";
            j++;
            sM[j] = "0";
            j++;
            sM[j] = "0";
            j++;
            s1[i] = sM;
        }

        String[] sM2 = new String[tit2.size() + 1];
        for (int i = 0; i < tit2.size(); i++) {
            sM2[i] = tit2.get(i);
        }
        s1[0] = sM2;

        return new Akabuye(s1, tit2);
    }

    /**
     * Reads the invoice and order index bounds for the current period, then derives the previous
     * month from debut to get a second pair of invoice bounds; the sales cells query by these
     * bounds instead of by date.
     */
    private DataExtractM kururaReport() {

        System.out.println(" tangira .. " + currentMois);
        int maxInv = db.getMax(currentMois, db.s);
        int minInv = db.getmin(currentMois, db.s);
        System.err.println("minInv " + minInv + " maxInv " + maxInv);

        int maxCmd = db.getMaxCmd(currentMois, db.s);
        int minCmd = db.getminCmd(currentMois, db.s);
        System.err.println("minCmd " + minCmd + " maxCmd " + maxCmd);

        LinkedList<String> tit = new LinkedList<>();

        tit.add("CODE");
        tit.add("NAME");
        tit.add("FAMILY");
        tit.add("MAIN SUPPLIER");
        tit.add("MANUFACTURER");

        tit.add("PR");
        tit.add("PVG");
        tit.add("QTY LIVE");
        tit.add("QTY SOLD PREV MONTH");
        tit.add("QTY SOLD THIS MONTH");
        tit.add("QTY CMD");
        tit.add("DATE LAST ORDER");
        tit.add("QTY LAST ORDER");

        // The array has the header row at index 0, followed by one row per list element.
        String[][] s1 = new String[list.size() + 1][tit.size()];
        // The headers are written directly into row 0 and differ slightly from the tit labels
        // passed to DataExtractM (for example "QTY IN CMD" against "QTY CMD").
        s1[0][0] = "CODE";
        s1[0][1] = "NAME";
        s1[0][2] = "FAMILY";
        s1[0][3] = "MAIN SUPPLIER";
        s1[0][4] = "MANUFACTURER";

        s1[0][5] = "PR";
        s1[0][6] = "PVG";
        s1[0][7] = "QTY LIVE";
        s1[0][8] = "QTY SOLD PREV MONTH";
        s1[0][9] = "QTY SOLD THIS MONTH";
        s1[0][10] = "QTY IN CMD";
        s1[0][11] = "DATE TIME LAST ORDER";
        s1[0][12] = "QTY LAST ORDER";

        System.out.println(" debut  " + debut);

        // debut must start with "yyyy-MM"; a shorter or non-numeric value makes substring or
        // parseInt throw.
        int y1 = Integer.parseInt(debut.substring(0, 4));
        int m1 = Integer.parseInt(debut.substring(5, 7));

        int lastMotnh = m1 - 1;

        System.out.println("year " + y1 + " month " + m1);
        // January wraps to December of the previous year, for example month 1 gives lastMotnh 12
        // and y1 minus one.
        if (lastMotnh == 0) {
            lastMotnh = 12;
            y1--;
        }
        // The month is zero-padded to two digits, and the end day comes from DbHandler.getMois for
        // that month and year.
        String lastM = lastMotnh < 10 ? "0" + lastMotnh : lastMotnh + "";
        String lastMonthDebut = y1 + "-" + lastM + "-01 00:00:00";
        String lastMonthFin = y1 + "-" + lastM + "-" + DbHandler.getMois("" + lastM, y1) + " 23:59:59";
        System.out.println("lastMonthDebut " + lastMonthDebut);
        System.out.println("lastMonthFin " + lastMonthFin);
        // This overwrites the field, so the current-period condition is gone after this line; the
        // current bounds were read above for that reason.
        currentMois = " heure > '" + lastMonthDebut + "' and heure<'" + lastMonthFin + "' ";

        //OUT LAST MONTH 
        int maxInvLastM = db.getMax(currentMois, db.s);
        // These bounds feed column 8, while minInv and maxInv feed column 9.
        int minInvLastM = db.getmin(currentMois, db.s);
        System.err.println("minInvLastM " + minInvLastM + " maxInvLastM " + maxInvLastM);

        // Row 0 holds the headers, so row i holds list element i-1.
        for (int i = 1; i < list.size() + 1; i++) {
            // Each row takes several database calls (tariff price, live quantity, two sales sums,
            // order quantity, last order date and quantity), all through db.s.
            Forecast_Product prod = list.get(i - 1);

            s1[i][0] = prod.code;

            s1[i][1] = prod.productName;
            s1[i][2] = prod.famille;
            s1[i][3] = prod.FRSS_PRINCIPALE;
            s1[i][4] = prod.CODE_FAB;
            s1[i][5] = prod.prix_revient + "";
            // The sale price column always reads the "GROS CREDIT" tariff.
            s1[i][6] = "" + db.getPrixTarif(prod.code, "GROS CREDIT", db.s);
            int qty_live = db.getQtyLive(prod.code, db.s);
            s1[i][7] = qty_live + "";
            System.out.println(prod.code + "***" + i + "**** " + qty_live);
            s1[i][8] = db.venteUnMoisHeavy(prod.code, minInvLastM, maxInvLastM, db.s) + "";
            s1[i][9] = db.venteUnMoisHeavy(prod.code, minInv, maxInv, db.s) + "";

            s1[i][10] = db.QtyInOrder(prod.code, db.s) + "";
            // The last order time is both shown and used as the key for the last order quantity in
            // column 12.
            String Heure = db.lastDateCmd(prod.code, db.s);
            s1[i][11] = Heure;
            s1[i][12] = db.lastQtyCmd(prod.code, Heure, db.s) + "";

        }

        return new DataExtractM(s1, tit);
    }

    /**
     * One column mapping for merge: which table to read (tab), the source column and the target
     * column, parsed from the configuration text.
     */
    class Musururu {

        String tab;
        int orig;
        int dest;

        public Musururu(String tab, String orig, String dest) {
            System.err.println(tab + " CC " + orig + " " + dest);
            this.tab = tab;
            // Both indexes go through Integer.parseInt, so an empty or non-numeric field throws
            // NumberFormatException while the configuration is being read.
            this.orig = Integer.parseInt(orig);
            this.dest = Integer.parseInt(dest);
        }
    }

    /**
     * One worker per slice: it fills the rows for products from indexParalle to indexParalle +
     * saut and updates the progress widgets as it goes.
     */
    class kururraItemQte {

        int indexParalle;
        int indexEngine;

        Connection connOrbit;
        String sqlLimit2;

        /**
         * The thread starts inside the constructor, so creating the object is enough to begin the
         * work.
         */
        public kururraItemQte(int indexEngine, int indexParalle, String sqlLimit2, Connection connOrbit) {

            this.indexParalle = indexParalle;
            this.connOrbit = connOrbit;
            this.sqlLimit2 = sqlLimit2;
            this.indexEngine = indexEngine;
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    koraUmuti();
                }
            });
            t.start();
        }

        /**
         * Example: saut 40 and indexParalle 40 make i run from 41 to 80, reading list elements 40
         * to 79 and writing arrayGlobal rows 41 to 80; the last slice stops at list.size().
         */
        private void koraUmuti() {
            try {
                System.out.println(indexParalle + " getQTE start " + new Date());
                int start = indexParalle;
                int end = indexParalle + saut;
                String[][] array = new String[saut + 1][37];
                array[0] = sM2;

                // Each worker creates its own Statement on the shared connection instead of using
                // db.s.
                Statement s = connOrbit.createStatement();
                System.out.println(start + "  start   end " + end + " getQTE start " + Math.min(end + 1, list.size()));
                int index = 0;
                for (int i = start + 1; i < Math.min(end + 1, list.size() + 1); i++) {
                    Forecast_Product p = list.get(i - 1);
                    if (i % 100 == 0) {
                        System.out.println(i + " " + p.code + "  " + new Date());
                    }

                    String[] sM = new String[37];
                    int j = 0;
                    sM[j] = p.code;
                    j++;
                    // By default, stock in depots PERIME and ABIME is excluded; with a non-empty
                    // getNotVendable such as "A#B", the clause becomes AND NOT (DEPOT='A' OR
                    // DEPOT='B' OR DEPOT='PERIME').
                    String depot = " AND DEPOT != 'PERIME' AND DEPOT != 'ABIME' ";
                    if (!getNotVendable.equals("")) {
                        String[] sp = getNotVendable.split("#");
                        depot = "AND NOT (";
                        for (String sp1 : sp) {
                            depot += "  DEPOT='" + sp1 + "' OR ";
                        }
                        depot += " DEPOT='PERIME' ) ";
                    }
                    // Column 1 holds the stock outside the excluded depots, and column 2 holds the
                    // sales in the sqlLimit2 period excluding tariff AO.
                    sM[j] = db.getQuantiteNotDepot(p.code, depot, s) + "";
                    j++;
                    sM[j] = db.venteUnMois(sqlLimit2, p.code, " AND TARIF != 'AO'", false, s) + "";
                    j++;

                    // Monthly sales fill the cells from column 3 on, one per element returned by
                    // db.venteM; a row holds 37 cells.
                    int[] venteList = db.venteM(p.code, s, MAX);
                    for (int k = 0; k < venteList.length; k++) {
                        sM[j + k] = venteList[k] + "";

                    }

                    array[index] = sM;
                    index++;

                    arrayGlobal[i] = sM;
                    izigezwehoGLobal++;

                    // Slice progress is rows done over saut, for example 10 of 40 gives 25%; the
                    // global bar uses rows done by every thread over the product count.
                    int ahoIgeze = (int) (((index * 1.0) / saut) * 100);
                    System.err.println(indexEngine + " ahoIgeze  " + ahoIgeze);
                    pbWorker[indexEngine].setValue(ahoIgeze);
                    lblWorker[indexEngine].setText("   " + index + "/" + saut + "  -  " + ahoIgeze + "%");

                    int ahoIgezeGB = (int) (((izigezwehoGLobal * 1.0) / uburebureGlobal) * 100);
                    pbWorkerGB.setValue(ahoIgezeGB);
                    lblWorkerGB.setText("------> GB---- " + izigezwehoGLobal + "/" + uburebureGlobal + "  -  " + ahoIgezeGB + "%");

                    // A snapshot is stored after every row: engine 0 publishes the whole shared
                    // array, and the other engines publish only their own slice array.
                    if (indexEngine == 0) {
                        Akabuye a = new Akabuye(arrayGlobal, tit);
                        utubuye[0] = a;
                    } else {
                        Akabuye a = new Akabuye(array, tit);
                        utubuye[indexEngine] = a;
                    }

                }//end of for
            } catch (SQLException ex) {
                Logger.getLogger(Forecast_view.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
