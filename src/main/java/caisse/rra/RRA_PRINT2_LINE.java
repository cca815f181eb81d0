/*
 * Pairs a function label with its data text and a Font; toString shows only the label.
 */
package caisse.rra;

import java.awt.Font;

public class RRA_PRINT2_LINE {
    String fonction;
    String data;
    Font font;
    public RRA_PRINT2_LINE(String fonction, String data,Font font){
        this.fonction=fonction;
        this.data=data;
        this.font=font;
    }
    public String toString(){
        return fonction;
    }
}
