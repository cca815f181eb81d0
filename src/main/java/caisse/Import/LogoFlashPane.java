/*
 * Paints a four-part polygon logo whose shape and one colour depend on two fields, ecartM1 and
 * green, and animates it by changing them. win7 runs an endless loop on the thread that calls it:
 * each step moves ecartM1 and green by one, asks for a repaint and sleeps 100 ms. paint then
 * redraws from the current values through drawtEST. g2 is only assigned inside paint, so drawtEST
 * works only when reached from paint.
 */
package caisse.Import;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class LogoFlashPane extends JPanel{
    Graphics2D g2 ;
    Color color = Color.WHITE;

    int ecartM1 = 10;
    int green = 200;

    int unit = 20;
    
    public void win7(){
        try {
            Thread t =new Thread();
            t.start();
            int j = 0;
            boolean ok = true;
            // ecartM1 bounces: from 10 it falls to 0, then climbs back to 10, and so on. green
            // drops from 200 to 0 over the 200 inner steps and is then reset, so it stays in the
            // 0–255 range a Color accepts.
            while(true){
                for (int i = 0; i<200;i++) {
                    if(ok&&ecartM1<10)ecartM1++;
                    else {
                        ok=false;
                        ecartM1--;
                    }
                    if(ecartM1==0)ok=true;
                    
                    green--;
                    repaint();
                    Thread.sleep(100);
                }
                green = 200;
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(LogoFlashPane.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    @Override
    public void paint(Graphics g){
        g2 = (Graphics2D)g;
        g2.setBackground(Color.white);
        drawtEST();
        super.paintChildren(g2);
    }
    
    public void drawtEST(){
        g2.fillRect(0, 0, 300, 200);
        // With unit 20 and ecartM1 10, xM1 is 90, yM 95, xM2 110 and yM2 110; these inner points
        // move as ecartM1 changes, and the outer points stay fixed.
        int xM1 = (5*unit)-ecartM1;
        int yM = (5*unit)-ecartM1/2;
        int xM2 = (5*unit)+ecartM1;
        int yM2 = (5*unit)+ecartM1;
        int x2 = (int)(1.8*unit);
        int y2 = (int)(6.5*unit);
        int x5 = (int)(8.2*unit);
        int y5 = (int)(6.5*unit);
        int[] xPointsM={5*unit, x2, x5, 5*unit};
        int[] yPointsM={3*unit, y2, y5, 3*unit};
        g2.setPaint(new Color(255,green,0)); 
        g2.fillPolygon(xPointsM, yPointsM, 4);
        int[] xPoints={1*unit, x2, xM1, 5*unit, 3*unit, 1*unit};
        int[] yPoints={5*unit, y2, yM, 3*unit, 3*unit, 5*unit};
        g2.setPaint(new Color(255,255,50)); 
        g2.fillPolygon(xPoints, yPoints, 6);
        
        g2.setPaint(new Color(0,50,255));
        int[] xPoints2={x2, 3*unit, 7*unit, x5, 5*unit, x2};
        int[] yPoints2={y2, 8*unit, 8*unit, y5, yM2, y2};
        g2.fillPolygon(xPoints2, yPoints2, 6);
        
        g2.setPaint(new Color(0,255,50));
        int[] xPoints3={5*unit, xM2, x5, 9*unit, 7*unit, 5*unit};
        int[] yPoints3={3*unit, yM, y5, 5*unit, 3*unit, 3*unit};
        g2.fillPolygon(xPoints3, yPoints3, 6);
    }
    
}
