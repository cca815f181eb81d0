/*
 * Connects to a Derby network database and reads and writes tables for the mobile circle module:
 * tracking records, an error log, depots, suppliers, phone addresses, mobile responses, delivery
 * notes and lots. The constructor builds the JDBC URL and calls read(), which opens one Connection
 * and one Statement that every later method reuses, so read() must have run before any query.
 * Queries share the outResult field, which each one reassigns, so calls on one instance must run
 * one at a time. Most methods catch their exceptions, log them through insertError and return a
 * default such as "", an empty list, null, false or "NEW".
 */
package cmd.MobileCircle;

import cmd.ImportCmd.Lot;
import cmd.ImportCmd.Supplyer;

import globalaccount.Account;
import globalaccount.GlobalAccount;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * Holds one open connection for its lifetime; nothing here closes conn or state.
 */
public class Circle_db {

    String server;
    String dataBase;
    /**
     * Six digits: day, month and two-digit year, each zero-padded, filled in once by read().
     */
    String datez;
    /**
     * Built by the constructor; read() then appends derbyPwd, so the URL used to connect carries
     * the user and password attributes.
     */
    String connectionURL;
    /**
     * Shared result set that each query method reassigns.
     */
    ResultSet outResult;

    Circle_db(String server, String dataBase) {

        this.server = server;
        this.dataBase = dataBase;
        connectionURL = "jdbc:derby://" + server + ":1527/" + dataBase;

        read();

    }

    Connection conn = null;
    PreparedStatement psInsert;
    Statement state;
    /**
     * Appended to the URL only inside read(), which runs in the constructor, so changing this
     * public field afterwards has no effect on the open connection.
     */
    public String derbyPwd = ";user=sa;password=CHANGE_ME";

    /**
     * Computes datez from the deprecated Date getters, then opens the connection. getDate() is the
     * day of the month, getMonth() is zero-based so it gets +1, and getYear() counts from 1900 so
     * -100 gives two digits. For example 7, 10 and 109 give "07", "11" and "09", so datez is
     * "071109".
     */
    private void read() {
        Date d = new Date();
        String day;
        if (d.getDate() < 10) {
            day = "0" + d.getDate();
        } else {
            day = "" + d.getDate();
        }
        String mm;
        if ((d.getMonth() + 1) < 10) {
            mm = "0" + (d.getMonth() + 1);
        } else {
            mm = "" + (d.getMonth() + 1);
        }
        String year;
        if (d.getYear() - 100 < 10) {
            year = "0" + (d.getYear() - 100);
        } else {
            year = "" + (d.getYear() - 100);
        }
        datez = day + mm + year;
        try {
            // Derby reads ";user=...;password=..." after the database name as connection
            // attributes.
            connectionURL += derbyPwd;

            System.out.println("   connecting " + connectionURL);
            conn = DriverManager.getConnection(connectionURL);
            // Unqualified table names then resolve in APP, which checkIfBLExist relies on through
            // its lower-case "app." prefix as well.
            conn.setSchema("APP");
            state = conn.createStatement();
            System.out.println(conn.getSchema() + "   Connected database successfully.. mobile db ." + connectionURL);
        } catch (SQLException ex) {
            // A failed connection shows a dialog and ends the whole process with status 1, so no
            // instance survives with a null conn or state.
            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO mobile " + connectionURL);
            System.exit(1);
            System.out.println("Connection Fail " + ex);
        }
    }

    /**
     * Writes one tracking row through the caller's connection rather than the field conn. Returns
     * true once the insert runs and false after logging any SQLException; try-with-resources
     * closes the statement either way.
     */
    boolean insertTrackSmart(NetworkTracking rt, Connection conn) {

        try (PreparedStatement psInsert2 = conn.prepareStatement("insert into APP.MOBILE_TRACKING_COMM "
                + "(SENT_TRACKING,RECEIVED_TRACKING ,KEY_INVOICE,EMPLOYE)  "
                + "values (?,?,?,?)")) {
            psInsert2.setString(1, rt.SENT_TRACKING);
            psInsert2.setString(2, rt.RECEIVED_TRACKING);
            psInsert2.setString(3, rt.KEY_INVOICE);
            psInsert2.setString(4, rt.EMPLOYE);

            psInsert2.executeUpdate();
            return true;
        } catch (SQLException e) {
            insertError("" + e, "insertTrackRRA " + e);
            return false;
        }

    }

