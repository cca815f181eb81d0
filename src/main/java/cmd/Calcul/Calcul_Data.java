/*
 * Holds one calculation row in package-visible fields with no accessors, readable only by code in
 * cmd.Calcul. It carries an int id, a double quantity, text fields such as CODE, NAME, LOT and
 * EXP, and numeric price, cost and tariff fields.
 */
package cmd.Calcul;

public class Calcul_Data {

    int ID_CALCUL;
    double QTY;
    String CODE;
    String NAME;
    String ALERT1;
    String ALERT2;
    String LOT;
    String EXP;
    String BON_LIVRAISON;
    String CATEGORIE ;
    String DEPOT_TRANSIT;

    double PA_DEVISE;
    double PA_LOCAL;
    double POIDS;

    double DROIT;
    double CTU;
    double CDU;
    double CC;

    double NEW_PR;
    double NEW_TARITF1;
    double NEW_TARITF2;

    double TARIF3;
    double TARIF4;
    double ANCIEN_TARIF1;
    double ANCIEN_TARIF2;

    double TARIF5,TARIF6,TARIF7,TARIF8;

    /**
     * Copies each argument into the field of the same name. The parameter order is not the field
     * declaration order: TARIF5 to TARIF8 come right after TARIF4, the old tariffs follow them,
     * and the five text fields LOT to DEPOT_TRANSIT come last. Callers must pass arguments in this
     * signature's order, because many neighbouring parameters share a type and a swap would not be
     * caught when compiling.
     */
    public Calcul_Data(int ID_CALCUL,  double QTY, String CODE, String NAME,
            String ALERT1, String ALERT2,  double PA_DEVISE,
            double PA_LOCAL, double POIDS, double DROIT, double CTU, double CDU, double CC, double NEW_PR, double NEW_TARITF1, double NEW_TARITF2,
            double TARIF3, double TARIF4,double TARIF5,double TARIF6,double TARIF7,double TARIF8, double ANCIEN_TARIF1, double ANCIEN_TARIF2, String LOT, String EXP,String BON_LIVRAISON,String CATEGORIE,String DEPOT_TRANSIT) {
        this.ID_CALCUL = ID_CALCUL;
     
        this.QTY = QTY;
 
        this.CODE = CODE;
        this.NAME = NAME;
        this.ALERT1 = ALERT1;
        this.ALERT2 = ALERT2;
        this.PA_DEVISE = PA_DEVISE;
        this.PA_LOCAL = PA_LOCAL;
        this.POIDS = POIDS;
        this.DROIT = DROIT;
        this.CTU = CTU;
        this.CDU = CDU;
        this.CC = CC;

        this.NEW_PR = NEW_PR;
        this.NEW_TARITF1 = NEW_TARITF1;
        this.NEW_TARITF2 = NEW_TARITF2;
        this.TARIF3 = TARIF3;
        this.TARIF4 = TARIF4;
        this.TARIF5 =TARIF5;
        this.TARIF6 =TARIF6;
        this.TARIF7 =TARIF7;
        this.TARIF8 =TARIF8;

        this.ANCIEN_TARIF1 = ANCIEN_TARIF1;
        this.ANCIEN_TARIF2 = ANCIEN_TARIF2;
        this.LOT = LOT;
        this.EXP = EXP;
        this.BON_LIVRAISON=BON_LIVRAISON;
        this.CATEGORIE=CATEGORIE;
        this.DEPOT_TRANSIT=DEPOT_TRANSIT;
    }


}
