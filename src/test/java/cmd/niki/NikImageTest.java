package cmd.niki;

import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import javax.swing.JLabel;
import org.junit.Test;

/** The local product images of NikImage. */
public class NikImageTest {

    @Test(timeout = 30000)
    public void loadImageShowsAnImageThatIsThere() throws Exception {
        File png = new File("NIKI_IMAGE\\" + "F1" + "\\" + "SUG01" + ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        try {
            JLabel face = new JLabel();
            NikImage.loadImage("SUG01", "F1", ".png", face);
            assertNotNull(face.getIcon());
        } finally {
            png.delete();
        }
    }
}
