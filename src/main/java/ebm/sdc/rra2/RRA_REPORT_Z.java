package ebm.sdc.rra2;

/**
 * The Z report: the X report's totals over the days of a period.
 */
public class RRA_REPORT_Z extends RRA_REPORT_X {

    /**
     * Same as the X report over from..to; only the title differs.
     */
    public RRA_REPORT_Z(RRA_DB db, String from, String to, String company, String tin, String version, String address, double rateA, double rateB, double rateC, double rateD) {
        super(db, from, to, company, tin, version, address, rateA, rateB, rateC, rateD);
        title = "Z REPORT";
    }
}
