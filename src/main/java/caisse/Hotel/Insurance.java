package caisse.Hotel;

/**
 * Objet dinsurance
 */
public class Insurance
{
      //Nom de l'nsurance de la chambre
      String nomAssurance;
      //valeur de l'nsurance dans la BD
      String valeurAssurance;
      //famille de l'insurance
      String familleAssurance;
      //valeur de l'nsurance propos2 par les clients dans la s [s'il faut]
      String valeur2Assurance;

      /*
       *  Constucteur
       */
      Insurance(String nom_assurance,String valeur_assurance,String famille_assurance,String valeur2_assurance)
      {
   		  // Plain copy of the four values; toString shows only the name, so two insurances with
   		  // the same name look the same in a list.
   		  nomAssurance=nom_assurance;
   		  valeurAssurance=valeur_assurance;
   		  familleAssurance=famille_assurance;
   		  valeur2Assurance=valeur2_assurance;
      }

      //Affiche le nom de l'insurance
      @Override
      public String toString()
      {
          // Used as the label when the object is shown in a combo box or list.
          return nomAssurance;
      }

}
