/*
 * Reads stock lots and product codes from the local database through the Statement s, turns them
 * into text records with fields split by ';' and each record ended by '#', and posts them over
 * HTTP with kohereza, reporting the outcome in Swing dialogs. zamuraStockBeta and zamuraDb each
 * build their record string, set the url field, then call kohereza, which posts to whatever url
 * holds at that moment. Every query writes into the shared outResult field, so one query must
 * finish reading before another starts. Some builders also write records lacking a usable CODE_BUP
 * to sans_bup.txt.
 */
package cmd.ImportCmd;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

import javax.swing.JOptionPane;

public class SendLotCloud {

    String driver = "org.apache.derby.jdbc.NetWorkDriver";
    /**
     * date holds today's date as ddmmyy once a lot builder has run.
     */
    String dbName, date, mois, server, connectionURL;

    /**
     * Shared by every query method; each executeQuery replaces it.
     */
    ResultSet outResult;
    Connection conn = null;

    JOptionPane jo;
    Statement s;
    String umukozi, url;

    SendLotCloud(String url, String dbName) {
        this.dbName = dbName;
        this.url = url;
        try {
            s = conn.createStatement();
            System.out.println("Connected good to database  " + dbName);
        } catch (Throwable e) {
        }

    }

    /**
     * Sets umukozi, which zamuraStockBeta and zamuraDb put into their URLs; if createStatement
     * throws, s stays unset and later queries fall into their catch blocks, giving default
     * results.
     */
    SendLotCloud(Connection conn, String umukozi, String dbName) {

        this.dbName = dbName;

        this.umukozi = umukozi;

        try {
            s = conn.createStatement();
        } catch (Throwable e) {
        }

    }

    /**
     * depot is pasted unchanged onto the end of the SQL WHERE clause, so it must be empty or start
     * with a valid continuation such as an AND condition. getString runs before the lot query
     * because both use outResult. & in the records becomes a space so the body keeps a single
     * stock= form field. The returned text is the same whatever happens; the outcome appears only
     * in the dialog or the log.
     */
    String zamuraStockBeta(String depot) {
        String dot = getString("extension");
        String lot = getLotSendCloudBeta(depot).replaceAll("&", " ");
        System.out.println( dbName+"ndahamagawe"+lot);
        try {
            String sendlot = "stock=" + lot;
            System.out.println("LOT :" + sendlot);
            // dot comes straight after stockhub with no separator, unlike zamuraDb; if the
            // variable is missing it is a single space.
            url = "http://www.stockhub" + dot + ".example/aos/upload_stock_hba.php?user=" + umukozi + "&soc=" + dbName;
            System.out.println("url :" + url);

            String responsesrver = kohereza(sendlot);
            // The reply must contain the exact text SUCCESFULLY; a null reply throws here and is
            // only logged.
            if (responsesrver.contains("SUCCESFULLY")) {
                JOptionPane.showMessageDialog(null, responsesrver);

            } else {
                JOptionPane.showMessageDialog(null, "IKIBAZO " + responsesrver);
            }

        } catch (Exception e) {
            System.out.println("CHECK THE CONNECTION" + e);
        }
        return "CHECK THE CONNECTION";
    }

    /**
     * Returns a Variable built from columns 1-3 of the last matching row, or null when nothing
     * matches or the query fails.
     */
    Variable getParam(String famille, String mode, String nom) {
        Variable par = null;
        try {
            PreparedStatement ps = s.getConnection().prepareStatement("select  * from APP.VARIABLES where APP.variables.nom_variable= ?  and APP.variables.famille_variable= ? ");
            ps.setString(1, nom);
            ps.setString(2, famille);
            outResult = ps.executeQuery();

            while (outResult.next()) {
                String num = outResult.getString(1);
                String value = outResult.getString(2);
                String fam = outResult.getString(3);
                outResult.getString(4);
                par = new Variable(num, value, fam);
            }

        } catch (Throwable e) {
            System.out.println(e + " getparm autoout");
        }
        return par;

    }

    /**
     * Looks up the name s+"MAIN" in family RUN, so getString("extension") reads extensionMAIN; no
     * match gives a single space.
     */
    public String getString(String s) {
        String ret = " ";
        Variable var = getParam("RUN", "MAIN", s + "MAIN");
        if (var != null) {
            ret = var.value;
        }
        return ret;
    }

