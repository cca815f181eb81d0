/*
 * Form window that adds or edits a client group. The one-argument constructor sets what to ADD,
 * asks for a group name and proposes an id from it. The two-argument constructor sets UPDATE,
 * fills the fields from an existing Client_Groupe and locks the id. Both must set what before
 * makeFrame, which reads it and creates every field and the button. addmakeFrameClient, send and
 * westPane use those objects, and draw shows the frame last. The button turns the fields into a
 * Client_Groupe and hands it to DbMotel for insert or update.
 */
package caisse.Hotel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class Client_Groupe_Interface extends JFrame {

  //  INPUT FIELD
  JTextField ID_CLIENT_GROUPE;
  JTextField INTITULE_CLIENT_GROUPE;
  JTextField ADRESSE_CLIENT_GROUPE;
  JTextField TEL_CLIENT_GROUPE;
  JTextField EMAIL_CLIENT_GROUPE;
  JTextField REDUCTION;
  JTextField NOMBRE_CLIENT_GROUPE;
  JTextField LIMITE_CREDIT;

  //LABEL
  JLabel ID_CLIENT_L;
  JLabel INTITULE_L;
  JLabel ADRESSE_L;
  JLabel TEL_L;
  JLabel EMAIL_L;
  JLabel REDUCTIONL;
  JLabel NOMBRE_L;
  JLabel LIMITE_CREDIT_L;
  /**
   * Offered tariff choices; with nothing selected, the saved group's tariff is null.
   */
  JList TARIF_CLIENT_GROUPE = new JList(new String[]
  {
    "CASH", "VIP"
  });

  private JButton send;

  private DbMotel db;
  /**
   * Set only in UPDATE mode; ADD mode leaves it null.
   */
  Client_Groupe c;
  String soc;
  /**
   * Holds ADD or UPDATE, which chooses the name prompt in makeFrame, the id lock, the button text
   * and which DbMotel call saves.
   */
  String what;
  Font police = new Font("Arial", Font.BOLD, 10);

  Client_Groupe_Interface(DbMotel db) {
    this.db = db;
    what = "ADD";
    makeFrame();
    System.out.println("makeFrame");
    send();
    System.out.println("send");
    draw();
    System.out.println("draw");
  }

  Client_Groupe_Interface(DbMotel db, Client_Groupe c) {
    what = "UPDATE";
    this.db = db;
    this.c = c;
    makeFrame();
    addmakeFrameClient(c);
    send();
    draw();

  }

  void addmakeFrameClient(Client_Groupe c) {
    REDUCTION.setText("" + c.REDUCTION);
    ID_CLIENT_GROUPE.setText(c.ID_CLIENT_GROUPE);
    INTITULE_CLIENT_GROUPE.setText(c.INTITULE_CLIENT_GROUPE);
    ADRESSE_CLIENT_GROUPE.setText(c.ADRESSE_CLIENT_GROUPE);
    // If the stored tariff is neither CASH nor VIP, nothing is selected.
    TARIF_CLIENT_GROUPE.setSelectedValue(c.TARIF_CLIENT_GROUPE, true);
    TEL_CLIENT_GROUPE.setText(c.TEL_CLIENT_GROUPE);
    EMAIL_CLIENT_GROUPE.setText(c.EMAIL_CLIENT_GROUPE);
    NOMBRE_CLIENT_GROUPE.setText("" + c.NOMBRE_CLIENT_GROUPE);
    // The limit shows as a decimal such as 0.0, which Double.parseDouble reads back when saving.
    LIMITE_CREDIT.setText("" + c.LIMITE_CREDIT);

  }

  public void makeFrame() {

    String codeun = "";
    String name = "";

    if (what.equals("ADD")) {

      // Quotes are stripped from the name, and the id prefix is its first three characters
      // upper-cased, so the name needs at least three characters; "Alpha Tours" gives the prefix
      // ALP.
      name = JOptionPane.showInputDialog(null, "GROUPE NAME ", "");
      name = name.replaceAll("'", "");
      codeun = methode(name.substring(0, 3).toUpperCase());

    }


    //INPUTFIELD
    REDUCTION = new JTextField();
    ID_CLIENT_GROUPE = new JTextField(codeun);
    INTITULE_CLIENT_GROUPE = new JTextField(name);
    ADRESSE_CLIENT_GROUPE = new JTextField();
    TEL_CLIENT_GROUPE = new JTextField();
    EMAIL_CLIENT_GROUPE = new JTextField();
    NOMBRE_CLIENT_GROUPE = new JTextField();
    LIMITE_CREDIT = new JTextField();

    if (what.equals("UPDATE")) {
      // The id field is disabled in UPDATE mode, so the saved group keeps the id it was loaded
      // with.
      ID_CLIENT_GROUPE.setEnabled(false);
    }

    //JLABEL
    REDUCTIONL = new JLabel("REDUCTION ( UMUBARE  )");
    ID_CLIENT_L = new JLabel("ID_CLIENT_#");
    INTITULE_L = new JLabel("INTITULE ");
    ADRESSE_L = new JLabel("ADRESSE");
    NOMBRE_L = new JLabel("NOMBRE MAX");
    TEL_L = new JLabel("TEL ");
    EMAIL_L = new JLabel("EMAIL");
    LIMITE_CREDIT_L = new JLabel("LIMITE_CREDIT");

    // The button caption is the mode, ADD or UPDATE.
    send = new JButton(what);

  }

  public void draw() {
    setTitle("Register a new Client for Ishyiga");
    String ADRESSE = "logo.png";

    Image im = Toolkit.getDefaultToolkit().getImage(ADRESSE);
    this.setIconImage(im);
    setDefaultCloseOperation(HIDE_ON_CLOSE);

    Container content = getContentPane();

    westPane(content);

    setSize(600, 600);
    setVisible(true);

  }

  /**
   * Proposes the next id for prefix s by scanning NUM_AFFILIATION values in app.CLIENT that start
   * with s. Each value is split into its digits and its other characters. Only values whose
   * non-digit part equals s count, and the highest number wins. With s = ALP, ALP07 and ALP12 give
   * max 12 and the result ALP13; ALPX3 is skipped since its letters are ALPX; no match gives
   * ALP01.
   */
  public String methode(String s) {

    LinkedList<String> numbers = new LinkedList<>();
    String n;
    try (PreparedStatement ps = db.s.getConnection().prepareStatement("select NUM_AFFILIATION from app.CLIENT where NUM_AFFILIATION like ?")) {
      ps.setString(1, s + "%");
      // The result set is kept in DbMotel's shared outResult field.
      db.outResult = ps.executeQuery();
      while (db.outResult.next()) {
        n = db.outResult.getString(1);
        numbers.add(n);
      }

      db.outResult.close();

    } catch (Exception e) {
      System.out.println("ikibazo" + e);
    }

    int max = 0;

    for (int i = 0; i < numbers.size(); i++) {

      String current = numbers.get(i);
      String currentString = "";
      String currentInt = "";
      for (int j = 0; j < current.length(); j++) {

        char c = current.charAt(j);

        System.out.println(c + "  ikibazo " + (c >= '0' && c <= '9'));
        if (c >= '0' && c <= '9') {
          currentInt = currentInt + "" + c;
        } else {
          currentString = currentString + "" + c;
        }

      }

      if (!currentInt.isEmpty() && Integer.parseInt(currentInt) >= max && currentString.equals(s)) {
        max = Integer.parseInt(currentInt);

      }

    }

    String res = s + (max + 1);

    // Numbers below 10 get a leading zero, so 1 becomes 01 while 10 stays 10.
    if ((max + 1) < 10) {
      res = s + "0" + (max + 1);
    }

    return res;
  }

  /**
   * Parses a whole percentage from 0 to 100, showing a message and returning -1 for empty text,
   * non-numbers or values outside the range; "50" gives 50 and "101" gives -1.
   */
  public static int getIn(String in) {
    int productCode = -1;
    try {
      if (in.equals("")) {
        JOptionPane.showMessageDialog(null, "Ubusa  Ntabwo ari  Pourcentage ", in, JOptionPane.PLAIN_MESSAGE);
        productCode = -1;
      } else {
        productCode = new Integer(in).intValue();
        if ((productCode < 0) || (productCode > 100)) {
          JOptionPane.showMessageDialog(null, "Ikibazo kuri  Pourcentage ", "" + productCode, JOptionPane.PLAIN_MESSAGE);
          productCode = -1;
        }
      }
    } catch (NumberFormatException e) {
      JOptionPane.showMessageDialog(null, in, " Ntabwo ari  Pourcentage ", JOptionPane.PLAIN_MESSAGE);
      productCode = -1;
    }

    return productCode;
  }

  public void westPane(Container content) {

    JPanel Pane = new JPanel();
    Pane.setPreferredSize(new Dimension(600, 600));

    JPanel panel = new JPanel();
    // Eleven rows by two columns, of which nine label and field pairs are filled.
    panel.setLayout(new GridLayout(11, 2));
    panel.setPreferredSize(new Dimension(400, 530));
    panel.add(ID_CLIENT_L);
    panel.add(ID_CLIENT_GROUPE);
    panel.add(INTITULE_L);
    panel.add(INTITULE_CLIENT_GROUPE);
    panel.add(ADRESSE_L);
    panel.add(ADRESSE_CLIENT_GROUPE);
    panel.add(TEL_L);
    panel.add(TEL_CLIENT_GROUPE);
    panel.add(new JLabel("TARIF"));
    JScrollPane scrollPaneProductList = new JScrollPane(TARIF_CLIENT_GROUPE);
    scrollPaneProductList.setPreferredSize(new Dimension(40, 40));
    TARIF_CLIENT_GROUPE.setBackground(Color.pink);
    panel.add(scrollPaneProductList);
    panel.add(EMAIL_L);
    panel.add(EMAIL_CLIENT_GROUPE);

    panel.add(REDUCTIONL);
    panel.add(REDUCTION);

    panel.add(NOMBRE_L);
    panel.add(NOMBRE_CLIENT_GROUPE);

    panel.add(LIMITE_CREDIT_L);
    panel.add(LIMITE_CREDIT);

    // JPanel uses FlowLayout by default, which ignores these BorderLayout constraints, so the form
    // and the button are placed in the order they are added; the content pane is a BorderLayout,
    // where WEST applies.
    Pane.add(panel, BorderLayout.WEST);

    Pane.add(send, BorderLayout.SOUTH);

    content.add(Pane, BorderLayout.WEST);

  }

  Client_Groupe getWritenClient() {
    // REDUCTION and NOMBRE must hold whole numbers and LIMITE_CREDIT a number; blank or other text
    // throws NumberFormatException out of the button handler, so nothing is saved.
    return new Client_Groupe(
            ID_CLIENT_GROUPE.getText(),
            INTITULE_CLIENT_GROUPE.getText(),
            (String) TARIF_CLIENT_GROUPE.getSelectedValue(),
            ADRESSE_CLIENT_GROUPE.getText(),
            TEL_CLIENT_GROUPE.getText(),
            EMAIL_CLIENT_GROUPE.getText(),
            Integer.parseInt(REDUCTION.getText()),
            Integer.parseInt(NOMBRE_CLIENT_GROUPE.getText()),
            Double.parseDouble(LIMITE_CREDIT.getText()));
  }

  public void send() {

    send.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {
        // Ids of two characters or fewer are rejected with the REF# message before the fields are
        // read.
        if (ae.getSource() == send && ID_CLIENT_GROUPE != null && ID_CLIENT_GROUPE.getText().length() > 2) {

          Client_Groupe cliente = getWritenClient();

          // A blank id, name or address skips saving without any message; the window stays open
          // either way.
          if (cliente.ID_CLIENT_GROUPE != null && !cliente.ID_CLIENT_GROUPE.equals("")
                  && cliente.INTITULE_CLIENT_GROUPE != null && !cliente.INTITULE_CLIENT_GROUPE.equals("")
                  && cliente.ADRESSE_CLIENT_GROUPE != null && !cliente.ADRESSE_CLIENT_GROUPE.equals("")) {

            if (what.equals("UPDATE")) {
              db.upDateClientGroupe(cliente);
            } else {
              db.insertClientGroupe((cliente));
            }

          }

        } else {
          JOptionPane.showMessageDialog(rootPane, "REF#");

        }
      }
    });
  }

  /**
   * Only window closing is handled, by disposing the frame; super is not called, so the
   * HIDE_ON_CLOSE setting and any window listeners get no events.
   */
  @Override
  protected void processWindowEvent(WindowEvent evt) {
    if (evt.WINDOW_CLOSING == evt.getID()) {
      dispose();
    }
  }

}
