/*
 * Opens two connections to one Derby network database on port 1527. Its methods read the chart,
 * the third parties and the journals, write journals and postings, and sum postings per account
 * over a period. Those sums come from soldes, which nets debit against credit for each account
 * after applying DEVISE_RATE. getCompteResultat then adds each account's name and category and
 * keeps a Compte copy in getCpte. The charge, product and purchase methods only choose the prefix,
 * the sign and the period. The static helpers (HTTP post, language lookup, file reading, dates)
 * need no instance.
 */
package accounting.comptamain;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * The accounting database: chart of accounts (CPT_COMPTE), third parties (CPT_TIERS), journals
 * (CPT_JOURNAUX) and their postings (CPT_JOURNAL). A period is an SQL condition on CPT_JOURNAL that
 * is empty or begins with AND.
 */
public class DbHandler {

    /**
     * Static, so it is shared by every instance and overwritten by each constructor.
     */
    public static String dbName;
    /**
     * conn serves state, state2 and every prepared statement here. conn3 carries state3 only.
     */
    public Connection conn, conn3;
    public Statement state, state2, state3;
    public LinkedList<Compte> allCompte = new LinkedList<>();
    public LinkedList<Tiers> allTiers = new LinkedList<>();
    /** the accounts of the last result computed by getCompteResultat* */
    public LinkedList<Compte> getCpte = new LinkedList<>();

    public DbHandler(String server, String dataBase) {
        dbName = dataBase;
        String connectionURL = "jdbc:derby://" + server + ":1527/" + dataBase;
        try {
            conn = DriverManager.getConnection(connectionURL + ";user=sa;password=YOUR_DB_PASSWORD");
            // Unqualified table names resolve in APP, although the queries here name the schema
            // anyway.
            conn.setSchema("APP");
            state = conn.createStatement();
            state2 = conn.createStatement();
            // a connection of its own for the blocking view
            conn3 = DriverManager.getConnection(connectionURL + ";user=sa;password=YOUR_DB_PASSWORD");
            conn3.setSchema("APP");
            state3 = conn3.createStatement();
        } catch (SQLException ex) {
            // Only a dialog is shown. The object is still returned, with the connections or
            // statements left null.
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO cpta " + connectionURL + "\n" + ex);
        }
    }

    /**
     * Replaces allCompte with a new list instead of clearing it, so a list handed out earlier
     * keeps its old contents. All amounts start at 0.
     */
    public LinkedList<Compte> selectCpte() {
        allCompte = new LinkedList<>();
        // Runs on the shared state. A new query on the same Statement closes this result set, so
        // selectCpte, getAllTiers and cptJournaux must not be called from inside each other's
        // loops.
        try (ResultSet rs = state.executeQuery("select NUM_COMPTE,NOM_COMPTE,CLASSE,SOUS_CLASSE,CATEGORY from APP.CPT_COMPTE ORDER BY NUM_COMPTE")) {
            while (rs.next()) {
                allCompte.add(new Compte(rs.getString(1), rs.getString(2), rs.getInt(3), rs.getString(4), rs.getString(5), 0, 0));
            }
        } catch (SQLException e) {
            System.out.println(" selectCpte " + e);
        }
        return allCompte;
    }

