/*
 * Paints a fixed test string inside a rectangle, both rotated 70 degrees counter-clockwise about
 * the rectangle's centre, on a white panel. paintComponent sets quality hints, measures the
 * current font, applies the rotation, outlines a box 100 pixels wide and one line high, and then
 * draws the text on its baseline inside it.
 */
package cmd.ImportCmd;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;

import javax.swing.JPanel;

public class DrawText extends JPanel {

       public DrawText() {
              setBackground(Color.white);
              setSize(350,400);
       }


       /**
        * Turns on shape and text antialiasing, fractional font metrics and quality rendering, so
        * the rotated text and box are drawn smoothly.
        */
       private static void adjustGraphics(Graphics2D g) {
                  g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
                  g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                  g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                        RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                  g.setRenderingHint(RenderingHints.KEY_RENDERING,
                        RenderingHints.VALUE_RENDER_QUALITY);
           }

       @Override
       public void paintComponent(Graphics g) {
              super.paintComponent(g);
              Graphics2D g2 = (Graphics2D)g;
              adjustGraphics(g2);

              // Set the color
              g2.setColor(Color.black);

              // Draw the text
              String toPrint = "Draw Text Test!";
              double nX = 100;
              double nY = 100;
              double width = 100;
              double height = 0;
              double angle = 70;
              angle = Math.toRadians(angle);

              // Draw the rectangle
              FontMetrics fm = getFontMetrics(g2.getFont());
              height = fm.getHeight();
              AffineTransform afNew = new AffineTransform();
              // Pivots on the box centre; for a font h pixels high, that is the point (150, 100 +
              // h/2).
              afNew.rotate(-angle,nX + width / 2,nY + height / 2);
              // transform adds to the component's own transform instead of replacing it, so
              // the origin is taken relative to the panel and not the window.
              g2.transform(afNew);
              g2.draw(new Rectangle2D.Double(nX, nY, width, height));

              // Set the Y co-ord as per baseline
              nY += fm.getAscent() - fm.getLeading();
              AttributedString attStr = new AttributedString(toPrint);
              attStr.addAttribute(TextAttribute.FONT, g2.getFont());
              TextLayout textLayout =
                  new TextLayout(attStr.getIterator(), g2.getFontRenderContext());
              // Subtracting the x offset of the glyph bounds makes the ink start at the box's left
              // edge instead of at the pen origin.
              nX -= textLayout.getBounds().getX();
              textLayout.draw(g2,(float)nX,(float)nY);
       }
}
