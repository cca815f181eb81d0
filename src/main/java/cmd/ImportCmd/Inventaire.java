/*
 * Builds a Swing window that lists, for each product returned by
 * Db.getProductDepotOrdreStatusCode, stock quantities computed from SQL sums against a Derby
 * server, with a total stock value in the title. The constructor opens the connection through
 * read() and asks for a cutoff time. makeTableError, or either makeTable variant, then asks for a
 * direction, calls one summing method per movement source for each product and fills a String
 * table model. The summing methods run either on the shared Statement s or through query(), which
 * reuses one PreparedStatement field; both leave their rows in the shared outResult field, so only
 * one result can be read at a time. A failing summing method prints or ignores the error and
 * returns whatever it had summed so far, often 0.
 */
package cmd.ImportCmd;

import java.awt.Container;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Inventaire extends JFrame  {
     private JScrollPane jScrollPane1;
    String driver="org.apache.derby.jdbc.NetWorkDriver";
    String dbName;
    String date;
    String mois;
    String connectionURL;
    /**
     * Holds the single open prepared statement; query() closes it before preparing the next, which
     * also invalidates any result set read from it.
     */
    PreparedStatement  psInsert;
    /**
     * Shared cursor overwritten by every summing method; a caller must finish reading it before
     * issuing another query.
     */
    ResultSet outResult;
    Connection conn = null;
    Statement s;
    DbHandler db;   
    /**
     * Formula text set by the table builders and read by the constructor for the window title.
     */
    String entete="";
    /**
     * Running stock value, reset to 0 at the start of each table build and summed only over
     * products with positive stock.
     */
    int valeurInventaireAll=0;
/**
 * Order matters: read() must run first because the table builders query through conn and s, and
 * makeTableError must run before setTitle because it sets entete and valeurInventaireAll. The URL
 * targets a Derby network server on port 1527 and does not create a missing database.
 */
Inventaire(  String server,String dbName){
    this.connectionURL= "jdbc:derby://"+ server+":1527/"+dbName+";create="+"false";
    read();
    // Closing hides the window instead of disposing it, so the frame and its open connection stay
    // alive.
    this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
    Container content = getContentPane();
    // The default text shows the timestamp layout the queries compare HEURE and ISAHA against;
    // cancelling returns null, which is passed on as the time.
    String heure =JOptionPane.showInputDialog(null," HEURE ", "2012-09-29 08:00:00");
    JScrollPane sc=new JScrollPane(makeTableError(heure) );    
    sc.setPreferredSize(new Dimension(490,490));
    content.add(sc);
    this.setTitle(entete+"  "+setVirgule(valeurInventaireAll));
    setSize(500, 500);
    this.setVisible(true);    
}
  /**
   * Builds one row per product from sales, purchases and exits relative to the time, using the
   * before-time or after-time method family depending on the chosen direction.
   */
  JTable makeTable(String heure ){
      
      LinkedList<Product> allProduct=Db.getProductDepotOrdreStatusCode("", "", "OK", "",s,conn);
        valeurInventaireAll=0;
        System.out.println(valeurInventaireAll);
        String mq[]={"Designation","ACH","SORT","VANDUE","SOLDE"};
        int size=allProduct.size();
        int inv;
        jScrollPane1 = new javax.swing.JScrollPane();
        // Returns null if the dialog is cancelled; the choice is read once and applies to every
        // product.
        String CHOICE=(String)JOptionPane.showInputDialog(null, "Fait votre choix", "", JOptionPane.QUESTION_MESSAGE, null, new String[]{"DEBUT FIN", "FIN DEBUT"}, "");
        JTable jTableMq= new JTable();
        String s1[][]= new String[size][7];
        System.out.println("start "+new Date());
        for (int j = 0; j < size; j++) {
            Product p = allProduct.get(j);
            // Works backwards from live stock. For example, live 50 with 20 bought, 10 sold and 5
            // taken out after the time gives 50-20+10+5 = 45 at the time.
            if(CHOICE.equals("FIN DEBUT")){
             int qteVente=getVenteR(p.code,heure);
             int qteAchete=getAchatR(p.productCode,heure);
             int getSortie=getSortieR(p.productCode,heure);
             int getLive=getQuantite(p.productCode);
             inv=getLive-qteAchete+qteVente+getSortie;
             s1[j][0]=p.productName;
             s1[j][1]=qteAchete+"";
             s1[j][2]=getSortie+"";
             s1[j][3]=qteVente+"";
             s1[j][4]=getLive+"";
             s1[j][5]=inv+"";
             s1[j][6]=p.currentPrice+"";
             if(inv>0)
                    valeurInventaireAll=valeurInventaireAll+(int)(inv*p.currentPrice);
                entete="INVENTAIRE FIN DEBUT = qteLive-qteAchete+qteVente+getSortie ";
                // The header is replaced inside the loop, so with an empty product list the table
                // keeps the five default names and has no rows.
                mq=new String[]{"Designation","ACH","SORT","VEN","LIVE","SOLDE" ,"PRIX"};
             
            }
            else{
              mq=new String[]{"Designation","ACH","SORT","VEN","","SOLDE" ,"PRIX"};
              int qteVente=getVente(p.code,heure);
              int qteAchete=getAchat(p.productCode,heure);
              int getSortie=getSortie(p.productCode,heure);
              // Works forwards from movements before the time. For example, 100 bought, 40 sold
              // and 15 taken out gives 100-40-15 = 45.
              inv=qteAchete-qteVente-getSortie;
              s1[j][0]=p.productName;
              s1[j][1]=qteAchete+"";
              s1[j][2]=getSortie+"";
              s1[j][3]=qteVente+"";
              s1[j][4]="";
              s1[j][5]=inv+"";
              s1[j][6]=p.currentPrice+"";
               if(inv>0)
                    valeurInventaireAll=valeurInventaireAll+(int)(inv*p.currentPrice);
             entete="INVENTAIRE DEBUT FIN = qteAchete-qteVente-getSortie ";
            }
		
           
           
        }
        // The anonymous model reports String for every column, so each cell renders and compares
        // as text; types needs one entry per header name.
        jTableMq.setModel(new DefaultTableModel(
                s1,
                mq
                ) { 
                Class[] types = new Class[]{
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                   java.lang.String.class 
                };

                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }
        });
      System.out.println("end "+new Date());
      return jTableMq;
    }
  /**
   * Fetches six values for every product whatever the choice, so the live quantity column is
   * filled in both directions; the choice only changes the formula for inv.
   */
  JTable makeTableError(String heure ){
      
      LinkedList<Product> allProduct=Db.getProductDepotOrdreStatusCode("", "", "OK", "",s,conn);
        valeurInventaireAll=0;
        String mq[]={"Designation","BL","IN","OUT","LIV","FACT","SOLDE","INV"};
        int size=allProduct.size();
        int inv;
        jScrollPane1 = new javax.swing.JScrollPane();
        String CHOICE=(String)JOptionPane.showInputDialog(null, "Fait votre choix", "", JOptionPane.QUESTION_MESSAGE, null, new String[]{"DEBUT FIN", "FIN DEBUT"}, "");
        JTable jTableMq= new JTable();
        String s1[][]= new String[size][9];
        System.out.println("start "+new Date());
        for (int j = 0; j < size; j++) {
            Product p = allProduct.get(j);
           int qteBl=getBLNew(p.productCode,heure);
           int getIn=getMvtInNew(p.productCode,heure);
           int getOut =getMvtOutNew(p.productCode,heure);
          
          int qteLiv=getLivNew(p.code,heure);
          int qteFact=getFactNew(p.code,heure);
             int getLive=getQuantite(p.productCode); 
           
            // Comparing the constant against CHOICE means a cancelled dialog (null) falls to the
            // DEBUT FIN branch.
            if("FIN DEBUT".equals(CHOICE)){
                
             // All five movement sums cover only activity after the time, so this undoes them from
             // live stock. For example, live 60 with BL 30, IN 5, OUT 2, LIV 8 and FACT 10 gives
             // 60-30-5+2+8+10 = 45.
             inv=getLive-qteBl-getIn+getOut+qteLiv+qteFact;
             if(inv>0)
                    valeurInventaireAll=valeurInventaireAll+(int)(inv*p.currentPrice);
               entete="INVENTAIRE FIN DEBUT = qteLive-qteAchete+qteVente+getSortie ";
             
            }
            else{
            
              // This is the net movement after the time, so it equals live minus the FIN DEBUT
              // value. With the same numbers, 30+5-2-8-10 = 15, and 60-15 = 45.
              inv=qteBl+getIn-getOut-qteLiv-qteFact;
              if(inv>0)
                    valeurInventaireAll=valeurInventaireAll+(int)(inv*p.currentPrice);
             entete="INVENTAIRE DEBUT FIN = qteAchete-qteVente-getSortie ";
            }

              s1[j][0]=p.productName;
              s1[j][1]=qteBl+"";
              s1[j][2]=getIn+"";
              s1[j][3]=getOut+"";
              s1[j][4]=qteLiv+"";
              s1[j][5]=qteFact+"";
              s1[j][6]=getLive+"";
              s1[j][7]=inv+"";
              s1[j][8]=p.currentPrice+"";
		
           
           
        }
        jTableMq.setModel(new DefaultTableModel(
                s1,
                mq
                ) { 
                Class[] types = new Class[]{
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class
                };

                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }
        });
      System.out.println("end "+new Date());
      return jTableMq;
    }
