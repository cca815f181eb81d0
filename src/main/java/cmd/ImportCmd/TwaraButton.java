/*
 * Pairs a JButton with a Langue object; toString returns that object's value field, so the pair
 * displays as that text.
 */
package cmd.ImportCmd;

import javax.swing.JButton;

public class TwaraButton {
    public TwaraButton( JButton buto,Langue izina){ 

       
        this.buto=buto;
        this.izina=izina;
    }
    
    @Override
    public String toString(){
        return izina.value;
    }
    
   public JButton	buto;
        public Langue izina;
}
