/*
 * Holds one report row; GlobalAccount.sabaView fills it from four delimited fields and always
 * passes an empty NAME_REPORT.
 */
package globalaccount;

public class ViewReport {
 //"UNIVERSE_ACCOUNT","CODE_REPORT","NAME_REPORT","TOKEN" FROM "GLOBAL_ACCOUNT"."VIEW_REPORT"
   public ViewReport(String UNIVERSE_ACCOUNT, String CODE_REPORT, String NAME_REPORT, String TOKEN) {
        this.UNIVERSE_ACCOUNT = UNIVERSE_ACCOUNT;
        this.CODE_REPORT = CODE_REPORT;
        this.NAME_REPORT = NAME_REPORT;
        this.TOKEN = TOKEN;
    }
    public String UNIVERSE_ACCOUNT;
    public String CODE_REPORT;
    public String NAME_REPORT;
    public String TOKEN;
   
  
}
