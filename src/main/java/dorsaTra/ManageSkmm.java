/*
 * Keeps a rolling stack of SDC_SOFT_SKMM entries and refreshes it on a fixed timetable. The
 * constructor stores the connection settings and starts a background thread. On each cycle that
 * thread builds a new entry through addSkmm. When the stack already holds more than queueSize
 * entries, it first pops the top one through getSkmm. Only entries whose start message contains
 * SUCCESS are pushed, and a failed start is logged and reported through errorEye. Callers read the
 * current entry with getSkmmPeekStack, and SDC_SOFT_SKMM uses the static checkResponseFormat to
 * report malformed signing replies.
 */
package dorsaTra;

import caisse.Import.EagleAutoStartMain;

import constants.Constants;

import melleVex.Eye;
import melleVex.credentiasEye;
import melleVex.errorEye;

import ebm.sdc.rra2.RraSoftIshyiga;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.logging.Level;

import javax.swing.SwingWorker;

import sdc.main.GuiSdc;

public class ManageSkmm {

    /**
     * Holds only entries whose start message contained SUCCESS. The top is the most recently
     * pushed entry and is the one getSkmmPeekStack hands out.
     */
    Stack<SDC_SOFT_SKMM> stack = new Stack<>();
    String user, proxyIp, ipRra;
    int proxyPort, queueSize;
    Connection conn;
    public String SKMM_KEY;
    public String DEVICE;
    public String BRANCHCODE;
    public String tin2, ssn, keys, id_client;
    public int Max_idInvoice, Max_idn;
    public GuiSdc leVsdc;
    public RraSoftIshyiga leVcis;
    public EagleAutoStartMain leWeb;
    /**
     * Incremented once per refresh cycle by the background thread and copied into each new entry's
     * count, so every entry shows the cycle that created it.
     */
    public static int countSkmm = 0;
    /**
     * Rebuilt by addSkmm whenever the stack is non-empty: the time and stack size, plus a line
     * naming the old and new token when the top entry's token is replaced.
     */
    public static String currentChangeToken = "";
    private static String className = ManageSkmm.class.getName();
    /**
     * Read from cred once at construction and passed to every entry that addSkmm builds.
     */
    private final boolean isVat;
    private credentiasEye cred;

    public ManageSkmm(String user, String proxyIp, String ipRra, int proxyPort, int queueSize, String SKMM_KEY, String DEVICE, String BRANCHCODE, String tin2, String ssn, Connection conn, credentiasEye cred, String id_client, int Max_idInvoice, int Max_idn) {
        this.user = user;
        this.proxyIp = proxyIp;
        this.ipRra = ipRra;
        this.proxyPort = proxyPort;
        this.queueSize = queueSize;
        this.Max_idInvoice = Max_idInvoice;
        this.Max_idn = Max_idn;
        this.SKMM_KEY = SKMM_KEY;
        this.DEVICE = DEVICE;
        this.BRANCHCODE = BRANCHCODE;
        this.tin2 = tin2;
        this.ssn = ssn;
        this.id_client = id_client;
        this.conn = conn;
        isVat = cred.isVatRegistered();
        this.cred = cred;
        // Started last, after every field is assigned, because the thread reads queueSize and the
        // connection settings from its first cycle onward.
        bcg2();
    }

    private int getStackSize() {
        return stack.size();
    }

