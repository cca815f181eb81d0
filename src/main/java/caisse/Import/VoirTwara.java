/*
 * Holds an index, a list of string-array rows and a running total starting at zero.
 */
package caisse.Import;

import java.util.LinkedList;

public class VoirTwara {

    int index;
    LinkedList<String[]> laListe;
    double total = 0;

    public VoirTwara(int index) {

        this.index = index;
        laListe = new LinkedList();

    }

}
