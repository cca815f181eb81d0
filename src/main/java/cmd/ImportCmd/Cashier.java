/*
 * Holds one cashier's working state and turns finished baskets into stock or order documents. That
 * state is the desktop and mobile invoices, the database helpers and the product lists. The
 * constructor opens a DbHandler and reads its run parameters. It then builds DbStock and DbCmd on
 * the same connection and statement, passing them the dates that init set. Several methods ask
 * rraClient for purchase or import records, split the text reply into entries, let the user pick
 * one in a Swing dialog, and send a status update back through rraClient. The basketEnd methods
 * choose the finishing call from the document kind string, ijisho.
 */
package cmd.ImportCmd;

import cmd.authority.PurchaseImport;
import cmd.authority.PurchaseLocal;
import cmd.niki.Niki_Merge;

import java.awt.GridLayout;
import java.util.Date;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Cashier
{
	
/**
 * date is filled by init from getDate in ddmmyy form and is passed to every new Invoice and to
 * both database helpers.
 */
public String cashierName,date;

    /**
     * devise goes to the DP and BC finishing calls; suite goes to both doFinishAchat variants.
     */
    String devise="RWF",suite="OK";
    
     /**
      * current is the desktop basket most methods read and write; currentMobile is used only by
      * basketEndStockMobile2. Both are replaced, not cleared, by the basketStart methods.
      */
     public Invoice current,currentMobile;
    /**
     * Both getProduct overloads search this list from start to end.
     */
    public LinkedList< Product> ALLPRODUCT;
      /**
       * Loaded once in the constructor through dbCmd.getProductList.
       */
      LinkedList< Product> ALLPRODUCTDB;
    LinkedList< Supplyer> frss;
    String Server="";
    public DbHandler db;
    DbStock dbS;
   public DbCmd dbCmd; 
   int id_cashier;
   public static int yose;
   /**
    * Starts at 0 and is passed unchanged to the DPU, BCU and BLTU delete and finish calls and to
    * doFinishBC.
    */
   int id_bon_dp=0;
   static int compteur;
   int factNum=0;
   /**
    * Static, so every Cashier shares them and each init overwrites them. dateDoc is yymmdd and
    * dateDocReal is ddmmyy, both as ints.
    */
   public static int dateDoc,dateDocReal;
   public RRA_CLIENT rraClient;
   /**
    * CERCLE is first reset to false by init, then set by the constructor from the CERCLE run
    * parameter.
    */
   public static boolean CERCLE=false,CERCLE_MOBILE=false;
   
    /**
     * Read only when CERCLE is true; otherwise it stays null.
     */
    String ID_COMPANY_BRANCH;

 

   
   /**
    * niki_view falls back to NORMAL when the nikiView parameter is absent.
    */
   public static String niki_view,tinRRA;

    public Cashier(int id,String server,String dbName)
    {
        // init has to run first. It creates rraClient, which is used below, and sets date and
        // dateDoc, which DbStock and DbCmd receive. It builds rraClient from DbHandler's static
        // server and dbName rather than from this constructor's arguments.
        init();
        db=new DbHandler(server, dbName);
        
        Variable varDist=db.getParamNoMode("RUN","distributorMAIN") ;
         Variable varCat=db.getParamNoMode("RUN","bussinessCategoryMAIN") ;
         
         // Niki_Merge is constructed on the open connection when either the distributor or the
         // business category parameter is missing, or when either value is empty.
         if(varDist==null || varCat==null ) {
        new Niki_Merge(db.conn, db.stat, null);}
         else
         {
             String distributor=varDist.value;
             String categ=varCat.value;
             if(distributor.isEmpty() ||  categ.isEmpty() )
             {
             new Niki_Merge(db.conn, db.stat, null);}
         }
         
       // Read here but applied only after the MRC lookup, so the reset in init has already
       // happened by then.
       String cer= db.getParam("CERCLE", "RUN");
       
        
        niki_view="NORMAL";
Variable nikiView2=db.getParamNoMode("PAR","nikiView");
          if(nikiView2 !=null  ) {
  niki_view=nikiView2.value;
         }
         else
             JOptionPane.showMessageDialog(null, "NIKI VIEW MISSING SETTING IT TO NORMAL");
        
        


// The MRC is looked up by the client's MAC, and getAchatAuthority2 and the stock finishing calls
// reuse it later.
rraClient.mrc=db.getMRC(rraClient.MAC);

             System.out.println("rraClient.mrc "+rraClient.mrc);



      // A null parameter gives false, and so does any value other than exactly YES.
      if(cer==null) CERCLE=false;  
       else
        CERCLE= cer.equals("YES");   
       System.out.println("ImportCmd.Cashier.<init>() Cashier.CERCLE "+CERCLE);  
        if(CERCLE)
        ID_COMPANY_BRANCH=db.getParam("ID_COMPANY_BRANCH", "RUN");  
     
        

            
       
        
        Server=server;
         // DbStock and DbCmd receive db.conn and db.stat, so all three objects work on the same
         // connection.
         dbS=new DbStock(db.conn, db.stat, date,dateDoc,db);   
         dbCmd=new DbCmd(db.conn, db.stat, date,dateDoc,cashierName,db);   
    ALLPRODUCTDB=dbCmd.getProductList("BYOTE", "", "");
    
    
 
    tinRRA=db.getParam("tinRRA", "RRA");

    }

    private void init()
    {
        
 
        rraClient=new RRA_CLIENT(DbHandler.server, DbHandler.dbName);
       
          date=getDate();
        // date is ddmmyy; dateDoc is the yymmdd form
        String createString=date.substring(4)+date.substring(2,4)+date.substring(0,2);
        dateDoc=new Integer(createString);
        // Parsing as an int drops a leading zero, so 050324 becomes 50324.
        dateDocReal=new Integer(date);
        // Both baskets start with an empty client name and take cashierName as it stands at this
        // moment.
        basketStart("");
        basketStartMobile("");
        CERCLE=false;
       
    }

    /**
     * Uses the Date getters. getDate is the day of the month, getMonth is zero-based (hence +1),
     * and getYear counts from 1900, so subtracting 100 gives a two-digit year only for 2000 to
     * 2099. Each part is zero-padded, so 5 March 2024 gives 050324.
     */
    public static String getDate()
    {
        Date d=new Date();
        String day;
        if(d.getDate()<10)
            day="0"+d.getDate();
        else
            day=""+d.getDate();
        String mm;
        if((d.getMonth()+1)<10)
            mm="0"+(d.getMonth()+1);
        else
            mm=""+(d.getMonth()+1);
        String year;
        if((d.getYear()-100)<10)
            year="0"+(d.getYear()-100);
        else
            year=""+(d.getYear()-100);
        return day+mm+year;
      

    }

  
    
  

  

    
   
    
    /**
     * Drops whatever the previous desktop basket held and starts a new Invoice for the given
     * client.
     */
    public void basketStart(String client)
    {
        current=new Invoice(cashierName,client,date);
       
    }
     /**
      * Same as basketStart, but it replaces currentMobile.
      */
     public void basketStartMobile(String client)
    {
        currentMobile=new Invoice(cashierName,client,date);
       
    }
      

    
  
    
    /**
     * Dispatches on ijisho: DPU calls dpDelete, while BCU and BLTU both call bcDelete, each with
     * the current basket and id_bon_dp. Any other kind does nothing, and a null ijisho throws.
     */
    public void basketDelete(String client,String ijisho)
    {
       
      
        if(ijisho.equals("DPU"))
        {
            
        dbCmd.dpDelete(current,id_bon_dp);
        
        }
        if(ijisho.equals("BCU"))
        {
            
        dbCmd.bcDelete(current,id_bon_dp);
        
        }
         if(ijisho.equals("BLTU"))
        {
            
        dbCmd.bcDelete(current,id_bon_dp);
        
        }
   
        
       

        
    }

         PurchaseLocal getLocal1(String TIN) {
     
    // The reply holds records separated by >> and fields separated by semicolons.
    String TABLE="GETPURCHASE",letax=  rraClient.sendRequestDefaultSimple( TABLE,TIN);
    String[] spp=letax.split(">>");
     System.out.println("===================================  ");
    LinkedList<PurchaseLocal> lesAchats=new LinkedList<>();
    
    
     for (String achat : spp) {
         String[] sp=achat.split(";");
          System.out.println("===================================  "+sp.length);
         // Only records with exactly three fields become PurchaseLocal entries; any other record
         // is skipped.
         if(sp.length==3)
         {
        
         
             String IDINV=sp[0];
              String XML1=sp[1];
               String XML2=sp[2];
              
             PurchaseLocal local= new PurchaseLocal(IDINV,XML1,XML2 );
            
         System.out.println(" local "+local);
            lesAchats.add(local);
         }
        }
      // Returns null when the user cancels, and then no update is sent.
      PurchaseLocal ss=  (PurchaseLocal) JOptionPane.showInputDialog(
                    null,
                  l(Main.lang, "V_SELECT_A"),
                    "RRA"+l(Main.lang, "V_AMAKURU"),
                    JOptionPane.QUESTION_MESSAGE,
                    null, // Use default icon
                    lesAchats.toArray(), // Array of choices
                    ""); // Initial choice
       
         System.out.println("sss  "+ss);
         
         if(ss!=null)
         {
             System.out.println("Updating purchase  "+ss);
          // Sends the chosen invoice id and the MRC joined by ;; as the UPDATEPURCHASE request.
          rraClient.sendRequestDefaultSimple( "UPDATEPURCHASE", ss.invId+";;"+rraClient.mrc);
         }
     return ss;
       
    
    }
         
         
         /**
          * Looks up the translated text for a key through db.
          */
         private String l(String lang, String var) {
    
      return db.l(lang, var);
    }
    /**
     * Groups the reply's records. Each record is parsed into a PurchaseImport, and if an earlier
     * entry reports isEqual, the record's item is added to that entry instead of creating a new
     * one. The loop does not stop at the first match, so every equal entry receives the item.
     */
    PurchaseImport getImportation(String supplyer) {
     
    String TABLE="GETIMPORTATION",letax=  rraClient.sendRequestDefaultSimple( TABLE,supplyer);
    String[] spp=letax.split(">>");
     System.out.println("===================================  ");
    LinkedList<PurchaseImport> lesAchats=new LinkedList<>();
     for (String achat : spp) {
         boolean added=false;PurchaseImport pi=new PurchaseImport(achat) ;
         
         for(PurchaseImport buy:lesAchats)
         {
             if(buy.isEqual(pi))
             {
             buy.addItem(achat,supplyer);  
             added=true;
             }
         }
         if(!added){
         pi.addItem(achat,supplyer);  
         lesAchats.add(pi);
         }
        }
      PurchaseImport ss=  (PurchaseImport) JOptionPane.showInputDialog(
                    null,
                  l(Main.lang, "V_SELECT_A"),
                    "RRA"+l(Main.lang, "V_AMAKURU"),
                    JOptionPane.QUESTION_MESSAGE,
                    null, // Use default icon
                    lesAchats.toArray(), // Array of choices
                    ""); // Initial choice
       
         System.out.println("sss  "+ss);
         
         if(ss!=null)
         {
             // The operation code is captured first because ss is set to null on rejection, yet
             // the update below still needs the code.
             String id=ss.OPERATIONCD;
             int n2 = JOptionPane.showConfirmDialog(
    null,
    l(Main.lang, "V_DO_YOU_WANT_TO_ACCEPT")
            +l(Main.lang, "V_YES")+l(Main.lang, "V_OR")+l(Main.lang, "V_REJECT")+l(Main.lang, "V_NO")+"\n"
            +l(Main.lang, "V_IMPORTATION_WITH")
            +ss.OPERATIONCD
           , l(Main.lang, "V_IMPORTANT_STATUS"),
    JOptionPane.YES_NO_OPTION);
             
             String status="";
             
             
                 // Yes (0) sends status 3 and returns the import. No, or closing the dialog (-1),
                 // sends status 4 and returns null.
                 if(n2==0)
                 status="3";
                 else
                 {status="4";ss=null;}
             
             
             System.out.println("Upadeting importation  "+ss);
          rraClient.sendRequestDefaultSimple( "UPDATEIMPORTATION", id+";;"+status);
         }
     return ss;
       
    
    
  
    }
    
    /**
     * Shows one checkbox per import in a modal message dialog, then returns the imports whose
     * boxes were ticked, in list order. Every import needs a non-empty laListe, because the label
     * reads its first item.
     */
    LinkedList<PurchaseImport> getSelectedImports(LinkedList<PurchaseImport> allImports,String message)
    {
     LinkedList<PurchaseImport> selected=new LinkedList<>();
LinkedList<JCheckBox> jcheck=  new LinkedList<>();
 JPanel pane=new JPanel();
 
 // With 15 rows set, GridLayout works out the column count from the number of boxes. A div of 0,
 // which happens with fewer than five imports, is therefore accepted.
 int div=allImports.size()/5;
 
 pane.setLayout(new GridLayout(15,div));
for(int x=0;x<allImports.size();x++)
{
    PurchaseImport pi=allImports.get(x);
    JCheckBox now=new JCheckBox(pi.laListe.getFirst().productName+" (ITEMSQ: "+pi.laListe.getFirst().COND_BUP+" )");
    
    jcheck.add(now);
     pane.add(now);
}
     JOptionPane.showMessageDialog(null, pane,message, JOptionPane.INFORMATION_MESSAGE);
    
      // jcheck was filled in the same order as allImports, so index ii refers to the same import
      // in both lists.
      for(int ii=0;ii<allImports.size();ii++)
{
 
    if(jcheck.get(ii).isSelected()){
        selected.add(allImports.get(ii));
    }
}

 
  return selected;
        
    }
    PurchaseImport getImportationXML2(String supplyer) {
     
    String TABLE="GETIMPORTATION",letax=  rraClient.sendRequestDefaultSimple( TABLE,supplyer);
    // The text before the first row marker is element 0, so the loop starts at 1.
    String[] spp=letax.split("<row>");
     System.out.println("===================================  ");
    LinkedList<PurchaseImport> lesAchats=new LinkedList<>();
    
for(int i=1;i<spp.length;i++)
     {
         String achat=spp[i];  
         
          System.out.println("achat\n"+achat);
         boolean added=false;PurchaseImport pi=new PurchaseImport(achat) ;
         
         for(PurchaseImport buy:lesAchats)
         {
             if(buy.isEqual(pi))
             {
             buy.addItemXml(achat,supplyer,db);  
             added=true;
             }
         }System.out.println("addedddddddd "+added);
         if(!added){
         pi.addItemXml(achat,supplyer,db);  
         lesAchats.add(pi);
         }
        }
// With no rows the method returns null without showing a dialog.
if(lesAchats.size()>0)
{
PurchaseImport ss=  (PurchaseImport) JOptionPane.showInputDialog(
                    null,
                  l(Main.lang, "V_SELECT_A"),
                    "RRA"+l(Main.lang, "V_AMAKURU"),
                    JOptionPane.QUESTION_MESSAGE,
                    null, // Use default icon
                    lesAchats.toArray(), // Array of choices
                    ""); // Initial choice
       
         System.out.println("sss  "+ss);
         
         if(ss!=null)
         {
            String id=ss.OPERATIONCD;
            
            // With a single item, the answer is sent at once with that item's sequence, code and
            // class. A rejection then returns null.
            if(ss.laListe.size()==1)
            {
              int n2 = JOptionPane.showConfirmDialog(
    null,
    l(Main.lang, "V_DO_YOU_WANT_TO_ACCEPT")
            +l(Main.lang, "V_YES")+l(Main.lang, "V_OR")+l(Main.lang, "V_REJECT")+l(Main.lang, "V_NO")+"\n"
            +l(Main.lang, "V_IMPORTATION_WITH")
            +ss.OPERATIONCD
         , l(Main.lang, "V_IMPORTANT_STATUS"),
    JOptionPane.YES_NO_OPTION);
              String status=getStatus(n2) ;
           SendVsdcImportStatus(id,status,""+ss.laListe.getFirst().COND_BUP,""+ss.laListe.getFirst().code,""+ss.laListe.getFirst().codeCls); 
           if(status.equals("4"))  return null;
           return ss;
            }
            
            
            System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxx");
             // With several items, 0 means approve and 1 means reject. Any other answer, such as
             // closing the dialog, sends nothing and falls through to return null.
             int n = JOptionPane.showConfirmDialog(
    null,
    l(Main.lang, "V_DO_YOU_WANT_TO_ACCEPT")
            +l(Main.lang, "V_YES")+l(Main.lang, "V_OR")+l(Main.lang, "V_REJECT")+l(Main.lang, "V_NO")+l(Main.lang, "V_SOME_IMPORTS")+"\n\n"
            +l(Main.lang, "V_OPERATION_CODE")+ss.OPERATIONCD+" "
           , l(Main.lang, "V_IMPORTANT_STATUS"),
    JOptionPane.YES_NO_OPTION);
             
            
             
             // Rebuilds one PurchaseImport per row whose supplier name matches the chosen one,
             // without the grouping used above, so the user can tick rows one by one.
             LinkedList<PurchaseImport> allSSImports=new LinkedList<>();
              for(int a=1;a<spp.length;a++)
     {
         String achat=spp[a];  
         
          System.out.println("achat\n"+achat);
         PurchaseImport pi=new PurchaseImport(achat) ;
         
         if(pi.SUPPLIERNM.equals(ss.SUPPLIERNM)){
             
             pi.addItemXml(achat,supplyer,db);
             allSSImports.add(pi);
         }
         
         }
              if(n==0)
              {
                  LinkedList<PurchaseImport> approvedImports=getSelectedImports(allSSImports,"SELECT IMPORTS TO APPROVE ==> OPERATION: "+id+" | SUPPLIER: "+ss.SUPPLIERNM);
                  if(approvedImports.size()>0)
                  {
                      
                      for(int aa=0;aa<approvedImports.size();aa++)
                      {
                      SendVsdcImportStatus(approvedImports.get(aa).OPERATIONCD,getStatus(0),""+approvedImports.get(aa).laListe.getFirst().COND_BUP,""+approvedImports.get(aa).laListe.getFirst().code,""+approvedImports.get(aa).laListe.getFirst().codeCls);
                      
                      }
                  // The first approved import is returned. Later approved ones are merged into it
                  // only when isEqual holds; the others still get status 3 sent but are not
                  // returned.
                  ss=approvedImports.getFirst();   
                      
                      for(int j=1;j<approvedImports.size();j++)
                      {
                      PurchaseImport p2=approvedImports.get(j);
 
                      if(ss.isEqual(p2)){
                             ss.laListe.add(p2.laListe.getFirst());
                          }
                      
                      }
                      System.out.println("p1.laListe.size()  "+ss.laListe.size());
                      return ss;
                  }
                  else
                  {JOptionPane.showMessageDialog(
    null,
     l(Main.lang, "V_NO_IMPORT_SELECTED"),
      l(Main.lang, "V_ATTENTION"),
    JOptionPane.WARNING_MESSAGE);
                  
                  }
              }
              else if(n==1)
              {
                      LinkedList<PurchaseImport> rejectedImports=getSelectedImports(allSSImports,"SELECT IMPORTS TO REJECT ==> OPERATION: "+id+" | SUPPLIER: "+ss.SUPPLIERNM);
                      if(rejectedImports.size()>0)
                  {
                      for(int aa=0;aa<rejectedImports.size();aa++)
                      {
                      // Code and class are passed empty, so SendVsdcImportStatus sends the short
                      // three-field form.
                      SendVsdcImportStatus(rejectedImports.get(aa).OPERATIONCD,getStatus(1),""+rejectedImports.get(aa).laListe.getFirst().COND_BUP,"","");
                      }
                  }
                  else
                  {JOptionPane.showMessageDialog(
    null,
     l(Main.lang, "V_SELECTED_TO_REJECT"),
      l(Main.lang, "V_ATTENTION"),
    JOptionPane.WARNING_MESSAGE);
                
              }
         
         } 
              
              
         }
            
         }
return null;
        
    }
    
    /**
     * Maps answer 0 to status 3 and every other value to 4.
     */
    String getStatus(int n)
    {String status= ""; 
    if(n==0)
                 status="3";
                 else
                 {status="4";}
    return status;
    }
    /**
     * Joins its fields with ;;. For example, id A, status 3 and item sequence 2 with empty code
     * and class give A;;3;;2. If code or class is non-empty, all five fields are sent.
     */
    void SendVsdcImportStatus(String id,String status,String itemSq,String code,String cls )
    {
        System.out.println(id+" ================ "+itemSq+"================ "+status);
        
        if(code.equals("") && cls.equals("")){
          rraClient.sendRequestDefaultSimple( "UPDATEIMPORTATION", id+";;"+status+";;"+itemSq);   
      
        } 
        else
        rraClient.sendRequestDefaultSimple( "UPDATEIMPORTATION", id+";;"+status+";;"+itemSq+";;"+code+";;"+cls);
    }
     /**
      * Only a Yes answer sends anything: status 3 with the operation code and item sequence. Any
      * other answer sends no request.
      */
     void rejectingImportation(PurchaseImport pi,String name,int ITEMSEQ) {
     
    String status="3";
             
             System.out.println("Upadeting importation  "+status);
             int n = JOptionPane.showConfirmDialog(
    null,
   l(Main.lang, "V_DO_YOU_WANT_TO_ACCEPT")
            +l(Main.lang, "V_YES")+l(Main.lang, "V_OR")+l(Main.lang, "V_REJECT")+l(Main.lang, "V_NO")+"\n"
            +l(Main.lang, "V_IMPORTATION_WITH")
            +pi.OPERATIONCD+" \n "+l(Main.lang, "V_REMOVE_ONLY")+"? "+name + " \n"+ l(Main.lang, "V_ARTICLE")+"SEQ "+ITEMSEQ
           
           , l(Main.lang, "V_IMPORTANT_STATUS"),
    JOptionPane.YES_NO_OPTION);
             
             
             if(n==0)
                 status="3";
                 else
                 {status="4";}
             
             if(n==0)
             {
          rraClient.sendRequestDefaultSimple( "UPDATEIMPORTATION", pi.OPERATIONCD+";;"+status+";;"+ITEMSEQ);
            
             }
         
     
        
    }
    
    
    
    /**
     * For an import (isLocal false) it queries GETIMPORTATION by client; for a local purchase it
     * queries GETPURCHASE by TIN. The chosen raw record text is returned, or an empty string on
     * cancel or on a caught exception.
     */
    String getAchatAuthority2(String client,String TIN,boolean isLocal)
    {try{
        String TABLE="GETPURCHASE";
       if(!isLocal)
       {
       TABLE="GETIMPORTATION";
    String letax=  rraClient.sendRequestDefaultSimple( TABLE,client);
     System.out.println(" resp "+letax);
      String[] spp=letax.split(">>");
     System.out.println("===================================  ");
      Object ss=JOptionPane.showInputDialog(
                    null,
                  l(Main.lang, "V_SELECT_A"),
                    "RRA"+l(Main.lang, "V_AMAKURU"),
                    JOptionPane.QUESTION_MESSAGE,
                    null, // Use default icon
                    spp, // Array of choices
                    ""); // Initial choice
       
         System.out.println("sss  "+ss);
         
         if(ss==null)return "";
         
            String letax22=(String)ss; 
            System.out.println("latexxxxxxxxxxxxxxxxxxx"+letax22);
            String[] sp=letax22.split(";");
            System.out.println(sp.length+" letax22 "+letax22);
            // Only a six-field record is shown and linked. Any other count returns the chosen text
            // unchanged without an update.
            if(sp.length==6)
            {
                System.out.println(sp.length+" letax22 "+letax22);
            
            String 
                OPERATIONCD=sp[0],
                SUPPLIERNM=sp[1],
               ITEMNM=sp[2],
                 qty=sp[3],
               INVAMTFCX=sp[4],
                INVCURRATE=sp[5];
           
            // Puts the foreign-currency invoice amount beside the basket's total4 and currency so
            // the user can compare them.
            String income=" OPERATIONCD "+OPERATIONCD+"\n SUPPLIERNM "+SUPPLIERNM+"\n ITEMNM     "+ITEMNM+"\n qty        "+qty+"\n INVAMTFCX  "+INVAMTFCX+"  vs   "+current.total4+" Currency "+current.devise+"\n INVCURRATE "+INVCURRATE;
            JOptionPane.showMessageDialog(null, income);
           
            // The reference is prefilled as the old reference plus / plus the operation code.
            // Cancelling sets current.reference to null. The update is sent only if the entered
            // reference still contains the code.
            current.reference=JOptionPane.showInputDialog(null, l(Main.lang, "V_UPDATE_REFERENCE"),current.reference+"/"+OPERATIONCD);
            
            if(current.reference !=null && current.reference.contains(OPERATIONCD))
          rraClient.sendRequestDefaultSimple( "UPDATEIMPORTATION", OPERATIONCD);
            
            }
       
           return letax22;
        }
        else
       
          {  

    String letax=  rraClient.sendRequestDefaultSimple( TABLE,TIN);
     System.out.println(" resp "+letax);
     String[] spp=letax.split(">>");
     System.out.println("===================================  ");
      Object ss=JOptionPane.showInputDialog(
                    null,
                  l(Main.lang, "V_SELECT_A"),
                    "RRA"+l(Main.lang, "V_AMAKURU"),
                    JOptionPane.QUESTION_MESSAGE,
                    null, // Use default icon
                    spp, // Array of choices
                    ""); // Initial choice
       
         System.out.println("sss  "+ss);
         
         if(ss==null)return "";
            
            String letax22=(String)ss; System.out.println("latexxxxxxxxxxxxxxxxxxx"+letax22);
            
            
            String[] sp=letax22.split(";");
            System.out.println(sp.length+" letax22 "+letax22);
            // Here a record needs exactly three fields: invoice id and two further parts.
            if(sp.length==3)
            {
                System.out.println(sp.length+" letax22 "+letax22);
            
               String IDINV=sp[0];
                    String XML1=sp[1];
                    String XML2=sp[2];
              
            
           
            String income=" IDINV "+IDINV+" LINKED";
            JOptionPane.showMessageDialog(null, income);
            
            current.reference=JOptionPane.showInputDialog(null, l(Main.lang, "V_UPDATE_REFERENCE"),current.reference+"/"+IDINV);
            
            if(current.reference !=null && current.reference.contains(IDINV))
          rraClient.sendRequestDefaultSimple( "UPDATEPURCHASE", IDINV);
          
           }
       
           return letax22;
        }
     
} 
catch(NullPointerException tb)
{
   System.err.println("error:"+tb);
   
   return "";
   
}  catch(NumberFormatException tb)
{
   System.err.println("error:"+tb);
   
   return "";
   
}
        
    }
    
   
    /**
     * Returns at most the first 30 characters: a 10-character string comes back whole, and null
     * gives an empty string.
     */
    String getXml(String xml)
    {
    if(xml==null) return "";
      return xml.substring(0, Math.min(30, xml.length()));
    }
 
  
    
    /**
     * For BL it saves the purchase through doFinishAchat and returns the delivery note number
     * prefixed with BLA0. For SCANN it delegates to doFinishScan, and any other kind gives an
     * empty string.
     */
    String basketEndStock2(String client,String ijisho,String Depot,String assurance,double cash,boolean isLocal)
    {
        current.ijisho=ijisho;
       
       
       
        if(ijisho.equals("BL"))
        {String AUTHORITY="";
            System.out.println("=====Main.Main.purchaseRra===="+Main.purchaseRra);
            
            // The authority record is requested only when no purchase has been chosen and
            // Main.vsdc is set; it uses the client's ln3 as the TIN.
            if(Main.purchaseRra==null && Main.vsdc)
            {
                 
            
       
    AUTHORITY =  getAchatAuthority2( client,current.client.ln3,isLocal);
    
    
 Main.purchaseRra=null;
            }
      
    
    
       current.bonDeLivraison="BLA0"+dbS.doFinishAchat( current,suite,dateDoc,Depot,assurance,cash,AUTHORITY,rraClient.mrc);
        
          // Supplier items are inserted only when a purchase was chosen and the item list is
          // non-empty. A failed insert shows a warning, but the number is still returned.
          if(Main.purchaseRra !=null  && Main.frss_item_list.size()>0 && !dbS.insertRraFrssItem(current.bonDeLivraison, rraClient.mrc,current.supplier_invoice_number,Main.purchaseRra.SUPPLIER_SDCID,Main.purchaseRra.SUPPLIER_MRC))
            
        JOptionPane.showMessageDialog(null, l(Main.lang, "V_FAIL_TO_INSERT")+" RRA"+l(Main.lang, "V_AMAKURU")+" !\n"+ l(Main.lang, "V_CONTACT_ISHYIGA"),l(Main.lang, "V_KWIBUSTA"),JOptionPane.WARNING_MESSAGE);
           
            return current.bonDeLivraison;
        }
        else if(ijisho.equals("SCANN"))
        {
             return dbS.doFinishScan(current, "MAN", Depot);
        }
        else return "";
    } 
    
    
    
    
        /**
         * Mobile counterpart of basketEndStock2: it uses currentMobile, passes extKey to
         * doFinishAchatMobile, and handles only BL.
         */
        public String basketEndStockMobile2(String client,String ijisho,String Depot,String assurance,double cash,boolean isLocal,String extKey)
    {
        currentMobile.ijisho=ijisho;
       
       
       
        if(ijisho.equals("BL"))
        {String AUTHORITY="";
            System.out.println("=====Main.Main.purchaseRra===="+Main.purchaseRra);
            
            if(Main.purchaseRra==null && Main.vsdc)
            {
                 
            
       
    AUTHORITY =  getAchatAuthority2(client,currentMobile.client.ln3,isLocal);
    
    
 Main.purchaseRra=null;
            }
      
            System.out.println("suite "+suite);
       currentMobile.bonDeLivraison="BLA0"+dbS.doFinishAchatMobile( currentMobile,suite,dateDoc,Depot,assurance,cash,AUTHORITY,extKey,rraClient.mrc);
           
            return currentMobile.bonDeLivraison;
        }
       
        return "";
      
    } 

    
    
    /**
     * Returns the result of the finishing call that matches ijisho. An unmatched kind stores the
     * basket's delivery note id in factNum and returns null.
     */
    String basketEndCmd(String client, String ijisho)
    {
        current.ijisho = ijisho;


        if ( ijisho.equals( "DP" ) )
        {
            return dbCmd.doFinishDp( current, devise );

        }
        else if ( ijisho.equals( "BC" ) )
        {
            return dbCmd.doFinishBC( current, devise, id_bon_dp ,current.sendEmail);

        }

        else if ( ijisho.equals( "DPU" ) )
        {
            return dbCmd.doFinishDPU( current, id_bon_dp );

        }
        else if ( ijisho.equals( "BCU" ) )
        {
            return dbCmd.doFinishBCU( current, id_bon_dp,current.sendEmail );

        }
 else if ( ijisho.equals( "BLTU" ) )
        {
            return dbCmd.doFinishBLTU( current, id_bon_dp );

        }
         factNum = current.id_BON_LIVRAISON;
         return null;

    }
   
    
 
    /**
     * The line holds a product code and a quantity separated by asterisks, for example 12*3. The
     * delimiter string is treated as a set of characters, so any run of * separates them. A
     * non-numeric part throws NumberFormatException. The last basket lot with that product id is
     * returned, or null if there is none.
     */
    Lot makeProductRemove(String ligne)
     {  Lot p=null;

        StringTokenizer st1 = new StringTokenizer( ligne );
        Integer code=new Integer(st1.nextToken("****"));  
        int productCode=code.intValue(); 
        Integer quantity=new Integer(st1.nextToken());int quantityGiven=quantity.intValue(); 
        for(int j=0;j<current.getProductList().size();j++)
        {
           Lot pi=current.getProductList().get(j);
           int sub=pi.ID_PRODUCT;
           if(sub==productCode)
           {p=pi;
            
                }
         }
        return p;
       
     }
 
    /**
     * Adds up QTY_START over basket lots that share the product id, lot id, expiry date and
     * delivery note, then adds k. For example, matches of 5 and 3 with k = 2 give 10. If l itself
     * is in the basket, it is counted too.
     */
    double howManyProductInSaleLot(Lot l,double k)
    {
      double number =0;
      for(int j=0;j<current.getProductList().size();j++)
        { Lot li=current.getProductList().get(j);
      if(li.ID_PRODUCT ==l.ID_PRODUCT && li.ID_LOTS.equals(l.ID_LOTS) && li.DATE_EXP.equals(l.DATE_EXP) && li.BON_LIVRAISON.equals(l.BON_LIVRAISON) )
            number+=li.QTY_START; 
            
        }
      return number+k;
    }
    
    
    /**
     * Returns the last product with this code, or null when none matches.
     */
    public Product getProduct(int d)
    { Product p=null ;
          for(int j=0;j<ALLPRODUCT.size();j++)
       {
           Product pi=ALLPRODUCT.get(j);
           if(pi.productCode==d)
           {p=pi;
           
                }
            
         }
         return p;
    }
    
    
     /**
      * Returns the first product whose code equals the given one, or null. Every product scanned
      * before a match needs a non-null code.
      */
     public Product getProduct(String code)
    { Product p=null ;
    
        for(int j=0;j<ALLPRODUCT.size();j++)
       {
           Product pi=ALLPRODUCT.get(j);
           if(pi.code.equals( code))
           {
               
               return pi;
           
                }
            
         }
         return p;
    }
   
}
