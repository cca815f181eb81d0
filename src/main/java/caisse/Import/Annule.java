/*
 * Holds one cancelled invoice line keyed by ID_INVOICE, with its quantity code and date. One
 * constructor adds the affiliate number, employee and client. The other adds a lot, an expiry and
 * a document date number instead, leaving the rest null or zero.
 */
package caisse.Import;

public class Annule {
    String NUMERO_AFFILIE;
    String EMPLOYE;
    String NUM_CLIENT;
    String CODE_QTE;
    String DATE;
    String lot;
    String exp;
 int ID_INVOICE;
 int datdoc;
    Annule(int ID_INVOICE,String NUMERO_AFFILIE,String EMPLOYE,String NUM_CLIENT,String CODE_QTE,String DATE){
        this.NUMERO_AFFILIE=NUMERO_AFFILIE;
        this.EMPLOYE=EMPLOYE;
        this.NUM_CLIENT=NUM_CLIENT;
        this.CODE_QTE=CODE_QTE;
        this.DATE=DATE;
        this.ID_INVOICE=ID_INVOICE;
    }

    Annule(int ID_INVOICE,String lot,String exp,int datdoc,String CODE_QTE,String DATE){
        this.lot=lot;
        this.exp=exp;
        this.CODE_QTE=CODE_QTE;
        this.DATE=DATE;
        this.ID_INVOICE=ID_INVOICE;
        this.datdoc=datdoc;

    }


}
