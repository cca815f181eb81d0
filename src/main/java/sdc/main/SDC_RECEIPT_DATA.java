/*
 * Holds one receipt's counters, identifiers, per-group tax rates, totals, taxes and levies, and
 * moves that data between three forms. It can be filled from individual values, from a tagged
 * receipt text read through Igicu.getTagValue, or from a split 26-field backup line. toStringBcp
 * writes that backup line in the same field order the String[] constructor reads. The ISAHA time
 * is converted with Constants.formatterSdcDataRecovery and formatterSdcDataBackup in opposite
 * directions on the two sides. Number format errors are caught rather than thrown: the text
 * constructor records them in erreurFormat, while the array constructor only prints them.
 */
package sdc.main;

import HTTP_URL.Igicu;

import constants.Constants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 * This class act as a wrapper for SDC receipt
 */

public class SDC_RECEIPT_DATA {

    String int_data;
    String sin_data;
    int GENERAL_COUNTER;
    int RT_COUNTER;
    int RNUM;
    String RTYPE;
    String TTYPE;
    String MRC;
    String TIN;
    String DATE_TIME_CIS;
    String CLIENTSTIN;
    String DATE_TIME_SDC;
    String RECEIPT_SIGNATURE;

    String INTERNAL_DATA;
    String EJ;
    String SSN;

    /**
     * Time text in the recovery format after the array constructor; toStringBcp rewrites this
     * field in place to the backup format.
     */
    String ISAHA;

    double TAXE_RATE_A;
    double TAXE_RATE_B;
    double TAXE_RATE_C;
    double TAXE_RATE_D;
    double TAXE_RATE_E;
    double TAXE_RATE_F;
    double TAXE_RATE_G;
    double TAXE_RATE_H;

    double TOTAL_A;
    double TOTAL_B;
    double TOTAL_C;
    double TOTAL_D;
    double TOTAL_E;
    double TOTAL_F;
    double TOTAL_G;
    double TOTAL_H;

    double TAXE_A;
    double TAXE_B;
    double TAXE_C;
    double TAXE_D;
    double TAXE_E;
    double TAXE_F;
    double TAXE_G;
    double TAXE_H;

    //for new Levies
    double LEVY_A;
    double LEVY_B;
    double LEVY_C;
    double LEVY_D;

    double WITH_HOLDING;

    /**
     * Stays empty when parsing succeeds; only the text constructor sets it, with either a
     * missing-receipt message or the NumberFormatException text.
     */
    String erreurFormat = "";

    // isaha yalong 
    String ISAHAYALONG;

    /**
     * Construct a receipt from its individual values
     */
    public SDC_RECEIPT_DATA(int GENERAL_COUNTER, int RT_COUNTER, int RNUM, String RTYPE,
                            String TTYPE, String MRC, String TIN, String DATE_TIME_CIS, String CLIENTSTIN, String DATE_TIME_SDC,
                            String RECEIPT_SIGNATURE, String INTERNAL_DATA, String EJ, String SSN,
                            double TAXE_RATE_A, double TAXE_RATE_B, double TAXE_RATE_C, double TAXE_RATE_D,
                            double TOTAL_A, double TOTAL_B, double TOTAL_C, double TOTAL_D,
                            double TAXE_A, double TAXE_B, double TAXE_C, double TAXE_D, String ISAHAYALONG,

                            double LEVY_A, double LEVY_B, double LEVY_C, double LEVY_D) {
        // Only the A to D groups are taken here; the E to H rates, totals and taxes, WITH_HOLDING
        // and ISAHA keep their default zero or null.
        this.GENERAL_COUNTER = GENERAL_COUNTER;
        this.RT_COUNTER = RT_COUNTER;
        this.RNUM = RNUM;
        this.RTYPE = RTYPE;
        this.TTYPE = TTYPE;
        this.MRC = MRC;
        this.TIN = TIN;
        this.DATE_TIME_CIS = DATE_TIME_CIS;
        this.CLIENTSTIN = CLIENTSTIN;
        this.DATE_TIME_SDC = DATE_TIME_SDC;
        this.RECEIPT_SIGNATURE = RECEIPT_SIGNATURE;
        this.INTERNAL_DATA = INTERNAL_DATA;
        this.EJ = EJ;
        this.SSN = SSN;
        this.TAXE_RATE_A = TAXE_RATE_A;
        this.TAXE_RATE_B = TAXE_RATE_B;
        this.TAXE_RATE_C = TAXE_RATE_C;
        this.TAXE_RATE_D = TAXE_RATE_D;
        this.TOTAL_A = TOTAL_A;
        this.TOTAL_B = TOTAL_B;
        this.TOTAL_C = TOTAL_C;
        this.TOTAL_D = TOTAL_D;
        this.TAXE_A = TAXE_A;
        this.TAXE_B = TAXE_B;
        this.TAXE_C = TAXE_C;
        this.TAXE_D = TAXE_D;
        this.ISAHAYALONG = ISAHAYALONG;
        this.LEVY_A = LEVY_A;
        this.LEVY_B = LEVY_B;
        this.LEVY_C = LEVY_C;
        this.LEVY_D = LEVY_D;
    }


