/*
 * Builds text payloads for an e-commerce feed from Derby tables over plain JDBC statements.
 * GufataUbubiko reads a depot list and a price tariff from APP.VARIABLES through getString, turns
 * the depots into an SQL filter and passes both to getStock, which writes one <LIN> element per
 * lot in stock and ends with </request>. gufataIbicuruzwa matches products between a POS statement
 * and an ERP statement and sends item text through Ecommerce.KoherezaIbicuruzwa in batches. Each
 * method catches Throwable and prints it, so callers get back partial text or an empty string
 * instead of an exception.
 */
package cmd.eecommerce;

import ecommerce.EEItem;
import ecommerce.Ecommerce;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;

public class DbhandlerEcommerce {

    public static String GufataUbubiko(Statement state, Connection conn) {

        System.out.println("NGIYE GUTANGIRA KUZAMURA STOCK");
        String depot = " AND DEPOT='PRINCIPAL' ";
        String getLIVEdepot = getString("GETLIVEDEPOT", state);
        String getLIVEtarif = getString("GETLIVETARIF", state);
        System.out.println(getLIVEtarif + "  2222222222222222222      " + getLIVEdepot);
        // A value such as A#B becomes AND (  DEPOT='A' OR   DEPOT='B' OR  DEPOT='PRINCIPAL' ), and
        // the final PRINCIPAL term closes the last OR. A value without '#', even a single depot
        // name, is ignored and the PRINCIPAL-only filter stays.
        if (getLIVEdepot != null && getLIVEdepot.contains("#")) {
            String[] sp = getLIVEdepot.split("#");
            depot = "AND (";
            for (String sp1 : sp) {
                depot += "  DEPOT='" + sp1 + "' OR ";
            }
            depot += " DEPOT='PRINCIPAL' ) ";
        }

        System.out.println("11111111111111111      " + depot);
        String lot = getStock(state, depot, getLIVEtarif);
        return lot;

    }

    /**
     * depot must be a ready SQL fragment that begins with AND, because it is pasted straight after
     * the tariff condition. Grouping by price and lot code means one lot with two prices gives two
     * lines.
     */
    public static String getStock(Statement state, String depot, String tarif) {

        String lotLine = " ";
        String sql = "select PRIX,CODE_LOT,sum(QTY_LIVE) as total from APP.LOT,APP.PRIX_VENTE WHERE  APP.lot.code_lot=APP.PRIX_VENTE.code"
                + " AND APP.PRIX_VENTE.TARIF='" + tarif + "'  " + depot + "  group by PRIX,CODE_LOT ";
        System.out.println(sql);
        try (ResultSet outResult = state.executeQuery(sql)) {
            while (outResult.next()) {
                // The int cast truncates toward zero at three decimals, so 12.34567 becomes 12345
                // and then 12.345.
                double prixVente = (int)(outResult.getDouble(1) * 1000) / 1000.0;
                String code = outResult.getString(2);
                int qtyLive = outResult.getInt(3);

                // Lots whose summed live quantity is zero or negative are left out.
                if (qtyLive > 0) {
                    String line = "<CODE_ISHYIGA>" + code + "</CODE_ISHYIGA><QUANTITY>" + qtyLive + "</QUANTITY><PRICE>" + prixVente + "</PRICE>";
                    lotLine += "<LIN>" + line + "</LIN>";
                }
            }

        } catch (Throwable ex) {
            System.out.println("IKIBAZO MU NYANDIKO111 +" + ex);
        }

        // The result starts with a space and only closes </request>; no opening tag is added here.
        // On a query error, any lines already built are still returned.
        return lotLine + "</request>";

    }

    /**
     * Writes the same line format as getStock, but over every lot whose code matches an
     * APP.PRODUCT row, with no tariff or depot filter.
     */
    public static String getStockPOS(Statement state) {

        String lotLine = " ";
        String sql = "select PRIX,CODE_LOT,sum(QTY_LIVE) as total from APP.LOT,APP.PRODUCT WHERE  APP.lot.code_lot=APP.PRODUCT.code  group by PRIX,CODE_LOT ";
        System.out.println(sql);
        try {
            ResultSet outResult = state.executeQuery(sql);
            try {
                int i=0;
                while (outResult.next()) {
                    double prixVente = (int)(outResult.getDouble(1) * 1000) / 1000.0;
                    String code = outResult.getString(2);
                    int qtyLive = outResult.getInt(3);

                    if (qtyLive > 0) {
                        String line = "<CODE_ISHYIGA>" + code + "</CODE_ISHYIGA><QUANTITY>" + qtyLive + "</QUANTITY><PRICE>" + prixVente + "</PRICE>";
                        lotLine += "<LIN>" + line + "</LIN>";
                    }
                }
            } catch (Throwable readError) {
                System.err.println("localThrowable2 " + readError);
            }

        } catch (Throwable ex) {
            System.out.println("IKIBAZO MU NYANDIKO111 +" + ex);
        }

        return lotLine + "</request>";

    }

