/*
 * Holds one command-tracking row: its time, the sent and received text, the incoming command, the
 * source IP and the employee.
 */
package sdc.main;

public class RRA_TRACK {
  int ID_TRACKING ;

  public  String HEURE_TRACKING;
  public  String  SENT_TRACKING;
  public  String RECEIVED_TRACKING;
  public  String INCOME_CMD;
  public  String INCOME_IP;
  public  String EMPLOYE;

    public RRA_TRACK( int ID_TRACKING ,String HEURE_TRACKING,   String  SENT_TRACKING,
              String RECEIVED_TRACKING,String INCOME_CMD, String INCOME_IP,    String EMPLOYE          ){
        this.ID_TRACKING= ID_TRACKING ;

        this.HEURE_TRACKING= HEURE_TRACKING;
        this.SENT_TRACKING= SENT_TRACKING;
        // Keeps at most the first 480 characters of the received text; a null value throws
        // NullPointerException here.
        this.RECEIVED_TRACKING=   RECEIVED_TRACKING.substring(0,Math.min(480 ,RECEIVED_TRACKING.length()  ));
        this.INCOME_CMD=INCOME_CMD;
        this.INCOME_IP= INCOME_IP;
        this.EMPLOYE=EMPLOYE;
    }


}
