/*
 * Holds one invoice's id, time string and key, plus an optional reference invoice id; toString
 * joins the first three with two spaces.
 */
package caisse.rra;

public class RRA_INVOICE {
   public int id_invoice;
    public  String heure;
    public String key;
    public String data;
    public int idInvRef;
    

    public RRA_INVOICE(int id_invoice,String heure,String key){
        this.id_invoice=id_invoice;
        this.heure=heure;
        this.key=key;
       
    }

    /**
     * idInvRef stays 0 when the three-argument constructor is used, and neither constructor sets
     * data.
     */
    public RRA_INVOICE(int id_invoice,String heure,String key,int idInvRef){
        this.id_invoice=id_invoice;
        this.heure=heure;
        this.key=key;
        this.idInvRef=idInvRef;
    }


    public String toString(){
        return id_invoice + "  " + heure  + "  "+ key ;
    }

}
