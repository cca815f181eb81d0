/*
 * Parses an audit command into tin, sdcId, taskId, taskCd and reformatted start and end times, and
 * tags it with sid RECV_CMDAUDIT.
 */
package sdc.recv;

public class CMDAUDIT extends CMD {

    String XmlTagTask = "taskId";
    String XmlTagtaskCd = "taskCd";
    String XmlstartDt = "startDt";
    String XmlendDt = "endDt";
    public String taskId, taskCd, startDt, endDt;

    public CMDAUDIT(String xmlData) {
        readDataFromXML(xmlData);
    }

    private void readDataFromXML(String xmlData) {
        this.tin = getTagValue(XmlTagTin, xmlData);
        this.sdcId = getTagValue(XmlTagSdcId, xmlData);
        this.taskId = getTagValue(XmlTagTask, xmlData);
        this.taskCd = getTagValue(XmlTagtaskCd, xmlData);
        // A missing or short date tag makes converToTime throw, so construction fails.
        this.startDt = converToTime(getTagValue(XmlstartDt, xmlData));
        this.endDt = converToTime(getTagValue(XmlendDt, xmlData));
        this.sid = "RECV_CMDAUDIT";
        this.xmlData = xmlData;
    }
}
