/*
 * Holds one lot's stock figures in package-visible fields, set once by the constructor and read
 * directly by other code.
 */
package cmd.audit;

public class StockLine
{
    
    
    String CODE;
    String LOT;
            
    String EXP;
    String BL;
    String DEPOT;
    int ID_PRODUCT;
    int QTE;
    int DATEDOC;
    int QTESTART;
    double PRV;

    /**
     * Argument order differs from field order: QTE comes before QTESTART, and PRV before BL.
     */
    public StockLine(int ID_PRODUCT, String CODE,String LOT, String EXP, int QTE,int QTESTART, double PRV, String BL, int DATEDOC,String DEPOT)
    {
        this.ID_PRODUCT = ID_PRODUCT;
        this.CODE = CODE;
        this.LOT = LOT;
        this.EXP = EXP;
        this.BL = BL;
        this.DATEDOC = DATEDOC;
        this.DEPOT=DEPOT;
        this.QTE = QTE;
        this.QTESTART = QTESTART;
        this.PRV = PRV;
    }
    
    
}
