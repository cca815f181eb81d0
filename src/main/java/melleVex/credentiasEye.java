/*
 * Parses one XML-like configuration string into public fields holding database, device, tax, key
 * and engine settings, filled in the constructor through Igicu tag lookups. Numeric tags are
 * parsed with Integer.parseInt, so a non-numeric value aborts construction. After the scalar
 * fields are read, the constructor chooses between a single-engine layout built from ssn and a
 * multi-engine layout parsed from SSN_ENGINES blocks by getSsnEngines. For the BUSHIDO model,
 * getWebDbCred runs first because its START_INDEX decides where engine entries land in the arrays.
 * The is* methods read fields the constructor sets, so they are meaningful only after it returns.
 */
package melleVex;

import HTTP_URL.Igicu;

import tester.DevelloperMode;

public class credentiasEye {
    
    
    public String ssn,MAC,DB_PWD,DB_SCHEMA,databaseName,user,email,server,token,tin;
    /**
     * ENGINES starts at 3, but the constructor replaces it with the ENGINE tag, and it sizes
     * SSN_ENGINES, NODES and SSN_ID_CLIENT.
     */
    public int sleeptimeMin,VCIS_USER_ID,VCIS_USER_PWD,ENGINES=3;
    public int START_TIME,END_TIME;
    public String VCIS_DB,MAC_VCIS,MRC_VCIS, ACCOUNT_ID,NAME_TAXPAYER,DEVICE_ID,BRANCHCODE,VCIS_WEB_URL,VCIS_MODEL;
    public String IS_INEZA,ID_COMPANY_BRANCH, SERVER_TYPE, SECTOR, VAT_REGISTERED,ID_CLIENT,phone,adress;
    
    public String Invoice_compteur,SECURITY_KEY,QR_URL; 
    public String[] SSN_ENGINES,SSN_ID_CLIENT;
    public   int NODES[];
    
    /**
     * These web database defaults stay in place unless the model is BUSHIDO and ENGINES is at
     * least 1, in which case getWebDbCred overwrites them from tags.
     */
    public String webDbName = "webapp";
    public String webDbUser = "WEBAPP";
    public String webDbPwd = "CHANGE_ME";
    public String webDbHost = "127.0.0.1";
    /**
     * START_INDEX is a 1-based slot where BUSHIDO engines start, and GARUKIRA_INDEX is set only by
     * getSsnEngines.
     */
    public int START_INDEX = 1,GARUKIRA_INDEX; 
    
    public int PORT_SERIES_SDC, PORT_SERIES_CIS,FETCH_COUNT;
    
    public String intkey,signkey,commkey,xmLive2,vcisPwdKey;
    public String VSDC_ENGINE_HOST_MACHINE="127.0.0.1",OBR_USERNAME,OBR_PWD,ACCEPTED_DEVICES;
    
