/*
 * Renders text as a barcode image on disk. One constructor encodes a string as a DataMatrix and
 * writes it to the fixed PNG path in loc, logging any failure instead of throwing it. The other
 * encodes a QR code with ZXing at the requested width and height, writes it to the given file,
 * then reads that file back and shows it in a window that hides on close.
 */
package cmd.ImportCmd;

import com.barcodelib.barcode.DataMatrix;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ImageQR extends JFrame {

    /**
     * Relative path, resolved against the working directory; if the QR_CODE folder is missing the
     * write fails and is only logged.
     */
    static String loc = "QR_CODE/QR22.png";

    public ImageQR(Graphics pg, String data) {
        DataMatrix barcode = new DataMatrix();
        try {
            barcode.setData(data);
            System.out.println("QR::" + data);
            File outputfile = new File(loc);
            ImageIO.write(barcode.renderBarcode(), "png", outputfile);

        } catch (Exception ex) {
            Logger.getLogger(ImageQR.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public ImageQR(String text, int width, int height, String filePath) throws WriterException, IOException {

        QRCodeWriter qrCodeWriter = new QRCodeWriter();

        BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, width, height);

        MatrixToImageWriter.toBufferedImage(bitMatrix);
        File path = new File(filePath);
        MatrixToImageWriter.writeToFile(bitMatrix, "PNG", path);
        setTitle("QR CODE...");
        setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        JPanel panel1 = new JPanel();
        // Reads the image back from the file just written, so the window shows exactly what was
        // saved and depends on that write succeeding first.
        ImageIcon pic = new ImageIcon(ImageIO.read(path));
        panel1.add(new JLabel(pic));
        add(panel1);
        pack();
        Image im = Toolkit.getDefaultToolkit().getImage("logo.png");
        setIconImage(im);
        setVisible(true);
    }
}
