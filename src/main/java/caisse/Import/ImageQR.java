/*
 * Builds barcode images and a payment panel. One constructor writes a DataMatrix PNG to loc. The
 * other encodes text as a QR code, writes it to a file, reads it back and shows it with a "PAYED
 * ?" button. Clicking the button asks db for transaction entries, lets the user pick one, and
 * stores the chosen entry's id_invoice in financialTransactionId. main shows the QR panel inside a
 * message dialog.
 */
package caisse.Import;

import com.barcodelib.barcode.DataMatrix;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ImageQR extends JPanel{
/**
 * Relative path, resolved against the working directory; each DataMatrix render overwrites this
 * file.
 */
static String loc = "QR_CODE/QR22.png";
JButton igisubizo;
/**
 * Stays 0 until the user picks an entry in the dialog opened by the button.
 */
public    int financialTransactionId ;
DbHandler db ;

//**********************************CODE BAR*************************************
public  ImageQR(Graphics pg, String data) {
    DataMatrix barcode=
    new DataMatrix();
    try
    {
        barcode.setData(data);
        System.out.println("QR::"+ data);
        File outputfile = new File(loc);
        ImageIO.write(barcode.renderBarcode(), "png", outputfile);
                
             
    }
    catch(Exception ex)
    {
        Logger.getLogger(""+ex);
    }
}
//*******************************QR CODE******************************************

public ImageQR(String text, int width, int height, String  filePath,DbHandler db) throws WriterException, IOException {                                      
    this.db=db;
        //create the QR code and write it out to a file
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, width, height);
        MatrixToImageWriter.toBufferedImage(bitMatrix);
        File path = new File(filePath);
        MatrixToImageWriter.writeToFile(bitMatrix, "PNG", path);
    //then read in that file and display it
       
        JPanel panel1 = new JPanel();
        ImageIcon pic = new ImageIcon(ImageIO.read(path));
        panel1.add(new JLabel(pic));
//update the panels
        JPanel southPane= new JPanel();
        southPane.setLayout(new java.awt.GridLayout(1, 2));
        southPane.setSize(new Dimension(100, 50));
        igisubizo=new JButton("PAYED ?") ; 
        southPane.add(igisubizo) ; 
        // DbHandler.currentDate() is evaluated once here. Every later click queries with this same
        // value.
        baza_igisubizo(DbHandler.currentDate()) ;
        add(panel1, BorderLayout.NORTH);
        add(southPane, BorderLayout.SOUTH);
        Toolkit.getDefaultToolkit().getImage("logo.png");
         
        setVisible(true);
     
    }
 /**
  * Registers a click handler on igisubizo, which must already exist. On each click it calls
  * db.getFinancial_transactions_id(last) and offers the returned array in a dropdown dialog. If
  * the user picks an entry, its id_invoice is copied into financialTransactionId. If the user
  * cancels, the result is null and the field keeps its old value. db is dereferenced only on a
  * click. List here is this package's List class, not java.util.List.
  */
 public void baza_igisubizo(  final String last){
     igisubizo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final  List[] ids = db.getFinancial_transactions_id(last) ;
                
                 List choix = (List) JOptionPane.showInputDialog(null, "Paid SMS",
                            "MOMO", JOptionPane.QUESTION_MESSAGE, null, ids, "");
                 
                  if (choix != null) {
                           financialTransactionId =choix.id_invoice ;
                  }                    
                  
            }
        });
     
 } 
/**
 * Builds the dial string from pin and amount and encodes it as a 250 by 250 QR code at loc. It
 * shows the panel as message content with a null db. Encoding or file errors are logged at SEVERE.
 */
public static void main(String[] args) throws WriterException {
  String pin="123456" ;
  String amount="5000" ;
  String longString = "*182*8*1*"+pin+"*"+""+amount+"#" ;
        
        try {   
                JOptionPane.showMessageDialog(null,
                new ImageQR(longString,250,250,loc,null));
        } catch (WriterException | IOException ex) {
            Logger.getLogger(EndSalePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
}

  
}