/**
 * Same computation as makeTable(String) for a single given product; only row 0 of the two-row
 * array is filled.
 */
JTable makeTable(String heure,Product p ){
      
        valeurInventaireAll=0;
        System.out.println(valeurInventaireAll);
        String mq[]={"Designation","ACH","SORT","VANDUE","SOLDE"};
        
        jScrollPane1 = new javax.swing.JScrollPane();
        String CHOICE=(String)JOptionPane.showInputDialog(null, "Fait votre choix", "", JOptionPane.QUESTION_MESSAGE, null, new String[]{"DEBUT FIN", "FIN DEBUT"}, "");
        JTable jTableMq= new JTable();
        String s1[][]= new String[2][7];
        int j=0;
         int inv;
        System.out.println("start "+new Date());
           
            if(CHOICE.equals("FIN DEBUT")){
             int qteVente=getVenteR(p.code,heure);
             int qteAchete=getAchatR(p.productCode,heure);
             int getSortie=getSortieR(p.productCode,heure);
             int getLive=getQuantite(p.productCode);
             inv=getLive-qteAchete+qteVente+getSortie;
             s1[j][0]=p.productName;
             s1[j][1]=qteAchete+"";
             s1[j][2]=getSortie+"";
             s1[j][3]=qteVente+"";
             s1[j][4]=getLive+"";
             s1[j][5]=inv+"";
             s1[j][6]=p.currentPrice+"";
             if(inv>0)
                  valeurInventaireAll=valeurInventaireAll+(int)(inv*p.currentPrice);
                entete="INVENTAIRE FIN DEBUT = qteLive-qteAchete+qteVente+getSortie ";
                mq=new String[]{"Designation","ACH","SORT","VEN","LIVE","SOLDE" ,"PRIX"};
             
            }
            else{
              mq=new String[]{"Designation","ACH","SORT","VEN","","SOLDE" ,"PRIX"};
              int qteVente=getVente(p.code,heure);
              int qteAchete=getAchat(p.productCode,heure);
              int getSortie=getSortie(p.productCode,heure);
              inv=qteAchete-qteVente-getSortie;
              s1[j][0]=p.productName;
              s1[j][1]=qteAchete+"";
              s1[j][2]=getSortie+"";
              s1[j][3]=qteVente+"";
              s1[j][4]="";
              s1[j][5]=inv+"";
              s1[j][6]=p.currentPrice+"";
             if(inv>0)
             valeurInventaireAll=valeurInventaireAll+(int)(inv*p.currentPrice);
             entete="INVENTAIRE DEBUT FIN = qteAchete-qteVente-getSortie ";
            }
		
           
           
        
        jTableMq.setModel(new DefaultTableModel(
                s1,
                mq
                ) { 
                Class[] types = new Class[]{
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                    java.lang.String.class,
                   java.lang.String.class 
                };

                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }
        });
      System.out.println("end "+new Date());
      return jTableMq;
    }
