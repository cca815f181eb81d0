/*
 * Two-button frame that chooses which report's date window to open: RESERVATION opens
 * Pascal_Button_rapport for reservations, and VENTES opens it with the config panel for sales.
 * Closing this frame only hides it.
 */
package caisse.Hotel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class Pascal_ChoixRapport extends JFrame implements ActionListener{
	private JButton HOTELButton = new JButton("VENTES");
	private JButton ROOMButton = new JButton("RESERVATION");
	private JPanel conteneur = new JPanel();
	/**
	 * The same panel is passed to every sales window, and each one lays its own fields and buttons
	 * into it.
	 */
	private JPanel config = new JPanel();
	
	public Pascal_ChoixRapport()
	 {
		setTitle("Quel rapport voulez-vous?");
		JPanel rpanel = new JPanel();
		
		setSize(600, 100);
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		setLocationRelativeTo(null);
		
		conteneur.setBackground(Color.GREEN);
		conteneur.setLayout(new BorderLayout());
		

		rpanel.add(HOTELButton);
	    rpanel.add(ROOMButton);
	    
	    ROOMButton.setPreferredSize(new Dimension(150,20));
		HOTELButton.setPreferredSize(new Dimension(150,20));
		
		HOTELButton.addActionListener(this);
	    ROOMButton.addActionListener(this);
	    
	    conteneur.add(rpanel);
	    
	    setContentPane(conteneur);
		setVisible(true);
		
	 } 
	
	public void actionPerformed(ActionEvent e)
	 {
		// Each click builds a new window, so repeated clicks open several.
		if(e.getSource() ==ROOMButton)
		  {
			new Pascal_Button_rapport();
		  }
		else if(e.getSource() ==HOTELButton)   
		  {
			 new Pascal_Button_rapport(config);
		 }
	 }

}