    public  credentiasEye(String xmLive) {
        if(DevelloperMode.developperMode)
        System.out.println("response received::"+(xmLive == null ? 0 : xmLive.length())+" chars");
        xmLive2=xmLive;
        // Every occurrence of one fixed digit sequence in SDC_ID is rewritten to another before
        // storing, so the tag value must be non-null here.
        ssn=Igicu.getTagValue("SDC_ID",xmLive).replaceAll("99000016", "09000016");
        DB_PWD=Igicu.getTagValue("DB_PWD",xmLive);   
        DB_SCHEMA=Igicu.getTagValue("DB_SCHEMA",xmLive);
        databaseName=Igicu.getTagValue("databaseName",xmLive);   
        user=Igicu.getTagValue("user",xmLive);     
        email=Igicu.getTagValue("email", xmLive);
              
        token=Igicu.getTagValue("token", xmLive);     
        tin=Igicu.getTagValue("TIN", xmLive);
      
        MAC=Igicu.getTagValue("MAC", xmLive);
        // Integer.parseInt throws NumberFormatException for non-numeric or null text, and it
        // propagates out of the constructor; the same holds for the VCIS_USER_ID, VCIS_USER_PWD,
        // ENGINE and FETCH_COUNT reads.
        sleeptimeMin=Integer.parseInt(Igicu.getTagValue("sleeptimeMin", xmLive));
        adress=Igicu.getTagValue("ADRESS", xmLive);
        phone=Igicu.getTagValue("PHONE", xmLive);
        Invoice_compteur=Igicu.getTagValue("INVOICE_PREFIX", xmLive);
        
       
        SECURITY_KEY=Igicu.getTagValue("SECURITY_KEY", xmLive);
        
        MAC_VCIS=Igicu.getTagValue("MAC_VCIS", xmLive);
        VCIS_DB=Igicu.getTagValue("VCIS_DB", xmLive);
        MRC_VCIS=Igicu.getTagValue("MRC_VCIS", xmLive);
        ACCOUNT_ID=Igicu.getTagValue("ACCOUNT_ID", xmLive);        
        NAME_TAXPAYER=Igicu.getTagValue("NAME_TAXPAYER", xmLive);
        DEVICE_ID=Igicu.getTagValue("DEVICE_ID", xmLive); 
        BRANCHCODE=Igicu.getTagValue("BRANCHCODE", xmLive);  
      
        IS_INEZA=Igicu.getTagValue("IS_INEZA", xmLive);         
        VCIS_USER_ID=Integer.parseInt(Igicu.getTagValue("VCIS_USER_ID", xmLive));         
        VCIS_USER_PWD=Integer.parseInt(Igicu.getTagValue("VCIS_USER_PWD", xmLive));  
        VCIS_WEB_URL=Igicu.getTagValue("VCIS_WEB_URL", xmLive);
        VCIS_MODEL=Igicu.getTagValue("VCIS_MODEL", xmLive);
        
        
        ID_COMPANY_BRANCH=Igicu.getTagValue("ID_COMPANY_BRANCH", xmLive);
        SERVER_TYPE=Igicu.getTagValue("SERVER_TYPE", xmLive);
        SECTOR=Igicu.getTagValue("SECTOR", xmLive);
        VAT_REGISTERED=Igicu.getTagValue("VAT_REGISTERED", xmLive);
        VAT_REGISTERED="YES";
        if(DevelloperMode.developperMode){
       FETCH_COUNT=1000;
       System.out.println(FETCH_COUNT+"serial "+email);
        }
        ENGINES=Integer.parseInt(Igicu.getTagValue("ENGINE",xmLive));
        FETCH_COUNT=Integer.parseInt(Igicu.getTagValue("FETCH_COUNT",xmLive));
        
        vcisPwdKey =  Igicu.getTagValue("VCIS_PWD_KEY",xmLive);         
        ACCEPTED_DEVICES = Igicu.getTagValue("ACCEPTED_MAC",xmLive); 
      if(DevelloperMode.developperMode)
        System.out.println("vcisPwdKey "+(vcisPwdKey == null ? "null" : "****")); 
        ID_CLIENT = Igicu.getTagValue("ID_CLIENT",xmLive); 
      
        if(("_GHANA".equals("_GHANA") || "_GHANA".equals("_BURUNDI"))){
         START_TIME=  Igicu.getTagValueInteger("PICK_HOUR",xmLive);
         END_TIME = Igicu.getTagValueInteger("END_TIME",xmLive);
            intkey=  Igicu.getTagValue("INT_KEY",xmLive);
            QR_URL = Igicu.getTagValue("QR_URL",xmLive);
            signkey=  Igicu.getTagValue("SIGN_KEY", xmLive);
            commkey=  Igicu.getTagValue("COMM_KEY", xmLive);
            OBR_USERNAME=  Igicu.getTagValue("OBR_USERNAME", xmLive);
            OBR_PWD=  Igicu.getTagValue("OBR_PASSWORD", xmLive);
        }
        String hostVsdc =  Igicu.getTagValue("VSDC_ENGINE_HOST_MACHINE",xmLive);         
       
       if(hostVsdc!=null && hostVsdc.contains("."))
        VSDC_ENGINE_HOST_MACHINE  = hostVsdc;
       if(DevelloperMode.developperMode)
            System.out.println(ENGINES+"VCIS_MODEL  VSDC_ENGINE_HOST_MACHINE "+VSDC_ENGINE_HOST_MACHINE);
        server=Igicu.getTagValue("server",xmLive);
        if(DevelloperMode.developperMode)
        System.out.println(server+" serverHINE "+VSDC_ENGINE_HOST_MACHINE);
       
        if(DevelloperMode.developperMode)
        System.out.println(server+"enginez "+ENGINES);
        // The multi-engine layout is used for more than one engine, or for exactly one under
        // BUSHIDO. getWebDbCred must run before getSsnEngines because it sets START_INDEX, which
        // getSsnEngines uses to offset the arrays. Under BUSHIDO, the arrays allocated here are
        // allocated again inside getSsnEngines.
        if (ENGINES > 1 || (ENGINES == 1 && isBushali())) {
            if(isBushali())
                getWebDbCred(xmLive);
            
            SSN_ENGINES = new String[ENGINES];
            NODES = new int[ENGINES];
            SSN_ID_CLIENT = new String[ENGINES];
            getSsnEngines(xmLive);
        } else {
            // Otherwise (ENGINES below 1, or exactly 1 without BUSHIDO), the sole slot holds ssn
            // with node 1, and SSN_ID_CLIENT stays null.
            SSN_ENGINES = new String[1];
            SSN_ENGINES[0] = ssn;
            NODES = new int[1];
            NODES[0] = 1;
        }

    }
 private void getWebDbCred(String xmLive) {
        webDbName = Igicu.getTagValue("WEB_DB_NAME", xmLive);
        webDbUser = Igicu.getTagValue("WEB_DB_USER", xmLive);
        webDbPwd = Igicu.getTagValue("WEB_DB_PWD", xmLive);
        webDbHost = Igicu.getTagValue("WEB_DB_HOST", xmLive);
        // If any integer tag throws NumberFormatException, both port series fall back to 7771 and
        // 9632 together. START_INDEX keeps 1 if its own read failed, or keeps its parsed value if
        // a later port read failed.
        try {
            START_INDEX = Igicu.getTagValueInteger("START_INDEX", xmLive);
            PORT_SERIES_SDC=Igicu.getTagValueInteger("PORT_SERIES_SDC", xmLive);
            PORT_SERIES_CIS=Igicu.getTagValueInteger("PORT_SERIES_CIS", xmLive);
        } catch (NumberFormatException num) {
            PORT_SERIES_SDC=7771;
            PORT_SERIES_CIS=9632;
        }
    }

