/*
 * Runs SQL against a Statement and Connection that the caller supplies, reads each returned row by
 * column name into the invoice, line, refund, proforma, client, Frss or product classes from
 * caisse.Import, and returns only each object's string form. Every reading method catches
 * SQLException, prints it, and returns whatever rows were mapped before the failure, so an empty
 * list can mean either no rows or an error. All queries share the stat and result fields. The
 * backup methods record one run in BCP.BACKUP: bikaMuriBackup inserts the row with a start time,
 * and updateMuriBackup later finds the highest ID and fills in the end time and copy count.
 */
package caisse.backup;

import caisse.Import.Client;
import caisse.Import.Frss;
import caisse.Import.Invoice;
import caisse.Import.List;
import caisse.Import.Product;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

public class DBHelper {

    Connection conn;
    Statement stat;
    /**
     * Shared by every method and replaced by each query. A JDBC Statement closes its previous
     * ResultSet when it executes again, so two methods of one instance must not run at the same
     * time.
     */
    ResultSet result;

    /**
     * Package-private, so only classes in caisse.backup create it. The caller keeps ownership of
     * both objects and must leave them open. Queries go through stat, and only updateMuriBackup
     * uses conn.
     */
    DBHelper(Statement stat, Connection conn) {
        this.stat = stat;
        this.conn = conn;
    }

    /////////////////INVOICE TABLE  ///////////////////////
    public LinkedList<String> zanaInvoices(String query) {
        // The query is run exactly as given, so its select list must contain every column named
        // below. A missing column makes the getter throw, which ends the loop and keeps the rows
        // already added.
        LinkedList<String> invoices = new LinkedList<>();
        Invoice inv;
        try {
            System.out.println(query);
            result = stat.executeQuery(query);
            int idInvoice;
            while (result.next()) {

                // The invoice id is read by position, so the query must put that column first;
                // every other value is looked up by name.
                idInvoice = result.getInt(1);

                inv = new Invoice(idInvoice, result.getString("NUM_CLIENT"), result.getString("DATE"), result.getDouble("TOTAL"),
                        result.getString("EMPLOYE"), result.getString("HEURE"), result.getDouble("TVA"),
                        result.getInt("DOCUMENT"), result.getString("SCANNED"), result.getString("MODE"), result.getString("STATUS"),
                        result.getString("SERVED"), result.getString("RETOUR"), result.getString("NUM_FACT"),
                        result.getString("REFERENCE"), result.getString("COMPTABILISE"), result.getString("IMPRIME"),
                        result.getString("NUM_AFFILIATION"), result.getString("TARIF"), result.getDouble("DEVISE_INVOICE"),
                        result.getString("MONAIE_INVOICE"),
                        result.getInt("REDUCTION"),
                        result.getString("EMPLOYE_SERVEUR"), result.getString("PROFIT_CENTER"),
                        result.getDouble("TOTAL_A"), result.getDouble("TOTAL_B"), result.getDouble("TOTAL_C"), result.getDouble("TOTAL_D"),
                        result.getDouble("TAXE_A"), result.getDouble("TAXE_B"), result.getDouble("TAXE_C"), result.getDouble("TAXE_D"),
                        result.getDouble("CASH"), result.getDouble("CREDIT"), result.getString("HEURE_COPY"),
                        result.getString("EXTERNAL_DATA"), result.getString("COPY_DATA"), result.getString("MRC"), result.getString("TIN"),
                        result.getString("KEY_INVOICE"), result.getString("NAME_CLIENT"), result.getString("EXPORT"));

                // Only the text from toStringInvoice is kept, and the Invoice object is dropped
                // after each row.
                invoices.add(inv.toStringInvoice());

            }
        } catch (SQLException e) {
            System.err.println("Failed to get invoice " + e);

        }
        return invoices;

    }