    /**
     * Logs a message pair to APP.ERROR through the field conn and reuses the psInsert field.
     * Strings longer than 160 characters are cut to their first 155, so 200 characters become 155
     * while 158 stay whole. Both arguments must be non-null because length() is called on them and
     * only SQLException is caught. Failures here are printed only, so callers never receive an
     * exception from logging.
     */
    void insertError(String desi, String ERR) {
        try {

            psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");
            if (desi.length() > 160) {
                desi = desi.substring(0, 155);
            }
            if (ERR.length() > 160) {
                ERR = ERR.substring(0, 155);
            }
            psInsert.setString(1, desi);
            psInsert.setString(2, ERR);
            psInsert.executeUpdate();
            psInsert.close();

        } catch (SQLException ex) {

            System.out.println(ex);
        }
    }

    /**
     * replaceAll takes regular expressions, which is why $ and * are escaped. Each quote, %, $, *
     * and ">>" becomes "_", so "O'Neil 50%" becomes "O_Neil 50_". Removing ">>" keeps text from
     * clashing with the record separator that getDepotCercleLocal emits. A null txt throws
     * NullPointerException.
     */
    public static String cleanText2(String txt) {

        txt = txt.replaceAll("'", "_");
        // UTF-8 byte order mark read as ISO-8859-1
        txt = txt.replaceAll("ï»¿", "");
        txt = txt.replaceAll("ï»¿\"", "");
        txt = txt.replaceAll(">>", "_");
        txt = txt.replaceAll("\\$", "_");
        txt = txt.replaceAll("%", "_");
        txt = txt.replaceAll("\\*", "_");

        return txt;
    }

    /**
     * Returns every CERCLE_LOCAL depot as "code;address>>" records, ordered by designation, each
     * one followed by ">>". Rows ("D1","A1") and ("D2","A2") give "D1;A1>>D2;A2>>". No rows, or
     * any failure, give "" or whatever was built before the failure. The query runs on the shared
     * Statement state.
     */
    public String getDepotCercleLocal() {
        String resFamille = "";

        try {

            outResult = state.executeQuery("select CODE_DEPOT,ADRESSE from APP.Depot where CATEGORIE='CERCLE_LOCAL' order by designation_depot ");

            while (outResult.next()) {

                String num = outResult.getString(1);
                String value = outResult.getString(2);

                resFamille = resFamille + num + ";" + value + ">>";
            }

            outResult.close();

        } catch (Throwable e) {
            insertError("" + e, "getDepotCercleLocal");
            System.err.println("iyi . .DEPOT. exception thrown:" + e);
        }
        System.out.println(" exit " + resFamille);
        return resFamille;
    }

    /**
     * Matches the one argument against name, insurance and affiliation number, and only among
     * suppliers whose status is 'OK'. With no match, getFirst() on the empty list throws
     * NoSuchElementException, which the Throwable catch logs, so the method returns null. With
     * several matches it returns the first in result order, and the query sets no ORDER BY.
     */
    public Supplyer getFr(String num_affiliation) {

        Supplyer c = null;

        try {
            System.out.println("select * from APP.FRSS where (NOM_CLIENT='" + num_affiliation + "'"
                    + " or ASSURANCE = '" + num_affiliation + "' or NUM_AFFILIATION = '" + num_affiliation + "') and STATUS_FRSS='OK' ");
            try (PreparedStatement ps = conn.prepareStatement("select * from APP.FRSS where "
                    + "(NOM_CLIENT=?"
                    + " or ASSURANCE = ? or"
                    + " NUM_AFFILIATION = ?) and STATUS_FRSS='OK' ")) {
                ps.setString(1, num_affiliation);
                ps.setString(2, num_affiliation);
                ps.setString(3, num_affiliation);
                outResult = ps.executeQuery();

                c = getF(outResult).getFirst();
                outResult.close();
            }

        } catch (Throwable e) {
            insertError("" + e, "getFrss");
        }

        return c;
    }