    /**
     * Reads each value by tag name from the receipt text, in the order shown. The newVers flag
     * does not change the result.
     */
    public SDC_RECEIPT_DATA(String receipt, boolean newVers) {

        try {
            // Parsing runs only when the text is non-null and contains MRC; any other input leaves
            // every field at its default and sets erreurFormat instead.
            if (!(receipt == null) && receipt.contains("MRC")) {
                System.out.println("------------------" + receipt);
                RTYPE = Igicu.getTagValue("Rtype", receipt);
                TTYPE = Igicu.getTagValue("TType", receipt);
                MRC = Igicu.getTagValue("MRC", receipt);
                TIN = Igicu.getTagValue("TIN", receipt);

                DATE_TIME_CIS = Igicu.getTagValue("DATE_TIME_CIS", receipt);

                // Tags are read one by one, so if one tag fails to parse, the fields assigned
                // before it keep their values and the later ones stay at zero or null.
                RNUM = Integer.parseInt(Igicu.getTagValue("RNUM", receipt));

                TAXE_RATE_B = Double.parseDouble(Igicu.getTagValue("TAXE_RATE_B", receipt));

                TAXE_RATE_A = Double.parseDouble(Igicu.getTagValue("TAXE_RATE_A", receipt));
                TAXE_RATE_B = Double.parseDouble(Igicu.getTagValue("TAXE_RATE_B", receipt));

                TAXE_RATE_C = Double.parseDouble(Igicu.getTagValue("TAXE_RATE_C", receipt));
                TAXE_RATE_D = Double.parseDouble(Igicu.getTagValue("TAXE_RATE_D", receipt));
                TAXE_RATE_E = Double.parseDouble(Igicu.getTagValue("TAXE_RATE_E", receipt));
                TAXE_RATE_F = Double.parseDouble(Igicu.getTagValue("TAXE_RATE_F", receipt));
                TAXE_RATE_G = Double.parseDouble(Igicu.getTagValue("TAXE_RATE_G", receipt));
                TAXE_RATE_H = Double.parseDouble(Igicu.getTagValue("TAXE_RATE_H", receipt));
                TOTAL_A = Double.parseDouble(Igicu.getTagValue("TOTAL_A", receipt));
                TOTAL_B = Double.parseDouble(Igicu.getTagValue("TOTAL_B", receipt));
                TOTAL_C = Double.parseDouble(Igicu.getTagValue("TOTAL_C", receipt));
                TOTAL_D = Double.parseDouble(Igicu.getTagValue("TOTAL_D", receipt));
                TOTAL_E = Double.parseDouble(Igicu.getTagValue("TOTAL_E", receipt));
                TOTAL_F = Double.parseDouble(Igicu.getTagValue("TOTAL_F", receipt));
                TOTAL_G = Double.parseDouble(Igicu.getTagValue("TOTAL_G", receipt));
                TOTAL_H = Double.parseDouble(Igicu.getTagValue("TOTAL_H", receipt));
                TAXE_A = Double.parseDouble(Igicu.getTagValue("TAXE_A", receipt));
                TAXE_B = Double.parseDouble(Igicu.getTagValue("TAXE_B", receipt));
                TAXE_C = Double.parseDouble(Igicu.getTagValue("TAXE_C", receipt));
                TAXE_D = Double.parseDouble(Igicu.getTagValue("TAXE_D", receipt));
                TAXE_E = Double.parseDouble(Igicu.getTagValue("TAXE_E", receipt));
                TAXE_F = Double.parseDouble(Igicu.getTagValue("TAXE_F", receipt));
                TAXE_G = Double.parseDouble(Igicu.getTagValue("TAXE_G", receipt));
                TAXE_H = Double.parseDouble(Igicu.getTagValue("TAXE_H", receipt));

                // for levies

                LEVY_A = Double.parseDouble(Igicu.getTagValue("LEVY_A", receipt));
                LEVY_B = Double.parseDouble(Igicu.getTagValue("LEVY_B", receipt));
                LEVY_C = Double.parseDouble(Igicu.getTagValue("LEVY_C", receipt));
                LEVY_D = Double.parseDouble(Igicu.getTagValue("LEVY_D", receipt));

                CLIENTSTIN = Igicu.getTagValue("CLIENTSTIN", receipt);
                // Unlike the other totals, WITH_HOLDING is filled only by this constructor.
                WITH_HOLDING = Double.parseDouble(Igicu.getTagValue("WITH_HOLDING", receipt));
                // DATE_TIME_SDC is not read from the receipt; it is stamped from the local clock
                // at parse time in yyyy/MM/dd HH:mm:ss form.
                DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                DATE_TIME_SDC = dateFormat.format(Calendar.getInstance().getTime());

                System.out.println(TAXE_RATE_A + " ---  " + TAXE_RATE_B + " ---  " + TAXE_RATE_C + " ---  " + TOTAL_A + " ---  " + TOTAL_B + " ---  " + TOTAL_C + " ---  " + TOTAL_D + " ---  " + TAXE_A + " ---  " + TAXE_B + " ---  " + TAXE_C + " ---  " + TAXE_D);

            } else {
                erreurFormat = "receipt is null";
            }

        } catch (NumberFormatException e) {

            System.out.println(TAXE_RATE_A + " ---  " + TAXE_RATE_B + " ---  " + TAXE_RATE_C + " ---  " + TOTAL_A + " ---  " + TOTAL_B + " ---  " + TOTAL_C + " ---  " + TOTAL_D + " ---  " + TAXE_A + " ---  " + TAXE_B + " ---  " + TAXE_C + " ---  " + TAXE_D + e);
            // A dialog showing the raw receipt text is raised before the error is stored, so this
            // constructor blocks until the user closes it.
            JOptionPane.showConfirmDialog(null, new JTextArea("NumberFormatException" + receipt, 10, 10));
            erreurFormat = "NumberFormatException " + e;
        }

    }


