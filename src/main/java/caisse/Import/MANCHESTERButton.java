/*
 * Pairs a colour with a name, both set once by the constructor.
 */
package caisse.Import;

import java.awt.Color;

public class MANCHESTERButton {
    Color couleur;
    String name;
    public MANCHESTERButton(Color couleur, String name) {
        this.couleur = couleur;
        this.name = name;
    }
}
