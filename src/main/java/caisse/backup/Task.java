/*
 * Holds one task request (its id, code, SDC id, repeat interval, two info values, category and
 * status) and renders it three ways: as an XML TASK_PERFORMANCE message, as a short one-line
 * label, and as an HTML table fragment. All values are written in by string concatenation, so a
 * null field prints as "null".
 */
package caisse.backup;

public class Task {
    int ID_TASK_REQUEST;
    public String CODE_TASK;
    public String DATABASE; // holds the SDC id given to the constructor
    /**
     * The constructor never sets this field, so it stays null unless a caller assigns it before
     * makeXmlResponse runs.
     */
    public String VERSION_CIS;
    public String REPETION;
    public String INFO_1;
    public String INFO_2;
    public String RESPONSE;
    public String CATEGORY;

    public Task(int ID_TASK_REQUEST, String CODE_TASK, String SDC_ID, String REPETION, String INFO_1, String INFO_2, String CATEGORY) {
        this.ID_TASK_REQUEST = ID_TASK_REQUEST;
        this.CODE_TASK = CODE_TASK;
        this.DATABASE = SDC_ID;
        this.REPETION = REPETION;
        this.INFO_1 = INFO_1;
        this.INFO_2 = INFO_2;
        // Every new task starts with status INITIATED; the field is public, so callers overwrite
        // it to report a result.
        this.RESPONSE = "INITIATED";
        this.CATEGORY = CATEGORY;
    }

    /**
     * Field values are inserted without XML escaping, and DEFINITION is always the fixed text HEY.
     */
    public String makeXmlResponse() {
        String response = "<TASK_PERFORMANCE>"
                + " <ID_TASK_REQUEST>" + this.ID_TASK_REQUEST + "</ID_TASK_REQUEST>"
                + " <CODE_TASK>" + this.CODE_TASK + "</CODE_TASK>"
                + " <SDC_ID>" + this.DATABASE + "</SDC_ID>"
                + " <VSDC_VERSION>" + this.VERSION_CIS + "</VSDC_VERSION>"
                + " <RESPONSE>" + this.RESPONSE + "</RESPONSE>"
                + " <REPETION>" + this.REPETION + "</REPETION>"
                + " <DEFINITION>HEY</DEFINITION>"
                + " <INFO_1>" + this.INFO_1 + "</INFO_1>"
                + " <INFO_2>" + this.INFO_2 + "</INFO_2>  "
                + " </TASK_PERFORMANCE> ";
        return response;
    }

    @Override
    public String toString() {
        // For example, id 7, code BK and database S1 give "7. BK S1".
        String message = this.ID_TASK_REQUEST + ". " + this.CODE_TASK + " " + this.DATABASE;
        return message;
    }

    public String toString2() {
        // The title cell spans four columns while the rows below have seven cells.
        String message = " <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\">"
                + "<td colspan=\"4\"><b> VCIS DATABASE BACKUP - " + this.DATABASE + " </b> "
                + " </td>"
                + "<TR> <TD> ID TASK </TD> <TD> CODE TASK </TD> <TD> DB NAME </TD> <TD> STATUS  </TD>"
                + "<TD> REPEAT (min)  </TD><TD> INFO 1  </TD><TD> INFO 2  </TD></TR>"
                + " <TR> <TD> " + this.ID_TASK_REQUEST + " </TD>"
                + " <TD> " + this.CODE_TASK + " </TD>"
                + " <TD> " + this.DATABASE + "</TD>"
                + " <TD> " + this.RESPONSE + "</TD>"
                + " <TD> " + this.REPETION + "</TD>"
                + " <TD> " + this.INFO_1 + "</TD> <TD>   " + this.INFO_2 + "  </TD></TR> ";
        message += "</tbody></table> <br>";

        return message;
    }

}