    /**
     * Overwrites the same A to D fields and identifiers as the first constructor, but leaves the
     * signature, internal data, EJ, SSN, ISAHAYALONG and levies untouched.
     */
    public void SET_DATA(int GENERAL_COUNTER, int RT_COUNTER, int RNUM, String RTYPE, String TTYPE, String MRC, String TIN, String DATE_TIME_CIS, String CLIENTSTIN, String DATE_TIME_SDC, double TAXE_RATE_A, double TAXE_RATE_B, double TAXE_RATE_C, double TAXE_RATE_D, double TOTAL_A, double TOTAL_B, double TOTAL_C, double TOTAL_D, double TAXE_A, double TAXE_B, double TAXE_C, double TAXE_D) {
        this.GENERAL_COUNTER = GENERAL_COUNTER;
        this.RT_COUNTER = RT_COUNTER;
        this.RNUM = RNUM;
        this.RTYPE = RTYPE;
        this.TTYPE = TTYPE;
        this.MRC = MRC;
        this.TIN = TIN;
        this.DATE_TIME_CIS = DATE_TIME_CIS;
        this.CLIENTSTIN = CLIENTSTIN;
        this.DATE_TIME_SDC = DATE_TIME_SDC;
        this.TAXE_RATE_A = TAXE_RATE_A;
        this.TAXE_RATE_B = TAXE_RATE_B;
        this.TAXE_RATE_C = TAXE_RATE_C;
        this.TAXE_RATE_D = TAXE_RATE_D;
        this.TOTAL_A = TOTAL_A;
        this.TOTAL_B = TOTAL_B;
        this.TOTAL_C = TOTAL_C;
        this.TOTAL_D = TOTAL_D;
        this.TAXE_A = TAXE_A;
        this.TAXE_B = TAXE_B;
        this.TAXE_C = TAXE_C;
        this.TAXE_D = TAXE_D;
    }

    /**
     * Sums only groups A to D; for example, TOTAL_A 100 and TOTAL_B 50 with C and D at zero give
     * 150, and E to H are never included.
     */
    double total() {
        return TOTAL_A + TOTAL_B + TOTAL_C + TOTAL_D;
    }

    double taxes() {
        return TAXE_A + TAXE_B + TAXE_C + TAXE_D;
    }

    /**
     * The two counters are the first two fields of the backup line written by toStringBcp.
     */
    void setCounter(int gnumber, int rtnumber) {
        GENERAL_COUNTER = gnumber;
        RT_COUNTER = rtnumber;
    }

