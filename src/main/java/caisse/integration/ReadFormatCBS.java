/*
 * Plain holder for one imported CBS sale line. Only NOMTIER is cleaned, keeping letters, digits
 * and spaces; every other value is stored exactly as given, with no checks.
 */
package caisse.integration;

public class ReadFormatCBS {
  public String DATE,INVOICE,DESCRIPTION,NOMTIER,TIN,NUMTIER;
  public double TAX_RATE,TOTAL,TVA,UNITY_PRICE;
  public int QUANTITE;
  public int ID_FILE;
  public ReadFormatCBS(int ID_FILE,String DATE,String INVOICE,String NOMTIER,String NUMTIER, String DESCRIPTION,double TAX_RATE, 
          double TOTAL,double TVA,double UNITY_PRICE,int QUANTITE,String TIN)
  {
    this.ID_FILE=ID_FILE;
    this.DATE=DATE;
    this.INVOICE=INVOICE;
    this.NOMTIER = NOMTIER.replaceAll("[^a-zA-Z0-9 ]","");
    this.NUMTIER = NUMTIER;
    this.DESCRIPTION=DESCRIPTION;
    this.TAX_RATE=TAX_RATE;
    this.TOTAL=TOTAL;
    this.TVA=TVA;
    this.UNITY_PRICE=UNITY_PRICE;
    this.QUANTITE=QUANTITE;
    this.TIN=TIN;

  }

  

@Override
  public String toString() {
    // Lists the fields in a fixed order separated by " ; ". ID_FILE and QUANTITE are left out, so
    // two lines that differ only in those print the same.
    return NUMTIER + " ; " + NOMTIER + " ; " + DATE + " ; " + DESCRIPTION + " ; " 
            + TAX_RATE + " ; " + INVOICE + " ; " + TOTAL +  " ; " + TVA + " ; " + UNITY_PRICE+ " ; "+TIN;
  }

}
