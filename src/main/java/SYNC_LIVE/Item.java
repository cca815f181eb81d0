/*
 * Holds one product record as four strings, all set by the constructor; the trailing comment lists
 * matching XML element names for these fields.
 */
package SYNC_LIVE;

public class Item{

  
  String NAME_PRODUCT ;
  String NIKI_CODE ;
  String NIKI_DESCRIPTION ; 
  String TAX_CODE ;        
   
  public Item(String NAME_PRODUCT, String NIKI_CODE, String NIKI_DESCRIPTION, String TAX_CODE) {
    this.NAME_PRODUCT = NAME_PRODUCT ;
    this.NIKI_CODE = NIKI_CODE ;
    this.NIKI_DESCRIPTION = NIKI_DESCRIPTION ;        
    this.TAX_CODE = TAX_CODE ;
  }
  
}  
/*
<NAME_PRODUCT> </NAME_PRODUCT>
<NIKI_CODE> </NIKI_CODE>
<NIKI_DESCRIPTION> </NIKI_DESCRIPTION> 
<TAX_CODE> </TAX_CODE>  
*/
