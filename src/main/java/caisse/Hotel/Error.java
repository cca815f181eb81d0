package caisse.Hotel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.sql.ResultSetMetaData;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Error extends JFrame
{

	DbMotel db;
	String dbName = "ishyiga";
	String server = "localhost";
	String driver = "org.apache.derby.jdbc.NetWorkDriver";
	JTable jTable;
	JScrollPane jScrollPanel;
	String title[];
	String s[][];
	ResultSetMetaData rsmt;

	public Error(String server, String dbName)
	{
		 // Opens the connection and loads settings before getError runs, since the query goes
		 // through db.s.
		 db = new DbMotel(server, dbName);
		db.read();
		// Builds jScrollPanel; if the query throws, it is left as an empty scroll pane.
		getError();
		//point du Contener
		Container c= getContentPane();
		c.add(jScrollPanel);
		setTitle(" Show Error");
		enableEvents(WindowEvent.WINDOW_CLOSING);
		setSize(1000,800);
		setVisible(true);
	}

	void getError()
	{
		try
		{
			// Exactly four columns are selected; the row loop below reads them by position 1 to 4.
			db. outResult=db.s.executeQuery("select ID_ERROR,DESI,HEURE,USERNAME from APP.ERROR");

			/*** Récupération des métas données de la table ****/
			rsmt=db.outResult.getMetaData();
			int i=0;
			int columnNumber=rsmt.getColumnCount();
			title=new String[columnNumber];

			for (i=0;i< columnNumber; i++)
			{
				title[i]=rsmt.getColumnName(i+1);
			}

			/** Récupération des données de la table **/
			s=new String[10000][columnNumber];
			i=0;

			while (db.outResult.next())
			{
				if (i==s.length)
				{
					String t[][]=new String[s.length*2][columnNumber];
					System.arraycopy(s,0,t,0,i);
					s=t;
				}
				s[i][0]= db.outResult.getString(1);
				s[i][1]= db.outResult.getString(2);
				s[i][2]= db.outResult.getString(3);
				s[i][3]= db.outResult.getString(4);
				i++;
			}

			/************* Converssion resultset en table swing *****/
			jTable=new JTable();
			// Unfilled rows stay null, so the table shows at least 10000 rows, with empty ones after
			// the data.
			jTable.setModel(new DefaultTableModel(s,title));
			jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			// Column 1 is DESI, the widest text, so it gets 600 of the width.
			jTable.getColumnModel().getColumn(1).setPreferredWidth(600);
			jTable.doLayout();
			jTable.setRowHeight(40);
			jTable.validate();
			/** Fin converssion resultset en table swing *****/
			jScrollPanel= new JScrollPane(jTable);
			jScrollPanel.setPreferredSize(new Dimension(730,680));


		}
		catch(Throwable e)
		{
			// Any failure is logged through insertError and leaves the
			// frame without a table.
			if (jScrollPanel==null)
				jScrollPanel= new JScrollPane();
			db.insertError(""+e, " log");
		}
	}
}