    /**
     * Builds one backup line of 26 comma-separated fields ending in a newline, covering only the A
     * to D groups, in the order the String[] constructor reads them back.
     */
    public String toStringBcp()  {
        try {
            // If ISAHA does not parse with the recovery format, the exception is swallowed and
            // ISAHA is written out unchanged.
            if (ISAHA != null) {
                Date dIsaha = Constants.formatterSdcDataRecovery.parse(ISAHA);
                ISAHA = Constants.formatterSdcDataBackup.format(dIsaha);
            }
        }catch (ParseException e) { }
        System.out.println("isaha yabayeeee: "+ISAHA);
        // A null EJ becomes an empty field, and any other EJ goes through cleanEJ, so line breaks
        // inside it cannot split the backup line.
        return   GENERAL_COUNTER + ","+RT_COUNTER+","+RTYPE+","+TTYPE+","+MRC+","+TIN+","+RNUM+","+
                TAXE_RATE_A+","+TAXE_RATE_B+","+TAXE_RATE_C+","+TAXE_RATE_D+","+TOTAL_A+","+TOTAL_B+","+TOTAL_C+","+
                TOTAL_D+","+TAXE_A+","+TAXE_B+","+TAXE_C+","+TAXE_D+","+CLIENTSTIN+","+DATE_TIME_SDC+","+RECEIPT_SIGNATURE+","+
                (EJ==null?"":cleanEJ(EJ))+","+ISAHA+","+DATE_TIME_CIS+","+
                INTERNAL_DATA +"\n";
    }

    /**
     * Restores a receipt from a backup line already split into fields; index 0 is GENERAL_COUNTER
     * and index 25 is INTERNAL_DATA.
     */
    public SDC_RECEIPT_DATA(String[] sp) {
        // Any other field count leaves every field at its default, with no error recorded.
        if (sp.length == 26) {
            try {
                this.GENERAL_COUNTER = Integer.parseInt(sp[0]);
                this.RT_COUNTER = Integer.parseInt(sp[1]);
                this.RTYPE = sp[2];
                this.TTYPE = sp[3];
                this.MRC = sp[4];
                this.TIN = sp[5];
                this.RNUM = Integer.parseInt(sp[6]);
                this.TAXE_RATE_A = Double.parseDouble(sp[7]);
                this.TAXE_RATE_B = Double.parseDouble(sp[8]);
                this.TAXE_RATE_C = Double.parseDouble(sp[9]);
                this.TAXE_RATE_D = Double.parseDouble(sp[10]);
                this.TOTAL_A = Double.parseDouble(sp[11]);
                this.TOTAL_B = Double.parseDouble(sp[12]);
                this.TOTAL_C = Double.parseDouble(sp[13]);
                this.TOTAL_D = Double.parseDouble(sp[14]);
                this.TAXE_A = Double.parseDouble(sp[15]);
                this.TAXE_B = Double.parseDouble(sp[16]);
                this.TAXE_C = Double.parseDouble(sp[17]);
                this.TAXE_D = Double.parseDouble(sp[18]);
                this.CLIENTSTIN = sp[19];
                this.DATE_TIME_SDC = sp[20];
                this.RECEIPT_SIGNATURE = sp[21];
                this.EJ = sp[22];
                // Reverses the quoting done by cleanEJ: for example, "ab""c" loses its outer
                // quotes and its doubled quote, becoming ab"c.
                if (EJ.length() > 1 && EJ.startsWith("\"") && EJ.endsWith("\"")) {
                    EJ = EJ.substring(1, EJ.length() - 1).replace("\"\"", "\"");
                }
                // If ISAHA cannot be parsed, the current time in the recovery format is used
                // instead.
                String heure=Constants.formatterSdcDataRecovery.format(new Date());
                try{
                    // The backup line holds ISAHA in the backup format; it is converted here to
                    // the recovery format that toStringBcp expects to find.
                    Date d=  Constants.formatterSdcDataBackup.parse(sp[23]);
                    heure=Constants.formatterSdcDataRecovery.format(d);
                }catch (ParseException e){
                    System.err.println("Failed parse ISAHA");
                }
                this.ISAHA = heure;
                this.DATE_TIME_CIS = sp[24];
                this.INTERNAL_DATA = sp[25];
            } catch (NumberFormatException e) {
                // Only the message is printed; fields parsed before the bad one keep their values.
                System.err.println(""+e);
            }
        }
    }

    /**
     * Clean the receipt ejournal so that it fits on one comma separated backup line
     */
    private String cleanEJ(String ej) {
        // Every kind of line break, including CRLF, is replaced by a single space.
        ej=ej.replaceAll("\\R"," ");
        // Quoting happens only when the text contains a comma, a double quote or a single quote;
        // for example, ab"c becomes "ab""c", and the text it's becomes "it's".
        if(ej.contains(",")||ej.contains("\"")||ej.contains("'")){
            ej=ej.replaceAll("\"","\"\"");
            ej="\""+ej+"\"";
            // Commas are removed after wrapping, so the field never adds an extra comma to the
            // line.
            ej = ej.replaceAll(",","");
        }

        return ej;
    }
}
