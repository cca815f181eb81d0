/*
 * Holds one sale price: a record id, a product code, a tariff name and the price.
 */
package caisse.Import;

public class Prix_vente {

    int id;
    double prix;
    String tarif;
    String code;

    Prix_vente(int id, String code, String tarif, double prix) {
        this.prix = prix;
        this.id = id;
        this.code = code;
        this.tarif = tarif;

    }
}
