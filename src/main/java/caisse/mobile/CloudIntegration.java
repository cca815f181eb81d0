/*
 * Runs a windowed bridge between a local point-of-sale database and a remote web service. main
 * authenticates a user from an ID, a numeric password and the settings in log.txt, then the
 * constructor picks a depot and starts two background workers. One worker listens on TCP port 4444
 * and gives each connection its own Mobile_Server thread. The other loops forever: it periodically
 * pushes the stock of depots whose address is REMOTE, then polls the service for an open order by
 * tax number and turns each order into an invoice through Cashier, using addProductInList and the
 * shared totalprice and tvaPrice fields. Progress goes to the shared text area, whose contents are
 * accumulated into trace and saved to a TRACK file on demand or on exit.
 */
package caisse.mobile;

import HTTP_URL.Igicu;

import caisse.Import.Cashier;
import caisse.Import.Client;
import caisse.Import.Depot;
import caisse.Import.Invoice;
import caisse.Import.Lot;
import caisse.Import.Main;
import caisse.Import.Product;
import caisse.Import.StartServer;
import caisse.Import.Variable;
import caisse.integration.Db_Integration;

import globalaccount.Account;
import globalaccount.GlobalAccount;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

public class CloudIntegration extends JFrame 
{
/**
 * Fixed TCP port that the socket server in rebaNet binds; a second instance on the same machine
 * fails to bind and only logs the IOException.
 */
static final int PORT=4444;
JButton saveTrace;
public static int connNBR=0;
/**
 * Static, so the polling worker, the listener and Mobile share one area; westPane assigns it, so
 * nothing may append before draw runs.
 */
public static JTextArea textArea;
String user="";
/**
 * Text gathered from the log area each time the polling loop clears it; written to a TRACK file by
 * the save button and on confirmed exit, and never reset afterwards.
 */
String trace="";
/**
 * Milliseconds the polling loop sleeps after every pass; the worker reads it on each pass, so a
 * change from the save button applies from the next sleep.
 */
public static int timeTosleepINactivity=5000;
/**
 * Milliseconds slept before each stock push, which happens when the idle counter is a multiple of
 * three; 10000 by default.
 */
public static int timeTosleepNOactivity=5000*2;
public static String version="ISHYIGA";
/**
 * Editable copies of the two intervals; they are copied back into the statics only when the save
 * button is pressed.
 */
JTextField noactivity=new JTextField(""+CloudIntegration.timeTosleepNOactivity);
JTextField inactivity=new JTextField(""+CloudIntegration.timeTosleepINactivity);
/**
 * Holds the space-split REFERENCE of the last order whose reference mentions TIN.
 */
String [] sp2=null;
Mobile_Db db;
Mobile_Monitor gm;
public static Main main;
public static Account umukozicloud;
/**
 * Running totals for the order being built; addProductInList adds each accepted item's gross
 * amount and tax share, and the polling loop zeroes both before and after each invoice.
 */
double totalprice=0.0;
double tvaPrice=0.0;
Variable[] blahblah;
Cashier cashier;
/**
 * Statement on the mobile connection, used for product, lot and invoice-state lookups in the
 * polling loop.
 */
Statement statMobile;
/**
 * Language key passed to every l() lookup; it is replaced by the account's language only after the
 * depot dialog, so that dialog is labelled in this default.
 */
String lang="ANG";
/**
 * Tariff used to price products in the polling loop; overwritten by the chosen depot's tariff.
 */
String TARIF="HORECA";

/**
 * Requires umukozicloud to be set beforehand, because the first step dereferences it; main does
 * this. Records a MOBILE login for the account, builds the shared Main, asks for a depot, then
 * builds the window and starts both workers. A SQLException thrown inside the outer try skips the
 * window and the workers and only shows a dialog.
 */
public CloudIntegration(String server,String dbName,Cashier c,double id,String defaultPort)
    {	

        cashier=c;
        c.db.insertLogin2(umukozicloud.NAMES_ACCOUNT,"in",0.0,"MOBILE");
        Mobile.main=new Main(umukozicloud,c,server,dbName,"RWF");
        try
        {
             statMobile=c.db.connMobile.createStatement();
             
             // The depot choices come from the account's AUTO_DEPOT setting, with "BAR" as the
             // initial selection; cancelling returns null and leaves Main's depot and tariff
             // unchanged.
             Main.currentDepot=(Depot)JOptionPane.showInputDialog
                                (null,l(lang,"V_OPTIONS"),l(lang,"V_DEPOT"),
                                JOptionPane.QUESTION_MESSAGE,
                                null,
                                c.db.getDepot(umukozicloud.AUTO_DEPOT),
                                "BAR");
         lang   =umukozicloud.LANG;
            if(Main.currentDepot!=null)
            {
                 Main.DEPOT=Main.currentDepot.CODE_DEPOT;
                 // Keeps Main's tariff and this window's tariff in step, because the polling loop
                 // looks up product prices by this TARIF.
                 Main.TARIF=Main.currentDepot.TARIF;
                 TARIF=Main.currentDepot.TARIF;
                 System.out.println(Main.TARIF+"   Mobile.main  "+TARIF);
                 Main.depotLabel.setText(l(lang,"V_DEPOT")+" : "+Main.DEPOT);
                 Main.tarifLabel.setText(l(lang,"V_TARIF")+" : "+TARIF);
            }
            try
                {
                 statMobile=c.db.connMobile.createStatement();
                }
            catch(SQLException ex)
            {
                Logger.getLogger(Mobile.class.getName()).log(Level.SEVERE, null, ex);
            }
            // A separate Mobile_Db on the same server and database, used for stock export, lot
            // lookups and by the socket server threads.
            db=new Mobile_Db(server,dbName);
            System.out.println(" Main.TARIF -----  "+TARIF);
          
                // Order matters: draw creates textArea and the save button, which clear, rebaNet
                // and umvaAndoidPS all use.
                draw();
                clear();
                rebaNet();
                umvaAndoidPS();
        }
        catch(SQLException ex)
            {
                JOptionPane.showMessageDialog(null," connMobile ",
                            " "+ex, JOptionPane.PLAIN_MESSAGE);
             }
    }
	/**
	 * Builds and shows the frame; closing is handled in processWindowEvent.
	 */
	private void draw()
	{
           setTitle("Ishyiga "+l(lang,"V_MOBILE"));
	   setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
	   Container content = getContentPane();
           
           westPane(content);
           setSize(800, 400);
           setVisible(true);
	}
      /**
       * Lays out a row holding the two interval fields with their labels and the save button,
       * under a scrolling log area, and publishes that area to Mobile.textArea.
       */
      public void westPane(Container content)
      {
          JPanel panel=new JPanel();
          
          // One row of five cells: two label-field pairs plus the save button.
          panel.setLayout(new GridLayout(1, 5));
          panel.setPreferredSize(new Dimension(450, 50));
          
          saveTrace=new JButton(l(lang,"V_SAVE"));
          saveTrace.setBackground(new Color(255,204,102));
          textArea = new JTextArea(20, 5);
          // the order server threads started below write to Mobile.textArea
          Mobile.textArea = textArea;
          panel.add(new JLabel(l(lang,"V_ACTIVITY")));
          panel.add(inactivity);
          panel.add(new JLabel(l(lang,"V_SLEEP")));
          panel.add(noactivity);
          
          panel.add(saveTrace);

        JPanel MAIN=new JPanel();
         MAIN.setPreferredSize(new Dimension(800, 300));
 
        JScrollPane jt = new JScrollPane(textArea);
        jt.setPreferredSize(new Dimension(800, 250));

          MAIN.add(jt);
          MAIN.add(panel);
          content.add(MAIN);
      }
    /**
     * Wires the save button: it writes the accumulated trace to a timestamped file, clears the
     * log, and applies the two interval fields.
     */
    private void clear()
    {
        saveTrace.addActionListener((ae) ->
        {
            if(ae.getSource()==saveTrace)
            {
                String dateD=""+new java.util.Date();
                // The colons from Date.toString are replaced with dashes so the timestamp can be
                // used in a file name.
                dateD=dateD.replaceAll(":","-");
                String file="TRACK/"+"TRACK_"+dateD+".txt";
        // create file
        Mobile_Db.andika(trace, file);
                textArea.setText("");
                textArea.setBackground(Color.WHITE);
                // Integer.parseInt throws on non-numeric text. If the first field is invalid,
                // neither interval changes; if only the second is invalid, only the first changes.
                // The trace is already written and the log cleared by then.
                CloudIntegration.timeTosleepNOactivity=Integer.parseInt(noactivity.getText());
                CloudIntegration.timeTosleepINactivity=Integer.parseInt(inactivity.getText());
            }
        });
        
    }
   /**
    * Exports stock of the given depots. For each depot it gathers two lot strings from Mobile_Db,
    * filtered by a DEPOT clause and priced by that depot's tariff, and concatenates them all. It
    * posts the result to insertStock.php with the client id. Returns the depot codes with a
    * success note when the reply contains SUCCESFULLY, the reply prefixed by ERROR otherwise, or a
    * localized connection message on any exception. Example: depots B1 and B2 give "B1 B2  STOCK
    * WELL LOADED ".
    */
   public String zamuraStock2(LinkedList <Depot> lesDepot)
    {
       
        String lesdepot="";
        String lot="";
        for(int i=0;i<lesDepot.size();i++)
        {
            
            Depot dep=lesDepot.get(i);
            lesdepot+=dep.CODE_DEPOT+" ";
            // Filter fragment handed to both lot queries; for depot B1 it reads AND (DEPOT='B1' ).
            String depot=" AND (DEPOT='"+dep.CODE_DEPOT+"' ) ";
             lot+=db.getLotSendCloudBeta(depot,dep.TARIF);
            lot+=db.getLotSendCloudBetaPFamille(depot,dep.TARIF);
        }
        
            System.out.println("lot : "+lot);
            String url=Igicu.urutambi("aos_url");
        try {
           
            // The body is the literal prefix stock= followed by the concatenated lot text of all
            // depots.
            String sendlot="stock="+lot;
            String id_client = db.getString2("id_client");
            String responsesrver=kohereza(url+"/insertStock.php?ID_CLIENT="+id_client,sendlot);
          if(responsesrver.contains("SUCCESFULLY"))
           return (lesdepot+" STOCK WELL LOADED ");
          else return ("ERROR "+responsesrver);
            } 
        catch (Exception e) 
            {
            System.out.println("CHECK THE CONNECTION"+e);
            return(l(lang,"V_CHECK_CONNECTION")+e);
            }
    }
    /**
     * Echoes an action's command string to the log and to standard output.
     */
    public void actionPerformed(ActionEvent e)
    {
        
        textArea.append(e.getActionCommand());
        System.out.println(e.getActionCommand());
        
    }
    
