/*
 * Exercises the same rotation as ManageSkmm in a standalone program: a FIFO LinkedList queue
 * capped at queueSize 12 and refilled every 10 seconds by a SwingWorker. Its entries come from the
 * two-argument SDC_SOFT_SKMM constructor, which builds no SKMM object. main and the constructor
 * interleave message dialogs with removals, so the queue's contents can be printed and watched
 * between steps.
 */
package dorsaTra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class PlayGround {

    /**
     * Unlike ManageSkmm's stack, remove takes the oldest entry, so this rotation drops the
     * earliest-created one.
     */
    Queue<SDC_SOFT_SKMM> queue = new LinkedList<>();
    int queueSize = 12;

    public PlayGround() {
        bcg();
        JOptionPane.showMessageDialog(null, "SHIMAMA");
        System.out.println(" " + printQueue(queue));

        this.getSkmm();
        JOptionPane.showMessageDialog(null, "SHIMAMA");
    }

    private void bcg() {
        SwingWorker<String, String> worker = new SwingWorker<String, String>() {
            @Override
            protected String doInBackground() {
                while (true) {
                    try {

                        // Ten seconds per cycle, so the cap is reached in about two minutes.
                        // Thirteen adds take the queue from 0 to 13, and after that each cycle
                        // removes one entry and adds one.
                        int millis = 10000;
                        if (queue.size() <= queueSize) {
                            addSkmm();
                        } else {

                            System.out.println(" ---------    queue.size() " + queue.size());
                            getSkmm();
                            System.out.println(" -------RMV--    queue.size() " + queue.size());
                            addSkmm();
                            System.out.println(" -------ADD--    queue.size() " + queue.size());
                        }
                        Thread.sleep(millis);

                        System.out.println(" ---------    queue.size() " + queue.size());
                        System.out.println(" " + printQueue(queue));

                    } catch (InterruptedException ex) {
                        System.err.println(" InterruptedException  " + ex);

                    }
                }
            }

            @Override
            protected void done() {
            }

            @Override
            protected void process(List<String> chunks) {
                String latestResult = chunks.get(chunks.size() - 1);
            }
        };
        worker.execute();

        worker.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("progress")) {
                }
            }
        });
    }

    public void addSkmm() {

        String path = "C:\\VSDC\\";
        // The tin is the queue length at creation with a leading space, so the first entry reads "
        // 0" and the next " 1".
        SDC_SOFT_SKMM skmm = new SDC_SOFT_SKMM(" " + queue.size(), "ssn55");

        System.out.println("dorsaTra.ManageSkmm.startAddSkmm()  ----     ");
        queue.add(skmm);

    }

    /**
     * the amount of time between two dates, the result is in hours *
     */
    public static int differenceMin(Date d2, Date d1) {
        long diff = d2.getTime() - d1.getTime();
        // Divides by one hour in milliseconds and truncates, so 7,199,999 ms gives 1.
        return (int) (diff / (60 * 60 * 1000));
    }

    public SDC_SOFT_SKMM getSkmm() {
        // Queue.remove throws NoSuchElementException when the queue is empty instead of returning
        // null.
        return queue.remove();

    }

    public static String printQueue(Queue<SDC_SOFT_SKMM> queue2) {
        String res = "";
        for (SDC_SOFT_SKMM sk : queue2) {
            res = res + "\n " + sk.express();
        }
        return res;
    }

    public static void main(String[] arghs) {
        // The constructor already removes one entry between two dialogs. main then removes two
        // more, each removal separated by a dialog so the worker can refill in between.
        PlayGround pg = new PlayGround();
        JOptionPane.showMessageDialog(null, "SHIMAMA");
        System.out.println(" " + printQueue(pg.queue));

        pg.getSkmm();

        JOptionPane.showMessageDialog(null, "SHIMAMA");
        System.out.println(" " + printQueue(pg.queue));

        JOptionPane.showMessageDialog(null, "SHIMAMA");
        pg.getSkmm();
        JOptionPane.showMessageDialog(null, "SHIMAMA");
    }
}
