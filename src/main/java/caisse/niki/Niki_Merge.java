/*
 * Shows a window for merging local product items with NiKi, built only after the constructor's
 * settings check passes. The window holds a five-column table of Niki_request rows, and each
 * button gets its listener when draw runs. REQUEST pushes local items not yet on NiKi and rebuilds
 * the table from the returned list. MERGE is allowed only once no such items remain; it pulls
 * transformed items, parses them into lesNiki and keeps them in pulled_items. ACCEPT_ALL prepares
 * a trigger-based backup and, if Trigger reports it done, writes pulled_items through
 * Niki_DbHandlerLocal. The table rows, s1Color and lesNiki share row indexes.
 */
package caisse.niki;

import globalaccount.Account;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class Niki_Merge extends JFrame
 {
  /**
   * LENTH is the height and WIDT the width, as used by setSize(WIDT, LENTH), so the window opens
   * 900 wide by 700 high.
   */
  final int LENTH = 700;
  final int WIDT = 900;
  public String response = "";
  Container content;
  /**
   * Rows currently shown in the table. It stays null if the settings check fails, and it is
   * replaced by REQUEST and MERGE.
   */
  LinkedList<Niki_request> lesNiki = null  ;
  LinkedList<Niki_request> pulled_items = null;
   Connection connNiki;
  Statement stateNiki;
  Account umukozi;
  
  DateFormat DATEFORMAT1;
  Date toDay;
  String toDay1;
  String distributor;
  String categ;
  

 
  /**
   * The connection, statement and account are stored before the check because uriNiki and every
   * listener read these fields. When the check fails, no list, table or window is built; only the
   * dialog is shown, and its answer is not read.
   */
  public  Niki_Merge(Connection connNiki,Statement stateNiki,Account umukozi)    {
    System.out.println("niki.Niki_Merge.<init>()");
    
    this.stateNiki=stateNiki;
    this.connNiki=connNiki;
    this.umukozi=umukozi;
    
    
    boolean ndiwe=uriNiki(connNiki,stateNiki);
    if(ndiwe)
    {
        lesNiki = new LinkedList<Niki_request>();
        pulled_items = new LinkedList<Niki_request>();
    buildMerge(lesNiki);
    draw();
     
    }else
    {
    JOptionPane.showConfirmDialog(null,"YOU ARE USING ISHYIGA CERCLE "
            + "\n Please check your DISTRIBUTOR OR BUSSINESS CATEGORY SETTING or CONTACT ISHYIGA SUPPORT","Anomalie ",JOptionPane.YES_NO_OPTION);
    }
  
  } 
    // Merging is allowed only for cloud installations with a distributor and a business category set
    private boolean uriNiki(Connection connNiki,Statement stateNiki) {
        // getString2 looks up a setting by key. Only a "creation" value containing CLOUD goes on
        // to read the other settings.
        if (Niki_DbHandlerLocal.getString2("creation", stateNiki, connNiki).contains("CLOUD")) {
             DATEFORMAT1 = new SimpleDateFormat("dd-MM-YYYY HH:mm:ss.SSSSSSSS");
        toDay = new Date();
        toDay1 = DATEFORMAT1.format(toDay);
        // distributor and categ stay in fields: REQUEST passes both to the push, and MERGE passes
        // categ as the company for the pull.
        distributor = Niki_DbHandlerLocal.getString2("distributor", stateNiki, connNiki);
        
     categ = Niki_DbHandlerLocal.getString2("bussinessCategory", stateNiki, connNiki);
        System.out.println("Distributor::"+distributor);
    System.out.println("businnse caty::"+categ);
    // An empty distributor or an empty category fails the check, just as a non-cloud install does.
    if(!distributor.isEmpty()
    && !categ.isEmpty()
    
    )
    {
        return true;  
    }
    else{
     return false;   
    }
         
        } else {
           
            return false;
        }

    }
  /**
   * draw must run after buildMerge, since eastPane wraps latable. Each registration call below
   * adds one more listener to its button rather than replacing any listener already there.
   */
  private void draw()
   {
    content = getContentPane();
    
    this.setTitle(" ISHYIGA - NiKi  MERGING");
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    this.enableEvents(WindowEvent.WINDOW_CLOSING);
    setSize(WIDT, LENTH);
    content.add(eastPane());
    setVisible(true);
    viewOneLine();
    ACCEPT_ALL();
    REJECT_ALL();
    REVERT();
    REQUEST();
    MERGE();
    REVERT();
    IMPORT_NIKI_EXCEL();
    SENDEMAIL();
   }
  /**
   * Builds the table data, one row per request, and rebuilds s1Color with the same row count, so
   * the renderer always has a colour slot for every row. Only the first five slots of each row are
   * filled.
   */
  String[][]newResult2(LinkedList<Niki_request>lesNiki)
   {
    String s1[][];
    int linge=lesNiki.size();
    s1 = new String[linge][6];
    s1Color= new Color[linge][6];
    for(int i=0;i<linge;i++)
     {
        Niki_request C =lesNiki.get(i);
      
    // The ""+ concatenation turns a null field into the text "null". The decision is stored as it
    // is, and a null cell renders empty.
    s1[i][0]=""+C.itemDesc;
    s1[i][1]=""+C.niki_name;
    s1[i][2]=C.decision;
    s1[i][3]=""+C.stock;
    s1[i][4]=""+C.price;
    // Only the decision cell is coloured. For example, decision "TRANSFORMED" sets s1Color[i][2]
    // to GREEN and "REJECTED" sets it to RED. Any other decision, or null, leaves the slot null,
    // so the renderer uses the table's own background.
    if (C.decision != null && C.decision.equals("REJECTED")) {
        s1Color[i][2] = Color.RED;}
        else if (C.decision != null && C.decision.equals("TRANSFORMED")){
    s1Color[i][2] = Color.GREEN;
    } s1[i][3]=""+C.stock;
      // The stock column always gets a white background, whatever the decision.
      s1Color[i][3] = Color.white;
    
     }
    return s1;
   }
  
  
  /**
   * NorthPane is never added to the frame. A component has only one parent, so the later adds move
   * ACCEPT_ALL and REJECT_ALL into commonEastPane, after the table.
   */
  public JPanel eastPane()
   {
      JPanel commonEastPane = new JPanel();
    commonEastPane.setPreferredSize(new Dimension(500, 500));
    JPanel NorthPane = new JPanel();
    NorthPane.setSize(new Dimension(300, 30));
    NorthPane.setLayout(new GridLayout(1, 4));
    ACCEPT_ALL.setBackground(Color.green);
    REJECT_ALL.setBackground(Color.red);
    NorthPane.add(ACCEPT_ALL);
    NorthPane.add(REJECT_ALL);
    JScrollPane jTableList = new JScrollPane(latable);
    jTableList.setPreferredSize(new Dimension(850, 600));

    commonEastPane.add(REQUEST);
    commonEastPane.add(MERGE);
    commonEastPane.add(REVERT);
    commonEastPane.add(jTableList);
    commonEastPane.add(ACCEPT_ALL);
    commonEastPane.add(REJECT_ALL);

    return commonEastPane;
   }
  /**
   * Created once; buildMerge only swaps its model, so the mouse listener from viewOneLine survives
   * every rebuild.
   */
  JTable latable = new JTable();
  Color s1Color[][];
  /**
   * Each call installs a fresh model, which drops the current selection. It then reinstalls the
   * renderer and gives OLD and NEW a preferred width of 150 under all-column auto-resize.
   */
  private void buildMerge(LinkedList<Niki_request>lesNiki)
   {
    String header[]=
     {"OLD",
      "NEW",
      "DECISION",
      "STOCK",
      "PRICE"
     };
    latable.setModel(new DefaultTableModel(newResult2(lesNiki),header));    
    MyRenderer myRenderer = new MyRenderer();  
    latable.setDefaultRenderer(Object.class, myRenderer);
    latable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    latable.getColumnModel().getColumn(0).setPreferredWidth(150);
    latable.getColumnModel().getColumn(1).setPreferredWidth(150);    
    latable.doLayout(); 
    latable.setRowHeight(20);  
    latable.validate();
   }
   
     /**
      * The renderer looks up s1Color by the view row and column it is given, without converting
      * them to model indexes. The colours therefore match only while the table is unsorted and its
      * columns stay in their original order.
      */
     public class MyRenderer extends DefaultTableCellRenderer{  

        @Override
    public Component getTableCellRendererComponent(
                                JTable table, Object value,  
                                boolean isSelected, boolean hasFocus,  
                                int row, int column) {  
      Component c = super.getTableCellRendererComponent(table,   
                                             value,   
                                              isSelected,   
                                              hasFocus,   
                                             row,   
                                             column);  

               //couleur lignes tables//

            if (s1Color[row][column] != null ) {  
                // DefaultTableCellRenderer reuses one component, so cells without a colour of
                // their own get the table's background back below.
                c.setBackground(s1Color[row][column]);  
            } else {
                c.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            }
            return c;  
        }  
    }   
  /**
   * A click with a selected row shows that row's details from lesNiki. This relies on the model
   * having been built from the same list. The shared comment field and sendEmail button sit in the
   * dialog, so SENDEMAIL reads whatever was typed there.
   */
  public void viewOneLine()
   {
    latable.addMouseListener(new MouseListener() {
      public void actionPerformed(ActionEvent ae) {
       }
       @Override
       public void mouseExited(MouseEvent ae) {
       }
       @Override
       public void mouseClicked(MouseEvent e) {
         if (latable.getSelectedRow() != -1) {
                int line = latable.getSelectedRow();
                Niki_request tr = lesNiki.get(line);
                JPanel pane=new JPanel();
                // Six rows of two: five label/value pairs plus the send button.
                pane.setLayout(new GridLayout(6,2));
                pane.add(new JLabel("OLD"));
                pane.add(new JLabel(tr.itemDesc));
                pane.add(new JLabel("NEW"));
                pane.add(new JLabel(tr.niki_name));
                pane.add(new JLabel("DECISION"));
                pane.add(new JLabel(tr.decision));
                pane.add(new JLabel("STOCK"));
                pane.add(new JLabel(
                        ""+tr.stock));
                pane.add(new JLabel("REQUEST "));
                pane.add(comment);
                 pane.add(new JLabel("SEND REQUEST"));
                 pane.add(sendEmail);
               
                JOptionPane.showMessageDialog(null, pane);
                  }
             
       }
        @Override
        public void mousePressed(MouseEvent e) {
        }
        @Override
        public void mouseReleased(MouseEvent e) {
        }
        @Override
        public void mouseEntered(MouseEvent e) {
        }
       });
   }
     /**
      * Sends a fixed rejection email through Niki_DbHandlerLocal, then closes the window. No table
      * or database rows are changed here.
      */
     public void REJECT_ALL() {

        REJECT_ALL.addActionListener(ae -> {
            if (ae.getSource() == REJECT_ALL) {
               String subj="NIKI UPDATE REJECTION";
                String mess="This Message is for reject Niki Update";

                Niki_DbHandlerLocal.nikiSendEmail(
                        subj, mess,stateNiki,connNiki);
 JOptionPane.showMessageDialog(null, " UPDATE REJECTED");
 // Inside the lambda, this is the enclosing Niki_Merge, so dispose closes the merge window itself.
 this.dispose();
  
            }
        });
   

    }
     /**
      * Shows the total item count and how many items are not on NiKi. Only when that list is
      * non-empty does it push those items, take the returned list as the new lesNiki, and append
      * Ishyiga_structureERP.stats to the title. For example, with 120 items and 3 missing, the
      * dialog shows 120 and 3, and then those 3 are pushed.
      */
     public void REQUEST() {

        REQUEST.addActionListener(ae -> {
            if (ae.getSource() == REQUEST) {
              int codeSynchro = Niki_DbHandlerLocal.getMaxCountItem(stateNiki);
              Niki_DbHandlerLocal.checkDatabaseLevel(stateNiki);
              LinkedList<String> trou=Niki_DbHandlerLocal.getProductTrous(stateNiki, connNiki);
              JOptionPane.showMessageDialog(null, "TOTAL ITEMS "+codeSynchro+"\n ITEM COUNT NOT ON NIKI "+trou.size());
              System.out.println("les trous au nombre de:"+trou.size());
              if (trou.size()>0) {
                  lesNiki=Ishyiga_structureERP.pushManyProductToNiki2("",umukozi.UNIVERSE_ACCOUNT 
            ,connNiki, trou, stateNiki,categ,distributor);
             // Rebuilding right after the assignment keeps the table rows and lesNiki in step for
             // the click dialog.
             buildMerge(lesNiki);
            this.setTitle(" ISHYIGA - NiKi  MERGING "+Ishyiga_structureERP.stats);
              }
            
            else
              {
              JOptionPane.showMessageDialog(null, "ALL ITEMS ON NiKi!!");
              }
              
            }
        });

    }
        
     /**
      * Returns the body from testWeb. If testWeb throws, the error is logged and an empty string
      * is returned, which callers pass on to parsing as it is.
      */
     public String pullTransformedProductFromNiki(String url, String employee, Statement st, Connection conne,String company) {
        String responsehano = "";

        try {

            System.out.println(url+" "+company);

            responsehano=Ishyiga_structureERP.testWeb(url, company);
        } catch (SQLException ex) {
            Logger.getLogger(Ishyiga_structure.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(Niki_request.class.getName()).log(Level.SEVERE, null, ex);
        }

        return responsehano;
    }
    /**
     * Pulling is refused while getProductTrous still lists items. The user must run REQUEST until
     * that list is empty.
     */
    public void MERGE() {

        MERGE.addActionListener(ae -> {
            if (ae.getSource() == MERGE) {
              Niki_DbHandlerLocal.getMaxCountItem(stateNiki);
              LinkedList<String> trou=Niki_DbHandlerLocal.getProductTrous(stateNiki, connNiki);
              if(trou.isEmpty())
                    {
                  String pull_response=pullTransformedProductFromNiki("", umukozi.UNIVERSE_ACCOUNT, stateNiki, connNiki, categ);
                  System.out.println("Response from niki PULL:"+pull_response);
                  // GET XML 
                   lesNiki=Ishyiga_structureERP.getNiki(pull_response,stateNiki,connNiki);
                   // pulled_items refers to the same list object as lesNiki. A later REQUEST
                   // replaces lesNiki but leaves pulled_items holding the merged items that
                   // ACCEPT_ALL writes.
                   pulled_items=lesNiki;
                   buildMerge(lesNiki);
                    }
                 else 
                  {
                    JOptionPane.showMessageDialog(null," YOU HAVE "+trou.size()+" ITEMS WAITING FOR REQUEST PLEASE CLICK REQUEST BUTTON FIRST"); 
              }
             
            }
        });

    }
        public void REVERT() {

        REVERT.addActionListener(ae -> {
            if (ae.getSource() == REVERT) {
             
            }
        });

    }
         public void IMPORT_NIKI_EXCEL() {

        IMPORT_NIKI_EXCEL.addActionListener(ae -> {
            if (ae.getSource() == REVERT) {
              JFrame frame= new JFrame("ISHYIGA NIKI IMPORT DATA");
                JPanel panel=new JPanel();
                panel.setLayout(new FlowLayout());
                panel.setPreferredSize(new Dimension(400,50));
                JLabel listner_title=new JLabel();
                Font fonts = new Font("GungsuhChe", Font.BOLD, 20);
                listner_title.setFont(fonts);
                listner_title.setText("SELECT FILE");
                panel.add(listner_title,BorderLayout.NORTH);
                final JFileChooser chooser = new JFileChooser();
                chooser.setCurrentDirectory(new java.io.File("BL"));
                chooser.showOpenDialog(content);
                String s=chooser.getCurrentDirectory()+"\\"+chooser.getSelectedFile().getName();
                frame.add(panel,BorderLayout.NORTH);
                frame.setSize(400,250);
                frame.setLocationRelativeTo(null);
                frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                frame.setVisible(true);
             
            }
            // This call sits outside the source test, so it runs on every click of this button.
            Niki_DbHandlerLocal.getMaxCountItem(stateNiki);
        });

    }
         /**
          * Asks the JDBC metadata for objects of type TABLE in any catalog or schema, and returns
          * true if at least one matches. The name is a LIKE pattern, so the underscore in
          * PRODUCT_BCP matches any single character.
          */
         boolean tableExists(Connection connection, String tableName) throws SQLException {
    DatabaseMetaData meta = connection.getMetaData();
    ResultSet resultSet = meta.getTables(null, null, tableName, new String[] {"TABLE"});
    return resultSet.next();
}
         
    /**
     * When PRODUCT_BCP is missing, the trigger is created before it is updated. Either way,
     * pulled_items is written only if umutiWarakozwe then reports the backup as done.
     */
    public void ACCEPT_ALL() {
        ACCEPT_ALL.addActionListener(ae -> {
            if (ae.getSource() == ACCEPT_ALL) {
                try {
                    Trigger update = new Trigger();
 System.out.println("tablllllleeeee exist::"+tableExists(connNiki,"PRODUCT_BCP"));
    
            // The existence check runs a second metadata query here; the one just above only
            // prints its result.
            if(tableExists(connNiki,"PRODUCT_BCP"))
            {
                update.updateTriger(stateNiki);
            }else{
                Trigger.createTriger(stateNiki);
                update.updateTriger(stateNiki);
            }
           
                    
                       
                      boolean warakozwe= Trigger.umutiWarakozwe(stateNiki);
                    if(warakozwe)
                    {
                        
                        // pulled_items is filled by MERGE; before a merge the list passed here is
                        // the empty one made in the constructor.
                        boolean resp= Niki_DbHandlerLocal.createPulledItems(pulled_items,stateNiki,connNiki);
                         if(resp)
                        {
                            JOptionPane.showMessageDialog(null, "YOU ARE UPDATED SUCCESSFULLY");
                        } 
                         else{
                             JOptionPane.showMessageDialog(null, "YOU ARE NOT  UPDATED ,PLEASE TRY AGAIN OR REVERT TO MAKE SYSTEM STABLE");
                         }
                    
                    
                    }else{
                        JOptionPane.showMessageDialog(null, "TBACKUP NOT DONE PLEASE TRY AGAIN");
                    }
                    
                } catch (SQLException ex) {
                    Logger.getLogger(Niki_Merge.class.getName()).log(Level.SEVERE, null, ex);
                }

            }
        });

    }  
    /**
     * Emails the current text of the shared comment field under a fixed subject. The field keeps
     * its text between row dialogs and starts with the preset value.
     */
    public void SENDEMAIL() {

        sendEmail.addActionListener(ae -> {
            if (ae.getSource() == sendEmail) {
                String commens=comment.getText();
                String subj="NIKI CLIENT EMAIL";

                Niki_DbHandlerLocal.nikiSendEmail(
                        subj, commens,stateNiki,connNiki);
 JOptionPane.showMessageDialog(null, " EMAIL SENT");
  
            }
        });
   

    }
    /**
     * Field initializers run before the constructor body, so these buttons already exist when
     * buildMerge, draw and the listener methods use them.
     */
    JButton ACCEPT_ALL = new JButton("ACCEPT ALL");
    JButton REJECT_ALL = new JButton("REJECT ALL");
    JButton REVERT = new JButton("REVERT ");
     JButton sendEmail = new JButton("EMAIL");
    JButton REQUEST = new JButton("REQUEST");
    JButton MERGE = new JButton("MERGE");
    JButton IMPORT_NIKI_EXCEL = new JButton("IMPORT_NIKI_EXCEL ");
    JTextField comment =new JTextField(" am not happy");

  /**
   * Only prints its name; the window is opened through the constructor, not from here.
   */
  public static void main(String[] args)
   {
       System.out.println("niki.Niki_Merge.main()");
   }
 }
