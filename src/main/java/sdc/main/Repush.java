/*
 * Holds one invoice repush; response() joins the id and the statuses with semicolons, giving
 * "12;NO;null" until statusfter is assigned.
 */
package sdc.main;

public class Repush {
  int idInvoice  ; 
    String xml;
    String statusbefore;
     String statusfter;
     boolean found;
 public Repush( int idInvoice  ,String xml,String status, boolean found){ 
     this.idInvoice = idInvoice ;
     this.xml=xml;
     this.statusbefore =status;
     this.found =found ;
 
 }
 String response(){
  return  idInvoice+";"+ statusbefore+";"+statusfter;
     }
}