    public LinkedList<String> zanaListInvoice(String query) {
        // Maps invoice line rows into List objects, starting from ID_INVOICE, CODE_UNI and NUM_LOT
        // and ending with WAREHOUSE.
        LinkedList<String> list = new LinkedList<String>();
        List ls;
        try {

            result = stat.executeQuery(query);
            // The query is printed only after it executes, so a query that fails is never echoed;
            // only the error message appears.
            System.out.println(query);
            while (result.next()) {

                ls = new List(result.getInt("ID_INVOICE"), result.getString("CODE_UNI"),
                        result.getString("NUM_LOT"), result.getInt("QUANTITE"), result.getDouble("PRICE"),
                        result.getDouble("PRIX_REVIENT"), result.getString("SCANNED"), result.getString("DATE_EXP"),
                        result.getString("BON_LIVRAISON"), result.getInt("QTE_RETOURNE"), result.getString("KEY_INVOICE"),
                        result.getInt("LIST_ID_PRODUCT"), result.getDouble("TVA"), result.getDouble("ORIGINAL_PRICE"),
                        result.getString("WAREHOUSE")
                );

                list.add(ls.toStringList());

            }
        } catch (SQLException ex) {
            System.err.println("Error getting list " + ex);
        }
        return list;
    }

    //////////////////////REFUND TABLE///////////////////////////
    public LinkedList<String> zanaRefunds(String query) {
        // Refund headers reuse the Invoice class through a different constructor. It takes
        // ID_REFUND first and ID_INVOICE second, and toStringRefund then builds the text.
        LinkedList<String> refunds = new LinkedList<String>();
        Invoice ref;
        try {
            System.out.println(query);
            result = stat.executeQuery(query);
            while (result.next()) {

                ref = new Invoice(result.getInt("ID_REFUND"), result.getInt("ID_INVOICE"), result.getString("HEURE"), result.getString("DATE"), result.getString("NUM_CLIENT"),
                        result.getString("EMPLOYE"), result.getString("EXTERNAL_DATA"), result.getString("COPY_DATA"),
                        result.getDouble("TOTAL_A"), result.getDouble("TOTAL_B"), result.getDouble("TOTAL_C"), result.getDouble("TOTAL_D"),
                        result.getDouble("TAXE_A"), result.getDouble("TAXE_B"), result.getDouble("TAXE_C"), result.getDouble("TAXE_D"),
                        result.getDouble("TOTAL"), result.getDouble("TVA"), result.getString("KEY_INVOICE"), result.getString("MRC"), result.getString("TIN"),
                        result.getDouble("CASH"), result.getDouble("CREDIT"), result.getString("HEURE_COPY"), result.getString("REFERENCE"),
                        result.getString("NUM_AFFILIATION"), result.getString("NUM_FACT"), result.getDouble("DEVISE_INVOICE"),
                        result.getString("MONAIE_INVOICE"), result.getString("NAME_CLIENT"), result.getString("COMPTABILISE"),
                        result.getInt("DOCUMENT"), result.getString("EXPORT"), result.getString("MODE")
                );

                refunds.add(ref.toStringRefund());
            }
        } catch (SQLException e) {
            System.err.println("Failed to get refunds " + e);
        }
        return refunds;
    }

    public LinkedList<String> zanaListRefund(String query) {
        // Refund lines are List objects that carry ID_REFUND before ID_INVOICE and also read
        // NAME_PRODUCT, a column the invoice line mapping does not use.
        LinkedList<String> refundList = new LinkedList<String>();
        List ls;
        try {

            result = stat.executeQuery(query);
            System.out.println(query);
            while (result.next()) {

                ls = new List(result.getInt("ID_REFUND"),
                        result.getInt("ID_INVOICE"),
                        result.getString("CODE_UNI"),
                        result.getString("NUM_LOT"),
                        result.getInt("QUANTITE"),
                        result.getDouble("PRICE"),
                        result.getDouble("PRIX_REVIENT"),
                        result.getString("KEY_INVOICE"),
                        result.getInt("LIST_ID_PRODUCT"),
                        result.getDouble("TVA"),
                        result.getString("NAME_PRODUCT"),
                        result.getDouble("ORIGINAL_PRICE"),
                        result.getString("DATE_EXP"),
                        result.getString("BON_LIVRAISON"),
                        result.getString("WAREHOUSE"));

                // Each refund line is kept as the text from toStringRefundList, in the order the
                // query returns rows.
                refundList.add(ls.toStringRefundList());

            }
        } catch (SQLException ex) {
            System.err.println("Error getting refund list " + ex);
        }
        return refundList;
    }

