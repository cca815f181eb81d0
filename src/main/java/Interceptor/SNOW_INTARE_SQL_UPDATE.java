/*
 * Upgrades the application database once per version value. The constructor reads the versionName
 * row from APP.VARIABLES and, unless it already equals versionName, records the new version and
 * then runs the SQL held in the fields below. Each group of statements has its own try, so a
 * failing group, such as one whose table already exists, is printed to standard error, the rest of
 * that group is skipped, and the next group still runs. Field initializers run before the
 * constructor body, so every SQL string is already built from versionName, tel and adresse when
 * executed.
 */
package Interceptor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

//SQL QUERIES
public class SNOW_INTARE_SQL_UPDATE {
    public  SNOW_INTARE_SQL_UPDATE(Connection  connAPP ) {
        
        try {
             
            Statement stateApp = connAPP.createStatement();
            
            // Null means either no versionName row or a failed query, such as a missing VARIABLES
            // table; both lead to the insert branch.
            String version = getVar(stateApp, versionVarSelect);
            
            if (version != null && version.equals(versionName)) {
                    System.out.println(" ISHYIGA IS ALREADY ON " + versionName);                    
                } else {

                    // The version is stored before any upgrade step runs, so if later steps fail
                    // the database is still marked and the next run skips them all.
                    if (version == null) {
                        stateApp.execute(versionVarInsert);
                    }else{
                        stateApp.execute(update_version);
                    }
         
                    try {
                        // The UPDATE has no WHERE, so every PRODUCT row is overwritten; if it
                        // throws, the tracking table below is not created either.
                        stateApp.execute(appProduct_codeClassement);
                        stateApp.execute(appTracking_failed_invoice);
                    } catch (SQLException ex) {
                        System.err.println("ERROR SNOW_INTARE_SQL_UPDATE  appProduct_codeClassement" + ex);

                    }
                    
                    try {
                        // The schema must exist before its tables. If SMS_SERVICES already exists
                        // this statement throws and both table creations in the group are skipped;
                        // the delivery group below behaves the same way.
                        stateApp.execute(smdSchema);
                        stateApp.execute(smsCreateService);
                        stateApp.execute(smsCreateToken);
                        
                    } catch (SQLException ex) {
                        System.err.println("ERROR SNOW_INTARE_SQL_UPDATE  smdSchema " + ex);
                    }
                    
                    //delivery
                    try {
                        stateApp.execute(deliverySchema);
                        stateApp.execute(delTokencreate);
                        stateApp.execute(delRequestCeate);
                    } catch (SQLException ex) {
                        System.err.println("ERROR SNOW_INTARE_SQL_UPDATE delRequestCeate " + ex);

                    }
                    
                    
                    //punzer
                    try {

                        // Adds punzerSize = 1 under family RRA; a failure is only printed.
                        stateApp.execute(punzerSizeVarInsert);
                        
                    } catch (SQLException ex) {
                        System.err.println("ERROR SNOW_INTARE_SQL_UPDATE punzerSizeVarInsert " + ex);
                    }
                    //unique reference
                    try {
                        // These three schema changes are independent, each in its own try: a
                        // unique index on INVOICE.REFERENCE, an ITEM_NUMBER column defaulting to
                        // 1, and key_invoice widened to 200 characters.
                        stateApp.execute(makeUniqueInvoiceReference);                        
                    } catch (SQLException ex) {
                        System.err.println("ERROR SNOW_INTARE_SQL_UPDATE makeUniqueInvoiceReference " + ex);
                    }
                    
                    try {
                        stateApp.execute(addItemNumberInvoice);                        
                    } catch (SQLException ex) {
                        System.err.println("ERROR SNOW_INTARE_SQL_UPDATE addItemNumberInvoice " + ex);
                    }
                    //updateRnum
                    try {
                        stateApp.execute(updateRnum);                        
                    } catch (SQLException ex) {
                        System.err.println("ERROR SNOW_INTARE_SQL_UPDATE updateRnum " + ex);
                    }
                    //insert delivery inforamtion
                    try {
                        // insertDeliveryInfo was assembled from tel and adresse when the object
                        // was created. The default values in it are bound as the values typed here (kept when cancelled).
                        String telDefault = tel, adresseDefault = adresse;
                        tel=JOptionPane.showInputDialog("TEL", tel+"");
                        adresse=JOptionPane.showInputDialog("ADRESSE", adresse+"");
                        // The lookahead splits only at a newline that comes before the next
                        // INSERT, giving seven whole statements.
                        for (String insert : insertDeliveryInfo.split("\\n(?=INSERT INTO APP\\.VARIABLES)")) {
                            // Statements are matched by their quoted default: DELIVERY_TEL and
                            // DMM_DELIVERY_TEL take tel, rueDELIVERY takes adresse, and the other
                            // four run unchanged.
                            String typed = insert.contains("'" + telDefault + "'") ? tel : insert.contains("'" + adresseDefault + "'") ? adresse : null;
                            // Each templated statement quotes its default three times, so the
                            // replacement leaves exactly three placeholders. All three are bound
                            // to the typed value, and it lands in VALUE_VARIABLE, VALUE2_VARIABLE
                            // and VALUE3_VARIABLE.
                            PreparedStatement psInsert = connAPP.prepareStatement(typed == null ? insert : insert.replace("'" + telDefault + "'", "?").replace("'" + adresseDefault + "'", "?"));
                            for (int i = 1; typed != null && i <= 3; i++) {
                                psInsert.setString(i, typed);
                            }
                            psInsert.execute();
                            psInsert.close();
                        }
                    } catch (SQLException ex) {
                        // A failing insert skips all the inserts after it.
                        System.err.println("ERROR SNOW_INTARE_SQL_UPDATE insertDeliveryInfo " + ex);
                    }
                }

            } catch (SQLException ex) {

                System.err.println("ERROR SNOW_INTARE_SQL_UPDATE " + ex);
            }
        }

