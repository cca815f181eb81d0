package sdc.create;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CreateDb {

    
             
    
    
       /**
        * Returns DDL for SYNC_RECEIPT. It is identical to the copy in createDb apart from
        * whitespace.
        */
       public static String createReceipt(){    
           
           
           //+++++++++++++++++TABLE RECEIPT NORMAL+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++      
    return " create table \"SDC\".SYNC_RECEIPT\n" +    
"(\n" +    
"	ID_RECEIPT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)   ,\n" +    
"	ID_INVOICE INTEGER not null primary key,\n" +    
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +    
"	XML_FILE LONG VARCHAR,\n" +    
"	SYNCED_TIME TIMESTAMP default NULL,\n" +    
"	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n" +    
"	KEY_ENVOIE VARCHAR(100),\n" +    
"	KEY_OPERATION INTEGER\n" +    
")";    
    }
       
         /**
          * Returns DDL for LANGUE with one row per VARIABLE key and one text column per language.
          * SWA defaults to an empty string rather than NULL.
          */
         public static String createLang() {
       return "create table \"SDC\".LANGUE\n" +
"(\n" +
"	VARIABLE VARCHAR(100) not null primary key,\n" +
"	KIN VARCHAR(100),\n" +
"	FRA VARCHAR(100),\n" +
"	ANG VARCHAR(100),\n" +
"	SWA VARCHAR(100) default ''\n" +
")";
    }  
         
   
          /**
           * Returns DDL for SYNC_ZREPORT, keyed by the CURRENTDATE string, so the table allows at
           * most one row per distinct date value.
           */
          public static String createZReport(){    
           
           
           //+++++++++++++++++TABLE Z REPORT+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++      
    return " create table \"SDC\".SYNC_ZREPORT\n" +    
"(\n" +    
"	ID_REPORT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)   ,\n" +    
"	CURRENTDATE VARCHAR (50) not null primary key,\n" +    
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +    
"	XML_FILE LONG VARCHAR,\n" +    
"	SYNCED_TIME TIMESTAMP default NULL,\n" +    
"	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n" +    
"	KEY_ENVOIE VARCHAR(100),\n" +    
"	KEY_OPERATION INTEGER\n" +    
")";    
    }  
        
    /**
     * Returns DDL for SDC_DEVICE_PARAM, keyed by NAME. VALUE is limited to 63 characters.
     */
    public static String createParama(){
        return "create table \"SDC\".SDC_DEVICE_PARAM\n" +
                "(\n" +
                "	NAME VARCHAR(50) not null primary key,\n" +
                "	DESCRIPTION VARCHAR(50),\n" +
                "	FORMAT VARCHAR(50),\n" +
                "	VALUE VARCHAR(63),\n" +
                "	WRITABLE VARCHAR(50)\n" +
                ")";
    }
   /**
    * Runs one SQL statement and never throws. Any Throwable, including "table already exists" on a
    * second run, is only printed to stderr, so a batch carries on past failing statements. The
    * created Statement is not kept.
    */
   public static void  execute(String value,Connection cc){
    try{
			cc.createStatement().execute(value);
                        System.out.println("EXECUTED SUCCESSFUL "+value);
			
		}catch(Throwable e){
			  System.err.println("ID CMD "+value+" INTROUVABLE \n"+e);
		}
     }
   
    public static void connecting(){
        Connection conn=null;
        // create=true opens the database if it exists and creates it if not. The dataEncryption,
        // encryptionAlgorithm, encryptionKeyLength and bootPassword attributes set up encryption
        // when the database is first created. Later boots need the same bootPassword.
        String connectionURL = "jdbc:derby:"+"macinya"+";create=true;dataEncryption=true;encryptionAlgorithm=AES/CBC/NoPadding;encryptionKeyLength=256;bootPassword=BOOT_PASSWORD_PLACEHOLDER;user=sdc;password=DB_PASSWORD_PLACEHOLDER";
        try {
            conn = DriverManager.getConnection(connectionURL);
             
            System.out.println(" connected");
            // Derby hands out sequence and identity values in pre-allocated blocks, and an unclean
            // shutdown can skip the rest of a block. A preallocator of 1 keeps the identity
            // columns below gap-free across restarts, at the cost of one allocation per insert.
            String call="CALL SYSCS_UTIL.SYSCS_SET_DATABASE_PROPERTY('derby.language.sequence.preallocator', '1')" ;
            execute(call, conn);
            // Splitting on ";" means no statement text may contain a semicolon, even inside a
            // quoted default. String.split drops the trailing empty piece after the last ";". The
            // license comment block stays attached to the first CREATE statement.
            String[] sp=createDb.split(";");
            // Each statement runs on its own through execute, so one failing CREATE does not stop
            // the rest. On a database that already has these tables, every statement fails
            // harmlessly.
            for(String sql:sp)execute(sql,conn);
             sp=param.split(";");
            for(String sql:sp)execute(sql,conn);
             sp=allowed.split(";");
            for(String sql:sp)execute(sql,conn);
             sp=langue.split(";");
            for(String sql:sp)execute(sql,conn);
              sp=langue2.split(";");
            for(String sql:sp)execute(sql,conn);
             
             // Column 4 of SDC_DEVICE_PARAM is VALUE, so this prints each parameter value,
             // including nulls, as a check after setup.
             ResultSet outResult=conn.createStatement().executeQuery("select  * from SDC.SDC_DEVICE_PARAM  ");
   while(outResult.next()) System.out.println(""+outResult.getString(4));

           
        } catch (SQLException ex) {
            // Only the connect call, the property and the final query can land here. Errors in the
            // DDL batches are already absorbed inside execute.
            System.out.println(" failed "+ex);
        }
        
    }
    /**
     * Entry point that creates or opens the database and builds the schema. It is intended to be
     * rerun, since existing tables only produce logged errors.
     */
    public static void main (String []args)throws Exception{
        connecting();
    }

    /**
     * Full schema as one script of ";"-separated CREATE TABLE statements, run by connecting. Each
     * statement must stay free of inner semicolons because of the split.
     */
    static String createDb= "/* \n" +
" * To change this license header, choose License Headers in Project Properties.\n" +
" * To change this template file, choose Tools | Templates\n" +
" * and open the template in the editor.\n" +
" */\n" +
"/**\n" +
" * Author:  sample-author\n" +
" * Created: 8-Apr-2018\n" +
" */\n" +
"create table \"SDC\".EMPLOYE\n" +
"(\n" +
"	ID_EMPLOYE INTEGER not null primary key,\n" +
"	NOM_EMPLOYE VARCHAR(15) not null,\n" +
"	PRENOM_EMPLOYE VARCHAR(15) not null,\n" +
"	BP_EMPLOYE VARCHAR(10) not null,\n" +
"	CATRE_INDETITE INTEGER not null,\n" +
"	LEVEL_EMPLOYE INTEGER not null,\n" +
"	TITRE_EMPLOYE VARCHAR(10) not null,\n" +
"	PWD_EMPLOYE VARCHAR(200) not null,\n" +
"	TEL_EMPLOYE INTEGER not null,\n" +
"	EMAIL VARCHAR(100) default '',\n" +
"	LANG VARCHAR(50) default 'KIN' not null,\n" +
"	AUTORISATION VARCHAR(100) default 'CMD',\n" +
"	STATUS_EMPLOYE VARCHAR(20) default 'OK'\n" +
");\n" +
"\n" +
"create table \"SDC\".ERROR\n" +
"(\n" +
"	ID_ERROR INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),\n" +
"	DESI VARCHAR(500),\n" +
"	HEURE TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	USERNAME VARCHAR(250)\n" +
");\n" +
"\n" +
"create table \"SDC\".LANGUE\n" +
"(\n" +
"	VARIABLE VARCHAR(100) not null primary key,\n" +
"	KIN VARCHAR(100),\n" +
"	FRA VARCHAR(100),\n" +
"	ANG VARCHAR(100),\n" +
"	SWA VARCHAR(100) default ''\n" +
");\n" +
"\n\n" +
"\n" +
"create table \"SDC\".RECV_CMDAUDIT\n" +
"(\n" +
"	ID_RECV  INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) ,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE_RECV BLOB(2147483647) \n" +
");\n" +
"create table \"SDC\".RECV_SYSCODE\n" +
"(\n" +
"	ID_RECV  INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) ,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE_RECV BLOB(2147483647) \n" +
");\n" +
"create table \"SDC\".RECV_TAXPAYER\n" +
"(\n" +
"	ID_RECV  INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) ,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE_RECV BLOB(2147483647) \n" +
");\n" +
"create table \"SDC\".RECV_ITEM\n" +
"(\n" +
"	ID_RECV  INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) ,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE_RECV BLOB(2147483647) \n" +
");\n" +
"create table \"SDC\".RECV_IMPORT_ITEM\n" +
"(\n" +
"	ID_RECV  INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) ,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE_RECV BLOB(2147483647) \n" +
");\n" +
"create table \"SDC\".RECV_SYSCODECLS\n" +
"(\n" +
"	ID_RECV  INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) ,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE_RECV BLOB(2147483647) \n" +
");\n" +
"\n" +
"create table \"SDC\".RECV_PURCHASEITEM\n" +
"(\n" +
"	ID_RECV  INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) ,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE_RECV BLOB(2147483647) \n" +
");\n" +
"\n" +
"create table \"SDC\".RECV_PURCHASE\n" +
"(\n" +
"	ID_RECV  INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) ,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE_RECV BLOB(2147483647) \n" +
");\n" +
"\n" +
"create table \"SDC\".SDC_ALLOWED_DEVICES\n" +
"(\n" +
"	SERIAL VARCHAR(63) default '' not null primary key,\n" +
"	MRC VARCHAR(15) not null,\n" +
"	MAC VARCHAR(50) default '' not null,\n" +
"	IP VARCHAR(50)\n" +
");\n" +
"\n" +
"create table \"SDC\".SDC_DEVICE_DATA\n" +
"(\n" +
"	GENERAL_COUNTER  INTEGER not null primary key,\n" +
"	RT_COUNTER INTEGER not null,\n" +
"	RTYPE VARCHAR(5) not null,\n" +
"	TTYPE VARCHAR(5) not null,\n" +
"	MRC VARCHAR(15) not null,\n" +
"	TIN VARCHAR(10),\n" +
"	RNUM INTEGER,\n" +
"	TAXE_RATE_A DOUBLE not null,\n" +
"	TAXE_RATE_B DOUBLE not null,\n" +
"	TAXE_RATE_C DOUBLE not null,\n" +
"	TAXE_RATE_D DOUBLE not null,\n" +
"	TOTAL_A DOUBLE not null,\n" +
"	TOTAL_B DOUBLE not null,\n" +
"	TOTAL_C DOUBLE not null,\n" +
"	TOTAL_D DOUBLE not null,\n" +
"	TAXE_A DOUBLE not null,\n" +
"	TAXE_B DOUBLE not null,\n" +
"	TAXE_C DOUBLE not null,\n" +
"	TAXE_D DOUBLE not null,\n" +
"	CLIENTSTIN VARCHAR(15),\n" +
"	DATE_TIME_SDC VARCHAR(30) not null,\n" +
"	RECEIPT_SIGNATURE VARCHAR(50) not null,\n" +
"	EJ LONG VARCHAR,\n" +
"	ISAHA TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	DATE_TIME_CIS VARCHAR(30) default '',\n" +
"	INTERNAL_DATA VARCHAR(100) default ''\n" +
");\n" +
"\n" +
"create table \"SDC\".SDC_DEVICE_PARAM\n" +
"(\n" +
"	NAME VARCHAR(50) not null primary key,\n" +
"	DESCRIPTION VARCHAR(50),\n" +
"	FORMAT VARCHAR(50),\n" +
"	VALUE VARCHAR(63),\n" +
"	WRITABLE VARCHAR(50)\n" +
"); \n" +
"\n" +
"create table \"SDC\".SYNC_ITEM\n" +
"(\n" +
"	ID_RECEIPT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),\n" +
"	ID_ITEM INTEGER not null primary key,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE LONG VARCHAR,\n" +
"	SYNCED_TIME TIMESTAMP default NULL,\n" +
"	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n" +
"	KEY_ENVOIE VARCHAR(100),\n" +
"	KEY_OPERATION INTEGER\n" +
");\n" +
"\n" +
"create table \"SDC\".SYNC_OPERATIONS_CONTROL\n" +
"(\n" +
"	ID_OPERATION INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) primary key,\n" +
"	START_TIME TIMESTAMP default CURRENT TIMESTAMP not null,\n" +
"	END_TIME TIMESTAMP,\n" +
"	TABLE_SYNCED VARCHAR(50) not null,\n" +
"	TABLE_MIN INTEGER,\n" +
"	TABLE_MAX INTEGER,\n" +
"	SERVER_RESPONSE VARCHAR(50),\n" +
"	KEY_ENVOIE VARCHAR(100)\n" +
");\n" +
"\n" +
"create table \"SDC\".SYNC_RECEIPT\n" +
"(\n" +
"	ID_RECEIPT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),\n" +
"	ID_INVOICE INTEGER not null primary key,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE LONG VARCHAR,\n" +
"	SYNCED_TIME TIMESTAMP default NULL,\n" +
"	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n" +
"	KEY_ENVOIE VARCHAR(100),\n" +
"	KEY_OPERATION INTEGER\n" +
");\n" +
"\n" +
"create table \"SDC\".SYNC_RECEIPT_ITEM\n" +
"(\n" +
"	ID_RECEIPT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),\n" +
"	ID_INVOICE INTEGER not null primary key,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE BLOB(2147483647),\n" +
"	SYNCED_TIME TIMESTAMP default NULL,\n" +
"	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n" +
"	KEY_ENVOIE VARCHAR(100),\n" +
"	KEY_OPERATION INTEGER\n" +
");\n" +
"\n" +
"create table \"SDC\".SYNC_RECEIPT_ITEM_PURCHASE\n" +
"(\n" +
"	ID_RECEIPT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),\n" +
"	ID_INVOICE INTEGER not null primary key,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE BLOB(2147483647),\n" +
"	SYNCED_TIME TIMESTAMP default NULL,\n" +
"	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n" +
"	KEY_ENVOIE VARCHAR(100),\n" +
"	KEY_OPERATION INTEGER\n" +
");\n" +
"\n" +
"create table \"SDC\".SYNC_RECEIPT_ITEM_REFUND\n" +
"(\n" +
"	ID_RECEIPT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),\n" +
"	ID_INVOICE INTEGER not null primary key,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE BLOB(2147483647),\n" +
"	SYNCED_TIME TIMESTAMP default NULL,\n" +
"	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n" +
"	KEY_ENVOIE VARCHAR(100),\n" +
"	KEY_OPERATION INTEGER\n" +
");\n" +
"\n" +
"create table \"SDC\".SYNC_RECEIPT_PURCHASE\n" +
"(\n" +
"	ID_RECEIPT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),\n" +
"	ID_INVOICE INTEGER not null primary key,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE LONG VARCHAR,\n" +
"	SYNCED_TIME TIMESTAMP default NULL,\n" +
"	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n" +
"	KEY_ENVOIE VARCHAR(100),\n" +
"	KEY_OPERATION INTEGER\n" +
");\n" +
"\n\n" +
"\n" +
"create table \"SDC\".SYNC_RECEIPT_REFUND\n" +
"(\n" +
"	ID_RECEIPT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),\n" +
"	ID_INVOICE INTEGER not null primary key,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE LONG VARCHAR,\n" +
"	SYNCED_TIME TIMESTAMP default NULL,\n" +
"	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n" +
"	KEY_OPERATION INTEGER,\n" +
"	KEY_ENVOIE VARCHAR(100)\n" +
");\n" +
"\n\n" +
"\n" +
"create table SDC.SYNC_ZREPORT    \n" +
" (    \n" +
" 	ID_REPORT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)   ,    \n" +
" 	CURRENTDATE VARCHAR (50) not null primary key,    \n" +
" 	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,    \n" +
" 	XML_FILE LONG VARCHAR,    \n" +
" 	SYNCED_TIME TIMESTAMP default NULL,    \n" +
" 	SYNCED_RESPONSE VARCHAR(50) default 'NO',    \n" +
" 	KEY_ENVOIE VARCHAR(100),    \n" +
" 	KEY_OPERATION INTEGER    \n" +
" );\n" +
"\n" +
" create table \"SDC\".SYNC_STOCK\n" +
"(\n" +
"	ID_RECEIPT INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),\n" +
"	ID_DATE INTEGER not null primary key,\n" +
"	RECEIVED_TIME TIMESTAMP default CURRENT TIMESTAMP,\n" +
"	XML_FILE LONG VARCHAR,\n" +
"	SYNCED_TIME TIMESTAMP default NULL,\n" +
"	SYNCED_RESPONSE VARCHAR(50) default 'NO',\n" +
"	KEY_ENVOIE VARCHAR(100),\n" +
"	KEY_OPERATION INTEGER\n" +
");\n" +
"\n" +
"create table \"SDC\".TRACKING_COMM\n" +
"(\n" +
"	ID_TRACKING INTEGER not null GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) primary key,\n" +
"	HEURE_TRACKING VARCHAR(50),\n" +
"	SENT_TRACKING VARCHAR(500),\n" +
"	RECEIVED_TRACKING VARCHAR(500),\n" +
"	INCOME_IP VARCHAR(20),\n" +
"	INCOME_CMD VARCHAR(100),\n" +
"	EMPLOYE VARCHAR(100) default '' not null,\n" +
"	HEURE_RESPONSE TIMESTAMP default CURRENT TIMESTAMP not null\n" +
");";
   
}
