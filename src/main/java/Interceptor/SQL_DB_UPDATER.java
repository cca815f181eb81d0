/*
 * Constructing this class runs an SQL update step on connAPP, but only for one exact version
 * string.
 */
package Interceptor;

import java.sql.Connection;

public class SQL_DB_UPDATER {

    public SQL_DB_UPDATER(String version, Connection connSDC, Connection connAPP, Connection connWEB) {
        // The match is exact and case-sensitive, and a null version throws NullPointerException.
        if (version.equals("ERP INTARE 7.7.7")) {
            SNOW_INTARE_SQL_UPDATE snowupdate = new SNOW_INTARE_SQL_UPDATE(connAPP);
        }
    }
}
