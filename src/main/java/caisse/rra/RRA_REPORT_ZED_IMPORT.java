package caisse.rra;

import caisse.Import.DbHandler;

/**
 * The Z report (end of day) of a period, made by an employee: the X report's figures.
 */
public class RRA_REPORT_ZED_IMPORT extends RRA_REPORT_X_IMPORT {

    public RRA_REPORT_ZED_IMPORT(DbHandler db, String debut, String fin, String company, String tin, String version,
            String mrc, double rateA, double rateB, double rateC, double rateD, String employe) {
        super(db, debut, fin, company, tin, version, mrc, rateA, rateB, rateC, rateD);
        // The only difference from the X report is that the title carries the employee.
        title = "Z REPORT " + employe;
    }
}
