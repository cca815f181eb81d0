/*
 * Lets the user review and edit the shipping details of one shared Cmd, then commit them with a
 * single button. The constructor fills four selection lists from db's variable families,
 * preselecting the Cmd's current values. It also seeds text fields from the Cmd, then calls
 * westPane to lay everything out and send to attach the click handler. On click the handler checks
 * the ETA, the four list selections and FRAIS, in that order. Only when all pass does it write
 * every value back into the Cmd, set its continu flag and turn the button green. Any failed check
 * shows a dialog and leaves the Cmd unchanged.
 */
package cmd.ImportCmd;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class  EndCmdPanel extends JPanel
{
    JList INCOTERME,TRANSITAIRE,MODE_TRANSPORT,FROM_DESTINATION;
    JTextField MOYENT_DE_PAYEMENT,COMMUNICATION,REFERENCE,FRAIS1,ETA;
    DbHandler db;
    JButton  send;
    /**
     * Integer compared against the ETA after it is rearranged to yymmdd; expAcceptable accepts
     * only an ETA strictly later than it.
     */
    int dateDoc;
    /**
     * Shared with the caller: its fields seed the controls here and receive the edited values on a
     * successful click.
     */
    Cmd dpCmd;

    JRadioButton radioEmail = new  JRadioButton("   SEND EMAIL ");
    JRadioButton radiodesFrss = new JRadioButton("   SUPPLIER DESCRIPTION");
    boolean   email=false,desFrss=false;

    EndCmdPanel(DbHandler db,Cmd dpCmd,int dateDoc,String butonName)
    {

        this.db=db;
        this.dateDoc=dateDoc;

        this.dpCmd=dpCmd;
        //FROM_DESTINATION
        FROM_DESTINATION= new JList();
        // setSelectedValue selects and scrolls to a matching entry; if the Cmd's value is absent
        // from the list nothing is selected, and a click is refused until the user picks one.
        FROM_DESTINATION.setListData(db.getVarListFam("FROM_DESTINATION").toArray());
         FROM_DESTINATION.setSelectedValue(dpCmd.fromDesti,true);

//INCOTERME
        INCOTERME= new JList();
        INCOTERME.setListData(db.getVarListFam("INCOTERME").toArray());
         INCOTERME.setSelectedValue(dpCmd.incotermes,true);

//TRANSITAIRE
        TRANSITAIRE= new JList();
        TRANSITAIRE.setListData(db.getVarListFam("TRANSITAIRE").toArray());
        TRANSITAIRE.setSelectedValue(dpCmd.transitaire,true);

//MODE_TRANSPORT
        MODE_TRANSPORT= new JList();
        // The family key here is "MODETRANSPORT", not the field's spelling; the lookup string must
        // match the key held in db.
        MODE_TRANSPORT.setListData(db.getVarListFam("MODETRANSPORT").toArray());
       MODE_TRANSPORT.setSelectedValue(dpCmd.modeTransport,true);


       
        MOYENT_DE_PAYEMENT =new JTextField(dpCmd.paiement);
        COMMUNICATION=new JTextField(dpCmd.communication);
        ETA=new JTextField(dpCmd.eta);
        // Concatenating with "" turns the non-String values into text, so a FRAIS of 12.5 shows as
        // "12.5" and must parse back as a double on click.
        REFERENCE= new JTextField(""+dpCmd.reference);
          FRAIS1= new JTextField(""+dpCmd.FRAIS);

        send=new JButton(butonName+"  "+dpCmd.ijisho);


        JPanel content=this;
        // Must run after the lists, fields and button exist, because westPane adds them to the
        // grid and send attaches its listener to the button.
        westPane(content);
        send();

        setSize(600,400);
        setVisible(true);
    }



  public void westPane(Container content)
	{

		JPanel panel = new JPanel();
		// The twelve label/control pairs below fill the grid left then right in add order, so
		// inserting a control shifts every later pair. The header labels show the Cmd's values at
		// construction and are not refreshed after a save.
		panel.setLayout(new GridLayout(13,2));
		panel.setPreferredSize(new Dimension(600, 400));

                panel.add(new JLabel("FRSS : "+dpCmd.FRSS));
                panel.add(new JLabel("DEVISE : "+dpCmd.DEVISE));

                panel.add(new JLabel("INCOTERME : "+dpCmd.incotermes));
                JScrollPane scrollPaneListI = new JScrollPane(INCOTERME);
                scrollPaneListI.setPreferredSize(new Dimension(40, 40));
                INCOTERME.setBackground(Color.YELLOW);

		panel.add(scrollPaneListI);

                panel.add(new JLabel("FROM DEST. : "+dpCmd.fromDesti));
                JScrollPane scrollPaneListF = new JScrollPane(FROM_DESTINATION);
                scrollPaneListI.setPreferredSize(new Dimension(40, 40));
                FROM_DESTINATION.setBackground(Color.YELLOW);

		panel.add(scrollPaneListF);


		panel.add(new JLabel("MOYEN_DE_PAYEMENT "));
		panel.add(MOYENT_DE_PAYEMENT);


                panel.add(new JLabel("TRANSITAIRE : "+dpCmd.transitaire));
                JScrollPane scrollPaneListT = new JScrollPane(TRANSITAIRE);
                scrollPaneListT.setPreferredSize(new Dimension(40, 40));
                TRANSITAIRE.setBackground(Color.pink);

		panel.add(scrollPaneListT);


                panel.add(new JLabel("MODE DE TRANSPORT : "+dpCmd.modeTransport));
                JScrollPane scrollPaneListM = new JScrollPane(MODE_TRANSPORT);
                scrollPaneListM.setPreferredSize(new Dimension(40, 40));
                MODE_TRANSPORT.setBackground(Color.pink);

		panel.add(scrollPaneListM);

                panel.add(new JLabel("COMMUNICATION"));
		panel.add(COMMUNICATION);

                 panel.add(new JLabel("REFERENCE"));
		panel.add(REFERENCE);


                // The hint shows ddmmyy; expAcceptable enforces that layout.
                panel.add(new JLabel("ETA FORMAT (311215)"));
		panel.add(ETA);

                panel.add(new JLabel("FRAIS"));
		panel.add(FRAIS1);

                panel.add(radioEmail);
                panel.add(radiodesFrss);

		panel.add(new JLabel("CLICK TO ... "));
		panel.add(send);

		content.add(panel, BorderLayout.WEST);
	}

 public void send()
  {
       send.addActionListener( new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent ae)
            {

                    if(ae.getSource()==send)
                    {
                         // Text fields are upper-cased before storing, so the Cmd always receives
                         // upper-case payment, communication, reference and ETA.
                         String paiement=MOYENT_DE_PAYEMENT.getText().toUpperCase();
                          String communication=COMMUNICATION.getText().toUpperCase();
                           String reference=REFERENCE.getText().toUpperCase();
                           String frais=FRAIS1.getText().toUpperCase();
                   
                          String eta=ETA.getText().toUpperCase();
                          // When ijisho contains "DP" the short-circuit skips expAcceptable
                          // entirely, so any ETA text, even empty, is stored and no date dialog
                          // appears.
                          if(dpCmd.ijisho.contains("DP")||expAcceptable(eta))
                          {

       //INCOTERME
        
         if(INCOTERME.getSelectedValue()!=null)
       {
                //TRANSITAIRE
             if(TRANSITAIRE.getSelectedValue()!=null)
             {

                 if(MODE_TRANSPORT.getSelectedValue()!=null)
                  {

                      if(FROM_DESTINATION.getSelectedValue()!=null)
                      {
                             // Selections are Objects; concatenation with "" stores their string
                             // form in the Cmd.
                             String incoterme=""+INCOTERME.getSelectedValue();
                             String transitaire=""+TRANSITAIRE.getSelectedValue();
                             String modeTransport=""+MODE_TRANSPORT.getSelectedValue();
                              String fromDestination=""+FROM_DESTINATION.getSelectedValue();
                              // A blank or non-numeric FRAIS is refused with a dialog before any
                              // field is written and before continu is set.
                              double fraisValue;
                              try
                              {
                                  fraisValue=Double.parseDouble(frais);
                              }
                              catch(NumberFormatException n)
                              {
                                  JOptionPane.showMessageDialog(null,
                                  "VERIFIE LA VALEUR FRAIS  "+frais ," MAL ECRIT ", -1);
                                  return;
                              }
                              
                               // All writes come after every check has passed, so a refused click
                               // never leaves the Cmd partly updated.
                               dpCmd.incotermes=incoterme;
                               dpCmd.paiement=paiement;
                               dpCmd.transitaire=transitaire;
                               dpCmd.communication=communication;
                               dpCmd.reference=reference;
                              dpCmd.eta=eta;
                              dpCmd.FRAIS=fraisValue;
                              dpCmd.modeTransport=modeTransport;
                              dpCmd.fromDesti=fromDestination;

                               // continu is only ever set to true here; a later refused click does
                               // not clear it.
                               dpCmd.continu=true;
                               send.setBackground(Color.green);

                      }
                       else
                        {

                              JOptionPane.showMessageDialog(null,
                              "VERIFIE LA VALEUR SELECTIONNE FROM_DESTINATION  " ," MAL ECRIT ", -1);
                        }
                  }
                  else
                  {

                      JOptionPane.showMessageDialog(null,
                      "VERIFIE LA VALEUR SELECTIONNE MODE_TRANSPORT  " ," MAL ECRIT ", -1);
                  }


               }

                else
                {

                      JOptionPane.showMessageDialog(null,
                 "VERIFIE LA VALEUR SELECTIONNE TRANSITAIRE  " ," MAL ECRIT ", -1);
                }




               }
                  else
                  {

                      JOptionPane.showMessageDialog(null,
                      "VERIFIE LA VALEUR SELECTIONNE INCOTERME  " ," MAL ECRIT ", -1);
                  }
                      




                              }


                    }

              
            }
       });

  }

 /**
  * Returns true only for a ddmmyy string dated after dateDoc; each failure shows its own dialog
  * and returns false. Example: "310517" with dateDoc 170101 gives day 31, month 05 and year 17. It
  * rearranges to "170531", and 170531 > 170101 returns true. Because substring(4) takes everything
  * after the fourth character, "31051" passes with year 1 and compares as 10531. Day is checked
  * only against 1..31, so "310217" is accepted.
  */
 boolean expAcceptable(String date)
   {
          // expects ddmmyy, e.g. 310517
        try
        {
         // Parsing the whole string first rejects non-digits; a string shorter than 4 characters
         // throws StringIndexOutOfBoundsException, which is caught below.
         Integer parsed = new Integer(date);
          int equivalent = parsed.intValue();
          parsed = new Integer(date.substring(0,2));//jour
          int jour = parsed;
          if(jour<32 && jour>0)
          {
                 parsed = new Integer(date.substring(2,4));//mois
                 int mois = parsed;
                if (mois<13 && mois>0 )
                {
                    parsed = new Integer(date.substring(4));//annee
                    int annee = parsed;
                    // Year "00" fails annee>0, and three-digit tails such as "170" fail annee<50.
                    if (annee<50 && annee>0 )
                    {

                     // ddmmyy -> yymmdd, comparable with dateDoc
                      String isoDate=date.substring(4)+date.substring(2,4)+date.substring(0,2);
                     parsed = new Integer(isoDate);
                     equivalent = parsed.intValue();
                      // Strictly greater: an ETA equal to dateDoc is refused as expired.
                      if(dateDoc<equivalent)
                       return true;
                      else
                      {
                         JOptionPane.showMessageDialog(null,
                        " DATE ECHUE "+date," ERREUR " , -1);

                      }

                    }
                    else
                    {

                      JOptionPane.showMessageDialog(null,
                    " ETA FORMAT ANNÉE  A<50 && A>0  :"+annee," ERREUR " , -1);


                    }
                }
                else
                {

                   JOptionPane.showMessageDialog(null,
                    " ETA FORMAT MOIS m<13 && m>0 :"+mois," ERREUR " , -1);

                }

          }
          else
          {

              JOptionPane.showMessageDialog(null,
                   " ETA FORMAT JOUR j<30&& j>0 :"+jour," ERREUR " , -1);


          }
        }
        catch(java.lang.NumberFormatException | StringIndexOutOfBoundsException n)
        {
            // Covers non-digit text, the empty string (NumberFormatException) and strings too
            // short for substring(0,2) or substring(2,4).
            JOptionPane.showMessageDialog(null,
                    " ETA FORMAT DATE"+date," ERREUR " , -1);


        }


            // Reached after every dialog branch.
            return false;
   }

}