    //////////////////////////PROFORMA//////////////////////////////////
    public LinkedList<String> zanaProforma(String query) {
        // Proforma headers map onto Invoice using ID_PROFORMA and NOM_CLIENT. REDUCTION is read as
        // a double here, while zanaInvoices reads it with getInt, so the two queries may store the
        // column differently without breaking either mapping.
        LinkedList<String> proforma = new LinkedList<String>();
        Invoice prof;
        try {
            System.out.println(query);
            result = stat.executeQuery(query);
            while (result.next()) {

                prof = new Invoice(result.getInt("ID_PROFORMA"), result.getString("NUM_CLIENT"), result.getString("NOM_CLIENT"), result.getString("DATE"),
                        result.getDouble("TOTAL"), result.getString("EMPLOYE"), result.getString("HEURE"), result.getDouble("TVA"),
                        result.getDouble("REDUCTION"), result.getString("KEY_INVOICE"),
                        result.getString("REFERENCE"), result.getString("EXTERNAL_DATA"), result.getString("COPY_DATA"), result.getDouble("TOTAL_A"),
                        result.getDouble("TOTAL_B"), result.getDouble("TOTAL_C"), result.getDouble("TOTAL_D"),
                        result.getDouble("TAXE_A"), result.getDouble("TAXE_B"), result.getDouble("TAXE_C"), result.getDouble("TAXE_D"),
                        result.getString("MRC"), result.getString("TIN"), result.getString("TARIF"), result.getDouble("CASH"),
                        result.getDouble("CREDIT"), result.getString("NUM_FACT"), result.getString("NUM_AFFILIATION"), result.getDouble("DEVISE_INVOICE"),
                        result.getString("MONAIE_INVOICE"),
                        result.getString("STATUS"), result.getString("PROFIT_CENTER"),
                        result.getString("EMPLOYE_SERVEUR"), result.getString("WAREHOUSE"), result.getString("MODE"), result.getInt("DOCUMENT"));
                proforma.add(prof.toStringProforma());
            }
        } catch (SQLException e) {
            System.err.println("Failed to get PROFORMA " + e);
        }
        return proforma;
    }

    public LinkedList<String> zanaListProforma(String query) {
        // Proforma lines use their own column set: CODE_PROFO, LOT and EXP instead of CODE_UNI,
        // NUM_LOT and DATE_EXP, plus the requested and purchased quantities with their times.
        LinkedList<String> proformaList = new LinkedList<String>();
        List lsRefund;
        try {
            result = stat.executeQuery(query);
            System.out.println(query);
            while (result.next()) {

                lsRefund = new List(result.getInt("ID_PROFORMA"),
                        result.getString("HEURE_DDE"),
                        result.getInt("QTE_DDE"),
                        result.getInt("QTE_STOCK_DDE"),
                        result.getString("HEURE_ACHAT"),
                        result.getInt("QTE_ACHAT"),
                        result.getInt("QTE_STOCK_ACHAT"),
                        result.getString("CODE_PROFO"),
                        result.getString("LOT"),
                        result.getString("EXP"),
                        result.getString("KEY_INVOICE"),
                        result.getDouble("PRICE"),
                        result.getDouble("TVA"),
                        result.getDouble("ORIGINAL_PRICE"),
                        result.getString("WAREHOUSE")
                );

                proformaList.add(lsRefund.toStringProformatList());

            }
        } catch (SQLException ex) {
            System.err.println("Error getting proforma list " + ex);
        }
        return proformaList;
    }

