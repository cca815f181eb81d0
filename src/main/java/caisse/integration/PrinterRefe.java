/*
 * Swing tool that reprints a fiscal receipt found by its reference number. main starts tangiraUI
 * on the event thread. tangiraUI reads settings from log.txt, logs a user in, checks the clock and
 * opens a frame holding this panel. The constructor prepares one DbHandler and Taxes per engine
 * database. actionPerformed checks that the reference was received and signed, finds the engine
 * database holding it and calls print. print prints the receipt and records it on the master
 * database. The table field, set by the combo box, steers every lookup.
 */
package caisse.integration;

import caisse.Import.Cashier;
import caisse.Import.DbHandler;
import caisse.Import.Main;
import caisse.Import.StartServer;
import caisse.Import.Taxes;
import caisse.rra.RRA_CLIENT;

import globalaccount.Account;
import globalaccount.GlobalAccount;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PrinterRefe extends JPanel implements ActionListener {

  private JProgressBar progressBar;
  private JButton printButton;
  private JTextField txtInvoiceReference;
  private JComboBox tableCombo;
  /**
   * Current transaction type: INVOICE, REFUND or PROFORMA. The combo box sets it, and both the
   * lookups and print read it.
   */
  private String table = "INVOICE";
  private JTextArea printOutPut;
  private boolean done = false;
  private Cashier cashierMaster;
  /**
   * One handler per engine database, indexed in step with taxes. With a single engine, index 0 is
   * the cashier's own handler and the master Taxes.
   */
  private DbHandler[] dbSeries;
  private DbHandler dbSeriesMaster;
  /**
   * Count of engine databases, read from the VSDC_ENGINES parameter. It stays 1 when that value is
   * not an integer.
   */
  private int numEngines = 1;
  private Account umukozi;
  private String lang;
  private Taxes taxMaster;
  private Taxes[] taxes;

  public PrinterRefe(Account umukozimushya2, Cashier cashier, String Server, String dataBase, String devise) {
    super(new BorderLayout());
    System.out.println(" tango tango printer refe ... ");
    taxMaster = new Taxes(Server, dataBase, Main.defaultPort, umukozimushya2.NAMES_ACCOUNT);
    cashierMaster = cashier;
    umukozi = umukozimushya2;
    lang = umukozi.LANG;
    // For any user other than ADMIN, the whole application exits here when RRA_CLIENT.isRRA2 is
    // false and the database reports SDC data.
    if (!umukozi.NAMES_ACCOUNT.toUpperCase().equals("ADMIN") && !RRA_CLIENT.isRRA2 && cashier.db.sdcDataExist()) {
      JOptionPane.showMessageDialog(null, "SDC  " + l(lang,"V_NOT") + "  "+l(lang,"V_SUPPORTED"), l(lang,"V_ERROR")+"  "+l(lang,"V_DE")+"  "+l(lang,"V_CONFIGURATION"), JOptionPane.ERROR_MESSAGE);
      System.exit(0);
    }
    try {
      // parseInt also throws NumberFormatException on null, so a missing parameter falls back to
      // one engine as well.
      numEngines = Integer.parseInt(cashierMaster.db.getParam("VSDC_ENGINES", "RUN"));
    } catch (NumberFormatException ex) {
      System.err.println("variable irapfuye " + ex);
      numEngines = 1;
    }

    System.out.println("enginz enginz " + numEngines);

    dbSeries = new DbHandler[numEngines];
    taxes = new Taxes[numEngines];
    if (numEngines > 1) {
      // Series databases are named by adding 1..n to the entered prefix. For example, prefix SHOP
      // with three engines gives SHOP1, SHOP2 and SHOP3, each with its own Taxes.
      String dbNameSeries = JOptionPane.showInputDialog(null, "ENTER CONNECTION NAME " + "SERIES", DbHandler.dbName);
      if (dbNameSeries != null) {
        for (int i = 0; i < dbSeries.length; i++) {
          String database = dbNameSeries + (i + 1);
          dbSeries[i] = new DbHandler(Server, database, "");
          taxes[i] = new Taxes(Server, database, Main.defaultPort, umukozi.NAMES_ACCOUNT);
        }
      } else {
        // When the dialog is cancelled, no series handlers or Taxes are created.
        JOptionPane.showMessageDialog(null, "VERIFY YOUR INPUT VALUE");
      }
    } else {
      dbSeries[0] = cashierMaster.db;
      taxes[0] = taxMaster;
    }
    // draw must run before the welcome message, because it creates printOutPut.
    draw();
    printOutPut.append(" Welcome " + umukozi.NAMES_ACCOUNT + " to ISHYIGA Print tool...\n");
  }

  /**
   * Builds the input row (reference field, type combo, print button) and a read-only log area
   * below it.
   */
  private void draw() {

    printButton = new JButton("PRINT PDF");
    printButton.setActionCommand("print");
    printButton.addActionListener(this);
    printButton.setBackground(Color.green);
    txtInvoiceReference = new JTextField(10);
    tableCombo = new JComboBox(new String[]{"INVOICE", "REFUND", "PROFORMA"});
    // The combo reports to actionPerformed, which updates table whenever the selection changes.
    tableCombo.addActionListener(this);
    tableCombo.setBackground(Color.cyan);

    printOutPut = new JTextArea(30, 80);
    printOutPut.setMargin(new Insets(5, 5, 5, 5));
    printOutPut.setEditable(false);

    JPanel panel = new JPanel();

    panel.add(new JLabel("REFERENCE RECEIPT NUMBER: "));
    panel.add(txtInvoiceReference);
    panel.add(tableCombo);
    panel.add(printButton);

    //Add the buttons and the log to this panel.
    add(panel, BorderLayout.PAGE_START);
    add(new JScrollPane(printOutPut), BorderLayout.CENTER);

    setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

  }
  /**
   * Fetches the text for key in the given language through the cashier's database.
   */
  private String l(String lang,String key) { 
      return cashierMaster.db.l(lang, key);
  }

  /**
   * Reads settings, authenticates the user and opens the window. Any Throwable on the way, such as
   * a log.txt with fewer than ten lines or a non-numeric password, ends in the NO CONNEXION
   * dialog.
   */
  static void tangiraUI() {
    System.out.println("2");
    try {
      new StartServer();
      LinkedList<String> logFile = new LinkedList<>();
      File productFile = new File("log.txt");
      String ligne = null;
      try (BufferedReader entree = new BufferedReader(new FileReader(productFile));) {
        try {
          ligne = entree.readLine();
        } catch (IOException e) {
          System.out.println(e);
        }
        int i = 0;
        while (ligne != null) {
          logFile.add(ligne);
          i++;
          try {
            ligne = entree.readLine();
          } catch (IOException e) {
            JOptionPane.showMessageDialog(null, " ERROR", " log ", JOptionPane.PLAIN_MESSAGE);
          }
        }
      }
      Main.fichierBackup = logFile.get(0);
      String serv = logFile.get(1);
      String dataBase = logFile.get(2);
      String dev = logFile.get(3);
      Main.dbPath = logFile.get(4);
      Main.dropBoxPath = logFile.get(5);
      Main.fichierBL = logFile.get(6);
      Main.fichierBC = logFile.get(7);
      Main.fichierMedia = logFile.get(8);
      if (logFile.get(9) != null) {
        try {
          // A non-numeric repeat time only logs an error and leaves Main.backupRepeat unchanged.
          Main.backupRepeat = Long.parseLong(logFile.get(9));
        } catch (NumberFormatException e) {
          System.err.println("Repeat time backup error " + e);
        }
      }
      System.out.println("DROPBOXPATH HARIMO:" + Main.dropBoxPath);
      System.out.println("dbPath HARIMO:" + Main.dbPath);

          int id=Main.getIntVal("   ID", "", 0);
            // An id of -1 skips the rest of the login, so no window opens.
            if (id != -1) {
              JPanel pw = new JPanel();
              JPasswordField passwordField = new JPasswordField(10);
              JLabel label = new JLabel("PWD");
              pw.add(label);
              pw.add(passwordField);
              passwordField.setText("");
              // The dialog's answer is ignored, so the password field is read whichever button is
              // pressed.
              JOptionPane.showConfirmDialog(null, pw);
              // The password must be an integer. Any other text throws NumberFormatException,
              // which reaches the outer catch.
              Integer in_int = new Integer(passwordField.getText());
              int carte = (int) in_int;
              // frw is always 0, so only a card value of -1 blocks the login. frw is also the
              // value recorded by insertLogin2.
              int frw = 0;

          if (carte != -1 && frw != -1) {

            Cashier c = new Cashier(id, serv, dataBase, dev);

            System.out.println("1");

            System.out.println("1");

            Account umukozimushya2 = GlobalAccount.GufataUmukozi(id, carte, c.db.stat, c.db.conn);

            // A null account shows access denied and ends the application.
            if (umukozimushya2 == null) {

              JOptionPane.showMessageDialog(null, "  ACCESS DENIED (PWD NOT FOUND) \n  CREATE THE USER ON LIVE PLEASE", " ERROR ", JOptionPane.PLAIN_MESSAGE);

              System.exit(0);
            }

            System.out.println("2");
            // Records the login with this tool's tag and version.
            c.db.insertLogin2(umukozimushya2.NAMES_ACCOUNT, "IN", frw, "IMPORTNEW_PRINTER_REFE" + Main.versionIshyiga);
            System.out.println("1");
            boolean isahaOk = c.db.isahaOk(umukozimushya2.NAMES_ACCOUNT);
            System.out.println("2");

            if (!isahaOk) {
              // When the clocks differ, the user may continue anyway. The FORCAGE entry is logged
              // before the answer is checked, so it is written for either choice.
              int nk = JOptionPane.showConfirmDialog(null, "MRC TIME #" + " SERVER TIME \n CONTINUE ? ", "", JOptionPane.YES_NO_OPTION);
              c.db.insertLogin2(umukozimushya2.NAMES_ACCOUNT, "in", frw, "IMPORTNEW " + "FORCAGE");

              if (nk == JOptionPane.YES_OPTION) {
                isahaOk = true;
              }
            }
            System.out.println("3");

            if (isahaOk) {
              System.out.println("4");
              JFrame frame = new JFrame("ISHYIGA PRINT INVOICE BY REFERENCE");
              frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

              //Add content to the window. 
              JComponent newContentPane = new PrinterRefe(umukozimushya2, c, serv, dataBase, dev);
              newContentPane.setOpaque(true); //content panes must be opaque
              frame.setContentPane(newContentPane);

              //Display the window.
              frame.setSize(new Dimension(1000, 700));
              // pack resizes the frame to its preferred size, so it replaces the 1000x700 set just
              // before.
              frame.pack();
              frame.setLocationRelativeTo(null);//Center
              frame.setVisible(true);
            } else {
              JOptionPane.showMessageDialog(null, "MRC TIME #" + " SERVER TIME", "ERROR", JOptionPane.ERROR_MESSAGE);

            }
          }
        }

    } catch (Throwable t) {
      JOptionPane.showMessageDialog(null, " NO CONNEXION "+t, "ERROR", JOptionPane.ERROR_MESSAGE);
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Print flow: confirm the reference was received, load its signature, find the engine database
    // and receipt id, then print.
    if (e.getSource() == printButton) {
      String reference = txtInvoiceReference.getText();
      System.out.println(" reference " + reference);
      if (reference != null) {
        printOutPut.append("\n\n Reference " + table + " to print " + reference);
        // A result of -1 means the reference was not received. That case is only reported in the
        // log area.
        int id_string = cashierMaster.db.isXMLReceived(reference, table);
        if (id_string != -1) {
          printOutPut.append("\n " + reference + " Received in ISHYIGA VCIS");
          // A null response, meaning no signature row, ends the flow silently.
          SdcResponse resp = getXMLSigned(reference, table, cashierMaster.db.stat);
          if (resp != null) {
            System.out.println(" resp.isPartial " + resp.isPartial);
            // YSDCINTDATA equal to ERROR marks an unsigned receipt. In that case the receipt
            // number and MRC columns carry the two messages shown.
            if (resp.getYsdcintdata().equals("ERROR")) {
              printOutPut.append("\n Invoice " + reference + " has no RRA signature \n"
                      + " MESSAGE1: "
                      + " " + resp.getYsdcrecnum() + " \n " + "MESSAGE2: " + resp.getYsdcmrc());
            } else {
              if (table != null) {
                int mod = 0;
                int id = -1;
                // With several engines, the first series database that knows the reference is
                // chosen. For REFUND the lookup goes by invoice reference. If no database matches,
                // mod stays 0.
                if (numEngines > 1) {
                  for (int i = 0; i < dbSeries.length; i++) {
                    if (!table.equals("REFUND")) {
                      id = dbSeries[i].getIdByReference(table, reference);
                    } else {
                      id = Db_Integration.getInvoiceRefence(dbSeries[i].stat, reference);
                    }
                    if (id != -1) {
                      mod = i;
                      break;
                    }
                  }
                }
                DbHandler db = dbSeries[mod];
                Taxes tax = taxes[mod];
                printOutPut.append("\n Mod " + mod);
                int id_invoice = -1;
                // INVOICE and PROFORMA ids come straight from the reference. A partial refund,
                // found through ID_REFERENCE, is looked up as a refund. Any other refund first
                // finds the original invoice id and then maps it to its refund id.
                if (!table.equals("REFUND")) {
                  id_invoice = db.getIdByReference(table, reference);
                } else {
                  if (resp.isPartial) {
                    id_invoice = Db_Integration.getRefundRefence(db.stat, reference);

                  } else {
                    id_invoice = Db_Integration.getInvoiceRefence(db.stat, reference);
                    id_invoice = db.getRefundId(db.stat, id_invoice);
                  }
                }

                System.out.println(" iyi mfite  " + id_invoice);
                print(reference, db, cashierMaster.db, id_invoice, tax);
              }
            }
          }
        } else {
          printOutPut.append("\n " + reference + " INVOICE REFERENCE (" + table + ") " + ("NOT" + " RECEIVED IN ISHYIGA VCIS, You can resend ..."));

        }
      } else {
        printOutPut.append("\n CHECK REFERENCE VALUE ");
        JOptionPane.showMessageDialog(null, "CHECK REFERENCE VALUE");
      }
    } else if (e.getSource() == tableCombo) {
      // The indexes follow the order of the combo items, and an unexpected index falls back to
      // INVOICE.
      switch (tableCombo.getSelectedIndex()) {
        case 0:
          table = "INVOICE";
          break;
        case 1:
          table = "REFUND";
          break;
        case 2:
          table = "PROFORMA";
          break;
        default:
          table = "INVOICE";
          break;
      }
    }
  }

  /**
   * Chooses web.SDC_RESPONSE, SDC_REFUND or SDC_PROFORMA by flag. Only the table name is built
   * into the SQL; num is bound as a parameter. Returns null when no row matches.
   */
  public SdcResponse getXMLSigned(String num, String flag, Statement stat) {
    SdcResponse sdcResponse = null;
    String table = "SDC_RESPONSE";
    if (flag.equals("REFUND")) {
      table = "SDC_REFUND";
    }
    if (flag.equals("PROFORMA")) {
      table = "SDC_PROFORMA";
    }

    String sql = "select * from web." + table + "" + " where num=? ";
    try {
      PreparedStatement ps = stat.getConnection().prepareStatement(sql);
      ps.setString(1, num);
      ResultSet rs = ps.executeQuery();
      // Each matching row replaces the previous response, so with several rows the last one wins.
      while (rs.next()) {
        sdcResponse = new SdcResponse();
        sdcResponse.setNum(num);
        sdcResponse.setYsdctime(rs.getString("YSDCTIME"));
        sdcResponse.setYsdcid(rs.getString("YSDCID"));
        sdcResponse.setYsdcintdata(rs.getString("YSDCINTDATA"));
        sdcResponse.setYsdcregsig(rs.getString("YSDCREGSIG"));
        sdcResponse.setYsdcrecnum(rs.getString("YSDCRECNUM"));
        // YSDCITEMS is read as an int and turned into text. Under JDBC, an SQL NULL therefore
        // becomes "0".
        sdcResponse.setYsdcitems(rs.getInt("YSDCITEMS") + "");
        sdcResponse.setYsdcmrctim(rs.getString("YSDCMRCTIM"));
        sdcResponse.setYsdcmrc(rs.getString("YSDCMRC"));
      }
      rs.close();
      ps.close();
      // A refund not found by num is searched again by ID_REFERENCE. A match there sets isPartial,
      // which actionPerformed uses to choose how the refund id is found.
      if (sdcResponse == null && flag.equals("REFUND")) {
        sql = "select * from web." + table + "" + " where  ID_REFERENCE=? ";
        ps = stat.getConnection().prepareStatement(sql);
        ps.setString(1, num);
        rs = ps.executeQuery();
        while (rs.next()) {
          sdcResponse = new SdcResponse();
          sdcResponse.setNum(num);
          sdcResponse.setYsdctime(rs.getString("YSDCTIME"));
          sdcResponse.setYsdcid(rs.getString("YSDCID"));
          sdcResponse.setYsdcintdata(rs.getString("YSDCINTDATA"));
          sdcResponse.setYsdcregsig(rs.getString("YSDCREGSIG"));
          sdcResponse.setYsdcrecnum(rs.getString("YSDCRECNUM"));
          sdcResponse.setYsdcitems(rs.getInt("YSDCITEMS") + "");
          sdcResponse.setYsdcmrctim(rs.getString("YSDCMRCTIM"));
          sdcResponse.setYsdcmrc(rs.getString("YSDCMRC"));
          sdcResponse.isPartial = true;
        }
        rs.close();
        ps.close();
      }

    } catch (SQLException e) {
      // After an SQL error, the method returns whatever response was built before it, or null if
      // none was.
      System.err.println(" error while fetching resp " + e);
    }
    return sdcResponse;
  }

  /**
   * The receipt is printed from the chosen engine database db. Print history is kept on dbMaster,
   * so a reprint is seen as a copy whichever engine holds the receipt.
   */
  private void print(String reference, DbHandler db, DbHandler dbMaster, int id_invoice, Taxes tax) {
    System.out.println(" ppapapa print rero");
    printOutPut.append("\n Transaction type: " + table);
    printOutPut.append("\n ISHYIGA receipt id: " + id_invoice);
    db.printClient(reference, printOutPut, table, id_invoice);
    System.out.println(table + " mfite id " + id_invoice);
    if (id_invoice != -1) {
      // Print codes by type: INVOICE uses NS, PROFORMA uses PS, REFUND uses NR.
      String choix = "NS";
      if (table.equals("PROFORMA")) {
        choix = "PS";
      }
      if (table.equals("REFUND")) {
        choix = "NR";
      }
      // The duplicate check runs before printing. The first print is therefore inserted as a new
      // record, and later prints only update the copy count.
      boolean duplicata = dbMaster.isDuplicata(reference, table);
      printOutPut.append("\n Duplicata: " + duplicata);
      System.out.println(choix + " printed " + duplicata);
      db.printRetardRRASorted(id_invoice, choix, duplicata, tax);
      System.out.println(" nagarutse " + duplicata);
      if (!duplicata) {
        dbMaster.insertPrinted(reference, table, umukozi.NAMES_ACCOUNT);
      } else {
        dbMaster.updateCopies(reference, table);
      }
      printOutPut.append("\n Print success ~ " + reference);
    } else {
      printOutPut.append("\n ISHYIGA receipt with reference: "
              + reference + " NOT FOUND IN " + table);
      JOptionPane.showMessageDialog(null, "INVOICE WITH REFERENCE " + reference + " NOT FOUND IN " + table);
    }
  }

  /**
   * invokeLater runs tangiraUI on the event-dispatch thread, where Swing components must be built.
   */
  public static void main(String[] args) {
    System.out.println("1");

    //Schedule a job for the event-dispatching thread:
    //creating and showing this application's GUI.
    javax.swing.SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        tangiraUI();
      }
    });
  }
}
