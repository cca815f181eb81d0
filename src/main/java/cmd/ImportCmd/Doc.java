/*
 * Holds one document's id, total, client number, date and invoice number; toString prints invoice,
 * date, client and total.
 */
package cmd.ImportCmd;

public class Doc{
    int id_doc,total;
    String num_client,date,num_fact;

  Doc(int id_doc,int total,String num_client,String date,String num_fact){
    this.id_doc=id_doc;
    this.total=total;
    this.num_client=num_client;
    this.date=date;
    this.num_fact=num_fact;

  }

  @Override
  public String toString(){

    return num_fact+" "+date+" "+num_client+ " "+total;
  }
}
