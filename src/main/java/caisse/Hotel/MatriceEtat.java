/*
 * Shows a modal dialog asking for a reservation's next status, with one button for each entry in
 * options. doRun2 first fills the shared enable array from the current index and status, then
 * inactivateOption walks the dialog's component tree to enable or disable each button and give it
 * a color. options, color and enable are matched by position, and both loops assume exactly 8 of
 * each.
 */
package caisse.Hotel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class MatriceEtat {

	  String options[]={"RESERVED","OCCUPIED","CHECK OUT","DELETED","NON DISPO","CONSOMMATION","SET UP","MOVE"};
	  boolean[] enable;
	  Color[] color =new Color [] {Color.yellow, Color.green,  new Color(240,100,0),Color.orange,Color.pink,new Color(0,200,240),Color.white,Color.orange};
	    
	  public MatriceEtat()
	  {
		     enable=new boolean[8];
	  }
	  

	  
	  /**
	   * index must be 0 to 7, since options[index] labels the message; returns the chosen label,
	   * or null when the dialog is closed without a choice.
	   */
	  public String doRun2(int index, UneReservation reservationexistante)
	  {
	        
	        String Chambre =reservationexistante.toString2();
	        
			String currentStatus = reservationexistante.statut;
	        
	        for (int i=0; i<8; i++)
	        {
	        	// Statuses before the current one are disabled: for index 1, RESERVED is off and
	        	// OCCUPIED through MOVE are on.
	        	enable[i] = (i>=index)?true:false;
	        }
	        
	        // Only an OCCUPIED reservation can check out, and an OCCUPIED one cannot be deleted.
	        if (!currentStatus.equals("OCCUPIED"))
	        {
	        	enable[2] = false;
	        }
	        else
	        	enable[3] = false;
	        
	        JOptionPane myOptionPane = new JOptionPane(options[index]+" >>>  CHOOSE NEXT STATUS", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[1]);
	        JDialog myDialog = myOptionPane.createDialog(null, "ROOM RESERVATION  "+Chambre);
	        myDialog.setModal(true);
	         for (int i=0; i<8; i++)
	        {
		    
		    inactivateOption(myDialog, options[i], enable[i], color[i]);
		};

	        myDialog.setVisible(true);
	        Object result = myOptionPane.getValue();
	        System.out.println("result: " + result);
	        myDialog.dispose();
	        if (result == null) return null; else
	        return ""+result;
	  }
	  
	      private void inactivateOption(Container container, String text, boolean enable, Color bckgd)
	      {
	        // Active ou désactive le bouton portant ce texte et lui donne sa couleur
	        
	        Component[] comps = container.getComponents();

	        for (Component c : comps )
	        {
	            if ( c instanceof AbstractButton ) 
	            {
	                AbstractButton btn = (AbstractButton)c;
	                if (btn.getActionCommand().equals(text)) 
	                {
	                    btn.setEnabled(enable);
	                    btn.setBackground(bckgd);
	                    break;
	                }
	            }
	            else if (c instanceof Container) 
	            {

	                Container p = (Container) c;
	                inactivateOption(p,text, enable, bckgd); 
	               
	            }
	        }
	    }

}