    private void getSsnEngines(String xml) {
         String engines = Igicu.getTagValue("SSN_ENGINES",xml);
          // Each piece before a closing ENGINE tag is one engine's block holding SSN, NODE and
          // ID_CLIENT tags. The loops below index spList for ENGINES entries, so fewer blocks than
          // ENGINES throws ArrayIndexOutOfBoundsException.
          String[] spList = engines.split("</ENGINE>");
        if(ENGINES != spList.length){
        }
        
        if(isBushali()){ //START INDEX CAN ONLY BE USED FOR BUSHALI
            int HERA_KURI_INDEX=START_INDEX;
             GARUKIRA_INDEX=ENGINES+HERA_KURI_INDEX;

            // Arrays get ENGINES+START_INDEX slots, so that after both bounds drop by one, entries
            // fill 0-based indices START_INDEX-1 through START_INDEX+ENGINES-2. For example,
            // START_INDEX 3 and ENGINES 2 give length 5 and a loop with i from 2 to 3 reading
            // spList[0] and spList[1], while slots 0, 1 and 4 stay null or 0.
            SSN_ENGINES = new String[GARUKIRA_INDEX];
            NODES = new int[GARUKIRA_INDEX];
            SSN_ID_CLIENT = new String[GARUKIRA_INDEX];
           
            System.out.println("SSN_ENGINES "+SSN_ENGINES.length);
            
            HERA_KURI_INDEX--;
            GARUKIRA_INDEX--;
            System.out.println(" i ndahera "+HERA_KURI_INDEX+" ngarukire "+GARUKIRA_INDEX);
            for(int i = HERA_KURI_INDEX; i<GARUKIRA_INDEX;i++){
                SSN_ENGINES[i] = Igicu.getTagValue("SSN",spList[i-HERA_KURI_INDEX]);
                NODES[i] = Igicu.getTagValueInteger("NODE",spList[i-HERA_KURI_INDEX]);
                SSN_ID_CLIENT[i] = Igicu.getTagValue("ID_CLIENT",spList[i-HERA_KURI_INDEX]);
            }
              NODES[1]= 2;
            System.out.println("   SSN_ENGINES.length "+SSN_ENGINES.length);
            for(int i = HERA_KURI_INDEX; i<GARUKIRA_INDEX;i++){
                
                System.out.println( i+" ssn "+SSN_ENGINES[i]+"  NODE  "+NODES[i]);
            }
            // START_INDEX is restored to its original 1-based value, for example 3 again in the
            // example above.
            START_INDEX = HERA_KURI_INDEX+1;
            System.out.println("UBWO MFITE "+START_INDEX);
        }
        else{        
     // Non-BUSHIDO engines fill slots 0 to ENGINES-1 directly from spList, in order.
     for(int i = 0; i<ENGINES;i++){
            SSN_ENGINES[i] = Igicu.getTagValue("SSN",spList[i]);
            NODES[i] = Igicu.getTagValueInteger("NODE",spList[i]);
            SSN_ID_CLIENT[i] = Igicu.getTagValue("ID_CLIENT",spList[i]);
     }
     
     System.out.println("   SSN_ENGINES.length "+SSN_ENGINES.length);
     // Prints with 1-based numbering, so entry i shows slot i-1.
     for(int i = 1; i<SSN_ENGINES.length+1;i++){

         System.out.println( i+" ssn "+SSN_ENGINES[i-1]+"  NODE  "+NODES[i-1]+" ID_CLIENT "+SSN_ID_CLIENT[i-1]);
     }
        }

    }    
    
