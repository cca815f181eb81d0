/*
 * Plain holder of prescription details as public strings with no constructor, so every field
 * starts null and is set by direct assignment; toString prints each field as name=value, showing
 * null for unset ones.
 */
package ebm.sdc.xml;

public class ORDONANCE {

    public String ODT_ID;
    public String BENEFICIARY_WEIGHT;
    public String CAUSE_OF_DESEASE;
    public String PRESCRIBER_COUNCIL_NUMBER;
    public String HSP_CODE;
    public String VERIFIER_INFO;
    public String DISPENSER_COUNCIL_NUMBER;
    public String NUM_ORDONNANCE;

    @Override
    public String toString() {
        return "ORDONANCE{" + "ODT_ID=" + ODT_ID + ", BENEFICIARY_WEIGHT=" + BENEFICIARY_WEIGHT
                + ", CAUSE_OF_DESEASE=" + CAUSE_OF_DESEASE
                + ", PRESCRIBER_COUNCIL_NUMBER=" + PRESCRIBER_COUNCIL_NUMBER + ", HSP_CODE="
                + HSP_CODE + ", VERIFIER_INFO="
                + VERIFIER_INFO + ", DISPENSER_COUNCIL_NUMBER=" + DISPENSER_COUNCIL_NUMBER
                + ", NUM_ORDONNANCE=" + NUM_ORDONNANCE + '}';
    }

}
