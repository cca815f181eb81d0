/*
 * Opens a 1000 by 700 window holding a single chart panel built from the given journal series and
 * cash-flow points; closing the window disposes only this frame.
 */
package accounting.graphical;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class GuiViewJournal extends JFrame {

    public LinkedList<JournalView> rap;
    public LinkedList<LePoint> lesPointsCashFlow;

    public GuiViewJournal(LinkedList<JournalView> rap, LinkedList<LePoint> lesPointsCashFlow) {
        this.rap = rap;
        this.lesPointsCashFlow = lesPointsCashFlow;
        init();

    }

    private void init() {
        setTitle("");
        enableEvents(WindowEvent.WINDOW_CLOSING);

        Container content = getContentPane();

        eastPane(content);
        setSize(1000, 700);
        setVisible(true);
    }

    void eastPane(Container content) {
        content.setBackground(Color.WHITE);
        JPanel all = new JounalViewGraphical(rap, lesPointsCashFlow, 1000, 600);
        content.add(all);

    }

    /**
     * Only the closing event is handled, and super is not called, so window listeners added to
     * this frame receive no events.
     */
    @Override
    protected void processWindowEvent(WindowEvent evt) {
        if (WindowEvent.WINDOW_CLOSING == evt.getID()) {
            dispose();
        }
    }

}
