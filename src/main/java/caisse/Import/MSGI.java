/*
 * Holds one message with its id, sender, receiver, body, priority and subject. toString shows the
 * subject followed by the sender.
 */
package caisse.Import;

public class MSGI {
    int ID_MSGI;
    String SENDER;
    String RECEIVER;
    String MSG;
    String PRIORITY,SUBJECT;

    MSGI(int ID_MSGI, String SENDER, String RECEIVER, String MSG, String PRIORITY,String SUBJECT) {
       this.ID_MSGI=ID_MSGI;
       this.SENDER=SENDER; 
       this.RECEIVER=RECEIVER; 
       this.MSG=MSG; 
       this.PRIORITY=PRIORITY; 
       this.SUBJECT=SUBJECT; 
    }
    @Override
     public String toString() {
         return  SUBJECT +" "+ SENDER;
     }
}
