/*
 * Shows a Swing form that creates a new client or edits an existing one, then validates the input
 * and writes it through DbHandler. Each constructor must call makeFrame first, because send,
 * TAX_NUMBERB and draw all use the widgets it builds. The mode lives in what: an empty string
 * means create and "UPDATE" means edit. In create mode the code comes from the compteurClient
 * counter plus one, and a successful insert writes that code back into the counter. For RWF, FRW
 * and GHS, the tax-number button queries RRA_CLIENT and copies the chosen taxpayer into the form.
 */
package caisse.Import;

import HTTP_URL.Igicu;

import caisse.rra.RRA_CLIENT;
import caisse.rra.SDC_CONTROLLER;
import caisse.tracker.TraceDb;

import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class ClientInterface extends JFrame {

    /**
     * Affiliation number the client had when the update form opened; UpDatePane sets it and the
     * update path passes it to db.upDateClient next to the new values.
     */
    String ancien="";
    private JTextField NOM_CLIENT;
    private JTextField PRENOM_CLIENT;
    private JTextField PERCENTAGE;
    private JTextField DATE_EXP;
    private JTextField EMPLOYEUR;
    private JTextField SECTEUR;
    private JTextField REDUCTION;
    private JTextField TAX_NUMBER;
    private JTextField CREDIT_LIMIT;
    private JTextField DELAIS_LIMIT;
    private JTextField EMAIL;
    private JTextField WITH_HOLD_RATE;
    /**
     * DEVISE_SALE is filled from the DEVISE family in db; STATUS always offers exactly OK, SOMMEIL
     * and TRANSIT, and SOMMEIL gets an extra check on save.
     */
    JList DEVISE_SALE;
    JList STATUS;
    
    private JLabel CODEL;
    private JLabel CODEFIELD;
    private JLabel NOM_CLIENTL;
    private JLabel PRENOM_CLIENTL;
    private JLabel PERCENTAGEL;
    private JLabel DATE_EXPL;
    private JLabel ASSURANCEL;
    private JLabel EMPLOYEURL;
    private JLabel SECTEURL;
    private JLabel REDUCTIONL;
    private JLabel STATUSL;
    private JLabel CREDIT_LIMITL;
    private JLabel WITH_HOLD_RATEL;
    JButton TAX_NUMBERB;

    private JButton send;
    private DbHandler db;
    /**
     * Set only by the two update constructors; it stays null in create mode, where UpDatePane and
     * the update save path are never reached.
     */
    private Client clientt;
    /**
     * Filled from db.clients() in makeFrame; the save handler acts only when an entry is selected
     * or soc is "SOCIETE".
     */
    private JList societeJList=new JList();

    /**
     * soc keeps the stock or ASSURANCE argument passed to makeFrame; what picks the layout in draw
     * and the insert or update path in send.
     */
    String soc,what,database,lang="ANG";
    private String nom;
    /**
     * Added to the layouts and read on save only when Main.devise, trimmed, is "BIF".
     */
    private JCheckBox assuBox=new JCheckBox(" Assujetti a la TVA", false); // pour le Burundi
    /**
     * Create mode: the proposed code is the compteurClient parameter plus one, so a stored "41"
     * gives "42". A counter value that is not an integer throws here, before any widget is built.
     */
    ClientInterface(Account name,DbHandler db ,String nAff,String stock) {
        this.db=db;
        nom=name.NAMES_ACCOUNT;
        this.lang=name.LANG;
        what="";     
        String nAffCode=""+(Integer.parseInt(db.getParam("RUN", "MAIN", "compteurClient").value)+1);
        makeFrame(stock,nAffCode);
        send();
        TAX_NUMBERB();
        draw();
    }

    /**
     * Update mode from a Client; unlike the other two constructors, this one attaches no listener
     * to the tax-number button.
     */
    ClientInterface(DbHandler db ,Client c,Account name) {
        what="UPDATE";
        this.db=db;
        clientt=c;
        nom=name.NAMES_ACCOUNT;        
        lang=name.LANG;
        makeFrame(c.ASSURANCE,c.NUM_AFFILIATION);
        send();
        draw();
    }

    /**
     * Update mode opened from a Cashier; the connection comes from cashier.db, and the db argument
     * goes unused.
     */
    ClientInterface(Account name, Cashier cashier,DbHandler db ,Client c) {
        what="UPDATE";
        this.db=cashier.db;
        nom=name.NAMES_ACCOUNT;
        lang=name.LANG;
        clientt=c;
        System.out.println(" "+c.NUM_AFFILIATION);
        makeFrame(c.ASSURANCE,c.NUM_AFFILIATION);
        System.out.println("nahageze");
        send();
        TAX_NUMBERB();
        draw();
    }

    /**
     * Label text is looked up through db, so db must be assigned before makeFrame runs, as every
     * constructor does.
     */
    String l(String lang,String key){return db.l(lang, key);}

    /**
     * Builds every widget with its default value and stores stock in soc and nA as the displayed
     * code; the layout methods only place these ready-made widgets.
     */
    private void makeFrame(String stock,String nA) {
        Font font = new Font("Consolas", Font.BOLD, 14);
        CODEFIELD=new JLabel();
        CODEFIELD.setFont(font);
        // Textfields pour entrer les donnees
        NOM_CLIENT = new JTextField();NOM_CLIENT.setFont(new Font("Consolas",Font.BOLD,14));
        PRENOM_CLIENT = new JTextField();PRENOM_CLIENT.setFont(new Font("Consolas",Font.BOLD,14));
        // 100 means no reduction and 0 means a total reduction, as the tooltip below says; getIn
        // accepts 0 to 100 on save.
        PERCENTAGE = new JTextField("100");PERCENTAGE.setFont(new Font("Consolas",Font.BOLD,14));
        DATE_EXP = new JTextField();DATE_EXP.setFont(new Font("Consolas",Font.BOLD,14));
        REDUCTION = new JTextField();REDUCTION.setFont(new Font("Consolas",Font.BOLD,14));
        TAX_NUMBER = new JTextField();TAX_NUMBER.setFont(new Font("Consolas",Font.BOLD,14));
        DELAIS_LIMIT = new JTextField();DELAIS_LIMIT.setFont(new Font("Consolas",Font.BOLD,14));
        CREDIT_LIMIT = new JTextField();CREDIT_LIMIT.setFont(new Font("Consolas",Font.BOLD,14));
        EMAIL= new JTextField();EMAIL.setFont(font);

        // Default expiry typed as DDMMYY; on save "311225" is reversed to the integer 251231.
        DATE_EXP.setText("311225");DATE_EXP.setFont(font);

        EMPLOYEUR= new JTextField();EMPLOYEUR.setFont(font);SECTEUR= new JTextField();SECTEUR.setFont(font);

        STATUS = new JList();
        STATUS.setListData(new String[]{"OK","SOMMEIL","TRANSIT"});
        STATUSL = new JLabel(l(lang,"V_STATUS")+" : ");STATUSL.setFont(font);  
        CODEL = new JLabel(l(lang,"V_CODEUNI")+" :");CODEL.setFont(font);
        NOM_CLIENTL = new JLabel(l(lang,"V_NOMCLIENT")+" :");NOM_CLIENTL.setFont(font);
        PRENOM_CLIENTL = new JLabel(l(lang,"V_PRENOMCLIENT")+":");PRENOM_CLIENTL.setFont(font);
        PERCENTAGEL = new JLabel(l(lang,"V_PERCENTAGE")+"(%) :");PERCENTAGEL.setFont(font);
        PERCENTAGEL.setToolTipText("100=aucune reduction,0=reduction totale ");
        DATE_EXPL = new JLabel(l(lang,"V_DATEEXP")+" :");DATE_EXPL.setFont(font);
        ASSURANCEL = new JLabel(l(lang,"V_COMPTE")+" :");ASSURANCEL.setFont(font);
        EMPLOYEURL=new JLabel(l(lang,"V_SOCIETE")+" :");EMPLOYEURL.setFont(font);
        SECTEURL=new JLabel(l(lang,"V_TEL")+" / "+l(lang,"V_ADRESSE"));SECTEURL.setFont(font);
        REDUCTIONL = new JLabel(l(lang,"V_REDUCTION")+" :");REDUCTIONL.setFont(font);

        TAX_NUMBERB= new JButton(l(lang,"V_TAX")+" "+l(lang,"V_NUMBER"));TAX_NUMBERB.setFont(font);

        DEVISE_SALE = new JList();
        DEVISE_SALE.setListData(db.getVarListFam("DEVISE").toArray());

        CREDIT_LIMITL = new JLabel(l(lang,"V_CREDIT")+" "+l(lang,"V_LIMIT"));CREDIT_LIMITL.setFont(font);
        send=new JButton(""+l(lang,"V_SAVE"));send.setFont(new Font("Tahoma",Font.PLAIN,14));
        this.soc=stock;
        CODEFIELD.setText(nA);
        WITH_HOLD_RATEL = new JLabel(l(lang,"V_WITH_HOLDING") + " : %");
        // Read-only, so only a tax lookup or the loaded client in UpDatePane changes it; save
        // still parses it as a double.
        WITH_HOLD_RATE = new JTextField();WITH_HOLD_RATE.setText("0"); WITH_HOLD_RATE.setEditable(false); WITH_HOLD_RATE.setFont(font);
        assuBox.setFont(font);
        
        // Index 0 is preselected so the save check on societeJList passes without a click; an
        // empty db.clients() leaves nothing selected.
        String[] control=db.clients();
        societeJList.setListData(control);
        societeJList.setSelectedIndex(0);
    }
    /**
     * Update mode always uses UpDatePane. Otherwise GHS gets the short summary form at height 400
     * and cannot be resized, and every other devise gets the full form at height 700.
     */
    private void draw() {
        setTitle(nom+" "+l(lang,"V_REGISTER"));

        this.setFont(new Font("Consolas",Font.BOLD,16));
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        final Container content = getContentPane();
        int height=700;
        if(what.equals("UPDATE")){
            UpDatePane(content);
        }else{
            if(Main.devise.equals("GHS")){
                westPane_summary(content);
                height=400;
                this.setResizable(false);
            }else
            westPane(content);
        }        
        
        this.setSize(600,height);
        setVisible(true);
        
    }
    /**
     * Turns a percentage field into an int from 0 to 100 inclusive. Empty, non-integer or
     * out-of-range text shows a dialog and returns -1, so "150" shows "0 > 150 > 100" and yields
     * -1. The save handler treats -1 as already reported for PERCENTAGE, and its range check
     * rejects it for REDUCTION.
     */
    public static int getIn(String in){
        int productCode;
        try {
            if(in.equals("")){
                JOptionPane.showMessageDialog(null, "  ! ", in, JOptionPane.PLAIN_MESSAGE);
                productCode=-1;
            }else{
                productCode=new Integer(in).intValue();
                if (productCode<0 || productCode>100 ){
                    JOptionPane.showMessageDialog(null, "  ! ", "0 > "+productCode+" > 100", JOptionPane.PLAIN_MESSAGE);
                    productCode=-1;
                }
            }
        }catch (NumberFormatException e){
            JOptionPane.showMessageDialog(null, in," ! " , JOptionPane.PLAIN_MESSAGE);
            productCode=-1;
        }
        return productCode;
    }
    // creer composants
    public void westPane(Container content) {
        JPanel Pane=new JPanel ();
        Pane.setPreferredSize(new Dimension(600, 700));

        JPanel panel=new JPanel ();
        panel.setLayout(new GridLayout(18,2));
        panel.setPreferredSize( new Dimension(450, 650) );
        
        panel.add(CODEL);panel.add(CODEFIELD);
        panel.add(NOM_CLIENTL);panel.add(NOM_CLIENT);
        panel.add(PRENOM_CLIENTL);panel.add(PRENOM_CLIENT);
        panel.add(PERCENTAGEL);panel.add(PERCENTAGE);
        panel.add(REDUCTIONL);panel.add(REDUCTION);
        panel.add(DATE_EXPL);panel.add(DATE_EXP);
        panel.add(ASSURANCEL);
        // The société list goes inside a small scroll pane so that it fits one grid cell.
        JScrollPane scrollPaneProductList=new JScrollPane(societeJList);
        scrollPaneProductList.setPreferredSize(new Dimension( 40, 40 ));
        societeJList.setBackground(Color.pink);
        panel.add(scrollPaneProductList);
        panel.add(EMPLOYEURL);panel.add(EMPLOYEUR);
        panel.add(SECTEURL);panel.add(SECTEUR);
        panel.add(STATUSL);panel.add(STATUS);
        panel.add(TAX_NUMBERB);panel.add(TAX_NUMBER);
        panel.add(CREDIT_LIMITL);panel.add(CREDIT_LIMIT);
        panel.add( new JLabel(l(lang,"V_DELAIS")+" "+l(lang,"V_LIMIT")));panel.add( DELAIS_LIMIT);
        panel.add( new JLabel(l(lang,"V_EMAIL")));panel.add( EMAIL);
        
        panel.add( new JLabel(l(lang,"V_DEVISE")));
        JScrollPane scrollPaneList=new JScrollPane(DEVISE_SALE);
        scrollPaneList.setPreferredSize(new Dimension( 40, 40 ));
        DEVISE_SALE.setBackground(Color.pink);
        panel.add(scrollPaneList);
        panel.add(WITH_HOLD_RATEL);
        panel.add(WITH_HOLD_RATE);
        if(Main.devise.trim().equals("BIF"))
        panel.add(assuBox); 
        
        Pane.add(panel,BorderLayout.CENTER);
        Pane.add(send,BorderLayout.SOUTH);
        content.add(Pane,BorderLayout.WEST);
    }
    
    /**
     * Short create form that shows only tax number, name, company, phone/address, email and
     * withholding. The fields it hides are reset to fixed values so the save checks pass:
     * percentage 100, reduction 0, expiry 311225, status OK, credit 0, delay 30, and the first
     * devise and société.
     */
    public void westPane_summary(Container content) {
        JPanel Pane=new JPanel ();
        Pane.setBackground(Color.WHITE);
        Pane.setPreferredSize(new Dimension(500, 500));

        JPanel panel=new JPanel ();panel.setBackground(Color.WHITE);
        panel.setLayout(new GridLayout(9,2));
        panel.setPreferredSize( new Dimension(450, 400) );
        
       
        panel.add(TAX_NUMBERB);panel.add(TAX_NUMBER);
        panel.add(NOM_CLIENTL);panel.add(NOM_CLIENT);
        panel.add(EMPLOYEURL);panel.add(EMPLOYEUR);
        panel.add(SECTEURL);panel.add(SECTEUR);
        TAX_NUMBERB.setBackground(Color.YELLOW);
        panel.add(new JLabel(l(lang,"V_EMAIL")));panel.add( EMAIL);
        panel.add(WITH_HOLD_RATEL);panel.add(WITH_HOLD_RATE);  
        panel.add( new JLabel());
        panel.add( new JLabel());
        panel.add( new JLabel());
        
        send.setBackground(Color.GREEN);
        panel.add(send);  
        // Left blank because, for GHS, the save handler copies the name into this field before its
        // non-empty check.
        PRENOM_CLIENT.setText("");
        PERCENTAGE.setText("100");
        REDUCTION.setText("0");
        DATE_EXP.setText("311225");
        
        STATUS.setSelectedIndex(0);
        CREDIT_LIMIT.setText("0");
        DELAIS_LIMIT.setText("30");
        DEVISE_SALE.setSelectedIndex(0);
        societeJList.setSelectedIndex(0);
        Pane.add(panel,BorderLayout.NORTH);
        content.add(Pane,BorderLayout.CENTER);
    }
    
    /**
     * Reverses DDMMYY into a YYMMDD integer, so "311225" gives 251231. In UpDatePane, the stored
     * integer 251231 becomes "311225" again for editing. Any length other than six returns 0,
     * which covers a stored year below 10 that loses its leading zero and has five digits.
     */
    int revert_dateExp(String laDate){
        int reverted=0;
        if(laDate.length()==6){
            String createString1 = laDate.substring(4)+ laDate.substring(2,4)+ laDate.substring(0,2);
            reverted=new Integer(createString1).intValue();
        }
        return reverted;
    }
    
    /**
     * Edit layout: fills each widget from clientt and shows the affiliation number and code as
     * fixed labels. The button text becomes UPDATE.
     */
    public void UpDatePane(Container content) {
        JPanel Pane=new JPanel ();
        Pane.setPreferredSize(new Dimension(600, 700));

        JPanel panel=new JPanel ();
        panel.setLayout(new GridLayout(18,2));
        panel.setPreferredSize( new Dimension(450, 650) );
        // CODEFIELD still holds the code, because the update save path builds the Client from
        // CODEFIELD.getText().
        CODEFIELD.setText(clientt.CODE);
        // Records the key before any edit so an update can find the row even if the name-based
        // affiliation number changes.
        ancien=clientt.NUM_AFFILIATION;
        JLabel affiliationLabel=new JLabel("NUM AFFILIATION");
        JLabel affiliationValue=new JLabel(clientt.NUM_AFFILIATION);
        REDUCTION.setText(""+clientt.REDUCTION);
        NOM_CLIENT.setText(clientt.NOM_CLIENT);
        PRENOM_CLIENT.setText(clientt.PRENOM_CLIENT);
        PERCENTAGE.setText(""+clientt.PERCENTAGE);
        DATE_EXP.setText(""+revert_dateExp(""+clientt.DATE_EXP));
        EMPLOYEUR.setText(clientt.EMPLOYEUR);
        SECTEUR.setText(clientt.SECTEUR);
        // setSelectedValue leaves the selection unchanged when the stored value is not in the
        // list.
        STATUS.setSelectedValue(clientt.STATUS,true);
        TAX_NUMBER.setText(clientt.TAX_NUMBER);
        CREDIT_LIMIT.setText(""+clientt.LIMITE_CREDIT);
        DEVISE_SALE.setSelectedValue(clientt.DEVISE_SALE,true);
        DELAIS_LIMIT.setText(""+clientt.DELAIS_LIMIT);
        EMAIL.setText(""+clientt.EMAIL);
        WITH_HOLD_RATE.setText(""+clientt.WITH_HOLDING_RATE);
        // Matches what the save handler stores in PREFERENCE for BIF: "Assujetti a la TVA"
        // followed by " OUI" or " NON".
        if(Main.devise.trim().equals("BIF")){
            if(clientt.PREFERENCE!=null && !clientt.PREFERENCE.isEmpty() && clientt.PREFERENCE.contains("OUI"))
            assuBox.setSelected(true);
            else
            assuBox.setSelected(false);
        }
        
        
        panel.add(affiliationLabel);panel.add(affiliationValue);
        panel.add(CODEL);panel.add(new JLabel(clientt.CODE));
        panel.add(NOM_CLIENTL);panel.add(NOM_CLIENT);
        panel.add(PRENOM_CLIENTL);panel.add(PRENOM_CLIENT);
        panel.add(PERCENTAGEL);panel.add(PERCENTAGE);
        panel.add(REDUCTIONL);panel.add(REDUCTION);
        panel.add(DATE_EXPL);panel.add(DATE_EXP);
        panel.add(ASSURANCEL);
        // Selects the client's stored ASSURANCE in the société list, so a save without a click
        // keeps it.
        societeJList.setSelectedValue(clientt.ASSURANCE,true);
        JScrollPane scrollPaneProductList=new JScrollPane(societeJList);
        scrollPaneProductList.setPreferredSize(new Dimension( 40, 40 ));
        societeJList.setBackground(Color.pink);
        panel.add(scrollPaneProductList);
        panel.add(EMPLOYEURL);panel.add(EMPLOYEUR);
        panel.add(SECTEURL);panel.add(SECTEUR);
        panel.add(STATUSL);panel.add(STATUS);
        panel.add(TAX_NUMBERB);panel.add(TAX_NUMBER);
        panel.add(CREDIT_LIMITL);panel.add(CREDIT_LIMIT);
        panel.add( new JLabel(l(lang,"V_DELAIS")+" "+l(lang,"V_LIMIT")));panel.add( DELAIS_LIMIT);
        panel.add( new JLabel(l(lang,"V_EMAIL")));panel.add( EMAIL);
        
        panel.add( new JLabel(l(lang,"V_DEVISE")));
        JScrollPane scrollPaneList=new JScrollPane(DEVISE_SALE);
        scrollPaneList.setPreferredSize(new Dimension( 40, 40 ));
        DEVISE_SALE.setBackground(Color.pink);
        
        panel.add(scrollPaneList);
        panel.add(WITH_HOLD_RATEL);
        panel.add(WITH_HOLD_RATE);
        if(Main.devise.trim().equals("BIF")){
          panel.add(assuBox);  
        }
        send.setText("UPDATE"); 

        Pane.add(panel,BorderLayout.CENTER);
        Pane.add(send,BorderLayout.SOUTH);

        content.add(Pane,BorderLayout.WEST);
    }
    
    /**
     * Lookup button. For RWF, FRW and GHS it sends the tax number to RRA_CLIENT as a GETAXPAYER
     * request, then offers the returned taxpayers in a choice dialog.
     */
    private void TAX_NUMBERB() {
        this.TAX_NUMBERB.addActionListener(ae -> {
            System.out.println(" letax 1");
            if(ae.getSource()==TAX_NUMBERB) {
                if(Main.devise.equals("RWF") || Main.devise.equals("FRW") || Main.devise.equals("GHS"))
                {
                    System.out.println(" letax 2"); 
                    RRA_CLIENT rraClient= new RRA_CLIENT(DbHandler.server,DbHandler.dbName,new SDC_CONTROLLER(db.stat,db.conn),Main.defaultPort);
                    System.out.println(DbHandler.server+" db.dbName "+DbHandler.dbName  );
                    String TAX_NUMBERV=TAX_NUMBER.getText(),NOM_CLIENTV=NOM_CLIENT.getText();
                    // A name longer than two characters is appended after ">>", so tax number
                    // "123" with name "ABC" sends "123>>ABC"; shorter names send the tax number
                    // alone.
                    if(NOM_CLIENTV!=null && NOM_CLIENTV.length()>2)
                    TAX_NUMBERV+=">>"+NOM_CLIENTV;
                    System.out.println(" TAX_NUMBERV "+ TAX_NUMBERV);
                    String letax=rraClient.sendRequestDefaultSimple("GETAXPAYER", TAX_NUMBERV, db.stat);
                    // The reply holds one record per "</LIN>"-terminated chunk, and each chunk's
                    // tags are read with Igicu.getTagValue.
                    String sp[]=letax.split("</LIN>");
                    System.out.println(" letax "+ letax);
                    LinkedList<Client>taxpayers=new LinkedList<> ();
                    for (String p : sp) {
                        String tin=Igicu.getTagValue("TIN_CLIENT", p);
                        String taxPayerName=Igicu.getTagValue("NAME_CLIENT", p);
                        // A WITH_HOLDING tag that does not parse as a double throws
                        // NumberFormatException here and ends the lookup.
                        double vatWht=Double.parseDouble(Igicu.getTagValue("WITH_HOLDING", p));
                        String address=Igicu.getTagValue("BZ", p), email=Igicu.getTagValue("DISTRICT", p);
                        // Only the identity, address, email and withholding fields are filled; the
                        // other arguments are blanks or zeros, because just a few fields are
                        // copied back below.
                        taxpayers.add(new Client(tin, taxPayerName, "", 0, 0, "", "", address, "", "", 0, "","", 0.0, 0, "", email, vatWht)); 
                    }
                    // The dialog lists the Client objects themselves and returns the chosen one,
                    // or null on cancel, which leaves the form untouched.
                    Client letaxPayer = (Client) JOptionPane.showInputDialog(null,l(lang,"V_OPTIONS"),l(lang,"V_IMPORTATION"),JOptionPane.QUESTION_MESSAGE,null,taxpayers.toArray(),"");
                    if(letaxPayer !=null){
                        // The chosen entry's NUM_AFFILIATION goes into both the code and the
                        // tax-number field, so a later insert saves that value as the client code
                        // and as the new compteurClient value.
                        CODEFIELD.setText(letaxPayer.NUM_AFFILIATION);
                        NOM_CLIENT.setText(letaxPayer.NOM_CLIENT);
                        PRENOM_CLIENT.setText(letaxPayer.SECTEUR);
                        EMPLOYEUR.setText(letaxPayer.EMAIL);
                        SECTEUR.setText("");
                        TAX_NUMBER.setText(letaxPayer.NUM_AFFILIATION);
                        WITH_HOLD_RATE.setText(""+letaxPayer.WITH_HOLDING_RATE);
                    }
                }
                else if(Main.devise.equals("GHSSSSSSSS")){
                    String response="";
                if(Main.devise.equals("GHS")){
                    String givenTin =TAX_NUMBER.getText(); //Get the TIN field value from the form
                       if (givenTin.isEmpty()) {
                           JOptionPane.showMessageDialog(null, "TIN NUMBER IS EMPTY",
                   l(lang, "V_ERROR"), JOptionPane.ERROR_MESSAGE);
                       }else{
                            try{
                                response = Igicu.oherezaNtaTag("https://guinapi.gra.gov.gh/", givenTin);
                                if (response.isEmpty() || response.contains("No Record Found")) {
                                    JOptionPane.showMessageDialog(null, response);
                                }else{
                                    System.out.println(">>>decomposer response");
                                    Object obj=JSONValue.parse(response);

                                    JSONObject jsonObject = (JSONObject) obj;
                                    System.out.println("fname: " + (String) jsonObject.get("first_NAME"));
                                    System.out.println("lname: " + (String) jsonObject.get("last_NAME"));
                                    System.out.println("tin: " + (String) jsonObject.get("tin"));
                                    
                                    NOM_CLIENT.setText((String) jsonObject.get("first_NAME"));
                                    PRENOM_CLIENT.setText((String) jsonObject.get("last_NAME"));
                                    TAX_NUMBER.setText((String) jsonObject.get("tin"));
                                    
                                    
                                }
                            }catch(Exception ex){Logger.getLogger(ClientInterface.class.getName()).log(Level.SEVERE,null,ex);}
                            }
                       }
                }
            }            
        });
        
    }
    /**
     * Attaches the save handler. It reads every field, runs the checks in order, and then either
     * updates clientt or inserts a new client and advances the counter.
     */
    private void send() {
        send.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Nothing happens when no société is selected, unless soc is exactly "SOCIETE".
                if(ae.getSource()==send && ( societeJList.getSelectedValue()!=null||soc.equals("SOCIETE") ) ) {
                    String DBB="CLIENT";

                    // les variables recuperees
                    String NOM_CLIENTa=NOM_CLIENT.getText().toUpperCase().replaceAll("'", "`");
                    // The GHS summary form hides the first-name field, so the name is copied into
                    // it to pass the non-empty check below.
                    if(Main.devise.equals("GHS"))
                    PRENOM_CLIENT.setText(NOM_CLIENTa);
                    
                    // Both names are uppercased and apostrophes are replaced by backticks before
                    // storage.
                    String PRENOM_CLIENTa=PRENOM_CLIENT.getText().toUpperCase().replaceAll("'", "`");
                        // The stored affiliation number is the uppercased name, so in update mode
                        // a changed name reaches db.upDateClient alongside ancien.
                        String NUM_AFFILIATIONa=NOM_CLIENTa;
                    int PERCENTAGEa = getIn(PERCENTAGE.getText());
                    int REDUCTIONa=getIn(REDUCTION.getText());
                    String datedoc =DATE_EXP.getText();
                    String ASSURANCEa =((String)societeJList.getSelectedValue()).toUpperCase();
                    String EMPLOYEURa =EMPLOYEUR.getText().toUpperCase();
                    String SECTEURa=SECTEUR.getText().toUpperCase();
                    String STATUSV=(String)STATUS.getSelectedValue();
                    String TAX_NUMBERV=TAX_NUMBER.getText();
                    double CREDIT_LIMITa=Double.parseDouble(CREDIT_LIMIT.getText());
                    String DEVISEV=(String)DEVISE_SALE.getSelectedValue();
                    String EMAILV=EMAIL.getText();
                    int DELAIS_LIMITa=Integer.parseInt(DELAIS_LIMIT.getText());
                    double withHoldingPerc=Double.parseDouble(WITH_HOLD_RATE.getText());
                    // Only BIF gets " OUI" or " NON" appended from assuBox; other devises store an
                    // empty PREFERENCE further down.
                    String assujetti="Assujetti a la TVA";
                    if(Main.devise.trim().equals("BIF")){
                        if(assuBox.isSelected())
                        assujetti+=" OUI";
                        else
                        assujetti+=" NON";
                    }
                    try{
                        // The expiry must be exactly six characters; any other length shows the
                        // expected format 311208 along with the length that was typed.
                        if(datedoc.length()==6){
                            String createString1 = datedoc.substring(4)+ datedoc.substring(2,4)+ datedoc.substring(0,2);
                            int DATE_EXPa = new Integer(createString1).intValue();
                            // A percentage of -1 was already reported by getIn, so the handler
                            // stops without another dialog.
                            if ( PERCENTAGEa != -1 ) {
                                    // Each missing required value shows V_IKOSAMUNYANDIKO titled
                                    // with the missing field and stops; the checks that follow run
                                    // only after all of these pass.
                                    if ( NUM_AFFILIATIONa.equals("") ) {
                                            JOptionPane.showMessageDialog(null, l(lang,"V_IKOSAMUNYANDIKO") , l(lang,"V_NUMAFFILIATION") , JOptionPane.PLAIN_MESSAGE); }
                                    else{
                                        if ( NOM_CLIENTa.equals("")  || PRENOM_CLIENTa.equals("") ) {
                                                JOptionPane.showMessageDialog(null, l(lang,"V_IKOSAMUNYANDIKO") , l(lang,"V_DESIGNATION") , JOptionPane.PLAIN_MESSAGE); }
                                        else{
                                            if ( ASSURANCEa.equals("") ) {
                                                    JOptionPane.showMessageDialog(null, l(lang,"V_IKOSAMUNYANDIKO") , l(lang,"V_ASSURANCE") , JOptionPane.PLAIN_MESSAGE); }
                                            else{
                                                // validate, then insert or update the client
                                                boolean done=true;    
                                                // A client cannot be set to SOMMEIL while
                                                // db.estComptabilise reports it for this affiliation
                                                // number.
                                                if(((String)STATUS.getSelectedValue()).equals("SOMMEIL") && db.estComptabilise(NUM_AFFILIATIONa)){
                                                    done=false;
                                                    JOptionPane.showConfirmDialog(null, l(lang,"V_FACTURE_EXISTE_NON"), l(lang,"V_Anomalie"), JOptionPane.YES_NO_OPTION) ;
                                                }
                                                // An empty tax number is always accepted. Otherwise
                                                // RWF needs exactly 9 characters that parse as an
                                                // int, BIF exactly 10 characters and GHS 11 or 15.
                                                // For example, an 8-digit RWF number is rejected.
                                                if((Main.devise.equals("RWF") && !TAX_NUMBERV.isEmpty() && (TAX_NUMBERV.length()!=9 || !isInteger(TAX_NUMBERV)))|| 
                                                   (Main.devise.equals("BIF") && !TAX_NUMBERV.isEmpty() && (TAX_NUMBERV.length()!=10))||
                                                        (Main.devise.equals("GHS") && !TAX_NUMBERV.isEmpty() && ((TAX_NUMBERV.length()!=11 && TAX_NUMBERV.length()!=15)))
                                                  ){
                                                    done=false;JOptionPane.showConfirmDialog(null, l(lang,"V_VERIFY_TAX_NUMBER"), l(lang,"V_Anomalie"), JOptionPane.YES_NO_OPTION);
                                                }
                                                if(DEVISE_SALE.getSelectedValue()==null){
                                                    done=false;JOptionPane.showConfirmDialog(null, l(lang,"V_UPDATE_ABORTED"), l(lang,"V_Anomalie"), JOptionPane.YES_NO_OPTION) ;
                                                }
                                                
                                                // The payment delay must lie between 0 and 360
                                                // inclusive.
                                                if ( DELAIS_LIMITa<0 || DELAIS_LIMITa>360) {done=false;
                                                    JOptionPane.showConfirmDialog(null, l(lang,"V_ABORTED_DELAIS")+": "+DELAIS_LIMITa, l(lang,"V_Anomalie"), JOptionPane.YES_NO_OPTION) ;}
                                                // A non-empty email is rejected only when it has
                                                // neither "@" nor "."; "abc" fails while "abc@x"
                                                // passes.
                                                if(EMAILV!=null && !EMAILV.equals("") && !EMAILV.contains("@") && !EMAILV.contains(".")){done=false;
                                                    JOptionPane.showConfirmDialog(null, l(lang,"V_WRONG_EMAIL_FORMAT")+" your@email.com  ANORMALE: "+EMAILV, l(lang,"V_Anomalie"), JOptionPane.YES_NO_OPTION);}
                                                
                                                // The reduction must be 0 to 99; a -1 from getIn
                                                // also fails here.
                                                if ( REDUCTIONa<0||REDUCTIONa>=100){done=false;
                                                    JOptionPane.showConfirmDialog(null, l(lang,"V_REDUCTION_ANORMALE")+": "+REDUCTIONa, l(lang,"V_Anomalie"), JOptionPane.YES_NO_OPTION);}
                                                
                                                if(done){
                                                    if(what.equals("UPDATE") ){
                                                        // The update path passes "O" where the insert path
                                                        // passes an empty string, and keeps the code shown
                                                        // in CODEFIELD.
                                                        Client updated=new Client(NUM_AFFILIATIONa,NOM_CLIENTa,PRENOM_CLIENTa,PERCENTAGEa,DATE_EXPa,ASSURANCEa,EMPLOYEURa,SECTEURa,"O",CODEFIELD.getText(),REDUCTIONa,STATUSV,TAX_NUMBERV,CREDIT_LIMITa,DELAIS_LIMITa,DEVISEV,EMAILV,withHoldingPerc);
                                                        if(Main.devise.trim().equals("BIF"))
                                                            updated.PREFERENCE=assujetti;
                                                        else
                                                        updated.PREFERENCE="";
                                                        // Writes to the CLIENT table, keyed by the loaded
                                                        // client's affiliation number and by ancien, then
                                                        // hands the before and after trace strings, with the
                                                        // user name, to TraceDb.
                                                        db.upDateClient(updated,DBB,clientt.NUM_AFFILIATION,ancien);
                                                        TraceDb.isStructureCHange(db.conn, db.stat, "CLIENT", nom, clientt.toStringTrace(), updated.toStringTrace());
                                                        setVisible(false);
                                                        dispose();
                                                    }else{
                                                        Client c=new Client(NUM_AFFILIATIONa,NOM_CLIENTa,PRENOM_CLIENTa,PERCENTAGEa,DATE_EXPa,ASSURANCEa,EMPLOYEURa,SECTEURa,"",CODEFIELD.getText(),REDUCTIONa,STATUSV,TAX_NUMBERV,CREDIT_LIMITa,DELAIS_LIMITa,DEVISEV,EMAILV,withHoldingPerc);
                                                        if(Main.devise.trim().equals("BIF"))
                                                        c.PREFERENCE=assujetti;
                                                        else
                                                        c.PREFERENCE="";
                                                        // The new client is saved under the user name in
                                                        // nom. If isSaved is false, the form stays open with
                                                        // no message.
                                                        boolean isSaved=db.insertClient(c,nom);
                                                        if(isSaved){
                                                            Variable varValue=db.getParam("","","compteurClient");
                                                            if(varValue!=null){
                                                               // The counter takes the code just saved in both
                                                               // value and value2, so the next create form proposes
                                                               // that code plus one.
                                                               varValue.value=CODEFIELD.getText();varValue.value2=CODEFIELD.getText();
                                                               db.updateVariable(varValue);
                                                               setVisible(false);dispose();
                                                            }else{
                                                               // The client is already inserted at this point; only
                                                               // the counter update is skipped, and the form stays
                                                               // open.
                                                               JOptionPane.showMessageDialog(null, l(lang,"V_UPDATE_REFERENCE") , l(lang,"V_IKOSA") , JOptionPane.PLAIN_MESSAGE);
                                                            }                
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }

                        }else{JOptionPane.showMessageDialog(null , datedoc.length()+"  "+l(lang,"V_CHECKFORMAT")+" , "+l(lang,"V_FORMAT")+" : 311208" , l(lang,"V_DATE") , JOptionPane.PLAIN_MESSAGE);}
                    }catch(Throwable ex){JOptionPane.showMessageDialog(null , l(lang,"V_IKOSAMUNYANDIKO") , ""+ex , JOptionPane.PLAIN_MESSAGE);}	                                      
                }
            }
            // A string counts as an integer when Integer.parseInt accepts it, which every 9-digit
            // number does because it stays below the int limit.
            public boolean isInteger( String input ) {
                try {
                    Integer.parseInt( input );
                    return true;
                }
                catch( NumberFormatException e ) {
                    return false;
                }
            }
        });
    }
    /**
     * Handles only WINDOW_CLOSING, by disposing the frame. super is not called, so other window
     * events do not reach registered listeners, and the HIDE_ON_CLOSE setting made in draw does
     * not take effect.
     */
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            dispose();
        }
    }

}