    /**
     * Maps each row of a "select *" on APP.FRSS by column position 1 to 24, so it depends on the
     * table's column order. ln1 and ln2 come from columns 12 and 13 but go fourth and fifth to the
     * Supplyer constructor. If reading fails partway, the rows already mapped are still returned.
     */
    LinkedList<Supplyer> getF(ResultSet outResult) {
        LinkedList<Supplyer> frss = new LinkedList<>();
        try {

            while (outResult.next()) {

                String NUM_AFFILIATION = outResult.getString(1);
                String NOM_CLIENT = outResult.getString(2);
                String PRENOM_CLIENT = outResult.getString(3);

                int PERCENTAGE = outResult.getInt(4);
                int DATE_EXP = outResult.getInt(5);

                String ASSURANCE = outResult.getString(6);
                String EMPLOYEUR = outResult.getString(7);
                String SECTEUR = outResult.getString(8);
                String ADRESSE = outResult.getString(9);
                String CODE = outResult.getString(10);
                String devise = outResult.getString(11);
                String ln1 = outResult.getString(12);
                String ln2 = outResult.getString(13);
                int DELAIS = outResult.getInt(14);
                double cmdMin = outResult.getDouble(15);
                int DLA = outResult.getInt(16);
                int DLB = outResult.getInt(17);
                int DLC = outResult.getInt(18);
                String STATUS_FRSS = outResult.getString(19);
                String COORDONNEES_BANCAIRE = outResult.getString(20);
                String INCOTERME = outResult.getString(21);
                String TRANSITAIRE = outResult.getString(22);
                String MODE_TRANSPORT = outResult.getString(23);
                String FROM_DESTINATION = outResult.getString(24);

                frss.add(new Supplyer(NUM_AFFILIATION, NOM_CLIENT, PRENOM_CLIENT, ln1, ln2, PERCENTAGE, DATE_EXP, ASSURANCE, EMPLOYEUR,
                        SECTEUR, "", CODE, devise, DELAIS, cmdMin, DLA, DLB, DLC, STATUS_FRSS, COORDONNEES_BANCAIRE, INCOTERME,
                        TRANSITAIRE, MODE_TRANSPORT, FROM_DESTINATION));

            }
        } catch (Throwable e) {
            insertError("" + e, "getFrss");
        }
        return frss;
    }

    /**
     * Lists suppliers with the given status, sorted by client name. It repeats getF's positional
     * mapping, so a change to the FRSS columns must be made in both places. The inner catch keeps
     * the rows read before a failure and still lets outResult be closed.
     */
    LinkedList<Supplyer> getFrss(String Status) {
        LinkedList<Supplyer> frss = new LinkedList<>();
        try (PreparedStatement ps = conn.prepareStatement("select * from APP.FRSS WHERE STATUS_FRSS=? order by nom_client ")) {
            ps.setString(1, Status);
            outResult = ps.executeQuery();
            try {
                while (outResult.next()) {

                    String NUM_AFFILIATION = outResult.getString(1);
                    String NOM_CLIENT = outResult.getString(2);
                    String PRENOM_CLIENT = outResult.getString(3);

                    int PERCENTAGE = outResult.getInt(4);
                    int DATE_EXP = outResult.getInt(5);

                    String ASSURANCE = outResult.getString(6);
                    String EMPLOYEUR = outResult.getString(7);
                    String SECTEUR = outResult.getString(8);
                    String ADRESSE = outResult.getString(9);
                    String CODE = outResult.getString(10);
                    String devise = outResult.getString(11);
                    String ln1 = outResult.getString(12);
                    String ln2 = outResult.getString(13);
                    int DELAIS = outResult.getInt(14);
                    double cmdMin = outResult.getDouble(15);
                    int DLA = outResult.getInt(16);
                    int DLB = outResult.getInt(17);
                    int DLC = outResult.getInt(18);

                    String STATUS_FRSS = outResult.getString(19);
                    String COORDONNEES_BANCAIRE = outResult.getString(20);
                    String INCOTERME = outResult.getString(21);
                    String TRANSITAIRE = outResult.getString(22);
                    String MODE_TRANSPORT = outResult.getString(23);
                    String FROM_DESTINATION = outResult.getString(24);

                    frss.add(new Supplyer(NUM_AFFILIATION, NOM_CLIENT, PRENOM_CLIENT, ln1, ln2, PERCENTAGE, DATE_EXP, ASSURANCE, EMPLOYEUR,
                            SECTEUR, "", CODE, devise, DELAIS, cmdMin, DLA, DLB, DLC, STATUS_FRSS, COORDONNEES_BANCAIRE, INCOTERME,
                            TRANSITAIRE, MODE_TRANSPORT, FROM_DESTINATION));

                }
            } catch (Throwable e) {
                insertError("getFrss", "" + e);
            }
            outResult.close();

        } catch (Throwable e) {
            insertError("V frss", "" + e);
            System.out.println(" . .FRSS. exception thrown:" + e);
        }
        return frss;
    }

