/*
 * Holds one record of eight public values, three text fields, a status, two amounts and two item
 * counts, set once by the constructor and then read or changed directly.
 */
package caisse.cbs;

public class IntegrationMTN
{
		public	String INVOICE;
		public	String RESPONCE;
		public	String EMPLOYE;
		public	String STATUS;
		public	double TOTAL;
		public	double TVA;
		public	int TOTAL_ITEM;
		public	int TOTAL_ITEM_MERGED;
		public IntegrationMTN(String INVOICE, String RESPONCE, String EMPLOYE, String STATUS, double TOTAL, double TVA, int TOTAL_ITEM, int TOTAL_ITEM_MERGED) {
			this.INVOICE = INVOICE;
			this.RESPONCE = RESPONCE;
			this.EMPLOYE  = EMPLOYE;
			this.STATUS   = STATUS;
			this.TOTAL    = TOTAL;
			this.TVA      = TVA;
			this.TOTAL_ITEM = TOTAL_ITEM;
			this.TOTAL_ITEM_MERGED = TOTAL_ITEM_MERGED;
		}
}