    /**
     * Posts the product code map from getDB; the success dialog shows whenever kohereza returns,
     * whatever the reply, and the error dialog only on an exception.
     */
    void zamuraDb() {
        String dot = getString("extension");
        String lot = getDB();
        try {
            String sendlot = "stock=" + lot;
            System.out.println("LOT :" + lot);
            url = "http://www.stockhub." + dot + ".example/test_cloud/upload_stock_db.php?user=" + umukozi + "&soc=" + dbName;

            kohereza(sendlot);
            JOptionPane.showMessageDialog(null, "STOCK IZAMUSTE NEZA MURAKOZE", "SUCCESSFUL ", JOptionPane.INFORMATION_MESSAGE);

        } catch (Exception e) {

            JOptionPane.showMessageDialog(null, "CHECK  YOUR CONNECTION PLEASE", "IKIBAZO ", JOptionPane.ERROR_MESSAGE);
            System.out.println("CHECK THE CONNECTION" + e);

        }
    }

    /**
     * Lists wholesale (GROSSISTE) prices and live quantities for PRINCIPAL-depot lots with stock,
     * excluding delivery note V1, as code;qty;price#, e.g. B1234;12;350.0#. Null codes and codes
     * of three characters or fewer are skipped; the result always starts with a space.
     */
    public String getLotSendCloud2() {
        String lotLine = " ";

        try {
            String sql = "select distinct  prix_vente.prix,APP.PRODUCT.CODE_BUP, (QTY_LIVE),id_LotS,date_exp  from APP.LOT ,APP.PRODUCT,app.prix_vente   where prix_vente.code=PRODUCT.CODE  AND prix_vente.TARIF='GROSSISTE' and app.lot.id_product = app.product.id_product AND  APP.LOT.BON_LIVRAISON!='V1' AND qty_live>0 AND DEPOT='PRINCIPAL' ";
            System.out.println(sql);
            outResult = s.executeQuery(sql);
            int i = 0;
            while (outResult.next()) {
                i++;
                double prix = outResult.getDouble(1);
                String code = outResult.getString(2);
                int qtyLive = outResult.getInt(3);

                if (code != null && code.length() > 3) {
                    String line = code + ";" + qtyLive + ";" + prix + "#";

                    lotLine = lotLine + line;
                }
            }

            outResult.close();

        } catch (Throwable e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }


        return lotLine;

    }

