/*
 * Holds a supplier's affiliation number, name and currency, given at construction.
 */
package cmd.ForeCast;

public class Forecast_Frss
{
	String NUM_AFFILIATION,NOM_CLIENT,DEVISE;
	public Forecast_Frss(String NUM_AFFILIATION, String NOM_CLIENT, String DEVISE)
	 {
		 this.NUM_AFFILIATION=NUM_AFFILIATION;   
		 this.NOM_CLIENT=NOM_CLIENT;   
		 this.DEVISE=DEVISE;           
	 }
}
