package zaldevo;

/**
 * Entry point with an empty body; running it does nothing.
 */
public class Zaldevo {
    
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) 
    {
    }
}
