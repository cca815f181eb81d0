package cmd.MobileCircle;

import java.util.LinkedList;

/**
 * Cette Classe permet de stoker les commandes
 */
public class MobileCircle_Monitor {

    /**
     * Static, so one queue is shared process-wide; LinkedList does no locking itself.
     */
    public static LinkedList<MobileCircle_Cmd> queu2 = new LinkedList<>();//queue pour les cmds
    public static int currentQueuId = 0;
}
