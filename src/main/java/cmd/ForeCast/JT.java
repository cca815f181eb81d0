/*
 * Swing frame with two modes. One constructor wraps a JTable in a scroll pane and is used by the
 * table views in this package. The other lays out rows of worker label, progress bar and button in
 * a grid. Both size and show the frame right away. Closing the window disposes only this frame.
 */
package cmd.ForeCast;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public   class JT extends JFrame {
  /**
   * The caption is prefixed to the fixed title suffix; an empty caption leaves just the suffix.
   */
  JT(JTable table, String caption)
  {
   Container content = getContentPane();
    westPane(content, table);
    setSize(950, 800);
    setTitle(caption+" ISHYIGA");
    setVisible(true);
  }
  public   void westPane(Container content, JTable table){
    JPanel productPane = new JPanel();
    productPane.setPreferredSize(new Dimension(900, 600));
    JScrollPane jTableList = new JScrollPane(table);
    jTableList.setPreferredSize(new Dimension(820, 670));
    
    productPane.add(jTableList);
    content.add(productPane);
  }
  /**
   * Frame title includes the current time. The layout uses only lblWorker, pbWorker, amabuye and
   * engine.
   */
  JT(Akabuye [] utubuye,String[][] arrayGlobal, JLabel[] lblWorker, JProgressBar[] pbWorker, JButton[] amabuye,String caption,int engine)
  {
   Container content = getContentPane();
   imitwe(content, utubuye,arrayGlobal,lblWorker, pbWorker, amabuye,engine);
    setSize(700, 700);
    setTitle(" ISHYIGA AMABUYE VIEW "+ new Date());
    setVisible(true);
  }
  private   void imitwe(Container content,Akabuye[] utubuye,String[][] arrayGlobal, JLabel[] lblWorker, JProgressBar[] pbWorker, JButton[] amabuye,int engine){
    JPanel productPane = new JPanel();
    productPane.setPreferredSize(new Dimension(900, 600));
    // Uses engine+1 rows of three cells, leaving one row spare. For example, engine 4 gives a 5×3
    // grid whose first four rows hold 12 components. Each of the three arrays needs at least
    // engine entries, or indexing throws.
    productPane.setLayout(new GridLayout(engine+1,3));
    
    for(int i=0;i<engine;i++) 
    {
    	productPane.add(lblWorker[i]);
    	productPane.add(pbWorker[i]);
    	productPane.add(amabuye[i]);
    }
    
    content.add(productPane);
  }
  /**
   * super.processWindowEvent is not called, so window events are not passed on to registered
   * window listeners.
   */
  protected   void processWindowEvent(WindowEvent evt) {
    if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
      dispose();
    }
  }
}