    public String getLotSendCloud() {

        String lotLine = " ";
        String lotLine2 = " ";
        try {

            // Rows come sorted by product name then expiry; columns are read by position, so the
            // select list order must stay in step with the getters below.
            String sql = "select distinct app.lot.id_product,APP.PRODUCT.CODE_BUP,id_LotS,date_exp,PRODUCT.CODE,name_product,PRODUCT.COND_BUP,prix_vente.prix,lot.bon_livraison,30,qty_live from APP.LOT ,APP.PRODUCT,app.prix_vente   where prix_vente.code=PRODUCT.CODE AND prix_vente.TARIF='GROSSISTE' and app.lot.id_product = app.product.id_product AND APP.LOT.BON_LIVRAISON!='V1' AND qty_live>0 AND DEPOT='PRINCIPAL' ORDER BY name_product,date_exp";

            outResult = s.executeQuery(sql);
            System.out.println(sql);
            int i = 0;
            while (outResult.next()) {
                i++;
                outResult.getInt(1);
                String code = outResult.getString(2);
                String batch = outResult.getString(3);
                String dateExp = outResult.getString(4);
                String codefrss = outResult.getString(5);
                outResult.getString(6);
                int conditionement = outResult.getInt(7);
                double pr = outResult.getDouble(8);
                String livraison = outResult.getString(9);
                outResult.getDouble(10);
                int qtyLive = outResult.getInt(11);
                // ddmmyy -> yymmdd so the dates compare as numbers
                int dateex = 0;
                try {
                    String d = dateExp.substring(4) + dateExp.substring(2, 4) + dateExp.substring(0, 2);
                    Double in_d = new Double(d);
                    dateex = in_d.intValue();
                } catch (Throwable ex) {
                    System.out.println("IKIBAZO MU NYANDIKO222");
                }

                // Today's date is built as ddmmyy from the Date getters: getYear() counts from
                // 1900, so subtracting 100 gives the two-digit year from 2000 on, e.g. 5 March
                // 2024 gives 050324.
                String dd = "";
                Date dat = new Date();
                String day = "", mm = "", year = "";
                if (dat.getDate() < 10) {
                    day = "0" + dat.getDate();
                } else {
                    day = dat.getDate() + "";
                }
                if (dat.getMonth() + 1 < 10) {
                    mm = "0" + (dat.getMonth() + 1);
                } else {
                    mm = (dat.getMonth() + 1) + "";
                }
                if (dat.getYear() - 100 < 10) {
                    year = "0" + (dat.getYear() - 100);
                } else {
                    year = (dat.getYear() - 100) + "";
                }
                date = day + mm + year;

                // After reversal (050324 becomes 240305) today and the expiry compare as numbers,
                // so only lots expiring today or later are kept. An unparsable expiry leaves
                // dateex at 0, which drops the lot.
                if (date.length() == 6) {
                    try {
                        dd = date.substring(4) + date.substring(2, 4) + date.substring(0, 2);

                        Double in_d = new Double(dd);
                        int df = in_d.intValue();

                        if (df <= dateex && qtyLive > 0) {
                            // PrixAchat.toString uses this layout with delaisliv in place of the
                            // fixed 1 and three prices in place of pr.
                            String line = code + ";" + codefrss + ";" + batch + ";" + dateExp + ";" + conditionement + ";" + "1;" + pr + ";" + "-;" + livraison + ";" + qtyLive + "#";

                            lotLine = lotLine + line;
                            // Records with a null, empty or one-character code are still sent and
                            // are also kept for sans_bup.txt; a null code appears as the text
                            // null.
                            if (code == null || code.equals("") || code.length() < 2) {
                                lotLine2 = lotLine2 + "\n" + line;
                            }
                        }
                    } catch (Throwable ex) {
                        System.out.println("IKIBAZO MU NYANDIKO111");
                    }
                }
            }
            // lotLine2 is never null here, so the file is written on every run that reaches this
            // line, holding just a space when no record lacked a code.
            if (lotLine2 != null || lotLine2.length() > 10) {
                writeFile(lotLine2, "sans_bup");
            }
            outResult.close();

        } catch (Throwable e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }

        return lotLine;

    }

