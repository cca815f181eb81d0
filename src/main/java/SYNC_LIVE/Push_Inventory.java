/*
 * Builds an XML inventory fragment for one client. addStock wraps its arguments in a Stock and
 * appends one STOCK element to the shared stocklines text. buildXml joins the escaped header
 * values with every element added so far, so each call reflects only stocks added before it.
 */
package SYNC_LIVE;

import java.util.LinkedList;

public class Push_Inventory  {

  String ID_CLIENT ; // identifiant du Client
  String FIELD ;
  LinkedList<Stock> listStock ;
  
  public Push_Inventory(String ID_CLIENT, String FIELD) {
    this.ID_CLIENT = ID_CLIENT ;
    this.FIELD = FIELD ;
    listStock  = new LinkedList<>() ;
  }
  
  /**
   * The result starts inside the header: it closes header and request but opens neither; with no
   * stocks it ends with </header> then </request>.
   */
  public String buildXml() { 
    return "<ID_CLIENT>"+ esc(ID_CLIENT) + "</ID_CLIENT>\n" +
           "<FIELD>" + esc(FIELD) + "</FIELD>\n" +
           "</header>\n" +
           stocklines + "</request>" ;        
  }
  
  // echappe les caracteres speciaux XML dans le texte
  private static String esc(String s) {
    // A null value is written as the text null.
    if (s == null) return "null" ;
    // Ampersands go first so the entities made next are not escaped twice: A<B&C gives
    // A&lt;B&amp;C.
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") ;
  }
  
  /**
   * Starts empty and grows by one STOCK element per addStock call, in call order.
   */
  String stocklines = "" ;
  public void addStock(String code, String LOT, String DATE_EXP, String depot, String bon_livraison, 
                      int qtyLive, double prixVente,double prixReviens, String frss, String fabricant,
                      String itemName)
  {
    Stock line = new Stock(code,LOT,DATE_EXP,depot,bon_livraison,qtyLive,prixVente,prixReviens,frss,fabricant,itemName) ;   
    // Numbers use Java's default conversion: quantity 5 prints 5, price 4500 prints 4500.0.
    stocklines +=  "<STOCK>\n" +
                   "<CODE>"+esc(line.CODE)+"</CODE>\n"+
                   "<ITEM_NAME>"+esc(line.ITEM_NAME)+"</ITEM_NAME>\n"+
                   "<QUANTITE>"+line.QUANTITE+"</QUANTITE>\n"+
                   "<PRIX>"+line.PRIX+"</PRIX>\n"+
                   "<PRIX_DE_REVIENT>"+line.PRIX_DE_REVIENT+"</PRIX_DE_REVIENT>\n"+
                   "<LOT>"+esc(line.LOT)+"</LOT>\n"+
                   "<DATE_EXP>"+esc(line.DATE_EXP)+"</DATE_EXP>\n"+
                   "<DEPOT>"+esc(line.DEPOT)+"</DEPOT>\n"+
                   "<SUPPLIER>"+esc(line.FRSS)+"</SUPPLIER>\n"+                   
                   "<FABRICANT>"+esc(line.FAB)+"</FABRICANT>"+
                   "\n</STOCK>\n" ;                
  }  
  
  /**
   * An inner class, so each instance is tied to the enclosing Push_Inventory.
   */
  public class Stock  {   
    
    String CODE ;
    String LOT ;
    String DATE_EXP ;
    String DEPOT ;
    String BON ;
    String FRSS ;
    String FAB ;
    String ITEM_NAME ;
    int QUANTITE ;
    double PRIX ;
    double PRIX_DE_REVIENT ;
    
    /**
     * Arguments are positional: quantity and both prices follow the delivery note, then supplier,
     * maker and item name.
     */
    public Stock(String CODE, String LOT, String DATE_EXP, String DEPOT, String BON, 
                  int QUANTITE, double PRIX,double PRIX_DE_REVIENT, String FRSS, String FAB,
                  String ITEM_NAME)  {   
      this.CODE = CODE ;
      this.ITEM_NAME = ITEM_NAME ;
      this.LOT = LOT ;
      this.BON = BON ;
      this.DATE_EXP = DATE_EXP ;
      this.DEPOT = DEPOT ;
      this.QUANTITE = QUANTITE ;        
      this.PRIX = PRIX ;
      this.PRIX_DE_REVIENT = PRIX_DE_REVIENT ;
      this.FRSS = FRSS ;
      this.FAB = FAB ;
    }    
    
  }
  
    
}

/*
EXEMPLE
<?xml version="1.0" encoding="utf-8" ?>
<?xml-stylesheet type="text/xsl" href="text-to-tei-lite.xsl"?>
<request>
 <header>
  <ID_CLIENT>C002</ID_CLIENT>
  <FIELD>DEMO</FIELD>
 </header>
 <STOCK>
  <CODE> </CODE>
  <ITEM_NAME> </ITEM_NAME>
  <QUANTITE> </QUANTITE>
  <PRIX> </PRIX>
  <PRIX_DE_REVIENT> </PRIX_DE_REVIENT>
  <LOT> </LOT>
  <DATE_EXP> </DATE_EXP>
  <DEPOT> </DEPOT>
  <SUPPLIER></SUPPLIER>
  <FABRICANT></FABRICANT>
 </STOCK>
</request>
*/
