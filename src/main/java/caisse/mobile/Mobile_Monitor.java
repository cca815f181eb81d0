package caisse.mobile;

import java.util.LinkedList;

/**
 * La classe monitor contient la queue d'execution des commandes mobile
 */
public class Mobile_Monitor {

    /**
     * Static, so every user of the class shares this one queue.
     */
    public static LinkedList<Mobile_Cmd> queu2 = new LinkedList<>();
    public static int currentQueuId = 0;

}
