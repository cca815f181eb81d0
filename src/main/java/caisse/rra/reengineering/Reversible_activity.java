/*
 * Describes one step of a reversible activity for the TRACKING_REVERSIBLE table. It holds the
 * time, package, table, activity name, user, MRC, remarks, key, step and invoice id. createTable
 * returns the table's DDL and insertStatement a ten-placeholder INSERT. The INSERT binds TIMEE,
 * PACKAGEE, TABLEE, NAAME, USEER, MRC, REMARKS, KEEY, ID_INVOICE and STEP in that order, which
 * differs from the constructor's argument order.
 */
package caisse.rra.reengineering;

import caisse.Import.Invoice;

public class Reversible_activity {

    /**
     * The constructor sets neither HEURE nor current.
     */
    public String time, packAge, table, activity_name, user, mrc, remarks, key,HEURE;
    public int step,id_invoice;
    
    
    Invoice current;

    public Reversible_activity(int id_invoice,String time, String packAge, String table, String activity_name, String user, String mrc, String remarks, int step, String key) {
        this.time = time;
            // Longer times are cut to 19 characters, so a timestamp with fractional seconds keeps
            // only up to the seconds and fits TIMEE's VARCHAR(20).
            if (time != null && time.length() > 19) {
            this.time=time.substring(0, 19);
        }
        this.packAge = packAge;
        this.table = table;
        this.activity_name = activity_name;
        this.user = user;
        this.mrc = mrc;
        this.remarks = remarks;
        this.step = step;
        this.key = key;
        this.id_invoice = id_invoice;
       
    }

    /**
     * Separates every field with a semicolon and a line break, ending with step and then
     * id_invoice.
     */
    public String toString() {
        return time + "; \n " + packAge + "; \n " + table + "; \n " + activity_name + "; \n " + user + "; \n " + mrc + "; \n " + remarks + "; \n " + key + "; \n " + step + "; \n " + id_invoice ;
    }

    public String createTable() {
        return "create table \"APP\".TRACKING_REVERSIBLE\n"
                + "(\n"
                + "\tTIMEE VARCHAR(20),\n"
                + "\tPACKAGEE VARCHAR(50),\n"
                + "\tTABLEE VARCHAR(100),\n"
                + "\tNAAME VARCHAR(50),\n"
                + "\tUSEER VARCHAR(50),\n"
                + "\tMRC VARCHAR(100),\n"
                + "\tREMARKS VARCHAR(200),\n"
                + "\tKEEY VARCHAR(50),\n"
                + "\tID_INVOICE INT,\n"
                + "\tSTEP INT \n"
                + ")";
    }

    public String insertStatement() {
        return "INSERT INTO APP.TRACKING_REVERSIBLE (TIMEE, PACKAGEE, TABLEE, NAAME, USEER, MRC, REMARKS, KEEY,  ID_INVOICE, STEP) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

}
