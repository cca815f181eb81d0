/*
 * Holds one depot record as the form builds it, ordered and displayed by its code.
 */
package cmd.ImportCmd;

public class Depot implements Comparable{
  int ID_DEPOT,live;
  String CODE_DEPOT,DESIGNATION_DEPOT,ADRESSE,INFO,TARIF,CATEGORIE,STATUS;

  public Depot(int ID_DEPOT,String CODE_DEPOT,String DESIGNATION_DEPOT,String ADRESSE,String INFO,String TARIF,String CATEGORIE, String STATUS){
    this.ID_DEPOT=ID_DEPOT;
    this.ADRESSE=ADRESSE;
    this.STATUS=STATUS;
    this.CODE_DEPOT=CODE_DEPOT;
    this.DESIGNATION_DEPOT=DESIGNATION_DEPOT;
    this.INFO=INFO;
    this.CATEGORIE=CATEGORIE;
    this.TARIF=TARIF;
  }

  @Override
  public String toString(){
    return CODE_DEPOT;
  }

 /**
  * Casts to Depot, so comparing with another type throws ClassCastException, and a null CODE_DEPOT
  * here throws NullPointerException.
  */
 @Override
  public int compareTo(Object o) {
    return (this.CODE_DEPOT).compareTo(((Depot) o).CODE_DEPOT);
  }


}
