package caisse.Import;

import caisse.rra.RRA_CLIENT;
import caisse.rra.RRA_COMMAND;
import caisse.rra.RRA_SDC_FAGITURE;
import caisse.rra.RRA_PACK;
import caisse.rra.RRA_PRINT2;
import caisse.rra.RRA_PRINT2_LINE;
import caisse.integration.ReadFormatXml;
import caisse.tracker.Trace;
import globalaccount.Account;
import java.awt.Font;
import java.awt.Image;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * The SQL of the sales side: products, prices and lots, clients, invoices and their lines,
 * proformas, deliveries, refunds, parameters, translations, logins and errors, all in schema APP
 * of the Derby database named at construction.
 */
public class DbHandler {

    public static String dbName = "";
    public static String server = "localhost";
    public static String connectionURL = "";
    public static String ip = "127.0.0.1";
    public static Image img, rraLOGO, rraLOGO2;
    public static SimpleDateFormat DATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static Connection connLangue;
    public static Statement statLangue;
    public Connection conn, connDraft, connMobile;
    public Statement stat, statDraft, s;
    public String devise = "RWF";
    public String umukoziName = "";
    public String codeBar = "";
    public LinkedList<Account> allEmploye = new LinkedList<>();
    ResultSet outResult;

    public DbHandler(String server, String dataBase, String devise) {
        DbHandler.server = server;
        DbHandler.dbName = dataBase;
        DbHandler.connectionURL = "jdbc:derby://" + server + ":1527/" + dataBase;
        if (devise != null && !devise.equals("")) {
            this.devise = devise;
        }
        connecting();
    }

    /** On the caller's connection, opening none. */
    private DbHandler(Connection conn, Statement stat) {
        this.conn = conn;
        this.stat = stat;
    }

    /** On the server and database named last. */
    public DbHandler() {
        this(server, dbName, "");
    }

    public void connecting() {
        try {
            conn = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            conn.setSchema("APP");
            stat = conn.createStatement();
            s = stat;
            connDraft = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            connDraft.setSchema("APP");
            statDraft = connDraft.createStatement();
            connMobile = DriverManager.getConnection(connectionURL + Main.derbyPwd);
            connMobile.setSchema("APP");
            connLangue = conn;
            statLangue = conn.createStatement();
            System.out.println("connected  " + connectionURL);
        } catch (SQLException e) {
            System.err.println("Echec  " + e + connectionURL);
        }
    }

    public boolean checkConnection() {
        try {
            if (conn == null || conn.isClosed() || !conn.isValid(5)) {
                connecting();
            }
            return conn != null && !conn.isClosed();
        } catch (SQLException e) {
            connecting();
            return false;
        }
    }

    public void closeConnection() {
        try {
            if (conn != null) {
                conn.close();
            }
            if (connDraft != null) {
                connDraft.close();
            }
        } catch (SQLException e) {
            System.err.println("close " + e);
        }
    }

    static String format(String pattern, Date d) {
        return new SimpleDateFormat(pattern).format(d);
    }

    static Date plusDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String currentDate() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** Start of today, as a timestamp text. */
    public static String startTime() {
        return format("yyyy-MM-dd", new Date()) + " 00:00:00";
    }

    /** End of today, as a timestamp text. */
    public static String EndTime() {
        return format("yyyy-MM-dd", new Date()) + " 23:59:59";
    }

    /** Start (1) or end (0) of today, as a timestamp text. */
    public static String startTimeBar(int debut) {
        return debut == 1 ? startTime() : EndTime();
    }

    /** Today (1) or yesterday (0), as yyyy-MM-dd. */
    public static String startTimeSigle(int debut) {
        return format("yyyy-MM-dd", debut == 1 ? new Date() : plusDays(-1));
    }

    public static String today() {
        return format("yyyy-MM-dd", new Date());
    }

    public static String todaySingle() {
        return format("yyyyMMdd", new Date());
    }

    public static String todayTime() {
        return format("yyyyMMddHHmmss", new Date());
    }

    /** Quotes and separators taken out of a text read from outside. */
    public static String cleanText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[';#\"]", " ").trim();
    }