  /**
   * Starts the endless order-polling worker; every pass polls once for an order and ends with the
   * short sleep.
   */
  private void umvaAndoidPS()
    {
         
         textArea.append("\n "+l(lang,"V_LAUNCHING")+" Ishyiga "+l(lang,"V_MOBILE"));
        SwingWorker<String, String> worker = new SwingWorker<String, String>() {


        @Override
        protected String doInBackground() throws Exception 
        {
            Thread t=new Thread();
            Invoice current;
            
            // tourSansActivite counts idle polls and grows only when a poll returns no order, so
            // the long sleep and stock push run whenever it is a multiple of three. Example: 0
            // pushes; two idle polls give 1 and 2 without pushing; a third idle poll gives 3, so
            // the next pass pushes again. While orders keep arriving the counter stays put, so at
            // 3 every pass pushes.
            for(int tourSansActivite=0;true;)
            {
               try
                {
                    if(tourSansActivite%3==0)
                    {
                        // Each long cycle moves the log into trace and clears it, which keeps the
                        // area small while keeping its history for the TRACK file.
                        Thread.sleep(CloudIntegration.timeTosleepNOactivity);
                        CloudIntegration.this.trace+=textArea.getText();
                        textArea.setText("");
                        textArea.setBackground(Color.WHITE);
                        textArea.append("\n "+l(lang,"V_NO")+"  "+l(lang,"V_ACTIVITY")+" ISHYIGA "+l(lang,"V_SLEEP")+" "+CloudIntegration.timeTosleepNOactivity+"MS");
                        // Only depots whose ADRESSE is REMOTE are exported, and the result
                        // replaces the log text.
                        String lesdepot=zamuraStock2(cashier.db.getLesDepot(" WHERE ADRESSE='REMOTE' "));
                        textArea.setText(lesdepot);
                    }
                    String url=Igicu.urutambi("aos_url")+"/virtual_sdc_get.php";
                    textArea.append("\n REQUEST TO SERVER OPEN TRANSACTION tin="+Main.tax.TIN);
                     // Polls by the taxpayer number in Main.tax; kohereza returns only the first
                     // line of the reply, or null for an empty body.
                     String RESPONSE=kohereza(url,"tin="+Main.tax.TIN);
                    textArea.append("\n RESPONSE FROM SERVER : "+RESPONSE);
            
                    // A reply without ALG is treated as no pending order.
                    if(RESPONSE==null||!RESPONSE.contains("ALG"))
                        {
                            tourSansActivite++;
                            textArea.append("\n "+l(lang,"V_NO")+"  "+l(lang,"V_ACTIVITY")+" "+CloudIntegration.timeTosleepINactivity+"MS");
                        }
                    else
                    {
                             textArea.setBackground(Color.green);
                             String []sp1,sp2;
                             // An order reply is nine fields joined by <>, passed in order to
                             // Mobile_Cmd. Fields 0 and 3 identify the order in every error
                             // report, and field 2 is passed to the Invoice.
                             sp1=RESPONSE.split("<>");
                                int fact=-1;
                             // A wrong field count is reported to virtual_sdc_error.php, with the
                             // reply's <> turned into semicolons. Processing then goes on, so a
                             // shorter reply makes the indexing below throw into the outer catch.
                             if(sp1==null||sp1.length!=9)
                             {
				url=Igicu.urutambi("aos_url")+"/virtual_sdc_error.php";
				textArea.append("\n setvirtual=LENGTH NOT 9;"+RESPONSE);
				kohereza(url,"setvirtual="+sp1[0]+"<>"+sp1[3]+"<>LENGTHNOT9<>"+RESPONSE.replaceAll("<>",";"));
                             }
                                                    
                        sp1=RESPONSE.split("<>");
                       
                        NetworkTracking track=new NetworkTracking(0,"","",RESPONSE,sp1[0]+sp1[1],"");
                        Mobile_Cmd rCmd=new Mobile_Cmd(sp1[0],sp1[1],sp1[2],sp1[3],sp1[4],sp1[5],sp1[6],sp1[7],sp1[8],track);

                             // Totals are zeroed before the lines are added, so a previous order's
                             // amounts cannot carry into this one.
                             totalprice=0;
                            tvaPrice=0;
                            LinkedList<Product> productList2=new LinkedList<Product>();

                            // The client is resolved by the order's client name through the draft
                            // database connection.
                            Client client=Db_Integration.getClientCompte2(rCmd.NAME_CLIENT,"",Mobile.main.cashier.db.statDraft,Mobile.main.cashier.db.connDraft);
                            String response="";
                            // Cleared when any line's product is unknown or cannot be added; a
                            // cleared flag blocks invoicing for the whole order.
                            boolean stocknisawa=true;
                            for(int i=0;i<rCmd.list.size();i++)
                            {
                                Mobile_Cmd.List_Cmd l=rCmd.list.get(i);
                                // Products are priced with the tariff of the depot chosen at
                                // start-up, while stock is taken from the order's own DEPOT.
                                Product prod=cashier.db.getProductCodeTarif(l.id_article,TARIF,statMobile);
                                if(prod==null)
                                {
                                    url=Igicu.urutambi("aos_url")+"/virtual_sdc_error.php";
                                    textArea.append("\n setvirtual=ITEMS DOES NOT EXIST;"+l.id_article);
                                    kohereza(url,"setvirtual="+sp1[0]+"<>"+sp1[3]+"<>ITEM<>"+l.id_article);
                                    stocknisawa=false;
                                    // Unknown articles are reported and skipped, and the remaining
                                    // lines are still resolved.
                                    continue;
                                }
                                // The ordered quantity is converted to sale units by dividing by
                                // cond_bup when it is non-zero. Example: 24 with cond_bup 12 gives
                                // 2; with cond_bup 0 the 24 is kept.
                                if(prod.cond_bup!=0)prod.qty=(int)l.qte/prod.cond_bup;
                                else prod.qty=(int)l.qte;
                                System.out.println(prod+" ++1+++++++++++++++++ "+prod.qty+" ++1+++++++++++++++++ "+prod.cond_bup);
                                try
                                {
                                    // A RuntimeException here comes from addProductInList wrapping
                                    // a lookup or stock failure; it is reported like an unknown
                                    // item.
                                    productList2=addProductInList(productList2,prod,rCmd.DEPOT);
                                }
                                catch(RuntimeException e)
                                {
                                    url=Igicu.urutambi("aos_url")+"/virtual_sdc_error.php";
                                    textArea.append("\n setvirtual=ITEM ERROR;"+l.id_article+" "+e);
                                    kohereza(url,"setvirtual="+sp1[0]+"<>"+sp1[3]+"<>ITEM<>"+l.id_article);
                                    stocknisawa=false;
                                }


                            }
                                
                            // Looks up any invoice already recorded for the order's external key.
                            // A non-null result means the order was handled before, so no second
                            // invoice is made and that stored state is sent back instead.
                            String profo=cashier.db.getStateInvExtKey(rCmd.EXT_KEY,statMobile);
                             if(profo==null&&stocknisawa)
                             {
                                String[] footer={"","","","","","","","","","","",""};
                          
                                 String MODE="FACTURE CASH";
                                  // Any non-zero credit amount turns the whole invoice into a
                                  // credit invoice.
                                  if(rCmd.CREDIT!=0)MODE="FACTURE CREDIT";
                                 // An order with no lines leaves the list empty; it is reported
                                 // and not invoiced.
                                 if(productList2.isEmpty())
				{
                                 url=Igicu.urutambi("aos_url")+"/virtual_sdc_error.php";
                                 textArea.append("\n setvirtual=EMPTY LIST");
                                 kohereza(url,"setvirtual="+sp1[0]+"<>"+sp1[3]+"<>EMPTY<> LIST");
				 
				}
                                 else 
                                 {

                                    // A reference such as "TIN 123456789" fills the client's tax
                                    // number, but only when the second word has exactly nine
                                    // characters and the client has no tax number yet.
                                    if(rCmd.REFERENCE!=null&&rCmd.REFERENCE.toUpperCase().contains("TIN"))
                                    {
                                        sp2=rCmd.REFERENCE.split(" ");
                                        if(sp2.length>1&&sp2[1]!=null&&sp2[1].length()==9&&client.TAX_NUMBER.equals(""))
                                        {
                                        	client.TAX_NUMBER=sp2[1];
                                        }
                                    }
                                    // The totals come from the fields that addProductInList
                                    // filled, while the cash and credit amounts come straight from
                                    // the order.
                                    current=new Invoice(0,
                                                        Cashier.getDate(),
                                                        totalprice,
                                                        rCmd.SENDER,
                                                        "",
                                                        tvaPrice,
                                                        0,
                                                        '0',
                                                        MODE,
                                                        rCmd.EXT_KEY,
                                                        "NON",
                                                        "NON",
                                                        "A FAIRE",
                                                        "INVOICE", 
                                                        rCmd.REFERENCE,
                                                        "NON",
                                                        "CURRENT TIMESTAMP",
                                                        TARIF,
                                                        1.0,
                                                        Main.devise,                                                       
                                                        0,
                                                        sp1[2],
                                                        "DIRECT SALE",
                                                        rCmd.CASH,
                                                        rCmd.CREDIT,
                                                        productList2,
                                                        client,
                                                        footer);
                                     // Reset before ending the invoice, so nothing from this order
                                     // carries into the next one.
                                     totalprice=0;
                                     tvaPrice=0;
                                     // Ends the invoice without prompts; the state is then read
                                     // again by external key, so a stored invoice is sent back
                                     // below.
                                     fact=Cashier.EndInvoiceSilent2(cashier.db, current,true, Main.defaultPort, Main.tax,true);
                                     profo=cashier.db.getStateInvExtKey(rCmd.EXT_KEY,statMobile);

                                 }
                            
                            }
                            else
                            System.out.println("---------wagombaga gusiba----------"+response);
                                    
				// Reached both for a freshly stored invoice and for one found from an earlier
				// pass; when invoicing was blocked and nothing was stored, nothing is sent.
				if(profo!=null)
				{
                                    // The stored state string itself is the whole POST body.
                                    url=Igicu.urutambi("aos_url")+"/virtual_sdc_set.php";
                                    textArea.append("\n SENDING KEY");
                                    RESPONSE=kohereza(url,profo);

                                    textArea.append("\n "+l(lang,"V_RESPONSE")+"  "+l(lang,""+l(lang,"V_FROM"))+" ISHYIGA "+l(lang,"V_SERVER")+"  : "+RESPONSE);
				}
                              
                        }
                      // Short pause after every pass, whether or not an order arrived.
                      Thread.sleep(CloudIntegration.timeTosleepINactivity);
                } catch(Exception e) 
                    {
                        textArea.append("\n Exception  : "+e);
                        textArea.setBackground(Color.red);
                        System.out.println("---------end livrason----------"+e);
			Thread.sleep(5000);
                    }
            }
	}
        @Override
        protected void done() {
    }
        
        
        @Override
         protected void process(List<String> chunks)
          {
          }
        
       
    };

        worker.execute();
        

        worker.addPropertyChangeListener((PropertyChangeEvent evt) ->
            {
            if (evt.getPropertyName().equals("progress"))
                {
            }
        });

        
    }

