/*
 * Holds a small entry point that pads the text "121.1" with SDC_SOFT.padSpaces, using width
 * argument 9, and prints the result. It also holds three sample import-item XML fragments. Each
 * fragment starts at a table tag and ends at a closing row tag with no opening row tag, which is
 * the shape of a piece left after splitting a response on "<row>". The first two share an
 * operation code and declaration date and differ in item sequence and goods; the third has its own
 * operation. None of the three strings is read by main.
 */
package sdc.recv;

import sdc.main.SDC_SOFT;

public class TestPost {

    public static void koraumuti() {

    }

    /**
     * The padded text is printed after the "response3 " prefix, so any leading or trailing padding
     * is visible in the output.
     */
    public static void main(String[] args) {

        String st = SDC_SOFT.padSpaces("121.1", 9);
        System.out.println("response3 " + st);

    }

    /**
     * The supplier name spans three lines, and agentNm is a self-closing empty tag, like the refId
     * form that RECV_PURCHASE normalises. regusrId appears twice with the same value. This
     * fragment ends with a newline and spaces after "</row>".
     */
    static String xml = "<table>STCIMPORTITEM</table>\n"
            + "     <actionCd>ACT</actionCd>\n"
            + "     <operationCd>1466138</operationCd>\n"
            + "     <dclrtDate>20170427</dclrtDate>\n"
            + "     <itemSeq>2</itemSeq>\n"
            + "     <hsCd>85423900000</hsCd>\n"
            + "     <itemNm>DIRECTIONAL COUPLER</itemNm>\n"
            + "     <orgplceCd>US</orgplceCd>\n"
            + "     <expNatCd>US</expNatCd>\n"
            + "     <pkgQty>1</pkgQty>\n"
            + "     <qty>2</qty>\n"
            + "     <qtyUnitCd>NMB</qtyUnitCd>\n"
            + "     <grossWt>1</grossWt>\n"
            + "     <netWt>1</netWt>\n"
            + "     <supplierNm>GATESAIR\n"
            + "   1125 11TH  STREET\n"
            + "   US</supplierNm>\n"
            + "     <agentNm />\n"
            + "     <invAmtFcx>215</invAmtFcx>\n"
            + "     <invCurCd>USD</invCurCd>\n"
            + "     <invCurRate>834.93</invCurRate>\n"
            + "     <approvalStatusCd>1</approvalStatusCd>\n"
            + "     <regusrId>C4445-2017-21KA</regusrId>\n"
            + "     <regusrId>C4445-2017-21KA</regusrId>\n"
            + "    </row>\n"
            + "   ";

    /**
     * Same operation and declaration as xml but item sequence 1. It ends exactly at "</row>".
     */
    static String xml2 = "<table>STCIMPORTITEM</table>\n"
            + "     <actionCd>ACT</actionCd>\n"
            + "     <operationCd>1466138</operationCd>\n"
            + "     <dclrtDate>20170427</dclrtDate>\n"
            + "     <itemSeq>1</itemSeq>\n"
            + "     <hsCd>85044000000</hsCd>\n"
            + "     <itemNm>COMPUTER  POWER SUPPLY</itemNm>\n"
            + "     <orgplceCd>US</orgplceCd>\n"
            + "     <expNatCd>US</expNatCd>\n"
            + "     <pkgQty>1</pkgQty>\n"
            + "     <qty>1</qty>\n"
            + "     <qtyUnitCd>NMB</qtyUnitCd>\n"
            + "     <grossWt>2</grossWt>\n"
            + "     <netWt>2</netWt>\n"
            + "     <supplierNm>GATESAIR\n"
            + "   1125 11TH  STREET\n"
            + "   US</supplierNm>\n"
            + "     <agentNm />\n"
            + "     <invAmtFcx>215</invAmtFcx>\n"
            + "     <invCurCd>USD</invCurCd>\n"
            + "     <invCurRate>834.93</invCurRate>\n"
            + "     <approvalStatusCd>1</approvalStatusCd>\n"
            + "     <regusrId>C4445-2017-21KA</regusrId>\n"
            + "     <regusrId>C4445-2017-21KA</regusrId>\n"
            + "    </row>";

    /**
     * A separate operation with one item measured in KGM. It also ends exactly at "</row>".
     */
    static String xml3 = "<table>STCIMPORTITEM</table>\n"
            + "     <actionCd>ACT</actionCd>\n"
            + "     <operationCd>1425015</operationCd>\n"
            + "     <dclrtDate>20170302</dclrtDate>\n"
            + "     <itemSeq>1</itemSeq>\n"
            + "     <hsCd>95030000000</hsCd>\n"
            + "     <itemNm>TOYS</itemNm>\n"
            + "     <orgplceCd>US</orgplceCd>\n"
            + "     <expNatCd>US</expNatCd>\n"
            + "     <pkgQty>1</pkgQty>\n"
            + "     <qty>4</qty>\n"
            + "     <qtyUnitCd>KGM</qtyUnitCd>\n"
            + "     <grossWt>4</grossWt>\n"
            + "     <netWt>4</netWt>\n"
            + "     <supplierNm>BORDER FREE\n"
            + "   FRANKLIN PARK\n"
            + "   USA</supplierNm>\n"
            + "     <agentNm />\n"
            + "     <invAmtFcx>99.98</invAmtFcx>\n"
            + "     <invCurCd>USD</invCurCd>\n"
            + "     <invCurRate>831.88</invCurRate>\n"
            + "     <approvalStatusCd>1</approvalStatusCd>\n"
            + "     <regusrId>C2236-2017-21KA</regusrId>\n"
            + "     <regusrId>C2236-2017-21KA</regusrId>\n"
            + "    </row>";
}
