/*
 * Carries one task request and renders it as text in three forms. The eight-argument constructor
 * fills every field and marks RESPONSE as INITIATED. The one-argument form sets only CODE_TASK, so
 * the other strings stay null and the id stays zero. makeXmlResponse joins the fields into a
 * TASK_PERFORMANCE XML string, toString gives a short id line, and toString2 builds a one-row HTML
 * table for display.
 */
package MIVOLIA;

public class Task {

    int ID_TASK_REQUEST;
    public String CODE_TASK;
    public String SDC_ID;
    public String VERSION_SDC;
    public String REPETION;
    public String INFO_1;
    public String INFO_2;
    String RESPONSE;
    String CATEGORY;

    public Task(String CODE_TASK) {

        this.CODE_TASK = CODE_TASK;
    }

    public Task(int ID_TASK_REQUEST, String CODE_TASK, String SDC_ID, String REPETION, String INFO_1, String INFO_2, String CATEGORY, String VERSION_SDC) {

        this.ID_TASK_REQUEST = ID_TASK_REQUEST;
        this.CODE_TASK = CODE_TASK;
        this.SDC_ID = SDC_ID;
        this.REPETION = REPETION;
        this.INFO_1 = INFO_1;
        this.INFO_2 = INFO_2;
        // This initial status is what makeXmlResponse and toString2 report until RESPONSE is
        // changed.
        this.RESPONSE = "INITIATED";
        this.CATEGORY = CATEGORY;
        this.VERSION_SDC = VERSION_SDC;

    }

    public String makeXmlResponse() {
        // Field values are joined unchanged, so a null field appears as the text null inside its
        // element.
        String response = "<TASK_PERFORMANCE> <ID_TASK_REQUEST>" + ID_TASK_REQUEST + "</ID_TASK_REQUEST>"
                + " <CODE_TASK>" + CODE_TASK + "</CODE_TASK>"
                + " <SDC_ID>" + SDC_ID + "</SDC_ID>"
                + " <VSDC_VERSION>" + VERSION_SDC + "</VSDC_VERSION>"
                + " <RESPONSE>" + RESPONSE + "</RESPONSE>"
                + " <REPETION>" + REPETION + "</REPETION>"
                + " <DEFINITION>" + "HEY" + "</DEFINITION>"
                + " <INFO_1>" + INFO_1 + "</INFO_1>"
                + " <INFO_2>" + INFO_2 + "</INFO_2>"
                + "   </TASK_PERFORMANCE> ";
        return response;
    }

    @Override
    public String toString() {
        return ID_TASK_REQUEST + ". " + CODE_TASK + " " + SDC_ID;
    }

    public String toString2() {

        String retu = "<html><table><tr><td>ID TASK</td><td>CODE TASK</td><td>SDC ID</td><td>STATUS</td><td>DATABASE</td><td>PATH BACKUP</td>"
                + "<td>ZIPPED FILES</td><td>DATABASE FILES</td></tr>"
                + "<tr><td>" + ID_TASK_REQUEST + "</td><td>" + CODE_TASK + "</td><td>" + SDC_ID + "</td><td>" + RESPONSE + "</td>"
                + "<td>" + INFO_1 + "</td>";
        // INFO_2 is spread over the PATH BACKUP, ZIPPED FILES and DATABASE FILES columns only when
        // splitting on # gives exactly three parts; a#b#c gives a, b and c. Split drops trailing
        // empty parts, so a#b# gives two parts: the whole string goes under PATH BACKUP and the
        // other two cells stay empty.
        if (INFO_2 != null && INFO_2.contains("#") && INFO_2.split("#").length == 3) {
            retu += "<td>" + INFO_2.split("#")[0] + "</td>"
                    + "<td>" + INFO_2.split("#")[1] + "</td>"
                    + "<td>" + INFO_2.split("#")[2] + "</td>";
        } else {
            retu += "<td>" + INFO_2 + "</td>"
                    + "<td>" + "" + "</td>"
                    + "<td>" + "" + "</td>";
        }
        retu += "</tr></table></html>";

        return retu;

    }
}
