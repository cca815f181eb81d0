/*
 * Holds one invoice's number, employee, client and date; total starts at 0 and heure is left
 * unset.
 */
package cmd.displaystore;

class Invoice {

    String id_employe;
    String date;
    String id_client;
    String heure;
    int total ;
    int id_invoice;


    public Invoice(int id_invoice,String id_employe, String id_client, String date) {
        this.id_invoice = id_invoice;
        this.id_employe = id_employe;
        this.date = date;
        total = 0;
        this.id_client = id_client;
    }
}
