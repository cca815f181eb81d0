/*
 * Holds one machine record as six text fields set in the constructor. toString joins the MRC value
 * and the machine name with four asterisks and ends with a space.
 */
package caisse.Import;

public class MRC {

    String MRC;
    String MACHINE_NAME;
    String COMPANY_NAME;
    String MAIN_USER;
    String DPT;
    String MAC_ADDRESS;
   
    public MRC(String mrc, String MACHINE_NAME, String COMPANY_NAME, String MAIN_USER, String DPT, String MAC_ADDRESS) {
        this.MRC = mrc;
        this.MACHINE_NAME = MACHINE_NAME;
        this.COMPANY_NAME = COMPANY_NAME;
        this.MAIN_USER = MAIN_USER;
        this.DPT = DPT;
        this.MAC_ADDRESS = MAC_ADDRESS;
    }

    @Override
    public String toString() {
        return MRC+"****"+MACHINE_NAME+" ";
    }

}
