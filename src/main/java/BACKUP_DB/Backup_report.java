/*
 * Holds the outcome of one database backup and renders it as a flat XML fragment of nine tagged
 * fields. The constructor only stores its arguments, and makeXml reads them back in a fixed tag
 * order.
 */
package BACKUP_DB;

public class Backup_report {
    
    String idClient;
    String system;
    String db;
    String performed;
    String path;
    String status;
    int sleepTime;
    int zippedFiles;
    int dbFiles;

    public Backup_report(String idClient, String system, String db, String performed, String path, String status, int sleepTime,int zippedFiles,int dbFiles) {
        this.idClient = idClient;
        this.system = system;
        this.db = db;
        this.performed = performed;
        this.path = path;
        this.status = status;
        this.sleepTime = sleepTime;
        this.zippedFiles = zippedFiles;
        this.dbFiles = dbFiles;

    }
    
    /**
     * The fields are concatenated without escaping. The string ends with closing header and
     * request tags, so it is well-formed only after matching opening tags.
     */
    public String makeXml() {
        String toSend = "<ID_CLIENT>"+idClient+"</ID_CLIENT>"
                +"<PACKAGE_BACKUP>"+system+"</PACKAGE_BACKUP>"
                +"<DATABASE_NAME>"+db+"</DATABASE_NAME>"
                +"<TIME_PERFOMED>"+performed+"</TIME_PERFOMED>"
                +"<BACKED_PATH>"+path+"</BACKED_PATH>"
                +"<REPETITION>"+sleepTime+"</REPETITION>"
                +"<ZIP_FILE_SIZE>"+zippedFiles+"</ZIP_FILE_SIZE>"
                +"<DB_FILE_SIZE>"+dbFiles+"</DB_FILE_SIZE>"
                +"<STATUS>"+status+"</STATUS>"
                +"</header></request>";
        return  toSend;
        
    }
    
    
    
}