    /**
     * Like getLotSendCloud but filtered by the caller's depot clause, with quantities and prices
     * per unit rather than per pack. Each kept row adds
     * code;qty*COND;prix/COND;LOT:j;yyyy-mm-dd;COND#, where j counts records kept, so 3 packs of
     * 10 at 500 give 30;50.0. Rows without a usable code are sent with the product name in place
     * of the code and NOTMATCHED in place of the lot id.
     */
    public String getLotSendCloudBeta(String depot) {

        String lotLine = " ";
        String lotLine2 = " ";

        int i = 0;
        int j = 0;
        int dateex;
        String d;
        String iziburaCode = "";
        try {

            String sql = " select distinct  APP.prix_vente.prix, APP.PRODUCT.CODE_BUP, qty_live,PRODUCT.COND_BUP,id_LotS,date_exp,NAME_PRODUCT   from APP.LOT ,APP.PRODUCT,app.prix_vente   where prix_vente.code=PRODUCT.CODE  AND prix_vente.TARIF='GROSSISTE' and app.lot.id_product = app.product.id_product AND APP.LOT.BON_LIVRAISON!='V1' AND qty_live>0   " + depot;

            System.out.println(sql);

            outResult = s.executeQuery(sql);
            String day, mm, year;
            // Today is computed once, before the loop, and also left in the date field.
            Date dat = new Date();
            if (dat.getDate() < 10) {
                day = "0" + dat.getDate();
            } else {
                day = dat.getDate() + "";
            }
            if (dat.getMonth() + 1 < 10) {
                mm = "0" + (dat.getMonth() + 1);
            } else {
                mm = (dat.getMonth() + 1) + "";
            }
            if (dat.getYear() - 100 < 10) {
                year = "0" + (dat.getYear() - 100);
            } else {
                year = (dat.getYear() - 100) + "";
            }
            date = day + mm + year;
            while (outResult.next()) {
                i++;
                double prix = outResult.getDouble(1);
                String code = outResult.getString(2);
                int qtyLive = outResult.getInt(3);
                int COND = outResult.getInt(4);
                String LOT = outResult.getString(5);
                String dateExp = outResult.getString(6);
                String name = outResult.getString(7);
                // A pack size of 0 is taken as 1 so the unit quantity is not zeroed and prix/COND
                // stays finite.
                if (COND == 0) {
                    COND = 1;
                }
                dateex = 0;
                try {
                    d = dateExp.substring(4) + dateExp.substring(2, 4) + dateExp.substring(0, 2);
                    // Rewrites ddmmyy as a dashed year-month-day date: 150626 becomes 2026-06-15,
                    // always with a 20 century prefix. If the text is too short or not numeric,
                    // dateex stays 0 and the row is dropped below.
                    dateExp = "20" + dateExp.substring(4) + "-" + dateExp.substring(2, 4) + "-" + dateExp.substring(0, 2);

                    Double in_d = new Double(d);
                    dateex = in_d.intValue();
                } catch (Throwable ex) {
                    System.out.println("IKIBAZO MU NYANDIKO222");
                }

                if (date.length() == 6) {
                    try {
                        String dd = date.substring(4) + date.substring(2, 4) + date.substring(0, 2);
                        Double in_d = new Double(dd);
                        int df = in_d.intValue();
                        if (df <= dateex && qtyLive > 0) {
                            if (code != null && !code.equals("") && code.length() >= 2) {
                                lotLine = lotLine + code + ";" + (qtyLive * COND) + ";" + (prix / COND) + ";" + LOT + ":" + j + ";" + dateExp + ";" + COND + "#";
                            } else {
                                // The dialog and sans_bup.txt list these rows with the raw pack
                                // quantity and price.
                                lotLine2 = lotLine2 + "\n" + name + ";" + code + ";" + qtyLive + ";" + prix + ";" + LOT + ";" + dateExp + "#";
                                lotLine = lotLine + name + ";" + (qtyLive * COND) + ";" + (prix / COND) + ";NOTMATCHED:" + j + ";" + dateExp + ";" + COND + "#";

                            }
                            j++;
                        }
                    } catch (Throwable ex) {
                        System.out.println("IKIBAZO MU NYANDIKO111");
                    }
                }
            }
            if (lotLine2 != null || lotLine2.length() > 10) {
                writeFile(lotLine2, "sans_bup");
            }

            outResult.close();

        } catch (Throwable e) {
            System.out.println(" . .lot . exception thrown:" + e);
        }
        // i counts every row read and j only the records kept, so a gap means expired or
        // unparsable lots.
        JOptionPane.showMessageDialog(jo, i + " Article en Stock   vs  article envoye  " + j + " \n izibura code " + lotLine2);

        return lotLine;
    }

    /**
     * Dumps the first 14 columns of every lot with stock, by position, one ';'-separated line per
     * row, after two leading spaces. Column 3 loses any ';' so it cannot shift later fields; a
     * null there throws and ends the dump, keeping the lines already built.
     */
    public String getLotSaveFile() {

        StringBuilder lotLine = new StringBuilder("  ");

        try {
            String sql = "select * from APP.LOT where qty_live>0";
            outResult = s.executeQuery(sql);
            System.err.println(sql);
            StringBuilder line;
            while (outResult.next()) {
                line = new StringBuilder("" + outResult.getInt(1));
                line.append(";" + outResult.getInt(2));
                line.append(";" + outResult.getString(3).replaceAll(";", ""));
                line.append(";" + outResult.getString(4));
                line.append(";" + outResult.getInt(5));
                line.append(";" + outResult.getInt(6));
                line.append(";" + outResult.getString(7));
                line.append(";" + outResult.getDouble(8));
                line.append(";" + outResult.getDouble(9));
                line.append(";" + outResult.getString(10));
                line.append(";" + outResult.getDouble(11));
                line.append(";" + outResult.getString(12));
                line.append(";" + outResult.getString(13));
                 line.append(";" + outResult.getString(14));
                lotLine.append(line + "\n");

            }

        } catch (Throwable ex) {
            System.err.println("IKIBAZO MU NYANDIKO111" + ex);
        }
        System.out.println("hasi");
        return lotLine.toString();
    }

