package sdc.tracking;

import java.sql.Connection;

import sdc.main.SDC_DB;

/**
 * Keeps exchanges with the server in the engine's tracking table.
 */
public class Track {

    public static boolean insertTrackRRA5(RRA_TRACK track, Connection conn) {
        return SDC_DB.insertTrackRRA5(track, conn);
    }
}
