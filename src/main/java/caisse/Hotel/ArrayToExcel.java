/*
 * Writes a two-dimensional string array to an .xls file with Apache POI on one sheet: array row i
 * becomes sheet row i and element j its cell j. Any exception, from building or writing, is
 * printed and swallowed, so callers get no sign of failure.
 */
package caisse.Hotel;

import java.io.FileOutputStream;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ArrayToExcel {

  public ArrayToExcel(String fileName, String[][] rowValues) {

    makeExcel(fileName, rowValues);

  }

  public static void makeExcel(String fileName, String[][] rowValues) {
    try {
      HSSFWorkbook wb = new HSSFWorkbook();
      HSSFSheet sheet = wb.createSheet("ISHYIGA HOTEL");
      HSSFRow row = null;
      HSSFCell cell = null;

      for (int i = 0; i < rowValues.length; i++) {
        row = sheet.createRow(i);
        if (row != null) {
          // Each row uses its own length, so ragged arrays give rows of different widths.
          for (int j = 0; j < rowValues[i].length; j++) {
            cell = row.createCell((short) j);
            if (cell != null) {
              cell.setCellValue(rowValues[i][j]);
            }
          }
        }
      }
      System.out.println(fileName);

      try (FileOutputStream fileOut = new FileOutputStream(fileName)) {
        wb.write(fileOut);
      }

    } catch (Exception ioe) {
      System.out.println("-- " + ioe);
    }
  }

}
