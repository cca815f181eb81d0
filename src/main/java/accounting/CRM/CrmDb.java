/*
 * Lists the client third parties of one accounting database by filtering every CPT_TIERS row on
 * its account number.
 */
package accounting.CRM;

import accounting.comptamain.DbHandler;
import accounting.comptamain.Tiers;

import java.util.LinkedList;

/**
 * The clients of the accounting: the third parties on a client account (41...).
 */
public class CrmDb {

    DbHandler db;

    public CrmDb(String server, String dataBase) {
        db = new DbHandler(server, dataBase);
    }

    public LinkedList<Tiers> getAllClient() {
        LinkedList<Tiers> clients = new LinkedList<>();
        for (Tiers t : db.getAllTiers()) {
            // The prefix 41 keeps accounts such as 411 or 4110. A tiers with no account number is
            // left out.
            if (t.numCompte != null && t.numCompte.startsWith("41")) {
                clients.add(t);
            }
        }
        return clients;
    }
}
