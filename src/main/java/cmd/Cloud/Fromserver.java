/*
 * Holds one product record: code, lot, expiry date, the counts naste and nahawe, unit price,
 * source depot, name and a cond flag. The constructor also derives a total price from these
 * values.
 */
package cmd.Cloud;

public class Fromserver {

    String code;
    String nameproduct;
    String lot;
    String expdate;
    int naste;
    int nahawe;
    double unitprice;
    double totalprice;
    String fromdepot;
    int cond;

    Fromserver(String code, String lot, String expdate, int naste, int nahawe, double unitprice, String fromdepot, String nameproduct,int cond) {
        this.naste = naste;
        this.unitprice = unitprice;
        // The total is fixed here as unitprice times nahawe, not naste; for example, 2.5 × 4 gives
        // 10.0. Later changes to either field do not update it.
        this.totalprice = unitprice * nahawe;
        this.lot = lot;
        this.expdate = expdate;
        this.code = code;
        this.nahawe = nahawe;
        this.fromdepot = fromdepot;
        this.nameproduct = nameproduct;
        this.cond=cond;

    }
}
