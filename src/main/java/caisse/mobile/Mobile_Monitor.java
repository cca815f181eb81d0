package caisse.mobile;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * La classe monitor contient la queue d'execution des commandes mobile
 */
public class Mobile_Monitor {

    public static List<Mobile_Cmd> queu2 = Collections.synchronizedList(new LinkedList<>());
    public static int currentQueuId = 0;

}