    /**
     * Attaches stock details to prod and appends it to the list, along with any packaging or
     * linked product it brings in. Each added item's gross amount goes to totalprice and its tax
     * to tvaPrice. stock is the depot code. Any exception is wrapped in a RuntimeException for the
     * caller, and the same list object is returned.
     */
    public LinkedList<Product> addProductInList(LinkedList<Product> productList2,Product prod,String stock)
    {
        try
        {
            // FABRICATION products skip the lot lookup and get fixed lot, expiry and delivery
            // values.
            if(prod.famille.equals("FABRICATION"))
            {
                // manufactured items are sold without a stock lot
                prod.exp="311220";
                prod.lot="AUTO";
                prod.liv="BLA01";
                prod.DEPOTVEND=stock;
                totalprice+=prod.currentPrice*prod.qty;
                // tva is a rate, so h is the net amount and h*tva the tax. Example: price 118, qty
                // 2 and tva 0.18 give 236 gross, h 200 and 36 tax.
                double h=prod.currentPrice*prod.qty/(1.0+prod.tva);
                tvaPrice+=h*prod.tva;
                productList2.add(prod);
            }
            else
            {
                // Asks for a lot in this depot that can cover the quantity; the item is accepted
                // only if the returned lot's live quantity is at least prod.qty.
                Lot s=db.getLotOutMobile(prod,stock,(int)prod.qty,statMobile);
                if(s!=null&&s.qtyLive>=prod.qty)
                {
                    prod.exp=s.dateExp;
                    prod.lot=s.id_LotS;
                    prod.liv=s.bon_livraison;
                    prod.DEPOTVEND=stock;
                    prod.prix_revient=s.PRIX_REVIENT;
                    prod.courrant=s;
                    totalprice+=prod.currentPrice*prod.qty;
                    double h=prod.currentPrice*prod.qty/(1.0+prod.tva);
                    tvaPrice+=h*prod.tva;
                    productList2.add(prod);

                    // crates also bring their packaging product
                    if(prod.code.contains("CAR"))
                    {
                        Product p=Mobile.main.cashier.db.getProductCodeTarif(prod.embalage,TARIF,Mobile.main.cashier.db.statDraft);
                        if(p!=null)
                        {
                            s=db.getLotOutMobile(p,stock,(int)prod.qty,statMobile);
                            if(!p.famille.equals("FABRICATION")
                                    &&(p.observation==null||!p.observation.toUpperCase().equals("NOSTOCK")))
                            {
                                if(s!=null&&s.qtyLive>=prod.qty)
                                {
                                    p.exp=s.dateExp;
                                    p.lot=s.id_LotS;
                                    p.liv=s.bon_livraison;
                                    p.DEPOTVEND=stock;
                                    p.prix_revient=s.PRIX_REVIENT;
                                    p.qty=prod.qty;
                                    p.courrant=s;
                                    totalprice+=p.currentPrice*p.qty;
                                    h=p.currentPrice*p.qty/(1.0+p.tva);
                                    tvaPrice+=h*p.tva;
                                    productList2.add(p);
                                }
                                else
                                {
                                    String Msg=p.productName+" NO STOCK "+p.qty;
                                    System.out.println(Msg);
                                }
                            }
                            else
                            {
                                // Packaging that is not stock-managed gets the fixed lot values
                                // and a zero cost price.
                                p.exp="311220";
                                p.lot="AUTO";
                                p.liv="BLA01";
                                p.DEPOTVEND=stock;
                                p.prix_revient=0.0;
                                p.qty=prod.qty;
                                totalprice+=p.currentPrice*p.qty;
                                h=p.currentPrice*p.qty/(1.0+p.tva);
                                tvaPrice+=h*p.tva;
                                productList2.add(p);
                            }
                        }
                    }

                    // linked product named in the observation: merge into the list or add it
                    if((prod.observation!=null&&prod.observation.contains("TRANS"))
                            ||(prod.embalage!=null&&prod.embalage.contains("EMB")))
                    {
                        boolean ntirimo=true;
                        for(int i=0;i<productList2.size();i++)
                        {
                            Product p=productList2.get(i);
                            if(p.code.equals(prod.observation))
                            {
                                // Merges into the existing entry and adds the extra amount at that
                                // entry's price and rate.
                                productList2.get(i).qty+=prod.qty;
                                System.out.println(prod+"     "+prod.qty+"     "+productList2.get(i).qty);
                                totalprice+=p.currentPrice*prod.qty;
                                h=p.currentPrice*prod.qty/(1.0+p.tva);
                                tvaPrice+=h*p.tva;
                                ntirimo=false;
                                break;
                            }
                        }
                        if(ntirimo)
                        {
                            // Not yet listed, so it is fetched by the observation code with this
                            // window's tariff.
                            Product p=Mobile.main.cashier.db.getProductCodeTarif(prod.observation,TARIF,Mobile.main.cashier.db.statDraft);
                            if(p!=null)
                            {
                                s=db.getLotOutMobile(p,stock,(int)prod.qty,statMobile);
                                if(!p.famille.equals("FABRICATION")
                                        &&(p.observation==null||!p.observation.toUpperCase().equals("NOSTOCK")))
                                {
                                    if(s!=null&&s.qtyLive>=prod.qty)
                                    {
                                        p.exp=s.dateExp;
                                        p.lot=s.id_LotS;
                                        p.liv=s.bon_livraison;
                                        p.DEPOTVEND=stock;
                                        p.prix_revient=s.PRIX_REVIENT;
                                        p.qty=prod.qty;
                                        p.courrant=s;
                                        totalprice+=p.currentPrice*p.qty;
                                        h=p.currentPrice*p.qty/(1.0+p.tva);
                                        tvaPrice+=h*p.tva;
                                        productList2.add(p);
                                    }
                                    else
                                    {
                                        String Msg=p.productName+" NO STOCK "+p.qty;
                                        System.out.println(Msg);
                                        String url=Igicu.urutambi("aos_url")+"/setvirtualsdc.php";
                                        textArea.append("\n NO STOCK;"+Msg);
                                        kohereza(url,"setvirtual=STOCK;"+Msg);
                                    }
                                }
                                else
                                {
                                    p.exp="311220";
                                    p.lot="AUTO";
                                    p.liv="BLA01";
                                    p.DEPOTVEND=stock;
                                    p.prix_revient=0.0;
                                    p.qty=prod.qty;
                                    totalprice+=p.currentPrice*p.qty;
                                    h=p.currentPrice*p.qty/(1.0+p.tva);
                                    tvaPrice+=h*p.tva;
                                    productList2.add(p);
                                }
                            }
                        }
                        // Returns early after the linked-product step; the other paths fall
                        // through to the final return.
                        return productList2;
                    }
                }
                else
                {
                    // Short stock on the main product is reported to setvirtualsdc.php, and then
                    // the whole process ends with status 1, which stops both workers.
                    String Msg=prod.productName+" NO STOCK "+prod.qty;
                    System.out.println(Msg);
                    String url=Igicu.urutambi("aos_url")+"/setvirtualsdc.php";
                    textArea.append("\n "+Msg);
                    kohereza(url,"setvirtual=NO STOCK;"+Msg);
                    System.exit(1);
                }
            }
        }
        catch(Exception e)
        {
            System.out.println("eeeee     "+e);
            // Wrapping keeps the signature free of checked exceptions; the polling loop catches it
            // for each line.
            throw new RuntimeException(e);
        }
        return productList2;
    }
   
