/*
 * Converts between JSON text and XML with org.json's XML helper: one method turns a parsed JSON
 * object into XML, the other turns XML into a JSON string. Both print the JSONException and return
 * "" when the input cannot be parsed.
 */
package evat;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class XML_TO_Json {

    public static String convert_toXML(String json) {

        String Xml = "";

        try {

            JSONObject myjson = new JSONObject(json);
            Xml = XML.toString(myjson);

        } catch (JSONException ex) {

            System.out.println("Failed to convert to XML" + ex);

        }

        return Xml;

    }

    public static String convert_toJson(String xml2) {

        String json = "";

        try {

            JSONObject myjson = XML.toJSONObject(xml2);
            json = myjson.toString();

        } catch (JSONException ex) {
            System.out.println("Failed to convert to JSON" + ex);
        }

        return json;

    }

}
