/*
 * Builds one Amateka record per product for the month after the given one and shows the result in
 * a table window. The constructor runs the whole job. It loads products from Forecast_Db, turns
 * the month into a time-range condition, and asks the database for each product's sales in that
 * range. Each product with positive sales is both inserted through the database and listed in the
 * JT window. koraDateMMYY stores the target month in newMM, and korAmateka reads it back, so that
 * call must come first.
 */
package cmd.ForeCast;

import cmd.ImportCmd.DbHandler;

import java.util.Date;
import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class AmatekaGenerate
{
	Forecast_Db db;
	public AmatekaGenerate(Forecast_Db db,String mois,boolean leger) 
	{
		this.db=db;
		makeDataMois(mois,leger);
	}
	private void makeDataMois(String mois,boolean leger)
	{
		LinkedList<Forecast_Product> productList;
		// When leger is true, getAchatProductALLleger is used; otherwise getAchatProductALL is
		// called with an extra "ALL" argument.
		if(leger)productList=db.getAchatProductALLleger("SOMMEIL",db.s);
		else productList=db.getAchatProductALL("SOMMEIL","ALL",db.s);
		LinkedList<String> tit=new LinkedList<String>();
		System.out.println(productList.size());
		tit.add("Product # ");
		tit.add("Time ");
		tit.add("On Hand Qty ");
		tit.add("QTE_VENDUE ");
		tit.add("QTE_CMD  ");
		tit.add("QTE_PREV_ISHYIGA ");
		tit.add("QTE_PREV_HUMAN ");
		System.err.println("Start korAmateka "+new Date());
		LinkedList<Amateka> dat=korAmateka(productList,mois,"AO",leger);
		showAmateka2(dat, tit);
		System.out.println("finish:**"+new Date());
		
	}
	/**
	 * Target month written by koraDateMMYY and stamped into each record's TIME.
	 */
	String newMM="";
	// takes "yyyy-mm", builds the following month's date range condition and stores it in newMM
	String koraDateMMYY(String mmyy)
	{
		// Expects the year in characters 0-3 and the month in characters 5-6. A month "08" becomes
		// 9 and then "09". A month "09" becomes "10". A month "12" gives 13, which moves to the
		// next year with "01".
		int yy=Integer.parseInt(mmyy.substring(0,4));
		int nextMonth= Integer.parseInt(mmyy.substring(5,7))+1;
		String mm=""+nextMonth;
		if(nextMonth==13) {yy++;mm="01";}
		// Runs after the rollover check; with nextMonth 13 it is skipped, keeping "01".
		if(nextMonth<10) mm="0"+nextMonth;
		System.out.println(mmyy+" "+mm+" "+nextMonth+"  "+mmyy.substring(5,7));
			
			String year=yy+"-"+mm;
			String debut=year+"-01"+" 00:00:00";
			// The day part of the end bound comes from DbHandler.getMois. Both comparisons are
			// strict, so rows stamped exactly at either bound fall outside the range.
			String fin=year+"-"+DbHandler.getMois(mm,yy)+" 23:59:00";
			newMM=year;
			String ndaje="  heure > '"+debut+"' and heure < '"+fin+"'";
			System.out.println(newMM+" "+ndaje);
		return ndaje;
	}
	LinkedList<Amateka> korAmateka(LinkedList<Forecast_Product> productList,String moiss,String special,boolean leger)
	{
		String sqlLimitHeavy=koraDateMMYY(moiss);
		int linge=productList.size();
		LinkedList<Amateka> amatekaList=new LinkedList<Amateka>();
		// The min and max bounds come from the same condition and are passed to every per-product
		// sales query. The index is read once and shared by all records of this run.
		int min=db.getmin(sqlLimitHeavy,db.s);
		int max=db.getMax(sqlLimitHeavy,db.s);
		int index=db.getMaxIndex(db.s);
		for(int i=0;i<linge;i++)
		{
			Forecast_Product prod=productList.get(i);
			// Quantities on hand, ordered, bought and refunded are all 0. The product's maximum
			// goes into QTE_PREV_ISHYIGA and its SECURE_STOCK into QTE_PREV_HUMAN. With refunds at
			// 0, estVivant reduces to positive sales.
			Amateka amateka= new Amateka(prod.code,newMM,0,
				db.venteUnMoisHeavy(prod.code,min,max,db.s),
				prod.maximum,prod.SECURE_STOCK,0,index,0,0);
			if(amateka.estVivant())
			{
				amatekaList.add(amateka);
				db.injizaAmateka(amateka);
			}
			// Prints progress every 200 products, starting with the first.
			if(i%200==0) System.out.println(""+amateka+new Date());
		}
		
		return amatekaList;
	}
	void showAmateka2(LinkedList<Amateka> dat,LinkedList<String> tit)
	{
	
		JTable jTable = new JTable();
		int linge=dat.size();
	
		// Column order must match the seven titles: columns 4 to 6 hold CMD, PREV_ISHYIGA and
		// PREV_HUMAN, in that order.
		String[][] cells= new String[linge][tit.size()];
		for(int i=0;i<linge;i++)
		{
			Amateka d=dat.get(i);
				cells[i][0]=d.CODE;
				cells[i][1]=d.TIME;						
				cells[i][2]=d.QTE_ON_HAND+"";
				cells[i][3]=d.QTE_VENDUE+"";
				cells[i][4]=d.QTE_CMD+"";
				cells[i][5]=d.QTE_PREV_ISHYIGA+"";
				cells[i][6]=d.QTE_PREV_HUMAN+"";
				
		}
		jTable.setModel(new DefaultTableModel(cells,tit.toArray()));
		jTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		jTable.getColumnModel().getColumn(1).setPreferredWidth(300);
		jTable.doLayout();
		jTable.validate();
		new JT(jTable,"");
		
		
	
	}
}
