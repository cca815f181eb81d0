/*
 * Small date-range frame that opens a report. It has two text fields prefilled by DbHandler's
 * start and end times, a Valider button and an Annuler button. The no-argument constructor wires
 * Valider to the reservation report and the JPanel constructor wires it to the sales report; both
 * read the fields only at click time and pass the raw text on. A Derby connection is opened as the
 * frame is built and closed in dispose, which is reached both by closing the window and by a
 * confirmed Annuler.
 */
package caisse.Hotel;

import caisse.Import.DbHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class Pascal_Button_rapport extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	 Statement st = null;
	 Pascal_ConnexionDerbyBD conn = new Pascal_ConnexionDerbyBD();
	 /**
	  * The connection is opened when the frame is created, even if it is never used, and closed
	  * when the frame is disposed.
	  */
	 Connection connexion = conn.ConnexionSingle();
	 private String debut;
	 private String fin;
	 JFrame njyewe;
	 private JPanel container = new JPanel();
	 /**
	  * Default dates come from DbHandler when the frame is built and are not refreshed later.
	  */
	 private JTextField dateIn1 = new JTextField(DbHandler.startTime());
	 private JTextField dateOut1 = new JTextField(DbHandler.EndTime());
	 JLabel DEBUT = new JLabel("DEBUT");
	 JLabel FIN = new JLabel("FIN");
	 
	 JButton valider = new JButton("Valider");
	 JButton annuler = new JButton("Annuler");

	/**
	 * Loop flag for valider; the background task started by Annuler runs until it becomes false.
	 */
	private boolean bouger = true;
	private Thread t;

	 
	 public Pascal_Button_rapport(){
		 setTitle("CHOISISSEZ LES DATES DE RESERVATION ROOM S'IL VOUS PLAÎT !");
			setSize(600, 100);
			// Closing disposes the frame, which closes its connection (see dispose).
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setLocationRelativeTo(null);
			
			container.setBackground(Color.GRAY);
			container.setLayout(new BorderLayout());

			JPanel top = new JPanel();
			JPanel bvaluer = new JPanel();
			Font police = new Font("Arial", Font.BOLD, 20);
			DEBUT.setFont(police);
			dateIn1.setPreferredSize(new Dimension(200, 20));
			DEBUT.setForeground(Color.BLUE);
			top.add(DEBUT);
			top.add(dateIn1);
			
			
			FIN.setFont(police);
			dateOut1.setPreferredSize(new Dimension(200, 20));
			FIN.setForeground(Color.GREEN);
			top.add(FIN);
			top.add(dateOut1);
			
		
			valider.setPreferredSize(new Dimension(150, 20));
			annuler.setPreferredSize(new Dimension(150, 20));

			valider.addActionListener(new ValiderListenerROOM());
			annuler.addActionListener(new AnnulerListener());
			annuler.setEnabled(true);


			
			bvaluer.add(valider);
			bvaluer.add(annuler);
		
			container.add(top, BorderLayout.NORTH);
			container.add(bvaluer, BorderLayout.SOUTH);

			setContentPane(container);
			setVisible(true);
		//Mettre la fenetre courante dans une variable pour pouvoir utiliser dans une méthode annexe
					njyewe = this;

		 }
	 
	 /**
	  * The given panel replaces the default container and receives the date fields and buttons, so
	  * the caller's panel is altered.
	  */
	 public Pascal_Button_rapport(JPanel config){
		 this.container=config;
		 setTitle("CHOISISSEZ LES DATES DE RESERVATION HOTEL S'IL VOUS PLAÎT!");
			setSize(600, 100);
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			setLocationRelativeTo(null);
			
			config.setBackground(Color.GRAY);
			config.setLayout(new BorderLayout());

			JPanel top = new JPanel();
			JPanel bvaluer = new JPanel();
			Font police = new Font("Arial", Font.BOLD, 20);
			DEBUT.setFont(police);
			dateIn1.setPreferredSize(new Dimension(200, 20));
			DEBUT.setForeground(Color.BLUE);
			top.add(DEBUT);
			top.add(dateIn1);
			
			
			FIN.setFont(police);
			dateOut1.setPreferredSize(new Dimension(200, 20));
			FIN.setForeground(Color.GREEN);
			top.add(FIN);
			top.add(dateOut1);
			
		
			valider.setPreferredSize(new Dimension(150, 20));
			annuler.setPreferredSize(new Dimension(150, 20));

			valider.addActionListener(new ValiderListenerHOTEL());
			annuler.addActionListener(new AnnulerListener());
			annuler.setEnabled(true);


			
			bvaluer.add(valider);
			bvaluer.add(annuler);
		
			config.add(top, BorderLayout.NORTH);
			config.add(bvaluer, BorderLayout.SOUTH);

			setContentPane(config);
			setVisible(true);
		//Mettre la fenetre courante dans une variable pour pouvoir utiliser dans une méthode annexe
					njyewe = this;
		
		 }

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * The frame is disposed before the connection is closed; a close error is only printed, so
	 * dispose never throws it.
	 */
	@Override
	public void dispose() {
		super.dispose();
		try {
			if (connexion != null) {
				connexion.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Polls bouger every 3 ms and returns only once it is false; an interrupt is printed and the
	 * polling goes on.
	 */
	private void valider() {
		while(bouger) {
			try {
				Thread.sleep(3);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	//ouvrir le rapport des réservations pour les dates choisies
	class ValiderListenerROOM implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Dates are taken as typed, with no check, and handed to a new
			// Pascal_RapportReservation; this frame stays open.
			String debut = dateIn1.getText();
			String fin=dateOut1.getText();
			new Pascal_RapportReservation(debut,fin);
		}
	}
	//ouvrir le rapport des ventes pour les dates choisies
	class ValiderListenerHOTEL implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Same as the reservation listener, but opens Pascal_RapportHotel.
			String debut = dateIn1.getText();
			String fin=dateOut1.getText();
			new Pascal_RapportHotel(debut,fin);
		}
	}
	class AnnulerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The background task starts before the confirmation appears, and it keeps polling
			// whether or not the user confirms.
			annuler.setEnabled(true);
			t = new Thread(new PlayAnimation());
			t.start();
				/**
				 * Fermer la fenêtre si l'utilisateur confirme
				 */
				JOptionPane jop = new JOptionPane();
				int option = JOptionPane.showConfirmDialog(null, 
						"Voulez-vous l'arrêter l'application ?",
						"Annuler l'option", JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				
			  // OK disposes this frame, closing its connection; Cancel or closing the dialog
			  // leaves everything open.
			  if (option == JOptionPane.OK_OPTION)
			 {
						njyewe.dispose();
						return;
				}
		}
	}
	/**
	 * 
	 * Tâche qui boucle tant que bouger est vrai
	 */
	class PlayAnimation implements Runnable {
		@Override
		public void run() {
			// Runs on its own thread, so the polling loop does not block the event dispatch
			// thread.
			valider();
		}
	}



}
