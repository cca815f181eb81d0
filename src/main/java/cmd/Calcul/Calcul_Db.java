/*
 * Wraps a Derby connection to the main database and, optionally, a second "POS" database, and runs
 * the SQL behind price calculations, product families, cost and sale price histories and e-mail
 * recipients. The constructor opens the main connection at once, while the POS one opens only when
 * Calcul_Db_POS is called, which getPrHistoriquePOS and getPvHistoriquePOS rely on. Instance
 * methods share conn, stat and outResult, so each query replaces the result set held in outResult.
 * Most failures are written to APP.ERROR through insertError, and the method then returns a
 * default or partial value.
 */
package cmd.Calcul;

import cmd.ImportCmd.MainWDS;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class Calcul_Db {
    
    String connectionURL;
    /**
     * Main connection, set by read(), which checkConnection may call again to replace it.
     */
    Connection conn = null;
    /**
     * Single Statement reused by every query that runs plain SQL on the main database, so only one
     * of its result sets is open at a time.
     */
    Statement stat;
    PreparedStatement psInsert;
    /**
     * Shared by most instance methods. A call that runs a new query discards whatever result
     * another method left here.
     */
    ResultSet outResult;

    /**
     * POS connection fields stay null until Calcul_Db_POS succeeds.
     */
    String connectionURLPOS;
    Connection connPOS = null;
    Statement statPOS;
    ResultSet outResultPOS;
    String dbName;

    /**
     * The URL ends with ";" so that read() can append MainWDS.derbyPwd directly as further
     * connection attributes. Port 1527 is fixed. Because read() runs here, a failed connection
     * ends the process before the object is returned.
     */
    public Calcul_Db(String server, String dbName) {
        this.dbName = dbName;
        connectionURL = "jdbc:derby://" + server + ":1527/" + dbName + ";";
        read();
    }
    
    /**
     * On success, fixes the schema to APP and creates the shared Statement. On SQLException, shows
     * a dialog and exits the JVM with status 1, so callers never see a half-built object.
     */
    private void read() {
        try {
            conn = DriverManager.getConnection(connectionURL + MainWDS.derbyPwd);
            conn.setSchema("APP");
            stat = conn.createStatement();
            System.out.println(conn.getSchema()+"   Connected database successfully.. gio db ."+connectionURL);
            
        } catch (SQLException ex) {

            JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO gio "+connectionURL);

            System.exit(1);
            System.out.println("Connection Fail " + ex);
        }
    }

    /**
     * Despite its name this is an ordinary method, not a constructor, and it must be called
     * explicitly. "create=false" makes Derby refuse to create the database if it is missing. A
     * failure is only printed to stderr and leaves connPOS and statPOS as they were.
     */
    public void Calcul_Db_POS(String server, String dbName) {
        connectionURLPOS = "jdbc:derby://" + server + ":1527/" + dbName + ";create=false";
        readPOS();

    }

    private void readPOS() {
        try {
            connPOS = DriverManager.getConnection(connectionURLPOS);
            statPOS =   connPOS.createStatement();
           System.out.println(connectionURLPOS+"  successPOS");
        }
        catch (Throwable e) {

            System.err.println(e + " echec Read  POS " + connectionURLPOS);
        }
    }  
    
    /**
     * Static so it can log through any connection passed in. Either text longer than 160
     * characters is cut to its first 155, so a 200-character message is stored as 155. The second
     * argument goes to the USERNAME column and is used by callers as a short tag such as
     * "employe". A dialog appears whether or not the insert works. A failure here is only shown,
     * never logged again.
     */
    static void insertError(Connection conn,String desi,String ERR) {
        try {
            PreparedStatement psInsert;
            psInsert = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME)  values (?,?)");
            if(desi.length()>160)desi=desi.substring(0,155);
            if(ERR.length()>160)ERR=ERR.substring(0,155);
            
            psInsert.setString(1, desi);
            psInsert.setString(2, ERR);
            psInsert.executeUpdate();
            psInsert.close();
            JOptionPane.showMessageDialog(null, " insertError  " + desi,
                    " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        } catch (Throwable ex) {
            JOptionPane.showMessageDialog(null, " insertError " + ex,
                    " Ikibazo ", JOptionPane.PLAIN_MESSAGE);
        }
    } 

    /**
     * Rewrites the designation and all eight coefficients of the row matching codeFamille. UBWOKO
     * is neither changed nor used to select the row. Placeholders 1 to 10 are filled in the order
     * of the SQL text. An update matching no row raises no exception, so the success dialog still
     * appears.
     */
    public void upDateFamille(Famille fa){
        try {
            String sql = " update APP.FAMILLE set DESIGNATION_FAMILLE=? ,"
                    + "TARIF1=? ,TARIF2=? ,TARIF3=?,"
                    + "TARIF4=?,TARIF5=? ,TARIF6=? ,"
                            + "TARIF7=?,"
                    + "TARIF8=? where CODE_FAMILLE=?";
            PreparedStatement psUpdate = conn.prepareStatement(sql);
            psUpdate.setString(1, fa.designationFamille);
            psUpdate.setDouble(2, fa.coefTarif1);
            psUpdate.setDouble(3, fa.coefTarif2);
            psUpdate.setDouble(4, fa.coefTarif3);
            psUpdate.setDouble(5, fa.coefTarif4);
            psUpdate.setDouble(6, fa.coefTarif5);
            psUpdate.setDouble(7, fa.coefTarif6);
            psUpdate.setDouble(8, fa.coefTarif7);
            psUpdate.setDouble(9, fa.coefTarif8);
            psUpdate.setString(10, fa.codeFamille);
            psUpdate.execute();
            psUpdate.close();
            JOptionPane.showMessageDialog(null, " MISE A JOUR REUSSI ",
                    " MERCI ", JOptionPane.PLAIN_MESSAGE);

        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "  " + ex, " Erreur de mise à jour! ",
                    JOptionPane.ERROR_MESSAGE);
            insertError(conn, ""+ex,"update");
        }
    }

    /**
     * Uses the connection behind the given Statement rather than this object's fields, which lets
     * it be called statically. Rows come in CODE_FAMILLE order. If a read fails midway, the
     * families already read are still returned after the dialog.
     */
    public static LinkedList<Famille> getFamille(Statement stat, String UBWOKO) {
        System.out.println("select * from APP.Famille where UBWOKO='" + UBWOKO + "' ORDER BY CODE_FAMILLE");
        LinkedList<Famille> f = new LinkedList<Famille>();
        try {
            ResultSet outResult;
            PreparedStatement ps = stat.getConnection().prepareStatement("select * from APP.Famille where UBWOKO=? ORDER BY CODE_FAMILLE");
            ps.setString(1, UBWOKO);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                String code_fam = outResult.getString(1);
                String des_fam = outResult.getString(2);
                System.out.println("des_fam  " + des_fam);
                // Columns are read by position: 1 code, 2 designation, 3 to 6 for tariffs 1 to 4,
                // then 8 to 11 for tariffs 5 to 8. Column 7 is skipped, and UBWOKO is read by
                // name.
                double tarif1 = outResult.getDouble(3);
                double tarif2 = outResult.getDouble(4);
                double tarif3 = outResult.getDouble(5);
                double tarif4 = outResult.getDouble(6);
                double tarif5 = outResult.getDouble(8);
                
                System.out.println("tarif5  " + tarif5);
                double tarif6 = outResult.getDouble(9);
                double tarif7 = outResult.getDouble(10);
                double tarif8 = outResult.getDouble(11);
                Famille ce = new Famille(code_fam, des_fam, tarif1, tarif2, tarif3, tarif4,tarif5,tarif6,tarif7,tarif8, outResult.getString("UBWOKO"));
                System.out.println("des_fam  " + des_fam);
                f.add(ce);
            }
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, "getFamille " + e);
        }
        return f;
    }
    
    /**
     * Same column mapping as the static version, limited to one code within one UBWOKO. Returns
     * the first matching row, or null when nothing matches or the query fails.
     */
    public Famille getFamille(String CODEFAMILLE, String UBWOKO) {
        System.out.println("select * from APP.Famille where UBWOKO='" + UBWOKO + "' ");
        Famille f = null;
        try {
            PreparedStatement ps = conn.prepareStatement("select * from APP.Famille where UBWOKO=? AND CODE_FAMILLE=?  ");
            ps.setString(1, UBWOKO);
            ps.setString(2, CODEFAMILLE);
            outResult = ps.executeQuery();
            if (outResult.next()) {
                String code_fam = outResult.getString(1);
                String des_fam = outResult.getString(2);
                double tarif1 = outResult.getDouble(3);
                double tarif2 = outResult.getDouble(4);
                double tarif3 = outResult.getDouble(5);
                double tarif4 = outResult.getDouble(6);
                double tarif5 = outResult.getDouble(8);
                double tarif6 = outResult.getDouble(9);
                double tarif7 = outResult.getDouble(10);
                double tarif8 = outResult.getDouble(11);
                Famille ce = new Famille(code_fam, des_fam, tarif1, tarif2, tarif3, tarif4,tarif5,tarif6,tarif7,tarif8, outResult.getString("UBWOKO"));
                return ce;
            }
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            JOptionPane.showMessageDialog(null, "getFamille");
        }
        return f;
    }

    /**
     * Inserts all eleven columns, including UBWOKO, which upDateFamille never writes. On
     * SQLException it only prints the family and the error: no dialog is shown and no APP.ERROR
     * row is written.
     */
    void insertFamille(Famille fa) {
        try {
            System.out.println(fa.toString2() + " ");
            psInsert = conn.prepareStatement("insert into APP.FAMILLE("
                    + "CODE_FAMILLE,DESIGNATION_FAMILLE,TARIF1,"
                    + "TARIF2,TARIF3,TARIF4,TARIF5,TARIF6,"
                    + "TARIF7,TARIF8,UBWOKO)"
                    + "values(?,?,?,?,?,?,?,?,?,?,?)");
            
            psInsert.setString(1, fa.codeFamille);
            psInsert.setString(2, fa.designationFamille);
            psInsert.setDouble(3, fa.coefTarif1);
            psInsert.setDouble(4, fa.coefTarif2);
            psInsert.setDouble(5, fa.coefTarif3);
            psInsert.setDouble(6, fa.coefTarif4);
            psInsert.setDouble(7, fa.coefTarif5);
            psInsert.setDouble(8, fa.coefTarif6);
            psInsert.setDouble(9, fa.coefTarif7);
            psInsert.setDouble(10, fa.coefTarif8);
            psInsert.setString(11, fa.UBWOKO);
            psInsert.executeUpdate();
            psInsert.close();

        } catch (SQLException ex) {
            System.out.println(fa.toString2() + " " + ex);
        }
    }

    /**
     * Uses the Statement and connection given by the caller. If several rows are named
     * 'mailserver', the last one read wins. If none exists, the result is "".
     */
    String mailServer(Statement s,Connection conn) {
        String ms="";
         ResultSet outResult;
        try {
            outResult=s.executeQuery("select APP.VARIABLES.VALUE_VARIABLE from APP.VARIABLES WHERE APP.VARIABLES.NOM_VARIABLE='mailserver'");
            
            while (outResult.next()) {
                ms=outResult.getString(1);
            }
            outResult.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"employe");
        }
        return ms;
    }

    /**
     * The array has four slots, but only 0 (EURO), 1 (USD) and 2 (GBP) are filled, so slot 3 is
     * always 0.0. With no matching calculation all three stay 0.0. With several rows the last one
     * wins.
     */
    double[] deviseCalcul(int id_calcul){
        double[] devise=new double[4];
        try {
            outResult=stat.executeQuery("select * from APP.CALCUL  where ID_CALCUL ="+id_calcul);
            while (outResult.next()) {
                devise[0]=outResult.getDouble("EURO");
                devise[1]=outResult.getDouble("USD");
                devise[2]=outResult.getDouble("GBP");
            }
             
            outResult.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"employe");
        }
        return devise;
    }

    /**
     * Maps every CALCUL_DATA row of the calculation into a Calcul_Data. The column names
     * NEW_TARITF1 and NEW_TARITF2 are read exactly as spelled. Two empty strings fill the
     * constructor positions after ANCIEN_TARIF2. On failure, the rows built so far are returned.
     */
    LinkedList<Calcul_Data> getCalculData(int id_calcul){
        LinkedList<Calcul_Data> la_liste_calcul=new LinkedList<>();
        try {
            outResult=stat.executeQuery("select * from APP.CALCUL_DATA where ID_CALCUL ="+id_calcul);
            System.out.println(" in  select * from APP.CALCUL_DATA where ID_CALCUL ="+id_calcul);
            while (outResult.next()) {
                int id=outResult.getInt("ID_CALCUL");
                int qty=outResult.getInt("QTY");
                String code=outResult.getString("CODE");
                String name=outResult.getString("NAME");
                String alert1=outResult.getString("ALERT1");
                String alert2=outResult.getString("ALERT2");
                double PA_DEVISE=outResult.getDouble("PA_DEVISE");
                double PA_LOCAL=outResult.getDouble("PA_LOCAL");
                double POIDS=outResult.getDouble("POIDS");
                double DROIT=outResult.getDouble("DROIT");
                double CTU=outResult.getDouble("CTU");
                double CDU=outResult.getDouble("CDU");
                
                double CC=outResult.getDouble("CC");
                double NEW_PR=outResult.getDouble("NEW_PR");
                double NEW_TARITF1=outResult.getDouble("NEW_TARITF1");
                double NEW_TARITF2=outResult.getDouble("NEW_TARITF2");
                 
                double TARIF3=outResult.getDouble("TARIF3");
                double TARIF4=outResult.getDouble("TARIF4");
                
                double TARIF5=outResult.getDouble("TARIF5");
                double TARIF6=outResult.getDouble("TARIF6");
                double TARIF7=outResult.getDouble("TARIF7");
                double TARIF8=outResult.getDouble("TARIF8");
                
                double ANCIEN_TARIF1=outResult.getDouble("ANCIEN_TARIF1");
                double ANCIEN_TARIF2=outResult.getDouble("ANCIEN_TARIF2");
                
                String BON_LIVRAISON=outResult.getString("BON_LIVRAISON");
                String CATEGORIE=outResult.getString("CATEGORIE");
                String DEPOT_TRANSIT=outResult.getString("DEPOT_TRANSIT");
                la_liste_calcul.add(new Calcul_Data(id, qty, code, name, alert1, alert2, PA_DEVISE, PA_LOCAL, POIDS, DROIT, CTU, CDU, CC, NEW_PR, NEW_TARITF1, NEW_TARITF2, TARIF3, TARIF4, TARIF5, TARIF6, TARIF7, TARIF8, ANCIEN_TARIF1, ANCIEN_TARIF2, "","",BON_LIVRAISON,CATEGORIE,DEPOT_TRANSIT));
            }
             
            outResult.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"employe");
        }
        return la_liste_calcul;
    }

    /**
     * Appends each delivery note's NUM_CLIENT, preceded by two spaces. For example, notes "A" and
     * "B" give " FRSS:   A  B". With no notes, the result is just the prefix.
     */
    String getCalculFrss(int id_calcul) {
        String frss = " FRSS: ";
        try {
            outResult = stat.executeQuery("select * from APP.BON_LIVRAISON where ID_CALCUL =" + id_calcul);
            System.out.println(" in  select * from APP.BON_LIVRAISON where ID_CALCUL =" + id_calcul);
            while (outResult.next()) {
                frss +="  "+outResult.getString("NUM_CLIENT");
            }

            outResult.close();
        } catch (Throwable e) {
            insertError(conn, "" + e, "employe");
        }
        return frss;
    }

    /**
     * Both patterns are wrapped in "%", so each matches anywhere inside the autorisation column.
     * An employee matching both patterns appears once, because of the OR.
     */
    LinkedList<String> empAutorise(String autorisation, String frss,Statement s,Connection conn) {
        LinkedList<String> allEmployeEmail=new LinkedList<String>();
        ResultSet outResult;
        try {
            System.out.println("select email from APP.EMPLOYE where autorisation like '%" + autorisation + "%' or autorisation like '%" + frss + "%' ");
            PreparedStatement ps = s.getConnection().prepareStatement("select email from APP.EMPLOYE where autorisation like ? or autorisation like ? ");
            ps.setString(1, "%" + autorisation + "%");
            ps.setString(2, "%" + frss + "%");
            outResult=ps.executeQuery();
            while (outResult.next()) {
                allEmployeEmail.add(outResult.getString(1));
            }
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"employe");
        }
        return  allEmployeEmail;
    }

    /**
     * The pattern is autorisation followed by "_SENDER". In LIKE, "_" matches any single
     * character, not just an underscore. When several employees match, the last e-mail read wins.
     * If none matches, the result is "".
     */
    String senderEmpAutorise(String autorisation, String frss,Statement s,Connection conn) {
        String Sender="";
        ResultSet outResult;
        try {
            PreparedStatement ps = s.getConnection().prepareStatement("select email from APP.EMPLOYE where autorisation like ?  ");
            ps.setString(1, "%" + autorisation + "_SENDER%");
            outResult=ps.executeQuery();
            while (outResult.next()) {
                Sender=outResult.getString(1);
            }
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"employe");
        }
        return Sender;
    }

    /**
     * JDBC's isValid timeout is in seconds, so each check may wait up to 1000 seconds. When the
     * first check fails, read() reconnects, and exits the process if it cannot. Even a successful
     * reconnection returns false, so a caller must check again before trusting the connection.
     */
    public boolean checkConnection() {
       boolean b=false;
        try {
            if (conn.isValid(1000)){ // test the connection
               return true;
            }else{
                read();
                if (!conn.isValid(1000)){
                    JOptionPane.showMessageDialog(null, " SERVER NOT ACCESSIBLE", " CONTACT NETWORK ADMIN ", JOptionPane.WARNING_MESSAGE);
                }
                return false;
            }
        } catch (Throwable e) {
             JOptionPane.showMessageDialog(null, " CALL ISHYIGA SUPPORT "+ e, " CONNEXION PROBLEM ", JOptionPane.PLAIN_MESSAGE);
        }
        return b;
    }
    
    /**
     * MAX over an empty table is SQL NULL, which getInt turns into 0.
     */
    public  int getMaxCodeCalcul() {
        int id = 0;
        try {
            System.out.println("select max(ID_Calcul) from APP.Calcul ");
            outResult = stat.executeQuery("select max(ID_Calcul) from APP.Calcul ");
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
            
            outResult.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"getmaxcodeCalcul");
        }
        return id;
    }
    
    /**
     * Returns the last matching PRODUCT price, or 0 when the code is unknown or the query fails.
     */
    double getProductPrix(String code) {
        double p = 0;
        
        try {
            PreparedStatement ps = conn.prepareStatement("select prix_revient from APP.PRODUCT  where  code=?  ");
            ps.setString(1, code);
            outResult = ps.executeQuery();
            
            while (outResult.next()) {
                p = outResult.getDouble(1);
            }
            
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"getproduct");
        }
        return p;
    }

    // weighted average cost of the existing lots and the incoming quantity
    double getProductPondere(String codeLot,double prixNext,double qteNext) {
        // Example: 10 incoming at 100, plus lots of 5 at 80 and 5 at 120, gives a total of
        // 1000+400+600 = 2000 over 20 units, so 100. QTY_LIVE is read as an int.
        double p = 0;
        double qteZose=qteNext;
        double totalYose=prixNext*qteNext;
        try {
            PreparedStatement ps = conn.prepareStatement("select prix_revient,QTY_LIVE from APP.LOT  where code_LOT=?  ");
            ps.setString(1, codeLot);
            outResult = ps.executeQuery();
            
            while (outResult.next()) {
                p = outResult.getDouble(1);
                double pi=p;
                int qtyi=outResult.getInt(2);
                totalYose+=pi*qtyi;
                qteZose+=outResult.getInt(2);
            }
            
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"getproduct");
        }
        // When the combined quantity is 0, this returns the last lot price read, or 0 if there
        // were no lots, instead of dividing by zero.
        return qteZose!=0?totalYose/qteZose:p;
    }

    // integer part with a space between each group of three digits
    String setVirgule(double doub) {
        // The cast drops the fraction toward zero. For example, 1234567.9 becomes 1234567, which
        // becomes "1 234 567", and 1234.5 becomes "1 234".
        int frw = (int)doub;
        String setString=""+frw;
        int l=setString.length();
        if(l>3&&l<=6){
            setString=setString.substring(0,l-3)+" "+setString.substring(l-3);
        }
        if(l>6){
            String head=setString.substring(0,l-3);
            int sl=head.length();
            setString=head.substring(0,sl-3)+" "+head.substring(sl-3)+" "+setString.substring(l-3);
        }
        
        return setString;
    }
    
    /**
     * Lists each distinct lot cost once after " ACHAT : ", formatted with setVirgule.
     */
    String getPrHistorique(String code) {
        String histoire = " ACHAT : ";
        
        try {
            PreparedStatement ps = conn.prepareStatement("select DISTINCT prix_revient  from APP.LOT  where code_LOT=?  ");
            ps.setString(1, code);
            outResult = ps.executeQuery();
            
            while (outResult.next()) {
                histoire +="  " +setVirgule(outResult.getDouble(1));
            }
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"getPrHistorique");
        }
        return histoire;
    }
    
    /**
     * First maps the local product to its POS code CODE_BUP and the factor COND_BUP, taking the
     * last row if several match. Each POS cost is multiplied by that factor: with COND_BUP 12, a
     * POS cost of 150 shows as "1 800". It needs connPOS from Calcul_Db_POS. Otherwise the call
     * fails into the catch block and returns "  ".
     */
    String getPrHistoriquePOS(String code) {
        String histoire = "  ";
        
        try {
            String codebup=null;
            int cond=1;
            String sql1="select CODE_BUP,COND_BUP from APP.PRODUCT WHERE CODE=?";
            PreparedStatement ps = conn.prepareStatement(sql1);
            ps.setString(1, code);
            outResult=ps.executeQuery();
            while (outResult.next()) {
                codebup=outResult.getString(1);
                cond=outResult.getInt(2);
            }
            outResult.close();
            ps.close();
            System.out.println(codebup+cond);
            // With no PRODUCT row, codebup stays null. A factor of 0 would make every price 0. In
            // both cases the user gets a dialog and the result is just "  ".
            if(codebup!=null && cond!=0){
                     
            // Costs from used lots come first, then costs from current lots. DISTINCT applies
            // within each query only, so a cost found in both tables is listed twice.
            PreparedStatement psPos = connPOS.prepareStatement("select DISTINCT revient from APP.USED_LOT  where code_LOT=?  ");
            psPos.setString(1, codebup);
            outResultPOS = psPos.executeQuery();
            while (outResultPOS.next()) {
                histoire +="  " +setVirgule(outResultPOS.getDouble(1)*cond);
            }
            psPos.close();
            
            psPos = connPOS.prepareStatement("select DISTINCT revient from APP.LOT  where code_LOT=?  ");
            psPos.setString(1, codebup);
            outResultPOS = psPos.executeQuery();
            while (outResultPOS.next()) {
                histoire += "  " +setVirgule(outResultPOS.getDouble(1)*cond);
                
            }
            outResultPOS.close();
            psPos.close();
            }
            else {
                JOptionPane.showMessageDialog(null, code+" NOT WELL CONNECTED TO BUP \n PLS CONNECT IT FIRST");
            }
            
        } catch (Throwable e) {
            insertError(conn,""+e,"getPrHistoriquePOS");
        }
        return histoire;
    }

    /**
     * Joins each invoice to its lines through ID_INVOICE and lists every distinct price charged
     * for the product under the given tariff.
     */
    String getPvHistorique(String code,String tarif) {
        String histoire = " ";
        try {
            String sql = "select DISTINCT PRICE from APP.INVOICE,APP.LIST  where TARIF=?  AND APP.INVOICE.ID_INVOICE=APP.LIST.ID_INVOICE and CODE_UNI=?";
            System.out.println(sql);
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setString(1, tarif);
            ps.setString(2, code);
            outResult = ps.executeQuery();
            
            while (outResult.next()) {
                histoire +="  " +setVirgule(outResult.getDouble(1));
            }
           outResult.close();
           ps.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"getPrHistorique");
        }
        return histoire;
    }

    /**
     * Builds its SELECT list from the POS tariff table. For example, tariffs T1, T2 and T3 give
     * "Select 0,T1,T2,T3 from APP.PRODUCT WHERE CODE =?". Column 1 is therefore always the
     * constant 0, and the price columns start at 2.
     */
    String getPvHistoriquePOS(String code) {
        String histoire = "  ";
        
        try {
            String codebup=null;
            int cond=1;
            String sql1="select CODE_BUP,COND_BUP from APP.PRODUCT WHERE CODE=?";
            PreparedStatement ps = conn.prepareStatement(sql1);
            ps.setString(1, code);
            outResult=ps.executeQuery();
            while (outResult.next()) {
                codebup=outResult.getString(1);
                cond=outResult.getInt(2);
            }
            outResult.close();
            ps.close();
            System.out.println(codebup+cond);
            if(codebup!=null && cond!=0){
                String sql="select VAR_TARIF from APP.TARIF";
                String vars="Select 0";
                
                outResultPOS = statPOS.executeQuery(sql);
            while (outResultPOS.next()) {
                vars += "," + outResultPOS.getString(1);
            }
            outResultPOS.close();
            sql=vars+"   from APP.PRODUCT WHERE CODE =?";
            System.out.println(sql);
            PreparedStatement psPos = connPOS.prepareStatement(sql);
            psPos.setString(1, codebup);
            outResultPOS = psPos.executeQuery();
            // Reads six columns, so the POS TARIF table needs at least five rows. With fewer,
            // getDouble on a missing column throws, and the exception is logged with the partial
            // text returned. Each value is scaled by COND_BUP, as in getPrHistoriquePOS.
            while (outResultPOS.next()) {
                histoire +=" " +setVirgule(outResultPOS.getDouble(1)*cond)
                        +" " +setVirgule(outResultPOS.getDouble(2)*cond)
                        +" " +setVirgule(outResultPOS.getDouble(3)*cond)
                        +" " +setVirgule(outResultPOS.getDouble(4)*cond)
                        +" " +setVirgule(outResultPOS.getDouble(5)*cond)
                        +" " +setVirgule(outResultPOS.getDouble(6)*cond);
            }
            
            outResultPOS.close();
            psPos.close();
            }
            else {
                JOptionPane.showMessageDialog(null, code+" NOT WELL CONNECTED TO BUP \n PLS CONNECT IT FIRST");
            }
            
        } catch (Throwable e) {
            insertError(conn,""+e,"getPvHistoriquePOS");
        }
        return histoire;
    }   
    
    /**
     * Returns the highest delivery-note id, or 0 when the table is empty.
     */
    public int getIdFacture() {
        int id = 0;
        String heure = "";
        try {
            outResult = stat.executeQuery("select  max(ID_BON_LIVRAISON) from APP.BON_LIVRAISON ");
            while (outResult.next()) {
                id = outResult.getInt(1);
            }
            outResult = stat.executeQuery("select  heure from APP.BON_LIVRAISON where ID_BON_LIVRAISON= " + id);
            while (outResult.next()) {
                heure = "" + outResult.getTimestamp(1);
            }
        
            outResult.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"getIdfacture");
        }
        return id;
    }

    /**
     * Each CLIENT variable carries its one-based position in value3_variable. For example, "3"
     * stores the name in value[2]. Positions without a row stay null. A non-numeric value, or one
     * outside 1 to 8, throws, is logged, and skips the remaining rows.
     */
    public String[] tariff() {
        String[] value = new String[8];
        try {
            outResult = stat.executeQuery("select  nom_variable,value3_variable from APP.VARIABLES where APP.variables.famille_variable= 'CLIENT' ");
            while (outResult.next()) {
                System.out.println(outResult.getString("nom_variable"));
                int index = Integer.parseInt(outResult.getString("value3_variable"));
                value[index - 1] = outResult.getString("nom_variable");
            }
        } catch (Throwable e) {
            insertError(conn,""+e,"tariff");
        }
        return value;
    }
    
    /**
     * Records one price change as a row in APP.CHANGEMENT.
     */
    void insertChangePrice(String USERNAME,String PRODUCTNAME,double PRICE,String CODE) {
        try {
            psInsert = conn.prepareStatement("insert into APP.CHANGEMENT(PRICE,USERNAME,PRODUCTNAME,CODE)  values (?,?,?,?)");
            psInsert.setDouble(1, PRICE);
            psInsert.setString(2, USERNAME);
            psInsert.setString(3, PRODUCTNAME);
            psInsert.setString(4, CODE);
            
            
            psInsert.executeUpdate();
            psInsert.close();

        } catch (Throwable ex) {
            insertError(conn,""+ex,"insertChangePrice");
        }
    }
    
     /**
      * Returns the first matching price. Returns 0.0 when the product has no price for that tariff
      * or the query fails.
      */
     double getPrixVente(String code, String tarif) {
        try {
            PreparedStatement ps = conn.prepareStatement("select  PRIX from APP.PRIX_VENTE where code=? and TARIF =?");
            ps.setString(1, code);
            ps.setString(2, tarif);
            outResult = ps.executeQuery();
            if (outResult.next()) {
                return outResult.getDouble(1);
            }
            outResult.close();
            ps.close();
        } catch (Throwable e) {
            insertError(conn,""+e,"getPrix frss pro");
        }
        return 0.0;
    }

    /**
     * lang is used as a column name of APP.LANGUE, so it must match one of that table's columns.
     * If several rows share the variable, the last wins. On SQLException, including an unknown
     * column, only var is printed to stderr and "" is returned.
     */
    public String l(String lang,String var) {
     String value = "";
    
        try {
            PreparedStatement ps = conn.prepareStatement("  select  * from APP.LANGUE where variable= ?");
            ps.setString(1, var);
            outResult = ps.executeQuery();
            while (outResult.next()) {
                 value = outResult.getString(lang);
            }
            ps.close();
        } catch (SQLException e) {
         System.err.println(var);
        }
        return  value;
    } 
}
