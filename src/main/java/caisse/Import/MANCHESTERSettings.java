/*
 * Shows and edits the settings loaded by MANCHESTERSetting as a grid of labelled lists and text
 * fields. The constructor takes db.statLangue, loads every setting, builds the controls
 * preselected with the stored values, and then wires the update button. Settings are addressed by
 * their position in the ID-sorted list, so each control is tied to a fixed index from 0 to 8 both
 * when shown and when saved. Pressing update copies the selections into the same setting objects,
 * rewrites them all, and colours the button green on success or red on failure.
 */
package caisse.Import;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class MANCHESTERSettings extends JPanel {
   public MANCHESTERSettings(DbHandler db){
       // stat and db must be assigned before getSettings runs, because loading uses stat and every
       // label lookup in westPane goes through db.
       stat=db.statLangue;this.db=db;
       getSettings(stat);
   }
   /**
    * westPane must run before send, since send attaches its listener to the button that westPane
    * creates. The table needs at least nine rows, or get(8) throws IndexOutOfBoundsException.
    */
   private void getSettings(Statement stat){
          
          lesSettings=MANCHESTERSetting.getAllSettings(stat);
          JPanel content=this;
            westPane(content);
            send();
          setSize(600,400);
          setVisible(true);
            
    }
   DbHandler db;
    /**
     * Looks up the label text for a key in the given language through DbHandler.
     */
    private String l(String lang, String var) {
        return db.l(lang, var);
    }

    private void westPane(Container content) {
        JPanel panel = new JPanel();
        // Ten rows of two cells hold nine label/control pairs plus the update label and button.
        panel.setLayout(new GridLayout( 10, 2));
        panel.setPreferredSize(new Dimension(600, 400));

        panel.add(new JLabel(l( Main.lang, "V_BUTTON_CAT_VIEW")));

        String listeBouttonpROD[] = {"TEXT SM IMAGE", "TEXT", "IMG PRICE", "IMG BCG TEXT"};
        BOUTTON_IMG_CATEGORY = new JList();

        BOUTTON_IMG_CATEGORY.setListData(listeBouttonpROD);
        System.out.println(" dd 5 "+lesSettings.get(4).SETTING_VALUE);
        // setSelectedValue selects the entry equal to the stored value and scrolls to it. If no
        // entry matches, the selection is cleared, and a later save then writes "null" for this
        // setting.
        BOUTTON_IMG_CATEGORY.setSelectedValue(lesSettings.get(4).SETTING_VALUE,true);
        JScrollPane scImgCat = new JScrollPane(BOUTTON_IMG_CATEGORY);
        scImgCat.setPreferredSize(new Dimension(300, 40));

        panel.add(scImgCat);
        panel.add(new JLabel(l( Main.lang, "V_BUTTON_PROD_VIEW")));

        BOUTTON_IMG_PRODUCT = new JList();

        BOUTTON_IMG_PRODUCT.setListData(listeBouttonpROD);
        BOUTTON_IMG_PRODUCT.setSelectedValue(lesSettings.get(5).SETTING_VALUE,true);
        JScrollPane scImgProd = new JScrollPane(BOUTTON_IMG_PRODUCT);
        scImgProd.setPreferredSize(new Dimension(300, 40));
        BOUTTON_IMG_PRODUCT.setBackground(Color.YELLOW);
        panel.add(scImgProd);
       
         System.out.println(" dd 6 "+lesSettings.get(6).SETTING_VALUE);
        panel.add(new JLabel(l( Main.lang, "V_BUTTON_COLOR")));

        String listeBouttonColor[] = {"ISARO", "ONE DESCREASING", "KEZA", "KIREZI"};
        BOUTTON_COLOR = new JList();

        BOUTTON_COLOR.setListData(listeBouttonColor);
        BOUTTON_COLOR.setSelectedValue(lesSettings.get(0).SETTING_VALUE,true);
        JScrollPane scImgColor = new JScrollPane(BOUTTON_COLOR);
        scImgColor.setPreferredSize(new Dimension(300, 40));
        BOUTTON_COLOR.setBackground(Color.PINK);
        panel.add(scImgColor);
        
         panel.add(new JLabel( l( Main.lang, "V_BUTTON_FONT_NAME_VIEW")));
        BOUTTON_FONT_NAME = new JList();

        BOUTTON_FONT_NAME.setListData(fontName);
        BOUTTON_FONT_NAME.setSelectedValue(lesSettings.get(1).SETTING_VALUE,true);
        JScrollPane scImgName = new JScrollPane(BOUTTON_FONT_NAME);
        scImgName.setPreferredSize(new Dimension(300, 40));
        panel.add(scImgName);
        
        
         String listeBouttonFont[] = {"BOLD", "PLAIN", "ITALIC"};
         panel.add(new JLabel(l( Main.lang, "V_BUTTON_FONT_STYLE_VIEW")));
        BOUTTON_FONT_STYLE = new JList();

        BOUTTON_FONT_STYLE.setListData(listeBouttonFont);
        BOUTTON_FONT_STYLE.setSelectedValue(lesSettings.get(3).SETTING_VALUE,true);
        JScrollPane scImgStyle = new JScrollPane(BOUTTON_FONT_STYLE);
        scImgStyle.setPreferredSize(new Dimension(300, 40));
        panel.add(scImgStyle);
         String listeBouttonFontSize[] = {"12", "13", "14", "15", "16", "17", "18", "19", "20"};
        panel.add(new JLabel(l( Main.lang, "V_BUTTON_FONT_SIZE_VIEW")));
        BOUTTON_FONT_SIZE = new JList();

        BOUTTON_FONT_SIZE.setListData(listeBouttonFontSize);
        BOUTTON_FONT_SIZE.setSelectedValue(lesSettings.get(2).SETTING_VALUE,true);
        JScrollPane scImgSize = new JScrollPane(BOUTTON_FONT_SIZE);
        scImgSize.setPreferredSize(new Dimension(300, 40));

        panel.add(scImgSize);
//      sort
        String listeBouttonSort[] = {"NAME_PRODUCT ASC", "MAXIMUM DESC"};
        panel.add(new JLabel(l( Main.lang, "V_PRODUCT_ORDER_BY")));
        PRODUCT_ORDER_BY = new JList();

        PRODUCT_ORDER_BY.setListData(listeBouttonSort);
        PRODUCT_ORDER_BY.setSelectedValue(lesSettings.get(7).SETTING_VALUE,true);
        JScrollPane scSort = new JScrollPane(PRODUCT_ORDER_BY);
        scSort.setPreferredSize(new Dimension(300, 40));
        panel.add(scSort);
       //       tables number
        panel.add(new JLabel(l( Main.lang, "V_TABLES_NUMBER")));
        // Both text fields take the stored text as is, and their contents are saved unchecked;
        // they are not validated as numbers.
        this.TABLES_NUMBER = new JTextField(lesSettings.get(8).SETTING_VALUE);
        panel.add(TABLES_NUMBER);
        //       product number
        panel.add(new JLabel(l( Main.lang, "V_MAIN_BUTTON_NUMBER")));
        PRODUCT_NUMBER = new JTextField(lesSettings.get(6).SETTING_VALUE);
        panel.add(PRODUCT_NUMBER);

        panel.add(new JLabel(l( Main.lang, "V_UPDATE")));
        this.send = new JButton(l( Main.lang, "V_UPDATE"));

        panel.add(send);

        content.add(panel, BorderLayout.WEST);
    }

    String[] fontName;
    JList BOUTTON_IMG_CATEGORY, BOUTTON_IMG_PRODUCT, BOUTTON_COLOR, BOUTTON_FONT_NAME, BOUTTON_FONT_STYLE, BOUTTON_FONT_SIZE, PRODUCT_ORDER_BY;
    JTextField TABLES_NUMBER, PRODUCT_NUMBER;
    JButton send;
    /**
     * Position mapping shared by westPane and send: 0 colour, 1 font name, 2 font size, 3 font
     * style, 4 category button view, 5 product button view, 6 product number, 7 product order, 8
     * tables number.
     */
    LinkedList<MANCHESTERSetting> lesSettings;

    private void send() {
        send.addActionListener(ae -> {
            if (ae.getSource() == send) {
                 // These indices must match the ones used in westPane. A mismatch would store one
                 // control's value under another setting's ID.
                 lesSettings.get(4).SETTING_VALUE = (String)BOUTTON_IMG_CATEGORY.getSelectedValue();
                 lesSettings.get(5).SETTING_VALUE = (String)BOUTTON_IMG_PRODUCT.getSelectedValue();
                 lesSettings.get(0).SETTING_VALUE = (String)BOUTTON_COLOR.getSelectedValue();
                 lesSettings.get(1).SETTING_VALUE = (String)BOUTTON_FONT_NAME.getSelectedValue();
                 lesSettings.get(3).SETTING_VALUE = (String)BOUTTON_FONT_STYLE.getSelectedValue();
                 lesSettings.get(2).SETTING_VALUE = (String)BOUTTON_FONT_SIZE.getSelectedValue();
                 lesSettings.get(6).SETTING_VALUE = PRODUCT_NUMBER.getText();
                 lesSettings.get(8).SETTING_VALUE = TABLES_NUMBER.getText();
                 lesSettings.get(7).SETTING_VALUE = (String)PRODUCT_ORDER_BY.getSelectedValue();
                 
                 
                 // The whole list is passed, so every loaded setting is rewritten, including ones
                 // left unchanged.
                 boolean nigute = MANCHESTERSetting.upDateSettingsList(lesSettings, stat);
                 
                if(nigute){
                    send.setBackground(Color.green);
                }else{
                    send.setBackground(Color.red);
                }
                 
                 
            }
        });
    }
    Statement stat;
     {
          
        // The instance initializer runs before the constructor body, so fontName is filled before
        // westPane uses it. Several names end with a space, and selection matches exact strings
        // only, so a stored font name must carry the same trailing space to be preselected.
        this.fontName = new String[]{"Arial","Arial Black","Arial Hebrew","Arial Narrow","Arial Rounded MT Bold ","Book Antiqua ","Century","Century Gothic ","Comic Sans MS ","Courier","Courier New ","Dialog ","Georgia ","Helvetica","Helvetica CY ","Lucida Blackletter","Lucida Bright","Lucida Calligraphy","Lucida Fax","Lucida Grande","Lucida Handwriting","Lucida Sans ","Monospaced ","Papyrus ","Rockwell","Rockwell Extra Bold","SansSerif ","Serif ","Tahoma ","Times New Roman ","Verdana","Wingdings "};
      }

}
