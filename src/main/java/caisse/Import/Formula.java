/*
 * Holds one ingredient line of a product formula: the product code, ingredient code and name, an
 * integer quantity and FAB_REVIENT.
 */
package caisse.Import;

class Formula {

   int  FAB_QTY ;
   String   FAB_CODE, FAB_CODE_ING,FAB_NAME_ING;
   double FAB_REVIENT;

    public Formula(String FAB_CODE, String FAB_CODE_ING,String FAB_NAME_ING,int FAB_QTY, double FAB_REVIENT) {
         this.FAB_CODE_ING = FAB_CODE_ING;
        this.FAB_QTY= FAB_QTY ;
        this.FAB_CODE = FAB_CODE;
        this.FAB_REVIENT = FAB_REVIENT ;
         this.FAB_NAME_ING = FAB_NAME_ING;
    }
    
}