        /**
         * Returns column 1 of the first row, or null when there is no row or the query fails.
         */
        private String getVar(Statement state, String sql) {

        try {
            ResultSet outResult = state.executeQuery(sql);
            if (outResult.next()) {
                return outResult.getString(1);
            } else {
                return null;
            }
        } catch (SQLException ex) {

            System.err.println("ERROR SNOW_INTARE_SQL_UPDATE getVar" + ex);
            return null;
        }

    }

    /**
     * Compared with the stored value; changing it makes each database holding a different value
     * run the whole sequence again.
     */
    String versionName = "ERP INTARE 7.7.7";

    String appProduct_codeClassement = "UPDATE APP.PRODUCT SET CODE_CLASSEMENT = '7313000000', ITEMS_CLASS = '1' ";

    /**
     * Fails on a second run because the table exists; that failure is caught and printed.
     */
    String appTracking_failed_invoice = "create table \"APP\".TRACKING_REVERSIBLE\n" +
"(\n" +
"	TIME VARCHAR(20),\n" +
"	PACKAGEE VARCHAR(50),\n" +
"	TABLEE VARCHAR(100),\n" +
"	NAAME VARCHAR(50),\n" +
"	USEER VARCHAR(50),\n" +
"	MRC VARCHAR(100),\n" +
"	REMARKS VARCHAR(200),\n" +
"	KEEY VARCHAR(50),\n" +
"	ID_INVOICE INT,\n" +
"	STEP INT \n" +
")";

  
String smdSchema = "create schema SMS_SERVICES";

  

String smsCreateToken = "create table \"SMS_SERVICES\".TOKEN_TRACK\n" +
"(\n" +
"	ID_REQUEST INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null primary key,\n" +
"	REQUEST_TIME TIMESTAMP default CURRENT TIMESTAMP not null,\n" +
"	DATA_REQUEST CLOB not null,\n" +
"	DATA_RESPONSE CLOB,\n" +
"	EMPLOYE VARCHAR (100),\n" +
"        ISMGR_VALID CHAR(1) default 'N' not null,\n" +
"	LAST_REFRESH TIMESTAMP,\n" +
"	REFRESH_RESPONSE CLOB,\n" +
"	IS_REFRESHED CHAR(1) default 'N' not null\n" +
")";

String smsCreateService = "create table \"SMS_SERVICES\".SMS\n" +
"(\n" +
"	ID_SMS INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null primary key,\n" +
"	SENT_TIME TIMESTAMP default CURRENT TIMESTAMP not null,\n" +
"	MSISDN VARCHAR (15),\n" +
"	SMS_BODY LONG VARCHAR ,\n" +
"	SMS_REFERENCE VARCHAR (250),\n" +
"	DATA_REQUEST CLOB not null,\n" +
"	DATA_RESPONSE CLOB,\n" +
"        EMPLOYE VARCHAR (100),\n" +
"        ISSENT VARCHAR (3) default 'NO' not null\n" +
")";



String deliverySchema = "create schema DELIVERY";

 
String delTokencreate = "create table \"DELIVERY\".TOKEN_TRACK\n" +
"(\n" +
"	ID_REQUEST INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null primary key,\n" +
"	REQUEST_TIME TIMESTAMP default CURRENT TIMESTAMP not null,\n" +
"	DATA_REQUEST CLOB not null,\n" +
"	DATA_RESPONSE CLOB,\n" +
"	EXPIRE_AT TIMESTAMP,\n" +
"	ISMGR_VALID CHAR(1) default 'N' not null\n" +
")";

String delRequestCeate = "create table \"DELIVERY\".DL_REQUESTS_TRACK\n" +
"(\n" +
"	ID_REQUEST INTEGER GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) not null primary key,\n" +
"	REQUEST_TYPE VARCHAR(100) not null,\n" +
"	REQUEST_TIME TIMESTAMP default CURRENT TIMESTAMP not null,\n" +
"	DATA_REQUEST CLOB not null,\n" +
"	DATA_RESPONSE CLOB\n" +
")";


 
    /**
     * Built from versionName at construction and written into all three value columns; used when
     * no version row exists.
     */
    String versionVarInsert = "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE) \n"
             + "	VALUES ('versionName', '"+versionName+"', 'AUTOUPDATER', '"+versionName+"', '"+versionName+"')\n";
     /**
      * Used when a different version row exists; it changes only VALUE_VARIABLE.
      */
     String update_version="UPDATE APP.VARIABLES set VALUE_VARIABLE='"+versionName+"' where NOM_VARIABLE='versionName'";
    String updateRnum =" alter table app.rra_n alter column key_invoice set data type varchar(200) ";  
    
