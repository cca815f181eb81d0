/*
 * Holds seven public values, four text fields, a status and two port numbers, copied in by the
 * constructor in parameter order with no checks or defaults.
 */
package caisse.cbs;

public class RRA_MRC_PREPAID_MTN
{
		public	String SDC_NUM;
		public	String SDC_MRCT;
		public	String SDC_IPT;
		public String LINK_SDC;
		public String STATUS;
		public int SDC_PORT;
		public int ISHYIGA_PORT;

		public RRA_MRC_PREPAID_MTN(String SDC_NUM, String SDC_MRCT, String SDC_IPT, String LINK_SDC, String STATUS,int SDC_PORT,int ISHYIGA_PORT) {
			this.SDC_NUM = SDC_NUM;
			this.SDC_MRCT = SDC_MRCT;
			this.SDC_IPT  = SDC_IPT;
			this.LINK_SDC = LINK_SDC;
			this.STATUS   = STATUS;
			this.SDC_PORT = SDC_PORT;
			this.ISHYIGA_PORT = ISHYIGA_PORT;
		}
    
}
