/*
 * Holds the settings of one stock activity: a list of fabrications, two test flags, an SQL check
 * string, a user and a verify flag. The full constructor sets all of them.
 */
package caisse.Import;

import caisse.fabrication.FabricationList;

import java.util.LinkedList;

public class DbHandler_Stock_Activity {


    LinkedList<FabricationList> laListeFab;
    public boolean stockyasohokaTestOne;
    boolean stockyasohokaTestTwo;
    String sqlCheck;
    String errorLog = "";
    String user;
    boolean stockyasohoste = false;
    boolean harimoFabrication = false;

    boolean verify;

    public DbHandler_Stock_Activity(LinkedList<FabricationList> laListeFab, boolean stockyasohokaTestOne, boolean stockyasohokaTestTwo, String sqlCheck, String user, boolean verify) {
        this.laListeFab = laListeFab;
        this.stockyasohokaTestOne = stockyasohokaTestOne;
        this.stockyasohokaTestTwo = stockyasohokaTestTwo;
        this.sqlCheck = sqlCheck;
        this.user = user;
        this.verify = verify;
    }
    /**
     * Sets only the first test flag; the other fields keep their defaults, so the list, strings
     * and user are null.
     */
    public DbHandler_Stock_Activity(
             boolean stockyasohokaTestOne
                      ) {           
        this.stockyasohokaTestOne = stockyasohokaTestOne;
         
    }

}
