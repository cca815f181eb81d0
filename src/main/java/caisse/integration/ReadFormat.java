/*
 * Holds one imported sale line and tidies its fields when it is built. The customer name keeps
 * only letters, digits and spaces, apostrophes in descriptions become backticks, and VAT is stored
 * as a fraction. The constructors differ in whether the price includes VAT, how the date is cut
 * and which rates they accept. getTotal multiplies sale price by quantity.
 */
package caisse.integration;

import javax.swing.JOptionPane;

public class ReadFormat {
  public String numTier,date,invoice,description, auditNumber,nomTier,tin;
  /**
   * original and saleprice always receive the same value. TVA holds a fraction: 0, 0.18 or 0.125.
   */
  public double original,saleprice,TVA;
  public  String code;
  /**
   * The first constructor does not set qty, so it keeps this default of 1.
   */
  public int qty=1;
  public double priceEmb=0;
  public double priceTrans=0;
  public boolean isUsd=false;

  /**
   * @param numTier
   * @param nomTier
   * @param date
   * @param invoice
   * @param total
   * @param description
   * @param auditNumber
   */
  public ReadFormat(String numTier,String nomTier,String date,String invoice,double total, String description, String auditNumber)
  {
    this.numTier=numTier;
    this.nomTier = nomTier.replaceAll("[^a-zA-Z0-9 ]","");
    // date needs at least 10 characters, or substring throws StringIndexOutOfBoundsException. A
    // longer timestamp keeps only its first 10 characters.
    this.date=date.substring(0, 10);
    this.invoice=invoice;
    this.original=total;

    this.saleprice=total;
    this.description=description.replaceAll("'","`");
    this.auditNumber=auditNumber;

  }
  
  
 /**
   * @param numTier
   * @param nomTier
   * @param invoice
   * @param total
   * @param description
   * @param auditNumber
   * @param qty
   * @param TVA 
   * @param priceEmb embarcard price
   * @param priceTrans transport price
   * @param isUsd false if the invoice is in RWF and true is the invoice is in USD
   * @param tinNumber
   */
  public ReadFormat(String numTier,String nomTier,String invoice,double total, String description,String auditNumber,int qty,double TVA,double priceEmb,double priceTrans,boolean isUsd,String tinNumber)
  {
    this.numTier=numTier;
    this.nomTier = nomTier.replaceAll("[^a-zA-Z0-9 ]","");
    this.tin =  tinNumber;
    this.invoice=invoice;
    this.original=total;

    this.saleprice=total;
    this.description=description.replaceAll("'","`").toUpperCase();
    this.auditNumber=auditNumber;
    this.qty=qty;
    this.priceEmb=priceEmb;
    this.priceTrans=priceTrans;
    
    // Both 18 and 0.18 are stored as 0.18. Any other non-zero rate shows a dialog and exits the
    // JVM. This constructor leaves date null.
    if(0== TVA) {    
      this.TVA=0;
    }
    else if(TVA==18||TVA==0.18) {  
      this.TVA=0.18;
    }else {
      
      JOptionPane.showMessageDialog(null, "EXITING \n WRONG VAT "+TVA," WRONG VAT", JOptionPane.ERROR_MESSAGE);
      System.exit(0);
    }

    this.isUsd=isUsd;
 
  }
  
  /**
   * Returns the price including VAT. For example, 1000 at 0.18 gives 1000 + 180 = 1180.
   */
  public double addVat(double unityPriceEx,double tva) { 
     return unityPriceEx+unityPriceEx*tva;
  }
  
  /**
   * Builds the line from a VAT-exclusive unit price; the TIN is stored without spaces.
   */
  public ReadFormat(String numTier,String nomTier,String invoice,double unityPriceEx, String description,String auditNumber,int qty,double TVA,boolean isUsd,String TIN)
  {
    this.numTier=numTier;
    this.nomTier = nomTier.replaceAll("[^a-zA-Z0-9 ]","");
    this.invoice=invoice;
     if(0== TVA) {
        this.TVA=0;
     }else if(TVA==18||TVA==0.18) {
       this.TVA=0.18;
     }else if(TVA==12.5||TVA==0.125) {
         this.TVA=0.125;
     } else {
       JOptionPane.showMessageDialog(null, "EXITING \n WRONG VAT "+TVA," WRONG VAT", JOptionPane.ERROR_MESSAGE);
         System.exit(0);
     }
     tin=TIN.replaceAll(" ","");
     // Uses the normalised this.TVA, not the raw argument. So a rate passed as 18 still turns 1000
     // into 1180.
     this.original=addVat(unityPriceEx,this.TVA);
     this.saleprice=addVat(unityPriceEx,this.TVA);
    
    this.description=description.replaceAll("'","`");
    this.auditNumber=auditNumber;
    this.qty=qty;
    this.isUsd=isUsd;
 
  }
  public ReadFormat(String numTier,String nomTier,String date,String invoice,double total, String description, String auditNumber,int qty,double TVA)
  {
    this.numTier=numTier;
    this.nomTier = nomTier.replaceAll("[^a-zA-Z0-9 ]","");
    // A date of 10 characters or fewer is kept as given.
    if (10<date.length())
      this.date=date.substring(0, 10);
    else
      this.date=date;
    this.invoice=invoice;
    this.original=total;

    this.saleprice=total;
    this.description=description.replaceAll("'","`");
    this.auditNumber=auditNumber;
    this.qty=qty;
    // Any non-zero rate becomes 0.18 here; even 12.5 is stored as 0.18.
    if(0== TVA) 
      this.TVA=0;
    else
      this.TVA=0.18;

  } 

  /**
   * For example, a sale price of 1180 with qty 3 gives 3540.
   */
  public double getTotal() {
    return saleprice*qty;
  }

  @Override
  public String toString() {
    return numTier + " ; " + nomTier + " ; " + date + " ; " + priceEmb + " ; " 
            + priceTrans + " ; " + invoice + " ; " + auditNumber +  " ; " + original + " ; " + saleprice + " ; " + description+ " ; " + qty+ " ; "+tin;
  }

}