    /**
     * Maps each product as code;code_bup;cond#, e.g. P10;B1234;12#, keeping only products whose
     * CODE_BUP is longer than one character.
     */
    public String getDB() {
        String lotLine = " ";

        try {

            String sql = "select CODE,CODE_BUP,COND_BUP from APP.PRODUCT ";

            outResult = s.executeQuery(sql);
            System.out.println(sql);


            while (outResult.next()) {

                String code = outResult.getString(1);
                String code_bup = outResult.getString(2);
                int conditionement = outResult.getInt(3);


                String line = code + ";" + code_bup + ";" + conditionement+ "#";

                if (code_bup != null && code_bup.length() > 1) {
                    lotLine = lotLine + line;
                }

            }

            outResult.close();

        } catch (Throwable e) {
            System.out.println(" getDb Cloude. exception thrown:" + e);
        }

        System.out.println();
        return lotLine;

    }

    /**
     * Writes to name.txt in the working directory, replacing any earlier content; failures are
     * only logged.
     */
    void writeFile(String toWrite, String file) {
        File f = null;
        f = new File(file + ".txt");
        PrintWriter ff;
        try {
            ff = new PrintWriter(new FileWriter(f));
            ff.println(toWrite);
            ff.close();
        } catch (Throwable e) {
            System.err.println(e);
        }
    }

    /**
     * Posts to the url field as it stands, so callers set url first; a null or malformed url
     * throws MalformedURLException to the caller. Returns only the first reply line, or null if
     * the body is empty.
     */
    public String kohereza(String valuetosend) throws Exception {

        jo = new JOptionPane();

        System.out.println(url);
        URL siteUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) siteUrl.openConnection();

        conn.setRequestMethod(
                "POST");
        conn.setDoOutput(
                true);
        conn.setDoInput(
                true);

        DataOutputStream out =
                new DataOutputStream(conn.getOutputStream());
        System.out.println(url + "START  " + new Date());
        out.writeBytes(
                valuetosend);
        out.flush();
        System.out.println("FLUSH  " + new Date());
        out.close();


        BufferedReader in =
                new BufferedReader(new InputStreamReader(conn.getInputStream()));


        String responsesrver = in.readLine();

        System.out.println("responsesrver" + new Date() + responsesrver);

        return responsesrver;
    }

    /**
     * Purchase-price record whose toString follows the getLotSendCloud layout with delaisliv and
     * three prices in place of the fixed 1 and the single price. The constructor takes delaisliv
     * before qtyLive, unlike the field order, so arguments must follow the parameter list.
     */
    class PrixAchat {

        String codeBup, codeFrss, batch, dateExp, livraison;
        int cond, qtyLive, prix1, prix2, prix3, delaisliv;

        PrixAchat(String codeBup, String codeFrss, String batch, String dateExp, String livraison, int cond, int delaisliv, int qtyLive, int prix1, int prix2, int prix3) {
            this.codeBup = codeBup;
            this.codeFrss = codeFrss;
            this.batch = batch;
            this.dateExp = dateExp;
            this.livraison = livraison;
            this.cond = cond;
            this.qtyLive = qtyLive;
            this.prix1 = prix1;
            this.prix2 = prix2;
            this.prix3 = prix3;
            this.delaisliv = delaisliv;
        }

        public String toString() {
            return codeBup + ";" + codeFrss + ";" + batch + ";" + dateExp + ";" + cond + ";" + delaisliv + ";" + prix1 + ";" + prix2 + ";" + prix3 + ";-;" + livraison + ";" + qtyLive + "#";

        }

        /**
         * Replaces all three prices at once; toString prints them in p1, p2, p3 order.
         */
        void setPrice(int p1, int p2, int p3) {
            this.prix1 = p1;
            this.prix2 = p2;
            this.prix3 = p3;
        }
    }
}
