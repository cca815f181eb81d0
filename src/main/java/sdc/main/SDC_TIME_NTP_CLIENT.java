package sdc.main;

import org.apache.commons.net.ntp.TimeInfo;

/**
 * Checks the machine's clock against a time server's answer.
 */
public class SDC_TIME_NTP_CLIENT {

    /** Largest gap between this clock and the time server, in milliseconds. */
    public static long MAX_OFFSET_MS = 60000;

    /**
     * computeDetails() has to run before getOffset(), since it is the call that fills in the
     * offset. A null offset fails the check, and so does any gap above MAX_OFFSET_MS in either
     * direction. An offset of -45000 passes; 60001 fails; exactly 60000 passes.
     */
    public static boolean processResponse(TimeInfo info) {
        info.computeDetails();
        Long offset = info.getOffset();
        return offset != null && Math.abs(offset) <= MAX_OFFSET_MS;
    }
}