    ///////////////////////CLIENTS//////////////////////////////
    public LinkedList<String> zanaListClients(String query) {
        // Client rows read DATE_EXP with getInt, so that column must hold a value that converts to
        // an integer; otherwise the row throws and the list stops there.
        LinkedList<String> clients = new LinkedList<String>();
        Client client;
        try {

            result = stat.executeQuery(query);
            System.out.println(query);
            while (result.next()) {

                client = new Client(result.getString("NUM_AFFILIATION"), result.getString("NOM_CLIENT"),
                        result.getString("PRENOM_CLIENT"), result.getInt("PERCENTAGE"), result.getInt("DATE_EXP"),
                        result.getString("ASSURANCE"), result.getString("EMPLOYEUR"), result.getString("SECTEUR"),
                        result.getString("VISA"), result.getString("CODE"), result.getInt("REDUCTION"),
                        result.getString("STATUS"), result.getString("TAX_NUMBER"), result.getString("CREATED"),
                        result.getString("EMAIL"), result.getString("TEL"), result.getDouble("LIMITE_CREDIT"),
                        result.getString("AGE"), result.getString("SEXE"), result.getString("LIEN"),
                        result.getString("BENEFICIAIRE"), result.getString("DATE_NAISSANCE"),
                        result.getString("LANGUE"), result.getString("PROFESSION"), result.getString("MOTIF_VOYAGE"),
                        result.getString("NATIONALITE"), result.getString("DATE_LIVRAISON_ID"),
                        result.getString("LIEU_NAISSANCE"), result.getString("PREFERENCE"), result.getString("TITRE"),
                        result.getString("ETA"), result.getString("CREDIT_CARD"), result.getString("DEVISE_SALE"),
                        result.getInt("DELAIS_LIMIT")
                );

                clients.add(client.toStringClient());

            }
        } catch (SQLException ex) {
            System.err.println("Error getting clients " + ex);
        }
        return clients;
    }

    public LinkedList<String> zanaListFRSS(String query) {
        // Frss rows share the identity columns of clients (NUM_AFFILIATION, NOM_CLIENT,
        // PRENOM_CLIENT and the others up to CODE), then add currency, address, delay, transport
        // and bank columns.
        LinkedList<String> frsss = new LinkedList<String>();
        Frss frss;
        try {

            result = stat.executeQuery(query);
            System.out.println(query);
            while (result.next()) {

                frss = new Frss(result.getString("NUM_AFFILIATION"), result.getString("NOM_CLIENT"),
                        result.getString("PRENOM_CLIENT"), result.getInt("PERCENTAGE"), result.getInt("DATE_EXP"),
                        result.getString("ASSURANCE"), result.getString("EMPLOYEUR"), result.getString("SECTEUR"),
                        result.getString("VISA"), result.getString("CODE"), result.getString("DEVISE"),
                        result.getString("ADRESSELN2"), result.getString("ADRESSELN3"),
                        result.getInt("DELAIS_LIVRAISON"), result.getDouble("CMD_MIN"), result.getInt("DLAVION"),
                        result.getInt("DLBATEAU"), result.getInt("DLCAMION"), result.getString("STATUS_FRSS"),
                        result.getString("COORDONNEES_BANCAIRE"), result.getString("INCOTERMES"),
                        result.getString("TRANSITAIRE"), result.getString("MODE_TRANSPORT"),
                        result.getString("FROM_DESTINATION")
                );

                frsss.add(frss.toStringFrss());

            }
        } catch (SQLException ex) {
            System.err.println("Error getting frsss " + ex);
        }
        return frsss;
    }

    /////////////////////////PRODUCTS///////////////////
    public LinkedList<String> zanaProducts(String query) {
        // Product rows are mapped by name from ID_PRODUCT through TAX_CODE, and each is kept as
        // its toStringProduct text.
        LinkedList<String> products = new LinkedList<String>();
        Product product;
        try {

            result = stat.executeQuery(query);
            System.out.println(query);
            while (result.next()) {

                product = new Product(result.getInt("ID_PRODUCT"), result.getString("NAME_PRODUCT"),
                        result.getString("CODE"), result.getDouble("TVA"), result.getString("OBSERVATION"),
                        result.getString("CODE_BAR"), result.getDouble("PRIX_REVIENT"), result.getDouble("COEF"),
                        result.getString("FAMILLE"), result.getInt("MAXIMUM"), result.getString("CODE_FRSS"),
                        result.getString("DESIGNATION_FRSS"),
                        result.getInt("CONDITIONNEMENT"), result.getString("FRSS_PRINCIPALE"),
                        result.getDouble("CONTIENT"), result.getString("CORRESPONDANCE"), result.getInt("QTECMD"),
                        result.getDouble("POIDS"),
                        result.getDouble("LONGEUR"), result.getDouble("LARGEUR"), result.getDouble("HAUTEUR"),
                        result.getString("RENVERSIBLE"), result.getString("GENRE"), result.getString("STATUS"),
                        result.getString("CASSABLE"), result.getInt("DROIT"), result.getDouble("CONDITIONNEMENTD"),
                        result.getString("CHANGED"), result.getString("CREATED"), result.getString("CODE_FABRICANT"),
                        result.getString("THEURAPETIQUE"), result.getString("LOCATION"), result.getDouble("SECURE_STOCK"),
                        result.getString("DEPOT_PRINCIPALE"), result.getString("SUIVIE_STOCK"),
                        result.getString("CODE_BUP"), result.getInt("COND_BUP"),
                        result.getInt("HUMAN"), result.getString("CATEGORIE_TARIFAIRE"),
                        result.getInt("DELAIS_LIVRAISON"), result.getInt("FREQUENCE_CMD"),
                        result.getString("CODE_COMPOSANT"), result.getInt("QTE_COMPOSANT"),
                        result.getString("CMD_AVION_GROS"),
                        result.getString("CMD_AVION_CASH"), result.getString("CMD_AVION_FRANCHISE"),
                        result.getString("MODE_TRANSPORT"), result.getString("PROF_LOT"),
                        result.getString("CODE_CLASSEMENT"), result.getString("ITEMS_CLASS"),
                        result.getString("TAX_CODE")
                );

                products.add(product.toStringProduct());

            }
        } catch (SQLException ex) {
            System.err.println("Error getting products " + ex);
        }
        return products;
    }

