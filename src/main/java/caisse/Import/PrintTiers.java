/*
 * Holds a party's contact text for printing. toString concatenates both titles and the phone
 * number with no separators.
 */
package caisse.Import;

public class PrintTiers {

   /**
    * preference is not set by the constructor and stays null until assigned.
    */
   public  String intitule1,intitule2,adresse,tel,email,divers,nyayoEmail,preference;

    public PrintTiers(String intitule1, String intitule2, String adresse, String tel, String email, String divers, String nyayoEmail) {
        this.intitule1 = intitule1;
        this.intitule2 = intitule2;
        this.adresse = adresse;
        this.tel = tel;
        this.email = email;
        this.divers = divers;
        this.nyayoEmail = nyayoEmail;
    }
    @Override
    public String toString(){
        return intitule1+intitule2+tel;
    }

}
