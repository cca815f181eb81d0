/*
 * Process-wide static queue of Display_Cmd messages plus a shared integer counter starting at
 * zero.
 */
package caisse.display;

import java.util.LinkedList;

public class Display_Monitor {

    public static LinkedList<Display_Cmd> queu = new LinkedList<Display_Cmd>();

    public static int currentQueuId = 0;

}
