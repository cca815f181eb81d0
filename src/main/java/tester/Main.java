/*
 * Reconciles records between text files and Derby databases over JDBC. Most methods read delimited
 * lines through getFichier, look each record up with a query helper, and then either print it or
 * change rows through runUpdate. The constructor opens two connections, one through read() into
 * stat and one through read1() into stat2, and then runs tin_validator, which compares TINs from
 * clients.txt against SDC.STRU_TAXPAYERS and APP.CLIENT. The lookup helpers share the one
 * statement stat and the outResult field, so read() must have succeeded first. File and SQL errors
 * are printed or ignored rather than rethrown, and callers get false, null, an empty string or an
 * empty list instead.
 */
package tester;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Month;
import java.util.Date;
import java.util.LinkedList;

import sdc.recv.RECV_TAXPAYER;

public class Main {

    /**
     * Kept only as a string; connections are opened by DriverManager from the URL alone.
     */
    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    String connectionURL;
    /**
     * Shared by the lookup helpers, and each call overwrites it, so one lookup's rows must be read
     * before the next lookup runs.
     */
    ResultSet outResult;
    Connection conn = null;
    Statement stat;
    PreparedStatement psInsert;

    /**
     * Fixed by the constructor to the local testdb database; only stat2, and through it
     * getTaxPayerVSDC, uses this database.
     */
    String connectionURL2;
    ResultSet outResult2;
    Connection conn2 = null;
    Statement stat2;

    Main(String server, String dbName) {
        connectionURL = "jdbc:derby://" + server + ":1527/" + dbName;
        connectionURL2 = "jdbc:derby://localhost:1527/testdb";
        read();
        read1();
        tin_validator();

    }

    /**
     * Opens the connection for connectionURL and creates stat, which nearly every other method
     * queries through; a failure is only printed, so stat stays null.
     */
    private void read() {
        try {
            conn = DriverManager.getConnection(connectionURL);
            stat = conn.createStatement();
            System.out.println("" + connectionURL + "  success");
        } catch (Throwable e) {
            System.err.println("" + e + " echec Read");
        }
    }

    /**
     * Opens the connection for connectionURL2 and creates stat2 from it; a failure leaves stat2
     * null and is only printed.
     */
    private void read1() {
        try {
            conn = DriverManager.getConnection(connectionURL2);
            stat2 = conn.createStatement();
            System.out.println("" + connectionURL2 + "  success");
        } catch (Throwable e) {
            System.err.println("" + e + " echec Read");
        }
    }

    /**
     * Counts the days between two fixed dates from their month and day parts only; the year parts
     * are never read. Trace for 2018-08-10 to 2019-09-15: md=8, mf=9, dd=10, df=15, so days
     * becomes 31-10=21, then 21+15=36 is returned.
     */
    static int getDays() {
        String d = "2018-08-10", f = "2019-09-15";
        int days = 0;
        // The substring offsets assume the yyyy-MM-dd layout: characters 5 to 6 hold the month and
        // characters 8 to 9 hold the day.
        int md = Integer.parseInt(d.substring(5, 7)),
                mf = Integer.parseInt(f.substring(5, 7)),
                dd = Integer.parseInt(d.substring(8, 10)),
                df = Integer.parseInt(f.substring(8, 10));
        // Same month: the plain day difference, so day 10 to day 15 gives 5.
        if (md == mf) {
            return df - dd;
        } else {
            // The rest of the start month is counted as 31 days whatever the month. Each whole
            // month in between adds 30, and the end month adds its day number.
            days += (31 - dd);
            while (md < mf) {
                if ((md + 1) == mf) {
                    days += df;
                    return days;
                } else {
                    days += 30;
                }
                md++;
            }

        }
        return days;

    }

