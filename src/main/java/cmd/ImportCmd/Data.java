/*
 * Carries product figures for several views, such as order lines, supplier period totals, monthly
 * sales and stock details. Each constructor fills only the fields for its view. Sorting and
 * toString use the product's name when prod is set, and the name field otherwise.
 */
package cmd.ImportCmd;

import java.util.LinkedList;

public class Data implements Comparable {

    double prix_revient;
    double prix;
    int stock;
    int qte1;
    int qte2;
    int qte3;
    int qte12Mois;
    int human;
    int id;
    int secureStock;
    int UNITE_ACHAT;
    String name;
    String code;
    String code_frss;
    String frss;
    String[] venteMensuelles;
    Product prod = null;
    String BON_CMD_DOCUMENT;
    String HEURE;
    String CODECMD;
    String NAME_PRODUCT;
    int QUANTITE;
    double PRICE;
    String FRSS;
    String DEVISE;
    double PERIODE1;
    double PERIODE2;
    double PERIODE3;
    double PERIODE4;
    double PERIODE5;
    double PERIODE6;
    public LinkedList<Lot> productLotLit = new LinkedList<Lot>();

    public Data(String BON_CMD_DOCUMENT, String HEURE, int QUANTITE, double PRICE, String CODECMD, String NAME_PRODUCT) {

        this.BON_CMD_DOCUMENT = BON_CMD_DOCUMENT;
        this.HEURE = HEURE;
        this.QUANTITE = QUANTITE;
        this.PRICE = PRICE;
        this.CODECMD = CODECMD;
        this.NAME_PRODUCT = NAME_PRODUCT;

    }

    public Data(String FRSS, String DEVISE, double PERIODE1, double PERIODE2, double PERIODE3,
            double PERIODE4,
            double PERIODE5,
            double PERIODE6) {

        this.FRSS = FRSS;
        this.PERIODE1 = PERIODE1;
        this.PERIODE2 = PERIODE2;
        this.PERIODE3 = PERIODE3;
        this.PERIODE4 = PERIODE4;
        this.PERIODE5 = PERIODE5;
        this.PERIODE6 = PERIODE6;
        this.DEVISE = DEVISE;



    }

    /**
     * qte12Mois adds up at most the last twelve entries. Each entry must parse as an int, or
     * NumberFormatException is thrown.
     */
    public Data(Product prod, String[] venteMensuelles) {

        this.prod = prod;
        this.venteMensuelles = venteMensuelles;
        if (venteMensuelles != null) {
            if (venteMensuelles.length > 12) {

                // Walks back from the last index over twelve slots. With 14 entries, i runs from
                // 13 down to 2.
                for (int i = venteMensuelles.length - 1; i > venteMensuelles.length - 13; i--) {

                    qte12Mois += Integer.parseInt(venteMensuelles[i]);

                }

            } else {
                for (int i = 0; i < venteMensuelles.length; i++) {

                    qte12Mois += Integer.parseInt(venteMensuelles[i]);

                }
            }

        }

    }

    public Data(String name, String code, double prix_revient) {

        this.name = name;
        this.code = code;
        this.prix_revient = prix_revient;

    }

    public Data(String name, String code, String frss, String code_frss, int human, int id, double prix, int secureStock,
            int UNITE_ACHAT) {

        this.name = name;

        this.code = code;
        this.frss = frss;
        this.code_frss = code_frss;

        this.human = human;
        this.id = id;
        this.prix = prix;
        this.secureStock = secureStock;
        this.UNITE_ACHAT = UNITE_ACHAT;

    }

    @Override
    public String toString() {
        if (prod == null) {
            return name + " " + stock + " " + prix_revient + " " + qte1;
        } else {
            return prod.productName + " " + stock + " " + prix_revient + " " + qte1;
        }
    }

    /**
     * Both objects must be the same kind: an object with prod set compares by prod.productName
     * against the other's prod. The cast fails for anything that is not a Data.
     */
    public int compareTo(Object d) {
        if (prod == null) {
            return name.compareTo(((Data) d).name);
        } else {
            return prod.productName.compareTo(((Data) d).prod.productName);
        }
    }

    /**
     * prod must be set. The product is truncated to int: prix_revient 2.5 with 3 units gives 7.
     */
    public int getCost12M() {

        return (int) (prod.prix_revient * qte12Mois);

    }
}