    /**
     * Prepares the statement on the connection of the Statement passed in, not on the conn field.
     * START_AT is filled by the database clock through CURRENT TIMESTAMP, so only type, machine
     * and path are bound.
     */
    public void bikaMuriBackup(Kwizigama kwizigama, Statement stat) {
        String sql = "insert into BCP.BACKUP (TYPE, MACHINE,PATH, START_AT) VALUES "
                + "(?,?,?, CURRENT TIMESTAMP)";
        PreparedStatement ps;
        try {
            System.out.println(sql);
            // bound parameters so quotes in the path or machine name cannot break the statement
            ps = stat.getConnection().prepareStatement(sql);
            // String.valueOf turns each Kwizigama field into text whatever its declared type.
            ps.setString(1, String.valueOf(kwizigama.ubwoko));
            ps.setString(2, String.valueOf(kwizigama.machine));
            ps.setString(3, String.valueOf(kwizigama.path));
            ps.executeUpdate();
            System.out.println("backup inserted muri table");
        } catch (SQLException ex) {
            System.err.println("Kubika byanze muri backup " + ex);
        }
    }

    public void updateMuriBackup(int umubareWaFiles) {
        // The row to update is found as MAX(ID), so this must run after bikaMuriBackup and assumes
        // no other row was inserted in between. Example: with IDs 1 to 7 present, the insert adds
        // 8, getId returns 8, and row 8 gets END_AT and NO_COPY.
        int ahoTwapdatinga = getId("ID", "BACKUP");
        System.out.println("BACKUP: id irimo ni " + ahoTwapdatinga);
        PreparedStatement ps;
        // Both values are ints concatenated into the SQL text, so they need no quoting.
        String query = "UPDATE BCP.BACKUP set END_AT = CURRENT TIMESTAMP , NO_COPY =" + umubareWaFiles + " where ID = " + ahoTwapdatinga + " ";
        try {
            System.out.println(query);
            ps = conn.prepareStatement(query);
            ps.executeUpdate();
            System.out.println("updated backup table");
        } catch (SQLException ex) {
            System.err.println("error muri update backup " + ex);
        }

    }

    /**
     * Builds SELECT MAX(col) FROM BCP.table by concatenating its arguments, so both must be plain
     * identifiers. The starting value of 1 is returned only when the query fails. On an empty
     * table MAX yields a single NULL, which getInt turns into 0.
     */
    public int getId(String colName, String tableName) {
        int id = 1;
        String sql = "SELECT MAX(" + colName + ")" + " FROM BCP." + tableName;

        try {

            // Reuses the shared stat and result, which closes any ResultSet another method was
            // still reading.
            result = stat.executeQuery(sql);

            // An aggregate without GROUP BY returns exactly one row, so the loop body runs once
            // and keeps that value.
            while (result.next()) {

                id = result.getInt(1);

            }

        } catch (SQLException ex) {
            System.err.println("Error getting last id muri backup " + ex);
        }

        return id;
    }
}