    /**
     * Returns every line of the file in order, without line terminators; an empty file gives an
     * empty list. A missing file throws FileNotFoundException from the FileReader constructor,
     * before any line is read.
     */
    LinkedList<String> getFichier(String fichier) throws FileNotFoundException, IOException {
        LinkedList<String> give = new LinkedList<>();
        File productFile = new File(fichier);
        String ligne = null;
        BufferedReader entree = new BufferedReader(new FileReader(productFile));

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

        entree.close();

        return give;
    }

    /**
     * Each line of INVOICE2.txt is "num_client;num_affiliation". For client numbers found in
     * APP.invoice, it prints the matching client_rama name and sets num_affiliation on those
     * invoices. A line without ';' throws ArrayIndexOutOfBoundsException, which these catch blocks
     * do not handle.
     */
    public void REBA1() {
        try {
            LinkedList<String> conf = getFichier("INVOICE2.txt");

            for (int i = 0; i < conf.size(); i++) {
                String mm = conf.get(i);
                String[] spM = mm.split(";");
                String CODE1 = spM[0];
                String CODE2 = spM[1];

                boolean existe = existeINVOICEname(CODE1);
                if (existe) {
                    System.out.println(CODE1 + "    ;           " + GETClientaff(CODE2));

                    // The binding order follows the placeholders: CODE2 goes to num_affiliation
                    // and CODE1 to num_client.
                    String sql = " update APP.invoice set num_affiliation = ?  where num_client= ?";
                    runUpdate(sql, CODE2, CODE1);

                } else {
                    System.out.println("++++++++++++++++++++++++++++++++++ " + mm);
                }
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }

    }

    /**
     * Each line of GOOD2.txt needs four fields: oldAff;newAff;nom;prenom. The existence check runs
     * against APP.client_rama, but the update changes the APP.client rows whose affiliation is
     * oldAff, and it marks them STATUS 'OK'.
     */
    private void clientUpdate() {
        try {
            LinkedList<String> conf = getFichier("GOOD2.txt");

            for (int i = 0; i < conf.size(); i++) {
                String mm = conf.get(i);
                String[] spM = mm.split(";");
                String oldAff = spM[0];
                String newAff = spM[1];
                String newName = spM[2];
                String newprenom = spM[3];

                String name = GETClientaff(oldAff);
                if (name != null) {

                    System.out.println(oldAff + "    ;           " + name);
                    String sql = " update APP.client set num_affiliation = ?,NOM_CLIENT= ?,PRENOM_CLIENT= ?,STATUS='OK'   where num_affiliation= ?";
                    System.out.println(sql);
                    if (name != null) {
                        runUpdate(sql, newAff, newName, newprenom, oldAff);
                    }
                } else {
                    System.out.println("//////////////////////////////////////// " + mm);
                }
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }

    }

    /**
     * Each line is "code#names". The names part is split into nom and prenom, and the update
     * statement is built and printed but never executed.
     */
    private void clientRamaUpdate() {
        try {
            LinkedList<String> conf = getFichier("client_rama.txt");

            for (int i = 0; i < conf.size(); i++) {
                String mm = conf.get(i);
                String[] spM = mm.split("#");
                String code = spM[0];
                String nomPrenom = spM[1];
                String nom = "";
                String prenom = "";

                // Trace "A;B;C": xx has 3 parts, so the loop runs for j=0 and j=1, nom becomes A,
                // and prenom becomes " B" and then " B C", keeping a leading space. With 2 parts
                // the else branch sets prenom to B. With 6 or more parts, prenom is only xx[1].
                if (nomPrenom.contains(";")) {

                    String xx[] = nomPrenom.split(";");

                    for (int j = 0; j < xx.length - 1; j++) {
                        nom = xx[0];

                        if (xx.length > 2 && xx.length < 6) {

                            prenom = prenom + " " + xx[j + 1];
                        } else {
                            prenom = xx[1];
                        }
                    }
                } else {

                    // Without ';' the whole text becomes nom, and prenom gets "-".
                    nom = nomPrenom;
                    prenom = "-";
                }

                String name = GETClientaff(code);
                if (name != null) {
                    System.out.println("line: " + mm);
                    System.out.println("nom: " + nom + "\n prenom: " + prenom);

                    String sql = " update APP.client_rama set nom_client ='" + nom + "',PRENOM_CLIENT='" + prenom + "'  where num_affiliation='" + code + "'";
                    System.out.println(sql);
                } else {
                    System.out.println("//////////////////////////////////////// " + mm);
                }
                System.out.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++ " + i);
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }

    }

    /**
     * Reads the same GOOD2.txt layout and needs four fields, though only the first two are used.
     * Unlike clientUpdate, it checks that newAff already exists in client_rama, then moves
     * APP.refund rows from oldAff to newAff.
     */
    private void invoiceUpdate() {
        try {
            LinkedList<String> conf = getFichier("GOOD2.txt");

            for (int i = 0; i < conf.size(); i++) {
                String mm = conf.get(i);
                String[] spM = mm.split(";");
                String oldAff = spM[0];
                String newAff = spM[1];
                String newName = spM[2];
                String newprenom = spM[3];

                String name = GETClientaff(newAff);
                if (name != null) {

                    System.out.println(oldAff + "    ;           " + name);
                    String sql = " update APP.refund set num_affiliation = ? where num_affiliation= ?  ";

                    System.out.println(sql);
                    if (name != null) {
                        runUpdate(sql, newAff, oldAff);
                    }
                } else {
                    System.out.println("//////////////////////////////////////// " + mm);
                }
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }

    }

    /**
     * Each line of employe.txt is "idEmp;nomEmp;idGlobal;nomGlobal", and idEmp must parse as an
     * int or a NumberFormatException escapes. For known ids, it renames the employee to nomGlobal
     * and then moves the invoices in the query's fixed HEURE window from nomEmp to nomGlobal.
     */
    private void invoice_employe_update() {
        try {
            LinkedList<String> conf = getFichier("employe.txt");

            for (int i = 0; i < conf.size(); i++) {
                String mm = conf.get(i);
                System.out.println("..." + mm);
                String[] spM = mm.split(";");
                int idEmp = Integer.parseInt(spM[0]);

                String nomEmp = spM[1];

                String idGlobal = spM[2];
                String nomGlobal = spM[3];
                String name = getEmploye(idEmp);
                if (name != null) {
                    System.out.println(nomEmp + "    ;     " + nomGlobal);

                    String sql = " update APP.employe set nom_employe = ? where id_employe= ?";
                    // Only printed; this statement is never executed.
                    String sql1 = " update APP.employe set id_employe =" + idGlobal + " where nom_employe= '" + nomGlobal + "'";

                    System.out.println(sql);
                    System.out.println(sql1);
                    if (name != null) {
                        runUpdate(sql, nomGlobal, idEmp);
                    }

                    String listInv = "select * from app.INVOICE  where employe = ? and HEURE > '2020-04-01 00:00:00' and HEURE < '2020-04-30 23:00:00'";
                    // Invoices are still found by the old name nomEmp, because only APP.employe
                    // was renamed above. Each id is then updated on its own, and the where clause
                    // still requires employe = nomEmp.
                    LinkedList<Integer> invoices = list_invoices(listInv, nomEmp);
                    for (int j = 0; j < invoices.size(); j++) {

                        String qry = " update APP.invoice set employe = ? where employe= ? and id_invoice= ?";
                        System.out.println(">>" + qry);
                        runUpdate(qry, nomGlobal, nomEmp, invoices.get(j));
                    }

                } else {
                    System.out.println("//////////////////////////////////////// " + mm);
                }
            }
        } catch (FileNotFoundException ex) {
            System.out.println("+++" + ex);
        } catch (IOException ex) {
            System.out.println("..." + ex);
        }

    }

    /**
     * Runs raw SQL on stat. The result must contain num_client and id_invoice columns, and rows
     * with a null or empty num_client are skipped.
     */
    LinkedList<Integer> list_invoices(String sql) {
        LinkedList<Integer> ids = new LinkedList<>();
        ResultSet outrSet;
        try {
            outrSet = stat.executeQuery(sql);
            System.out.println(sql);
            while (outrSet.next()) {
                if (outrSet.getString("num_client") != null && !outrSet.getString("num_client").isEmpty()) {
                    System.out.println("-" + outrSet.getString("num_client"));
                    ids.add(outrSet.getInt("id_invoice"));
                }

            }

        } catch (SQLException exp) {
            System.out.println("////" + exp);
        }
        return ids;
    }

    /**
     * Same filtering as the one-argument version, but the employee name is bound as the single
     * placeholder.
     */
    private LinkedList<Integer> list_invoices(String sql, String employe) {
        LinkedList<Integer> ids = new LinkedList<>();
        try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
            ps.setString(1, employe);
            ResultSet outrSet = ps.executeQuery();
            System.out.println(sql);
            while (outrSet.next()) {
                if (outrSet.getString("num_client") != null && !outrSet.getString("num_client").isEmpty()) {
                    System.out.println("-" + outrSet.getString("num_client"));
                    ids.add(outrSet.getInt("id_invoice"));
                }
            }
        } catch (SQLException exp) {
            System.out.println("////" + exp);
        }
        return ids;
    }

    /**
     * name is set to an empty string, so the update of APP.liv_invoice from CODE1 to CODE2 runs
     * for every line of SOMMEIL.txt.
     */
    private void REBASOMMEIL() {
        try {
            LinkedList<String> conf = getFichier("SOMMEIL.txt");

            for (int i = 0; i < conf.size(); i++) {
                String mm = conf.get(i);
                String[] spM = mm.split(";");
                String CODE1 = spM[0];
                String CODE2 = spM[1];

                String name = "";
                if (name != null) {
                    System.out.println(CODE1 + "    ;           " + name);
                    String sql = " update APP.liv_invoice set num_affiliation = ?  where num_affiliation= ?";

                    if (name != null) {
                        runUpdate(sql, CODE2, CODE1);
                    }
                } else {
                    System.out.println("++++++++++++++++++++++++++++++++++ " + mm);
                }
            }
        } catch (FileNotFoundException ex) {
        } catch (IOException ex) {
        }

    }

    /**
     * Read-only: prints the product name for each code in CODE.txt, or the code alone when no
     * product matches.
     */
    void rebaDesignation() {
        try {
            LinkedList<String> conf = getFichier("CODE.txt");

            for (int i = 0; i < conf.size(); i++) {
                String CODE2 = conf.get(i);
                String name = GETdesignation(CODE2);

                if (name != null) {

                    System.out.println(CODE2 + "    ;           " + name);

                } else {
                    System.out.println("++++++++++++++++++++++++++++++++++ " + CODE2);
                }
            }
        } catch (FileNotFoundException ex) {
            System.out.println(ex);
        } catch (IOException ex) {
            System.out.println(ex);
        }
    }

    /**
     * Only parses OFFICINE.txt and prints the line count; no database call is made.
     */
    public void updateInvoice() {

        System.out.println("OFFICINE.txt");
        try {
            LinkedList<String> conf = getFichier("OFFICINE.txt");
            System.out.println((conf.size()));
            for (int i = 0; i < conf.size(); i++) {
                String mm = conf.get(i);
                // Turns tab-semicolon-tab separators into plain ';', so "A\t;\t5" splits into A
                // and 5.
                mm = mm.replaceAll("\t;\t", ";");
                String[] spM = mm.split(";");
                String CODE = spM[0];
                String TVA = spM[1];

                String CC = "";
                if (CC == null) {
                    System.out.println("  yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy ");
                }
            }

        } catch (FileNotFoundException ex) {
            System.out.println(ex + "  ok ");
        } catch (IOException ex) {
            System.out.println(ex + "  ok ");
        }

    }

    /**
     * Returns true on the first matching row. The try-with-resources closes the PreparedStatement,
     * and by JDBC rules that closes its open result set too.
     */
    public boolean existeINVOICEname(String name) {
        try (PreparedStatement ps = stat.getConnection().prepareStatement("select * from app.invoice where  num_client=?")) {
            ps.setString(1, name);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                return true;
            }
            outResult.close();

        } catch (Exception exp) {
            System.out.println("ikibazo" + exp);
        }
        return false;
    }

    /**
     * Same pattern as existeINVOICEname, but matches on num_affiliation.
     */
    public boolean existeinvoAff(String aff) {
        try (PreparedStatement ps = stat.getConnection().prepareStatement("select * from app.invoice where  num_affiliation=?")) {
            ps.setString(1, aff);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                return true;
            }
            outResult.close();

        } catch (Exception exp) {
            System.out.println("ikibazo" + exp);
        }
        return false;
    }

    /**
     * Returns NOM_CLIENT from the first client_rama row with this affiliation, or the text "null"
     * if that column is null. It returns null when no row matches or SQL fails, and callers treat
     * null as not found.
     */
    public String GETClientaff(String aff) {
        try {
            System.out.println("select * from app.client_rama where  num_affiliation='" + aff + "'");
            try (PreparedStatement ps = stat.getConnection().prepareStatement("select * from app.client_rama where  num_affiliation=?")) {
                ps.setString(1, aff);
                outResult = ps.executeQuery();
                while (outResult.next()) {
                    return "" + outResult.getString("NOM_CLIENT");
                }
                outResult.close();
            }

        } catch (SQLException exp) {
            System.out.println("ikibazo" + exp);
        }
        return null;
    }

    /**
     * The int id is concatenated into the SQL, so only digits and a sign can reach the query. It
     * returns null when no employee has this id.
     */
    public String getEmploye(int id) {
        try {
            System.out.println("select * from app.EMPLOYE where  ID_EMPLOYE=" + id);
            outResult = stat.executeQuery("select * from app.EMPLOYE where  ID_EMPLOYE=" + id);
            while (outResult.next()) {
                return "" + outResult.getString("NOM_EMPLOYE");
            }
            outResult.close();

        } catch (SQLException exp) {
            System.out.println("ikibazo" + exp);
        }
        return null;
    }

    /**
     * Returns the first NAME_PRODUCT for the code, or null when none matches or on any exception.
     */
    public String GETdesignation(String code) {
        try (PreparedStatement ps = stat.getConnection().prepareStatement("select NAME_PRODUCT from app.product where  code=?")) {
            ps.setString(1, code);
            outResult = ps.executeQuery();

            while (outResult.next()) {

                return "" + outResult.getString(1);
            }
            outResult.close();

        } catch (Exception exp) {
            System.out.println("ikibazo" + exp);
        }
        return null;
    }

    /**
     * Returns column 1 of the first client with this exact name. Unlike the other lookups, it
     * returns an empty string rather than null when nothing matches.
     */
    public String GETclientName(String name) {
        try (PreparedStatement ps = stat.getConnection().prepareStatement("select * from app.client where  nom_client=?")) {
            ps.setString(1, name);
            outResult = ps.executeQuery();

            while (outResult.next()) {

                return outResult.getString(1);
            }
            outResult.close();

        } catch (Exception exp) {
            System.out.println("ikibazo" + exp);
        }
        return "";
    }

    /**
     * Returns column 1 of the first row as text, or null when there are no rows or the query
     * fails.
     */
    public String getSql(String sql) {
        try {
            outResult = stat.executeQuery(sql);

            while (outResult.next()) {

                return "" + outResult.getString(1);
            }
            outResult.close();

        } catch (Exception exp) {
            System.out.println("ikibazo" + exp);
        }
        return null;
    }

    /**
     * Executes any statement text on stat; failures go to standard error only.
     */
    void updateRunsql(String sql) {
        try {
            System.out.println(sql);
            stat.execute(sql);

        } catch (Throwable e) {
            System.err.println("ikibazo" + e);
        }
    }

    /**
     * Binds params to the placeholders 1, 2, … in the order given, so runUpdate(sql, "A", "B")
     * sets ?1=A and ?2=B. setObject lets both String and Integer values through. A new statement
     * is prepared and closed on each call.
     */
    private void runUpdate(String sql, Object... params) {
        System.out.println(sql);
        try (PreparedStatement ps = stat.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
        } catch (Throwable e) {
            System.err.println("ikibazo" + e);
        }
    }

    /**
     * Pads to two digits for the timestamp fields: 7 becomes "07" and 12 stays "12".
     */
    public static String OK(int in) {
        if (in < 10) {
            return "0" + in;
        }
        return "" + in;
    }

    /**
     * The legacy Date getters count years from 1900 and months from zero, hence the +1900 and +1.
     * The result has the form yyyy-MM-dd HH:mm:ss.
     */
    public static String TimeStamp_Date(Date d) {
        return "" + (d.getYear() + 1900) + "-" + (OK(d.getMonth() + 1)) + "-" + (OK(d.getDate())) + " " + (OK(d.getHours())) + ":" + (OK(d.getMinutes())) + ":" + (OK(d.getSeconds()));
    }

    /**
     * Prints the current date-time and its parts, then some fixed dates built with java.time; it
     * uses no instance state.
     */
    static void dateTime() {
        // Date et heure système courantes
        LocalDateTime currentTime = LocalDateTime.now();
        System.out.println("Date et heure courante : " + currentTime);
        // Extraction de la date

        LocalDate date1 = currentTime.toLocalDate();
        System.out.println("Date courante : " + date1);
        java.time.Month mois = currentTime.getMonth();
        int jour = currentTime.getDayOfMonth();
        int heure = currentTime.getHour();
        // Affichage de quelques informations supplémentaires
        System.out.println("Mois : " + mois + ", jour : " + jour + ", heure : " + heure);
        // Construction d'un objet à partir d'un objet existant
        LocalDateTime date2 = currentTime.withDayOfMonth(25).withYear(2023).withMonth(12);
        System.out.println("Date modifiée : " + date2);
        // Construction manuelle
        LocalDate date3 = LocalDate.of(2023, Month.DECEMBER, 25);
        System.out.println("Autre façon de faire : " + date3);
        // Construction à partir d'une chaîne de caractères
        LocalTime parsed = LocalTime.parse("20:15:30");
        System.out.println("Date parsée : " + parsed);
    }

    /**
     * For each "TIN;name[;name]" line, it collects the given name, the name from the
     * STRU_TAXPAYERS table reached through stat2, and the name from APP.CLIENT into a TaxPayer. A
     * TIN that is not an int is marked "Invalid TIN" instead of being queried.
     */
    void tin_validator() {
        try {
            LinkedList<String> getFileList = new LinkedList<>();
            String fileName = "clients.txt";

            // Read the client list, one "TIN;name[;name]" per line
            getFileList = getFichier(fileName);

            LinkedList<TaxPayer> validList = new LinkedList<>();

            int tinNum = 0;
            for (int i = 0; i < getFileList.size(); i++) {

                String line = getFileList.get(i);

                if (line != null) {

                    String[] fields = line.split(";");
                    System.out.println("..." + line);
                    String tin = fields[0];
                    String name = "";
                    String recName = "";

                    String rra_client_name = "";

                    try {
                        tinNum = Integer.parseInt(tin);

                        rra_client_name = (getTaxPayerVSDC(tinNum));
                        System.out.println(i + " / " + getFileList.size() + "--------------------------" + rra_client_name);

                    } catch (NumberFormatException nberExp) {
                        System.out.println(">>Invalid TIN >> " + nberExp);
                        rra_client_name = "false, Invalid TIN";
                    }

                    // getTaxPayerVSDC returns "false" when no row is found, so a reply containing
                    // "false" counts as not found. Otherwise the reply is split on ';' and its
                    // second field is taken as the name.
                    if (rra_client_name != null && !rra_client_name.contains("false")) {
                        String[] respVsdc = rra_client_name.split(";");
                        name = respVsdc[1];
                    } else if (rra_client_name.contains("Invalid")) {
                        name = "Invalid TIN";
                    } else {
                        name = "Not found";
                    }

                    // "123;ALPHA;BETA" gives recName "ALPHA BETA". Any field count other than 2 or
                    // 3 leaves recName empty.
                    if (fields.length == 3) {
                        recName = fields[1] + " " + fields[2];
                    } else if (fields.length == 2) {
                        recName = fields[1];
                    }

                    String cisTaxPayer = null;

                    try {
                        // The TIN is parsed again here, giving the same value or the same
                        // exception as the first parse.
                        tinNum = Integer.parseInt(tin);
                        cisTaxPayer = getTaxPayerCIS(tinNum);

                        System.out.println(i + " / " + getFileList.size() + "--------------------------" + cisTaxPayer);

                    } catch (NumberFormatException nberExp) {
                        System.out.println(">>cisTaxPayer >> " + nberExp);
                        cisTaxPayer = "false, Invalid TIN";
                    }

                    String cisName = "";
                    // getTaxPayerCIS returns "" when no client matches, so cisName becomes empty
                    // in that case. Only a TIN that fails to parse yields "not found".
                    if (cisTaxPayer != null && !cisTaxPayer.contains("Invalid")) {
                        cisName = cisTaxPayer;;
                    } else {
                        cisName = "not found";
                    }

                    validList.add(new TaxPayer(tin, recName, name, cisName));

                }
            }

            TaxPayer.showResult(validList);
        } catch (IOException e) {
            System.err.println("..." + e);
        }

    }

    /**
     * Looks the TIN up through stat2 and maps the first row's first two columns into
     * RECV_TAXPAYER, adding three empty strings. It returns that object's toStringV2 text, or
     * "false" when no row matches or anything is thrown.
     */
    String getTaxPayerVSDC(int tin) {
        RECV_TAXPAYER taxPayer = null;

        String sql = "select * from SDC.STRU_TAXPAYERS where TIN ='" + tin + "'";
        System.out.println("++++" + sql);
        try {

            try (ResultSet result = stat2.executeQuery(sql)) {
                while (result.next()) {
                    taxPayer = new RECV_TAXPAYER(result.getString(1), result.getString(2), "", "", "");
                    return taxPayer.toStringV2();
                }
                result.close();
            }

        } catch (Throwable x) {
            System.err.println("getTaxPayerVSDC ::" + x);
        }
        return "false";
    }

    /**
     * Iterates over every matching row, so the first column of the last row wins. It returns an
     * empty string when there are no rows or on any error.
     */
    String getTaxPayerCIS(int tin) {
        String cisTaxPayer = "";
        String sql = "select * from APP.CLIENT where tax_number ='" + tin + "'";
        System.out.println("++++" + sql);

        try (ResultSet result = stat.executeQuery(sql)) {
            while (result.next()) {
                cisTaxPayer = (result.getString(1));

            }
            result.close();
        } catch (Throwable x) {
            System.err.println("getTaxPayerCIS..." + x);
        }
        return cisTaxPayer;

    }

    /**
     * @param arghs the command line arguments
     */
    public static void main(String[] arghs) throws IOException {
        // Prints i%1, which is always 0, plus i%2 and i%3 for i from 0 to 9; for i=5 that is 0, 1
        // and 2. Main is never constructed here, so no database work happens.
        int i = 0;

        for (i = 0; i < 10; i++) {

            int mod1 = i % 1;
            int mod2 = i % 2;
            int mod3 = i % 3;
            System.out.println(i + " i tester.Main.main() mod 1  " + mod1);
            System.out.println(mod2 + " mod  2 tester.Main.main() mod 3  " + mod3 + "");
            System.out.println("------------");

        }
    }

}