    /**
     * Baked into insertDeliveryInfo when the object is created, and found there again by their
     * quoted text, so neither default may appear in any other statement of that string.
     */
    String tel = "0788000000"; 
    String adresse = "ADRESSE"; 
    String insertDeliveryInfo ="INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE) \n"
+ "	VALUES ('DELIVERY_TEL', '"+tel+"', 'RUN', '"+tel+"', '"+tel+"')\n"                                
+ "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE) \n"
+ "	VALUES ('rueDELIVERY', '"+adresse+"', 'RUN', '"+adresse+"', '"+adresse+"')\n"             
+ "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE) \n"
+ "	VALUES ('UNIQUE_NAME_ONLY', 'YES', 'RUN', 'YES', 'YES')\n"                     
+ "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE) \n"
+ "	VALUES ('TRADE', 'YES', 'RUN', 'YES', 'YES')\n"                    
+ "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE) \n"    
+ "	VALUES ('cerclesleeptime', '10', 'RUN', '10', '10')\n"                            
+ "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE) \n"
+ "	VALUES ('DMM_DELIVERY_TEL', '"+tel+"', 'RUN', '"+tel+"', '"+tel+"')\n"     
+ "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE) \n"
+ "	VALUES ('showReductionMAIN', 'NO', 'RUN', 'NO', 'NO')" ;
    

    String versionVarSelect = "SELECT VALUE_VARIABLE FROM APP.VARIABLES WHERE NOM_VARIABLE = 'versionName'";

    String punzerSizeVarInsert = "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE) \n"
            + "	VALUES ('punzerSize', '1', 'RRA', '1', '1')\n";
    String punzerSizeVarSelect = "SELECT VALUE_VARIABLE FROM APP.VARIABLES WHERE NOM_VARIABLE = 'punzerSize'";

    String makeUniqueInvoiceReference  = "ALTER TABLE APP.INVOICE ADD UNIQUE INDEX REFERENCE (REFERENCE )";
    
    String addItemNumberInvoice  = "ALTER TABLE APP.INVOICE ADD COLUMN ITEM_NUMBER INT DEFAULT 1 ";

}
