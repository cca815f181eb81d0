package cmd.MobileCircle;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Cette Classe permet de stoker les commandes
 */
public class MobileCircle_Monitor {

    public static List<MobileCircle_Cmd> queu2 = Collections.synchronizedList(new LinkedList<>());//queue pour les cmds
    public static int currentQueuId = 0;
}