    @Override
    public String toString(){
        // SSN_ENGINES is set on both constructor branches, so its length is available once
        // construction completes.
        return "credentials:   "+ssn+" "+databaseName
                +" "+sleeptimeMin+" "+server +" "+NAME_TAXPAYER+" "+MRC_VCIS+" "+SSN_ENGINES.length
                +" "+VCIS_DB+" "+databaseName+" "+user +" "+SERVER_TYPE;
    }
    
    public boolean isBushali(){
        // Throws NullPointerException if VCIS_MODEL is null; the constructor reads VCIS_MODEL
        // before its first call here.
        return VCIS_MODEL.equals("BUSHIDO");
    }
    public boolean isVSDC(){
        return VCIS_MODEL.equals("VSDC");
    }
    
    public boolean isServer(){
        // Unlike isBushali and isInsurance, a missing SERVER_TYPE yields false, and the match
        // ignores case.
        if(SERVER_TYPE == null)return false;
        return SERVER_TYPE.equalsIgnoreCase("SERVER");
    }
    boolean isInsurance(){
        // Package-private and case-sensitive; a null SECTOR throws NullPointerException.
        return SECTOR.equals("INSURANCE");
    }

    public boolean isVatRegistered() {
        return VAT_REGISTERED.equals("YES");
    }
 

}