    /**
     * Runs forever on a plain thread. Worked example with queueSize 12: the stack grows by one
     * successful entry per cycle until it holds 13. From then on 13 > 12, so each cycle pops the
     * top and pushes a new entry, keeping the size at 13. A failed start after the pop leaves it
     * at 12.
     */
    private void bcg2() {
        System.out.println("in bg ");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // The value is in milliseconds. The hour count uses integer division, so
                        // queueSize 12 gives 2 hours, 7 gives 3 hours (24/7 = 3). Above 24 the
                        // day is divided in milliseconds instead, and a queueSize of 0 is
                        // treated as 1.
                        int millis = queueSize > 24 ? 1000 * 60 * 60 * 24 / queueSize : 1000 * (24 / Math.max(1, queueSize)) * 60 * 60;//frm hours to millis
                        countSkmm = countSkmm + 1;
                        System.err.println("xxxxx " + getStackSize());
                        GuiSdc.console = GuiSdc.console + "\n xxxxxStack size: " + getStackSize();
                        Eye.ish_logger.Log("xxxxxStack size: " + getStackSize(), Level.INFO, className);
                        if (getStackSize() <= queueSize) {
                            addSkmm();
                        } else {
                            System.out.println(" ---------    queue.size() " + (getStackSize()));
                            getSkmm();
                            System.out.println(" -------RMV--    queue.size() " + (getStackSize()));
                            addSkmm();
                            System.out.println(" ---- ---ADD--    queue.size() " + (getStackSize()));
                        }

                        Thread.sleep(millis);
                        System.out.println(" ---------    queue.size() " + (getStackSize()));
                        System.out.println(" " + printQueue());

                    } catch (InterruptedException t) {
                        System.err.println("sleep interrupted " + t);
                    }
                }
            }
        });
        t.start();

    }

    /**
     * Runs the same add-or-replace cycle as bcg2, but as a SwingWorker background task. Here the
     * wait is always 24 / queueSize whole hours, and an interrupt also raises an errorEye report.
     */
    private void bcg() {
        SwingWorker<String, String> worker = new SwingWorker<String, String>() {
            @Override
            protected String doInBackground() {
                while (true) {
                    try {
                        int millis = 1000 * (24 / queueSize) * 60 * 60;//frm hours to millis
                        countSkmm = countSkmm + 1;
                        if (getStackSize() <= queueSize) {
                            addSkmm();
                        } else {

                            System.out.println(" ---------    queue.size() " + (getStackSize()));
                            getSkmm();
                            System.out.println(" -------RMV--    queue.size() " + (getStackSize()));
                            addSkmm();
                            System.out.println(" ---- ---ADD--    queue.size() " + (getStackSize()));
                        }
                        Thread.sleep(millis);

                        System.out.println(" ---------    queue.size() " + (getStackSize()));
                        System.out.println(" " + printQueue());

                    } catch (InterruptedException ex) {
                        System.err.println(" InterruptedException  " + ex);
                        new errorEye("", "SKMM_FAIL_TO_START_SAFETLY", GuiSdc.version, "SKMM FAIL TO START SAFETY : " + getStackSize(), "InterruptedException " + ex, Constants.DEV_EMAIL_ALERT);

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

    /**
     * Each call constructs a new SDC_SOFT_SKMM from the stored settings and the fixed C:\VSDC\
     * path and stamps it with the current cycle count. It then either pushes the entry or reports
     * the failure; it never removes entries itself.
     */
    public void addSkmm() {

        String path = "C:\\VSDC\\";
        Eye.textAreaEye.append("\n " + new Date());
        SDC_SOFT_SKMM skmm = new SDC_SOFT_SKMM(tin2, ssn, path, user, SKMM_KEY, DEVICE, BRANCHCODE, false, proxyIp, proxyPort, conn, ipRra, isVat, cred);
        skmm.count = countSkmm;
        // getSKMM_MESSAGE returns the message upper-cased and substitutes a non-success text for
        // null, so the SUCCESS checks below match whatever case the SKMM returned.
        String msg = skmm.getSKMM_MESSAGE();
        // If the new token differs from the one on top of the stack, the top entry takes the new
        // token. This happens only when the new message contains "SUCCESS".
        if (getStackSize() > 0) {
            SDC_SOFT_SKMM skmmLast = stack.peek();
            currentChangeToken = "";
            currentChangeToken = currentChangeToken + "" + new Date().toLocaleString();
            currentChangeToken = currentChangeToken + "\n " + getStackSize();
            if (skmmLast != null && msg != null && msg.contains("SUCCESS") && !skmmLast.Token.equals(skmm.Token)) {
                //set CURRENT VALUE
                String oldToken = stack.peek().Token;
                // Updates the token of the entry already on the stack in place. The new entry is
                // pushed afterwards too, so both then carry the new token.
                stack.peek().Token = skmm.Token;
                Eye.textAreaEye.append("\n " + new Date());
                Eye.textAreaEye.append("\n TAKING NEW TOKEN " + oldToken + " to " + skmm.Token);
                currentChangeToken = currentChangeToken + "\n " + stack.peek().count + " " + oldToken + " to " + skmm.Token;
            }
            Eye.ish_logger.Log("currentChangeToken: " + currentChangeToken, Level.INFO, className);
        }
        System.out.println("dorsaTra.ManageSkmm.startAddSkmm()  ----     " + msg);
        Eye.textAreaEye.append("\n SKMM MESSAGE: " + msg);
        Eye.ish_logger.Log("SKMM MESSAGE: " + msg, Level.INFO, className);
        // Failure and success are exclusive: a failed start is only reported and never pushed, so
        // the stack size stays the same.
        if (msg == null || !msg.contains("SUCCESS")) {
            Eye.textAreaEye.append("\n SKMM_FAIL_TO_START " + msg);
            Eye.ish_logger.Log("SKMM_FAIL_TO_START " + msg, Level.SEVERE, className);
            new errorEye("", "SKMM_FAIL_TO_START", GuiSdc.version, "SKMM FAIL TO START", "" + msg, Constants.DEV_EMAIL_ALERT);
        }
        if (msg != null && msg.contains("SUCCESS")) {
            stack.add(skmm);
            Eye.ish_logger.Log("===============Added Stack===" + skmm.Token + "=====SIZE==" + getStackSize(), Level.INFO, className);
            Eye.textAreaEye.append("\n===============Added Stack===" + skmm.Token + "=====SIZE==" + getStackSize());
            System.err.println("nnnnnnnnn " + (getStackSize()));

        }

    }

    /**
     * the amount of time between two dates, the result is in minutes *
     */
    public static int differenceMin(Date d2, Date d1) {
        // Truncates toward zero, so 119,999 ms gives 1 and a d2 earlier than d1 gives a negative
        // count.
        long diff = d2.getTime() - d1.getTime();
        return (int) (diff / (60 * 1000));
    }

    /**
     * Returns the current entry without removing it, or null when no start has succeeded yet.
     */
    public SDC_SOFT_SKMM getSkmmPeekStack() {
        if (queisEmpty()) {
            return null;
        }
        Eye.ish_logger.Log("===============Peek Stack=1=" + stack.peek().Token, Level.INFO, className);
        SDC_SOFT_SKMM skmm = stack.peek();
        return skmm;

    }

    /**
     * Removes the most recently pushed entry, not the oldest, because a Stack is last-in
     * first-out; returns null when empty.
     */
    public SDC_SOFT_SKMM getSkmm() {
        if (queisEmpty()) {
            return null;
        }
        Eye.ish_logger.Log("===============Pop Stack===" + stack.peek().Token + "=====SIZE==" + getStackSize(), Level.INFO, className);
        return stack.pop();

    }

    public boolean queisEmpty() {
        return stack.isEmpty();
    }

    public String printQueue() {
        String res = "";
        // Stack iteration runs from bottom to top, so the text lists the oldest entry first, one
        // per line. An empty stack gives an empty string.
        res = stack.stream().map((sk) -> "\n " + sk.express()).reduce(res, String::concat);
        return res;
    }

    public static void checkResponseFormat(String reponse, String ID, String posted, Connection conn) {
         // The null test comes first, so the length checks never run on null. A reply is reported
         // when it contains a space or the text java, or when a SIGNATURE reply is not 16
         // characters or an INTERNAL reply is not 26. Any other ID gets only the first checks. The
         // method only reports and never changes or rejects the reply.
         if (reponse == null || reponse.contains(" ") || reponse.contains("java") ||
                 ((reponse.length() != 16 && ID.equals("SIGNATURE")) || (reponse.length() != 26 && ID.equals("INTERNAL")))) {
            manageSkmmError("SKMM_WRONG_RESPONSE_FORMAT", ID, posted + " respo " + reponse);
            
        }
        
    }
    public static void manageSkmmError(String function, String error ,String info1) {
         // Raises an errorEye report tagged with the running GuiSdc version and addressed to
         // Constants.DEV_EMAIL_ALERT.
         new errorEye("", function, GuiSdc.version, error, "" + info1, Constants.DEV_EMAIL_ALERT);
    }

}
