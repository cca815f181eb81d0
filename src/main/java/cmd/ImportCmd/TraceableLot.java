/*
 * Stores thirteen package-access text fields from the constructor and renders them as a single
 * XML-like ITEM fragment, with one child element per field.
 */
package cmd.ImportCmd;

public class TraceableLot {
    /**
     * code_product comes before nameProduct in the parameter list, although xmlMvtOut writes the
     * name first, so callers must follow this parameter order.
     */
    public TraceableLot( String id_product
, String code_product, String nameProduct
, String id_lots, String date_exp
, String qty, String bon_livraison
        , String motif
, String price, String employe, String doc_time
        ,String traced_time
, String id_doc){ 
        
           
        this.id_product=id_product;
      
        this.nameProduct=nameProduct;
        this.code_product=code_product;
        this.id_lots=id_lots;
        this.date_exp=date_exp;
        this.qty=qty;
        this.bon_livraison=bon_livraison;   
        this.motif=motif;
        this.price=price;  
        this.employe=employe;
               
        this.doc_time=doc_time;
        this.traced_time=traced_time;  
        this.id_doc=id_doc;   
    }

    /**
     * Concatenates the fields inside fixed tags, ending with id_doc as DOC_ID. Values are inserted
     * as they are, so a null field becomes the text null inside its tag, as in
     * <QUANTITY>null</QUANTITY>. Some tag names differ from field names, such as date_exp under
     * EXPIRE_DATE.
     */
    public String xmlMvtOut(    ){
            String chaine
                    ="<ITEM>"+"<ID_PRODUCT>"+id_product+"</ID_PRODUCT>"   
                     +"<NAME_PRODUCT>" +nameProduct+"</NAME_PRODUCT>" 
                     +"<CODE_PRODUCT>" +code_product+"</CODE_PRODUCT>" 
                     +"<ID_LOTS>" +id_lots+"</ID_LOTS>" 
                         
                     +"<EXPIRE_DATE>" +date_exp+"</EXPIRE_DATE>" 
                     +"<QUANTITY>" +qty+"</QUANTITY>" 
                     +"<BON_LIVRAISON>" +bon_livraison+"</BON_LIVRAISON>" 
                     +"<MOTIF>" +motif+"</MOTIF>" 
                     +"<PRICE>" +price+"</PRICE>" 
                     +"<EMPLOYE>" +employe+"</EMPLOYE>" 
                    +"<DOC_TIME>" +doc_time+"</DOC_TIME>" 
                    +"<TRACED_TIME>" +traced_time+"</TRACED_TIME>" 
                    +"<DOC_ID>" +id_doc+ "</DOC_ID></ITEM>";
                 return  chaine; 
        }
    String id_product,  nameProduct, code_product, id_lots,date_exp, qty, bon_livraison, 
            motif, price,employe, doc_time,traced_time,id_doc;
        
}
