/*
 * Shows one editable field per currency with its rate, and a save button that parses the fields
 * back into the caller's coursDevise array in place. The constructor stores the arrays, builds the
 * grid in westPane, then attaches the listener in send. The currency equal to dev gets a yellow
 * "CHANGED" row prefilled with coursC instead of its stored rate, but only when coursC is not 1.
 * Each click reparses every field, sets niOk, and colours the button green or red.
 */
package cmd.ImportCmd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EndCurrecyPanel  extends JPanel
{

  JTextField devText[];
  DbHandler db;
  JButton  send;
  double coursDevise[];
  double lesTaux[];
  String lesDevise[];
  boolean niOk=true;

public  EndCurrecyPanel()
  {

  }

 EndCurrecyPanel(DbHandler db,String lesDevise[],double lesTaux[],double coursDevise[],String dev,double coursC)
  {
    this.db=db;
    this.lesDevise=lesDevise;
    this.lesTaux=lesTaux;
    this.coursDevise=coursDevise;


 send=new JButton(" SAVE CURRENCY RATE ");

  JPanel content=this;
   westPane(content,dev,coursC);
  send();

setSize(600,400);
setVisible(true);
  }


    private void westPane(Container content,String cur,double taux)
    {

		JPanel panel = new JPanel();

		// One row per rate plus the final label/button row.
		panel.setLayout(new GridLayout(lesTaux.length+1,2));
		panel.setPreferredSize(new Dimension(600, 400));

            devText = new JTextField[lesDevise.length+1];
		// Only indexes below the shorter of the two arrays get a field.
		for(int j=0;j<lesDevise.length&&j<lesTaux.length;j++)
            {
                System.out.println(cur+" ccc  "+taux+" ss "+lesDevise[j]);
                // equals already implies contains, so in effect this picks the row whose name
                // equals cur when taux differs from 1.
                if(cur.equals(lesDevise[j])&&lesDevise[j].contains(cur)&&taux!=1)
                {
                    panel.add(new JLabel("CHANGED "+lesDevise[j]+" TO"+lesTaux[j]));
                    devText[j] =new  JTextField(""+taux);
                    devText[j].setBackground(Color.YELLOW);
                    panel.add(devText[j]);
                    

                }
                else
                {
                   panel.add(new JLabel(lesDevise[j]));
                    devText[j] =new  JTextField(""+lesTaux[j]);
                    panel.add(devText[j]);
                }
            }

		panel.add(new JLabel("CLICK TO ... "));
		panel.add(send);

		content.add(panel, BorderLayout.WEST);



    }

    /**
     * -1 is the failure sentinel, so a typed value of -1 is indistinguishable from unparseable
     * text and also marks the save as failed.
     */
    double getDouble(String st,String dev)
    {
        try
        {
            Double parsed= new Double(st);
            return parsed.doubleValue();
        }
        catch(java.lang.NumberFormatException e)
        {
              JOptionPane.showMessageDialog(null,
               st+"  Not a number; Enter a number "+dev);
              return -1;
        }
    }

    private void send()
    {


        send.addActionListener(ae -> {
                    if(ae.getSource()==send)
                    {
                        // Reset on each click so an earlier failure does not persist once every
                        // field parses.
                        niOk=true;
          for(int j=0;j<lesDevise.length&&j<coursDevise.length;j++)
          {
              
                 // Writes straight into the array the caller passed in; a bad field leaves -1 in
                 // its slot.
                 coursDevise[j]=getDouble(devText[j].getText(), lesDevise[j]);
                       if(coursDevise[j]==-1)niOk=false;
                  
                 System.out.println("coursDevise "+coursDevise[j]);
             } 
                        
                         if(niOk)send.setBackground(Color.green);
                          else send.setBackground(Color.red);



                    }
            });

    }

}
