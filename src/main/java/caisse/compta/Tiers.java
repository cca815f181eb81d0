/*
 * Holds a third-party account's identifiers, name, details, address and currency in
 * package-private fields that Compta reads directly. The six-argument constructor leaves
 * sigleTiers null, and the eight-argument one also sets it. toString shows the designation after
 * two leading spaces.
 */
package caisse.compta;

public class Tiers{
	
	String numTiers;
	String numCompte;
	String designation;
	String info;
	String adresse;
	String devise;
	String sigleTiers;
	
	public Tiers(String numTiers,String numCompte,String designation,String info,String adresse,String devise){
		this.adresse=adresse;
		this. designation=designation;
		this. devise=devise;
		this.info=info;  
		this.numCompte=numCompte;
		this. numTiers=numTiers;
		 
	}
	public String toString(){
		return "  "+designation;
	} 
	
	public Tiers(String numTiers,String numCompte,String designation,String info,String adresse,String devise,String sigleTiers,String numAffilie){
		this.adresse=adresse;
		this. designation=designation;
		this. devise=devise;
		this.sigleTiers=sigleTiers;
		this.info=info;  
		this.numCompte=numCompte;
		this. numTiers=numTiers;
		 
	}

}
