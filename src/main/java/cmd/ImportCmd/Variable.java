/*
 * Holds five text fields and a double, filled differently by three constructors; toString returns
 * value.
 */
package cmd.ImportCmd;

public class Variable {
    /**
     * Copies value2 into value3 as well.
     */
    public Variable( String nom,String value ,String famille, String value2){ 
        
 
        this.nom=nom;
        this.value=value;
        this.famille=famille;
        this.value2=value2;
        this.value3=value2;
    } 
    
    /**
     * Upper-cases every argument, so any null argument throws NullPointerException.
     */
    public Variable( String nom,String value ,String famille, String value2,String value3){ 
        
 
        this.nom=nom.toUpperCase();
        this.value=value.toUpperCase();
        this.famille=famille.toUpperCase();
        this.value2=value2.toUpperCase();
        this.value3=value3.toUpperCase();
    } 
    
    /**
     * Parses value into valueDouble, so "12.5" gives 12.5. Unparsable text or null is printed to
     * standard error and leaves 0.0, and value2 and value3 stay null.
     */
    public Variable( String nom,String value ,String famille){ 
        
 
        this.nom=nom;
        this.value=value;
        this.famille=famille;
        try{
            Double m= new Double(value);
            this.valueDouble=m;
        }catch(Throwable ex){System.err.println(ex);}
    } 
    
    @Override
    public String toString(){
        return value;
    }
    
   String nom,value,value2,value3,famille;
    double valueDouble;
}
