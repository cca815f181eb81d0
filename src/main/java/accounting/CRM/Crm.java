/*
 * Prints whatever getAllClient returns from a CrmDb opened on localhost.
 */
package accounting.CRM;

public class Crm{
    public static void main(String[] arghs){
        CrmDb db=new CrmDb("localhost","ALG20190730");
        System.out.println(db.getAllClient());
    }
}