    /**
     * Sets the IP on every PHONE_STATUS row with this MRC. When no row matches, nothing changes
     * and no error is raised.
     */
    public void updatePhoneAddress(String IP, String MRC) {
        try (PreparedStatement ps = conn.prepareStatement(" update APP.PHONE_STATUS set IP_ADDRESS =?  WHERE  PHONE_STATUS.PHONE_MRC= ?")) {
            ps.setString(1, IP);
            ps.setString(2, MRC);
            ps.executeUpdate();

        } catch (SQLException e) {
            insertError(e + "IPADDRESS", "PHONE");
        }
    }

    /**
     * Outside the "POS" model, returns "names;AUTO_DEPOT" for the account found by id and card,
     * using this object's state and conn. It returns a denial string when no account is found or
     * when the model is POS. MobileCircle.VCIS_MODEL must be non-null because equals is called on
     * it.
     */
    public String getNameEmploye(int id, int carte) {

        if (!MobileCircle.VCIS_MODEL.equals("POS")) {

            Account umukozi = GlobalAccount.GufataUmukozi(id, carte, state, conn);
            if (umukozi == null)
                  {
                return "ACCESS DENIED (PWD NOT FOUND)";
            }
            return umukozi.NAMES_ACCOUNT + ";" + umukozi.AUTO_DEPOT;
        } else {
            return "ACCESS DENIED VCIS MODEL";
        }

    }

    /**
     * Returns "STATUS<<<>>>PROFO" from the first row matching both key and depot address, so
     * "DONE" and "P1" give "DONE<<<>>>P1". No row, or a SQL error, gives "NEW", which callers can
     * treat as having no stored response.
     */
    public String getMobRespStatus(String key, String address) {

        System.out.println("select STATUS,PROFO from APP.LIV_INV_MOBRESP where   EXT_KEY='" + key + "' and "
                + "ADDRESS_DEPOT='" + address + "'");
        try (PreparedStatement ps = conn.prepareStatement("select STATUS,PROFO from APP.LIV_INV_MOBRESP where   "
                + "EXT_KEY=? and "
                + "ADDRESS_DEPOT=?")) {
            ps.setString(1, key);
            ps.setString(2, address);
            outResult = ps.executeQuery();
            if (outResult.next()) {
                return outResult.getString("STATUS") + "<<<>>>" + outResult.getString("PROFO");
            }
            outResult.close();
        } catch (SQLException e) {
            System.out.println(" . .invexception thrown:");
            insertError("" + e, " V inv ");
        }
        return "NEW";
    }

    /**
     * Inserts a response row through the shared psInsert field. Errors are only printed and not
     * written through insertError.
     */
    void insertMobResponse(String externalKey, String status, String profo, String address) {
        System.out.println("NDIYE MURI UPDATE");
        try {
            psInsert = conn.prepareStatement("insert into APP.LIV_INV_MOBRESP(EXT_KEY,STATUS,PROFO,ADDRESS_DEPOT)  "
                    + "values (?,?,?,?)");
            psInsert.setString(1, externalKey);
            psInsert.setString(2, status);
            psInsert.setString(3, profo);
            psInsert.setString(4, address);

            psInsert.executeUpdate();
            psInsert.close();
        } catch (SQLException ex) {

            System.out.println(ex);
        }
    }