/**
 * Keeps the first ten characters, splits them on '-' and returns the last two digits of the year
 * followed by month and day, so "YYYY-MM-DD hh:mm:ss" becomes "YYMMDD". Input shorter than ten
 * characters or with a year under four digits throws.
 */
public String getDateLot(String time){
         StringTokenizer st1 = new StringTokenizer(time.substring(0, 10));
         String yy = st1.nextToken("-");
         String mm = st1.nextToken("-");
         String dd = st1.nextToken("-");
         return yy.substring(2,4)+mm+dd;
        

    }
 /**
  * Any failure is only printed, leaving conn and s null; every later summing method then fails
  * inside its own catch and returns 0.
  */
 public void read(){
  	System.out.println("Connecting to database "+connectionURL);
        
  	try{
            conn =  DriverManager.getConnection(connectionURL);
           s = conn.createStatement(); 
                        

 	}
	
  	catch(Throwable e)        {System.out.println("Throwable :"+e );}
}


 /**
  * Binds every parameter as a string, in order, to the ? markers; SQL text appended by callers is
  * not parameterised.
  */
 private ResultSet query(String sql, String... params) throws SQLException {
     if (psInsert != null)
         psInsert.close();
     psInsert = conn.prepareStatement(sql);
     for (int i = 0; i < params.length; i++)
         psInsert.setString(i + 1, params[i]);
     return psInsert.executeQuery();
 }

 /**
  * Sums live quantity over all lots of the product except those with delivery note V1; an empty
  * sum comes back as SQL NULL, which getInt reads as 0.
  */
 public int getQuantite(int pro){
 int id=0;
 try{
     
     outResult=s.executeQuery("select  sum(qty_live) from APP.lot where id_product= "+pro+" and  bon_livraison !='V1'");
  
     while(outResult.next()){
     id=outResult.getInt(1);
     }
 } catch(Throwable e) {}
    
    
            



 return id;
 }
 /**
  * Prints live stock plus sales and purchases before the time for at most the first twenty
  * products.
  */
 String[][]  getStockDate(String heure, LinkedList<Product> allProduct){
 String stockDate[][]=new String[9][allProduct.size()];
     for (int i = 0; i < allProduct.size(); i++) {
             if(i==20){break;}
              Product p = allProduct.get(i);
            int  qteVente=getVente(p.code,heure);
             int stock=getQuantite(p.productCode); 
             int qteAchete=getAchat(p.productCode,heure);
             
             int qteDate=stock+qteVente+qteAchete;
             System.out.println(p.productName+"  :"+qteDate);

         }
 return stockDate;


 }
   /**
    * Adds two sale sources before the time: invoice lines and delivery-note lines whose note is
    * not TRANSFORMED, both matched on code_uni.
    */
   int getVente(String code,String heure){
int qty_vente=0;
try{
 String sqlOut3="select sum(quantite) from APP.LIST,APP.INVOICE where HEURE  > '2011-01-31 00:00:00' and HEURE  < ? AND code_uni=? AND LIST.ID_INVOICE=INVOICE.ID_INVOICE" ;  
 // Parameter order follows the markers: the time first, then the code.
 outResult=query(sqlOut3, heure, code);
System.out.println("select sum(quantite) from APP.LIST,APP.INVOICE where HEURE  < '" +heure+"' AND code_uni='"+code+"' AND LIST.ID_INVOICE=INVOICE.ID_INVOICE" );   
 while (outResult.next()) {
     qty_vente=outResult.getInt(1);
 }
 // This second sum is added to the invoice total rather than replacing it.
 sqlOut3="select sum(quantite) from APP.LIV_INVOICE,APP.LIV_LIST WHERE state !='TRANSFORMED' and HEURE  > '2011-01-31 00:00:00' and HEURE  < ? AND code_uni=? AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE " ;  
 outResult=query(sqlOut3, heure, code);
 System.out.println("select sum(quantite) from APP.LIV_INVOICE,APP.LIV_LIST WHERE state !='TRANSFORMED' and HEURE  < '"+heure+"' AND code_uni='"+code+"' AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE " );
    while (outResult.next()) {
     qty_vente=qty_vente+outResult.getInt(1);
 } 

 }catch(Throwable e) {System.out.println("Throwable :"+e);}
  return qty_vente;
 
}
  /**
   * Adds three purchase sources before the time: lots received on their own delivery note, lots
   * whose scan code matches a delivery note, and lots with delivery note V1 whose stock scan
   * happened before the time.
   */
  int getAchat(int code,String heure){
 int qty_achat=0;
try{
  
     outResult=query("select SUM(QTY_START) from APP.BON_LIVRAISON,LOT WHERE HEURE < ? AND LOT.ID_PRODUCT="+code+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON  ", heure);
     System.out.println("select SUM(QTY_START) from APP.BON_LIVRAISON,LOT WHERE HEURE < '" +heure+"' AND LOT.ID_PRODUCT="+code+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON  " );
 while (outResult.next()) {
     qty_achat=qty_achat+outResult.getInt(1);
 } 
            outResult=query("select SUM(QTY_START) from APP.BON_LIVRAISON,LOT WHERE HEURE < ? AND LOT.ID_PRODUCT="+code+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.SCAN_STOCK AND  LOT.BON_LIVRAISON like '%V%' AND LOT.SCAN_STOCK  like '%B%'", heure );
           System.out.println("select SUM(QTY_START) from APP.BON_LIVRAISON,LOT WHERE HEURE < '" +heure+"' AND LOT.ID_PRODUCT="+code+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.SCAN_STOCK AND  LOT.BON_LIVRAISON like '%V%' AND LOT.SCAN_STOCK  like '%B%'" );
           
           while (outResult.next()) {
     qty_achat=qty_achat+outResult.getInt(1);
 }

           
 // These rows are copied into a list first because the per-scan queries below overwrite outResult.
 outResult=s.executeQuery("select SCAN_STOCK, '','',ID_LOTS,QTY_START,QTY_LIVE,prix_revient  from LOT WHERE  LOT.ID_PRODUCT="+code+" AND  LOT.BON_LIVRAISON='V1' AND LOT.SCAN_STOCK  like '%V%'");
 LinkedList<Lot> lbl=new LinkedList<Lot>();
while (outResult.next()) {
lbl.add(new Lot(0, outResult.getString(1), null, null, (double)0, 0, null,null, null,outResult.getInt(5), outResult.getInt(5), (double)0, (double)0,null, (double)0, (double)0,null, null, null, null, "NA"));
}
            // lots from stock scans count only if the scan happened before the given time
            for (int v = 0; v < lbl.size(); v++) {
                Lot now = lbl.get(v);
            // After removing V the rest must be all digits; otherwise parseInt throws, the outer
            // catch skips the remaining lots, and the partial sum is returned.
            int id_scan=Integer.parseInt(now.u1.replaceAll("V", ""));
                        
            outResult=query("select DATE,EMPLOYE  from SCAN_STOCK WHERE  ID_SCAN="+id_scan+" and heure < ?  ", heure);
  		while (outResult.next()) {
                    // QTY_START is added once for each SCAN_STOCK row found, so an id matching no
                    // row adds nothing.
                    qty_achat=(int)(qty_achat+lbl.get(v).QTY_START);
    		}
            }
 
 
 }catch(Throwable e) {System.out.println("Throwable :"+e);}
return qty_achat;

}
  /**
   * Sums quantities leaving stock with ISAHA before the time; only the last row's value is kept,
   * and a SUM query returns one row.
   */
  int getSortie(int code,String heure){
 int qty_out=0;
try{
String sqlOut="select sum(QTY_OUT)  from APP.MVT_OUT WHERE     ISAHA < ? AND ID_PRODUCT="+code  ;
    System.out.println(sqlOut);
     outResult=query(sqlOut, heure);
 while (outResult.next()) {
     qty_out=outResult.getInt(1);
 } 
 
 }catch(Throwable e) {System.out.println("Throwable :"+e);}
return qty_out;

}
    /**
     * After-time counterpart of getVente, reading invoice lines matched on code_uni with HEURE
     * after the time.
     */
    int getVenteR(String code,String heure){
int qty_vente=0;
try{
 String sqlOut3="select sum(quantite) from APP.LIST,APP.INVOICE where HEURE  > ? AND code_uni=? AND LIST.ID_INVOICE=INVOICE.ID_INVOICE" ;  
 outResult=query(sqlOut3, heure, code);
System.out.println("select sum(quantite) from APP.LIST,APP.INVOICE where HEURE  > '" +heure+"' AND code_uni='"+code+"' AND LIST.ID_INVOICE=INVOICE.ID_INVOICE" );   
  
 while (outResult.next()) {
     qty_vente=outResult.getInt(1);
 }
 sqlOut3="select sum(quantite) from APP.INVOICE,APP.LIST,APP.LOT WHERE CODE_UNI=? AND NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND RETOUR!='ANNULE' AND  LIST.NUM_LOT=LOT.ID_LOTS AND LIST.BON_LIVRAISON=LOT.BON_LIVRAISON AND CODE_UNI=CODE_LOT AND INVOICE.ID_INVOICE=LIST.ID_INVOICE and heure > ? " ;  
 // The markers here come in the opposite order, code then time, so the parameters are swapped to
 // match.
 outResult=query(sqlOut3, code, heure);
     while (outResult.next()) {
     qty_vente=outResult.getInt(1);
 }
 
 
 }catch(Throwable e) {System.out.println("Throwable :"+e);}
 return qty_vente;
 
}
    /**
     * Same three sources as getAchat, with HEURE after the time for all three.
     */
    int getAchatR(int code,String heure){

 int qty_achat=0;
try{
  
    String sqlOut1="select SUM(QTY_START) from APP.BON_LIVRAISON,LOT WHERE HEURE > ? AND LOT.ID_PRODUCT="+code+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON  ";  
     outResult=query(sqlOut1, heure);
     System.out.println(sqlOut1);
 while (outResult.next()) {
     qty_achat=qty_achat+outResult.getInt(1);
 } 
            sqlOut1="select SUM(QTY_START) from APP.BON_LIVRAISON,LOT WHERE HEURE > ? AND LOT.ID_PRODUCT="+code+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.SCAN_STOCK AND  LOT.BON_LIVRAISON like '%V%' AND LOT.SCAN_STOCK  like '%B%'" ;  
            outResult=query(sqlOut1, heure );
           System.out.println("select SUM(QTY_START) from APP.BON_LIVRAISON,LOT WHERE HEURE > '" +heure+"' AND LOT.ID_PRODUCT="+code+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.SCAN_STOCK AND  LOT.BON_LIVRAISON like '%V%' AND LOT.SCAN_STOCK  like '%B%'" );
           
           while (outResult.next()) {
     qty_achat=qty_achat+outResult.getInt(1);
 }

           
 // Same V1 scan handling as getAchat, but a scan counts only if its heure is after the time.
 outResult=s.executeQuery("select SCAN_STOCK, '','',ID_LOTS,QTY_START,QTY_LIVE,prix_revient  from LOT WHERE  LOT.ID_PRODUCT="+code+" AND  LOT.BON_LIVRAISON='V1' AND LOT.SCAN_STOCK  like '%V%'");
 LinkedList<Lot> lbl=new LinkedList<Lot>();
while (outResult.next()) {
lbl.add(new Lot(0, outResult.getString(1), null, null, (double)0, 0, null,null, null,outResult.getInt(5), outResult.getInt(5), (double)0, (double)0,null, (double)0, (double)0,null, null, null, null, "NA"));
}
            for (int v = 0; v < lbl.size(); v++) {
                Lot now = lbl.get(v);
            int id_scan=Integer.parseInt(now.u1.replaceAll("V", ""));
                        
            outResult=query("select DATE,EMPLOYE  from SCAN_STOCK WHERE  ID_SCAN="+id_scan+" and heure > ?  ", heure);
  		while (outResult.next()) {
                    qty_achat=(int)(qty_achat+lbl.get(v).QTY_START);
    		}
            }
 
 
} catch(Throwable e) {System.out.println("Throwable :"+e);}
    return qty_achat ;
    }
 int getSortieR(int code,String heure){
 int qty_out=0;
try{
// Reverse of getSortie: exits with ISAHA after the time.
String sqlOut="select sum(QTY_OUT)  from APP.MVT_OUT WHERE     ISAHA > ? AND ID_PRODUCT="+code  ;
    System.out.println(sqlOut);
     outResult=query(sqlOut, heure);
 while (outResult.next()) {
     qty_out=outResult.getInt(1);
 } 
 
 }catch(Throwable e) {System.out.println("Throwable :"+e);}
return qty_out;

}  
/**
 * Sums delivery-note lines after the time that are not TRANSFORMED and not on an ANNULE note,
 * joined to their lot by lot id, delivery note and code, so lines without a matching lot are left
 * out.
 */
int getLivNew(String code, String heure){
int qty_vente=0;
    try{
	String	 sqlOut4="select SUM(QUANTITE)  from APP.LIV_INVOICE,APP.LIV_LIST,app.LOT WHERE  state !='TRANSFORMED' and LIV_LIST.BON_LIVRAISON!='ANNULE' AND CODE_UNI=?  and  LIV_LIST.NUM_LOT=LOT.ID_LOTS AND LIV_LIST.BON_LIVRAISON=LOT.BON_LIVRAISON AND CODE_UNI=CODE_LOT AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE and heure > ? ";
        outResult=query(sqlOut4, code, heure);
         while(outResult.next()){
    	    qty_vente=qty_vente+outResult.getInt(1);
        }

    }catch(Throwable e) {System.out.println("Throwable :"+e);}
    
    
return qty_vente;
}

  /**
   * Sums invoice lines after the time, excluding lines whose delivery note contains ANNULE and
   * those with RETOUR equal to ANNULE, joined to their lot as in getLivNew.
   */
  int getFactNew(String code, String heure){
int qty_vente=0;
    try{
        String	sqlOut3="select sum(quantite) from APP.INVOICE,APP.LIST,APP.LOT WHERE CODE_UNI=? AND NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND RETOUR!='ANNULE' AND  LIST.NUM_LOT=LOT.ID_LOTS AND LIST.BON_LIVRAISON=LOT.BON_LIVRAISON AND CODE_UNI=CODE_LOT AND INVOICE.ID_INVOICE=LIST.ID_INVOICE and heure > ? " ;  
        outResult=query(sqlOut3, code, heure);
         while(outResult.next()){
    	    qty_vente=qty_vente+outResult.getInt(1);
        }

    }catch(Throwable e) {System.out.println("Throwable :"+e);}
    
return qty_vente;
}
 /**
  * Sums exits after the time that match a lot on product, delivery note and lot id, leaving out
  * those whose MOTIF contains INVENTAIRE.
  */
 int getMvtOutNew(int id, String heure){
    int qty_vente=0;
 try{
  	  String	sqlOut1="select sum(QTY_OUT) from APP.MVT_OUT,LOT  WHERE  MVT_OUT.ID_PRODUCT="+id+ " AND MVT_OUT.ID_PRODUCT=LOT.ID_PRODUCT AND MVT_OUT.BON_LIVRAISON=LOT.BON_LIVRAISON AND LOT.ID_LOTS=MVT_OUT.ID_LOTS  and MOTIF NOT LIKE '%INVENTAIRE%' and ISAHA > ? ";
        outResult=query(sqlOut1, heure);
         while(outResult.next()){
    	    qty_vente=qty_vente+outResult.getInt(1);
        }
 }catch(Throwable e) {System.out.println("Throwable :"+e);}
 
return qty_vente;
}
  /**
   * Sums the starting quantity of the product's lots whose delivery note is dated after the time.
   */
  int getBLNew(int id, String heure){
 int qty_vente=0;
  try{
  	
          String	sqlOut1="select sum(QTY_START)    from APP.BON_LIVRAISON,LOT WHERE LOT.ID_PRODUCT="+id+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON and heure > ?   ";
           outResult=query(sqlOut1, heure);
          while(outResult.next()){
    	    qty_vente=qty_vente+outResult.getInt(1);
      }
 
  }catch(Throwable e) {System.out.println("Throwable :"+e);}
  
  
 return qty_vente;
}
/**
 * Sums the starting quantity of the product's lots whose delivery note appears in BON_MVT_IN with
 * heure after the time.
 */
int getMvtInNew(int id, String heure){
 int qty_vente=0;
 try{	
  			String	sqlOut1="select Sum(QTY_START) from BON_MVT_IN,LOT WHERE  LOT.ID_PRODUCT="+id+ " AND  LOT.BON_LIVRAISON= BON_MVT_IN.BON_LIVRAISON and heure > ? " ;
		       		    outResult=query(sqlOut1, heure);
			while(outResult.next()){
    			qty_vente=qty_vente+outResult.getInt(1);
		}
              
  
  		}catch(Throwable e) {System.out.println("Throwable :"+e);}
return qty_vente;
}
 // formats an amount with dots as thousands separators, padding short values
 String setVirgule(int frw){
       String setString=""+frw ;
        int l=setString.length();
        if(l<2)
        setString="    "+frw;
        else if(l<3)
            setString="  "+frw;
        else if(l<4)
            setString="  "+frw;
       
         // For four to six digits, one dot goes before the last three digits, so 4500 becomes
         // "4.500".
         if (l>3&&l<=6)
           setString=setString.substring(0,l-3)+"."+setString.substring(l-3);
        // Above six digits, the leading part is split once more three digits from its end; any
        // digits beyond nine stay ungrouped at the front.
        if (l>6)
        {   String s1=setString.substring(0,l-3);
            int sl=s1.length();
            setString=s1.substring(0,sl-3)+"."+s1.substring(sl-3)+"."+setString.substring(l-3);
        }
       return setString;
   
}
}
