/*
 * Shows a small window that asks for a client name; when VALIDE is pressed with non-empty text, it
 * opens a Pascal_PrintView for that name. The click is handled by the inner BtnValide listener,
 * not by the frame's own actionPerformed. Errors from building the print view are logged, and the
 * window stays open.
 */
package caisse.Hotel;

import com.itextpdf.text.DocumentException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Pascal_VerifierUneReservation extends JFrame implements ActionListener  {
 
    Statement st = null;
    Pascal_ConnexionDerbyBD conn = new Pascal_ConnexionDerbyBD();
    Connection connexion = conn.ConnexionSingle();

private JPanel container = new JPanel();
private JLabel labelCha = new JLabel("ENTREZ NOM DU CLIENT :");
/**
 * Holds the client name the user types; BtnValide reads it on each click.
 */
private JTextField chambre = new JTextField();
private  JButton btnOk = new JButton("VALIDE");
private String nCh;
private String nomCl;
 
            /**
             * The frame becomes visible at the end of the constructor, so callers need no further
             * call; closing it only hides it.
             */
            public  Pascal_VerifierUneReservation() throws SQLException {
                            
                 this.setTitle("INFO SUR CLIENT!");
                  this.setSize(400, 150);
                  this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
                  this.setLocationRelativeTo(null);
                  container.setBackground(Color.GRAY);
                  container.setLayout(new BorderLayout());//à changer en flowlayout si vous voulez que cela soit disposé autrement
                  JPanel top = new JPanel();
                  JPanel down = new JPanel();
                  JPanel valide = new JPanel();
                  Font police = new Font("Arial", Font.BOLD, 14);
                  chambre.setFont(police);//on change la police d'ecriture
                  chambre.setPreferredSize(new Dimension(150, 30));
                  labelCha.setPreferredSize(new Dimension(150, 30));
                  btnOk.addActionListener(new Pascal_VerifierUneReservation.BtnValide());
                  chambre.setForeground(Color.blue);
                  top.add(labelCha);
                  top.add(chambre);
                  valide.add(btnOk);
             
                  container.add(top, BorderLayout.NORTH);
                  // The empty down panel only fills the center region between the input row and
                  // the button.
                  container.add(down, BorderLayout.CENTER);
                  container.add(valide, BorderLayout.SOUTH);
                  this.setContentPane(container);
                  this.setVisible(true);

        }

    @Override
    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
   
    }
    
    class BtnValide implements ActionListener{

        @Override
        public void actionPerformed(ActionEvent e) {
        
            // Text is passed as typed, so surrounding spaces are kept, and a name made only of
            // spaces is not empty and still goes through.
            String nomClient = chambre.getText().toString();
            
            if(!nomClient.isEmpty()){
          
             try {
                  // A new print view is created on every click, even for the same name.
                  new Pascal_PrintView(nomClient);
              } catch (IOException ex) {
                  // Each failure type is logged at SEVERE, with no message shown to the user.
                  Logger.getLogger(Pascal_VerifierUneReservation.class.getName()).log(Level.SEVERE, null, ex);
              } catch (DocumentException ex) {
                  Logger.getLogger(Pascal_VerifierUneReservation.class.getName()).log(Level.SEVERE, null, ex);
              } catch (SQLException ex) {
                  Logger.getLogger(Pascal_VerifierUneReservation.class.getName()).log(Level.SEVERE, null, ex);
              }
 
            }
         
        }
        
    }
  
}