    /**
     * Posts valuetosend as the raw request body to url and returns the first line of the reply, or
     * null if the reply body is empty. Connection and I/O failures, including an HTTP error status
     * on reading, propagate as exceptions.
     */
    public static String kohereza(String url,String valuetosend) throws Exception
    {
        
                            String responsesrver="";
                            URL siteUrl = new URL(url);
                            HttpURLConnection connection = (HttpURLConnection) siteUrl.openConnection();
                            connection.setRequestMethod("POST");
                            connection.setDoOutput(true);
			    connection.setDoInput(true);
                            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                            // writeBytes keeps only the low byte of each char, so the body must be
                            // single-byte text.
                            out.writeBytes(valuetosend);
                            out.flush();
                            }
                           try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                            // The first line becomes the return value; the remaining lines are
                            // only read and printed.
                            String line=responsesrver= in.readLine();
                            String line2="";
                            while((line=in.readLine())!=null)
                            {
                               line2+="   "+in.readLine()+"\n";
                                System.out.println(" "+new java.util.Date()+" respo  "+line);
                            }
                            System.out.println(" "+new java.util.Date()+" respo  "+responsesrver);
                            }
                           return responsesrver;
    }
   
   /**
    * Translates a message key for the given language through the cashier's database.
    */
   private String l(String lang,String key)
	{
            return cashier.db.l(lang, key);
	}

    /**
     * Prompts for a positive whole number, asking again on empty or non-numeric input until tries
     * reaches 3. Returns the number, or -1 on cancel, on zero or a negative entry, or after too
     * many failures; tries is the count of failures already used. Example: starting at 0, entering
     * "", then "x", then "" leaves tries at 3, shows the limit message and returns -1.
     */
    public static int getQuantity(String prefix,String suffix,int tries)
    {
        int entier=-1;
            String in;

            in=JOptionPane.showInputDialog(null,prefix+suffix);
          boolean askAgain=true;

         while(in!=null&&tries<3&&askAgain)
            {
                    try
                    {
                            // An empty entry asks again, with 1 preselected.
                            if(in.equals(""))
                            {
                                tries++;
                                in=JOptionPane.showInputDialog(null,prefix+" ENTER NUMBER ","1");
                            }
                            else
                            {
                                entier = new Integer(in).intValue();
                                askAgain=false;
                                // Zero and negatives are accepted as input but returned as -1,
                                // without asking again.
                                if(entier<0||entier==0) entier=-1;
                            }
                    }
                    catch(NumberFormatException e)
                    {
                        tries++;
                        in=JOptionPane.showInputDialog(null,prefix+" = "+in+" NOT A NUMBER ");
                        askAgain=true;
                    }
             }
            // Only an exact count of 3 shows the message, so a caller passing a higher start count
            // gets -1 with no message.
            if(tries==3)
            {
            JOptionPane.showMessageDialog(null,"V_TOO_MANY_TRY","EXIT",JOptionPane.PLAIN_MESSAGE);
            }
            return(entier);
    }
    
    /**
     * Runs the socket server on a background worker: it binds PORT, logs the server and database,
     * and starts a Mobile_Server thread for each accepted client, all sharing the same Mobile_Db.
     */
    private void rebaNet()
    {
         
         textArea.append(l(lang,"V_LAUNCH")+" ISHYIGA");
        SwingWorker<String, String> worker = new SwingWorker<String, String>() {

       
        @Override
        protected String doInBackground() throws Exception 
        {
            gm=new Mobile_Monitor();
			
                       try 
                        {
                            // Binding fails if the port is taken; the IOException is logged and
                            // this worker finishes, while the polling worker keeps running.
                            ServerSocket socketServeur = new ServerSocket(PORT);

                            Socket socketClient;
                     
                            textArea.append("\n "+l(lang,"V_SERVER")+" :"+db.server);
                            textArea.append("\n "+l(lang,"V_DB")+": "+db.dataBase);
                            textArea.append("\n "+l(lang,"V_PORT")+" : "+PORT);
                               while (true) 
                            {
//2. Le serveur accepte la connexion. La communication est établie.
                           
                           socketClient = socketServeur.accept();

                             Mobile_Server t=new Mobile_Server(socketClient,db);
                              
                              // Each client gets its own thread, so accept goes back to waiting at
                              // once.
                              t.start();
                              
                            }
                         } 
                            
                              catch(IOException e) 
                            {
                               
                                   textArea.append(l(lang,"V_SERVER")+" SOCKET "+e);
                            }
                         return " ";
	}
        // Runs on the event thread once doInBackground returns, which here happens only after a
        // socket error.
        @Override
        protected void done() {
                    textArea.append("  \n   "+l(lang,"V_RESULT"));
    }
        
        
        @Override
         protected void process(List<String> chunks)
          {

            String latestResult = chunks.get(chunks.size() - 1);
            textArea.append("  \n    RESULT"+latestResult);
          }
        
       
    };

        worker.execute();
        textArea.append("  \n   RUNNING");

        worker.addPropertyChangeListener((PropertyChangeEvent evt) ->
            {
            if (evt.getPropertyName().equals("progress"))
                {
            }
        });

        
    }
    
    
    /**
     * Asks for confirmation on close; answering yes saves the trace to a timestamped TRACK file
     * and ends the process. The superclass method is not called, so no listener or default close
     * action runs, and answering no leaves the window open.
     */
    @Override
     protected void processWindowEvent(WindowEvent evt)
     {
		if(WindowEvent.WINDOW_CLOSING==evt.getID())
                {
                    int n=JOptionPane.showConfirmDialog(null,l(lang,"V_EXIT")+" Ishyiga "+l(lang,"V_MOBILE"),"ATTENTION",JOptionPane.YES_NO_OPTION);
                    if(n==JOptionPane.YES_OPTION)
                    {
                                  
                        String dateD=""+new java.util.Date();
                        dateD=dateD.replaceAll(":","-");
                        String file="TRACK/"+"TRACK_"+dateD+".txt";
                        // create file
                        Mobile_Db.andika(trace, file);
                        textArea.setText("");
                        // Exiting here also stops both background workers.
                        System.exit(0);

                    }
                 }
     }
    
     /**
      * Reads settings and credentials, then opens the window. In log.txt, the second line is the
      * server, the third the database, the fourth is passed to Cashier and the eighth is the
      * default port. An id of -1 from Main.getIntVal skips everything.
      */
     public static void main(String[] args)
    {
     try
            {
            StartServer start= new StartServer();
            int id = Main.getIntVal("ID ", " : ", 0);
            if(id!=-1)
            {
                Cashier c;
                String server,dataBase,defaultPort;
                int carte,frw,i;
                BufferedReader entree = null;
               
                try
                {
                   final JPanel pw=new JPanel();
               final JPasswordField passwordField = new JPasswordField(10);
               final JLabel label=new JLabel("PWD : ");
               pw.add(label);
               pw.add(passwordField);
               passwordField.setText("");
               JOptionPane.showConfirmDialog(null,pw);
               // The dialog's answer is ignored and the field's text is parsed either way; a
               // non-numeric password throws NumberFormatException, which the outer Throwable
               // catch shows as an error dialog.
               Integer in_int = new Integer(passwordField.getText());
               carte = in_int.intValue();

                 LinkedList <String> give=new LinkedList<String> ();
                File productFile=new File("log.txt");
                      String ligne=null;
                      entree = new BufferedReader(new FileReader(productFile));
                       try{ligne=entree.readLine();}
                          catch(IOException e){System.out.println(e);}
                       i=0;

                 // Every line is kept in order so settings can be read by index; a file with fewer
                 // than eight lines makes a lookup below throw into the outer catch.
                 while(ligne!=null)
                     {
                                 System.out.println(i+ligne);
                                 give.add(ligne);
                                 i++;
                                 try{ligne=entree.readLine();}
                                 catch(IOException e){JOptionPane.showMessageDialog(null,"ERROR",
                                                                          "  log ", JOptionPane.PLAIN_MESSAGE);}
                     }

                       entree.close();
                       frw=0;
                       dataBase=give.get(2);
                       server=give.get(1);

                       c=new Cashier(id,server,dataBase,give.get(3));
                       defaultPort=give.get(7);
                       // Looks up the account by id and numeric password, and stores the result in
                       // the static umukozicloud that the constructor relies on.
                       umukozicloud=GlobalAccount.GufataUmukozi(id,carte,c.db.stat,c.db.conn);
                         
                    if(umukozicloud==null)
                    {
                        JOptionPane.showMessageDialog(null,"  ACCESS DENIED (PWD NOT FOUND) \n "+
                                                               " CREATE THE USER ON LIVE PLEASE",
                                                                " ERROR ", JOptionPane.PLAIN_MESSAGE);
                        // Exits before the constructor, which would otherwise dereference the null
                        // account.
                        System.exit(0);
                    }
                    new CloudIntegration(server,dataBase,c,id,defaultPort);
                     }	
                    catch(IOException ex)
                    {JOptionPane.showMessageDialog(null," ex "+ex,
                                                " ERROR ", JOptionPane.PLAIN_MESSAGE);}
                  finally
                                 {try
                                     {
                                          // Closes the reader again in case an exception left it
                                          // open; closing an already closed BufferedReader has no
                                          // effect.
                                          if (entree != null)
                                    {entree.close();}
                                 }
                                 catch(IOException ex){JOptionPane.showMessageDialog(null," ex "+ex,
                                                                            " ERROR ", JOptionPane.PLAIN_MESSAGE);}
                                        
                                     }
                             }
                          }
                        catch(Throwable ex){JOptionPane.showMessageDialog(null," ex "+ex,
                                                                          " ERROR ", JOptionPane.PLAIN_MESSAGE);
                            }


    }

    
}
