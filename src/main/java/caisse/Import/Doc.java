/*
 * Holds one document record as public fields and gives it three outputs: a copy, a space-separated
 * line and an HTML table. The HTML form needs date to match a fixed timestamp pattern. If it
 * doesn't, that output is null rather than an exception.
 */
package caisse.Import;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Doc  {

    public int id_doc ;
    public int total ;
    public String num_client ;
    public String date ;
    public String num_fact ;
    public String reference ;
    public String employe ; 
    public String status ;
    public String tarrif ;
    /**
     * ID is not a constructor parameter, so it stays 0 until assigned directly, and cloned does
     * not carry it over.
     */
    public int ID ;
 


    Doc(int id_doc , int total,String num_client,String date,String num_fact,String reference, String employe ,  String status ,String tarif){
        this.id_doc = id_doc;
        this.total=total ;
        this.num_client=num_client;
        this.date=date;
        this.num_fact=num_fact;
        this.reference=reference;
        this.employe=employe;
        this.status=status;
        this.tarrif=tarif;
     

    }
    /**
     * Builds a new Doc from the nine constructor fields, so the copy's ID is 0 whatever this
     * object's ID holds.
     */
    public Doc cloned(){
        return new Doc(id_doc , total,num_client,date,num_fact,reference,employe,status,tarrif) ;
    }
    @Override
    public String toString() {
        return   id_doc+" "+num_client+" "+date+" "+total+" "+employe+" "+reference+" "+status  ; 
    }
    /**
     * Parses date with the pattern yyyy-MM-dd HH:mm:ss.S and prints it back as dd/MM/yyyy HH:mm.
     * id_doc and ID are wrapped in '#' marks, for example id_doc 7 and ID 3 give #7#3#. If parsing
     * fails, the error goes to stderr and null is returned.
     */
    public String toString2() {
       String img = null ;
        try {
        SimpleDateFormat  format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        Date dt = format.parse(date) ;
        img  = "<html>" +
"  <table   cellpadding='2' cellspacing='2' >" +
"  <tbody> " +
"   <tr>" + "#"+id_doc+"#"+ID+"# </tr>" +
"   <tr>" + ""+num_client+"</tr>" +
"   <tr> " + ""+employe+"</tr>" +
"   <tr> " + ""+total+"   </tr>" +
"   <tr> " + ""+new SimpleDateFormat("dd/MM/yyyy HH:mm").format(dt)+"   </tr>" +
"  </tbody>" +
" </table>" +
  "  </html>";
} catch (ParseException ex) {
            System.err.println("FAILED PARSE DATE " +ex);
        }        
        return img ;
    }
    
    
    
}
