/*
 * Parses an update-check reply given as tagged text into a message, an updated flag, a release
 * count and a list of MelsaFen entries, or wraps an ErrorHandler when no reply was parsed. The
 * parsing constructor must set the updated flag before it splits the updates block, because
 * getUpdatesLive returns an empty list unless that flag is true. The package-private helpers turn
 * the held list back into update tags or into plain text.
 */
package models;

import HTTP_URL.Igicu;

import helpers.Constants;
import helpers.ErrorHandler;

import java.text.ParseException;
import java.util.Date;
import java.util.LinkedList;

public final class CheckUpdateResponse {

    private String status;
    private String message;
    private boolean updated;

    public ErrorHandler error;
    private LinkedList<MelsaFen> updates = new LinkedList<>();
    private int countUpdates;

    public CheckUpdateResponse(String xmlResponse) {
         message = Igicu.getTagValue("message", xmlResponse);
         // Only the exact lowercase text true sets the flag; any other status value, including
         // True, leaves it false.
         setUpdated(Igicu.getTagValue("status", xmlResponse).equals("true"));
        countUpdates = Igicu.getTagValueInteger("release_count", xmlResponse);
        updates = getUpdatesLive(Igicu.getTagValue("updates", xmlResponse));
    }

    public int getCountUpdates() {
        return countUpdates;
    }

    public void setCountUpdates(int countUpdates) {
        this.countUpdates = countUpdates;
    }

    public CheckUpdateResponse(ErrorHandler error, boolean updated) {
        this.error = error;
        this.updated = updated;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "<b>CheckUpdateResponse</b>"
                + "<br><b>status:</b>" + status
                + "<br><b>message:</b>" + message
                + "<br><b>updated:</b>" + updated
                + "<br><b>error:</b>" + error;
    }

    public LinkedList<MelsaFen> getUpdates() {
        return updates;
    }

    public void setUpdates(LinkedList<MelsaFen> updates) {
        this.updates = updates;
    }

    private LinkedList<MelsaFen> getUpdatesLive(String list) {
        LinkedList<MelsaFen> ls = new LinkedList<>();

        if (isUpdated()) {
            // Each piece goes to the two-argument MelsaFen constructor; Java's split drops a
            // trailing empty piece, so a block with two entries ending in a closing tag gives two
            // objects.
            String sp[] = list.split("</update>");

            for (String s : sp) {
                MelsaFen melsaFen = new MelsaFen(s, "");
                ls.add(melsaFen);
            }
            System.out.println();
        }

        return ls;
    }

  String  getUpdatesXml() {
        String xml = "";

        for (MelsaFen update : getUpdates()) {
            xml += update.getUpdateXml2();
        }

        return xml;

    }
    String getToPaneDisplay() {
        String retu = "";

        try {
        for (MelsaFen update : getUpdates()) {
            // Each created_at is parsed with one Constants format and reprinted with another; a
            // parse failure ends the loop and returns the text built so far.
            Date dd = Constants.DATE_FORMAT_TO_PARSE.parse(update.getCreated_at());
            String daterelease =  Constants.DATE_FORMAT_PARSE.format(dd);
            retu += " \n - Version: " + update.getIshyiga_version() +
                    "\n      release date: " + daterelease + "\n      ";

        }
        }catch (ParseException e){

        }

        return retu;
    }
}
