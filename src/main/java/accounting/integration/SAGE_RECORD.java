/*
 * One CPT_SAGE_TRACE row as read by DbIntergration.getAllSage: trace id, stored item count, time
 * text, source, sent JSON, reply, sync status and reference.
 */
package accounting.integration;

public class SAGE_RECORD {
    int id_trace;
    int listsize;
    String heure;
    String source;
    String json_sent;
    String response;
    String synced_status;
    String reference;
    public SAGE_RECORD(int id_trace,int listsize,String heure,String source,String json_sent,
                         String response,String synced_status,String reference) {
        this.id_trace = id_trace;
        this.listsize=listsize;
        this.heure=heure;
        this.source=source;
        this.json_sent=json_sent;
        this.response=response;
        this.synced_status=synced_status;
        this.reference=reference;
    }

    /**
     * Includes the full JSON payload, so the text can be long.
     */
    @Override
    public String toString() {
        return "SAGE_RECORD{" + "id_trace=" + id_trace + ", listsize=" + listsize + ", heure=" + heure + ", source=" + source + ", json_sent=" + json_sent + ", response=" + response + ", synced_status=" + synced_status + ", reference=" + reference + '}';
    }
            
    
    
}
