/*
 * Holds one depot's id, code, name, address, info and tariff.
 */
package caisse.Import;

public class Depot {

    int ID_DEPOT;  public String CODE_DEPOT, DESIGNATION_DEPOT, ADRESSE, INFO, TARIF;

    public Depot(int ID_DEPOT, String CODE_DEPOT, String DESIGNATION_DEPOT, String ADRESSE, String INFO, String TARIF) {
        this.ID_DEPOT = ID_DEPOT;
        this.ADRESSE = ADRESSE;
        this.CODE_DEPOT = CODE_DEPOT;
        this.DESIGNATION_DEPOT = DESIGNATION_DEPOT;
        this.INFO = INFO;
        this.TARIF = TARIF;
    }
    
     /**
      * Sets only the code and info; the id stays 0 and the other strings stay null.
      */
     public Depot(String CODE_DEPOT,String INFO) {
        this.CODE_DEPOT = CODE_DEPOT;
        this.INFO = INFO;
    }

    /**
     * Returns the code, which is what Swing lists display.
     */
    @Override
        public String toString() {
        return CODE_DEPOT;
    }
    
}
