/*
 * Holds one printable line: a function text, its data and the font to draw it in.
 */
package ebm.sdc.rra2;

import java.awt.Font;

public class RRA_PRINT2_LINE {

    String fonction;
    String data;
    Font font;

    public RRA_PRINT2_LINE(String fonction, String data, Font font) {
        this.fonction = fonction;
        this.data = data;
        this.font = font;

    }
}
