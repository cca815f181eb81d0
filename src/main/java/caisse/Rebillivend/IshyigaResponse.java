/*
 * Holds one response row in public fields that DbHandler binds into its inserts and fills from its
 * positional reads; the constructor's parameter order is the column order those reads assume.
 */
package caisse.Rebillivend;

public class IshyigaResponse {
	public String num;
	public String ysdctime;
	public String ysdcid;
	public String ysdcintdata;
	public String ysdcregsig;
	public String ysdcrecnum;
	public int ysdcitems;
	public String ysdcmrctim;
	public String ysdcmrc;

	public IshyigaResponse(String num, String ysdctime, String ysdcid,
			String ysdcintdata, String ysdcregsig, String ysdcrecnum,
			int ysdcitems, String ysdcmrctim, String ysdcmrc) {
		this.num = num;
		this.ysdctime = ysdctime;
		this.ysdcid = ysdcid;
		this.ysdcintdata = ysdcintdata;
		this.ysdcregsig = ysdcregsig;
		this.ysdcrecnum = ysdcrecnum;
		this.ysdcitems = ysdcitems;
		this.ysdcmrctim = ysdcmrctim;
		this.ysdcmrc = ysdcmrc;
	}
	
	@Override
	 public String toString() {
        return num + ysdctime+ysdcrecnum;
    }
        
}
