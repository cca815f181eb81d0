/*
 * Builds a local purchase from two XML-like fragments: a header holding identifiers and totals,
 * and a list of rows each describing one item. Tag names are held in string fields. The
 * constructor runs setVar, which overwrites the header fields with the values found under those
 * names, and then addItems, which turns each row into a Product. getTagValue does every lookup by
 * plain string splitting rather than by XML parsing.
 */
package cmd.authority;

import cmd.ImportCmd.Product;

import java.util.LinkedList;

public class PurchaseLocal
{
    /**
     * These header fields start as tag names and setVar replaces them with tag values. A second
     * setVar call would look up the earlier values as tag names.
     */
    public String bcncId = "bcncId";
    public String invId = "invId";
    public String bcncSdcId = "bcncSdcId";
    public String bcncMrcNo = "bcncMrcNo";
    public String ocde = "ocde";
    public String validDt = "validDt";

    // ITEM TAGS
    public String taxTyCd = "taxTyCd";
    /**
     * Item tag names are never overwritten and are reused for every row.
     */
    public String bcncItemClsCd = "bcncItemClsCd";
    public String bcncItemCd = "bcncItemCd";
    public String bcncItemNm = "bcncItemNm";
    public String totNumItem = "totNumItem";
    int totNumItemd;
    
    String totTaxablAmtA = "totTaxablAmtA";
    String totTaxablAmtB = "totTaxablAmtB";
    String totTaxablAmtC = "totTaxablAmtC";
    String totTaxablAmtD = "totTaxablAmtD";
    String totTaxA = "totTaxA";
    String totTaxB = "totTaxB";
    String totTaxC = "totTaxC";
    String totTaxD = "totTaxD";
    String totTax = "totTax";
    String totAmt = "totAmt";
    String totSplpc = "totSplpc";

    String qty = "qty";
    String expirDt = "expirDt";
    String untpc = "untpc";
    String dcRate = "dcRate";
    String dcAmt = "dcAmt";
    String taxablAmt = "taxablAmt";
    String tax = "tax";

    
    public double totTaxablAmtAd;
    public double totTaxablAmtBd;
    public double totTaxablAmtCd;
    public double totTaxablAmtDd;
    
    public double totTaxAd;
    public double totTaxBd;
    public double totTaxCd;
    public double totTaxDd;
    public double totTaxd;
    public double totAmtd;
    public double totSplpcd;
   
    public LinkedList<Product> laListe = new LinkedList<Product>();
    String IDINV;
    public PurchaseLocal(String IDINV,String xml1,String xml2)
    {
        try
        {
           this. IDINV=IDINV;
            setVar(xml1);
            addItems(xml2);
        } catch (NumberFormatException ex)
        {

            // A missing or non-numeric total or item field throws before this point. Fields parsed
            // earlier keep their values, and items already added stay in the list.
            System.err.println(xml1 + " PurchaseLocal " + ex);
        }
    }

    String getfirstName() {
        if (laListe.isEmpty()) {
            return " Empty";
        } else {
            return laListe.getFirst().productName;
        }
    }


   

    private void setVar(String xml1)
    {
        bcncId=getTagValue(bcncId, xml1);
        invId=getTagValue(invId, xml1);
        bcncSdcId=getTagValue(bcncSdcId, xml1);
        bcncMrcNo=getTagValue(bcncMrcNo, xml1);
        ocde=getTagValue(ocde, xml1);
        validDt=getTagValue(validDt, xml1);
        // A missing tag yields an empty value that parseDouble rejects, so every total tag must be
        // present.
        totTaxablAmtAd=Double.parseDouble(getTagValue(totTaxablAmtA, xml1));
        totTaxablAmtBd=Double.parseDouble(getTagValue(totTaxablAmtB, xml1));
        totTaxablAmtCd=Double.parseDouble(getTagValue(totTaxablAmtC, xml1));
        totTaxablAmtDd=Double.parseDouble(getTagValue(totTaxablAmtD, xml1));
        totTaxAd=Double.parseDouble(getTagValue(totTaxA, xml1));
        totTaxBd=Double.parseDouble(getTagValue(totTaxB, xml1));
        totTaxCd=Double.parseDouble(getTagValue(totTaxC, xml1));
        totTaxDd=Double.parseDouble(getTagValue(totTaxD, xml1));
        totTaxd=Double.parseDouble(getTagValue(totTax, xml1));
        totAmtd=Double.parseDouble(getTagValue(totAmt, xml1));
        totSplpcd=Double.parseDouble(getTagValue(totSplpc, xml1));
        totNumItemd=Integer.parseInt(getTagValue(totNumItem, xml1));
        
        
    }

    private void addItems(String xmlItem)
    {
       // Each piece before a </row> is one item and must contain untpc and qty tags. Any other
       // text, such as whitespace after the last closing tag, fails to parse.
       String[] lesItem=xmlItem.split("</row>");
       for(String item: lesItem)
       {
           String code=getTagValue(bcncItemCd, item);
           String productName=getTagValue(bcncItemNm, item);
           double revient= Double.parseDouble(getTagValue(untpc, item));
           double currentPrice=revient;
           int qte=Integer.parseInt(getTagValue(qty, item));
           // The family is taken from the same item code tag as the code.
           String Famille=getTagValue(bcncItemCd, item);
           String taxCode=getTagValue(taxTyCd, item);
           double tva=0;
           // Only tax type B carries a rate of 0.18; any other type gives 0.
           if(taxCode!=null)
               if(taxCode.equals("B"))
            {

                tva=0.18;
            }
            String suivieLot="PAR SERIE";           
           String codeCls=getTagValue(bcncItemClsCd, item);
            int machine=0;
            
            Product p=new Product(machine, code, productName, revient, currentPrice, qte, Famille, tva, suivieLot,taxCode,codeCls,0);
            laListe.add(p);
            
       }
    }
    /**
     * Returns the text between the first <tag> and the next </tag>; for example, asking for qty in
     * <qty>5</qty> gives 5. Without an opening tag it returns "", and if the lookup throws it
     * returns text starting with ERROR.
     */
    public String getTagValue(String tag, String xmlData)
    {
        try
        {

            String[] splitStart = xmlData.split("<" + tag + ">");
            if (splitStart.length == 0)
            {
                return "";
            } else if (splitStart.length == 1)
            {

                return "";
            } else
            {
                String[] splitEnd = splitStart[1].split("</" + tag + ">");
                return splitEnd[0];
            }
        } catch (Throwable ex)
        {
            System.err.println(ex + " : ");
            return "ERROR "+ex;
        }
    }
     @Override
         public String toString()
    {
            return invId+" | "+bcncId+" | "+ totNumItemd+" | "+totAmtd+ " | "+getfirstName();
          
    }
}