    /**
     * For each POS product, reads the ERP rows whose CODE_BUP equals the POS CODE and builds one
     * EEItem per match, appending its toStringV text to response. A POS product with no ERP match
     * adds nothing.
     */
    public static String gufataIbicuruzwa(Statement statePOS, Statement stateERP, String GLOBAL_ID) {

        LinkedList<EEItem> gufataIbicuruzwa = new LinkedList<EEItem>();
        String sql = "SELECT CODE,NAME_PRODUCT, CODE_BAR FROM APP.PRODUCT ";
        String response = "";
        System.out.println(sql);
        EEItem item;

        try {

            ResultSet outResultPOS = statePOS.executeQuery(sql);
            int index = 0;
            while (outResultPOS.next()) {
                String sqlERP = " SELECT  NAME_PRODUCT ,COND_BUP,TAX_CODE,NAME_PRODUCT,CODE_FABRICANT,CODE_CLASSEMENT  FROM APP.PRODUCT WHERE CODE_BUP='" + outResultPOS.getString("CODE") + "'";
                // Running a new query on stateERP closes its previous result set. The POS rows
                // live on a separate statement, so the outer loop keeps its cursor.
                ResultSet outResultERP = stateERP.executeQuery(sqlERP);
                while (outResultERP.next()) {

                    item = new EEItem(outResultPOS.getString("CODE"), outResultPOS.getString("NAME_PRODUCT"), outResultERP.getString("NAME_PRODUCT"), outResultERP.getString("TAX_CODE"), GLOBAL_ID, outResultPOS.getString("CODE_BAR"),"NA", outResultERP.getString("CODE_FABRICANT"), outResultERP.getString("CODE_CLASSEMENT"), "NA", 1, outResultERP.getInt("COND_BUP"));
                    gufataIbicuruzwa.add(item);
                    response += item.toStringV();
                    index++;
                }

                // send the collected items in batches
                if (index % 1000 == 0) {
                    System.out.println(" "+sqlERP );
                    String GLOBAL_ACCOUNT = "sample.user";
                    String user = "<GLOBAL_ACCOUNT>" + GLOBAL_ACCOUNT + "</GLOBAL_ACCOUNT></header>";

                    Ecommerce.KoherezaIbicuruzwa(user + response + "</request>", "ishyiga2");
                    // Because response is cleared after each send, the returned text holds only
                    // the items added since the last batch.
                    response = "";

                }

            }

        } catch (Throwable localThrowable) {
            System.err.println("IKIBAZO MU NYANDIKO111 " + localThrowable);
        }

        return response + "</request>";

    }

    /**
     * Each OK product becomes nine fields joined by '>>' and ended by '::': code, name, 1, 1, tax
     * code, the fixed account text, CHANGED, PHARMA and bar code. No XML wrapping is added.
     */
    public static String gufataIbicuruzwaPOS(Statement state) {

        String lotLine = " ";
        String sql = "SELECT CODE,NAME_PRODUCT,1,1,TAX_CODE,'sample.user',CHANGED,'PHARMA',CODE_BAR FROM APP.PRODUCT WHERE STATUS='OK'";
        System.out.println(sql);
        try {
            ResultSet outResult = state.executeQuery(sql);
            try {
                while (outResult.next()) {
                    lotLine += outResult.getString(1) + ">>" + outResult.getString(2) + ">>" + outResult.getInt(3) + ">>" + outResult.getInt(4) + ">>" + outResult.getString(5) + ">>" + outResult.getString(6) + ">>" + outResult.getString(7) + ">>" + outResult.getString(8) + ">>" + outResult.getString(9) + "::";

                }
            } catch (Throwable localThrowable) {
                System.err.println(" " + localThrowable);
            }

        } catch (Throwable ex) {
            System.err.println("IKIBAZO MU NYANDIKO111 " + ex);
        }

        return lotLine;

    }

    /**
     * Looks up the row whose nom_variable is the key with MAIN appended and whose famille_variable
     * is RUN. For example, GETLIVEDEPOT reads GETLIVEDEPOTMAIN. Only the first match's second
     * column is returned, and the result is an empty string when no row matches or the query
     * fails.
     */
    public static String getString(String s, Statement stat) {
        try {
            ResultSet outResult = stat.executeQuery("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + s + "MAIN'  and APP.variables.famille_variable= 'RUN' ");
            System.out.println("select  * from APP.VARIABLES where APP.variables.nom_variable= '" + s + "MAIN'  and APP.variables.famille_variable= 'RUN' ");
            if (outResult.next()) {

                return outResult.getString(2);
            }
            return "";
        } catch (Throwable e) {
            System.out.println(e + " getparm autoout");
            return "";
        }
    }

}
