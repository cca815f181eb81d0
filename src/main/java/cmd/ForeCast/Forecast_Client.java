/*
 * Holds a client's affiliation number and name, given at construction.
 */
package cmd.ForeCast;

public class Forecast_Client
{
	String NUM_AFFILIATION,NOM_CLIENT;
	public Forecast_Client(String NUM_AFFILIATION, String NOM_CLIENT)
	 {
	   this.NUM_AFFILIATION=NUM_AFFILIATION;   
	   this.NOM_CLIENT=NOM_CLIENT;   
           
	 }
}
