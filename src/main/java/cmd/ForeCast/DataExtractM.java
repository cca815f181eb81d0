/*
 * Shows a grid of cell strings under a list of column titles in a new JT window. The table adjusts
 * all columns on resize and gives the second column a preferred width of 300. The typed product
 * fields are declared alongside the grid but are not read by makeJTable.
 */
package cmd.ForeCast;

import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class DataExtractM
{

  private String Code;
  private String Name;
  private String Family;
  private String Main_Supplier;
  private String Manufacturer;
  private String Date_Last_order;
  private double PR;
  private double PVG;
  private int Qty_in_Stock;
  private int Qty_Sold_current;
  private int Qty_Sold_Previous_Month;
  private int Qty_in_Order;
  private int Qty_Last_Order;
	String[][] s1;
	LinkedList<String> title;

	public DataExtractM(String [][] s1, LinkedList<String> title)
	{
		this.s1=s1;
		this.title=title;
	}
	void makeJTable(String caption)
	{
		JTable jTable = new JTable();
		jTable.setModel(new DefaultTableModel(s1,title.toArray()));
		jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Needs at least two columns, or getColumn(1) throws.
		jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
		jTable.doLayout();
		jTable.validate();
		new JT(jTable,caption);	
	}
}
