/*
 * Splits one "sender: receiver: relation" record on colon-space into three fields.
 */
package cmd.Cloud;

public class Rules {

  String sender;
    String receiver;
    String relation;

    public Rules(String data){
        String[] sp=data.split(": ");
        this.sender    =sp[0];
        this.receiver  =sp[1];
        this.relation  =sp[2];


    }
}
