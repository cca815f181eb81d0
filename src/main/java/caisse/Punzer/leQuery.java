/*
 * Holds one insurance invoice line as plain values: client identity, invoice number and type,
 * reference, product and policy, quantity, the premium parts, the producing user and the total
 * premium.
 */
package caisse.Punzer;

public class leQuery {

    String Client_Tin;
    String Client_Name;
    String Client_ID;
    String Invoice_Number;
    String Invoice_type;
    String Ref_Number;
    String Product_name;
    String Policy_Number;
    int Quantity;
    double Net_Premium;
    double File_Fee;
    double VAT;
    double Garanty_Fund;
    double RSSB_Fee;
    String User_Production;
    double Total_Premium;

    /**
     * Assigns all sixteen arguments in declaration order without checks, so Total_Premium is not
     * compared with Net_Premium, File_Fee, VAT, Garanty_Fund and RSSB_Fee.
     */
    public leQuery(String Client_Tin, String Client_Name, String Client_ID, String Invoice_Number, String Invoice_type, String Ref_Number, String Product_name, String Policy_Number, int Quantity, double Net_Premium, double File_Fee, double VAT, double Garanty_Fund, double RSSB_Fee, String User_Production, double Total_Premium) {
        this.Client_Tin = Client_Tin;
        this.Client_Name = Client_Name;
        this.Client_ID = Client_ID;
        this.Invoice_Number = Invoice_Number;
        this.Invoice_type = Invoice_type;
        this.Ref_Number = Ref_Number;
        this.Product_name = Product_name;
        this.Policy_Number = Policy_Number;
        this.Quantity = Quantity;
        this.Net_Premium = Net_Premium;
        this.File_Fee = File_Fee;
        this.VAT = VAT;
        this.Garanty_Fund = Garanty_Fund;
        this.RSSB_Fee = RSSB_Fee;
        this.User_Production = User_Production;
        this.Total_Premium = Total_Premium;

    }

}
