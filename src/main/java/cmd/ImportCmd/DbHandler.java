/*
 * Keeps one Derby network connection to schema APP and wraps the purchasing screens' reads and
 * writes: parameters in APP.VARIABLES, translations, depots, makers, suppliers, products, stock
 * counts and purchase summaries. The constructor opens the connection and two statements, and
 * checkConnection reopens them when the server drops the link. Apart from getF, the database
 * methods catch their errors, log them to APP.ERROR through insertError and return an empty or
 * default value, so callers detect failure by that value. doFinishInventaire returns the count
 * number that doFinishMVE and doFinishMVS take as idSaisie.
 */
package cmd.ImportCmd;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * The purchasing side's database session (Derby, schema APP): parameters, depots, suppliers,
 * makers, logins, inventory movements and the purchase summaries.
 */
public class DbHandler extends Db {

    /**
     * Static, so every handler shares them. checkConnection reconnects to the server and database
     * of the handler built last.
     */
    public static String server, dbName;
    public Connection conn;
    public Statement stat, stat2;
    public ResultSet outResult;
    public PreparedStatement psInsert;
    /**
     * Today's date as six digits (yyMMdd) read as an int. It is set once, when the handler is
     * built, and never refreshed.
     */
    public int dateDoc;
    public String depotOrigine = "", depotDestination = "";
    /**
     * Refilled by each getDepot() call and holds only the depots in use.
     */
    public LinkedList<Depot> depotList = new LinkedList<>();
    /**
     * Cache for l(). The key is the language, a # and the variable. Translations and fallbacks are
     * both kept for the handler's life, so later changes to APP.LANGUE show only in a new handler.
     */
    HashMap<String, Langue> langues = new HashMap<>();

    public DbHandler(String server, String dbName) {
        DbHandler.server = server;
        DbHandler.dbName = dbName;
        dateDoc = Integer.parseInt(new SimpleDateFormat("yyMMdd").format(new Date()));
        try {
            // The Derby network server is reached on port 1527. MainWDS.derbyPwd is appended after
            // the semicolon as connection attributes.
            conn = DriverManager.getConnection("jdbc:derby://" + server + ":1527/" + dbName + ";" + MainWDS.derbyPwd);
            conn.setSchema("APP");
            stat = conn.createStatement();
            stat2 = conn.createStatement();
        } catch (SQLException e) {
            // With conn null, later database calls fail inside their own catch blocks and return
            // their empty or default values.
            conn = null;
            andika("" + e, "ERROR/CONNECTION.txt");
        }
    }

    /** Opens the session again when the server dropped it. */
    public void checkConnection() {
        try {
            // isValid waits at most 5 seconds. Both statements are recreated because statements of
            // a closed connection cannot run.
            if (conn == null || !conn.isValid(5)) {
                conn = DriverManager.getConnection("jdbc:derby://" + server + ":1527/" + dbName + ";" + MainWDS.derbyPwd);
                conn.setSchema("APP");
                stat = conn.createStatement();
                stat2 = conn.createStatement();
            }
        } catch (SQLException e) {
            andika("" + e, "ERROR/CONNECTION.txt");
        }
    }