    /**
     * Reads columns 1 to 11 by position, so it depends on the column order of CPT_TIERS. Column 11
     * goes to dateDebutContract.
     */
    public LinkedList<Tiers> getAllTiers() {
        allTiers = new LinkedList<>();
        try (ResultSet rs = state.executeQuery("select * from APP.CPT_TIERS ORDER BY DESIGNATION")) {
            while (rs.next()) {
                Tiers t = new Tiers(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),
                        rs.getString(6), rs.getString(7), rs.getString(8), rs.getInt(9), rs.getString(10));
                t.dateDebutContract = rs.getString(11);
                allTiers.add(t);
            }
        } catch (SQLException e) {
            System.out.println(" getAllTiers " + e);
        }
        return allTiers;
    }

    public LinkedList<Journaux> cptJournaux() {
        LinkedList<Journaux> list = new LinkedList<>();
        try (ResultSet rs = state.executeQuery("select CODE_JOURNAL,NOM_JOURNAL from APP.CPT_JOURNAUX ORDER BY CODE_JOURNAL")) {
            while (rs.next()) {
                list.add(new Journaux(rs.getString(1), rs.getString(2)));
            }
        } catch (SQLException e) {
            System.out.println(" cptJournaux " + e);
        }
        return list;
    }

    /**
     * Static and given its connection, so it can write to any database. A failure is only printed,
     * so the caller cannot tell that the journal was not added.
     */
    public static void insertJournal(String CODE_JOURNAL, String NOM_JOURNAL, String TYPE_JOURNAL, String NUM_COMPTE, String SIGLE, int STATUS, Connection conn) {
        try (PreparedStatement ps = conn.prepareStatement("insert into APP.CPT_JOURNAUX (CODE_JOURNAL,NOM_JOURNAL,TYPE_JOURNAL,NUM_COMPTE,SIGLE,STATUS) values (?,?,?,?,?,?)")) {
            ps.setString(1, CODE_JOURNAL);
            ps.setString(2, NOM_JOURNAL);
            ps.setString(3, TYPE_JOURNAL);
            ps.setString(4, NUM_COMPTE);
            ps.setString(5, SIGLE);
            ps.setInt(6, STATUS);
            ps.executeUpdate();
        } catch (SQLException e) {
            System.out.println(" insertJournal " + e);
        }
    }

    /**
     * Stores the entries in CPT_JOURNAL. A bank statement date (ddMMyy) becomes the DATE_DOC
     * yyyy-MM-dd that the periods compare with.
     */
    public static void insertOperations(LinkedList<Journal> entries, Connection conn) {
        String sql = "insert into APP.CPT_JOURNAL (NUM_OPERATION,ID_JOURNAUX,COMPTE_DEBIT,COMPTE_CREDIT,LIBELLE,NUM_TIERS,"
                + "MONTANT_DEBIT,MONTANT_CREDIT,DEVISE,DEVISE_RATE,DATE_DOC,DATE_OPERATION,NOM_UTILISATEUR,POSTDATER) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // All rows go through one prepared statement. A failing row stops the loop, and rows
        // already executed are not undone here.
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            for (Journal j : entries) {
                String d = j.dateDoc == null ? "" : j.dateDoc;
                // Only six-digit text is rewritten: DDMMYY becomes 20YY-MM-DD. Any other text,
                // including the empty string that stands for null, is stored unchanged.
                if (d.matches("\\d{6}")) {
                    d = "20" + d.substring(4) + "-" + d.substring(2, 4) + "-" + d.substring(0, 2);
                }
                ps.setInt(1, j.NumOperation);
                ps.setString(2, j.idJournaux);
                ps.setString(3, j.compteDebit);
                ps.setString(4, j.compteCredit);
                ps.setString(5, j.raison);
                ps.setString(6, j.numTiers);
                ps.setDouble(7, j.montantDebit);
                ps.setDouble(8, j.montantCredit);
                ps.setString(9, j.devise);
                ps.setDouble(10, j.deviseRate);
                ps.setString(11, d);
                ps.setString(12, j.dateOperation);
                ps.setString(13, j.utilisateur);
                ps.setInt(14, j.postdater);
                ps.executeUpdate();
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(null, " insertOperations " + e);
        }
    }

    /** Expense accounts (class 6), each with debit less credit over the period. */
    public LinkedList<Lot> getCompteResultatCharges(String sqlPeriode, String format) {
        // Sign 1 keeps debit minus credit, so expenses come out positive.
        return getCompteResultat("6", 1, sqlPeriode, format);
    }

    /** Income accounts (class 7), each with credit less debit over the period. */
    public LinkedList<Lot> getCompteResultatProduit(String sqlPeriode, String format) {
        // Sign -1 turns the sum into credit minus debit, so income comes out positive.
        return getCompteResultat("7", -1, sqlPeriode, format);
    }

    public LinkedList<Lot> getCompteResultatCharges2(int year) {
        // Uses the calendar year as the period and the accounts' own CATEGORY, because the format
        // is empty.
        return getCompteResultatCharges(yearPeriode(year), "");
    }

    public LinkedList<Lot> getCompteResultatProduit5(int year) {
        return getCompteResultatProduit(yearPeriode(year), "");
    }

    static String yearPeriode(int year) {
        // Compares DATE_DOC as text, which orders correctly only in the fixed yyyy-MM-dd form.
        // This is why insertOperations rewrites six-digit dates.
        return " AND DATE_DOC >= '" + year + "-01-01' AND DATE_DOC <= '" + year + "-12-31'";
    }

    /** Debit less credit of the accounts that begin with compte, over the period. */
    public double getBalanceComptesPurchase(String compte, String sqlPeriode) {
        double solde = 0;
        // A null or empty prefix returns 0 at once. An empty prefix would otherwise match every
        // account through LIKE '%'.
        if (compte == null || compte.isEmpty()) {
            return 0;
        }
        // Adds up the per-account results of soldes, so every account under the prefix counts in
        // the one total.
        for (double d : soldes(compte, 1, sqlPeriode).values()) {
            solde += d;
        }
        return solde;
    }

    /**
     * Sums the postings of the accounts that begin with classe, per account, as sign*(debit -
     * credit), converted with DEVISE_RATE. Each row of the result holds the account (u3), its name
     * (u1), its category (u2; the tax authority's category when format is RRA_FORMAT) and the sum
     * (d1).
     */
    LinkedList<Lot> getCompteResultat(String classe, int sign, String sqlPeriode, String format) {
        LinkedList<Lot> res = new LinkedList<>();
        getCpte = new LinkedList<>();
        // RRA_FORMAT takes the category column meant for the tax authority; any other text takes
        // CATEGORY.
        String cat = format.equals("RRA_FORMAT") ? "CATEGORY_TAX_AUTH" : "CATEGORY";
        // One lookup statement, reused for each account of the sums.
        try (PreparedStatement ps = conn.prepareStatement("select NOM_COMPTE," + cat + ",CLASSE,SOUS_CLASSE from APP.CPT_COMPTE where NUM_COMPTE=?")) {
            // Accounts come in the order in which soldes first met them.
            for (Map.Entry<String, Double> e : soldes(classe, sign, sqlPeriode).entrySet()) {
                String nom = "", category = "", sousClasse = "";
                int cl = 0;
                ps.setString(1, e.getKey());
                try (ResultSet rs = ps.executeQuery()) {
                    // An account missing from CPT_COMPTE still gets a row, with an empty name and
                    // class 0.
                    if (rs.next()) {
                        nom = rs.getString(1);
                        category = rs.getString(2);
                        cl = rs.getInt(3);
                        sousClasse = rs.getString(4);
                    }
                }
                // A null category is stored as an empty string in the Lot, while the Compte below
                // keeps it as read.
                Lot l = new Lot("", nom, category == null ? "" : category);
                l.u3 = e.getKey();
                l.d1 = e.getValue();
                res.add(l);
                getCpte.add(new Compte(e.getKey(), nom, cl, sousClasse, category, e.getValue(), 0));
            }
        } catch (SQLException e) {
            System.out.println(" getCompteResultat " + e);
        }
        return res;
    }

    private LinkedHashMap<String, Double> soldes(String compte, int sign, String sqlPeriode) {
        LinkedHashMap<String, Double> soldes = new LinkedHashMap<>();
        // The rates are applied in SQL, so every amount is in the base currency before it is
        // summed. The period text follows the account filter, which is why it must be empty or
        // begin with AND.
        String sql = "select COMPTE_DEBIT,COMPTE_CREDIT,MONTANT_DEBIT*DEVISE_RATE,MONTANT_CREDIT*DEVISE_RATE from APP.CPT_JOURNAL "
                + "where ETAT <> 'DELETED' AND (COMPTE_DEBIT LIKE ? OR COMPTE_CREDIT LIKE ?) " + sqlPeriode + " ORDER BY COMPTE_DEBIT,COMPTE_CREDIT";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, compte + "%");
            ps.setString(2, compte + "%");
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    String d = rs.getString(1), c = rs.getString(2);
                    // Both checks run, so a posting between two matching accounts counts on each
                    // side. With sign 1 and prefix 6, a posting of 100 from 601 to 512 adds 100 to
                    // 601 only. A posting of 30 from 601 to 603 adds 30 to 601 and -30 to 603.
                    // Sign -1 gives the opposite signs.
                    if (d != null && d.startsWith(compte)) {
                        soldes.merge(d, sign * rs.getDouble(3), Double::sum);
                    }
                    if (c != null && c.startsWith(compte)) {
                        soldes.merge(c, -sign * rs.getDouble(4), Double::sum);
                    }
                }
            }
        } catch (SQLException e) {
            System.out.println(" soldes " + e);
        }
        return soldes;
    }

    /** The account of the cost of stock sold of a depot (VARIABLES of the CPT_STOCK family). */
    public String getParam25(String depot) {
        // Column 2 of the depot's VARIABLES row.
        return getParam(depot, 2);
    }

    /** The purchase account of a depot (VARIABLES of the CPT_STOCK family). */
    public String getParam24(String depot) {
        // Column 4 of the depot's VARIABLES row.
        return getParam(depot, 4);
    }

    /**
     * Reads by column position, so the result depends on the column order of APP.VARIABLES. A
     * missing row or an SQL error gives an empty string.
     */
    private String getParam(String depot, int column) {
        try (PreparedStatement ps = conn.prepareStatement("select * from APP.VARIABLES where NOM_VARIABLE=? and FAMILLE_VARIABLE='CPT_STOCK'")) {
            ps.setString(1, depot);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return rs.getString(column);
                }
            }
        } catch (SQLException e) {
            System.out.println(" getParam " + e);
        }
        return "";
    }

    /** VALUE_VARIABLE of the variable of that family, or an empty string. */
    public String getParamS(String nom, String famille) {
        // Unlike getParam, this reads the named VALUE_VARIABLE column, so it does not depend on
        // column order.
        try (PreparedStatement ps = conn.prepareStatement("select VALUE_VARIABLE from APP.VARIABLES where NOM_VARIABLE=? and FAMILLE_VARIABLE=?")) {
            ps.setString(1, nom);
            ps.setString(2, famille);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return rs.getString(1);
                }
            }
        } catch (SQLException e) {
            System.out.println(" getParamS " + e);
        }
        return "";
    }

    /** Posts the data to the address and returns the answer. */
    public static String kohereza(String url, String data) throws IOException {
        // A reply status of 400 or more makes getInputStream throw an IOException to the caller,
        // and the error body is not read.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The word in the language, from VARIABLES of the family LANGUE_ + lang; else the word. */
    public static String langue(String lang, String word, Statement state) {
        // Prepares on the connection behind the given Statement, so it reads whichever database
        // that Statement belongs to. For lang FR it looks in the family LANGUE_FR.
        try (PreparedStatement ps = state.getConnection().prepareStatement("select VALUE_VARIABLE from APP.VARIABLES where NOM_VARIABLE=? and FAMILLE_VARIABLE=?")) {
            ps.setString(1, word);
            ps.setString(2, "LANGUE_" + lang);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return rs.getString(1);
                }
            }
        } catch (SQLException e) {
            System.out.println(" langue " + e);
        }
        // Also reached on an SQL error, so a missing translation shows the word itself.
        return word;
    }

    public static LinkedList<String> getFichier(String fichier) throws IOException {
        LinkedList<String> lignes = new LinkedList<>();
        // FileReader decodes with the platform's default charset.
        try (BufferedReader in = new BufferedReader(new FileReader(fichier))) {
            String ligne;
            while ((ligne = in.readLine()) != null) {
                lignes.add(ligne);
            }
        }
        return lignes;
    }

    public static String startYear() {
        // The first of January of the current year, in the DATE_DOC form.
        return new SimpleDateFormat("yyyy").format(new Date()) + "-01-01";
    }

    public static String TodayTime2() {
        // Same result as EndTime: today's date with no time part.
        return EndTime();
    }

    public static String EndTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
