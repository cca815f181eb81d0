/*
 * Provides a numeric keypad panel for typing a numeric ID and then a numeric password. The twelve
 * buttons share the fields idData, pwdData, pwdNyenyeri and next. Digit presses append to the ID
 * until NEXT sets next, and after that they append to the password, which is shown only as
 * asterisks. CLEAR resets everything to ID entry. Callers read the result through getID and
 * getPWD, which parse the collected digits and return -1 when there is nothing usable.
 */
package caisse.Import;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class MANCHESTERLogginPane extends JPanel{
   
    /**
     * init must run before westPane, because westPane adds lesChiffre, id and pwd, and those stay
     * null until init creates them.
     */
    public MANCHESTERLogginPane(){
        JPanel content =this;
        init();
        westPane(content);
    }
    /**
     * The digit strings are built only from button names "0" to "9". pwdNyenyeri gains one '*' per
     * password digit, so the pwd label never shows the real digits.
     */
    String idData,pwdData,pwdNyenyeri;
    JLabel id,pwd;
    JButton[] imibare;
    JPanel lesChiffre;
     String choixMatrice;
    private void westPane(Container content){
        JPanel panelDW = new JPanel();
        panelDW.setLayout(new GridLayout(1,2));
       
       panelDW.add(lesChiffre);
       
       JPanel panelDW1 = new JPanel();
       panelDW1.setLayout(new GridLayout(4,1));
       panelDW1.add(new JLabel("ID"));panelDW1.add(id);
       panelDW1.add(new JLabel("PASSWORD"));panelDW1.add(pwd);
       panelDW.add(panelDW1);
       
      
        
       content.add(panelDW,BorderLayout.CENTER);
        
       setSize(250,300);
       setVisible(true);
    }
    // false while the ID is typed, true once NEXT switches input to the password
     boolean next=false;
   private void init(){
       idData="";pwdData="";pwdNyenyeri="";
       id=new JLabel();
       pwd = new JLabel();
       
       
       // Twelve slots fill the 4x3 grid row by row: indices 0-8 are digits 1-9, 9 is NEXT, 10 is
       // zero and 11 is CLEAR. This places zero in the bottom middle cell.
       imibare = new JButton[12];
       
       lesChiffre = new JPanel();
       lesChiffre.setLayout(new GridLayout(4,3));
       Font ff = new Font("Arial",Font.BOLD,20);
        for (int i = 0; i < 9; i++) {
            imibare[i] = new JButton();
            // The listener reads the digit from the source button's name, not from the loop
            // variable; for example, i=0 gives the button named "1".
            imibare[i].setName("" + (1 + i));
            imibare[i].setText("" + (1 + i));imibare[i].setFont(ff);
            
            imibare[i].addActionListener((ae) -> {
                String chiffre = ((JButton) ae.getSource()).getName();
                
                // Worked case: with next false, pressing 4 then 2 makes idData "42", and the label
                // shows it after leading spaces. After NEXT, pressing 7 makes pwdData "7" and the
                // label shows "*".
                if (!next) {
                    idData += chiffre;
                    id.setFont(new Font("Arial",Font.BOLD,30));
                    id.setText("       " + idData);
                   
                } else {
                    pwdData += chiffre;pwdNyenyeri += "*";
                    pwd.setFont(new Font("Arial",Font.BOLD,30));
                    pwd.setText("       " + pwdNyenyeri);
                }
                
            });
            
            lesChiffre.add(imibare[i]);
        }
        
        imibare[9] = new JButton();
       imibare[9].setName("NEXT");
       imibare[9].setText("NEXT");imibare[9].setFont(ff);
       
       // NEXT only switches to password entry. Pressing it again changes nothing, and only CLEAR
       // returns input to the ID.
       imibare[9].addActionListener((ae) -> {
           String chiffre = ((JButton) ae.getSource()).getName();
           next=true;
       });
       
       lesChiffre.add(imibare[9]);
       
       
         // 0
        imibare[10] = new JButton();
       imibare[10].setName("0");
       imibare[10].setText("0");imibare[10].setFont(ff);
       
       // The zero button repeats the digit listener's logic, so any change to digit handling must
       // be made here as well.
       imibare[10].addActionListener((ae) -> {
                String chiffre = ((JButton) ae.getSource()).getName();
                
                if (!next) {
                    idData += chiffre;
                    id.setFont(new Font("Arial",Font.BOLD,30));
                    id.setText("       " + idData);
                   
                } else {
                    pwdData += chiffre;pwdNyenyeri += "*";
                    pwd.setFont(new Font("Arial",Font.BOLD,30));
                    pwd.setText("       " + pwdNyenyeri);
                }
                
            });
       
       lesChiffre.add(imibare[10]);
       
       
       
         //annuler
         imibare[11] = new JButton();
       imibare[11].setName("CLEAR");
       imibare[11].setText("CLEAR");
       imibare[11].setBackground(Color.pink);
       
       // All three strings are emptied and next is reset, so the next digit starts a fresh ID.
       imibare[11].addActionListener((ae) -> {
           String chiffre = ((JButton) ae.getSource()).getName();
           idData="";pwdData="";pwdNyenyeri="";
           next=false;
            id.setText("");
            pwd.setText("");
           
           
       });
       
       lesChiffre.add(imibare[11]);
   }

   /**
    * Returns -1 without a message when nothing was typed. Since only digits can be entered, a
    * parse failure on non-empty text comes from a value beyond int range, such as "99999999999",
    * which also shows a dialog.
    */
   public int getID(){
       try {
           return Integer.parseInt(idData);
       } catch (NumberFormatException nb) {
           if (!idData.equals("")) {
               System.err.println(idData+" error "+nb);
               JOptionPane.showMessageDialog(null, idData+" NOT A NUMBER");
           }
           
       }
        return -1;
   }
   /**
    * Works like getID, but the log line and the dialog show the asterisk string instead of the
    * typed digits.
    */
   public int getPWD(){
       try {
           return Integer.parseInt(pwdData);
       } catch (NumberFormatException nb) {
           if (!pwdData.equals("")) {
               System.err.println(pwdNyenyeri+" error");
               JOptionPane.showMessageDialog(null, pwdNyenyeri+" NOT A NUMBER");
           }
           
       }
        return -1;
   }
}
