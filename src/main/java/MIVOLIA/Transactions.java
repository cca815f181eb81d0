/*
 * Sends rows from local APP tables to a remote service and writes the returned statuses back into
 * those tables. getTransation and getTransationInPeriod build a SELECT over rows not yet marked
 * done and hand it to Rehusle to produce the payload. Both return NOT DATA FOUND when that payload
 * is empty. push_reports drives one run through pushZenvenix.bandwa: REFUND rows, then a stock
 * snapshot, then BON_LIVRAISON rows, feeding replies into update methods that set MIVOLIA_STATUS
 * per returned id. getString reads RUN-family settings from APP.VARIABLES, and mivolia_reporting
 * picks the flow by currency code.
 */
package MIVOLIA;

import HTTP_URL.Igicu;

import ZENVENIX.pushZenvenix;

import SYNC_LIVE.Push_Inventory;
import SYNC_LIVE.Rehusle;

import java.awt.HeadlessException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Transactions {

    /**
     * Selects rows of APP.<table> still marked MIVOLIA_STATUS = 'NO', capped by counter; 1000
     * appends FETCH FIRST 1000 ROWS ONLY. LIV_INVOICE and BON_LIVRAISON use their own Rehusle
     * builders, and any other table goes through getTransactionToSend with the currency. table is
     * placed into the SQL as given, so it must name an existing APP table.
     */
    public static String getTransation(int counter, String table, String pack, Statement statement, Statement statement2, Statement stat3, Statement stat4, String idClient) {
        String igisubizo = "";
        String conditionRange = " FETCH FIRST " + counter + " ROWS ONLY";

        String id_client = idClient;
        String devise = getString("CURRENCY", statement);
        String FIELD_CLIENT = "MARKET";
        String PACKAGE = pack;
        String TABLE = table;

        String sql = "select * from APP." + table + " WHERE MIVOLIA_STATUS = 'NO' " + conditionRange;

        if (table.equals("LIV_INVOICE")) {
            igisubizo = Rehusle.getDeliveries(statement, statement2, stat3, TABLE, id_client, FIELD_CLIENT, sql);
        } else if (table.equals("BON_LIVRAISON")) {
            igisubizo = Rehusle.getBonLivraison(statement, statement2, stat3, TABLE, id_client, FIELD_CLIENT, sql);
        } else {
            igisubizo = Rehusle.getTransactionToSend(TABLE, statement, statement2, stat3, stat4, id_client, FIELD_CLIENT, PACKAGE, sql, devise);
        }

        // An empty payload is reported as the literal NOT DATA FOUND, which push_reports checks
        // before sending REFUND rows.
        if (!igisubizo.isEmpty()) {
            return igisubizo;

        } else {
            igisubizo = "NOT DATA FOUND";

            return igisubizo;
        }
    }

    /**
     * Builds the payload like getTransation, but for one day and with no row cap. It always goes
     * through getTransactionToSend, even for LIV_INVOICE or BON_LIVRAISON.
     */
    public static String getTransationInPeriod(String laDate, String table, String pack, Statement statement, Statement stat2, Statement stat3, Statement stat4, String idClient) {
        String igisubizo = "";

        String id_client = idClient;
        String devise = getString("CURRENCY", statement);
        String FIELD_CLIENT = "MARKET";
        String PACKAGE = pack;
        String TABLE = table;

        // For a day D the filter keeps heure strictly above D 00:00:00 and strictly below D
        // 23:59:00.
        String range2 = " and heure > '" + escapeSql(laDate) + " 00:00:00' and heure" + "<'" + escapeSql(laDate) + " 23:59:00' ";
        // Any status other than SUCCESS is picked up, so rows that failed earlier are sent again;
        // the ordering needs an ID_<table> column.
        String sql = "select * from APP." + table + " WHERE MIVOLIA_STATUS != 'SUCCESS' " + range2 + " order by ID_" + table;

        igisubizo = Rehusle.getTransactionToSend(TABLE, statement, stat2, stat3, stat4, id_client, FIELD_CLIENT, PACKAGE, sql, devise);

        if (!igisubizo.isEmpty()) {
            return igisubizo;

        } else {
            igisubizo = "NOT DATA FOUND";

            return igisubizo;
        }
    }

    /**
     * Each stage uses its own command name and passes user and pwd. Each getTransation call here
     * fetches at most 1000 rows, so a larger backlog needs further runs.
     */
    public static void push_reports(String nom, Statement stat, Statement stat2, Statement stat3, String pack, Connection conn, String idClient, String user, String pwd) {
        try {

            String id_client = idClient;
            getString("ID_COMPANY_BRANCH", stat);

            String global = "<GLOBAL_ACCOUNT>" + nom + "</GLOBAL_ACCOUNT>";
            Statement stat4 = conn.createStatement();
            String PACKAGE = pack;
            int fetch = 1000;
            String TABLE = "REFUND";
            System.out.println("-------------------------------------------------------------------------------------" + TABLE);
            String toSend = Transactions.getTransation(fetch, TABLE, PACKAGE, stat, stat2, stat3, stat4, id_client);
            int count = 0;
            String resp2 = "SUCCESS";
            System.out.println("toSend: " + toSend);
            // REFUND rows are sent only when a real payload came back, not the NOT DATA FOUND
            // marker, and the reply is applied only if it contains a closing RESPONSE tag.
            if (!toSend.isEmpty() && !toSend.equals("NOT DATA FOUND") && resp2.contains("SUCCESS")) {
                try {

                    String xmlResponse = pushZenvenix.bandwa(0, "2ND_GEN_SEND_TRANSACTIONS", idClient, toSend, "", 0, "", true, user, pwd);
                    System.out.println(">>>>>>>>push_reports11 : " + xmlResponse);
                    if (xmlResponse.contains("</RESPONSE>")) {
                        Transactions.updateResponse(xmlResponse, stat, TABLE, idClient);
                        System.out.println(count + " response..." + "\n" + resp2);
                    }
                } catch (HeadlessException w) {

                    System.out.println("Exception... " + w);
                }
            }

            System.out.println("+++++++++++++++++++PUSHING STOCK");
            // The stock snapshot is sent on every run after a GLOBAL_ACCOUNT element holding nom;
            // mivolia_reporting passes nom as an empty string.
            Push_Inventory inventory = Rehusle.getStockLive(stat, id_client, PACKAGE, stat2, stat3);
            String xmlResponse = pushZenvenix.bandwa(0, "INSERT_STOCK_STORE_NEW", idClient, global + inventory.buildXml(), "", 0, "", true, user, pwd);
            System.out.println("PUSHING STOCK..." + xmlResponse);
            System.out.println("+++++++++++++++++++DELIVERIES");

            System.out.println("+++++++++++++++++++PURCHASES");
            TABLE = "BON_LIVRAISON";
            toSend = Transactions.getTransation(fetch, TABLE, PACKAGE, stat, stat2, stat3, stat4, id_client);
            count = 0;
            resp2 = "SUCCESS";
            System.out.println(toSend);
            if (!toSend.isEmpty() && resp2.contains("SUCCESS")) {
                try {
                    xmlResponse = pushZenvenix.bandwa(0, "PUSH_TRANSACTION_STORE_NEW", idClient, toSend, "", 0, "", true, user, pwd);
                    System.out.println(">>>>>>>>>> PURCHASE : " + xmlResponse);
                    // The reply is applied under BON_LIVRAISON, so updateDeliveryResponse matches
                    // rows by ID_BON_LIVRAISON.
                    Transactions.updateDeliveryResponse(xmlResponse, stat, TABLE);
                    System.out.println(count + " response..." + "\n" + resp2);
                } catch (HeadlessException w) {

                    System.out.println("Exception... " + w);
                }
            }

        } catch (Exception e) {
            System.err.println("error : " + e);
        }
    }

    // Doubles single quotes so a value can sit inside an SQL string literal.
    private static String escapeSql(String value) {
        // String.valueOf turns a null value into the text null, so a missing status is stored as
        // that word rather than SQL NULL.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Splits the reply on lowercase </response> and handles each piece that holds an <ID_INVOICE>.
     * It maps that id through Rehusle.getGeneralCounterICURISTE, then writes STATUS into the main
     * table and its item table: LIST, or REFUND_LIST for REFUND. A piece is written only when its
     * ID_CLIENT equals idClient. The first SQLException returns false, keeping earlier updates and
     * leaving later pieces untouched, and a non-numeric ID_INVOICE throws NumberFormatException.
     */
    public static boolean updateResponse(String response, Statement state, String table, String idClient) {

        String[] res = response.split("</response>");

        for (int i = 0; i < res.length; i++) {
            String re = res[i];
            if (re != null && re.contains("<ID_INVOICE>")) {

                String trans_status = (Igicu.getTagValue("STATUS", re));
                String MSG = (Igicu.getTagValue("MSG", re));
                String ID_CLIENT = (Igicu.getTagValue("ID_CLIENT", re));
                int trans_id2 = Integer.parseInt(Igicu.getTagValue("ID_INVOICE", re));
                int ID_trans = Rehusle.getGeneralCounterICURISTE(trans_id2, table, state);
                String qry
                        = "UPDATE APP." + table + " SET MIVOLIA_STATUS = '" + escapeSql(trans_status) + "' WHERE ID_" + table + " = " + ID_trans;

                String tableList = "LIST";
                if (table.equals("REFUND")) {
                    tableList = "REFUND_LIST";
                }
                // qry is already built from the plain status, so only the item table gets the
                // message. With STATUS OK and a 30-character MSG, the item table stores OK plus
                // the first 20 message characters; a MSG of 21 characters or fewer adds nothing.
                if (MSG != null && MSG.length() > 21) {
                    trans_status += MSG.substring(0, 20);
                }
                String qryList
                        = "UPDATE APP." + tableList + " SET MIVOLIA_STATUS = '" + escapeSql(trans_status) + "' WHERE ID_" + table + " = " + ID_trans;

                try {
                    if (idClient != null && idClient.equals(ID_CLIENT)) {
                        System.out.println(" main done " + qry);
                        state.execute(qry);
                        System.out.println(" list done " + qryList);

                        state.execute(qryList);
                    }
                } catch (SQLException e) {
                    System.err.println(e + " error " + qry);
                    return false;
                }

            }
        }

        return true;
    }

    /**
     * Splits the reply on </TRANSACTION> and writes separate messages to the main and item tables.
     * Each message over 21 characters is cut to its first 20. No client id is compared, so every
     * piece with an <ID_INVOICE> is written.
     */
    public static boolean updateInvoiceResponse(String response, Statement state, String table, String idClient) {

        String[] res = response.split("</TRANSACTION>");

        for (int i = 0; i < res.length; i++) {
            String re = res[i];
            if (re != null && re.contains("<ID_INVOICE>")) {

                String trans_status = (Igicu.getTagValue("RESULT_INVOICE_MESSAGE", re));
                String transListStatus = (Igicu.getTagValue("RESULT_INVOICE_LIST_MESSAGE", re));
                int trans_id2 = Integer.parseInt(Igicu.getTagValue("ID_INVOICE", re));
                if (trans_status != null && trans_status.length() > 21) {
                    trans_status = trans_status.substring(0, 20);
                }
                int ID_trans = Rehusle.getGeneralCounterICURISTE(trans_id2, table, state);
                String qry
                        = "UPDATE APP." + table + " SET MIVOLIA_STATUS = '" + escapeSql(trans_status) + "' WHERE ID_" + table + " = " + ID_trans;

                String tableList = "LIST";
                if (table.equals("REFUND")) {
                    tableList = "REFUND_LIST";
                }
                if (transListStatus != null && transListStatus.length() > 21) {
                    transListStatus = transListStatus.substring(0, 20);
                }
                String qryList
                        = "UPDATE APP." + tableList + " SET MIVOLIA_STATUS = '" + escapeSql(transListStatus) + "' WHERE ID_" + table + " = " + ID_trans;

                try {

                    System.out.println(" main done " + qry);
                    state.execute(qry);
                    System.out.println(" list done " + qryList);

                    state.execute(qryList);

                } catch (SQLException e) {
                    System.err.println(e + " error " + qry);
                    return false;
                }

            }
        }

        return true;
    }

    /**
     * Writes one status per </TRANSACTION> piece, using the LIST message when the table name
     * contains LIST. Rows are matched by LIV_ID_INVOICE, or by ID_BON_LIVRAISON for BON_LIVRAISON.
     * No tag check filters pieces, so each must carry a numeric LIV_ID_INVOICE or parseInt throws
     * NumberFormatException.
     */
    public static boolean updateDeliveryResponse(String response, Statement state, String table) {
        String re = null;
        int trans_id = -1;
        String[] res = response.split("</TRANSACTION>");
        for (String re2 : res) {
            re = re2;
            String trans_status = (Igicu.getTagValue("RESULT_LIV_INVOICE_MESSAGE", re));
            String trans_list_status = (Igicu.getTagValue("RESULT_LIV_INVOICE_LIST_MESSAGE", re));
            trans_id = Integer.parseInt(Igicu.getTagValue("LIV_ID_INVOICE", re));
            Igicu.getTagValue("TOKE", re);
            if (table.contains("LIST")) {
                trans_status = trans_list_status;
            }

            String col = "LIV_ID_INVOICE";
            if (table.equals("BON_LIVRAISON")) {

                col = "ID_BON_LIVRAISON";
            }
            String qry = "UPDATE APP." + table + " SET MIVOLIA_STATUS = '" + escapeSql(trans_status) + "' WHERE " + col + " = " + trans_id;

            try {
                state.execute(qry);
            } catch (SQLException e) {
                System.err.println(e + " error " + qry);
                return false;
            }
        }

        return true;
    }

    /**
     * where is appended right after the table name, so it must start with a space, as in " WHERE
     * ...". A failed query returns 0, and so does an empty table, because MAX is SQL NULL there
     * and getInt reads it as 0.
     */
    public static Integer getMaxInvoice(String table, Statement stat, String where) {

        System.out.println("select  max(id_" + table + ") from APP." + table + where);
        int par = 0;
        try {
            ResultSet outResult = stat.executeQuery("select  max(id_" + table + ") from APP." + table + where);

            if (outResult.next()) {
                System.out.println(">>" + outResult.getInt(1));
                return outResult.getInt(1);

            }

        } catch (SQLException e) {
            System.err.println("meneka...sasa........" + e);
        }
        return par;
    }

    /**
     * Works like getMaxInvoice but with MIN: the same space-prefixed where and the same 0 result
     * for failures and empty tables.
     */
    public static Integer getMinInvoice(String table, Statement stat, String where) {

        System.out.println("select  min(id_" + table + ") from APP." + table + where);
        int par = 0;
        try {
            ResultSet outResult = stat.executeQuery("select  min(id_" + table + ") from APP." + table + where);

            if (outResult.next()) {
                System.out.println(">>" + outResult.getInt(1));
                return outResult.getInt(1);

            }

        } catch (SQLException e) {
            System.err.println("meneka...sasa........" + e);
        }
        return par;
    }

    /**
     * Looks up a RUN-family setting named s2 followed by MAIN, so CURRENCY becomes CURRENCYMAIN.
     * It returns the fourth column of the first matching row, and an empty string when no row
     * matches or an SQLException occurs.
     */
    public static String getString(String s2, Statement stat) {
        String famille = "RUN";
        String nom = s2 + "MAIN";

        System.out.println("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + nom + "'  and APP.variables.famille_variable= '" + famille + "' ");
        try {
            ResultSet outResult = stat.executeQuery("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + nom + "'  and APP.variables.famille_variable= '" + famille + "' ");

            if (outResult.next()) {
                return outResult.getString(4);
            }

        } catch (SQLException e) {
            System.err.println("meneka..........." + e);

        }
        return "";
    }

    /**
     * RWF runs ZD_CHECKSUM.ZRData and GHS runs ZRDataGhana; both then run checkZd with a
     * PUSH_MIVOLIA task and push_reports with package ERP. BIF and any other code do nothing, and
     * a null devise makes equals throw.
     */
    public static void mivolia_reporting(Connection conn, String idClient, Statement stat, Statement statDraft, Statement statLangue,
            Statement statGeneral, String devise, String ishyigaPck, String user, String pwd) {
        if (devise.equals("RWF")) {
            System.out.println(">> stating ZREPORT REPORTING....");
            ZD_CHECKSUM.ZRData(conn, idClient, ishyigaPck);

            Task task = new Task("PUSH_MIVOLIA");

            System.out.println("----------------------PUSH_MIVOLIA-----------------------------------");
            ZD_CHECKSUM.checkZd(conn, task, "", "alerts@mail.example");

            push_reports("", stat, statDraft, statLangue, "ERP", conn, idClient, user, pwd);
            System.out.println("----------------------PUSH_MIVOLIA CLOSED-----------------------------------");

        } else if (devise.equals("GHS")) {
            System.out.println(">> stating GHANA ZREPORT REPORTING....");
            ZD_CHECKSUM.ZRDataGhana(conn, idClient, ishyigaPck);
            Task task = new Task("PUSH_MIVOLIA");
            System.out.println("----------------------PUSH_VESAL-----------------------------------");

            ZD_CHECKSUM.checkZd(conn, task, "", "alerts@mail.example");

            push_reports("", stat, statDraft, statLangue, "ERP", conn, idClient, user, pwd);
            System.out.println("----------------------PUSH_VESAL CLOSED-----------------------------------");

        } else if (devise.equals("BIF")) {
        }

    }
}
