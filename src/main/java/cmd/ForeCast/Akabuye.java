/*
 * Holds a grid of cell strings and a list of column titles, and shows them as a table in a new JT
 * window when makeJTable is called.
 */
package cmd.ForeCast;

import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

class Akabuye
{
	String[][] s1;
	LinkedList<String> title;

	public Akabuye(String [][] s1, LinkedList<String> title)
	{
		this.s1=s1;
		this.title=title;
	}
	/**
	 * Leaves title null, so makeJTable needs an instance built with the other constructor.
	 */
	public Akabuye(String [][] s1)
	{
		this.s1=s1;
	}
	void makeJTable(String caption)
	{
		JTable jTable = new JTable();
		jTable.setModel(new DefaultTableModel(s1,title.toArray()));
		jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Widens the second column, so at least two titles are required.
		jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
		jTable.doLayout();
		jTable.validate();
		new JT(jTable,caption);	
	}
}