    public static boolean isInteger(String s) {
        try {
            Long.parseLong(s.trim());
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /** Appends a line to a file. */
    public static void andika(String text, String file) {
        try (PrintWriter out = new PrintWriter(new FileWriter(file, true))) {
            out.println(currentDate() + " " + text);
        } catch (Exception e) {
            System.err.println("andika " + file + " " + e);
        }
    }

    /** Writes a file anew with the text. */
    public static void write(String text, String file) {
        try (PrintWriter out = new PrintWriter(new FileWriter(file, false))) {
            out.print(text);
        } catch (Exception e) {
            System.err.println("write " + file + " " + e);
        }
    }

    /** The text of key var in language lang (a column of APP.LANGUE); the key itself when none. */
    public static String l(String lang, String var) {
        String value = "";
        if (connLangue != null) {
            try (PreparedStatement ps = connLangue.prepareStatement("select * from APP.LANGUE where VARIABLE=?")) {
                ps.setString(1, var);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    value = rs.getString(lang);
                }
            } catch (SQLException e) {
                value = "";
            }
        }
        if (value == null || value.equals("")) {
            value = var.startsWith("V_") ? var.substring(2).replace('_', ' ') : var;
        }
        return value;
    }

    /** VALUE_VARIABLE of the variable nom in family famille; "" when none. */
    public String getParam(String nom, String famille) {
        String par = "";
        try (PreparedStatement ps = conn.prepareStatement("select VALUE_VARIABLE from APP.VARIABLES where NOM_VARIABLE=? and FAMILLE_VARIABLE=?")) {
            ps.setString(1, nom);
            ps.setString(2, famille);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                par = rs.getString(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "getParam " + nom);
        }
        return par == null ? "" : par;
    }

    /** Every variable of a family. */
    public LinkedList<Variable> getParam(String famille) {
        LinkedList<Variable> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE,VALUE2_VARIABLE from APP.VARIABLES where FAMILLE_VARIABLE=? order by NOM_VARIABLE")) {
            ps.setString(1, famille);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(new Variable(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));
            }
        } catch (SQLException e) {
            insertError("" + e, "getParam " + famille);
        }
        return list;
    }

    /**
     * The variable nom of family famille (any family when famille is ""), its VALUE and VALUE2
     * both read; mode is not used to find it (as Taxes.getParam). null when none.
     */
    public Variable getParam(String famille, String mode, String nom) {
        String sql = "select NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE,VALUE2_VARIABLE from APP.VARIABLES where NOM_VARIABLE=?"
                + (famille.equals("") ? "" : " and FAMILLE_VARIABLE=?");
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, nom);
            if (!famille.equals("")) {
                ps.setString(2, famille);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return new Variable(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4));
            }
        } catch (SQLException e) {
            insertError("" + e, "getParam " + nom);
        }
        return null;
    }

    /** VALUE_VARIABLE of the variable named s + "MAIN" in family RUN; "" when none. */
    public String getStringVar(String s) {
        Variable v = getParam("RUN", "", s + "MAIN");
        return v == null || v.value == null ? "" : v.value;
    }

    /** VALUE_VARIABLE of variable s in family RUN; " " when none. */
    public String getString(String s) {
        String v = getParam(s, "RUN");
        return v.equals("") ? " " : v;
    }

    /** A tax setting: the value (VALUE2) of the variable nom + "RRA", read as Taxes.getRRA reads it. */
    public String getRRA(String nom) {
        String v = "";
        try (PreparedStatement ps = conn.prepareStatement("select VALUE2_VARIABLE from APP.VARIABLES where NOM_VARIABLE=?")) {
            ps.setString(1, nom + "RRA");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                v = rs.getString(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "getRRA " + nom);
        }
        return v == null ? "" : v;
    }

    /** The values of every variable of a family. */
    public LinkedList<String> getVarListFam(String famille) {
        LinkedList<String> list = new LinkedList<>();
        for (Variable v : getParam(famille)) {
            list.add(v.value);
        }
        return list;
    }

    /** Names of the payment types (family PAYMENT). */
    public LinkedList<String> getPayTypes() {
        LinkedList<String> list = new LinkedList<>();
        for (Variable v : getParam("PAYMENT")) {
            list.add(v.nom);
        }
        return list;
    }

    /** The names of the six tariffs. */
    public String[] tariff() {
        String[] t = new String[6];
        for (int i = 0; i < 6; i++) {
            t[i] = tariff("" + (i + 1));
        }
        return t;
    }

    /** The tariff name kept for tariff button number n (variable TARIFn of family TARIF), or TARIFn. */
    public String tariff(String n) {
        String t = getParam("TARIF" + n, "TARIF");
        return t.equals("") ? "TARIF" + n : t;
    }

    public boolean insertVariable(Variable v) {
        try (PreparedStatement ps = conn.prepareStatement("insert into APP.VARIABLES (NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE,VALUE2_VARIABLE) values (?,?,?,?)")) {
            ps.setString(1, v.nom);
            ps.setString(2, v.value);
            ps.setString(3, v.famille);
            ps.setString(4, v.value2);
            return ps.executeUpdate() == 1;
        } catch (SQLException e) {
            insertError("" + e, "insertVariable");
            return false;
        }
    }

    public boolean updateVariable(Variable v) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.VARIABLES set VALUE_VARIABLE=?,FAMILLE_VARIABLE=?,VALUE2_VARIABLE=? where NOM_VARIABLE=?")) {
            ps.setString(1, v.value);
            ps.setString(2, v.famille);
            ps.setString(3, v.value2);
            ps.setString(4, v.nom);
            return ps.executeUpdate() > 0;
        } catch (SQLException e) {
            insertError("" + e, "updateVariable");
            return false;
        }
    }

    public void insertError(String desi, String err) {
        insertErrorSilent(desi, err, conn);
    }

    public static void insertErrorSilent(String desi, String err, Connection conn) {
        System.err.println(desi + " " + err);
        if (conn == null) {
            return;
        }
        try (PreparedStatement ps = conn.prepareStatement("insert into APP.ERROR (DESI,USERNAME) values (?,?)")) {
            ps.setString(1, cut(desi, 200));
            ps.setString(2, cut(err, 200));
            ps.executeUpdate();
        } catch (SQLException e) {
            System.err.println("insertError " + e);
        }
    }

    static String cut(String s, int n) {
        return s == null ? "" : s.length() > n ? s.substring(0, n) : s;
    }

    /** Records a log in or out of an employee with the cash counted. */
    public void insertLogin2(String employe, String inOut, double argent, String log) {
        try (PreparedStatement ps = conn.prepareStatement("insert into APP.LOGIN (ID_EMPLOYE,IN_OUT,ARGENT,LOG) values (?,?,?,?)")) {
            ps.setString(1, employe);
            ps.setString(2, inOut);
            ps.setDouble(3, argent);
            ps.setString(4, cut(log, 200));
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "insertLogin");
        }
    }

    public void insertLogin2(String employe, String inOut, int argent, String log) {
        insertLogin2(employe, inOut, (double) argent, log);
    }

    public void insertLogin(String employe, String inOut, int argent, String log) {
        insertLogin2(employe, inOut, (double) argent, log);
    }

    /**
     * true when the clock of this machine agrees with the database server's: the login just
     * recorded for the employee carries the server's time, which must be within five minutes of
     * the local time.
     */
    public boolean isahaOk(String employe) {
        try (PreparedStatement ps = conn.prepareStatement("select max(HEURE) from APP.LOGIN where ID_EMPLOYE=?")) {
            ps.setString(1, employe);
            ResultSet rs = ps.executeQuery();
            if (rs.next() && rs.getTimestamp(1) != null) {
                return Math.abs(rs.getTimestamp(1).getTime() - System.currentTimeMillis()) < 5 * 60 * 1000;
            }
        } catch (SQLException e) {
            insertError("" + e, "isahaOk");
        }
        return false;
    }

    /**
     * "" when the clock of this machine is within five minutes of the database server's; else
     * the message to show.
     */
    public String isTimeInRange(Taxes tax) {
        try (ResultSet rs = stat.executeQuery("values CURRENT_TIMESTAMP")) {
            if (rs.next()) {
                Timestamp server = rs.getTimestamp(1);
                if (Math.abs(server.getTime() - System.currentTimeMillis()) < 5 * 60 * 1000) {
                    return "";
                }
                return "SERVER TIME " + server + " # " + currentDate();
            }
        } catch (SQLException e) {
            insertError("" + e, "isTimeInRange");
        }
        return "";
    }

    static final String PRODUCT_PRICE = "select P.*, V.PRIX from APP.PRODUCT P, APP.PRIX_VENTE V where V.CODE=P.CODE and V.TARIF=? and P.STATUS<>'SOMMEIL'";

    Product product(ResultSet rs, String devise) throws SQLException {
        return new Product(rs.getInt("ID_PRODUCT"), rs.getString("NAME_PRODUCT"), rs.getString("CODE"), 0,
                rs.getDouble("PRIX"), rs.getDouble("TVA"), rs.getString("CODE_BAR"), rs.getString("OBSERVATION"), this,
                rs.getDouble("PRIX_REVIENT"), rs.getString("CORRESPONDANCE"), rs.getInt("CONTIENT"), rs.getString("FAMILLE"),
                rs.getString("LOCATION"), rs.getString("CODE_BUP"), rs.getInt("COND_BUP"), rs.getString("CATEGORIE_TARIFAIRE"),
                rs.getDouble("SECURE_STOCK"), devise, rs.getString("SUIVIE_STOCK"), rs.getString("TAX_CODE"),
                rs.getInt("MIN_SOLD_QTY"), rs.getString("NIKI_CODE"), rs.getInt("PACKAGE"));
    }

    LinkedList<Product> products(PreparedStatement ps) throws SQLException {
        LinkedList<Product> list = new LinkedList<>();
        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            list.add(product(rs, devise));
        }
        return list;
    }

    /** Every product sold at the tariff, by name. */
    public LinkedList<Product> getProductTarif(String tarif) {
        try (PreparedStatement ps = conn.prepareStatement(PRODUCT_PRICE + " order by P.NAME_PRODUCT")) {
            ps.setString(1, tarif);
            return products(ps);
        } catch (SQLException e) {
            insertError("" + e, "getProductTarif " + tarif);
            return new LinkedList<>();
        }
    }

    /** Products of the tariff in a family (all for ROOT), with a further condition and order. */
    public LinkedList<Product> getProductTarifCategory(String tarif, String cat, String sql, String orderBy) {
        String q = PRODUCT_PRICE + (cat == null || cat.equals("ROOT") ? "" : " and P.FAMILLE=?") + (sql == null ? "" : " " + sql)
                + " order by " + (orderBy == null || orderBy.trim().equals("") ? "P.NAME_PRODUCT" : orderBy);
        try (PreparedStatement ps = conn.prepareStatement(q)) {
            ps.setString(1, tarif);
            if (cat != null && !cat.equals("ROOT")) {
                ps.setString(2, cat);
            }
            return products(ps);
        } catch (SQLException e) {
            insertError("" + e, "getProductTarifCategory " + tarif);
            return new LinkedList<>();
        }
    }

    /** Every product with its price at the tariff, the sleeping ones too. */
    public LinkedList<Product> getProductTarifChange(String tarif) {
        try (PreparedStatement ps = conn.prepareStatement("select P.*, V.PRIX from APP.PRODUCT P, APP.PRIX_VENTE V where V.CODE=P.CODE and V.TARIF=? order by P.NAME_PRODUCT")) {
            ps.setString(1, tarif);
            return products(ps);
        } catch (SQLException e) {
            insertError("" + e, "getProductTarifChange " + tarif);
            return new LinkedList<>();
        }
    }

    static Product first(LinkedList<Product> l) {
        return l.isEmpty() ? null : l.getFirst();
    }

    /** The product with the code at the tariff; null when none. */
    public Product getProductCodeTarif(String code, String tarif, Statement st) {
        try (PreparedStatement ps = st.getConnection().prepareStatement(PRODUCT_PRICE + " and P.CODE=?")) {
            ps.setString(1, tarif);
            ps.setString(2, code);
            return first(products(ps));
        } catch (SQLException e) {
            insertError("" + e, "getProductCodeTarif " + code);
            return null;
        }
    }

    public Product getProductTarifCode(String tarif, String code) {
        return getProductCodeTarif(code, tarif, stat);
    }

    /** The product whose column (CODE_BUP, NIKI_CODE or CODE_BAR) holds the value, at the current tariff. */
    public Product getProductCode_bup(String value, String column) {
        String col = column.equalsIgnoreCase("NIKI_CODE") ? "NIKI_CODE" : column.equalsIgnoreCase("CODE_BAR") ? "CODE_BAR" : "CODE_BUP";
        try (PreparedStatement ps = conn.prepareStatement(PRODUCT_PRICE + " and P." + col + "=?")) {
            ps.setString(1, Main.TARIF);
            ps.setString(2, value);
            return first(products(ps));
        } catch (SQLException e) {
            insertError("" + e, "getProductCode_bup " + value);
            return null;
        }
    }

    static Product productStatic(String code, String tarif, Statement st, String devise) {
        DbHandler db;
        try {
            db = new DbHandler(st.getConnection(), st);
        } catch (SQLException e) {
            return null;
        }
        if (devise != null && !devise.equals("")) {
            db.devise = devise;
        }
        return db.getProductCodeTarif(code, tarif, st);
    }

    /** getProductCodeTarif on the caller's connection, the price shown in currency cur. */
    public static Product getProductCodeTarifCloud(String code, String tarif, Statement st, String cur) {
        return productStatic(code, tarif, st, cur);
    }

    public static Product getProductCodeTarifPunzer(String code, String tarif, Statement st) {
        return productStatic(code, tarif, st, "RWF");
    }

    /** The product code whose name starts like the text; "" when none. */
    public static String methode(String debut, Statement st) {
        try (PreparedStatement ps = st.getConnection().prepareStatement("select CODE from APP.PRODUCT where upper(NAME_PRODUCT) like ?")) {
            ps.setString(1, debut + "%");
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            }
        } catch (SQLException e) {
            System.err.println("methode " + e);
        }
        return "";
    }

    /** The largest value of column id in the table (with a further where text); 0 when empty. */
    public static int getMax(String id, String table, String where, Statement st) {
        try (ResultSet rs = st.executeQuery("select max(" + id + ") from APP." + table + " " + where)) {
            if (rs.next()) {
                return rs.getInt(1);
            }
        } catch (SQLException e) {
            System.err.println("getMax " + e);
        }
        return 0;
    }

    /** The family of the kind (UBWOKO) with its tariff coefficients; null when none. */
    public Famille getFamille(String code, String ubwoko) {
        try (PreparedStatement ps = conn.prepareStatement("select * from APP.FAMILLE where CODE_FAMILLE=? and UBWOKO=?")) {
            ps.setString(1, code);
            ps.setString(2, ubwoko);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return new Famille(rs.getString("CODE_FAMILLE"), rs.getString("DESIGNATION_FAMILLE"), rs.getDouble("TARIF1"),
                        rs.getDouble("TARIF2"), rs.getDouble("TARIF3"), rs.getDouble("TARIF4"), rs.getDouble("TARIF5"),
                        rs.getDouble("TARIF6"), rs.getDouble("TARIF7"), rs.getDouble("TARIF8"), rs.getString("UBWOKO"));
            }
        } catch (SQLException e) {
            insertError("" + e, "getFamille " + code);
        }
        return null;
    }

    /** Sets the selling price of a product at a tariff and keeps the old one in APP.CHANGEMENT. */
    public void changePrice(int productCode, double price, String tarif, String employe, String name, String code, double old) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.PRIX_VENTE set PRIX=? where CODE=? and TARIF=?")) {
            ps.setDouble(1, price);
            ps.setString(2, code);
            ps.setString(3, tarif);
            if (ps.executeUpdate() == 0) {
                try (PreparedStatement in = conn.prepareStatement("insert into APP.PRIX_VENTE (ID_PRODUCT,CODE,TARIF,PRIX) values (?,?,?,?)")) {
                    in.setInt(1, productCode);
                    in.setString(2, code);
                    in.setString(3, tarif);
                    in.setDouble(4, price);
                    in.executeUpdate();
                }
            }
            try (PreparedStatement ch = conn.prepareStatement("insert into APP.CHANGEMENT (PRICE,USERNAME,PRODUCTNAME,CODE) values (?,?,?,?)")) {
                ch.setDouble(1, old);
                ch.setString(2, employe);
                ch.setString(3, cut(name + " " + tarif + " > " + price, 200));
                ch.setString(4, code);
                ch.executeUpdate();
            }
        } catch (SQLException e) {
            insertError("" + e, "changePrice " + code);
        }
    }

    /** The price of the lot's product at the tariff, set by its cost times the coefficient. */
    public void changePrice(Lot lot, double coef, String tarif, double prixRevient) {
        changePrice(lot.productCode, prixRevient * coef, tarif, umukoziName, lot.proname, lot.code, 0);
    }

    public void upDateCodeBar(String codeBar, int productCode) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.PRODUCT set CODE_BAR=? where ID_PRODUCT=?")) {
            ps.setString(1, codeBar);
            ps.setInt(2, productCode);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "upDateCodeBar");
        }
    }

    /** Stock left of a product in every depot. */
    public int getQuantite(String code, Statement st) {
        try (PreparedStatement ps = st.getConnection().prepareStatement("select sum(QTY_LIVE) from APP.LOT where CODE_LOT=?")) {
            ps.setString(1, code);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return (int) rs.getDouble(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "getQuantite " + code);
        }
        return 0;
    }

    /** Stock left of a product in a depot. */
    public double getQuantite(String code, String depot) {
        try (PreparedStatement ps = conn.prepareStatement("select sum(QTY_LIVE) from APP.LOT where CODE_LOT=? and DEPOT=?")) {
            ps.setString(1, code);
            ps.setString(2, depot);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getDouble(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "getQuantite " + code);
        }
        return 0;
    }

    /** Quantity of the product asked in open purchase orders (column QTECMD). */
    public int getQuantiteCmd2(int productCode) {
        try (PreparedStatement ps = conn.prepareStatement("select QTECMD from APP.PRODUCT where ID_PRODUCT=?")) {
            ps.setInt(1, productCode);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "getQuantiteCmd2");
        }
        return 0;
    }

    /** The minimum order quantity of the product (its CONTIENT). */
    public int getPrixAchat(String code) {
        try (PreparedStatement ps = conn.prepareStatement("select CONTIENT from APP.PRODUCT where CODE=?")) {
            ps.setString(1, code);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "getPrixAchat");
        }
        return 0;
    }

    Lot lot(ResultSet rs) throws SQLException {
        return new Lot(rs.getInt("ID_PRODUCT"), rs.getString("NAME_PRODUCT"), rs.getString("CODE_LOT"), rs.getString("ID_LOTS"),
                rs.getString("DATE_EXP"), rs.getInt("ID_LOT"), rs.getDouble("QTY_START"), rs.getDouble("QTY_LIVE"),
                rs.getString("BON_LIVRAISON"), rs.getDouble("PRIX_REVIENT"), rs.getDouble("PA_DEVISE"), rs.getString("DEVISE"),
                rs.getDouble("POIDS_UNITAIRE"), rs.getString("DEPOT"), rs.getDouble("TVA"));
    }

    static final String LOTS = "select L.*, P.NAME_PRODUCT, P.TVA from APP.LOT L, APP.PRODUCT P where L.CODE_LOT=P.CODE and L.QTY_LIVE>0 and L.CODE_LOT=? and L.DEPOT=? order by L.ID_LOT";

    /** The lots of a product in stock in a depot, the first to expire first (expiry DDMMYY, see Lot). */
    LinkedList<Lot> lots(String code, String depot) {
        LinkedList<Lot> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement(LOTS)) {
            ps.setString(1, code);
            ps.setString(2, depot);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(lot(rs));
            }
        } catch (SQLException e) {
            insertError("" + e, "lots " + code);
        }
        try {
            java.util.Collections.sort(list);
        } catch (RuntimeException e) {
            System.err.println("lots of " + code + " kept in lot order: " + e);
        }
        return list;
    }

    /** The lots of a product still in stock in a depot, the first to expire first. */
    public Lot[] getLotOut(String code, String depot) {
        return lots(code, depot).toArray(new Lot[0]);
    }

    /** The first lot to expire that still holds qty; null when none does. */
    public Lot getLotOut2(String code, String depot, double qty) {
        for (Lot l : lots(code, depot)) {
            if (l.qtyLive >= qty) {
                return l;
            }
        }
        return null;
    }

    /** The k-th lot (from 0) of a product in a depot; null when there are fewer. */
    public Lot getLotOutF(String code, int k, String depot) {
        LinkedList<Lot> l = lots(code, depot);
        return k < l.size() ? l.get(k) : null;
    }

    /** Adds the lots to the stock. */
    public boolean insertStock(LinkedList<Lot> lots) {
        try (PreparedStatement ps = conn.prepareStatement("insert into APP.LOT (ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,BON_LIVRAISON,PRIX_REVIENT,PA_DEVISE,DEVISE,POIDS_UNITAIRE,CODE_LOT,DEPOT) values (?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
            for (Lot l : lots) {
                ps.setInt(1, l.productCode);
                ps.setInt(2, l.id_lot);
                ps.setString(3, l.id_LotS);
                ps.setString(4, l.dateExp);
                ps.setDouble(5, l.qtyStart);
                ps.setDouble(6, l.qtyLive);
                ps.setString(7, l.bon_livraison);
                ps.setDouble(8, l.PRIX_REVIENT);
                ps.setDouble(9, l.PA_DEVISE);
                ps.setString(10, l.DEVISE);
                ps.setDouble(11, l.POIDS_UNITAIRE);
                ps.setString(12, l.code);
                ps.setString(13, l.DEPOTlot == null ? "PRINCIPAL" : l.DEPOTlot);
                ps.executeUpdate();
            }
            return true;
        } catch (SQLException e) {
            insertError("" + e, "insertStock");
            return false;
        }
    }

    /** Empties the stock (every lot). */
    public boolean removeStock() {
        try {
            stat.executeUpdate("delete from APP.LOT");
            return true;
        } catch (SQLException e) {
            insertError("" + e, "removeStock");
            return false;
        }
    }

    /** Records that a product was asked beyond the stock. */
    public void insertMissed(String name, double qty, double price, double qtyLive, String type, int productCode) {
        try (PreparedStatement ps = conn.prepareStatement("insert into APP.MISSED (NAME_PRODUCT,QTY,PRICE,QTY_LIVE,TYPE_MISS,ID_PRODUCT) values (?,?,?,?,?,?)")) {
            ps.setString(1, name);
            ps.setDouble(2, qty);
            ps.setDouble(3, price);
            ps.setDouble(4, qtyLive);
            ps.setString(5, type);
            ps.setInt(6, productCode);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "insertMissed");
        }
    }

    /**
     * "" when every product of the list has enough stock in its depot; else the names of those
     * that do not, one a line. Products not kept in stock (SUIVIE_STOCK NOSTOCK) pass.
     */
    public static String estDansStock(LinkedList<Product> list, Statement st, Connection conn) {
        StringBuilder missing = new StringBuilder();
        for (Product p : list) {
            if (p.suivie_lot != null && p.suivie_lot.toUpperCase().equals("NOSTOCK")) {
                continue;
            }
            String depot = p.DEPOTVEND != null ? p.DEPOTVEND : Main.DEPOT;
            try (PreparedStatement ps = conn.prepareStatement("select sum(QTY_LIVE) from APP.LOT where CODE_LOT=? and DEPOT=?")) {
                ps.setString(1, p.code);
                ps.setString(2, depot);
                ResultSet rs = ps.executeQuery();
                double q = rs.next() ? rs.getDouble(1) : 0;
                if (q < p.qty) {
                    missing.append(p.productName).append(" ").append(q).append(" < ").append(p.qty).append('\n');
                }
            } catch (SQLException e) {
                missing.append(p.productName).append(" ").append(e).append('\n');
            }
        }
        return missing.toString();
    }

    /** The client accounts (variables of family CLIENT) a client can belong to. */
    public String[] clients() {
        LinkedList<String> list = new LinkedList<>();
        for (Variable v : getParam("CLIENT")) {
            list.add(v.nom);
        }
        return list.toArray(new String[0]);
    }

    static Client client(ResultSet rs) throws SQLException {
        return new Client(rs.getString("NUM_AFFILIATION"), rs.getString("NOM_CLIENT"), rs.getString("PRENOM_CLIENT"),
                rs.getInt("PERCENTAGE"), rs.getInt("DATE_EXP"), rs.getString("ASSURANCE"), rs.getString("EMPLOYEUR"),
                rs.getString("SECTEUR"), rs.getString("VISA"), rs.getString("CODE"), rs.getInt("REDUCTION"), rs.getString("STATUS"),
                rs.getString("TAX_NUMBER"), rs.getDouble("LIMITE_CREDIT"), rs.getInt("DELAIS_LIMIT"), rs.getString("DEVISE_SALE"),
                rs.getString("EMAIL"), rs.getDouble("WITH_HOLDING"));
    }

    /** Active clients whose name, first name, number or code contains the text. */
    public Client[] getClientB(String find) {
        LinkedList<Client> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select * from APP.CLIENT where STATUS<>'SOMMEIL' and (upper(NOM_CLIENT) like ? or upper(PRENOM_CLIENT) like ? or upper(NUM_AFFILIATION) like ? or upper(CODE) like ?) order by NOM_CLIENT")) {
            String f = "%" + find.toUpperCase() + "%";
            for (int i = 1; i <= 4; i++) {
                ps.setString(i, f);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(client(rs));
            }
        } catch (SQLException e) {
            insertError("" + e, "getClientB");
        }
        return list.toArray(new Client[0]);
    }

    /** The client with the number; null when none. */
    public static Client getClientNom(String num, Statement st) {
        try (PreparedStatement ps = st.getConnection().prepareStatement("select * from APP.CLIENT where NUM_AFFILIATION=?")) {
            ps.setString(1, num);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return client(rs);
            }
        } catch (SQLException e) {
            System.err.println("getClientNom " + e);
        }
        return null;
    }

    /** Saves a new client; false when the number is taken or the insert fails. */
    public boolean insertClient(Client c, String employe) {
        if (getClientNom(c.NUM_AFFILIATION, stat) != null) {
            insertError(c.NUM_AFFILIATION + " EXISTS", "insertClient");
            return false;
        }
        try (PreparedStatement ps = conn.prepareStatement("insert into APP.CLIENT (NUM_AFFILIATION,NOM_CLIENT,PRENOM_CLIENT,PERCENTAGE,DATE_EXP,ASSURANCE,EMPLOYEUR,SECTEUR,VISA,CODE,REDUCTION,STATUS,TAX_NUMBER,LIMITE_CREDIT,DELAIS_LIMIT,DEVISE_SALE,EMAIL,WITH_HOLDING,EMPLOYE) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
            setClient(ps, c);
            ps.setString(19, employe);
            return ps.executeUpdate() == 1;
        } catch (SQLException e) {
            insertError("" + e, "insertClient");
            return false;
        }
    }

    static void setClient(PreparedStatement ps, Client c) throws SQLException {
        ps.setString(1, c.NUM_AFFILIATION);
        ps.setString(2, c.NOM_CLIENT);
        ps.setString(3, c.PRENOM_CLIENT);
        ps.setInt(4, c.PERCENTAGE);
        ps.setInt(5, c.DATE_EXP);
        ps.setString(6, c.ASSURANCE);
        ps.setString(7, c.EMPLOYEUR);
        ps.setString(8, c.SECTEUR);
        ps.setString(9, c.VISA);
        ps.setString(10, c.CODE);
        ps.setInt(11, c.REDUCTION);
        ps.setString(12, c.STATUS);
        ps.setString(13, c.TAX_NUMBER);
        ps.setDouble(14, c.LIMITE_CREDIT);
        ps.setInt(15, c.DELAIS_LIMIT);
        ps.setString(16, c.DEVISE_SALE);
        ps.setString(17, c.EMAIL);
        ps.setDouble(18, c.WITH_HOLDING_RATE);
    }

    /** Rewrites the client saved under num (the number may change to the one of c). */
    public String upDateClient(Client c, String table, String num, String ancien) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.CLIENT set NUM_AFFILIATION=?,NOM_CLIENT=?,PRENOM_CLIENT=?,PERCENTAGE=?,DATE_EXP=?,ASSURANCE=?,EMPLOYEUR=?,SECTEUR=?,VISA=?,CODE=?,REDUCTION=?,STATUS=?,TAX_NUMBER=?,LIMITE_CREDIT=?,DELAIS_LIMIT=?,DEVISE_SALE=?,EMAIL=?,WITH_HOLDING=? where NUM_AFFILIATION=?")) {
            setClient(ps, c);
            ps.setString(19, num);
            return ps.executeUpdate() + " " + c.NUM_AFFILIATION;
        } catch (SQLException e) {
            insertError("" + e, "upDateClient");
            return "" + e;
        }
    }

    /** true when an invoice of the client is already in the books. */
    public boolean estComptabilise(String num) {
        try (PreparedStatement ps = conn.prepareStatement("select count(*) from APP.INVOICE where NUM_CLIENT=? and COMPTABILISE<>'NON'")) {
            ps.setString(1, num);
            ResultSet rs = ps.executeQuery();
            return rs.next() && rs.getInt(1) > 0;
        } catch (SQLException e) {
            insertError("" + e, "estComptabilise");
            return false;
        }
    }

    /** Writes the client's invoices of the period into the area. */
    public void printClient(String num, JTextArea area, String table, int id) {
        try (PreparedStatement ps = conn.prepareStatement("select ID_INVOICE,NUM_FACT,HEURE,TOTAL,TVA,MODE,STATUS from APP.INVOICE where NUM_CLIENT=? order by HEURE")) {
            ps.setString(1, num);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                area.append(rs.getInt(1) + "  " + rs.getString(2) + "  " + rs.getTimestamp(3) + "  " + rs.getDouble(4) + "  " + rs.getDouble(5) + "  " + rs.getString(6) + "  " + rs.getString(7) + "\n");
            }
        } catch (SQLException e) {
            insertError("" + e, "printClient");
        }
    }

    /** racine followed by the number padded with zeros to the length. */
    public static String getFacture(int fact, String racine, int length) {
        String n = "" + fact;
        while (racine.length() + n.length() < length) {
            n = "0" + n;
        }
        return racine + n;
    }

    /** Reads the invoice number prefix and length (variables racine and uburebureNumFact of family RUN). */
    public void getNumFactSetting() {
        String r = getParam("racine", "RUN"), u = getParam("uburebureNumFact", "RUN");
        if (!r.equals("")) {
            Cashier.racine = r;
        }
        try {
            Cashier.uburebureNumFact = Integer.parseInt(u.trim());
        } catch (NumberFormatException e) {
            System.err.println("uburebureNumFact " + u);
        }
    }

    /** The NUM_FACT of the row of the table whose column col is id. */
    public String getNumFact(String table, int id, String col) {
        return getNumFactLIV(table, id, col, stat, conn);
    }

    public static String getNumFactLIV(String table, int id, String col, Statement st, Connection conn) {
        try (PreparedStatement ps = conn.prepareStatement("select NUM_FACT from APP." + table + " where " + col + "=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            if (rs.next() && rs.getString(1) != null) {
                return rs.getString(1);
            }
        } catch (SQLException e) {
            System.err.println("getNumFact " + e);
        }
        return "" + id;
    }

    /** The id of the table's row whose REFERENCE is the text; -1 when none. */
    public int getIdByReference(String table, String reference) {
        String col = table.equals("PROFORMA") ? "ID_PROFORMA" : table.equals("LIV_INVOICE") ? "LIV_ID_INVOICE" : "ID_INVOICE";
        try (PreparedStatement ps = conn.prepareStatement("select " + col + " from APP." + table + " where REFERENCE=?")) {
            ps.setString(1, reference);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "getIdByReference");
        }
        return -1;
    }

    /**
     * The number the engine gave the document: for type T (a copy of a signed document) the
     * document itself, else the id of the signed record that points to it (APP.RRA_N).
     */
    public static int getJoinerId(Statement st, String type, String table, int id) {
        try (PreparedStatement ps = st.getConnection().prepareStatement("select ID_N from APP.RRA_N where ID_EXTERNAL=? and TABLE_SRC=?")) {
            ps.setInt(1, id);
            ps.setString(2, table);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(1);
            }
        } catch (SQLException e) {
            System.err.println("getJoinerId " + e);
        }
        return -1;
    }

    /** The total of an invoice's lines. */
    public static double getListTotal(Statement st, int id) {
        try (PreparedStatement ps = st.getConnection().prepareStatement("select sum(QUANTITE*PRICE) from APP.LIST where ID_INVOICE=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getDouble(1);
            }
        } catch (SQLException e) {
            System.err.println("getListTotal " + e);
        }
        return 0;
    }

    /** Tax group (A to D) of a product: its TAX_CODE, else B when it bears tax and A when not. */
    static int group(Product p) {
        String t = p.tax_code == null ? "" : p.tax_code.trim().toUpperCase();
        if (t.length() == 1 && t.charAt(0) >= 'A' && t.charAt(0) <= 'D') {
            return t.charAt(0) - 'A';
        }
        return p.tva > 0 ? 1 : 0;
    }

    /**
     * Saves a sale: the invoice, its lines, and the stock taken out of the lots (the lot named on
     * the line, else the first ones to expire). Returns the invoice id, -1 when it failed (then
     * nothing is kept).
     */
    public int doFinishVente8(Invoice invo, Taxes tax) {
        return saveInvoice(invo, tax, true);
    }

    int saveInvoice(Invoice invo, Taxes tax, boolean stock) {
        return saveInvoice(invo, tax, stock, 0);
    }

    /** Saves the invoice; with a tax engine its receipt goes to the engine's port given (0: the default one). */
    int saveInvoice(Invoice invo, Taxes tax, boolean stock, int port) {
        LinkedList<Product> list = invo.getProductMaList();
        double[] tot = new double[4], taxe = new double[4];
        for (Product p : list) {
            int g = group(p);
            double line = p.currentPrice * p.qty;
            tot[g] += line;
            taxe[g] += line * p.tva / (1 + p.tva);
        }
        String key = invo.keyInvoice != null && !invo.keyInvoice.equals("") ? invo.keyInvoice : umukoziName + System.currentTimeMillis();
        invo.keyInvoice = key;
        try {
            conn.setAutoCommit(false);
            int fact;
            try (PreparedStatement ps = conn.prepareStatement("insert into APP.INVOICE (NUM_CLIENT,DATE,TOTAL,EMPLOYE,TVA,DOCUMENT,SCANNED,MODE,STATUS,SERVED,RETOUR,REFERENCE,NUM_AFFILIATION,TARIF,DEVISE_INVOICE,MONAIE_INVOICE,REDUCTION,PROFIT_CENTER,TOTAL_A,TOTAL_B,TOTAL_C,TOTAL_D,TAXE_A,TAXE_B,TAXE_C,TAXE_D,CASH,CREDIT,MRC,TIN,KEY_INVOICE,NAME_CLIENT,ITEM_NUMBER,DEPOT,PAY_TYPE,EXTERNAL_DATA,EXPORT) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
                Client c = invo.client;
                ps.setString(1, c != null ? c.NUM_AFFILIATION : invo.NAME_CLIENT);
                ps.setString(2, invo.DATE);
                ps.setDouble(3, invo.TOTAL4);
                ps.setString(4, invo.EMPLOYE);
                ps.setDouble(5, invo.TVA4);
                ps.setInt(6, invo.getDOCUMENT());
                ps.setString(7, "" + invo.SCANNED);
                ps.setString(8, invo.MODE);
                ps.setString(9, invo.STATUS);
                ps.setString(10, invo.SERVED);
                ps.setString(11, invo.RETOUR);
                ps.setString(12, invo.REFERENCE);
                ps.setString(13, c != null ? c.NUM_AFFILIATION : invo.num_affiliation);
                ps.setString(14, invo.TARIF);
                ps.setDouble(15, invo.DEVISE_INVOICE);
                ps.setString(16, invo.MONNAIE_INVOICE);
                ps.setInt(17, invo.REDUCTION);
                ps.setString(18, invo.PROFIT_CENTER);
                for (int i = 0; i < 4; i++) {
                    ps.setDouble(19 + i, tot[i]);
                    ps.setDouble(23 + i, taxe[i]);
                }
                ps.setDouble(27, invo.CASH);
                ps.setDouble(28, invo.CREDIT);
                ps.setString(29, tax != null ? tax.MRC : invo.MRC);
                ps.setString(30, c != null ? c.TAX_NUMBER : invo.TIN_NUMBER);
                ps.setString(31, key);
                ps.setString(32, c != null ? c.NOM_CLIENT : invo.NAME_CLIENT);
                ps.setInt(33, list.size());
                ps.setString(34, invo.getDEPOT() != null ? invo.getDEPOT() : Main.DEPOT);
                ps.setString(35, invo.PAY_TYPE);
                ps.setString(36, invo.extData);
                ps.setString(37, invo.export);
                ps.executeUpdate();
                ResultSet rs = ps.getGeneratedKeys();
                rs.next();
                fact = rs.getInt(1);
            }
            invo.ID_INVOICE = fact;
            invo.NUM_FACT2 = getFacture(fact, Cashier.racine, Cashier.uburebureNumFact);
            try (PreparedStatement ps = conn.prepareStatement("update APP.INVOICE set NUM_FACT=? where ID_INVOICE=?")) {
                ps.setString(1, invo.NUM_FACT2);
                ps.setInt(2, fact);
                ps.executeUpdate();
            }
            for (Product p : list) {
                String depot = p.DEPOTVEND != null ? p.DEPOTVEND : invo.getDEPOT() != null ? invo.getDEPOT() : Main.DEPOT;
                LinkedList<String[]> taken = stock && !"NOSTOCK".equalsIgnoreCase(p.suivie_lot) ? takeOut(p, depot)
                        : single(p.lot, p.exp, p.qty);
                for (String[] t : taken) {
                    insertLine(fact, key, p, t[0], t[1], Double.parseDouble(t[2]), depot);
                }
            }
            // with a tax engine the receipt (numbered from APP.RRA_N) is signed before the sale is kept
            String refused = tax != null && RRA_CLIENT.isRRA2 && (invo.extData == null || invo.extData.equals(""))
                    ? sign(invo, key, tax.getRRA("rtype"), false, tax, "INVOICE", "ID_INVOICE", port) : null;
            if (refused != null) {
                conn.rollback();
                refused(refused, conn);
                return -1;
            }
            conn.commit();
            return fact;
        } catch (SQLException e) {
            rollback(conn);
            insertError("" + e, "doFinishVente");
            return -1;
        } finally {
            autoCommit(conn);
        }
    }

    /**
     * The next receipt number of the tax engine (one sequence for invoices, proformas and
     * refunds), kept in APP.RRA_N with the document it numbers, as getJoinerId reads it.
     */
    static int receiptNumber(int id, String table, String rtype, Connection conn) throws SQLException {
        int n;
        try (ResultSet rs = conn.createStatement().executeQuery("select max(ID_N) from APP.RRA_N")) {
            n = rs.next() ? rs.getInt(1) + 1 : 1;
        }
        try (PreparedStatement ps = conn.prepareStatement("insert into APP.RRA_N (ID_N,ID_EXTERNAL,TABLE_SRC,RTYPE) values (?,?,?,?)")) {
            ps.setInt(1, n);
            ps.setInt(2, id);
            ps.setString(3, table);
            ps.setString(4, rtype);
            ps.executeUpdate();
        }
        return n;
    }

    /**
     * Sends the receipt (type rtype + "S", numbered by receiptNumber) to the tax engine and keeps
     * its signed answer (after the document's id and "#") in invo.extData and in the document's row;
     * the engine's refusal, or null.
     */
    String sign(Invoice invo, String key, String rtype, boolean silent, Taxes tax, String table, String idCol, int port) throws SQLException {
        invo.RRA_N = receiptNumber(invo.ID_INVOICE, table, rtype, conn);
        String tin = invo.client != null ? invo.client.TAX_NUMBER : invo.TIN_NUMBER;
        String answer = tax.MRC == null ? "AN ERROR MSG : NO MRC FOUND # MRC ERROR "
                : port > 0 ? tax.InvoiceSDCV7(invo, key, invo.CASH, rtype, "S", tin, silent, port, stat).Response
                : tax.InvoiceSDCV6(invo, key, invo.CASH, rtype, "S", tin, silent, stat).Response;
        if (answer == null || answer.contains("ERROR")) {
            return "" + answer;
        }
        invo.extData = answer.substring(answer.indexOf('#') + 1);
        try (PreparedStatement ps = conn.prepareStatement("update APP." + table + " set EXTERNAL_DATA=? where " + idCol + "=?")) {
            ps.setString(1, invo.extData);
            ps.setInt(2, invo.ID_INVOICE);
            ps.executeUpdate();
        }
        return null;
    }

    /** Keeps and shows the tax engine's refusal ("message#title"). */
    static void refused(String answer, Connection conn) {
        String[] msg = answer.split("#");
        insertErrorSilent(answer, "SEND RECEIPT", conn);
        JOptionPane.showMessageDialog(null, msg[0], msg.length > 1 ? msg[1] : "SDC", JOptionPane.WARNING_MESSAGE);
    }

    static LinkedList<String[]> single(String lot, String exp, double qty) {
        LinkedList<String[]> l = new LinkedList<>();
        l.add(new String[]{lot == null ? "NA" : lot, exp == null ? "" : exp, "" + qty});
        return l;
    }

    /**
     * Takes the quantity out of the product's lots in the depot (the named lot only, if one is
     * named), the first to expire first; the parts taken as {lot, expiry, qty}.
     */
    LinkedList<String[]> takeOut(Product p, String depot) throws SQLException {
        LinkedList<String[]> taken = new LinkedList<>();
        double rest = p.qty;
        boolean named = p.lot != null && !p.lot.equals("") && !p.lot.equals("NA");
        try (PreparedStatement up = conn.prepareStatement("update APP.LOT set QTY_LIVE=QTY_LIVE-? where CODE_LOT=? and DEPOT=? and ID_LOTS=? and ID_LOT=?")) {
            for (Lot l : lots(p.code, depot)) {
                if (rest <= 0) {
                    break;
                }
                if (named && !p.lot.equals(l.id_LotS)) {
                    continue;
                }
                double q = Math.min(rest, l.qtyLive);
                up.setDouble(1, q);
                up.setString(2, p.code);
                up.setString(3, depot);
                up.setString(4, l.id_LotS);
                up.setInt(5, l.id_lot);
                up.executeUpdate();
                taken.add(new String[]{l.id_LotS, l.dateExp, "" + q});
                rest -= q;
            }
        }
        if (rest > 0) {
            throw new SQLException(p.productName + " : STOCK " + (p.qty - rest) + " < " + p.qty);
        }
        return taken;
    }

    void insertLine(int fact, String key, Product p, String lot, String exp, double qty, String depot) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("insert into APP.LIST (ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE,PRICE,PRIX_REVIENT,DATE_EXP,BON_LIVRAISON,KEY_INVOICE,LIST_ID_PRODUCT,TVA,ORIGINAL_PRICE,WAREHOUSE) values (?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
            ps.setInt(1, fact);
            ps.setString(2, p.code);
            ps.setString(3, lot);
            ps.setDouble(4, qty);
            ps.setDouble(5, p.currentPrice);
            ps.setDouble(6, p.prix_revient);
            ps.setString(7, exp);
            ps.setString(8, p.liv);
            ps.setString(9, key);
            ps.setInt(10, p.productCode);
            ps.setDouble(11, p.tva);
            ps.setDouble(12, p.originalPrice);
            ps.setString(13, depot);
            ps.executeUpdate();
        }
    }

    /**
     * Saves a proforma (a quotation: no stock is taken) with its lines. Returns its id, -1 when
     * it failed.
     */
    public int doFinishProformaV5(Invoice invo, boolean silent, Taxes tax) {
        String key = invo.keyInvoice != null && !invo.keyInvoice.equals("") ? invo.keyInvoice : umukoziName + System.currentTimeMillis();
        invo.keyInvoice = key;
        Client c = invo.client;
        try {
            conn.setAutoCommit(false);
        } catch (SQLException e) {
            insertError("" + e, "doFinishProforma");
            return -1;
        }
        try (PreparedStatement ps = conn.prepareStatement("insert into APP.PROFORMA (NUM_CLIENT,DATE,TOTAL,EMPLOYE,TVA,REDUCTION,REFERENCE,TARIF,KEY_INVOICE,NAME_CLIENT,NOM_CLIENT,NUM_AFFILIATION,TIN,MRC,CASH,EXTERNAL_DATA) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
            ps.setString(1, c != null ? c.NUM_AFFILIATION : invo.NAME_CLIENT);
            ps.setString(2, invo.DATE);
            ps.setDouble(3, invo.TOTAL4);
            ps.setString(4, invo.EMPLOYE);
            ps.setDouble(5, invo.TVA4);
            ps.setDouble(6, invo.REDUCTION);
            ps.setString(7, invo.REFERENCE);
            ps.setString(8, invo.TARIF);
            ps.setString(9, key);
            ps.setString(10, c != null ? c.NOM_CLIENT : invo.NAME_CLIENT);
            ps.setString(11, c != null ? c.NOM_CLIENT : invo.NAME_CLIENT);
            ps.setString(12, c != null ? c.NUM_AFFILIATION : invo.num_affiliation);
            ps.setString(13, c != null ? c.TAX_NUMBER : invo.TIN_NUMBER);
            ps.setString(14, tax != null ? tax.MRC : invo.MRC);
            ps.setDouble(15, invo.CASH);
            ps.setString(16, invo.extData);
            ps.executeUpdate();
            ResultSet rs = ps.getGeneratedKeys();
            rs.next();
            int fact = rs.getInt(1);
            try (PreparedStatement up = conn.prepareStatement("update APP.PROFORMA set NUM_FACT=? where ID_PROFORMA=?")) {
                up.setString(1, getFacture(fact, "PRO", Cashier.uburebureNumFact));
                up.setInt(2, fact);
                up.executeUpdate();
            }
            try (PreparedStatement pl = conn.prepareStatement("insert into APP.LIST_PROFORMA (ID_PROFORMA,KEY_INVOICE,QTE_DDE,QTE_STOCK_DDE,CODE_PROFO,PRICE,LOT,EXP,TVA,ORIGINAL_PRICE) values (?,?,?,?,?,?,?,?,?,?)")) {
                for (Product p : invo.getProductMaList()) {
                    pl.setInt(1, fact);
                    pl.setString(2, key);
                    pl.setDouble(3, p.qty);
                    pl.setDouble(4, p.qtyLive);
                    pl.setString(5, p.code);
                    pl.setDouble(6, p.currentPrice);
                    pl.setString(7, p.lot);
                    pl.setString(8, p.exp);
                    pl.setDouble(9, p.tva);
                    pl.setDouble(10, p.originalPrice);
                    pl.executeUpdate();
                }
            }
            // with a tax engine the proforma (numbered from APP.RRA_N) is signed as PS before it is kept
            invo.ID_INVOICE = fact;
            String refused = tax != null && RRA_CLIENT.isRRA2 && (invo.extData == null || invo.extData.equals(""))
                    ? sign(invo, key, "P", silent, tax, "PROFORMA", "ID_PROFORMA", 0) : null;
            if (refused != null) {
                conn.rollback();
                refused(refused, conn);
                return -1;
            }
            conn.commit();
            return fact;
        } catch (SQLException e) {
            rollback(conn);
            insertError("" + e, "doFinishProforma");
            return -1;
        } finally {
            autoCommit(conn);
        }
    }

    /** Undoes the open transaction after a failure. */
    static void rollback(Connection conn) {
        try {
            conn.rollback();
        } catch (SQLException r) {
            System.err.println(r);
        }
    }

    /** Ends the transaction that a sale, proforma, delivery or refund opened. */
    static void autoCommit(Connection conn) {
        try {
            conn.setAutoCommit(true);
        } catch (SQLException e) {
            System.err.println(e);
        }
    }

    /** Saves a delivery note with its lines and takes the stock out. Returns its id, -1 when it failed. */
    public int doFinishLivraison8(Invoice invo) {
        String key = invo.keyInvoice != null && !invo.keyInvoice.equals("") ? invo.keyInvoice : umukoziName + System.currentTimeMillis();
        invo.keyInvoice = key;
        try {
            conn.setAutoCommit(false);
            int fact;
            try (PreparedStatement ps = conn.prepareStatement("insert into APP.LIV_INVOICE (NUM_CLIENT,DATE,TOTAL,EMPLOYE,EMPLOYE_SERVEUR,TVA,SERVED,REFERENCE,TARIF,KEY_INVOICE,EXT_KEY) values (?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
                ps.setString(1, invo.client != null ? invo.client.NUM_AFFILIATION : invo.NAME_CLIENT);
                ps.setString(2, invo.DATE);
                ps.setDouble(3, invo.TOTAL4);
                ps.setString(4, invo.EMPLOYE);
                ps.setString(5, invo.EMPLOYE);
                ps.setDouble(6, invo.TVA4);
                ps.setString(7, invo.SERVED);
                ps.setString(8, invo.REFERENCE);
                ps.setString(9, invo.TARIF);
                ps.setString(10, key);
                ps.setString(11, invo.extData);
                ps.executeUpdate();
                ResultSet rs = ps.getGeneratedKeys();
                rs.next();
                fact = rs.getInt(1);
            }
            invo.ID_INVOICE = fact;
            try (PreparedStatement up = conn.prepareStatement("update APP.LIV_INVOICE set NUM_FACT=? where LIV_ID_INVOICE=?")) {
                up.setString(1, getFacture(fact, "BL", Cashier.uburebureNumFact));
                up.setInt(2, fact);
                up.executeUpdate();
            }
            try (PreparedStatement pl = conn.prepareStatement("insert into APP.LIV_LIST (LIV_ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE,PRICE,TVA,DATE_EXP,WAREHOUSE) values (?,?,?,?,?,?,?,?)")) {
                for (Product p : invo.getProductMaList()) {
                    String depot = p.DEPOTVEND != null ? p.DEPOTVEND : Main.DEPOT;
                    for (String[] t : !"NOSTOCK".equalsIgnoreCase(p.suivie_lot) ? takeOut(p, depot) : single(p.lot, p.exp, p.qty)) {
                        pl.setInt(1, fact);
                        pl.setString(2, p.code);
                        pl.setString(3, t[0]);
                        pl.setDouble(4, Double.parseDouble(t[2]));
                        pl.setDouble(5, p.currentPrice);
                        pl.setDouble(6, p.tva);
                        pl.setString(7, t[1]);
                        pl.setString(8, depot);
                        pl.executeUpdate();
                    }
                }
            }
            conn.commit();
            return fact;
        } catch (SQLException e) {
            rollback(conn);
            insertError("" + e, "doFinishLivraison");
            return -1;
        } finally {
            autoCommit(conn);
        }
    }

    public int doFinishLivraison9(Invoice invo) {
        return doFinishLivraison8(invo);
    }

    /** The delivery notes that the caller's query (a select on APP.LIV_INVOICE) finds. */
    public LinkedList<Doc> getDoc5(String sql) {
        LinkedList<Doc> list = new LinkedList<>();
        try (ResultSet rs = stat.executeQuery(sql)) {
            while (rs.next()) {
                list.add(new Doc(rs.getInt("LIV_ID_INVOICE"), (int) rs.getDouble("TOTAL"), rs.getString("NUM_CLIENT"), rs.getString("HEURE"),
                        rs.getString("NUM_FACT"), rs.getString("REFERENCE"), rs.getString("EMPLOYE"), rs.getString("STATUS"), rs.getString("TARIF")));
            }
        } catch (SQLException e) {
            insertError("" + e, "getDoc5");
        }
        return list;
    }

    /** The products of the delivery notes, at their delivered price and quantity. */
    public LinkedList<Product> getLivProduct(LinkedList<Doc> docs) {
        LinkedList<Product> list = new LinkedList<>();
        for (Doc d : docs) {
            list.addAll(getLivProductOne(d));
        }
        return list;
    }

    public LinkedList<Product> getLivProductOne(Doc d) {
        LinkedList<Product> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select P.ID_PRODUCT,P.CODE,P.NAME_PRODUCT,P.PRIX_REVIENT,L.PRICE,L.QUANTITE,P.FAMILLE,L.TVA,L.NUM_LOT,L.DATE_EXP from APP.LIV_LIST L, APP.PRODUCT P where L.CODE_UNI=P.CODE and L.LIV_ID_INVOICE=?")) {
            ps.setInt(1, d.id_doc);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Product p = new Product(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getDouble(4), rs.getDouble(5), rs.getDouble(6), rs.getString(7), rs.getDouble(8), rs.getDouble(5), rs.getString(9), rs.getString(10));
                p.liv = "" + d.id_doc;
                list.add(p);
            }
        } catch (SQLException e) {
            insertError("" + e, "getLivProductOne");
        }
        return list;
    }

    /** The delivery note's lines, one a text line. */
    public String getLivraisonListString(String id) {
        StringBuilder b = new StringBuilder();
        try (PreparedStatement ps = conn.prepareStatement("select P.NAME_PRODUCT,L.QUANTITE,L.PRICE from APP.LIV_LIST L, APP.PRODUCT P where L.CODE_UNI=P.CODE and L.LIV_ID_INVOICE=?")) {
            ps.setInt(1, Integer.parseInt(id.trim()));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                b.append(rs.getString(1)).append(" * ").append(rs.getDouble(2)).append(" @ ").append(rs.getDouble(3)).append('\n');
            }
        } catch (SQLException | NumberFormatException e) {
            insertError("" + e, "getLivraisonListString");
        }
        return b.toString();
    }

    /** true when a note is already being made into an invoice (state TO INVOICE or FOR PRINT). */
    public boolean isLivInProcess(Doc d) {
        String st = livState(d.id_doc);
        return st.equals("TO INVOICE") || st.equals("FOR PRINT");
    }

    /** true when a note of the list was already made into an invoice. */
    public boolean isLivTransformed(LinkedList<Doc> docs) {
        for (Doc d : docs) {
            String st = livState(d.id_doc);
            if (st.equals("TRANSFORMED") || st.equals("PRINTED")) {
                return true;
            }
        }
        return false;
    }

    String livState(int id) {
        try (PreparedStatement ps = conn.prepareStatement("select STATE from APP.LIV_INVOICE where LIV_ID_INVOICE=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            if (rs.next() && rs.getString(1) != null) {
                return rs.getString(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "livState");
        }
        return "";
    }

    /** Marks the note as taken (scanned) by the scan. */
    public void livraisonIsTaken(int id, String scan) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.LIV_INVOICE set SCAN=? where LIV_ID_INVOICE=?")) {
            ps.setString(1, scan);
            ps.setInt(2, id);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "livraisonIsTaken");
        }
    }

    /** Sets the notes' state and the invoice made of them. */
    public void updateLiv(LinkedList<Doc> docs, int fact, String state) {
        for (Doc d : docs) {
            upDateTracLivInvoice(d.id_doc, fact, state, stat, conn);
        }
    }

    public static void upDateTracLivInvoice(int id, int fact, String state, Statement st, Connection conn) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.LIV_INVOICE set STATE=?, ID_INVOICE=? where LIV_ID_INVOICE=?")) {
            ps.setString(1, state);
            ps.setInt(2, fact);
            ps.setInt(3, id);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertErrorSilent("" + e, "upDateTracLivInvoice", conn);
        }
    }

    /** Makes an invoice of the delivered products: the stock left with the notes, so none is taken. */
    public int doFinishLivFactureV4(Invoice invo, LinkedList<Doc> docs, RRA_CLIENT rra, Taxes tax) {
        int fact = saveInvoice(invo, tax, false);
        if (fact > 0) {
            updateLiv(docs, fact, "TRANSFORMED");
        }
        return fact;
    }

    public static int doFinishLivFactureV4L(Invoice invo, LinkedList<Doc> docs, RRA_CLIENT rra, Statement st, Connection conn, Taxes tax) {
        return new DbHandler(conn, st).doFinishLivFactureV4(invo, docs, rra, tax);
    }

    /** Saves an invoice made without the cash desk (web, mobile, file): the stock out when sohora, the receipt to the engine on port. */
    public int doFinishLivFactureSilent2(Invoice invo, RRA_CLIENT rra, boolean sohora, int port, Taxes tax) {
        return saveInvoice(invo, tax, sohora, port);
    }

    /** The rows of a document (invoice, note or refund) to show: code, name, lot, expiry, qty, prices, depot. */
    public LinkedList<Lot> getLivraisonList2(Invoice l, String line, String ijisho) {
        String sql = ijisho.equals("") || ijisho.contains("FACT") || ijisho.contains("INVOICE")
                ? "select L.CODE_UNI,P.NAME_PRODUCT,L.NUM_LOT,L.DATE_EXP,L.QUANTITE,L.PRICE,L.TVA,L.WAREHOUSE from APP.LIST L, APP.PRODUCT P where L.CODE_UNI=P.CODE and L.ID_INVOICE=?"
                : "select L.CODE_UNI,P.NAME_PRODUCT,L.NUM_LOT,L.DATE_EXP,L.QUANTITE,L.PRICE,L.TVA,L.WAREHOUSE from APP.LIV_LIST L, APP.PRODUCT P where L.CODE_UNI=P.CODE and L.LIV_ID_INVOICE=?";
        LinkedList<Lot> rows = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setInt(1, l.ID_INVOICE);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                double qty = rs.getDouble(5), ttc = rs.getDouble(6), tva = rs.getDouble(7);
                rows.add(new Lot(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), "" + qty,
                    RRA_PRINT2.setVirgule(ttc / (1 + tva), 1, 0.005), "" + tva, RRA_PRINT2.setVirgule(ttc, 1, 0.005),
                    RRA_PRINT2.setVirgule(ttc * qty, 1, 0.005), rs.getString(8), ""));
            }
        } catch (SQLException e) {
            insertError("" + e, "getLivraisonList2");
        }
        return rows;
    }

    /**
     * Cancels an invoice: its lines go to a refund, the stock back into the lots it came from,
     * and the invoice is marked ANNULE. false when the invoice is unknown, already cancelled, or
     * the cancel failed.
     */
    public static boolean annuleV4Silent(int id, String employe, RRA_CLIENT rra, String rtype, String mode,
            Connection conn, Statement st, Statement st2, Taxes tax) {
        return refund(id, employe, rtype + " " + mode, null, conn, null, tax);
    }

    public static boolean annuleV4SilentPunzer(int id, String employe, RRA_CLIENT rra, String rtype, String mode,
            Connection conn, Statement st, Statement st2, Taxes tax, int port) {
        return annuleV4Silent(id, employe, rra, rtype, mode, conn, st, st2, tax);
    }

    /** annuleV4Silent for a document of a file (named in the reason). */
    public boolean annuleV4Silent1(int id, String employe, RRA_CLIENT rra, String rtype, String mode,
            Connection conn, Statement st, Statement st2, Taxes tax, String file) {
        return refund(id, employe, rtype + " " + mode + " " + file, null, conn, null, tax);
    }

    /**
     * Refunds a part of an invoice: the products of the document (code and quantity), each up to
     * what is left of it on the invoice; the part's reference goes with the refund (its REASON and REFERENCE).
     */
    public static boolean annuleV4SilentPartly(int id, String employe, RRA_CLIENT rra, String rtype, String mode,
            Connection conn, Statement st, Statement st2, ReadFormatXml xml, String referencePart, Taxes tax) {
        return refund(id, employe, rtype + " " + mode + " " + referencePart, referencePart, conn, xml.productilst, tax);
    }

    public boolean annuleV4SilentPartly1(int id, String employe, RRA_CLIENT rra, String rtype, String mode,
            Connection conn, Statement st, Statement st2, ReadFormatXml xml, String referencePart, Taxes tax) {
        return annuleV4SilentPartly(id, employe, rra, rtype, mode, conn, st, st2, xml, referencePart, tax);
    }

    public static boolean annuleV4SilentPartlyPunzer(int id, String employe, RRA_CLIENT rra, String rtype, String mode,
            Connection conn, Statement st, ReadFormatXml xml, String referencePart, Taxes tax, int port) {
        return refund(id, employe, rtype + " " + mode + " " + referencePart, referencePart, conn, xml.productilst, tax);
    }

    /**
     * Puts back into the stock what is refunded of the invoice (everything when part is null,
     * else the part's products up to what is left of each) and records the refund, signed by the
     * tax engine when there is one. false when the invoice is unknown or cancelled, nothing is
     * left to refund, the engine refused it, or it failed.
     */
    static boolean refund(int id, String employe, String reason, String reference, Connection conn, LinkedList<Product> part, Taxes tax) {
        try {
            String key, client, affiliation, tin;
            try (PreparedStatement ps = conn.prepareStatement("select STATUS,KEY_INVOICE,NUM_CLIENT,NUM_AFFILIATION,TIN from APP.INVOICE where ID_INVOICE=?")) {
                ps.setInt(1, id);
                ResultSet rs = ps.executeQuery();
                if (!rs.next()) {
                    return false;
                }
                if ("ANNULE".equals(rs.getString(1))) {
                    insertErrorSilent("ERROR", "V_ALREADY_REFOUNDED " + id, conn);
                    return false;
                }
                key = rs.getString(2);
                client = rs.getString(3);
                affiliation = rs.getString(4);
                tin = rs.getString(5) == null ? "" : rs.getString(5);
            }
            conn.setAutoCommit(false);
            LinkedList<Object[]> back = new LinkedList<>();
            try (PreparedStatement ps = conn.prepareStatement("select ID_LIST,CODE_UNI,NUM_LOT,QUANTITE-QTE_RETOURNE,PRICE,TVA,WAREHOUSE from APP.LIST where ID_INVOICE=? and QUANTITE>QTE_RETOURNE order by ID_LIST")) {
                ps.setInt(1, id);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    double q = rs.getDouble(4);
                    if (part != null) {
                        q = 0;
                        for (Product p : part) {
                            if (p.code != null && p.code.equals(rs.getString(2)) && p.qty > 0) {
                                q = Math.min(p.qty, rs.getDouble(4));
                                p.qty -= q;
                            }
                        }
                    }
                    if (q > 0) {
                        back.add(new Object[]{rs.getInt(1), rs.getString(2), rs.getString(3), q, rs.getDouble(5), rs.getDouble(6), rs.getString(7)});
                    }
                }
            }
            if (back.isEmpty()) {
                conn.rollback();
                return false;
            }
            double total = 0, tva = 0;
            for (Object[] b : back) {
                double line = (Double) b[3] * (Double) b[4];
                total += line;
                tva += line * (Double) b[5] / (1 + (Double) b[5]);
            }
            int refund;
            try (PreparedStatement ps = conn.prepareStatement("insert into APP.REFUND (ID_INVOICE,EMPLOYE,TOTAL,TVA,REASON,KEY_INVOICE,NUM_CLIENT,NUM_AFFILIATION,TIN,CASH,REFERENCE) values (?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS)) {
                ps.setInt(1, id);
                ps.setString(2, employe);
                ps.setDouble(3, total);
                ps.setDouble(4, tva);
                ps.setString(5, cut(reason, 500));
                ps.setString(6, key);
                ps.setString(7, client);
                ps.setString(8, affiliation);
                ps.setString(9, tin);
                ps.setDouble(10, total);
                ps.setString(11, reference);
                ps.executeUpdate();
                ResultSet rs = ps.getGeneratedKeys();
                rs.next();
                refund = rs.getInt(1);
            }
            LinkedList<Product> returned = new LinkedList<>();
            try (PreparedStatement rl = conn.prepareStatement("insert into APP.REFUND_LIST (ID_REFUND,ID_INVOICE,CODE_UNI,NUM_LOT,QUANTITE,PRICE,TVA,NAME_PRODUCT,ORIGINAL_PRICE) values (?,?,?,?,?,?,?,?,?)");
                    PreparedStatement pr = conn.prepareStatement("select NAME_PRODUCT,TAX_CODE from APP.PRODUCT where CODE=?");
                    PreparedStatement lot = conn.prepareStatement("update APP.LOT set QTY_LIVE=QTY_LIVE+? where CODE_LOT=? and ID_LOTS=? and DEPOT=? and ID_LOT=(select max(ID_LOT) from APP.LOT where CODE_LOT=? and ID_LOTS=? and DEPOT=?)");
                    PreparedStatement list = conn.prepareStatement("update APP.LIST set QTE_RETOURNE=QTE_RETOURNE+? where ID_LIST=?")) {
                for (Object[] b : back) {
                    rl.setInt(1, refund);
                    rl.setInt(2, id);
                    rl.setString(3, (String) b[1]);
                    rl.setString(4, (String) b[2]);
                    rl.setDouble(5, (Double) b[3]);
                    rl.setDouble(6, (Double) b[4]);
                    rl.setDouble(7, (Double) b[5]);
                    pr.setString(1, (String) b[1]);
                    ResultSet rp = pr.executeQuery();
                    Product p = rp.next() ? new Product(0, rp.getString(1), 0, (Double) b[4], (Double) b[3], "", (Double) b[5], rp.getString(2)) : new Product(0, (String) b[1], 0, (Double) b[4], (Double) b[3], "", (Double) b[5], "B");
                    p.code = (String) b[1];
                    returned.add(p);
                    rl.setString(8, p.productName);
                    rl.setDouble(9, (Double) b[4]);
                    rl.executeUpdate();
                    lot.setDouble(1, (Double) b[3]);
                    lot.setString(2, (String) b[1]);
                    lot.setString(3, (String) b[2]);
                    lot.setString(4, (String) b[6]);
                    lot.setString(5, (String) b[1]);
                    lot.setString(6, (String) b[2]);
                    lot.setString(7, (String) b[6]);
                    lot.executeUpdate();
                    list.setDouble(1, (Double) b[3]);
                    list.setInt(2, (Integer) b[0]);
                    list.executeUpdate();
                }
            }
            try (PreparedStatement ps = conn.prepareStatement("update APP.INVOICE set RETOUR=?, STATUS=? where ID_INVOICE=?")) {
                ps.setString(1, "" + refund);
                ps.setString(2, part == null ? "ANNULE" : "RETOUR");
                ps.setInt(3, id);
                ps.executeUpdate();
            }
            // with a tax engine the refund (numbered from APP.RRA_N) is signed as a refund receipt (type R) before it is kept
            if (tax != null && RRA_CLIENT.isRRA2) {
                RRA_PACK rp = tax.MRC == null ? null : tax.getRpack4(refund, receiptNumber(refund, "REFUND", tax.getRRA("rtype"), conn), returned, tax.getRRA("rtype"), "R", "", 0);
                String answer = "AN ERROR MSG : NO MRC FOUND # MRC ERROR ";
                if (rp != null) {
                    rp.ClientTin = tin;
                    answer = tax.rraClient.sendRequestDefault("SEND RECEIPT", tax.rraClient.get_salesXml_format(rp), key, "TIME", tin, rp.rtype, "R", 0, tax.stu);
                }
                if (answer == null || answer.contains("ERROR")) {
                    conn.rollback();
                    refused("" + answer, conn);
                    return false;
                }
                try (PreparedStatement ps = conn.prepareStatement("update APP.REFUND set EXTERNAL_DATA=? where ID_REFUND=?")) {
                    ps.setString(1, answer.substring(answer.indexOf('#') + 1));
                    ps.setInt(2, refund);
                    ps.executeUpdate();
                }
            }
            conn.commit();
            return true;
        } catch (SQLException e) {
            rollback(conn);
            insertErrorSilent("" + e, "refund " + id, conn);
            return false;
        } finally {
            autoCommit(conn);
        }
    }

    /** The id of the invoice's last refund; -1 when none. */
    public int getRefundId(Statement st, int id) {
        try (PreparedStatement ps = st.getConnection().prepareStatement("select max(ID_REFUND) from APP.REFUND where ID_INVOICE=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            if (rs.next() && rs.getObject(1) != null) {
                return rs.getInt(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "getRefundId");
        }
        return -1;
    }

    /** The refund answer for a web document: "ID_REFUND" of its invoice's refund, null when none. */
    public static String getWebRefund(String reference, Statement st) {
        return getWebRefundPart(reference, st, "");
    }

    /** The engine's answer for the refund of the web invoice REFERENCE whose reason names part (any refund when part is empty), as getWebResponse gives it; null when none. */
    public static String getWebRefundPart(String reference, Statement st, String part) {
        return webAnswer(st, "select I.REFERENCE,R.HEURE,R.EXTERNAL_DATA,I.MRC,R.ID_REFUND,R.TOTAL,(select count(*) from APP.REFUND_LIST L where L.ID_REFUND=R.ID_REFUND)"
                + " from APP.REFUND R, APP.INVOICE I where R.ID_INVOICE=I.ID_INVOICE and I.REFERENCE=? and R.REASON like ? order by R.ID_REFUND desc", reference, "%" + part + "%");
    }

    /**
     * The answer of the engine kept in EXTERNAL_DATA ("SDC ID,RNUM,COUNT,TYPE,SDC TIME,INTERNAL DATA,SIGNATURE") of the first row,
     * as the web queue (StartBushali.kora, StartPunzer.updateResponse2) reads it: "NUM;MRC TIME;SDC ID;INTERNAL DATA;SIGNATURE;
     * RECEIPT NUMBER;ITEMS;SDC TIME;MRC;ID;TOTAL", "NUM;ERROR;NOT SIGNED BY THE ENGINE;ID" when unsigned; null when none.
     */
    static String webAnswer(Statement st, String sql, String... values) {
        try (PreparedStatement ps = st.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                ps.setString(i + 1, values[i]);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                String[] d = ("" + rs.getString(3)).split(",");
                if (d.length < 7) {
                    return rs.getString(1) + ";ERROR;NOT SIGNED BY THE ENGINE;" + rs.getInt(5);
                }
                String sdcTime = d[4].matches("\\d{4}/\\d\\d/\\d\\d .*") ? d[4].substring(8, 10) + "/" + d[4].substring(5, 7) + "/" + d[4].substring(0, 4) + d[4].substring(10) : d[4];
                return rs.getString(1) + ";" + DATEFORMAT.format(rs.getTimestamp(2)) + ";" + d[0] + ";" + d[5] + ";" + d[6] + ";" + d[1] + "/" + d[2] + " " + d[3]
                        + ";" + rs.getInt(7) + ";" + sdcTime + ";" + rs.getString(4) + ";" + rs.getInt(5) + ";" + rs.getDouble(6);
            }
        } catch (SQLException e) {
            System.err.println("webAnswer " + e);
        }
        return null;
    }

    public static String getWebRefundById(int id, Statement st) {
        try (PreparedStatement ps = st.getConnection().prepareStatement("select ID_REFUND from APP.REFUND where ID_INVOICE=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return "" + rs.getInt(1);
            }
        } catch (SQLException e) {
            System.err.println("getWebRefundById " + e);
        }
        return null;
    }

    /** The engine's answer for the web invoice saved under the key extKey (STATUS) or the number num (REFERENCE), as webAnswer gives it; null when none. */
    public static String getWebResponse(String extKey, String num, Statement st, String employe, Connection conn) {
        return webAnswer(st, "select REFERENCE,HEURE,EXTERNAL_DATA,MRC,ID_INVOICE,TOTAL,(select count(*) from APP.LIST L where L.ID_INVOICE=I.ID_INVOICE)"
                + " from APP.INVOICE I where STATUS=? or REFERENCE=?", extKey, num);
    }

    /** The answer for a web proforma already saved: "ID_PROFORMA;NUM_FACT", null when none. */
    public static String getWebResponseProfo(String extKey, String num, Statement st) {
        try (PreparedStatement ps = st.getConnection().prepareStatement("select ID_PROFORMA,NUM_FACT from APP.PROFORMA where REFERENCE=? or REFERENCE=?")) {
            ps.setString(1, extKey);
            ps.setString(2, num);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(1) + ";" + rs.getString(2);
            }
        } catch (SQLException e) {
            System.err.println("getWebResponseProfo " + e);
        }
        return null;
    }

    /** The refunds of an invoice, one a line "ID_REFUND;TOTAL;TVA". */
    public static String getMtnStringRefundXml(int id, Statement st, Connection conn) {
        StringBuilder b = new StringBuilder();
        try (PreparedStatement ps = conn.prepareStatement("select ID_REFUND,TOTAL,TVA from APP.REFUND where ID_INVOICE=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                b.append(rs.getInt(1)).append(';').append(rs.getDouble(2)).append(';').append(rs.getDouble(3)).append('\n');
            }
        } catch (SQLException e) {
            System.err.println("getMtnStringRefundXml " + e);
        }
        return b.toString();
    }

    /** Per product of the period's invoices: quantity, turnover and profit. */
    public Rapport[] getAllProductSums(String debut, String fin) {
        return sums("select P.NAME_PRODUCT, sum(L.QUANTITE-L.QTE_RETOURNE), sum((L.QUANTITE-L.QTE_RETOURNE)*L.PRICE), sum((L.QUANTITE-L.QTE_RETOURNE)*(L.PRICE-L.PRIX_REVIENT)) from APP.LIST L, APP.INVOICE I, APP.PRODUCT P where L.ID_INVOICE=I.ID_INVOICE and L.CODE_UNI=P.CODE and I.HEURE>=? and I.HEURE<=? group by P.NAME_PRODUCT", debut, fin);
    }

    /** Per client (NUM_CLIENT) or employee (EMPLOYE) of the period's invoices: invoices, turnover and profit. */
    public Rapport[] getClientSums2(String column, String debut, String fin) {
        String col = column.equals("EMPLOYE") ? "I.EMPLOYE" : "I.NUM_CLIENT";
        return sums("select " + col + ", count(distinct I.ID_INVOICE), sum((L.QUANTITE-L.QTE_RETOURNE)*L.PRICE), sum((L.QUANTITE-L.QTE_RETOURNE)*(L.PRICE-L.PRIX_REVIENT)) from APP.LIST L, APP.INVOICE I where L.ID_INVOICE=I.ID_INVOICE and I.HEURE>=? and I.HEURE<=? group by " + col, debut, fin);
    }

    Rapport[] sums(String sql, String debut, String fin) {
        LinkedList<Rapport> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setTimestamp(1, Timestamp.valueOf(debut.trim().length() == 10 ? debut.trim() + " 00:00:00" : debut.trim()));
            ps.setTimestamp(2, Timestamp.valueOf(fin.trim().length() == 10 ? fin.trim() + " 23:59:59" : fin.trim()));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(new Rapport(rs.getString(1), rs.getDouble(2), rs.getDouble(3), rs.getDouble(4)));
            }
        } catch (SQLException | IllegalArgumentException e) {
            insertError("" + e, "sums");
        }
        return list.toArray(new Rapport[0]);
    }

    /**
     * The printout of a saved document (INVOICE, PROFORMA, REFUND or LIV_INVOICE): header, lines (sorted
     * by name or in sale order), totals.
     */
    LinkedList<RRA_PRINT2_LINE> document(String table, int id, boolean sorted, boolean duplicata, String choix) {
        Font f = new Font("Monospaced", Font.PLAIN, 9), b = new Font("Monospaced", Font.BOLD, 10);
        LinkedList<RRA_PRINT2_LINE> out = new LinkedList<>();
        String idCol = table.equals("PROFORMA") ? "ID_PROFORMA" : table.equals("LIV_INVOICE") ? "LIV_ID_INVOICE" : table.equals("REFUND") ? "ID_REFUND" : "ID_INVOICE";
        String lines = table.equals("PROFORMA")
                ? "select P.NAME_PRODUCT,L.QTE_DDE,L.PRICE from APP.LIST_PROFORMA L, APP.PRODUCT P where L.CODE_PROFO=P.CODE and L.ID_PROFORMA=?"
                : table.equals("LIV_INVOICE")
                ? "select P.NAME_PRODUCT,L.QUANTITE,L.PRICE from APP.LIV_LIST L, APP.PRODUCT P where L.CODE_UNI=P.CODE and L.LIV_ID_INVOICE=?"
                : table.equals("REFUND")
                ? "select P.NAME_PRODUCT,L.QUANTITE,L.PRICE from APP.REFUND_LIST L, APP.PRODUCT P where L.CODE_UNI=P.CODE and L.ID_REFUND=?"
                : "select P.NAME_PRODUCT,L.QUANTITE,L.PRICE from APP.LIST L, APP.PRODUCT P where L.CODE_UNI=P.CODE and L.ID_INVOICE=?";
        out.add(new RRA_PRINT2_LINE(getRRA("company"), "", b));
        out.add(new RRA_PRINT2_LINE("TIN: " + getRRA("tin"), "", f));
        try (PreparedStatement ps = conn.prepareStatement("select NUM_FACT,HEURE,NUM_CLIENT,EMPLOYE,TOTAL,TVA," + (table.equals("LIV_INVOICE") ? "''" : "EXTERNAL_DATA") + " from APP." + table + " where " + idCol + "=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                return out;
            }
            out.add(new RRA_PRINT2_LINE(choix + (rs.getString(1) == null ? "" : " " + rs.getString(1)) + (duplicata ? " COPY" : ""), "", b));
            out.add(new RRA_PRINT2_LINE("" + rs.getTimestamp(2), "", f));
            out.add(new RRA_PRINT2_LINE("CLIENT: " + rs.getString(3) + "   " + rs.getString(4), "", f));
            double total = rs.getDouble(5), tva = rs.getDouble(6);
            int neg = table.equals("REFUND") ? -1 : 1; // a refund's amounts print negative, as Taxes.printRRA prints them
            try (PreparedStatement pl = conn.prepareStatement(lines + (sorted ? " order by P.NAME_PRODUCT" : ""))) {
                pl.setInt(1, id);
                ResultSet rl = pl.executeQuery();
                while (rl.next()) {
                    out.add(new RRA_PRINT2_LINE(rl.getString(1), RRA_PRINT2.setSansVirgule(rl.getDouble(2)) + " x "
                            + RRA_PRINT2.setVirgule(rl.getDouble(3), 1, 0.005) + " = " + RRA_PRINT2.setVirgule(rl.getDouble(2) * rl.getDouble(3), neg, 0.005), f));
                }
            }
            out.add(new RRA_PRINT2_LINE("TOTAL", RRA_PRINT2.setVirgule(total, neg, 0.005) + " " + devise, b));
            out.add(new RRA_PRINT2_LINE("TVA", RRA_PRINT2.setVirgule(tva, neg, 0.005), f));
            // the tax engine's answer, as the receipt prints it (Taxes.printRRA)
            String[] sp = ("" + rs.getString(7)).replaceAll(",,", ",#,#").split(",");
            if (sp.length == 7) {
                out.add(new RRA_PRINT2_LINE("SDC ID: " + sp[0], sp[4], f));
                out.add(new RRA_PRINT2_LINE("RECEIPT NUMBER: " + sp[1] + "/" + sp[2] + "  " + sp[3], "", f));
                out.add(new RRA_PRINT2_LINE("INTERNAL DATA: " + sp[5], "", f));
                out.add(new RRA_PRINT2_LINE("RECEIPT SIGNATURE: " + sp[6], "", f));
            }
        } catch (SQLException e) {
            insertError("" + e, "document " + id);
        }
        return out;
    }

    /** The table of a saved document by its receipt type: a proforma (PS), a refund (a type with R, as NR), else an invoice. */
    static String table(String choix) {
        return choix.startsWith("P") ? "PROFORMA" : choix.contains("R") ? "REFUND" : "INVOICE";
    }

    /** Prints a saved invoice, proforma or refund, its lines sorted by name. */
    public void printRetardRRASorted(int id, String choix, boolean duplicata, Taxes tax) {
        new RRA_PRINT2(document(table(choix), id, true, duplicata, choix));
        if (table(choix).equals("INVOICE")) {
            setPrinted("", id);
        }
    }

    /** Prints a saved invoice, proforma or refund, its lines in sale order. */
    public void printRetardRRANotSorted(int id, String choix, boolean duplicata, Taxes tax) {
        new RRA_PRINT2(document(table(choix), id, false, duplicata, choix));
        if (table(choix).equals("INVOICE")) {
            setPrinted("", id);
        }
    }

    /** Prints a saved document (as printRetardRRASorted) made without the cash desk; the file named, if any, gets the text too. */
    public void printRetardRRASortedSilent(int id, String choix, String file, Taxes tax) {
        LinkedList<RRA_PRINT2_LINE> doc = document(table(choix), id, true, false, choix);
        if (file != null && !file.equals("")) {
            write(RRA_PRINT2.text(doc), file + ".txt");
        }
        new RRA_PRINT2(doc);
        if (table(choix).equals("INVOICE")) {
            setPrinted("", id);
        }
    }

    /** Mails a saved invoice to its client: {client, e-mail, result}. */
    public String[] printRetardRRASortedSilentEmail(int id, String choix, Taxes tax) {
        String text = RRA_PRINT2.text(document("INVOICE", id, true, false, choix));
        Client c = getClientNom(invoiceColumn("NUM_CLIENT", id), stat);
        if (c == null || c.EMAIL == null || !c.EMAIL.contains("@")) {
            return new String[]{c == null ? "" : c.NOM_CLIENT, "", "NO EMAIL"};
        }
        new SendEmail(c.EMAIL, "INVOICE " + getNumFact("INVOICE", id, "ID_INVOICE"), text, dbName, umukoziName);
        return new String[]{c.NOM_CLIENT, c.EMAIL, "SENT"};
    }

    /** Prints a delivery note. */
    public void printRetardLIVRAISON2(Invoice l, String line, RRA_CLIENT rra) {
        new RRA_PRINT2(document("LIV_INVOICE", l.ID_INVOICE, true, false, "LIVRAISON"));
    }

    public void printRetardLIVRAISONNOtSortedB(Invoice l, String line, RRA_CLIENT rra) {
        new RRA_PRINT2(document("LIV_INVOICE", l.ID_INVOICE, false, false, "LIVRAISON"));
    }

    public void printRetardLIVRAISONsilento2(Invoice l, String line) {
        new RRA_PRINT2(document("LIV_INVOICE", l.ID_INVOICE, true, false, "LIVRAISON"));
    }

    /** Counts one more print of the document (LIV_ for a delivery note, "" for an invoice). */
    public void setPrinted(String prefix, int id) {
        String sql = prefix.equals("LIV_") ? "update APP.LIV_INVOICE set PRINTED=PRINTED+1 where LIV_ID_INVOICE=?"
                : "update APP.INVOICE set PRINTED=PRINTED+1 where ID_INVOICE=?";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setInt(1, id);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "setPrinted");
        }
    }

    /** Records the first print of a document of another program. */
    public void insertPrinted(String reference, String table, String employe) {
        try (PreparedStatement ps = conn.prepareStatement("insert into APP.PRINTED (REFERENCE,TABLE_SRC,EMPLOYE) values (?,?,?)")) {
            ps.setString(1, reference);
            ps.setString(2, table);
            ps.setString(3, employe);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "insertPrinted");
        }
    }

    /** true when the document was printed already, so the next print is a copy. */
    public boolean isDuplicata(String reference, String table) {
        try (PreparedStatement ps = conn.prepareStatement("select sum(COPIES) from APP.PRINTED where REFERENCE=? and TABLE_SRC=?")) {
            ps.setString(1, reference);
            ps.setString(2, table);
            ResultSet rs = ps.executeQuery();
            return rs.next() && rs.getInt(1) > 0;
        } catch (SQLException e) {
            insertError("" + e, "isDuplicata");
        }
        return false;
    }

    /** The id of the engine's answer kept for the reference (WEB.SDC_RESPONSE, SDC_REFUND, by NUM or ID_REFERENCE, or SDC_PROFORMA as the table), -1 when never received. */
    public int isXMLReceived(String reference, String table) {
        String web = table.equals("REFUND") ? "SDC_REFUND" : table.equals("PROFORMA") ? "SDC_PROFORMA" : "SDC_RESPONSE";
        boolean refund = web.equals("SDC_REFUND");
        // a partial refund is kept under the original invoice's NUM, its own reference in ID_REFERENCE (as PrinterRefe.getXMLSigned finds it)
        try (PreparedStatement ps = conn.prepareStatement("select ID_RESPONSE from WEB." + web + " where NUM=?" + (refund ? " or ID_REFERENCE=?" : ""))) {
            ps.setString(1, reference);
            if (refund) {
                ps.setString(2, reference);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "isXMLReceived");
        }
        return -1;
    }

    public void updateCopies(String reference, String table) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.PRINTED set COPIES=COPIES+1 where REFERENCE=? and TABLE_SRC=?")) {
            ps.setString(1, reference);
            ps.setString(2, table);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "updateCopies");
        }
    }

    /** The SCANNED mark of an invoice. */
    public String getScan(int id) {
        return invoiceColumn("SCANNED", id);
    }

    /** The engine's signature kept with the invoice number (EXTERNAL_DATA). */
    public String getSignture(String numFact) {
        try (PreparedStatement ps = conn.prepareStatement("select EXTERNAL_DATA from APP.INVOICE where NUM_FACT=?")) {
            ps.setString(1, numFact);
            ResultSet rs = ps.executeQuery();
            if (rs.next() && rs.getString(1) != null) {
                return rs.getString(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "getSignture");
        }
        return "";
    }

    String invoiceColumn(String col, int id) {
        try (PreparedStatement ps = conn.prepareStatement("select " + col + " from APP.INVOICE where ID_INVOICE=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            if (rs.next() && rs.getString(1) != null) {
                return rs.getString(1);
            }
        } catch (SQLException e) {
            insertError("" + e, "invoice " + col);
        }
        return "";
    }

    void updateInvoice(String set, int id, Object... values) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.INVOICE set " + set + " where ID_INVOICE=?")) {
            int i = 1;
            for (Object v : values) {
                ps.setObject(i++, v);
            }
            ps.setInt(i, id);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "updateInvoice " + id);
        }
    }

    /** Marks a credit invoice as paid on the date. */
    public void payed(int id, String date) {
        updateInvoice("STATUS='PAYED', COMPTABILISE=?", id, date);
    }

    /** Marks the invoice as exported with the note. */
    public void exporterRetard(int id, String liv) {
        updateInvoice("EXPORT=?", id, liv);
    }

    /** Puts an invoice on a room's (client's) account. */
    public void mapToRoom(int id, String numAffiliation, String name, String profitCenter, String reference, String mode) {
        updateInvoice("NUM_CLIENT=?, NUM_AFFILIATION=?, NAME_CLIENT=?, PROFIT_CENTER=?, REFERENCE=?, MODE=?", id,
                numAffiliation, numAffiliation, name, profitCenter, reference, mode);
    }

    /** Moves an invoice to another client and to cash or credit. */
    public void changeToCreditOrCash(int id, String numClient, String mode, String status, String numAffiliation,
            String tin, String name, double cash, double credit) {
        updateInvoice("NUM_CLIENT=?, MODE=?, STATUS=?, NUM_AFFILIATION=?, TIN=?, NAME_CLIENT=?, CASH=?, CREDIT=?", id,
                numClient, mode, status, numAffiliation, tin, name, cash, credit);
    }

    /** true when some invoice went through the tax engine (a row of APP.RRA_N). */
    public boolean sdcDataExist() {
        try (ResultSet rs = stat.executeQuery("select count(*) from APP.RRA_N")) {
            return rs.next() && rs.getInt(1) > 0;
        } catch (SQLException e) {
            return false;
        }
    }

    static Depot depot(ResultSet rs) throws SQLException {
        return new Depot(rs.getInt("ID_DEPOT"), rs.getString("CODE_DEPOT"), rs.getString("DESIGNATION_DEPOT"), rs.getString("ADRESSE"), rs.getString("INFO"), rs.getString("TARIF"));
    }

    /** The depots the employee may use (a list of codes, or ALL/empty for every depot). */
    public Depot[] getDepot(String autoDepot) {
        LinkedList<Depot> list = new LinkedList<>();
        try (ResultSet rs = stat.executeQuery("select * from APP.DEPOT order by CODE_DEPOT")) {
            while (rs.next()) {
                Depot d = depot(rs);
                if (autoDepot == null || autoDepot.equals("") || autoDepot.toUpperCase().contains("ALL") || autoDepot.contains(d.CODE_DEPOT)) {
                    list.add(d);
                }
            }
        } catch (SQLException e) {
            insertError("" + e, "getDepot");
        }
        return list.toArray(new Depot[0]);
    }

    /** Codes of the depots that sell. */
    public String[] getDepotVendable() {
        LinkedList<String> list = new LinkedList<>();
        try (ResultSet rs = stat.executeQuery("select CODE_DEPOT from APP.DEPOT where VENDABLE='YES' order by CODE_DEPOT")) {
            while (rs.next()) {
                list.add(rs.getString(1));
            }
        } catch (SQLException e) {
            insertError("" + e, "getDepotVendable");
        }
        if (list.isEmpty()) {
            list.add(Main.DEPOT);
        }
        return list.toArray(new String[0]);
    }

    /** The unread messages to the employee. */
    public MSGI[] getMSGI(String employe, String nom) {
        LinkedList<MSGI> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select ID_MSGI,SENDER,RECEIVER,MSG,PRIORITY,SUBJECT from APP.MSGI where STATUS='NEW' and (RECEIVER=? or RECEIVER=? or RECEIVER='ALL')")) {
            ps.setString(1, employe);
            ps.setString(2, nom);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(new MSGI(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6)));
            }
        } catch (SQLException e) {
            insertError("" + e, "getMSGI");
        }
        return list.toArray(new MSGI[0]);
    }

    /** Marks a message read. */
    public void upDateMSGI(int id) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.MSGI set STATUS='READ' where ID_MSGI=?")) {
            ps.setInt(1, id);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "upDateMSGI");
        }
    }

    /** The n buttons of a touch screen (settings "KIND_i" of family KIND): colour "r,g,b;name". */
    public MANCHESTERButton[] fataAMABARA(String kind, int n) {
        MANCHESTERButton[] b = new MANCHESTERButton[n];
        for (int i = 0; i < n; i++) {
            String v = getParam(kind + "_" + i, kind);
            java.awt.Color c = java.awt.Color.LIGHT_GRAY;
            String name = "" + (i + 1);
            String[] sp = v.split(";");
            try {
                String[] rgb = sp[0].split(",");
                c = new java.awt.Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
            } catch (RuntimeException e) {
                c = java.awt.Color.LIGHT_GRAY;
            }
            if (sp.length > 1) {
                name = sp[1];
            }
            b[i] = new MANCHESTERButton(c, name);
        }
        return b;
    }

    /** The tables (clients of open drafts), each between "#". */
    public String getOccupiedTable() {
        StringBuilder b = new StringBuilder("#");
        try (ResultSet rs = stat.executeQuery("select distinct NUM_CLIENT from APP.DRAFT")) {
            while (rs.next()) {
                b.append(rs.getString(1)).append('#');
            }
        } catch (SQLException e) {
            insertError("" + e, "getOccupiedTable");
        }
        return b.toString();
    }

    /** Adds the client's open draft lines to the printout. */
    public void getOccupiedDraft(LinkedList<RRA_PRINT2_LINE> toPrint, String client, Font f) {
        try (PreparedStatement ps = conn.prepareStatement("select D.QTE, P.NAME_PRODUCT, D.PRICE from APP.DRAFT D, APP.PRODUCT P where D.CODE=P.CODE and D.NUM_CLIENT=?")) {
            ps.setString(1, client);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                toPrint.add(new RRA_PRINT2_LINE(rs.getDouble(1) + " " + rs.getString(2), RRA_PRINT2.setVirgule(rs.getDouble(1) * rs.getDouble(3), 1, 0.005), f));
            }
        } catch (SQLException e) {
            insertError("" + e, "getOccupiedDraft");
        }
    }

    /** The products of a family at the tariff. */
    public LinkedList<Product> doworkFeuille(String tarif, String famille) {
        return getProductTarifCategory(tarif, famille, null, null);
    }

    /** The ingredients of a made product (APP.FORMULE). */
    public LinkedList<Formula> getLesFormule(String code) {
        LinkedList<Formula> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select FAB_CODE,FAB_CODE_ING,FAB_NAME_ING,FAB_QTY,FAB_REVIENT from APP.FORMULE where FAB_CODE=?")) {
            ps.setString(1, code);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(new Formula(rs.getString(1), rs.getString(2), rs.getString(3), rs.getInt(4), rs.getDouble(5)));
            }
        } catch (SQLException e) {
            insertError("" + e, "getLesFormule");
        }
        return list;
    }

    /** true when the lot (any lot when lot is NA or empty) of the product in the depot holds qty. */
    public static boolean getLotIhagije2(int productCode, String depot, String lot, String exp, String liv, double qty,
            Statement st, Connection conn, DbHandler_Stock_Activity dsa) {
        boolean anyLot = lot == null || lot.equals("") || lot.equals("NA");
        try (PreparedStatement ps = conn.prepareStatement("select sum(QTY_LIVE) from APP.LOT where ID_PRODUCT=? and DEPOT=?" + (anyLot ? "" : " and ID_LOTS=?"))) {
            ps.setInt(1, productCode);
            ps.setString(2, depot);
            if (!anyLot) {
                ps.setString(3, lot);
            }
            ResultSet rs = ps.executeQuery();
            return rs.next() && rs.getDouble(1) >= qty;
        } catch (SQLException e) {
            insertErrorSilent("" + e, "getLotIhagije2", conn);
            return false;
        }
    }

    /** The product with the code at the tariff, sold at the given price. */
    public Product getProductCodeTarifPrix(String code, String tarif, double prix, Statement st) {
        Product p = getProductCodeTarif(code, tarif, st);
        if (p != null) {
            p.currentPrice = prix;
        }
        return p;
    }

    /** The first product of the tariff sold at exactly the price; null when none. */
    public Product getProductCodeTarifPrice(String tarif, double prix, Statement st) {
        try (PreparedStatement ps = st.getConnection().prepareStatement(PRODUCT_PRICE + " and V.PRIX=?")) {
            ps.setString(1, tarif);
            ps.setDouble(2, prix);
            return first(products(ps));
        } catch (SQLException e) {
            insertError("" + e, "getProductCodeTarifPrice");
            return null;
        }
    }

    /** Ids of the invoices of today, the latest first (those an invoice may replace). */
    public static Integer[] getInvoiceIds(Statement st) {
        LinkedList<Integer> ids = new LinkedList<>();
        try (PreparedStatement ps = st.getConnection().prepareStatement("select ID_INVOICE from APP.INVOICE where HEURE>=? order by ID_INVOICE desc")) {
            ps.setTimestamp(1, Timestamp.valueOf(startTime()));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                ids.add(rs.getInt(1));
            }
        } catch (SQLException e) {
            System.err.println("getInvoiceIds " + e);
            return null;
        }
        return ids.toArray(new Integer[0]);
    }

    /** The mobile payments received since the time: id and amount (APP.FINANCIAL_TRANSACTIONS). */
    public List[] getFinancial_transactions_id(String since) {
        LinkedList<List> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select ID_TRANSACTION,AMOUNT,HEURE from APP.FINANCIAL_TRANSACTIONS where HEURE>=? order by HEURE")) {
            ps.setTimestamp(1, Timestamp.valueOf(since.length() == 10 ? since + " 00:00:00" : since));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(new List(rs.getInt(1), rs.getDouble(2), "" + rs.getTimestamp(3)));
            }
        } catch (SQLException | IllegalArgumentException e) {
            insertError("" + e, "getFinancial_transactions_id");
        }
        return list.toArray(new List[0]);
    }

    /** Records a change made by hand to a document: who, what, amounts. */
    public void insertChangePrice2(String employe, String what, double amount, String id, double total) {
        try (PreparedStatement ch = conn.prepareStatement("insert into APP.CHANGEMENT (PRICE,USERNAME,PRODUCTNAME,CODE) values (?,?,?,?)")) {
            ch.setDouble(1, total);
            ch.setString(2, employe);
            ch.setString(3, cut(what + " " + amount, 200));
            ch.setString(4, id);
            ch.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "insertChangePrice2");
        }
    }

    /** Sets an invoice's mode, profit centre, credit and cash parts, reference and payment type. */
    public boolean changeTransaction(int id, String mode, String profit, double credit, double cash, String reference, String payType) {
        updateInvoice("MODE=?, PROFIT_CENTER=?, CREDIT=?, CASH=?, REFERENCE=?, PAY_TYPE=?", id, mode, profit, credit, cash, reference, payType);
        return true;
    }

    /** changeTransaction, the invoice also moved to another date and time. */
    public boolean changeTransactionHeure(int id, String mode, String date, String heure, String profit, double credit,
            double cash, String reference, String payType) {
        updateInvoice("MODE=?, DATE=?, HEURE=?, PROFIT_CENTER=?, CREDIT=?, CASH=?, REFERENCE=?, PAY_TYPE=?", id, mode, date,
                Timestamp.valueOf(heure), profit, credit, cash, reference, payType);
        return true;
    }

    /** A proforma's print-order header (APP.PROFORMA_CTRL); null when none. */
    public Proforma openProformaCtrl(int id) {
        try (PreparedStatement ps = conn.prepareStatement("select * from APP.PROFORMA_CTRL where ID_PROFORMA=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                Proforma p = new Proforma(id, "", "", "", 0, 0, 0, "", "", "", "", "");
                p.SUJET = rs.getString("SUJET");
                p.QTY_CMD = rs.getInt("QTY_CMD");
                p.LARGEUR = rs.getDouble("LARGEUR");
                p.LONGEUR = rs.getDouble("LONGEUR");
                p.NOMBRE = rs.getInt("NOMBRE");
                return p;
            }
        } catch (SQLException e) {
            insertError("" + e, "openProformaCtrl");
        }
        return null;
    }

    /**
     * Whether the invoice's products can leave the stock: always when they left already with
     * delivery notes (liv), else when every one has enough in its depot.
     */
    public static DbHandler_Stock_Activity checkVarSortStock9(Invoice invo, boolean liv, DbHandler db) {
        return new DbHandler_Stock_Activity(liv || estDansStock(invo.getProductMaList(), db.stat, db.conn).equals(""));
    }

    /**
     * Saves an invoice signed by the engine (its lines, and the stock unless it left with
     * delivery notes: mode false). Returns the invoice id, -1 when it failed.
     */
    public static int insertInvoiceListV9(Invoice invo, String key, boolean mode, Trace trace, RRA_PACK rp, Taxes tax,
            DbHandler db, DbHandler_Stock_Activity dsa) {
        invo.keyInvoice = key;
        return db.saveInvoice(invo, tax, mode);
    }

    /** The depots chosen by the where text. */
    public LinkedList<Depot> getLesDepot(String where) {
        LinkedList<Depot> list = new LinkedList<>();
        try (ResultSet rs = stat.executeQuery("select * from APP.DEPOT " + where)) {
            while (rs.next()) {
                list.add(depot(rs));
            }
        } catch (SQLException e) {
            insertError("" + e, "getLesDepot");
        }
        return list;
    }

    /** The depots that print their orders: code and printer name (INFO). */
    public LinkedList<Depot> getDepotPrintable(Statement st) {
        LinkedList<Depot> list = new LinkedList<>();
        try (ResultSet rs = st.executeQuery("select CODE_DEPOT,INFO from APP.DEPOT where INFO is not null and INFO<>''")) {
            while (rs.next()) {
                list.add(new Depot(rs.getString(1), rs.getString(2)));
            }
        } catch (SQLException e) {
            insertError("" + e, "getDepotPrintable");
        }
        return list;
    }

    /** Sets the state of the delivery notes. */
    public void updateLivState(LinkedList<Doc> docs, String state, Statement st, Connection c) {
        for (Doc d : docs) {
            try (PreparedStatement ps = c.prepareStatement("update APP.LIV_INVOICE set STATE=? where LIV_ID_INVOICE=?")) {
                ps.setString(1, state);
                ps.setInt(2, d.id_doc);
                ps.executeUpdate();
            } catch (SQLException e) {
                insertError("" + e, "updateLivState");
            }
        }
    }

    /** The answer for an order of the web already made into an invoice ("ID_INVOICE;NUM_FACT"), null when none; its key is in STATUS. */
    public String getStateInvExtKey(String extKey, Statement st) {
        try (PreparedStatement ps = st.getConnection().prepareStatement("select ID_INVOICE,NUM_FACT from APP.INVOICE where STATUS=?")) {
            ps.setString(1, extKey);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(1) + ";" + rs.getString(2);
            }
        } catch (SQLException e) {
            System.err.println("getStateInvExtKey " + e);
        }
        return null;
    }

    /** The id, status and tax engine answer (EXTERNAL_DATA) of the invoice with the reference or key. */
    public static LinkedList<String> getStateInvExtKeyBGH(String reference, Statement st, Connection conn, int id) {
        LinkedList<String> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select ID_INVOICE,STATUS,EXTERNAL_DATA from APP.INVOICE where REFERENCE=? or KEY_INVOICE=? or ID_INVOICE=?")) {
            ps.setString(1, reference);
            ps.setString(2, reference);
            ps.setInt(3, id);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                list.add("" + rs.getInt(1));
                list.add(rs.getString(2));
                list.add(rs.getString(3) == null ? "" : rs.getString(3));
            }
        } catch (SQLException e) {
            insertErrorSilent("" + e, "getStateInvExtKeyBGH", conn);
        }
        return list;
    }

    /** The answer for a document of the web already saved under the same data (its key), null when none. */
    public static String getWebResponseByData(ReadFormatXml xml, Statement st, Statement st2, Connection conn) {
        try (PreparedStatement ps = conn.prepareStatement("select ID_INVOICE,NUM_FACT from APP.INVOICE where KEY_INVOICE=?")) {
            ps.setString(1, xml.KEY_INVOICE);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getInt(1) + ";" + rs.getString(2);
            }
        } catch (SQLException e) {
            System.err.println("getWebResponseByData " + e);
        }
        return null;
    }

    /** Records a purchase: its lots enter the stock of the depot. The number of lots, 0 when it failed. */
    public int doFinishAchat(caisse.Punzer.Purchase achat, String date, String depot, String numClient, double cash, String date2) {
        for (Lot l : achat.purchaseList) {
            l.DEPOTlot = depot;
            if (l.bon_livraison == null) {
                l.bon_livraison = achat.BON_LIVRAISON;
            }
        }
        return insertStock(achat.purchaseList) ? achat.purchaseList.size() : 0;
    }

    /** Sets the value of a variable (family RUN when it is new). */
    public void updateParam(String nom, String value) {
        Variable v = getParam("", "", nom);
        if (v == null) {
            insertVariable(new Variable(nom, value, "RUN", value));
        } else {
            v.value = value;
            updateVariable(v);
        }
    }

    /** Saves a client made by the window itself. */
    public boolean insertClientAuto(Client c, String employe) {
        return insertClient(c, employe);
    }

    /** Prints the stock: each lot left, per depot. */
    public void printStock() {
        Font f = new Font("Monospaced", Font.PLAIN, 8);
        LinkedList<RRA_PRINT2_LINE> out = new LinkedList<>();
        out.add(new RRA_PRINT2_LINE("STOCK " + currentDate(), "", f));
        try (ResultSet rs = stat.executeQuery("select P.NAME_PRODUCT,L.ID_LOTS,L.DATE_EXP,L.QTY_LIVE,L.DEPOT from APP.LOT L, APP.PRODUCT P where L.CODE_LOT=P.CODE and L.QTY_LIVE>0 order by L.DEPOT,P.NAME_PRODUCT")) {
            while (rs.next()) {
                out.add(new RRA_PRINT2_LINE(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3), rs.getDouble(4) + " " + rs.getString(5), f));
            }
        } catch (SQLException e) {
            insertError("" + e, "printStock");
        }
        new RRA_PRINT2(out);
    }

    /** Prints the cash desk ticket of today: cash, credit and refunds per employee. */
    public void printTick() {
        Font f = new Font("Monospaced", Font.PLAIN, 8);
        LinkedList<RRA_PRINT2_LINE> out = new LinkedList<>();
        out.add(new RRA_PRINT2_LINE("CAISSE " + today(), "", f));
        for (Rapport r : getClientSums2("EMPLOYE", startTime(), EndTime())) {
            out.add(new RRA_PRINT2_LINE(r.name, RRA_PRINT2.setVirgule(r.chiffre, 1, 0.005), f));
        }
        new RRA_PRINT2(out);
    }

    /** The period's invoices without the tax engine's signature (EXTERNAL_DATA of seven fields). */
    public LinkedList<RRA_COMMAND> getNotOfficial(String debut, String fin) {
        LinkedList<RRA_COMMAND> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select ID_INVOICE,KEY_INVOICE,EXTERNAL_DATA from APP.INVOICE where HEURE>=? and HEURE<=? order by ID_INVOICE")) {
            ps.setTimestamp(1, Timestamp.valueOf(debut));
            ps.setTimestamp(2, Timestamp.valueOf(fin));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                String ext = rs.getString(3);
                if (ext == null || ext.split(",").length != 7) {
                    list.add(new RRA_COMMAND(rs.getInt(1), rs.getString(2), ext));
                }
            }
        } catch (SQLException | IllegalArgumentException e) {
            insertError("" + e, "getNotOfficial");
        }
        return list;
    }

    /** The saved invoice with the key; null when none. */
    public RRA_SDC_FAGITURE getSDCFagiture(String key) {
        try (PreparedStatement ps = conn.prepareStatement("select NUM_CLIENT,DATE,TOTAL,EMPLOYE,TVA,CASH,CREDIT,KEY_INVOICE,EXTERNAL_DATA,ID_INVOICE from APP.INVOICE where KEY_INVOICE=?")) {
            ps.setString(1, key);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                RRA_SDC_FAGITURE f = new RRA_SDC_FAGITURE(rs.getString(1), rs.getString(2), rs.getDouble(3), rs.getString(4), rs.getDouble(5), rs.getDouble(6), rs.getDouble(7), rs.getString(8), rs.getString(9));
                f.ID_INVOICE = rs.getInt(10);
                return f;
            }
        } catch (SQLException e) {
            insertError("" + e, "getSDCFagiture");
        }
        return null;
    }

    /** Keeps the engine's answer, typed in by hand, with the invoice. */
    public void updateFailedInvoice(RRA_SDC_FAGITURE f, String ext) {
        updateInvoice("EXTERNAL_DATA=?", f.ID_INVOICE, ext);
    }

    /** Cancels an invoice from the window (see annuleV4Silent). */
    public boolean annuleV4(int id, String employe, RRA_CLIENT rra, String rtype, String choice, Taxes tax) {
        return refund(id, employe, rtype + " " + choice, null, conn, null, tax);
    }

    /** Frees the room reservations of the cancelled invoice's client. */
    public void annuleReservation(int id, Taxes tax) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.RESERVATION set STATUT='DELETED' where NUM_CLIENT=(select NUM_CLIENT from APP.INVOICE where ID_INVOICE=?) and STATUT<>'CHECK OUT'")) {
            ps.setInt(1, id);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "annuleReservation");
        }
    }

    /** Cancels a delivery note: its goods back into the lots. */
    public void annuleLiv(int id, String employe) {
        livBack(id, "ANNULE " + employe);
    }

    /** Takes back the goods of a delivery note into the lots. */
    public void bon_retour_liv(int id, String employe) {
        livBack(id, "RETOUR " + employe);
    }

    void livBack(int id, String state) {
        if (livState(id).startsWith("ANNULE") || livState(id).startsWith("RETOUR")) {
            return;
        }
        try (PreparedStatement ps = conn.prepareStatement("select CODE_UNI,NUM_LOT,QUANTITE,WAREHOUSE from APP.LIV_LIST where LIV_ID_INVOICE=?");
                PreparedStatement up = conn.prepareStatement("update APP.LOT set QTY_LIVE=QTY_LIVE+? where CODE_LOT=? and ID_LOTS=? and DEPOT=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                up.setDouble(1, rs.getDouble(3));
                up.setString(2, rs.getString(1));
                up.setString(3, rs.getString(2));
                up.setString(4, rs.getString(4));
                up.executeUpdate();
            }
            upDateTracLivInvoice(id, -1, cut(state, 50), stat, conn);
        } catch (SQLException e) {
            insertError("" + e, "livBack " + id);
        }
    }

    /** The product whose CODE_BUP is the code, at the tariff; null when none. */
    public Product getProductCodeTarifBup(String code, String tarif, Statement st) {
        try (PreparedStatement ps = st.getConnection().prepareStatement(PRODUCT_PRICE + " and P.CODE_BUP=?")) {
            ps.setString(1, tarif);
            ps.setString(2, code);
            return first(products(ps));
        } catch (SQLException e) {
            insertError("" + e, "getProductCodeTarifBup");
            return null;
        }
    }

    static final String PRODUCT_COST = "select P.*, P.PRIX_REVIENT as PRIX from APP.PRODUCT P where P.STATUS<>'SOMMEIL'";

    /** The product whose column (CODE, CODE_BAR or CODE_BUP) is the value, priced at its cost. */
    public Product getProductRevientCode(String value, String column, String where) {
        String col = column.equalsIgnoreCase("CODE_BAR") ? "CODE_BAR" : column.equalsIgnoreCase("CODE_BUP") ? "CODE_BUP" : "CODE";
        try (PreparedStatement ps = conn.prepareStatement(PRODUCT_COST + " and P." + col + "=? " + where)) {
            ps.setString(1, value);
            return first(products(ps));
        } catch (SQLException e) {
            insertError("" + e, "getProductRevientCode");
            return null;
        }
    }

    /** Every product priced at its cost. */
    public LinkedList<Product> getProductRevient() {
        try (PreparedStatement ps = conn.prepareStatement(PRODUCT_COST + " order by P.NAME_PRODUCT")) {
            return products(ps);
        } catch (SQLException e) {
            insertError("" + e, "getProductRevient");
            return new LinkedList<>();
        }
    }

    /** The lot of the product in the depot with the number and expiry; null when none. */
    public Lot getLotOutUnique(int k, String depot, String code, String lot, String exp) {
        for (Lot l : lots(code, depot)) {
            if (l.id_LotS.equals(lot) && (exp == null || exp.equals("") || exp.equals(l.dateExp))) {
                return l;
            }
        }
        return null;
    }

    /** Stock left of a lot (any lot for NA or empty) of a product in a depot. */
    public double getQuantite(String depot, String code, String lot, String exp) {
        double q = 0;
        for (Lot l : lots(code, depot)) {
            if (lot == null || lot.equals("") || lot.equals("NA") || (l.id_LotS.equals(lot) && (exp == null || exp.equals("") || exp.equals(l.dateExp)))) {
                q += l.qtyLive;
            }
        }
        return q;
    }

    /** The states of the period's proformas. */
    public LinkedList<String> lesProformaStatus(String debut, String fin) {
        LinkedList<String> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select distinct STATUS from APP.PROFORMA where HEURE>=? and HEURE<=?")) {
            ps.setTimestamp(1, Timestamp.valueOf(debut));
            ps.setTimestamp(2, Timestamp.valueOf(fin));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString(1));
            }
        } catch (SQLException | IllegalArgumentException e) {
            insertError("" + e, "lesProformaStatus");
        }
        return list;
    }

    /** The client's proformas (table PROFORMA) of the period in the state. */
    public LinkedList<Doc> openDoc(String numClient, String table, String status, String debut, String fin) {
        LinkedList<Doc> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select ID_PROFORMA,TOTAL,NUM_CLIENT,DATE,NUM_FACT,REFERENCE,EMPLOYE,STATUS,TARIF from APP.PROFORMA where NUM_CLIENT=? and STATUS=? and HEURE>=? and HEURE<=? order by ID_PROFORMA")) {
            ps.setString(1, numClient);
            ps.setString(2, status);
            ps.setTimestamp(3, Timestamp.valueOf(debut));
            ps.setTimestamp(4, Timestamp.valueOf(fin));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(new Doc(rs.getInt(1), (int) rs.getDouble(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8), rs.getString(9)));
            }
        } catch (SQLException | IllegalArgumentException e) {
            insertError("" + e, "openDoc");
        }
        return list;
    }

    /** The lines of a proforma: code, lot, quantity, price. */
    public LinkedList<List> openDocList(int id, String table, String column) {
        LinkedList<List> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select ID_PROFORMA,PRICE,QTE_DDE,LOT,CODE_PROFO from APP.LIST_PROFORMA where ID_PROFORMA=?")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                List l = new List(rs.getInt(1), rs.getDouble(2), rs.getDouble(3), rs.getString(4), rs.getString(5), "");
                l.idProforma = rs.getInt(1);
                list.add(l);
            }
        } catch (SQLException e) {
            insertError("" + e, "openDocList");
        }
        return list;
    }

    /** Marks a proforma as taken into a sale. */
    public void upDateProforma(int id) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.PROFORMA set STATUS='TRANSFORMED' where ID_PROFORMA=?")) {
            ps.setInt(1, id);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "upDateProforma");
        }
    }

    /** Keeps, on a proforma line, the stock found and the quantity sold of it. */
    public void upDateProformaList(List line, double qteStock, double qteVendue) {
        try (PreparedStatement ps = conn.prepareStatement("update APP.LIST_PROFORMA set QTE_STOCK_DDE=? where ID_PROFORMA=? and CODE_PROFO=?")) {
            ps.setDouble(1, qteStock);
            ps.setInt(2, line.idProforma);
            ps.setString(3, line.code);
            ps.executeUpdate();
            line.qty = qteVendue;
        } catch (SQLException e) {
            insertError("" + e, "upDateProformaList");
        }
    }

    /** The MRCs of the machines (APP.SDC_MRC) whose MAC holds the text. */
    public LinkedList<String> GetMRC(String mac) {
        LinkedList<String> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select MRC from APP.SDC_MRC where MAC_ADDRESS like ?")) {
            ps.setString(1, "%" + mac + "%");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString(1));
            }
        } catch (SQLException e) {
            insertError("" + e, "GetMRC");
        }
        return list;
    }

    /** The last invoice (NS) or the last refunded invoice (NR). */
    public int getMaxInvoice(String ns) {
        return getMax("ID_INVOICE", ns.equals("NR") ? "REFUND" : "INVOICE", "", stat);
    }

    /** The refund made of the invoice; -1 when none. */
    public int getRefInvoice(int id) {
        return getRefundId(stat, id);
    }

    /** Prints a copy of a saved invoice (NS) or refund (NR), by its id as Taxes.printByChoice lists it. */
    public void printRetardRRACOPY(int id, String line, Account umukozi, RRA_CLIENT rra, String ns, Taxes tax) {
        new RRA_PRINT2(document(table(ns), id, true, true, ns + " COPY " + umukozi.NAMES_ACCOUNT));
    }

    /** The period's delivery notes, as choices (id, client, total). */
    public List[] printByChoiceLiv(String debut, String fin) {
        LinkedList<List> list = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select LIV_ID_INVOICE,TOTAL,NUM_CLIENT,HEURE from APP.LIV_INVOICE where HEURE>=? and HEURE<=? order by LIV_ID_INVOICE")) {
            ps.setTimestamp(1, Timestamp.valueOf(debut));
            ps.setTimestamp(2, Timestamp.valueOf(fin));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                List l = new List(rs.getInt(1), rs.getDouble(2), "" + rs.getTimestamp(4));
                l.client = rs.getString(3);
                list.add(l);
            }
        } catch (SQLException | IllegalArgumentException e) {
            insertError("" + e, "printByChoiceLiv");
        }
        return list.toArray(new List[0]);
    }

    /**
     * The open purchase orders holding the product, in one row: ETA, order and quantity of up to
     * three orders, then the quantity ordered in all and the number of orders.
     */
    public String[][] existeCmdEnCours(String code) {
        String[][] row = new String[1][11];
        double all = 0;
        int n = 0;
        try (PreparedStatement ps = conn.prepareStatement("select B.ETA,B.ID_BON_CMD,C.QUANTITE from APP.BON_CMD B, APP.CMD C, APP.PRODUCT P where B.ID_BON_CMD=C.ID_BON_CMD and C.ID_PRODUCT=P.ID_PRODUCT and P.CODE=? and B.TRANSFORMED='NON' order by B.ETA")) {
            ps.setString(1, code);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (n < 3) {
                    row[0][3 * n] = rs.getString(1);
                    row[0][3 * n + 1] = "" + rs.getInt(2);
                    row[0][3 * n + 2] = "" + rs.getDouble(3);
                }
                all += rs.getDouble(3);
                n++;
            }
        } catch (SQLException e) {
            insertError("" + e, "existeCmdEnCours");
        }
        row[0][9] = "" + all;
        row[0][10] = "" + n;
        return row;
    }

    /**
     * true when selling qty of the product would take the stock of the depot below its secure
     * stock (the part kept back).
     */
    public boolean reservedStock(String code, int secureStock, double qty, double qtyLive, String depot, Statement st, Product p) {
        return getQuantite(code, depot) - qty < secureStock;
    }

    /** The header of a printed document. */
    public PrintVars convertInvoiceVarsData(String date, String reference, String mode, String numero, String devise,
            String codeBar2D, int taux, String racine, String database, String employe) {
        return new PrintVars(date, reference, mode, numero, devise, codeBar2D, taux, racine, database, employe);
    }

    /** The client block of a printed document. */
    public PrintTiers convertInvoiceTiers(Client c, String tin) {
        PrintTiers t = new PrintTiers(c.NOM_CLIENT, c.PRENOM_CLIENT, c.SECTEUR, c.TEL == null ? "" : c.TEL, c.EMAIL, "TIN: " + tin, c.EMAIL);
        t.preference = c.PREFERENCE;
        return t;
    }
}
