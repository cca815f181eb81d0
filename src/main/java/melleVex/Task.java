/*
 * Holds one task request and renders it for reporting: makeXmlResponse produces a TASK_PERFORMANCE
 * XML fragment and toString2 an HTML table. RESPONSE starts as INITIATED and is public, so callers
 * set the outcome before rendering.
 */
package melleVex;

public class Task {

    int ID_TASK_REQUEST;
    public String CODE_TASK, SDC_ID, VERSION_SDC, REPETION, INFO_1, INFO_2, RESPONSE, CATEGORY;

    public Task(int ID_TASK_REQUEST, String CODE_TASK, String SDC_ID, String REPETION, String INFO_1, String INFO_2, String CATEGORY, String VERSION_SDC) {
        this.ID_TASK_REQUEST = ID_TASK_REQUEST;
        this.CODE_TASK = CODE_TASK;
        this.SDC_ID = SDC_ID;
        this.REPETION = REPETION;
        this.INFO_1 = INFO_1;
        this.INFO_2 = INFO_2;
        this.RESPONSE = "INITIATED";
        this.CATEGORY = CATEGORY;
         this.VERSION_SDC = VERSION_SDC;
    }

    public String makeXmlResponse() {
        // Field values are inserted as they are, with no escaping, and a null field appears as the
        // text "null".
        String response = "<TASK_PERFORMANCE> <ID_TASK_REQUEST>" + ID_TASK_REQUEST + "</ID_TASK_REQUEST> <CODE_TASK>" + CODE_TASK + "</CODE_TASK> <SDC_ID>" + SDC_ID + "</SDC_ID> "
                + "<VSDC_VERSION>" + VERSION_SDC + "</VSDC_VERSION> "
                + "<RESPONSE>" + RESPONSE + "</RESPONSE> <REPETION>" + REPETION + "</REPETION> <DEFINITION>HEY</DEFINITION> <INFO_1>" + INFO_1 + "</INFO_1> <INFO_2>" + INFO_2 + "</INFO_2>   </TASK_PERFORMANCE> ";
        
        return response;
    }

    @Override
    public String toString() {

        return this.ID_TASK_REQUEST + ". " + this.CODE_TASK + " " + this.SDC_ID;
    }

    public String toString2() {
        String retu = "<html><table><tr>"
                + "<td>ID TASK</td><td>CODE TASK</td><td>SDC ID</td><td>STATUS</td>"
                + "<td>DATABASE</td>"
                + "<td>PATH BACKUP</td>"
                + "<td>ZIPPED FILES</td>"
                + "<td>DATABASE FILES</td>"
                + "</tr>"
                + "<tr>"
                + "<td>" + this.ID_TASK_REQUEST + "</td>"
                + "<td>" + this.CODE_TASK + "</td>"
                + "<td>" + this.SDC_ID + "</td>"
                + "<td>" + this.RESPONSE + "</td>"
                + "<td>" + this.INFO_1 + "</td>";
        // INFO_2 fills three columns only when splitting on '#' gives exactly three parts. "a#b#c"
        // gives a, b and c. "a#b", or "a#b#" whose trailing empty part split drops, puts the whole
        // string in the first column and leaves the other two empty.
        if (this.INFO_2!=null &&this.INFO_2.contains("#") && this.INFO_2.split("#").length == 3) {

            retu += "<td>" + this.INFO_2.split("#")[0] + "</td>"
                    + "<td>" + this.INFO_2.split("#")[1] + "</td>"
                    + "<td>" + this.INFO_2.split("#")[2] + "</td>";
        } else {
            retu += "<td>" + this.INFO_2 + "</td>"
                    + "<td></td>"
                    + "<td></td>";
        }
        retu += "</tr>"
                + "</table></html>";
        return retu;
    }
}
