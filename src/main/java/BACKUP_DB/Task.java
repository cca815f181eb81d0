/*
 * Holds one task request and renders it as an XML TASK_PERFORMANCE fragment, a short text label or
 * an HTML table row for a report. RESPONSE starts as INITIATED. VERSION_CIS is not set by the
 * constructor, so it renders as "null" until the public field is assigned.
 */
package BACKUP_DB;

public class Task {

    int ID_TASK_REQUEST;
    public String CODE_TASK;
    public String DATABASE;
    public String VERSION_CIS;
    public String REPETION;
    public String INFO_1;
    public String INFO_2;
    public String RESPONSE;
    public String CATEGORY;

    /**
     * The SDC_ID argument is stored in DATABASE, which makeXmlResponse writes back out under the
     * SDC_ID tag.
     */
    public Task(int ID_TASK_REQUEST, String CODE_TASK, String SDC_ID, String REPETION, String INFO_1, String INFO_2, String CATEGORY) {
        this.ID_TASK_REQUEST = ID_TASK_REQUEST;
        this.CODE_TASK = CODE_TASK;
        this.DATABASE = SDC_ID;
        this.REPETION = REPETION;
        this.INFO_1 = INFO_1;
        this.INFO_2 = INFO_2;
        this.RESPONSE = "INITIATED";
        this.CATEGORY = CATEGORY;
    }

    public String makeXmlResponse() {

        // Field values are inserted unescaped. DEFINITION is always the fixed text HEY.
        String response = "<TASK_PERFORMANCE> <ID_TASK_REQUEST>" + ID_TASK_REQUEST + "</ID_TASK_REQUEST> <CODE_TASK>" + CODE_TASK + "</CODE_TASK>" + " <SDC_ID>" + DATABASE + "</SDC_ID> <VSDC_VERSION>" + this.VERSION_CIS + "</VSDC_VERSION> <RESPONSE>" + this.RESPONSE + "</RESPONSE> <REPETION>" + this.REPETION + "</REPETION> <DEFINITION>HEY</DEFINITION>" + " <INFO_1>" + INFO_1 + "</INFO_1> <INFO_2>" + INFO_2 + "</INFO_2>   </TASK_PERFORMANCE> ";
        return response;

    }

    @Override
    public String toString() {
        return ID_TASK_REQUEST + ". " + CODE_TASK + " " + DATABASE;
    }

    public String toString2() {

        String message;

        // The title cell spans four columns while the header row has seven. Values are inserted
        // without HTML escaping.
        message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\"><b> VCIS DATABASE BACKUP - " + DATABASE + " </b>  </td><TR> <TD> ID TASK </TD> "
                + "<TD> CODE TASK </TD> <TD> DB NAME </TD> <TD> STATUS  </TD><TD> REPEAT (min)  </TD><TD> INFO 1  </TD><TD> INFO 2  </TD></TR> "
                + "<TR> <TD> " + ID_TASK_REQUEST + " </TD> "
                + "<TD> " + CODE_TASK + " </TD> "
                + "<TD> " + DATABASE + "</TD> "
                + "<TD> " + RESPONSE + "</TD> "
                + "<TD> " + REPETION + "</TD> "
                + "<TD> " + INFO_1 + "</TD> <TD>   " + INFO_2 + "  </TD></TR> ";

        return message + "</tbody></table> <br>";
    }
}
