/*
 * Shows the SDC parameters returned by db.getp("YES") in a grid, one row each with name,
 * description, format and value; only writable values can be edited. Pressing UPDATE asks for a
 * password. If it matches, each writable parameter takes its field's text and is saved through
 * SDC_DB.upDateSDC_PARAM. The button then turns green if every save succeeded and red otherwise.
 */
package sdc.main;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class SDC_INTERFACE extends JFrame {


    public JTextField[] valeur;
    JButton update;
    SDC_DB db;
    LinkedList<SDC_PARAM> var;

   String user ;
   String  what;
    public SDC_INTERFACE(  SDC_DB db, String user) {
        this.db=db; 
        this.user=user;
        this.update = new JButton("UPDATE");
        String status ="YES" ;
        
        this.update.setText("UPDATE");
        what="UPDATE";
         
        var =    db.getp( status);
       // valeur[i] is paired with var.get(i) by index; null parameters leave their slot null and
       // add no row.
       valeur = new JTextField[var.size()];
        draw();
    }

    private     void draw() {

        setTitle("SDC PARAM Ishyiga");
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        Container content = getContentPane();
        Pane(content);
        setSize(800, 700);
        setVisible(true);
        // draw runs once from the constructor, so the UPDATE listener is registered only once.
        send();
    }

    public void Pane(Container content) {
        JPanel panel      = new JPanel();
        // Each parameter fills one row of four cells, and the extra row holds the action label and
        // the button.
        panel.setLayout(new GridLayout( var.size() +1 , 4  ));
        panel.setPreferredSize(new Dimension(750, 400));
         
         
       for (int i=0;i<var.size(); i++){
           SDC_PARAM p =  var.get(i);
           if(p!=null){
           panel.add(new JLabel(
                   p.NAME));
        panel.add(new JLabel(            p.DESCRIPTION ));
         panel.add(new JLabel(p.FORMAT));
        // Read-only values are shown as labels; their text field is still created but never added
        // to the panel.
        if( p.WRITABLE.equals("YES") )
            {
            valeur[i] = new JTextField(p.VALUE);
            panel.add(valeur[i]);
             
            }else {
                     valeur[i] = new JTextField( p.VALUE);
            panel.add(new JLabel( p.VALUE));
            }
            
       }
       }
         
        panel.add(new JLabel("ACTION  :"));
        panel.add(update); 
        content.add(panel);

    }
  


    public void send() {
        update.addActionListener(ae -> {
               
                if (ae.getSource() == update) {
                        JPanel pw = new JPanel();
                         JPasswordField passwordField = new JPasswordField(10);
                        JLabel label=new JLabel("PASSWORD: ");
                       
                    pw.add(label);
                    pw.add(passwordField);
                    passwordField.setText("");
    
                    // Cancelling or closing the password dialog leaves all values unchanged.
                    int action = JOptionPane.showConfirmDialog(null, pw);
                    if (action != JOptionPane.OK_OPTION) {
                        return;
                    }
                    String pwd=passwordField.getText();
                    // The entered text must equal a fixed string; anything else turns the button
                    // red and saves nothing.
                    if (pwd.equals("RRA")) {
                       boolean allDone = true;
                             for (int i=0;i<var.size(); i++){
                                SDC_PARAM P = var.get(i);
                                        if(P!=null){
                            if(P.WRITABLE.equals("YES")) {
                                P.VALUE = valeur[i].getText();
                                // A failed save turns the button red, but the loop goes on saving
                                // the remaining parameters.
                                boolean done = SDC_DB.upDateSDC_PARAM(P,  db.conn);
                                if(!done) {
                                    update.setBackground(Color.red);
                                    allDone = false;
                                }
                            }
                        }              }
                           if (allDone)
                               update.setBackground(Color.green);
                    } else {
                        update.setBackground(Color.red );
                        JOptionPane.showMessageDialog(null, "  YOU ARE NOT AUTHORIZED ", " ACCESS!!! ", JOptionPane.WARNING_MESSAGE);
                    }
                       
                }
                }
        );
    }

    /**
     * Only the closing event is acted on: the frame is disposed rather than just hidden.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            dispose();

        }
    }

    public static void main(String[] args) {}
}
