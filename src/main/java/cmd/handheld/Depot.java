/*
 * Value holder for one depot row with a numeric id, code, designation, address and info. toString
 * returns only CODE_DEPOT, so depots display by their code.
 */
package cmd.handheld;

public class Depot {

    int ID_DEPOT;
    String CODE_DEPOT;
    String DESIGNATION_DEPOT;
    String ADRESSE;
    String INFO;

    public Depot(int ID_DEPOT, String CODE_DEPOT, String DESIGNATION_DEPOT, String ADRESSE, String INFO) {
        this.ID_DEPOT = ID_DEPOT;
        this.ADRESSE = ADRESSE;
        this.CODE_DEPOT = CODE_DEPOT;
        this.DESIGNATION_DEPOT = DESIGNATION_DEPOT;
        this.INFO = INFO;

    }

    @Override
    public String toString() {
        return CODE_DEPOT;
    }

}
