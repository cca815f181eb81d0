/*
 * Holds a status text and a data text in two public fields.
 */
package sdc.main;

public class SDC_SENT_PACKAGE {

    public String STATUS;
    public String DATA;

    public SDC_SENT_PACKAGE(String STATUS, String DATA) {
        this.STATUS = STATUS;
        this.DATA = DATA;
    }
}
