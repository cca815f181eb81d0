/*
 * Holds one receipt's fiscal data: tax rates, per-band totals and taxes, levies, counters,
 * identifiers, signature and journal text (EJ). Besides the positional constructors, it can be
 * filled from a comma-separated receipt request, which sets erreurFormat instead of throwing. It
 * can also be filled from a 26-field backup row. toStringBcp writes fields in the same order the
 * array constructor reads them. The timestamp field ISAHA is regenerated from the current time on
 * both sides, and EJ is escaped on write and unescaped on read.
 */
package MIVOLIA;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SDC_RECEIPT_DATA {

    String int_data;
    String sin_data;

    int GENERAL_COUNTER;
    int RT_COUNTER;

    /**
     * These defaults remain for the positional constructors, which never set the type fields; the
     * parsing constructors overwrite them.
     */
    String RTYPE = "N";
    String TTYPE = "S";
    String MRC, TIN, CLIENTSTIN, DATE_TIME_CIS, DATE_TIME_SDC;

    double TAXE_RATE_A;
    double TAXE_RATE_B;
    double TAXE_RATE_C;
    double TAXE_RATE_D;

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
    
    double LEVY_A;
    double LEVY_B;
    double LEVY_C;
    double LEVY_D;
    
         /**
          * Stays empty unless the String constructor rejects or fails on its input; no other
          * constructor sets it.
          */
         String erreurFormat = "";
    int RNUM;
    String RECEIPT_SIGNATURE, INTERNAL_DATA, EJ, SSN, ISAHA;
    int ITEMS_COUNT;
    long ISAHAYALONG;
    
     
     /**
      * Only bands A to D are set; rates, RNUM, counters, bands E to H and levies keep their
      * defaults of 0 or null.
      */
     public SDC_RECEIPT_DATA(String MRC, String TIN, String DATE_TIME_CIS,double TOTAL_A, double TOTAL_B, double TOTAL_C, double TOTAL_D, double TAXE_A, double TAXE_B, double TAXE_C, double TAXE_D,int ITEMS_COUNT) {
         this.MRC = MRC;
        this.TIN = TIN ;
        this.DATE_TIME_CIS= DATE_TIME_CIS;
         this.ITEMS_COUNT=ITEMS_COUNT;
          this.TOTAL_A = TOTAL_A;
        this.TOTAL_B = TOTAL_B;
        this.TOTAL_C = TOTAL_C;
        this.TOTAL_D = TOTAL_D;
        
        this.TAXE_A = TAXE_A;
        this.TAXE_B = TAXE_B;
        this.TAXE_C = TAXE_C;
        this.TAXE_D= TAXE_D;
    
    }
    
    /**
     * Fills all eight total and tax bands plus the four levies. Tax rates, RNUM and counters still
     * keep their defaults.
     */
    public SDC_RECEIPT_DATA(String MRC, String TIN, String DATE_TIME_CIS,double TOTAL_A, double TOTAL_B, double TOTAL_C, double TOTAL_D,double TOTAL_E,double TOTAL_F,double TOTAL_G,double TOTAL_H, double TAXE_A, double TAXE_B, double TAXE_C, double TAXE_D,double TAXE_E,double TAXE_F,double TAXE_G,double TAXE_H, double LEVY_A,double LEVY_B,double LEVY_C,double LEVY_D,int ITEMS_COUNT) {
         this.MRC = MRC;
        this.TIN = TIN ;
        this.DATE_TIME_CIS= DATE_TIME_CIS;
        this.ITEMS_COUNT=ITEMS_COUNT;
        this.TOTAL_A = TOTAL_A;
        this.TOTAL_B = TOTAL_B;
        this.TOTAL_C = TOTAL_C;
        this.TOTAL_D = TOTAL_D;
          this.TOTAL_E = TOTAL_E;
        this.TOTAL_F = TOTAL_F;
        this.TOTAL_G = TOTAL_G;
        this.TOTAL_H = TOTAL_H;
        
        this.TAXE_A = TAXE_A;
        this.TAXE_B = TAXE_B;
        this.TAXE_C = TAXE_C;
        this.TAXE_D= TAXE_D;
         this.TAXE_E = TAXE_E;
        this.TAXE_F = TAXE_F;
        this.TAXE_G = TAXE_G;
        this.TAXE_H= TAXE_H;
        
         this.LEVY_A = LEVY_A;
        this.LEVY_B = LEVY_B;
        this.LEVY_C = LEVY_C;
        this.LEVY_D= LEVY_D;
    
    }

    /**
     * The request needs at least 16 comma fields. Field 0 is at least 13 characters: the first
     * character is RTYPE, the second TTYPE, the rest MRC. Fields 4 to 7 are rates, 8 to 11 totals
     * and 12 to 15 taxes, with an optional client TIN in field 16.
     */
    public SDC_RECEIPT_DATA(String receipt) {
        try {
            if (receipt != null) {
                String[] sp = receipt.split(",");
                if (sp != null && sp.length >=16) {
                    
                    System.out.println(receipt);
                    if (sp[0].length() >= 13) {
                        RTYPE = sp[0].substring(0, 1);
                        TTYPE = sp[0].substring(1, 2);
                        MRC = sp[0].substring(2, sp[0].length());
                        TIN = sp[1];
                        DATE_TIME_CIS = sp[2];
                        RNUM = Integer.parseInt(sp[3]);
                        TAXE_RATE_A = Double.parseDouble(sp[4]);
                        TAXE_RATE_B = Double.parseDouble(sp[5]);
                        TAXE_RATE_C = Double.parseDouble(sp[6]);
                        TAXE_RATE_D = Double.parseDouble(sp[7]);
                        TOTAL_A = Double.parseDouble(sp[8]);
                        TOTAL_B = Double.parseDouble(sp[9]);
                        TOTAL_C = Double.parseDouble(sp[10]);
                        TOTAL_D= Double.parseDouble(sp[11]);
                        TAXE_A = Double.parseDouble(sp[12]);
                        TAXE_B = Double.parseDouble(sp[13]);
                        TAXE_C = Double.parseDouble(sp[14]);
                        TAXE_D= Double.parseDouble(sp[15]);
                        if (sp.length > 16) {
                            CLIENTSTIN = sp[16];
                        }
                        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        // The receiving time is stamped here as yyyy/MM/dd HH:mm:ss, separate from
                        // the DATE_TIME_CIS taken from the request.
                        DATE_TIME_SDC = dateFormat.format(Calendar.getInstance().getTime());
                        System.out.println(TAXE_RATE_A + " ---  " + TAXE_RATE_B + " ---  " + TAXE_RATE_C + " ---  "
                                + TOTAL_A + " ---  " + TOTAL_B + " ---  " + TOTAL_C + " ---  " + TOTAL_D + " ---  " + TAXE_A + " ---  " + TAXE_B + " ---  " + TAXE_C + " ---  " + TAXE_D);
                      
                    } else {
                        erreurFormat = sp[0] + "sp[0] length is not "+"25";
                    }
                }else{
                    erreurFormat = "sp[] is null or length is not "+"12";
                }
            }else{
                erreurFormat = "receipt is null";
            }
            
        } catch (Throwable e) {
            System.out.println(TAXE_RATE_A + " ---  " + TAXE_RATE_B + " ---  " + TAXE_RATE_C + " ---  "
                    + TOTAL_A + " ---  " + TOTAL_B + " ---  " + TOTAL_C + " ---  " + TOTAL_D + " ---  " + TAXE_A + " ---  " + TAXE_B + " ---  " + TAXE_C + " ---  " + TAXE_D + e);
            erreurFormat = "NumberFormatException " + e;
        }
    }

    /**
     * Overwrites the core receipt fields and both counters. Bands E to H, levies, signature, EJ
     * and INTERNAL_DATA are left as they were.
     */
    public void SET_DATA(int GENERAL_COUNTER, int RT_COUNTER, int RNUM, String RTYPE, String TTYPE, String MRC, String TIN,
            String DATE_TIME_CIS, String CLIENTSTIN, String DATE_TIME_SDC, double TAXE_RATE_A, double TAXE_RATE_B,
            double TAXE_RATE_C, double TAXE_RATE_D, double TOTAL_A, double TOTAL_B, double TOTAL_C, double TOTAL_D, double TAXE_A, double TAXE_B, double TAXE_C, double TAXE_D) {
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
        this.TOTAL_D= TOTAL_D;
        this.TAXE_A = TAXE_A;
        this.TAXE_B = TAXE_B;
        this.TAXE_C = TAXE_C;
        this.TAXE_D = TAXE_D;
    }

    /**
     * Sums bands A to D only; for TOTAL_A 100 and TOTAL_B 50 it gives 150. Bands E to H and levies
     * are not included.
     */
    double total() {
        return this.TOTAL_A + this.TOTAL_B + this.TOTAL_C + this.TOTAL_D;
    }

    double taxes() {
        return this.TAXE_A + this.TAXE_B + this.TAXE_C + this.TAXE_D;
    }

    void setCounter(int gnumber, int rtnumber) {
        this.GENERAL_COUNTER = gnumber;
        this.RT_COUNTER = rtnumber;
    }

    public String toStringBcp() {
        // Each call resets ISAHA to the current Date text, which contains no commas, so the field
        // count stays 26.
        this.ISAHA = "" + new Date();
        System.out.println("isaha yabayeeee: " + this.ISAHA);
        // Null string fields such as CLIENTSTIN or RECEIPT_SIGNATURE are written as the text
        // "null"; only a null EJ becomes an empty field.
        return GENERAL_COUNTER + "," + RT_COUNTER + "," + RTYPE + ","
                + TTYPE + "," + MRC + "," + TIN + "," + RNUM + ","
                + TAXE_RATE_A + "," + TAXE_RATE_B + "," + TAXE_RATE_C + "," + TAXE_RATE_D + "," + TOTAL_A + "," + TOTAL_B + "," + TOTAL_C + "," + TOTAL_D + "," + TAXE_A + ","
                + TAXE_B + "," + TAXE_C + "," + TAXE_D + "," + CLIENTSTIN + ","
                + DATE_TIME_SDC + "," + RECEIPT_SIGNATURE + "," + (EJ==null?"":cleanEJ(this.EJ)) + "," + this.ISAHA + ","
                + this.DATE_TIME_CIS + "," + this.INTERNAL_DATA + "\n";
    }

    public SDC_RECEIPT_DATA(String[] sp) {
        // Any other field count leaves the object at its defaults with no error recorded.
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
                this.TOTAL_D= Double.parseDouble(sp[14]);
                this.TAXE_A = Double.parseDouble(sp[15]);
                this.TAXE_B = Double.parseDouble(sp[16]);
                this.TAXE_C = Double.parseDouble(sp[17]);
                this.TAXE_D= Double.parseDouble(sp[18]);
                this.CLIENTSTIN = sp[19];
                this.DATE_TIME_SDC = sp[20];
                this.RECEIPT_SIGNATURE = sp[21];
                this.EJ = sp[22];
                // Undoes cleanEJ's quoting: the outer quotes are removed and doubled quotes are
                // restored to single ones. Commas removed on write cannot be restored.
                if (EJ.length() > 1 && EJ.startsWith("\"") && EJ.endsWith("\"")) {
                    EJ = EJ.substring(1, EJ.length() - 1).replace("\"\"", "\"");
                }
                // Field 23, the ISAHA that was written, is skipped and replaced by the current
                // time.
                this.ISAHA = "" + new Date();
                this.DATE_TIME_CIS = sp[24];
                this.INTERNAL_DATA = sp[25];
            } catch (NumberFormatException e) {
                System.err.println("" + e);
            }
        }
    }

    // Flattens the journal text into a single CSV-safe field.
    private String cleanEJ(String ej) {
        // \R matches every line-break form, so the journal never splits the one-line backup
        // record.
        ej = ej.replaceAll("\\R", " ");
        // For the text say "hi", ok the quotes are doubled and the text is wrapped, then its
        // commas are dropped: "say ""hi"" ok". The array constructor reads that back as say "hi"
        // ok.
        if (ej.contains(",") || ej.contains("\"") || ej.contains("'")) {
            ej = ej.replaceAll("\"", "\"\"");
            ej = "\"" + ej + "\"";
            ej = ej.replaceAll(",", "");
        }
        return ej;
    }

}
