/*
 * Holds one row for the display tables: an invoice, a delivery or an online transaction, with its
 * staff, client, time, total, status and payment type.
 */
package cmd.Display;

class Invoice {

    String id_employe;
    String date;
    String id_client;
    String heure;
    String status;
    String paymentType;
    int id_invoice;
    /**
     * For a delivery, the id of the invoice it became, or 0 when none; invoices and online orders
     * pass 0.
     */
    int liv_inv;
    double total;
    /**
     * Set only on deliveries, to the listed invoice whose id equals liv_inv.
     */
    Invoice link;

    /**
     * status and paymentType are not set here, so they stay null.
     */
    public Invoice(int id_invoice, String id_employe, String id_client, String date) {
        this.id_invoice = id_invoice;
        this.id_employe = id_employe;
        this.date = date;
        this.total = 0;
        this.id_client = id_client;
    }

    public Invoice(int id_invoice, int liv_inv, String id_employe, String id_client, String date, double total, String status, String paymentType) {
        this.id_invoice = id_invoice;
        this.liv_inv = liv_inv;
        this.id_employe = id_employe;
        this.date = date;
        this.total = total;
        this.id_client = id_client;
        this.status = status;
        this.paymentType = paymentType;
    }

}