    /**
     * Matches on EXT_KEY alone, not on depot address, so it updates every response row with that
     * key, whatever the depot. A key with no row changes nothing; rows are created only by
     * insertMobResponse.
     */
    public void updateMobResp(String externalKey, String status, String profo) {
        System.out.println("ngiye kuri update");
        String sql = " update APP.LIV_INV_MOBRESP set STATUS =?, PROFO=? where EXT_KEY=? ";
        System.out.println(sql);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, status);
            ps.setString(2, profo);
            ps.setString(3, externalKey);
            ps.executeUpdate();
        } catch (SQLException e) {
            insertError("" + e, "upDateProforma");
        }

    }

    /**
     * Looks up a delivery note by the command's external key and returns "note#id#key", so note
     * "BL7", id 12 and key 99 give "BL7#12#99". It returns null both when none exists and on a SQL
     * error.
     */
    String checkIfBLExist(MobileCircle_Cmd rCmd) {
        String sql = " select ID_BON_LIVRAISON,BON_LIVRAISON from app.bon_livraison where ext_key =? ";
        System.out.println(sql);
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setString(1, "" + rCmd.EXT_KEY);
            outResult = ps.executeQuery();

            if (outResult.next()) {
                return outResult.getString("BON_LIVRAISON") + "#" + outResult.getInt("ID_BON_LIVRAISON") + "#" + rCmd.EXT_KEY;
            }

        } catch (SQLException ex) {
            insertError("check if BL exist", "" + ex);
            return null;
        }
        return null;
    }

    /**
     * Builds one Lot per lot row on the given delivery note, joined to its product for code, name
     * and tax rate.
     */
    LinkedList<Lot> getLotList(String fact) {

        System.out.println("bon livraison #######:" + fact);
        LinkedList<Lot> l = new LinkedList<>();
        System.out.println("select code,name_product,id_LotS,date_exp,qty_start,APP.lot.pa_devise,APP.product.tva"
                + " from APP.LOT ,APP.PRODUCT  where app.lot.id_product = app.product.id_product"
                + " AND BON_LIVRAISON='" + fact + "'");
        try (PreparedStatement ps = conn.prepareStatement("select code,name_product,id_LotS,date_exp,qty_start,APP.lot.pa_devise,APP.product.tva"
                + " from APP.LOT ,APP.PRODUCT  where app.lot.id_product = app.product.id_product"
                + " AND BON_LIVRAISON=?")) {
            ps.setString(1, fact);
            ResultSet outres = ps.executeQuery();
            while (outres.next()) {
                String code = outres.getString(1);
                String name2 = outres.getString(2);
                String id_LotS = outres.getString(3);

                String dateExp = outres.getString(4);
                int qtyStart = outres.getInt(5);
                double pricee = outres.getDouble(6);
                double tvaRate = outres.getDouble(7);

                System.out.println(qtyStart * pricee);
                // The stored price is read as tax-inclusive and tvaRate as a fraction. With
                // quantity 10, price 118 and rate 0.18, tot is 1180, htv is 1180 / 1.18 = 1000 and
                // tva is 180.
                double tot = qtyStart * pricee;
                System.out.println(tot);
                // total is tax-inclusive: split out the tax part
                double htv = tot / (1 + tvaRate);
                double tva = htv * tvaRate;
                // Only the tax part and the tax-inclusive total reach the Lot; the net amount htv
                // is not passed on.
                Lot k = new Lot("" + code, name2, id_LotS, dateExp, "" + qtyStart, "" + pricee, "" + tva,
                        "" + (qtyStart * pricee), "", "", "");
                l.add(k);
            }

        } catch (SQLException ex) {
            insertError("GET LOT PRINT BL", "" + ex);
        }
        return l;

    }

    /**
     * True as soon as one lot matches depot, expiry date, lot id and lot code. No match, or any
     * failure, gives false. Each field is turned into a string with "" +, so a null field is
     * compared as the text "null".
     */
    public boolean lotExiste(Lot giveQte) {

        try {
            String sql = "select  * from APP.LOT  where  DEPOT=?  "
                    + "and date_exp=? and ID_LOTS=? and CODE_LOT=? ";
            System.out.println("************" + sql);

            try (PreparedStatement ps = conn.prepareStatement(sql)) {
                ps.setString(1, "" + giveQte.DEPOT);
                ps.setString(2, "" + giveQte.DATE_EXP);
                ps.setString(3, "" + giveQte.ID_LOTS);
                ps.setString(4, "" + giveQte.CODE_LOT);
                outResult = ps.executeQuery();

                if (outResult.next()) {

                   return true;
                }
            }

        } catch (Throwable e) {
            insertError("" + e, "getQuantite");
        }
        System.out.println("nayibuzeeeee " + giveQte.ID_LOTS);

        return false;

    }

}
