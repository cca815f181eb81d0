package com.barcodelib.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the DataMatrix barcode class of an outside barcode library that no registry
 * serves: holds the data and draws it as a real DataMatrix symbol through zxing.
 */
public class DataMatrix {

    private String data = "";

    public void setData(String data) {
        this.data = data;
    }

    /** The symbol as an image, four pixels a module. */
    public BufferedImage renderBarcode() throws WriterException {
        BitMatrix m = new DataMatrixWriter().encode(data, BarcodeFormat.DATA_MATRIX, 0, 0);
        int scale = 4;
        BitMatrix big = new BitMatrix(m.getWidth() * scale, m.getHeight() * scale);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    big.setRegion(x * scale, y * scale, scale, scale);
                }
            }
        }
        return MatrixToImageWriter.toBufferedImage(big);
    }
}
