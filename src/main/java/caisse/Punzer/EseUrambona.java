/*
 * Appends a line with the current andika value to a shared text area and prints a trace; main
 * calls it before and after changing andika.
 */
package caisse.Punzer;

import javax.swing.JTextArea;

public class EseUrambona {
    
    
    public  static JTextArea area;
    
    public static String andika="NDATANGIYE";
    static{
        area = new JTextArea(10, 10);
    }
    public static void main(String arghs[]){
        
        hinduraFromJsp();
        andika="NDAHINDUTSE"  ;
        hinduraFromJsp();
        
        
    }
    
public static void hinduraFromJsp(){
        area.append("\n ndanditse"+andika);
        System.out.println("caisse.Punzer.EseUrambona.hinduraFromJsp()");
    }
    
}
