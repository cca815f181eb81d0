/*
 * Holds the MRC and TIN given by RRA_SDC_SOFT.
 */
package ebm.sdc.rra2;

public class RRA_SENT_PACKAGE {

  byte[] tosent;
  String client_TIN;
  String MRC;
  String TIN;

  public RRA_SENT_PACKAGE(String MRC,String TIN) {
    this.MRC=MRC;
    this.TIN=TIN;
  }
}
