/*
 * Shows a window with a five-row form prefilled from one Variable and three buttons that insert,
 * update or delete it through DbHandler. The constructor stores the Variable and DbHandler, builds
 * the form in makeFrameInsurance, then attaches one listener per button. This order matters
 * because the listener methods use the buttons that makeFrameInsurance creates; calling them
 * earlier would throw NullPointerException. Each listener reads the form when clicked, and when
 * the DbHandler call returns true it recolors its button, the only sign of success.
 */
package cmd.ImportCmd;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VariableInterface extends JFrame  {
    Color color ;
    Font police;
    JPanel mainPain=new JPanel();
    JTextField 
            nomF,
            valueF,
            familleF,
            value2F,
            value3F;
 
    JLabel 
            nomL,
            valueL,
            familleL,
            value2L,
            value3L;
 
    
    JButton saveVAriable, updateVariable,deleteVariable;
    
    Container content;
    
    DbHandler db;
    Variable var ;
      
    
   VariableInterface(
           DbHandler db,
            Variable var){
        this.var= var;
        this.db=db;
         
        
        content = getContentPane(); 
        // The title uses Variable.toString, so it shows the variable's value.
        setTitle(""+var);		
        enableEvents(WindowEvent.WINDOW_CLOSING);
        setResizable( true);
        setVisible(true );
        setSize(500, 600);
        
        makeFrameInsurance(var);
        saveVAriable();
        updateVariable();
        deleteVariable();
    }

    /**
     * Lays the fields out as label and field pairs in a 5 by 2 grid, in the order code, famille,
     * value, value2, value3, above a one-row grid of the three buttons. It then adds the panel to
     * the content pane and returns it.
     */
    JPanel makeFrameInsurance(Variable var) {
        nomF=new JTextField(var.nom);
        police=new Font("Consolas", Font.BOLD, 16);
        
        color=new Color(175, 215, 255);
        valueF=new JTextField(var.value);
        familleF= new JTextField(var.famille); 
        familleF.setBackground(color);
        value2F=new JTextField(var.value2);
        value3F=new JTextField(var.value3);
 
        nomL= new JLabel("CODE");
        police=new Font("Comic Sans MS", Font.BOLD, 14);
        nomL.setFont(police);
        valueL= new JLabel("VALEUR"); 
        familleL= new JLabel("FAMILLE"); 
        value2L= new JLabel("VALEUR 2 "); 
        value3L= new JLabel("VALEUR 3 "); 
 
        saveVAriable=new JButton("INSERT");
        police=new Font("Tahoma", Font.BOLD, 14);
        
        deleteVariable=new JButton("DELETE");
        updateVariable=new JButton("UPDATE"); 
 
        saveVAriable.setBackground(Color.GREEN);
        deleteVariable.setBackground(Color.ORANGE);
        updateVariable.setBackground(Color.YELLOW);
 
      
      
           
        JPanel window = new JPanel();
        window.setLayout(new GridLayout(5,2,5,20));   
        window.setPreferredSize(new Dimension(450, 350));
 
        window.add(nomL);
        window.add(nomF);
        
        window.add(familleL);
        window.add(familleF);
        
        
        window.add(valueL);
        window.add(valueF);
        
        window.add(value2L);
        window.add(value2F);
        
        window.add(value3L);
        window.add(value3F);
        
 
        
        
        JPanel face=new JPanel();
        face.setLayout(new GridLayout(1,3));
        
        face.setPreferredSize(new Dimension(300,70));
        face.add(saveVAriable);
        face.add(updateVariable);
        face.add(deleteVariable);
        mainPain.add( window);
        mainPain.add( face);

        content.add(mainPain); 
        
        return mainPain;
    } 
    
    public void saveVAriable (){
        
 
        saveVAriable.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == saveVAriable) {
                // Builds the new Variable from all five fields with the upper-casing constructor,
                // so the stored text is upper case even if typed in lower case; empty fields give
                // empty strings.
                Variable var  = new Variable(
                        nomF.getText(), 
                        valueF.getText(),
                        familleF.getText(),
                        value2F.getText(),
                        value3F.getText());

                if(db.insertVariable(var)) {
                    // Success is signalled only by a random dark color, with red and green each
                    // from 0 to 99 and blue 0; on failure nothing visible changes.
                    saveVAriable.setBackground(new Color ((int)(100*Math.random()), (int)(100*Math.random()), 0));  
                }
               
            }
        }
        });
    } 
    
    public void updateVariable (){
        updateVariable.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == updateVariable) {
                
                // Keeps the nom of the Variable the window was opened with, so edits to the code
                // field are ignored on update; the other four values come from the form and are
                // upper-cased.
                Variable variable  = new Variable(
                        var.nom, 
                        valueF.getText(),
                        familleF.getText(),
                        value2F.getText(),
                        value3F.getText());

                if(db.updateVariable(variable)) {

                    
                    updateVariable.setBackground(new Color ((int)(100*Math.random()), (int)(100*Math.random()), 0));  
                }
               
            }
        }
        });
    }
    
    public void deleteVariable (){
        deleteVariable.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent ae) {
            if (ae.getSource() == deleteVariable){
            
            // Passes the Variable given to the constructor, not the form contents, so text edited
            // in the window does not reach the delete call.
            if(db.deleteVariable(var)){
                
                
                deleteVariable.setBackground(new Color ((int)(100*Math.random()), (int)(100*Math.random()), 0));   
            }
            }
        }
        });
    }
}
