package sdc.tracking;

/**
 * One exchange with the server, timed now: what was sent, the answer, the command, the address
 * and who sent it.
 */
public class RRA_TRACK extends sdc.main.RRA_TRACK {

    public RRA_TRACK(String sent, String received, String cmd, String ip, String employe) {
        super(0, sdc.main.SDC_DB.nowTimeSep(), sent, received == null ? "" : received, cmd, ip, employe);
    }
}
