package caisse.Hotel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.sql.ResultSetMetaData;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Login extends JFrame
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


	public Login(String server, String dbName)
	{

		// Opens the connection and loads settings before getLogin, which queries through db.s.
		db = new DbMotel(server, dbName);
		db.read();
		// Fills jScrollPanel; on a query error it is left as an empty scroll pane.
		getLogin();
		//point du Contener
		Container c= getContentPane();
		c.add(jScrollPanel);
		setTitle(" Show Employe Login");
		enableEvents(WindowEvent.WINDOW_CLOSING);
		setSize(1000,800);
		setVisible(true);
	}

	
	//permet davoir la liste des connexions des employés
	void getLogin()
	{
		try
		{
			// Five columns, read by position 1 to 5 in the loop below.
			db. outResult=db.s.executeQuery("select ID_LOGIN, ID_EMPLOYE,IN_OUT,ARGENT,LOG from APP.LOGIN");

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
				s[i][4]= db.outResult.getString(5);
				i++;
			}

			/************* Converssion resultset en table swing *****/
			jTable=new JTable();
			// Rows that were never filled stay null and show as empty lines after the data.
			jTable.setModel(new DefaultTableModel(s,title));
			jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			jTable.doLayout();
			jTable.setRowHeight(40);
			jTable.validate();
			/** Fin converssion resultset en table swing *****/
			jScrollPanel= new JScrollPane(jTable);
			jScrollPanel.setPreferredSize(new Dimension(730,680));


		}
		catch(Throwable e)
		{
			// Every error is only logged, and the window still opens.
			db.insertError(""+e, " log");
			if (jScrollPanel==null)
				jScrollPanel= new JScrollPane();
		}
	}
}