    /** Appends a line to a text file, making its folder when needed. */
    public static void andika(String text, String file) {
        // FileWriter in append mode keeps earlier lines, and each new line starts with the current
        // date and time. A file name without a folder skips mkdirs.
        File f = new File(file);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(f, true))) {
            out.println(new Date() + " " + text);
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    public static String cleanText(String s) {
        // Every character other than a letter, digit, space, dot, comma, hyphen, underscore or
        // slash becomes a space, then the ends are trimmed. For example, Café's gives "Caf  s".
        // Null gives an empty string.
        return s == null ? "" : s.replaceAll("[^a-zA-Z0-9 .,\\-_/]", " ").trim();
    }

    /**
     * startTime, EndTime and TodayTime all return today's date as yyyy-MM-dd, so a period built
     * from them covers a single day.
     */
    public static String startTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String EndTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String TodayTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Last day of month mm of year yy. */
    public static int getMois(String mm, int yy) {
        // clear() drops the current time so only the given year and month count. Month 2 of a leap
        // year gives 29, and " 04 " gives 30 after trimming. A month that is not a number throws
        // NumberFormatException, which is not caught here.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yy, Integer.parseInt(mm.trim()) - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Text of the key in the language (a column of APP.LANGUE, e.g. FR, EN, KIN); without one, the
     * key itself, its V_ prefix and underscores taken out.
     */
    public String l(String lang, String var) {
        // The database is queried only on a cache miss. Each language and key pair is read at most
        // once per handler.
        Langue t = langues.get(lang + "#" + var);
        if (t == null) {
            String value = "";
            try (PreparedStatement ps = conn.prepareStatement("select * from APP.LANGUE where VARIABLE=?")) {
                ps.setString(1, var);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    // The language code is used as the column name. An unknown language throws,
                    // and the catch treats it the same as a missing translation.
                    value = rs.getString(lang);
                }
            } catch (Throwable e) {
                value = "";
            }
            if (value == null || value.equals("")) {
                // Fallback example: V_TOTAL_TAX gives TOTAL TAX. A key without the V_ prefix is
                // returned as is, with its underscores kept.
                value = var.startsWith("V_") ? var.substring(2).replace('_', ' ') : var;
            }
            t = new Langue(lang, value, var);
            langues.put(lang + "#" + var, t);
        }
        return t.value;
    }

    public void insertError(String desi, String ERR) {
        try {
            PreparedStatement ps = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");
            // Texts longer than 160 characters are cut to their first 155. This method swallows
            // its own failures, so any catch block can call it.
            ps.setString(1, desi.length() > 160 ? desi.substring(0, 155) : desi);
            ps.setString(2, ERR.length() > 160 ? ERR.substring(0, 155) : ERR);
            ps.executeUpdate();
            ps.close();
        } catch (Throwable ex) {
            System.err.println(ex);
        }
    }

    //----------------------------------- login --------------------------------------------
    public void insertLogin(String name, String inOut, int frw, String log) {
        // The int amount is widened to double and stored through insertLogin2.
        insertLogin2(name, inOut, frw, log);
    }

    public void insertLogin2(String name, String inOut, double frw, String log) {
        try {
            // One row per login or logout, holding the employee, the IN_OUT direction, the amount
            // and the log text. Failures go to APP.ERROR.
            PreparedStatement ps = conn.prepareStatement("insert into APP.LOGIN(ID_EMPLOYE,IN_OUT,ARGENT,LOG) values (?,?,?,?)");
            ps.setString(1, name);
            ps.setString(2, inOut);
            ps.setDouble(3, frw);
            ps.setString(4, log);
            ps.executeUpdate();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "insertLogin");
        }
    }

    /** False when this machine's clock is behind the last login the server recorded. */
    public boolean isahaOk(String name) {
        try {
            PreparedStatement ps = conn.prepareStatement("select max(HEURE) from APP.LOGIN");
            ResultSet rs = ps.executeQuery();
            boolean ok = true;
            // A minute of lead is allowed. A last login recorded 30 seconds ahead of this clock
            // still passes, while 2 minutes ahead gives false. An empty table gives true and an
            // error gives false.
            if (rs.next() && rs.getTimestamp(1) != null) {
                ok = rs.getTimestamp(1).getTime() <= System.currentTimeMillis() + 60000;
            }
            rs.close();
            ps.close();
            return ok;
        } catch (Throwable e) {
            insertError("" + e, "isahaOk " + name);
            return false;
        }
    }

    //----------------------------------- parameters --------------------------------------
    /** VALUE_VARIABLE of the parameter, or "" when it is not set. */
    public String getParam(String nom, String famille) {
        // Looks up by family and name with no VALUE2 condition and takes the first row. Both a
        // missing row and an error give "".
        Variable v = param(famille, nom, "");
        return v == null ? "" : v.value;
    }

    /** The parameter of family famille whose VALUE2 is value2 and whose name is nom, or null. */
    public Variable getParam(String famille, String value2, String nom) {
        return param(famille, nom, value2);
    }

    private Variable param(String famille, String nom, String value2) {
        // The third marker is added only for a non-empty value2 and is bound only in that case, so
        // the markers and bindings always agree.
        String sql = "select NOM_VARIABLE,VALUE_VARIABLE,FAMILLE_VARIABLE,VALUE2_VARIABLE from APP.VARIABLES where FAMILLE_VARIABLE=? and NOM_VARIABLE=?"
                + (value2.equals("") ? "" : " and VALUE2_VARIABLE=?");
        Variable v = null;
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, famille);
            ps.setString(2, nom);
            if (!value2.equals("")) {
                ps.setString(3, value2);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                v = new Variable(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4));
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "getParam " + nom);
        }
        return v;
    }

    /**
     * Like getParam(nom, famille), but returns the whole row, or null when there is none.
     */
    public Variable getParamNoMode(String famille, String nom) {
        return param(famille, nom, "");
    }

    /** A number parameter of family PAR, read whatever its family mode. */
    public static Variable getParam(String nom, Statement s) {
        // Defaults to value 0 when no row matches or the query fails. Only the name is matched, in
        // any family, and the family is set to PAR whatever the row holds.
        Variable v = new Variable(nom, "0", "PAR");
        try {
            PreparedStatement ps = s.getConnection().prepareStatement("select VALUE_VARIABLE from APP.VARIABLES where NOM_VARIABLE=?");
            ps.setString(1, nom);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                v = new Variable(nom, rs.getString(1), "PAR");
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            System.err.println(e);
        }
        return v;
    }

    /** The second values (VALUE2_VARIABLE, the rate of a taxrate row) of a family, as the product screens list them. */
    public LinkedList<String> getParamFamille(String famille, String andWhere) {
        return values("VALUE2_VARIABLE", famille, andWhere);
    }

    /** Values of the parameters of a family, the extra text narrowing the query. */
    private LinkedList<String> values(String column, String famille, String andWhere) {
        LinkedList<String> list = new LinkedList<>();
        try {
            // andWhere is pasted into the SQL as is, after the family condition, so it must be
            // empty or start with a keyword such as AND or ORDER BY.
            PreparedStatement ps = conn.prepareStatement("select " + column + " from APP.VARIABLES where FAMILLE_VARIABLE=? " + andWhere);
            ps.setString(1, famille);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString(1));
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "getParamFamille");
        }
        return list;
    }

    /** The values listed under a family (DEVISE, INCOTERME, TRANSITAIRE ...). */
    public LinkedList<String> getVarListFam(String famille) {
        // Lists the first values of the family in alphabetical order.
        return values("VALUE_VARIABLE", famille, " order by VALUE_VARIABLE");
    }

    public String getString(String nom) {
        // Matches the name in any family and returns the first row's value, "" when there is none.
        return oneValue("select VALUE_VARIABLE from APP.VARIABLES where NOM_VARIABLE=?", nom, "getString " + nom);
    }

    public String getString2(String nom) {
        String res = oneValue("select VALUE2_VARIABLE from APP.VARIABLES where NOM_VARIABLE=?", nom, "getString2 " + nom);
        // A null column becomes "" here, whereas getString can return null in that case.
        return res == null ? "" : res;
    }

    /**
     * Reads parameter nom of family RRA, "" when it is not set.
     */
    public String getRRA(String nom) {
        return getParam(nom, "RRA");
    }

    /** The MRC of the tax device that serves the machine with this MAC address, or "". */
    public String getMRC(String mac) {
        return oneValue("select  MRC from APP.SDC_MRC where APP.SDC_MRC.MAC_ADDRESS= ?   ", mac, "getMRC");
    }

    /** The first column of the first row that the query finds for the key; "" when none or on an error. */
    String oneValue(String sql, String key, String where) {
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, key);
            try (ResultSet rs = ps.executeQuery()) {
                // Only the first row is read. A row whose column is null gives null rather than
                // "".
                return rs.next() ? rs.getString(1) : "";
            }
        } catch (Throwable e) {
            insertError("" + e, where);
        }
        return "";
    }

    /**
     * Static form for callers that hold only a Connection. Like getString, it matches the name in
     * any family and returns "" when nothing is found.
     */
    public static String getPath(String nom, Connection conn) {
        String res = "";
        try {
            PreparedStatement ps = conn.prepareStatement("select VALUE_VARIABLE from APP.VARIABLES where NOM_VARIABLE=?");
            ps.setString(1, nom);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                res = rs.getString(1);
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            insertError(conn, "" + e, "getPath");
        }
        return res;
    }

    public static void updatePath(String nom, String path, Connection conn) {
        try {
            PreparedStatement ps = conn.prepareStatement("update APP.VARIABLES set VALUE_VARIABLE=? where NOM_VARIABLE=?");
            ps.setString(1, path);
            ps.setString(2, nom);
            // No row updated means the name is new, so it is inserted in family PATH. An existing
            // row keeps its family.
            if (ps.executeUpdate() == 0) {
                ps.close();
                ps = conn.prepareStatement("insert into APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE) values (?,?,'PATH')");
                ps.setString(1, nom);
                ps.setString(2, path);
                ps.executeUpdate();
            }
            ps.close();
        } catch (Throwable e) {
            insertError(conn, "" + e, "updatePath");
        }
    }

    public boolean insertVariable(Variable v) {
        try {
            PreparedStatement ps = conn.prepareStatement("INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE) values (?,?,?,?,?)");
            ps.setString(1, v.nom);
            ps.setString(2, v.value);
            ps.setString(3, v.famille);
            ps.setString(4, v.value2);
            ps.setString(5, v.value3);
            ps.executeUpdate();
            ps.close();
            // True unless the insert throws.
            return true;
        } catch (Throwable e) {
            insertError("" + e, "insertVariable");
            return false;
        }
    }

    public boolean updateVariable(Variable v) {
        try {
            PreparedStatement ps = conn.prepareStatement("update APP.VARIABLES set VALUE_VARIABLE=?, VALUE2_VARIABLE=?, VALUE3_VARIABLE=? where NOM_VARIABLE=? and FAMILLE_VARIABLE=?");
            ps.setString(1, v.value);
            ps.setString(2, v.value2);
            ps.setString(3, v.value3);
            ps.setString(4, v.nom);
            ps.setString(5, v.famille);
            // True only when a row with this name and family was changed. No match or an error
            // gives false.
            boolean done = ps.executeUpdate() > 0;
            ps.close();
            return done;
        } catch (Throwable e) {
            insertError("" + e, "updateVariable");
            return false;
        }
    }

    public boolean deleteVariable(Variable v) {
        try {
            PreparedStatement ps = conn.prepareStatement("delete from APP.VARIABLES where NOM_VARIABLE=? and FAMILLE_VARIABLE=?");
            ps.setString(1, v.nom);
            ps.setString(2, v.famille);
            boolean done = ps.executeUpdate() > 0;
            ps.close();
            return done;
        } catch (Throwable e) {
            insertError("" + e, "deleteVariable");
            return false;
        }
    }

    //----------------------------------- depots ------------------------------------------
    LinkedList<Depot> depots(String where) {
        LinkedList<Depot> list = new LinkedList<>();
        try {
            // where is pasted in before ORDER BY, so it must be empty or start with WHERE.
            ResultSet rs = stat.executeQuery("select ID_DEPOT,CODE_DEPOT,DESIGNATION_DEPOT,ADRESSE,INFO,TARIF,CATEGORIE,STATUS from APP.DEPOT " + where + " order by CODE_DEPOT");
            while (rs.next()) {
                list.add(new Depot(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7), rs.getString(8)));
            }
            rs.close();
        } catch (Throwable e) {
            insertError("" + e, "depot");
        }
        return list;
    }

    /** The depots in use, for the choice dialogs; also kept in depotList. */
    public Object[] getDepot() {
        // STATUS is null is tested separately because null != 'SOMMEIL' is not true in SQL.
        // Without that test, depots with no status would be left out.
        depotList = depots("where STATUS is null or STATUS!='SOMMEIL'");
        return depotList.toArray();
    }

    public Object[] getDepotALL() {
        return depots("").toArray();
    }

    public Object[] getDepotCercleLocal() {
        return depots("where CATEGORIE='CERCLE_LOCAL'").toArray();
    }

    public int getMaxDepot() {
        // Gives 0 for an empty table, since max over no rows is null and getInt reads it as 0.
        return getMax("ID_DEPOT", "DEPOT", "", stat);
    }

    public void insertDepot(Depot d) {
        try {
            PreparedStatement ps = conn.prepareStatement("insert into APP.DEPOT (CODE_DEPOT,DESIGNATION_DEPOT,ADRESSE,INFO,TARIF,CATEGORIE,STATUS) values (?,?,?,?,?,?,?)");
            // setDepot with offset 0 fills markers 2 to 7. Marker 1, the code, is set next.
            setDepot(ps, d, 0);
            ps.setString(1, d.CODE_DEPOT);
            ps.executeUpdate();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "insertDepot");
        }
    }

    public void upDateDepot(Depot d) {
        try {
            PreparedStatement ps = conn.prepareStatement("update APP.DEPOT set CODE_DEPOT=?, DESIGNATION_DEPOT=?, ADRESSE=?, INFO=?, TARIF=?, CATEGORIE=?, STATUS=? where ID_DEPOT=?");
            setDepot(ps, d, 0);
            ps.setString(1, d.CODE_DEPOT);
            // Marker 8 selects the row by ID_DEPOT, so the code itself can be changed.
            ps.setInt(8, d.ID_DEPOT);
            ps.executeUpdate();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "upDateDepot");
        }
    }

    /**
     * i shifts every marker. The caller fills the markers below i+2 and above i+7.
     */
    private static void setDepot(PreparedStatement ps, Depot d, int i) throws SQLException {
        ps.setString(i + 2, d.DESIGNATION_DEPOT);
        ps.setString(i + 3, d.ADRESSE);
        ps.setString(i + 4, d.INFO);
        ps.setString(i + 5, d.TARIF);
        ps.setString(i + 6, d.CATEGORIE);
        ps.setString(i + 7, d.STATUS);
    }

    //----------------------------------- makers ------------------------------------------
    public int getMaxFab() {
        return getMax("ID_FABRICANT", "FABRICANT", "", stat);
    }

    public Fabricant getFab(String code) {
        Fabricant f = null;
        try {
            PreparedStatement ps = conn.prepareStatement("select ID_FABRICANT,CODE_FABRICANT,NAME_FABRICANT,VILLE_FABRICANT,PAYS_FABRICANT,ADRESSE_FABRICANT,CMD_MIN_FABRICANT from APP.FABRICANT where CODE_FABRICANT=?");
            ps.setString(1, code);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // null when no maker has the code or the query fails.
                f = new Fabricant(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getDouble(7));
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "getFab");
        }
        return f;
    }

    public void insertFab(Fabricant f) {
        // Both statements list the columns in the order fab() binds them. In the update, the code
        // in marker 7 selects the row and ID_FABRICANT is overwritten.
        fab("insert into APP.FABRICANT (NAME_FABRICANT,VILLE_FABRICANT,PAYS_FABRICANT,ADRESSE_FABRICANT,CMD_MIN_FABRICANT,ID_FABRICANT,CODE_FABRICANT) values (?,?,?,?,?,?,?)", f);
    }

    public void upDateFab(Fabricant f) {
        fab("update APP.FABRICANT set NAME_FABRICANT=?,VILLE_FABRICANT=?,PAYS_FABRICANT=?,ADRESSE_FABRICANT=?,CMD_MIN_FABRICANT=?,ID_FABRICANT=? where CODE_FABRICANT=?", f);
    }

    private void fab(String sql, Fabricant f) {
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, f.NAME_FABRICANT);
            ps.setString(2, f.VILLE_FABRICANT);
            ps.setString(3, f.PAYS_FABRICANT);
            ps.setString(4, f.ADRESSE_FABRICANT);
            ps.setDouble(5, f.CMD_MIN_FABRICANT);
            ps.setInt(6, f.ID_FABRICANT);
            ps.setString(7, f.CODE_FABRICANT);
            ps.executeUpdate();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "fabricant");
        }
    }

    //----------------------------------- suppliers ---------------------------------------
    public int getCountFrss() {
        try (ResultSet rs = stat.executeQuery("select count(*) from APP.FRSS")) {
            // 0 both for no suppliers and for a failed count.
            return rs.next() ? rs.getInt(1) : 0;
        } catch (Throwable e) {
            insertError("" + e, "getCountFrss");
            return 0;
        }
    }

    public Supplyer[] getFrss(String status) {
        LinkedList<Supplyer> list = new LinkedList<>();
        try {
            // Reads every key and closes the query before loading each supplier through
            // getFrss(code, stat, conn). An error partway through returns the suppliers loaded so
            // far.
            PreparedStatement ps = conn.prepareStatement("select ASSURANCE from APP.FRSS WHERE STATUS_FRSS=? order by nom_client ");
            ps.setString(1, status);
            ResultSet rs = ps.executeQuery();
            LinkedList<String> codes = new LinkedList<>();
            while (rs.next()) {
                codes.add(rs.getString(1));
            }
            rs.close();
            ps.close();
            for (String c : codes) {
                list.add(getFrss(c, stat, conn));
            }
        } catch (Throwable e) {
            insertError("" + e, "getFrss");
        }
        return list.toArray(new Supplyer[0]);
    }

    /** The suppliers of a query on APP.FRSS that the caller ran. */
    public LinkedList<Supplyer> getF(ResultSet rs) throws SQLException {
        // Reads all keys before loading any supplier, and loads them through stat2, so a result
        // set the caller opened on stat stays open. SQL errors while reading reach the caller.
        LinkedList<String> codes = new LinkedList<>();
        while (rs.next()) {
            codes.add(rs.getString("ASSURANCE"));
        }
        LinkedList<Supplyer> list = new LinkedList<>();
        for (String c : codes) {
            list.add(getFrss(c, stat2, conn));
        }
        return list;
    }

    /**
     * Twenty-six columns whose order must match markers 1 to 26 in supplier(). The update
     * statement is built from this same list.
     */
    private static final String FRSS_COLS = "NUM_AFFILIATION,NOM_CLIENT,PRENOM_CLIENT,PERCENTAGE,DATE_EXP,EMPLOYEUR,SECTEUR,VISA,CODE,DEVISE,BP,TIN,"
            + "DELAIS_LIVRAISON,CMD_MIN,DL_AVION,DL_BATEAU,DL_CAMION,STATUS_FRSS,COORDONNEES_BANCAIRE,INCOTERME_FRSS,TRANSITAIRE,MODE_TRANSPORT,FROM_DESTINATION,WEBSITE,EMAIL,ASSURANCE";

    public String insertSupplier(Supplyer f) {
        return supplier("insert into APP.FRSS (" + FRSS_COLS + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", f, f.ASSURANCE);
    }

    /** Updates the supplier whose phone (CODE) is given, as the supplier form passes it; returns what was done. */
    public String upDateClient(Supplyer f, String code) {
        // Each comma becomes =?, and a final =? is added, giving NUM_AFFILIATION=?,NOM_CLIENT=?,
        // ... ,ASSURANCE=? where CODE=?. The key is therefore marker 27.
        return supplier("update APP.FRSS set " + FRSS_COLS.replace(",", "=?,") + "=? where CODE=?", f, code);
    }

    private String supplier(String sql, Supplyer f, String key) {
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, f.NUM_AFFILIATION);
            ps.setString(2, f.NOM_CLIENT);
            ps.setString(3, f.PRENOM_CLIENT);
            ps.setInt(4, f.PERCENTAGE);
            ps.setInt(5, f.DATE_EXP);
            ps.setString(6, f.EMPLOYEUR);
            ps.setString(7, f.SECTEUR);
            ps.setString(8, f.VISA);
            ps.setString(9, f.CODE);
            ps.setString(10, f.devise);
            // ln2 goes to column BP and ln3 to TIN.
            ps.setString(11, f.ln2);
            ps.setString(12, f.ln3);
            ps.setInt(13, f.DELAIS);
            ps.setDouble(14, f.cmdMin);
            ps.setInt(15, f.dlAvion);
            ps.setInt(16, f.dlBateau);
            ps.setInt(17, f.dlCamion);
            ps.setString(18, f.STATUS_FRSS);
            ps.setString(19, f.COORDONNEES_BANCAIRE);
            ps.setString(20, f.INCOTERME);
            ps.setString(21, f.TRANSITAIRE);
            ps.setString(22, f.MODE_TRANSPORT);
            ps.setString(23, f.FROM_DESTINATION);
            ps.setString(24, f.WEBSITE);
            ps.setString(25, f.EMAIL);
            ps.setString(26, f.ASSURANCE);
            // Only the update statement has a 27th marker.
            if (sql.startsWith("update")) {
                ps.setString(27, key);
            }
            int n = ps.executeUpdate();
            ps.close();
            // Reports how many rows were touched, for example 1 FRSS K1, or 0 when no supplier had
            // that code. On error the exception text is returned instead.
            return n + " FRSS " + key;
        } catch (Throwable e) {
            insertError("" + e, "supplier " + key);
            return "" + e;
        }
    }

    /** The supplier also becomes a third party of the accounts. */
    public void insertSupplierTier(Supplyer f) {
        try {
            PreparedStatement ps = conn.prepareStatement("insert into APP.CPT_TIERS (NUM_TIERS,COMPTE_TIERS,DESIGNATION,INFO,ADRESSE,DEVISE) values (?,?,?,?,?,?)");
            ps.setString(1, f.ASSURANCE);
            // The account comes from parameter COMPTE_FRSS of family COMPTA, and is "" when that
            // parameter is not set.
            ps.setString(2, getParam("COMPTE_FRSS", "COMPTA"));
            ps.setString(3, f.NOM_CLIENT);
            ps.setString(4, "FRSS");
            ps.setString(5, f.ln2);
            ps.setString(6, f.devise);
            ps.executeUpdate();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "insertSupplierTier");
        }
    }

    /** The open orders of a supplier, or "" when none. */
    public String existeCmdEnCour(String frss) {
        // An order counts as open while TRANSFORMED is null or holds anything other than OUI.
        return list("select ID_BON_CMD from APP.BON_CMD where FRSS=? and (TRANSFORMED is null or TRANSFORMED!='OUI')", frss);
    }

    /** The products whose main supplier it is, or "". */
    public String existeFrssPple(String frss) {
        return list("select CODE from APP.PRODUCT where FRSS_PRINCIPALE=?", frss);
    }

    public LinkedList<String> existeFrssPrix(String frss) {
        LinkedList<String> l = new LinkedList<>();
        // Splits the joined codes on spaces. An empty result gives an empty list.
        String s = list("select CODE from APP.PRIX_ACHAT where FRSS=?", frss);
        if (!s.isEmpty()) {
            for (String c : s.split(" ")) {
                l.add(c);
            }
        }
        return l;
    }

    private String list(String sql, String key) {
        StringBuilder b = new StringBuilder();
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, key);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Codes are joined with single spaces and no leading space. The result is "" when
                // there are none or on error.
                b.append(b.length() == 0 ? "" : " ").append(rs.getString(1));
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "existe " + key);
        }
        return b.toString();
    }

    //----------------------------------- products ----------------------------------------
    public static int getMax(String col, String table, String where, Statement s) {
        int max = 0;
        try {
            // col, table and where go into the SQL as text, so where must be empty or a full WHERE
            // clause.
            ResultSet rs = s.executeQuery("select max(" + col + ") from APP." + table + " " + where);
            if (rs.next()) {
                // An empty table gives null, read as 0, so callers that add 1 start at 1.
                max = rs.getInt(1);
            }
            rs.close();
        } catch (Throwable e) {
            System.err.println(e + " getMax " + table);
        }
        return max;
    }

    public static int getMaxCodeMachine(Statement s) {
        return getMax("ID_PRODUCT", "PRODUCT", "", s);
    }

    public int getMaxCodeMachine() {
        return getMaxCodeMachine(stat);
    }

    public int getIdProduct(String code) {
        int id = 0;
        try {
            PreparedStatement ps = conn.prepareStatement("select ID_PRODUCT from APP.PRODUCT where CODE=?");
            ps.setString(1, code);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                id = rs.getInt(1);
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "getIdProduct");
        }
        // 0 means not found or error.
        return id;
    }

    /** True when a product has this name already. */
    public boolean getProductName(String name) {
        // True when at least one product has exactly this name.
        return !list("select CODE from APP.PRODUCT where NAME_PRODUCT=?", name).isEmpty();
    }

    /** Stock of the product in all depots that count. */
    public int getQuantite(int id) {
        return getQuantite(id, stat, conn);
    }

    public int getQuantite(int id, Statement s, Connection c) {
        int q = 0;
        try {
            // Adds up live quantity outside delivery V1 and outside depots PERIME and ABIME. Rows
            // with a null BON_LIVRAISON or DEPOT are left out too, because a comparison with null
            // is not true in SQL. With no rows, the null sum reads as 0.
            ResultSet rs = s.executeQuery("select sum(qty_live) from APP.LOT where id_product= " + id + " and bon_livraison !='V1' AND DEPOT!='PERIME' AND DEPOT!='ABIME'");
            if (rs.next()) {
                q = rs.getInt(1);
            }
            rs.close();
        } catch (Throwable e) {
            insertError(c, "" + e, "getQuantite");
        }
        return q;
    }

    public static LinkedList<String> getFamille(Statement s) {
        LinkedList<String> list = new LinkedList<>();
        try {
            // A product without a family yields a null entry.
            ResultSet rs = s.executeQuery("select distinct FAMILLE from APP.PRODUCT order by FAMILLE");
            while (rs.next()) {
                list.add(rs.getString(1));
            }
            rs.close();
        } catch (Throwable e) {
            System.err.println(e);
        }
        return list;
    }

    public static LinkedList<String> getTarif(Statement s) {
        return getTarifs(s);
    }

    /** Every family of the catalogue, ALL first. */
    public static LinkedList<String> getFamilleALL(Statement s) {
        LinkedList<String> list = getFamille(s);
        // ALL goes in front of the sorted families.
        list.addFirst("ALL");
        return list;
    }

    /** Codes of the depots the employee may use (all when the list is empty). */
    public LinkedList<Depot> getDepot2(String autoDepot) {
        LinkedList<Depot> list = new LinkedList<>();
        for (Object o : getDepot()) {
            Depot d = (Depot) o;
            // A null or blank list allows every depot in use. Otherwise a depot passes when its
            // code occurs anywhere in the text of autoDepot.
            if (autoDepot == null || autoDepot.trim().isEmpty() || autoDepot.contains(d.CODE_DEPOT)) {
                list.add(d);
            }
        }
        return list;
    }

    /** Next free code made of the prefix and a two-digit number, as the product screens make them. */
    public static String methode(String prefix, Statement s) {
        int max = 0;
        try {
            PreparedStatement ps = s.getConnection().prepareStatement("select code from APP.PRODUCT where code like ?");
            ps.setString(1, prefix + "%");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                String rest = rs.getString(1).substring(prefix.length());
                // Codes whose remainder is not all digits are skipped.
                if (rest.matches("[0-9]+")) {
                    max = Math.max(max, Integer.parseInt(rest));
                }
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            System.err.println(e);
        }
        // With prefix AB and codes AB01, AB07 and ABX: ABX is skipped, the max is 7 and the result
        // is AB08. A max of 9 gives AB10, and no match gives AB01. Only one-digit numbers get a
        // leading zero.
        return prefix + (max + 1 < 10 ? "0" : "") + (max + 1);
    }

    /** Creates a product read from a declaration, with its cost as the price of every tariff. */
    public static void insertProduct2(Product p, String frss, Connection conn, Statement s) {
        try {
            // STATUS is fixed to OK and DEPOT_PRINCIPALE to PRINCIPAL. The product code also
            // serves as CODE_BAR.
            PreparedStatement ps = conn.prepareStatement("insert into APP.PRODUCT (ID_PRODUCT,NAME_PRODUCT,CODE,TVA,PRIX_REVIENT,FAMILLE,FRSS_PRINCIPALE,CODE_CLASSEMENT,SUIVIE_STOCK,STATUS,CODE_BAR,DEPOT_PRINCIPALE) values (?,?,?,?,?,?,?,?,?,'OK',?,'PRINCIPAL')");
            ps.setInt(1, p.productCode);
            ps.setString(2, p.productName);
            ps.setString(3, p.code);
            ps.setDouble(4, p.tva);
            ps.setDouble(5, p.prix_revient);
            ps.setString(6, p.famille);
            ps.setString(7, frss);
            ps.setString(8, p.codeCls);
            ps.setString(9, p.SUIVIE_STOCK);
            ps.setString(10, p.code);
            ps.executeUpdate();
            ps.close();
            ps = conn.prepareStatement("insert into APP.PRIX_VENTE (ID_PRODUCT,TARIF,CODE,PRIX) values (?,?,?,?)");
            // One price row per tariff, every one at p.currentPrice, reusing one statement with
            // new bindings.
            for (String tarif : getTarifs(s)) {
                ps.setInt(1, p.productCode);
                ps.setString(2, tarif);
                ps.setString(3, p.code);
                ps.setDouble(4, p.currentPrice);
                ps.executeUpdate();
            }
            ps.close();
        } catch (Throwable e) {
            insertError(conn, "" + e, "insertProduct2");
        }
    }

    /** New cost of a product, logged as a price change. */
    public void changePrice(int id, double prix, String why, String user, String name, String code) {
        try {
            PreparedStatement ps = conn.prepareStatement("update APP.PRODUCT set PRIX_REVIENT=? where ID_PRODUCT=?");
            ps.setDouble(1, prix);
            ps.setInt(2, id);
            ps.executeUpdate();
            ps.close();
            // The change is logged only when the update ran without error. The log text is the
            // name followed by the reason.
            insertChangePrice(user, name + " " + why, prix);
        } catch (Throwable e) {
            insertError("" + e, "changePrice " + code);
        }
    }

    /** The ingredients of a made product, with their cost and stock. */
    public LinkedList<Formula> getFormule2(String code) {
        LinkedList<Formula> list = new LinkedList<>();
        try {
            PreparedStatement ps = conn.prepareStatement("select FAB_CODE,FAB_CODE_ING,FAB_NAME_ING,FAB_QTY,FAB_ONE_TO_MANY,PRIX_REVIENT,ID_PRODUCT from APP.FABRICATION_FORMULE,APP.PRODUCT where FAB_CODE=? and CODE=FAB_CODE_ING");
            ps.setString(1, code);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Quantity comes from column 4 and one-to-many from column 5. Each ingredient's
                // stock is read through stat2.
                list.add(new Formula(rs.getString(1), rs.getString(2), rs.getString(3), rs.getInt(4), rs.getDouble(6), getQuantite(rs.getInt(7), stat2, conn), rs.getInt(5)));
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "getFormule2");
        }
        return list;
    }

    public void getDistinctTarifList(LinkedList<String> tarifs) {
        // Appends to the caller's list instead of returning a new one.
        tarifs.addAll(getTarifs(stat));
    }

    public LinkedList<String> extract_niki_famille(String parent) {
        // Quotes in parent are doubled so it stays inside the SQL literal: L'EAU becomes L''EAU.
        return values("VALUE_VARIABLE", "NIKI_FAMILLE", " AND VALUE2_VARIABLE='" + parent.replace("'", "''") + "'");
    }

    public LinkedList<Lot> getLotTable() {
        LinkedList<Lot> list = new LinkedList<>();
        try {
            ResultSet rs = stat.executeQuery("select ID_PRODUCT,CODE_LOT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,PRIX_REVIENT,BON_LIVRAISON,DEPOT from APP.LOT");
            while (rs.next()) {
                list.add(new Lot(rs.getInt(1), "", rs.getString(2), rs.getInt(3), rs.getString(4), rs.getString(5), rs.getDouble(6), rs.getDouble(7), rs.getDouble(8), rs.getString(9), "", rs.getString(10)));
            }
            rs.close();
        } catch (Throwable e) {
            insertError("" + e, "getLotTable");
        }
        return list;
    }

    /** Quantity of the product sold over the last months. */
    public int venteM(String code, int months) {
        Calendar c = Calendar.getInstance();
        // Counts back the given number of months from now. The sum is gross QUANTITE, with returns
        // not taken off, and it is 0 when nothing was sold.
        c.add(Calendar.MONTH, -months);
        int q = 0;
        try {
            PreparedStatement ps = conn.prepareStatement("select sum(QUANTITE) from APP.LIST,APP.INVOICE where LIST.ID_INVOICE=INVOICE.ID_INVOICE and CODE_UNI=? and HEURE>=?");
            ps.setString(1, code);
            ps.setTimestamp(2, new java.sql.Timestamp(c.getTimeInMillis()));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                q = rs.getInt(1);
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "venteM");
        }
        return q;
    }

    /** Logs a price or structure change made by an employee. */
    public void insertChangePrice(String user, String what, double price) {
        try {
            PreparedStatement ps = conn.prepareStatement("insert into APP.CHANGEMENT(PRICE,USERNAME,PRODUCTNAME)  values (?,?,?)");
            ps.setDouble(1, price);
            ps.setString(2, user);
            // The text is kept to 160 characters.
            ps.setString(3, what.length() > 160 ? what.substring(0, 160) : what);
            ps.executeUpdate();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "insertChangePrice");
        }
    }

    /** The formulas that use the product as an ingredient take its new name. */
    public void updateFormuleProduct(String code, String name, double prixRevient) {
        try {
            PreparedStatement ps = conn.prepareStatement("update APP.FABRICATION_FORMULE set FAB_NAME_ING=? where FAB_CODE_ING=?");
            ps.setString(1, name);
            ps.setString(2, code);
            ps.executeUpdate();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "updateFormuleProduct");
        }
    }

    //----------------------------------- inventory ---------------------------------------
    /** Records a count of lots; returns the number of the count or -1. */
    public int doFinishInventaire(LinkedList<Lot> lots, String employe, int dateDoc, String motif) {
        // An empty table gives count number 1. Every lot row of this count shares the same number.
        int id = getMax("ID_SAISIE", "SAISIE_INVENTAIRE", "", stat) + 1;
        try {
            PreparedStatement ps = conn.prepareStatement("insert into APP.SAISIE_INVENTAIRE (ID_SAISIE,ID_PRODUCT,CODE,ID_LOTS,DATE_EXP,BON_LIVRAISON,QTY_AVANT,QTY_APRES,PRICE,EMPLOYE,DATE_DOC,MOTIF) values (?,?,?,?,?,?,?,?,?,?,?,?)");
            for (Lot l : lots) {
                ps.setInt(1, id);
                ps.setInt(2, l.productCode);
                ps.setString(3, l.code);
                ps.setString(4, l.id_LotS);
                ps.setString(5, l.dateExp);
                ps.setString(6, l.bon_livraison);
                // A lot that is new (umushya) had nothing before, so its before-quantity is 0.
                ps.setDouble(7, l.umushya ? 0 : l.int1);
                ps.setDouble(8, l.qtyLive);
                ps.setDouble(9, l.price);
                ps.setString(10, employe);
                ps.setInt(11, dateDoc);
                ps.setString(12, motif);
                ps.executeUpdate();
            }
            ps.close();
            return id;
        } catch (Throwable e) {
            insertError("" + e, "doFinishInventaire");
            return -1;
        }
    }

    /** Entries of a count: new lots are stocked, known lots grow by their surplus int2. */
    public boolean doFinishMVE(LinkedList<Lot> lots, String employe, int date, double total, int idSaisie, String depot, String motif) {
        // With no lots, nothing is written, not even the movement header, and the result is true.
        if (lots.isEmpty()) {
            return true;
        }
        try {
            PreparedStatement ps = conn.prepareStatement("insert into APP.BON_MVT_IN (FRSS ,DATE,TOTAL,EMPLOYE,BON_LIVRAISON, RAISON )  values (?,?,?,?,?,?)");
            ps.setString(1, "INVENTAIRE");
            ps.setString(2, "" + date);
            ps.setDouble(3, total);
            ps.setString(4, employe);
            ps.setString(5, "INV" + idSaisie);
            ps.setString(6, motif);
            ps.executeUpdate();
            ps.close();
            for (Lot l : lots) {
                if (l.umushya) {
                    // A new lot is created with starting and live quantity int2, ID_LOT set to the
                    // date, and delivery and scan reference INV followed by the count number.
                    ps = conn.prepareStatement("insert into APP.LOT(ID_PRODUCT,ID_LOT,ID_LOTS,DATE_EXP,QTY_START,QTY_LIVE,BON_LIVRAISON,PRIX_REVIENT,CODE_LOT,SCAN_STOCK,DEPOT) values (?,?,?,?,?,?,?,?,?,?,?)");
                    ps.setInt(1, l.productCode);
                    ps.setInt(2, date);
                    ps.setString(3, l.id_LotS);
                    ps.setString(4, l.dateExp);
                    ps.setDouble(5, l.int2);
                    ps.setDouble(6, l.int2);
                    ps.setString(7, "INV" + idSaisie);
                    ps.setDouble(8, l.price);
                    ps.setString(9, l.code);
                    ps.setString(10, "INV" + idSaisie);
                    ps.setString(11, depot);
                } else {
                    // A known lot grows by int2: a live quantity of 5 with int2 of 3 becomes 8.
                    // lotUpdate leaves marker 1 for this value.
                    ps = lotUpdate("QTY_LIVE=QTY_LIVE+?", l, depot);
                    ps.setDouble(1, l.int2);
                }
                ps.executeUpdate();
                ps.close();
            }
            return true;
        } catch (Throwable e) {
            insertError("" + e, "doFinishMVE");
            return false;
        }
    }

    /** Exits of a count: each lot comes down to the counted quantity, with an exit movement. */
    public boolean doFinishMVS(LinkedList<Lot> lots, String employe, int date, double total, int idSaisie, String depot, String motif) {
        if (lots.isEmpty()) {
            return true;
        }
        try {
            PreparedStatement ps = conn.prepareStatement("insert into APP.BON_MVT_SORTIE (RAISON ,DATE,TOTAL,EMPLOYE )  values (?,?,?,?)");
            ps.setString(1, "INVENTAIRE " + idSaisie + " " + motif);
            ps.setString(2, "" + date);
            ps.setDouble(3, total);
            ps.setString(4, employe);
            ps.executeUpdate();
            ps.close();
            // Read right after the header insert and used as that header's number for every exit
            // line.
            int fact = getMax("ID_MVT_SORTIE", "BON_MVT_SORTIE", "", stat);
            for (Lot l : lots) {
                // A counted int1 of 10 with qtyLive of 7 sets the lot to 7 and records an exit of
                // 3.
                double out = l.int1 - l.qtyLive;
                ps = lotUpdate("QTY_LIVE=?", l, depot);
                ps.setDouble(1, l.qtyLive);
                ps.executeUpdate();
                ps.close();
                ps = conn.prepareStatement("insert into APP.MVT_OUT(ID_PRODUCT,DESI,ID_LOTS,DATE_EXP,QTY_OUT,BON_LIVRAISON,MOTIF,PRICE,employe,ID_MVT_SORTIE,UBWOKO,DEPOT)  values (?,?,?,?,?,?,?,?,?,?,?,?)");
                ps.setInt(1, l.productCode);
                ps.setString(2, "" + l.proname);
                ps.setString(3, l.id_LotS);
                ps.setString(4, l.dateExp);
                ps.setDouble(5, out);
                ps.setString(6, l.bon_livraison);
                ps.setString(7, motif);
                ps.setDouble(8, l.price);
                ps.setString(9, employe);
                ps.setInt(10, fact);
                ps.setString(11, "INV");
                ps.setString(12, depot);
                ps.executeUpdate();
                ps.close();
            }
            return true;
        } catch (Throwable e) {
            insertError("" + e, "doFinishMVS");
            return false;
        }
    }

    private PreparedStatement lotUpdate(String set, Lot l, String depot) throws SQLException {
        // Marker 1 is left for the caller's SET text. Markers 2 to 5 pick the lot by product, lot,
        // delivery and depot.
        PreparedStatement ps = conn.prepareStatement("update APP.LOT set " + set + " where ID_PRODUCT=? and ID_LOTS=? and BON_LIVRAISON=? and DEPOT=?");
        ps.setInt(2, l.productCode);
        ps.setString(3, l.id_LotS);
        ps.setString(4, l.bon_livraison);
        ps.setString(5, depot);
        return ps;
    }

    //----------------------------------- summaries ---------------------------------------
    /** Purchases of each supplier in the period: their amount (the TOTAL the report shows) and number of deliveries. */
    public Rapport[] getClientSums2(String debut, String fin) {
        return sums("select NUM_CLIENT, sum(TOTAL), count(*) from APP.BON_LIVRAISON where HEURE>=? and HEURE<=? group by NUM_CLIENT", debut, fin);
    }

    public Rapport[] getEmpSums2(String debut, String fin) {
        return sums("select EMPLOYE, sum(TOTAL), count(*) from APP.BON_LIVRAISON where HEURE>=? and HEURE<=? group by EMPLOYE", debut, fin);
    }

    /** Each product received in the period: quantity and cost. */
    public Rapport[] getAllProductSums(String debut, String fin, double totalInvoice, String option) {
        // Quantity is the lots' starting quantity, and cost is that quantity times each lot's
        // cost, grouped by product name over deliveries in the period.
        return sums("select NAME_PRODUCT, sum(QTY_START), sum(QTY_START*LOT.PRIX_REVIENT) from APP.LOT,APP.BON_LIVRAISON,APP.PRODUCT"
                + " where LOT.BON_LIVRAISON=BON_LIVRAISON.BON_LIVRAISON and LOT.ID_PRODUCT=PRODUCT.ID_PRODUCT and HEURE>=? and HEURE<=? group by NAME_PRODUCT", debut, fin);
    }

    private Rapport[] sums(String sql, String debut, String fin) {
        LinkedList<Rapport> list = new LinkedList<>();
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            // The period is bound as text and compared with HEURE, both ends included.
            ps.setString(1, debut);
            ps.setString(2, fin);
            ResultSet rs = ps.executeQuery();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                // All three queries return three columns, so the fourth Rapport value is 0 for
                // them. An error returns the rows read so far.
                list.add(new Rapport(rs.getString(1), rs.getDouble(2), rs.getDouble(3), n > 3 ? rs.getDouble(4) : 0));
            }
            rs.close();
            ps.close();
        } catch (Throwable e) {
            insertError("" + e, "sums");
        }
        return list.toArray(new Rapport[0]);
    }
}
