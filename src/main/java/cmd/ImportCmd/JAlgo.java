/*
 * Builds a Swing window for editing the parameters an Algorithme instance returns from getParam,
 * and for launching batch runs over a product list. The constructor reads the stored parameters
 * once and fills one text field per parameter name through getPar. It then lays the fields out in
 * four column panels and attaches the button listeners. The Update handler parses and checks the
 * fields and hands a list of Variable entries to updateParameter. The ALGO and SECURE handlers
 * loop over every Product in pro and write per-code results back through the same Algorithme,
 * while the two price buttons delegate to it directly.
 */
package cmd.ImportCmd;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JAlgo extends JFrame{
    
     /**
      * Single Algorithme instance shared by the constructor and every button handler; all
      * parameter reads and writes, maximum updates and secure updates go through it.
      */
     Algorithme a;
    /**
     * Products whose code fields drive the ALGO and SECURE loops; the list is held by reference,
     * so items the caller adds later are seen on the next click.
     */
    LinkedList<Product> pro;

    private JButton send,run,runSecure,runCMM;

    /**
     * One field per stored parameter, each pre-filled in the constructor and saved again under the
     * same name on Update.
     */
    private JTextField periode,searchRange,MultipleStockMin ,MultipleValAberant,rangePoids,MultipleSemaineCorrele,ecartType,euro,usd,gbp,sh,densite,prixavionkg,prixbateauxkg,prixcamionkg,coefurgence,coefurgencegroupe,
            alerteRupture,alertePerime,alerteSecure,alerteSurStock,nbreMoisSecure;
    /**
     * These buttons act as row labels in the CMD column and also trigger the price calculations.
     */
    JButton  prixavionkgButton,prixbateauxkgButton;
    
    private JLabel periodeL,searchRangeL,MultipleStockMinL,MultipleValAberantL,rangePoidsL,going,MultipleSemaineCorreleL,ecartTypeL,euroL,usdL,gbpL,shL,densiteL,prixcamionkgL,coefurgenceL,coefurgencegroupeL, 
            alerteRuptureL,alertePerimeL,alerteSecureL,alerteSurStockL,nbreMoisSecureL;
    /**
     * Kept for runSecure, which passes them to the static Algorithme.venteMensuelleGroupe rather
     * than going through the instance a.
     */
    Connection conn;
    Statement stat;
 
    /**
     * Constructor : Creates the GUI
     * @param pro
     */
    public JAlgo(final LinkedList<Product> pro, Connection conn, Statement stat){
        this.pro=pro;
        // Built from the constructor arguments before the fields are assigned, because getParam is
        // needed right below to pre-fill the text fields.
        a=new Algorithme(conn,stat,null,0);
         this.conn=conn;
         this.stat=stat;
     going=new JLabel( "    0%");
     // Read only once; the fields keep showing these values after Update, since the handler does
     // not reload them.
     LinkedList<Variable> para =a.getParam();

        
    periode=new JTextField();
    // A name missing from para leaves the field empty, which later makes the numeric parse for
    // that field fail on Update.
    periode.setText(getPar("periode",para));
    
    searchRange=new JTextField();
    searchRange.setText(getPar("searchRange",para));
    
    MultipleSemaineCorrele=new JTextField();
    MultipleSemaineCorrele.setText(getPar("MultipleSemaineCorrele",para));
   
    MultipleStockMin=new JTextField();
    MultipleStockMin.setText(getPar("MultipleStockMin",para));
    
    MultipleValAberant=new JTextField();
    MultipleValAberant.setText(getPar("MultipleValAberant",para));
    
    rangePoids=new JTextField();
    rangePoids.setText(getPar("rangePoids",para));
    
    alerteRupture=new JTextField();
    alerteRupture.setText(getPar("alerteRupture",para));
    
    alertePerime=new JTextField();
    alertePerime.setText(getPar("alertePerime",para));
    
    alerteSecure=new JTextField();
    alerteSecure.setText(getPar("alerteSecure",para));
    
    alerteSurStock=new JTextField();
    alerteSurStock.setText(getPar("alerteSurStock",para));
    
    nbreMoisSecure=new JTextField();
    nbreMoisSecure.setText(getPar("nbreMoisSecure",para));
   
    ecartType=new JTextField();
    ecartType.setText(getPar("ecartType",para));
    
    euro=new JTextField(); 
    euro.setText(getPar("euro",para));
    
    usd=new JTextField();  
    usd.setText(getPar("usd",para));
    
    gbp=new JTextField();
    gbp.setText(getPar("gbp",para));
    
    sh=new JTextField();  
    sh.setText(getPar("sh",para));
    
    densite=new JTextField();
    densite.setText(getPar("densite",para));
    
    prixavionkg=new JTextField();
    prixavionkg.setText(getPar("prixavionkg",para));
    
    prixbateauxkg=new JTextField();
    prixbateauxkg.setText(getPar("prixbateauxkg",para));
    
    prixcamionkg=new JTextField();
    prixcamionkg.setText(getPar("prixcamionkg",para));
    
    coefurgence=new JTextField();
    coefurgence.setText(getPar("coefurgence",para));
   
    coefurgencegroupe=new JTextField();
    coefurgencegroupe.setText(getPar("coefurgencegroupe",para));
    
    send=new JButton("Update");
    send.setBackground(Color.GREEN);
    
    runCMM=new JButton("CMM");
    runCMM.setBackground(Color.YELLOW);
    
    run=new JButton("ALGO ");
    run.setBackground(Color.ORANGE);
    
    runSecure=new JButton(" SECURE ");
    runSecure.setBackground(Color.PINK);
    
    periodeL=new JLabel( "Periode ");
    searchRangeL=new JLabel(" Rand de recherche ") ;
    MultipleSemaineCorreleL=new JLabel(" Week Correlation ") ;
    MultipleStockMinL=new JLabel(" Stock Min ") ;
    MultipleValAberantL=new JLabel(" Rapport val. Ab. ") ;
    ecartTypeL=new JLabel(" Ecart Type ") ;
    rangePoidsL=new JLabel(" Range Weigth ") ;
    alerteRuptureL= new JLabel(" ALERTE RUPTURE ");
    alertePerimeL=new JLabel("ALERTE PERIME ");
    alerteSecureL= new JLabel(" ALERTE SECURE ");
    alerteSurStockL= new JLabel(" ALERTE SUR STOCK ");
    nbreMoisSecureL=new JLabel(" NOMBRE JOUR SSECURE ");
    
    euroL=new JLabel( "       EURO");
    usdL=new JLabel( "       USD ");
    gbpL=new JLabel( "       GBP ");
    shL=new JLabel( "       SUISSE ");
    densiteL=new JLabel( " Densite ");
    prixbateauxkgButton=new JButton( " PRIX/KG Bateau");
    prixavionkgButton=new JButton( " PRIX/KG Avion");
    prixcamionkgL=new JLabel( " PRIX/KG Camion ");
    coefurgenceL=new JLabel( " Coef Cmd Urgente ");
    coefurgencegroupeL=new JLabel( " Coef Cmd Urgente Groupe ");

        setTitle("Algorithm Ishyiga  Commander Parameter set up");
        enableEvents(201L);        
        //Set up the GUI.
        Container content = getContentPane();
        // Layout comes first, then the listener hookups, which only use fields already created
        // above.
        this.eastPane(content);
        send();
        run();
        runSecure();
        calculBateau();
        calculAvion();
        
        //Size the frame.
        this.setSize(1100,700);
        // Shown from the constructor, so creating a JAlgo is enough to open the window.
        this.setVisible(true);
    }
  
     /**
      * Parses s as a double; on bad text it shows an error dialog and returns 0. For example "2.5"
      * gives 2.5, while "2,5" gives 0 after the dialog, so a caller cannot tell a typed 0 from a
      * failure.
      */
     public static double getDoub( String s) {
            double d = 0;
            try {
                Double M=new Double( s );
                d = M.doubleValue();
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, "  ", " erreur dans les parametre ", JOptionPane.PLAIN_MESSAGE);
            }
            return d;
        }
    
    /**
     * Sets up the parameter panels.
     * @param content
     */
    private void eastPane(Container content){
        // One row of four equal columns: algorithm settings, exchange rates, order costs, and
        // alert days.
        JPanel panel=new JPanel();// main panel
        panel.setLayout(new GridLayout(1,4));
        //   PARAMETERS 
        JPanel panel1=new JPanel();//Algo
        // GridLayout fills row by row, so adding each label right before its field keeps the pair
        // side by side in one row.
        panel1.setLayout(new GridLayout(10,2));
        panel1.add(new JLabel("ALGO"));
        panel1.add(new JLabel("---------------------"));
        
        panel1.add(periodeL);
        panel1.add(periode);

        panel1.add(searchRangeL);
        panel1.add(searchRange);
        panel1.add(MultipleSemaineCorreleL);
        panel1.add(MultipleSemaineCorrele);
        panel1.add(MultipleStockMinL);
        panel1.add(MultipleStockMin);
        panel1.add(MultipleValAberantL);
        panel1.add(MultipleValAberant);
        panel1.add(rangePoidsL);
        panel1.add(rangePoids);
        panel1.add(ecartTypeL);
        panel1.add(ecartType);
        panel1.add(new JLabel("UPDATE ALGO"));
        panel1.add(run);

        JPanel panel2=new JPanel(); // conversion
        panel2.setLayout(new GridLayout(10,2));
        panel2.add(new JLabel("TAUX"));
        panel2.add(new JLabel("---------------------"));
        panel2.add(euroL);
        panel2.add(euro);
        panel2.add(usdL);
        panel2.add(usd);
        panel2.add(gbpL);
        panel2.add(gbp);
        panel2.add(shL);
        panel2.add(sh);        
        panel2.add(new JLabel("       RL"));
        panel2.add(new JTextField());
        panel2.add(new JLabel("       YEN"));
        panel2.add(new JTextField());
        panel2.add(new JLabel("       SHL"));
        panel2.add(new JTextField());
        panel2.add(new JLabel("       YUAN"));
        panel2.add(new JTextField());
        
        JPanel panel3=new JPanel(); // cmd
        panel3.setLayout(new GridLayout(10,2));
        panel3.add(new JLabel("CMD"));
        panel3.add(new JLabel("---------------------"));             
        panel3.add(densiteL);
        panel3.add(densite);
        // The two price labels are buttons: clicking them triggers calculPrixAvion or
        // calculPrixBateaux on the Algorithme, while the neighbouring fields are only read by
        // Update.
        panel3.add(prixavionkgButton);
        panel3.add(prixavionkg);
        panel3.add(prixbateauxkgButton);
        panel3.add(prixbateauxkg);
        panel3.add(prixcamionkgL);
        panel3.add(prixcamionkg);        
        panel3.add(coefurgenceL);
        panel3.add(coefurgence);
        panel3.add(coefurgencegroupeL);
        panel3.add(coefurgencegroupe);
        panel3.add(new JLabel("RUN CMM"));
        panel3.add(runCMM );

        JPanel panel4=new JPanel();// alerte
        panel4.setLayout(new GridLayout(10,2));
        panel4.add(new JLabel("ALERTE")); 
        panel4.add(new JLabel("-----DAYS--------"));
        panel4.add(alerteRuptureL);
        panel4.add(alerteRupture);
        panel4.add(alertePerimeL);
        panel4.add(alertePerime);
        panel4.add(alerteSecureL);
        panel4.add(alerteSecure);
        panel4.add(alerteSurStockL);
        panel4.add(alerteSurStock);
        panel4.add(nbreMoisSecureL);
        panel4.add(nbreMoisSecure);
        panel4.add(new JLabel("RUN SECURE"));
        panel4.add(runSecure );
        
        // Spacer row separating the SECURE run button from the Update button in the same column.
        panel4.add(new JLabel(" ----------------------"));
        panel4.add(new JLabel("-----------"));
        panel4.add(new JLabel("UPDATE VARIABLES"));
        panel4.add(send);
       
        panel.add(panel1);
        panel.add(panel2);
        panel.add(panel3);
        panel.add(panel4);
        
        content.add(panel);
    } 
    
    /**
     * Linear scan that returns the value of the first Variable whose nom equals n, or an empty
     * string when none matches; each match is echoed to standard output.
     */
    private String getPar(String n,LinkedList<Variable> para){
    String res="";
    for(int i=0;i<para.size();i++){
    Variable v=para.get(i);
    if(v.nom.equals(n)){System.out.println(n);res=v.value;break;}
    }
    return res;
    }
    
     /**
      * Parses in as an int, returning -1 after an error dialog on bad text. For example "12" gives
      * 12, while "12.0" or "" gives -1, which the positive checks in the Update handler then
      * reject.
      */
     public static int getIn( String in) {
            int  d = -1;

            try {
                Integer M=new Integer( in );
                d = M.intValue();
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, in, " Ntabwo ari  Pourcentage ", JOptionPane.PLAIN_MESSAGE);
            }
            return d;
        }

    //  EVENTS
    /**
     * Sends Updates
     */
    private void send() {
        send.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == send) {
                    // Entries are collected in field order and sent as one list; nothing is
                    // written unless every check below passes.
                    LinkedList<Variable> param = new LinkedList<Variable>();
                        // An unparsable weight is stored as "-1" here, but the rangePoidsa > 0
                        // check below then blocks the update and shows the weight dialog.
                        int rangePoidsa=getIn(rangePoids.getText());
                        param.add(new Variable("rangePoids", "" + rangePoidsa,"PAR"));
                        // The search range and the alert fields are passed through as raw text;
                        // only the length of searchRange is checked further down.
                        String searchRangea=searchRange.getText();
                        param.add(new Variable("searchRange", searchRangea,"PAR"));
                        param.add(new Variable("alerteRupture", alerteRupture.getText(),"PAR"));
                        param.add(new Variable("alertePerime", alertePerime.getText(),"PAR"));
                        param.add(new Variable("alerteSecure", alerteSecure.getText(),"PAR"));
                        param.add(new Variable("alerteSurStock", alerteSurStock.getText(),"PAR"));
                        param.add(new Variable("nbreMoisSecure", nbreMoisSecure.getText(),"PAR"));
                        int periodea=getIn(periode.getText());
                        param.add(new Variable("periode", "" + periodea,"PAR"));
                        try{                            
                            Double m;
                            // The doubles below are parsed only when the weight is positive. The
                            // first bad field throws NumberFormatException, which is caught at the
                            // end, shown in a dialog, and aborts the whole update.
                            if(rangePoidsa>0){                 
                            m = new Double(ecartType.getText());
                            double ecartTypea = m.doubleValue();
                            // Values are stored after a round trip through double, so typing 2
                            // saves the text "2.0".
                            param.add(new Variable("ecartType", "" + ecartTypea,"PAR"));
                            m = new Double(MultipleSemaineCorrele.getText());
                            double MultipleSemaineCorrelea = m.doubleValue();
                            param.add(new Variable("MultipleSemaineCorrele", "" + MultipleSemaineCorrelea,"PAR"));
                            m = new Double(MultipleValAberant.getText());                          
                            double MultipleValAberanta = m.doubleValue();
                            param.add(new Variable("MultipleValAberant", "" + MultipleValAberanta,"PAR"));
                            m = new Double(MultipleStockMin.getText());
                            double MultipleStockMina = m.doubleValue();
                            param.add(new Variable("MultipleStockMin", "" + MultipleStockMina,"PAR"));
                            m = new Double(euro.getText());
                            double euroa = m.doubleValue();
                            param.add(new Variable("euro", "" + euroa,"PAR"));
                            m = new Double(usd.getText());
                            double usda = m.doubleValue();
                            param.add(new Variable("usd", "" + usda,"PAR"));
                            m = new Double(gbp.getText());
                            double gbpa = m.doubleValue();
                            param.add(new Variable("gbp", "" + gbpa,"PAR"));
                            
                            m = new Double(sh.getText());
                            double sha = m.doubleValue();
                            param.add(new Variable("sh", "" + sha,"PAR"));
                            m = new Double(densite.getText());
                            double densitea = m.doubleValue();
                            param.add(new Variable("densite", "" + densitea,"PAR"));
                            m = new Double(prixavionkg.getText());
                            double prixavionkga = m.doubleValue();
                            param.add(new Variable("prixavionkg", "" + prixavionkga,"PAR"));
                            m = new Double(prixbateauxkg.getText());
                            double prixbateauxkga = m.doubleValue();
                            
                            param.add(new Variable("prixbateauxkg", "" + prixbateauxkga,"PAR"));
                            m = new Double(prixcamionkg.getText());
                            double prixcamionkga = m.doubleValue();
                            param.add(new Variable("prixcamionkg", "" + prixcamionkga,"PAR"));
                            
                            m = new Double(coefurgence.getText());
                            double coefurgencea = m.doubleValue();
                            param.add(new Variable("coefurgence", "" + coefurgencea,"PAR"));
                            
                            m = new Double(coefurgencegroupe.getText());
                            double coefurgencegroupea = m.doubleValue();
                            param.add(new Variable("coefurgencegroupe", "" + coefurgencegroupea,"PAR"));
                           
                            
                            if(periodea>0){
                                // Accepts exactly 19 characters, the length of the yyyy-MM-dd
                                // HH:mm:ss pattern shown in the error message; the characters
                                // themselves are not checked.
                                if(searchRangea.length()==19){
                                    // The three ratios are joined with OR, so the update goes
                                    // through as soon as any one of them lies between 0 and 1
                                    // inclusive; for example, ratios 5, 0.5 and 7 pass.
                                    if(
                                            (MultipleValAberanta>=0 && MultipleValAberanta <= 1)
                                            ||(MultipleStockMina>=0 && MultipleStockMina <= 1)
                                            ||(MultipleSemaineCorrelea>=0 && MultipleSemaineCorrelea <= 1)
                                    ){
                                        // The only call in this handler that persists the edited
                                        // parameters.
                                        a.updateParameter(param);
                                    }else{
                        JOptionPane.showMessageDialog(null, " le taux sont entre 0.001 jusqu'a 1 ", " Les Taux ", JOptionPane.PLAIN_MESSAGE);
                    }
                }else{
                JOptionPane.showMessageDialog(null, " Format: 2009-01-04 12:00:00 ", " Search Range ", JOptionPane.PLAIN_MESSAGE);
                }
            }else{
            JOptionPane.showMessageDialog(null, " Verifie ta periode", " Periode ", JOptionPane.PLAIN_MESSAGE);
            }
                    }else{
                JOptionPane.showMessageDialog(null, " Verifiez votre poids  ", " Poids ", JOptionPane.PLAIN_MESSAGE);
               }   
                    }catch(NumberFormatException | HeadlessException ex){
                    JOptionPane.showMessageDialog(null, ex, " IKIBAZO ", JOptionPane.PLAIN_MESSAGE);
                    }
                    
                }
            }
        });
    }
    
    /**
     * Wires the Avion price button straight to Algorithme.calculPrixAvion; the value in the
     * adjacent text field is not passed along.
     */
    private void calculAvion() {
        prixavionkgButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == prixavionkgButton) {
                    a.calculPrixAvion();
                }
            }
        });
    }  
    
    
    /**
     * Wires the Bateau price button straight to Algorithme.calculPrixBateaux, again without
     * reading the adjacent field.
     */
    private void calculBateau() {
        prixbateauxkgButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == prixbateauxkgButton) {
                    a.calculPrixBateaux();
                }
            }
        });
    }
    /**
     * On click, asks for a start date. It then sums, for each product, the monthly quantities
     * returned by venteMensuelleGroupe from that date, and stores a third of the sum as the secure
     * value when that third exceeds 2.
     */
    private void runSecure() {
        runSecure.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == runSecure) {
    String hera = "2015-02-01 00:00:00";
    // Cancelling the dialog returns null, which skips the month count but still runs the product
    // loop with hera set to null.
    hera = JOptionPane.showInputDialog(null,
            "START TIME AVG ", hera);

    int periodeMM = 3;

    if (hera != null) {
        // Fixed positions assume yyyy-MM-dd at the start of the text. Shorter input throws
        // StringIndexOutOfBoundsException and non-digits throw NumberFormatException; neither is
        // caught here, so the handler ends.
        int day2 = Integer.parseInt(hera.substring(8, 10));
        int mm2 = Integer.parseInt(hera.substring(5, 7));
        int yy = Integer.parseInt(hera.substring(0, 4));
        int hh = 0;
        int min = 0;
        int ss = 0;

        // The deprecated constructor takes the year minus 1900 and a zero-based month, hence the
        // two offsets; for example, month 2 is passed as 1.
        @SuppressWarnings("deprecation")
        Date dateEta = new Date((yy - 1900), (mm2 - 1), day2, hh, min, ss);

        // number of 30-day months elapsed since the start date
        periodeMM = (int) ((new Date().getTime() - dateEta.getTime()) / 1000 / 60 / 60 / 24) / 30;

        // With 95 days elapsed, the count is 95 / 30 = 3 by integer division. The value is only
        // printed, and the average below divides by 3 whatever span was entered.
        System.out.println(periodeMM +"  VM  dateEta  "+dateEta);
    }
                   
        for(int i=0;i<pro.size();i++){        
        String code=pro.get(i).code;
        // Receives hera exactly as typed, not dateEta, so the query range starts from the entered
        // text.
        LinkedList<Integer> vm= Algorithme.venteMensuelleGroupe(code, stat, conn ,hera);
        int sum =0 ;
             // Reads vm.get(1), so a code with fewer than two monthly entries throws
             // IndexOutOfBoundsException and stops the loop for the remaining products.
             System.out.println(periodeMM+"  VM SIZE"+vm.get(1));
             for(int f=0;f<vm.size();f++){                 
                 sum+=vm.get(f);
                 
             }
             
      // sum/3 is integer division, so adding 0.9 before truncating never rounds up: a sum of 10
      // gives 3, then 3.9, then 3.
      int secure=(int)(sum/3+0.9);
       
      // Values of 2 or less are not written, so any code whose sum is below 9 is skipped.
      if(secure>2){
          System.out.println("secure "+secure+"code"+code);
          a.updateSecure(code,secure);
      }
      
      }  
                }
            }
        });
    }

    /**
     * For each product, feeds the history from HistoriqueArticleDB through increasing_Average and
     * cmdOptimale, then saves the result with updateMax. The loop runs on the event thread, so the
     * window cannot repaint until every product is done.
     */
    private void run() {
        run.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == run) {
                    int max=0;
                    if(a.productSup<pro.size())max=a.productSup;else max=pro.size();
                    for(int i=0;i<pro.size();i++){
                        String code=pro.get(i).code;
                        int opt=a.cmdOptimale(a.increasing_Average(a.HistoriqueArticleDB(code)));                       
                        a.updateMax(code, opt);
                    }
                }
            }
        });
    }

     //Make the window closable by X on the top right
    @Override
    protected void  processWindowEvent(WindowEvent evt){
        //check the id that the window is coming from
        if (WindowEvent.WINDOW_CLOSING == evt.getID()){
            // The override does not call super, so registered window listeners are not notified;
            // closing only disposes this frame and does not exit the program.
            this.dispose();

        }
    }
}
