/*
 * Builds a 525×150 panel of large image buttons that let a cashier pick an open online order to
 * serve. Images are read from the given folder by fixed file names and scaled to 80×80, with each
 * caption above its icon. TRADE and CERCLE fetch the branch's open transactions through Ecommerce,
 * using the Burundi request tag when the currency is BIF, and hand the chosen one to main.koraEE.
 * Each is gated by its Cashier flag; TRADE sends a fixed TRADE initiator, while CERCLE needs a
 * selected client and sends its code.
 */
package caisse.Import;

import ecommerce.EETransaction;
import ecommerce.Ecommerce;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TradeInterface extends JPanel {

    private int width = 525, height = 150;
    private JButton tradeButton;
    private JButton rssbButton;
    private JButton appyButton;
    private JButton traceButton;
    private JButton cercleButton;
    private Font font;
    private String imgPath = "";
    private Main main;

    public TradeInterface(Main main, String image_path) {
        this.main = main;
        // A backslash separator is appended, so image paths are built in Windows style.
        imgPath = image_path + "\\";

        System.out.println(" media " + imgPath);
        westPane();
        setSize(width, height);
        setVisible(true);
    }

    void westPane() {

        JPanel container = new JPanel();

        container.setLayout(new GridLayout(1, 1));

        container.setPreferredSize(new Dimension(width, height));

        int imgH = 80, imgW = 80;
        font = new Font("Arial", Font.BOLD, 18);

        JPanel panelButtons = new JPanel();
        // One row of three cells, filled left to right by the trade, cercle and trace buttons.
        panelButtons.setLayout(new GridLayout(1, 3));
        tradeButton = new JButton("TRADE");
       
        
        ImageIcon icon1 = new ImageIcon(imgPath+"TRADE.jpg");
        tradeButton.setIcon(new ImageIcon(icon1.getImage().getScaledInstance(imgW, imgH, Image.SCALE_SMOOTH)));
        tradeButton.setBackground(Color.white);
        tradeButton.setVerticalTextPosition(SwingConstants.TOP);
        tradeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        tradeButton.setFont(font);

        rssbButton = new JButton("RSSB");
        
       
        
        ImageIcon icon2 = new ImageIcon(imgPath+"RSSB.jpg");
        rssbButton.setIcon(new ImageIcon(icon2.getImage().getScaledInstance(imgW, imgH, Image.SCALE_SMOOTH)));
        rssbButton.setBackground(Color.white);
        rssbButton.setVerticalTextPosition(SwingConstants.TOP);
        rssbButton.setHorizontalTextPosition(SwingConstants.CENTER);
        rssbButton.setFont(font);

        appyButton = new JButton("APPY");
        appyButton.setBackground(Color.YELLOW);
       
        ImageIcon icon3 = new ImageIcon(imgPath+"APPY.jpg");
        appyButton.setIcon(new ImageIcon(icon3.getImage().getScaledInstance(imgW, imgH, Image.SCALE_SMOOTH)));
        appyButton.setBackground(Color.white);

        appyButton.setVerticalTextPosition(SwingConstants.TOP);
        appyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        appyButton.setFont(font);

        cercleButton = new JButton("CERCLE");

        ImageIcon icon4 = new ImageIcon(imgPath+"CERCLE_SHAPE.jpg");
        cercleButton.setIcon(new ImageIcon(icon4.getImage().getScaledInstance(imgW, imgH, Image.SCALE_SMOOTH)));
        cercleButton.setBackground(Color.white);

        cercleButton.setVerticalTextPosition(SwingConstants.TOP);
        cercleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        cercleButton.setFont(font);

        traceButton = new JButton("TRACEABILITE");
        ImageIcon icon5 = new ImageIcon(imgPath+"TRACE.jpg");
        traceButton.setIcon(new ImageIcon(icon5.getImage().getScaledInstance(imgW, imgH, Image.SCALE_SMOOTH)));
        traceButton.setBackground(Color.white);

        traceButton.setVerticalTextPosition(SwingConstants.TOP);
        traceButton.setHorizontalTextPosition(SwingConstants.CENTER);
        traceButton.setFont(font);

        panelButtons.add(tradeButton);
        panelButtons.add(cercleButton);
        panelButtons.add(traceButton);
        container.add(panelButtons);
        // Each of these methods registers one listener on its button, so they must run after every
        // button has been created.
        trade();
        rssb();
        appy();
        trace();
        cercle();
        add(container);

    }

    void trade() {

        tradeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                 if(Cashier.TRADE){
               // Marks the request with TRADE as initiator, where the CERCLE path puts the
               // selected client's code instead.
               String uwayisabye = "<ID_INITIATOR>TRADE</ID_INITIATOR>";
                String tag = "EE_CCE_GET_ALL_TRANSACTIONS";
                if (Main.devise.equals("BIF")) {
                    tag = "EE_CCE_GET_TRANSACTION_BURUNDI";
                }
                LinkedList<EETransaction> ees = Ecommerce.GusabaTransZoseZifunguye(main.cashier.ID_COMPANY_BRANCH, uwayisabye, tag);
                System.out.println(" all trans size " + ees.size());
                // Offers the returned transactions as choices; cancelling or closing the dialog
                // gives null, which is reported as IS EMPTY.
                EETransaction ee = (EETransaction) JOptionPane.showInputDialog(null, "CHOOSE CMD TO SERVE", "CERCLE TRANSACTIONS", JOptionPane.QUESTION_MESSAGE, null,
                        ees.toArray(), 0);

                if (ee != null) {
                    // isTrade is set only on this path; the CERCLE path calls koraEE without
                    // setting it.
                    Main.isTrade = true;
                    main.koraEE(ee);
                } else {
                    JOptionPane.showMessageDialog(null, "IS EMPTY");
                    System.out.println("EETransaction is empty ");
                }
                 

                
            }else{
                 JOptionPane.showMessageDialog(null, "ONLINE TRADE SERVICES NOT ENABLED");
            }
            }

            
        });

    }

    void rssb() {
        rssbButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                JOptionPane.showConfirmDialog(null, "RSSB . . .");

            }
        });

    }

    void appy() {
        appyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                JOptionPane.showConfirmDialog(null, "APPY  . . .");

            }
        });

    }

    void trace() {
        traceButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });

    }

    void cercle() {
        cercleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

               if(Cashier.CERCLE){
                String uwayisabye = "";
                // Asks Main for a client; without one the click ends with a SELECT CLIENT notice
                // and no request is sent.
                Client client = main.getClient3(false);
                if (client != null) {

                    JOptionPane.showMessageDialog(null, client.NOM_CLIENT + " \n " + client.CODE);
                    uwayisabye = "<ID_INITIATOR>" + client.CODE + "</ID_INITIATOR>";
                    String tag = "EE_CCE_GET_ALL_TRANSACTIONS";
                    if (Main.devise.equals("BIF")) {
                        tag = "EE_CCE_GET_TRANSACTION_BURUNDI";
                    }
                    LinkedList<EETransaction> ees = Ecommerce.GusabaTransZoseZifunguye(main.cashier.ID_COMPANY_BRANCH, uwayisabye, tag);
                    System.out.println(" all trans size " + ees.size());
                    EETransaction ee = (EETransaction) JOptionPane.showInputDialog(null, "CHOOSE CMD TO SERVE", "CERCLE TRANSACTIONS", JOptionPane.QUESTION_MESSAGE, null,
                            ees.toArray(), 0);

                    if (ee != null) {

                        main.koraEE(ee);

                    } else {
                        JOptionPane.showMessageDialog(null, "IS EMPTY");
                        System.out.println("EETransaction is empty ");
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "SELECT CLIENT");
                }
            }else{
                 JOptionPane.showMessageDialog(null, "CERCLE SERVICES NOT ENABLED");
               }   }
        });

    }

    public static void main(String[] args) {
        // Shows the panel inside a message dialog, with no Main behind it.
        JPanel panel = new TradeInterface(null, "E:\\ISHYIGA_DEV\\HAHA PROJECT\\pos images\\");
        JOptionPane.showMessageDialog(null, panel,
                "CHOOSE TRADE OPTION", JOptionPane.INFORMATION_MESSAGE);

    }
}
