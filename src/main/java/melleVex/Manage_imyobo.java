/*
 * Holds the fields of one invoice record and renders them as an IMYOBO XML fragment through
 * xml_error, escaping the text fields with esc. Values are set through the constructor (tin also
 * has a setter) and read through public fields or getters. The class does no validation of its
 * own.
 */
package melleVex;

public  class Manage_imyobo {

    public String tin;
    public String reference;
    public String sdc_id;
    public String company_name;
    public String signature;
    public String error;
    public int id_invoice;
    public int item_count;
    public double total_amount;
    public double total_levy;
    public double total_vat;
    public String zd_DAY;
    
    
    public Manage_imyobo(String tin,
                        String reference,
                        String sdc_id,
                        String company_name,
                        String signature,
                        String error,
                        int id_invoice,
                        int item_count,
                        double total_amount,
                        double total_levy,
                        double total_vat,
                        String zd_DAY
    ){
        this.tin=tin;
        this.reference = reference;
        this.sdc_id=sdc_id;
        this.company_name=company_name;
        this.signature=signature;
        this.error=error;
        this.id_invoice =  id_invoice;
        this.item_count=item_count;
        this.total_amount = total_amount;
        this.total_levy=total_levy;
        this.total_vat=total_vat;
        this.zd_DAY=zd_DAY;
    }

    /**
     * Builds the XML by string concatenation in a fixed element order that ends with REASON.
     * Numbers use Java's default formatting, so a double 1500 appears as 1500.0. A null text field
     * is written as the word null, because esc passes null through.
     */
    public String xml_error(){
        String xml= "<IMYOBO>"
                    + "<DATE>"+esc(zd_DAY)+"</DATE>"
                    + "<TIN>"+esc(tin)+"</TIN>"
                    + "<COMPANY>"+esc(company_name)+"</COMPANY>"
                    + "<REFERENCE>"+esc(reference)+"</REFERENCE>"
                    + "<SDC_ID>"+esc(sdc_id)+"</SDC_ID>"
                    + "<SIGNATURE>"+esc(signature)+"</SIGNATURE>"
                    + "<ID_INVOICE>"+id_invoice+"</ID_INVOICE>"
                    + "<TOTAL_AMOUNT>"+total_amount+"</TOTAL_AMOUNT>"
                    + "<TOTAL_LEVIES>"+total_levy+"</TOTAL_LEVIES>"
                    + "   <TOTAL_VAT>"+total_vat+"</TOTAL_VAT>"
                    + "<ITEM_COUNT>"+item_count+"</ITEM_COUNT>"
                    + "<REASON>"+esc(error)+"</REASON></IMYOBO>";
        return   xml;
    }

    /**
     * Escapes &, < and > so that field text cannot open or close elements. & is replaced first, so
     * the ampersands added by the later replacements are not escaped twice. Quotes are left
     * unchanged, which is enough for element content.
     */
    private static String esc(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public String getReference() {
        return reference;
    }

    public String getSdc_id() {
        return sdc_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getSignature() {
        return signature;
    }

    public String getError() {
        return error;
    }

    public int getId_invoice() {
        return id_invoice;
    }

    public int getItem_count() {
        return item_count;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public double getTotal_levy() {
        return total_levy;
    }

    public double getTotal_vat() {
        return total_vat;
    }

}
