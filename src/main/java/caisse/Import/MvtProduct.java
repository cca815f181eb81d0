/*
 * Shows one product's stock movements since a start time the user picks, read from a Derby network
 * database over JDBC. The constructor opens the connection through read(). A SwingWorker (Task)
 * then loads rows from SCAN_STOCK, BON_MVT_IN, BON_VIREMENT, BON_LIVRAISON, INVOICE and
 * LIV_INVOICE into four tables, while westPane lays out the panel with a progress bar; done()
 * refreshes the total labels. draw(int) runs the same queries synchronously into Lot lists.
 * tondeka merges those lists by timestamp, so voirMvtStock and RUPTUREStock can walk back from
 * today's stock to earlier balances. The connection, statements, result set, totals and lists are
 * fields shared by every method, so read() must succeed before any query runs.
 */
package caisse.Import;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

/**
 * Holds the whole screen for one product: it listens to its own Task for property events and keeps
 * one JDBC connection plus the loaded rows in fields that the methods read and write in turn.
 */
public class MvtProduct extends JPanel implements PropertyChangeListener
{
    /**
     * Fixed panel size used by draw; westPane derives each table block's half-width of 450 and
     * half-height of 325 from these.
     */
    final int w=900;
    final int h=650;
    JScrollPane jScrollPane1;
    /**
     * Lot rows filled by draw(int): lin and lbl are tagged "+" in u17 and lfa and liv "-", and
     * voirMvtStock and RUPTUREStock use that tag to choose the sign. lmv is merged too; tondeka
     * treats a null list as empty, so it may stay null.
     */
    LinkedList <Lot> lbl,lpro,lfa,lmv,lmvBeta,resultatMvt,lin,liv;
    JTable jTableIn,jTableBl,jTableFa,jTableLiv,jTableMvs,jTableMvt;
    /**
     * Totals are summed from the first quantity column (QTY_START or QUANTITE) of each query; Task
     * writes them in the background and done() shows them. id is the product id used by every lot
     * query.
     */
    int qteTotalBl,qteTotalIn,qteTotalFa,qteTotalLiv,id;
    String driver = "org.apache.derby.jdbc.NetWorkDriver",dbName;
    String connectionURL2; PreparedStatement psInsert;
    /**
     * outResult is shared by draw(int), getQuantite and unityPrice, so each new query there
     * replaces the result set the field held before.
     */
    ResultSet outResult,out;Connection conn = null;
    /**
     * Both statements come from read(); stat serves getQuantite, unityPrice and the first query of
     * draw(int), while state serves only getRetu.
     */
    Statement stat, state; String server="";
    String code,desi;
    /**
     * Running balance and its value while voirMvtStock or RUPTUREStock walks backwards through the
     * movements.
     */
    int solde,soldeValeur;
    /**
     * Compared with a row's u3 in venteMensuelle and used as that table's last column header; the
     * constructor replaces it when dbName contains "mult".
     */
    String GROUPE="UNIPHARMA";
    /**
     * Lower bound for heure in every movement query, compared strictly greater; the constructor
     * offers this default in a dialog and keeps whatever text comes back.
     */
    String hera="2020-01-01 00:00:00";
     private Task task;
    private JProgressBar progressBar;
    /* totals labels, set again by Task.done() once the totals are loaded */
    JLabel inL=new JLabel(),bll=new JLabel(),fal=new JLabel();
	/**
	 * Stores the arguments, builds the Derby network URL on port 1527 and builds the whole panel
	 * through initi, so the connection and the background load both start during construction.
	 */
	MvtProduct(String server,int id,String desi,String code,String dbName)
	{
            this.id=id;
            this.dbName=dbName;
            this.server=server;
            this.connectionURL2="jdbc:derby://"+server+":1527/"+dbName+";";
            // Blocks on a modal dialog before anything is built; cancelling it returns null, which
            // replaces hera as well.
            hera=JOptionPane.showInputDialog(null,"START TIME",hera);
            this.code=code;
            this.desi=desi;
            // Only the group name depends on the database name; the queries are the same either
            // way.
            if(dbName.contains("mult")) GROUPE="SALAMA";
            initi();
        }
	private void initi()
	{
		// The connection must exist before draw2 starts the worker and before westPane calls
		// getQuantite; without it read() has said why and the panel stays empty.
		read();
		// Returning here also skips draw2, draw and jTableBl, so the table fields stay null.
		if (state == null) return;
		this.jScrollPane1 = new JScrollPane();
		// The lists start empty; only draw(int) fills them.
		this.lin=new LinkedList<>();
		this.lbl=new LinkedList<>();
		this.lfa=new LinkedList<>();
                this.liv=new LinkedList<>();
		// The tables must exist before draw2, because Task's event-thread updates call setModel on
		// these same objects and westPane wraps them in scroll panes.
		this.jTableIn = new JTable();
		this.jTableBl = new JTable();
		this.jTableFa = new JTable();
                this.jTableLiv = new JTable();
                /* tables are filled in the background while the progress bar runs */
                draw2(id);
                draw(desi);
                // The listener is attached to the table object itself, so it stays in place when
                // Task later swaps the table's model.
                jTableBl();
	}
    public void draw(String desi)
    {
        // The panel is its own content; westPane fills it, then it gets the fixed w by h size and
        // a 20-pixel empty border.
        JPanel content = this;	        
	westPane(content);
	this.setSize(w,h);
	this.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
	this.setVisible(true);
    }
    
    /**
     * Builds one row per month, from the fixed first month in the loop header up to the current
     * month, with lfa's quantities split by document prefix and by group.
     */
    JTable venteMensuelle(LinkedList<Lot> lfa)
    {
        int cmptFacture=0,cmptLivraison=0;
       LinkedList<Lot> resultat = new LinkedList<Lot>();
        int totalFacture=0,totalLivraison=0,totalUnipharma=0;
        
        // nextMonth returns null after the current month, which ends the loop; a month with no
        // matching rows still gets a row of zeros.
        for(String currentMonth="2011-01";currentMonth!=null;currentMonth=nextMonth(currentMonth))
        {
            // Scanning restarts at cmptFacture, the index of the last matching FG row, so lfa must
            // be in ascending date order or rows before that index would be missed; rows of other
            // months in the range are skipped by the month test.
            for(int i=cmptFacture;i<lfa.size();i++)
            {
                Lot current=lfa.get(i);
                String value=current.u1;
                // The first seven characters of u2 are compared as the year and month, so u2 must
                // be at least seven characters long or substring throws.
                String sub=current.u2.substring(0,7);
                if(sub.equals(currentMonth))
                {
                   int q=Integer.parseInt(current.u5);
                   // The group total counts every matching row whatever its prefix, so one row can
                   // appear in the group column and in one or both other columns.
                   if(current.u3.equals(GROUPE))totalUnipharma+=q;
                   // Prefixes are tested with contains rather than startsWith, so a value holding
                   // both "FG" and "L" is added to both totals. Example: u1 "FG12" with u5 "5" in
                   // the scanned month adds 5 to FACTURE.
                   if(value.contains("FG"))
                   {
                       totalFacture+=q;cmptFacture=i;
                   }
                   if(value.contains("L"))
                   {
                       totalLivraison+=q;cmptLivraison=i;
                   }
                }
            }
             // TOTAL is the sum of the two columns, so a row counted in both by the prefix tests
             // counts twice in it; the three totals are reset for the next month right after.
             Lot l=new Lot(currentMonth,totalFacture+"",totalLivraison+"", (totalFacture+totalLivraison)+"",totalUnipharma+"","","","","","","");
             totalFacture=0;totalLivraison=0;totalUnipharma=0;
            resultat.add(l);
        }
        int size=resultat.size();
        JTable  jTableVM = new JTable();
	String [][] s1=new String[size][6];
	for(int j=0;j<size;j++)
	{
            Lot li=resultat.get(j);
            s1[j][0]=li.u1 ;
            s1[j][1]=li.u2 ;
            s1[j][2]=li.u3 ;
            s1[j][3]=li.u4 ;
            s1[j][4]=li.u5 ;
	}
	String [] mv={"MOIS","FACTURE","LIVRAISON","TOTAL ",GROUPE};
	jTableVM.setModel(new DefaultTableModel(s1,mv));
	jTableVM.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTableVM.getColumnModel().getColumn(2).setPreferredWidth(180);
	jTableVM.doLayout();
	jTableVM.validate();
        return jTableVM;
    }
     /**
      * Returns the month after a "yyyy-MM" string, zero-padded, or null when that month would be
      * the one after today's month. Example: month 12 of year Y gives month 01 of Y+1; if today is
      * in month 5, mm becomes 6, and the call that would return month 6 of this year returns null,
      * so the last month produced is the current one.
      */
     String nextMonth(String currentMonth)
    {
        String  nextTime="";
        String [] parts= currentMonth.split("-");
        int y=Integer.parseInt(parts[0]);
        int m=Integer.parseInt(parts[1]);
        if(m<12) m++;
        else {y++;m=1;}
        String mo;
        if(m<10)mo="0"+m;
        else mo=""+m;
        // Date.getYear() counts years from 1900, so subtracting 100 gives years from 2000, matched
        // below as 2000+year; getMonth() is zero-based, hence the +1 before the step to next
        // month.
        Date today=new Date();int year=today.getYear()-100;int mm=today.getMonth()+1;
        if(mm<12)mm++;else {year++;mm=1;}
        // Only an exact match stops the sequence, so a starting month already past next month
        // keeps producing months.
        if(y==2000+year&&m==mm)return null;
        return y+"-"+mo;
    }
	/**
	 * Merges two lists by the u11 timestamp string. Both must already be in ascending u11 order.
	 * An l2 entry whose u11 is less than or equal to an l1 entry's u11 is placed before it. When
	 * l1 is null or empty and l2 is not null, l2 itself is returned rather than a new list; when l2
	 * is null or empty, l1 itself is returned (an empty list when l1 is null too).
	 */
	LinkedList<Lot> tondeka(LinkedList<Lot> l1,LinkedList<Lot> l2)
	{
		// j persists across the outer loop, so each l2 entry is added only once; niNini stops the
		// inner loop at the first l2 entry later than the current l1 entry.
		LinkedList<Lot> res=new LinkedList<Lot>();int j=0;boolean niNini;
		// The final else is reached only when l1 is null or empty and l2 is not null.
		if((l1!=null&&!l1.isEmpty())||(l2==null)){
		if(l2==null||l2.isEmpty())return l1==null?res:l1;
		else{
		for(int i=0;i<l1.size();i++)
		{
			niNini=true;
			Lot l1Lot=l1.get(i);
			// When an l2 entry is later, j-- undoes the loop's j++ so that entry is tested again
			// against the next l1 entry. Trace: l1 u11 [10, 30] with l2 [10, 20, 40] gives l2 10,
			// l1 10, l2 20, l1 30, then 40 from the tail loop.
			for(;j<l2.size()&&niNini;j++)
			{
				Lot l2Lot=l2.get(j);
			
				// compareTo is textual, so the timestamps must share one fixed-width format for
				// this to follow time order; on a tie the l2 entry goes first.
				if(l2Lot.u11.compareTo( l1Lot.u11)<=0)
				{res.add(l2Lot);
				}
				else {niNini=false;j--;}
			}
				res.add(l1Lot);
			}
			// Whatever remains of l2, all later than the last l1 entry, is appended in order.
			for(;j<l2.size();j++)
			{
				Lot l2Lot=l2.get(j);
				res.add(l2Lot);
			}
			return res;
		}
		}
		else return l2;
	}
	/**
	 * Rebuilds the stock history from today backwards: the first row is today's stock at the
	 * product's cost price, and each following row, newest first, is the balance just before one
	 * movement.
	 */
	void voirMvtStock(int stockActuelle)
	{
		resultatMvt= new LinkedList<Lot>();
		int i,k;
		// OUT merges the "+" lists, and IN merges the "-" lists and lmv; the sign in the loop
		// comes from each row's u17, not from which list the row came from. Each input list must
		// be sorted by timestamp for the merges to follow time order.
		LinkedList<Lot> OUT=tondeka(lbl,lin);
		LinkedList<Lot> IN=tondeka(tondeka(lfa,liv),lmv);
		LinkedList<Lot> RES=tondeka(IN,OUT);
                k=OUT.size()-1;
		this.solde=stockActuelle;
		// The product's cost price is used only for today's value; older rows use each movement's
		// own u7.
		int price=unityPrice(id);
		this.soldeValeur=price*solde;
		Lot newlotFirst=new Lot(""+new Date(),"",  " TODAY ","Stock", " " ,""+solde,""+price,""+soldeValeur,"","","");
		resultatMvt.addFirst(newlotFirst);
		// Walking from the newest movement undoes each one: a "-" row adds its quantity back and a
		// "+" row subtracts it. Example: stock 100, a newest "-" row of 5 gives 105, then an older
		// "+" row of 20 gives 85.
		for( i =RES.size()-1;i>=0;i--)
		{
			Lot in=RES.get(i);
			// u7 is parsed as a double and then cast, so a price of 12.75 counts as 12; a
			// non-numeric u7 or u5 throws NumberFormatException.
			int unityp=(int)Double.parseDouble(in.u7);
			if(in.u17.contains("-"))
                        {
			solde+=Integer.parseInt(in.u5);
			soldeValeur+=unityp*Integer.parseInt(in.u5);
                        }
			else {solde-=Integer.parseInt(in.u5);
			soldeValeur-=unityp*Integer.parseInt(in.u5);
			}
			// The +/- column joins sign and quantity, such as "- 5", while SOLDE and TOTAL hold
			// the balance before this movement.
			Lot newlotFa=new Lot(""+in.u11,in.u1,in.u3,in.u4,((in.u17)+" "+in.u5),""+solde,""+unityp,""+soldeValeur,"","","");
			resultatMvt.add(newlotFa);
		}
                int size=resultatMvt.size();
		this.jScrollPane1 = new JScrollPane();
		this.jTableMvt = new JTable();
		String [][] s1=new String[size][9];

	for(int j=0;j<size;j++)
	{
		Lot li=resultatMvt.get(j);
	
		s1[j][0]=li.u1 ;s1[j][1]=li.u2 ;s1[j][2]=li.u3 ;s1[j][3]=li.u4 ;s1[j][4]=li.u5 ;s1[j][5]=li.u6 ;s1[j][6]=li.u7 ;s1[j][7]=li.u8 ;s1[j][8]=li.u9 ;
               
	}
        String [] mv={"DATE","DOC","LOT","TIERS ","+/-","SOLDE","PRIX","TOTAL"};
	jTableMvt.setModel(new DefaultTableModel(s1,mv));
	jTableMvt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	jTableMvt.getColumnModel().getColumn(0).setPreferredWidth(180);
        jTableMvt.getColumnModel().getColumn(2).setPreferredWidth(180);
	jTableMvt.doLayout();
	jTableMvt.validate();
	}
    /**
     * Counts the days between two "yyyy-MM-dd..." strings using only month and day, as in a year
     * with 28 days in February. Example: debut month 01 day 30, fin month 02 day 02 gives dayIn =
     * 0+30+4 = 34 and dayOut = 31+2+4 = 37, so the result is 3. The +4 on both sides cancels, and
     * a fin in an earlier month than debut gives a negative count.
     */
    public int nb_joursBetweenToDate(String debut,String fin)
	{
		int dateDocdeb=new Integer(debut.substring(8,10) );
		int dateDocfin=new Integer(fin.substring(8,10) );int dayIn=0,dayOut=0;
		dayIn=days(debut.substring(5,7),0)+dateDocdeb+4;
		dayOut=days(fin.substring(5,7),0)+dateDocfin+4;
		System.out.println(" day in"+dayIn+" mois "+debut.substring(5,7));
		System.out.println(" day out"+dayOut+" mois"+fin.substring(5,7));
		int nbJours=dayOut-dayIn;
		return nbJours;
	}
	/**
	 * With mult below 1, returns the days in the months before m of a non-leap year: 0 for "01",
	 * 31 for "02" and 59 for "03". With mult of 1 or more it also adds mult*334 plus 31, so
	 * days("03",1) is 424. An unmatched m, including one without a leading zero, returns 0.
	 */
	int days(String m,int mult)
	{
		int dec=31;if(mult<1)dec=0;
		int days=0;
		if(m.equals("01"))days=(mult*334+dec+0);
		if(m.equals("02"))days=(mult*334+dec+31);
		if(m.equals("03"))days=(mult*334+dec+31+28);
		if(m.equals("04"))days=(mult*334+dec+31+28+31);
		if(m.equals("05"))days=(mult*334+dec+31+28+31+30);
		if(m.equals("06"))days=(mult*334+dec+31+28+31+30+31);
		if(m.equals("07"))days=(mult*334+dec+31+28+31+30+31+30);
		if(m.equals("08"))days=(mult*334+dec+31+28+31+30+31+30+31);
		if(m.equals("09"))days=(mult*334+dec+31+28+31+30+31+30+31+31);
		if(m.equals("10"))days=(mult*334+dec+31+28+31+30+31+30+31+31+30);
		if(m.equals("11"))days=(mult*334+dec+31+28+31+30+31+30+31+31+30+31);
		if(m.equals("12"))days=(mult*334+dec+31+28+31+30+31+30+31+31+30+31+30);
                return days;
	}
    /**
     * Walks the same merged movements backwards as voirMvtStock but keeps only those whose undoing
     * brings the balance to zero, that is, movements made while the stock was zero. Each row spans
     * from the older movement that left the stock at zero to this movement, with the day count
     * between them.
     */
    void RUPTUREStock(int stockActuelle)
    {
            resultatMvt= new LinkedList<Lot>();
            LinkedList<Lot> OUT=tondeka(lbl,lin);
            LinkedList<Lot> IN=tondeka(tondeka(lfa,liv),lmv);
            LinkedList<Lot> RES=tondeka(IN,OUT);
            this.solde=stockActuelle;
            int price=unityPrice(id);
            this.soldeValeur=price*solde;
            for(int i =RES.size()-1;i>=0;i--)
            {
                    Lot in=RES.get(i);
                    int unityp=(int)Double.parseDouble(in.u7);
                    if(in.u17.contains("-"))
                    {
                    solde+=Integer.parseInt(in.u5);
                    }
                    else 
                    {
                        solde-=Integer.parseInt(in.u5);
                    }
                    // soldeValeur is set once from today's stock and is not changed in this loop,
                    // so every row carries that same value in TOTAL.
                    if(solde==0)
                    {
                        String upTo=" TODAY ",days="";
                        // The oldest movement (i = 0) has none before it, so it keeps " TODAY ".
                        if(i>0&&RES.get(i-1)!=null)
                        {
                            // The day count comes from nb_joursBetweenToDate, so a span across a
                            // year end is counted by month and day only.
                            upTo=""+RES.get(i-1).u11; int i1=nb_joursBetweenToDate(upTo,in.u11);
                            days=""+i1;
                            
                        }
                        Lot newlotFa=new Lot(upTo,""+in.u11,in.u3,days," "+in.u5,""+solde,""+unityp,""+soldeValeur,"","","");
                        resultatMvt.add(newlotFa);
                    }
            }
            int size=resultatMvt.size();
            this.jScrollPane1 = new JScrollPane();
            this.jTableMvt = new JTable();
            String [][] s1=new String[size][9];

            for(int j=0;j<size;j++)
            {
                    Lot li=resultatMvt.get(j);

                    s1[j][0]=li.u1 ;s1[j][1]=li.u2 ;s1[j][2]=li.u3 ;s1[j][3]=li.u4 ;s1[j][4]=li.u5 ;s1[j][5]=li.u6 ;s1[j][6]=li.u7 ;s1[j][7]=li.u8 ;s1[j][8]=li.u9 ;

            }
            String [] mv={"DATE DEBUT","DATE FIN"," FOURNISSEUR","JOURS ","QUANTITE","SOLDE","PRIX","TOTAL"};
            jTableMvt.setModel(new DefaultTableModel(s1,mv));
            jTableMvt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            jTableMvt.getColumnModel().getColumn(0).setPreferredWidth(180);
            jTableMvt.getColumnModel().getColumn(1).setPreferredWidth(180);
            jTableMvt.getColumnModel().getColumn(2).setPreferredWidth(180);
            jTableMvt.doLayout();
            jTableMvt.validate();
    }
    /**
     * Lays out a two-row grid. The top row holds the In table, with the progress bar and its
     * label, beside the bl table and its label; the bottom row holds the invoice and delivery
     * tables side by side. With wp = 450 and hp = 325, each top scroll pane asks for 448 by 295.
     */
    public void westPane(JPanel content)
    {
        JPanel master=new JPanel();
        master.setLayout(new GridLayout(2,1));
        master.setPreferredSize(new Dimension(890,640));
        
        
        JPanel panelGn=new JPanel();
        panelGn.setLayout (new GridLayout(1,2));
        panelGn.setPreferredSize (new Dimension(w-50,h/2));

        JPanel panelCmd=new JPanel();
        panelCmd.setLayout (new GridLayout(2,1));
        int wp=w/2;
        int hp=h/2;
        // The bar is created here, after draw2 has started the worker; Task reaches it through
        // invokeLater, and propertyChange reaches it directly.
        progressBar = new JProgressBar(0, 100);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        
        JPanel in=new JPanel();
        in.setPreferredSize(new Dimension(wp,hp));
        // The totals are read as they stand now, which the worker may or may not have changed yet.
        inL.setText("Entrée  QTE : "+qteTotalIn);
        JScrollPane Sin=new JScrollPane(jTableIn);
        Sin.setPreferredSize(new Dimension(wp-2,hp-30));
        jTableIn.setBackground(Color.WHITE);
        JPanel pl=new JPanel();pl.setLayout(new GridLayout(1,2));
        pl.add(progressBar);pl.add(inL);
        in.add(pl,"North");
        in.add(Sin,"South");
        panelGn.add(in);
        
        JPanel bl=new JPanel();
        bl.setPreferredSize (new Dimension(wp,hp));
        // getQuantite runs a query on the UI build thread. The Task sets this label again when it
        // has loaded the totals.
        bll.setText("   IN:   "+qteTotalBl  +"  LIVE:  "+getQuantite(id));
        JScrollPane Sbl=new JScrollPane(jTableBl);
        Sbl.setPreferredSize(new Dimension(wp-2,hp-30));
        jTableBl.setBackground(Color.green);
        bl.add(bll,"North");
        bl.add(Sbl,"South");
        panelGn.add(bl);
        
        fal.setText("L: "+qteTotalLiv+"     F: "+qteTotalFa);
        JPanel faP=new JPanel();faP.setLayout(new GridLayout(1,5));faP.setPreferredSize(new Dimension(wp+150,15));
        faP.add(fal);
        int hh=325;
        jTableFa.setBackground(Color.pink);
        JScrollPane Sfa=new JScrollPane(jTableFa);
        // hh*3/5 gives 195 pixels for the invoice pane, while the delivery pane is fixed at 80.
        Sfa.setPreferredSize(new Dimension(445,hh*3/5));
        jTableLiv.setBackground(new Color(255,200,55));
        JScrollPane Ssfa=new JScrollPane(jTableLiv);        System.out.println((int)(hh*1.8/5));
        Ssfa.setPreferredSize(new Dimension(445,80));
        JPanel panelD=new JPanel();panelD.setLayout(new GridLayout(1,2));
        panelD.add( Sfa);panelD.add( Ssfa);
        // master's GridLayout(2,1) gives both rows equal height whatever their preferred sizes.
        master.add(panelGn);master.add(panelD);
        content.add(master);

    }
    void draw2(int id)
    {
        // A fresh Task is created on each call, and this panel is registered before execute so
        // that it sees the worker's property events; Task reads the id field rather than this
        // parameter.
        task=new Task();
        task.addPropertyChangeListener(this);
        task.execute();
    }
    /* runs a query whose string values are passed as parameters */
    ResultSet select(String sql,String... params) throws SQLException
    {
        // Values are bound as strings in order, starting at index 1. closeOnCompletion closes the
        // prepared statement once the returned result set is closed, so the caller owns the result
        // set and must close it.
        PreparedStatement ps=conn.prepareStatement(sql);
        for(int i=0;i<params.length;i++) ps.setString(i+1,params[i]);
        ps.closeOnCompletion();
        return ps.executeQuery();
    }
    /**
     * Loads the same groups of rows as Task, synchronously on the calling thread, and keeps them
     * as Lot lists for the stock walks while also building new table objects. Apart from the
     * variables query, each query keeps only rows with heure after hera that belong to this
     * product, by id or by code.
     */
    void draw(int id)
    {
        System.out.println("1");
	try{
        outResult=stat.executeQuery("select  * from "+"APP.VARIABLES where APP.variables.nom_variable= 'NOM_BC' and APP.variables.famille_variable= 'RUN' ");     
        String nom_bc="";
        int num_bc=0;int num_dp=0;
        while(outResult.next())
        {
            nom_bc=outResult.getString(1);
            // Integer.parseInt throws NumberFormatException for a non-numeric column, which the
            // SQLException handler below does not catch.
            num_dp=Integer.parseInt(outResult.getString(5));
            num_bc=Integer.parseInt(outResult.getString(4));
       }

	this.jScrollPane1 = new JScrollPane();
	this.lin=new LinkedList<Lot>();
	qteTotalIn=0;System.out.println("2");
        // All three of the first queries add "+" rows to lin and add QTY_START to qteTotalIn; only
        // the third skips lots in the 'PERIME' depot.
        outResult=select("select SCAN_STOCK.BON_LIVRAISON, date,employe,ID_LOTS,QTY_START,QTY_LIVE,prix_revient,HEURE,LOT.DEPOT  from SCAN_STOCK,LOT WHERE  LOT.ID_PRODUCT="+id+" AND  LOT.BON_LIVRAISON= SCAN_STOCK.BON_LIVRAISON and heure > ? order by heure",hera);     
	while(outResult.next())
	{
            Lot lot=new Lot(""+outResult.getString(1),outResult.getString(2),outResult.getString(3),outResult.getString(4),""+outResult.getInt(5),""+outResult.getInt(6),""+outResult.getDouble(7),outResult.getString("DEPOT"),"","",""+outResult.getTimestamp("HEURE") );
            lot.u17="+";
            lin.add(lot);
            qteTotalIn+=outResult.getInt(5);
	}
        System.out.println("3");
         
        outResult=select("select BON_MVT_IN.BON_LIVRAISON, date,employe,ID_LOTS,QTY_START,QTY_LIVE,prix_revient,HEURE,LOT.DEPOT  from BON_MVT_IN,LOT WHERE  LOT.ID_PRODUCT="+id+" AND  LOT.BON_LIVRAISON= BON_MVT_IN.BON_LIVRAISON and heure > ? order by heure",hera);     
	while(outResult.next())
	{
            Lot lot=new Lot(""+outResult.getString(1),outResult.getString(2),outResult.getString(3),outResult.getString(4),""+outResult.getInt(5),""+outResult.getInt(6),""+outResult.getDouble(7),outResult.getString("DEPOT"),"","",""+outResult.getTimestamp("HEURE") );
            lot.u17="+";
            lin.add(lot);
            qteTotalIn+=outResult.getInt(5);
	}
        System.out.println("4");
        outResult=select("select BON_VIREMENT.BON_LIVRAISON, date,employe,ID_LOTS,QTY_START,QTY_LIVE,prix_revient,HEURE,DEPOT  from BON_VIREMENT,LOT WHERE  LOT.ID_PRODUCT="+id+" AND  LOT.BON_LIVRAISON= BON_VIREMENT.BON_LIVRAISON and heure > ? AND depot!='PERIME' order by heure",hera);     
	while(outResult.next())
	{
            Lot lot=new Lot(""+outResult.getString(1), outResult.getString(2),outResult.getString(3),outResult.getString(4),""+outResult.getInt(5),""+outResult.getInt(6),""+outResult.getDouble(7),outResult.getString("DEPOT"),"","",""+outResult.getTimestamp("HEURE") );
            lot.u17="+";
            lin.add(lot);
            qteTotalIn+=outResult.getInt(5);
	}
	String [] bl={"ID_DOC","DATE","FRSS","LOT","QTE","LIVE","PRIX R ","DEPOT"};
	int size=lin.size();
	this.jScrollPane1 = new JScrollPane();
	this.jTableIn = new JTable();
	String [][] s1=new String[size][8];

	// Each row copies u1 to u8 into the eight columns in order.
	for(int j=0;j<size;j++)
	{
            Lot li=lin.get(j);
            s1[j][0]=li.u1 ;
            s1[j][1]=li.u2 ;
            s1[j][2]=li.u3 ;
            s1[j][3]=li.u4 ;
            s1[j][4]=li.u5 ;
            s1[j][5]=li.u6 ;
            s1[j][6]=li.u7 ;
            s1[j][7]=li.u8 ;
	}
	jTableIn.setModel(new DefaultTableModel(s1,bl));
	jTableIn.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	jTableIn.getColumnModel().getColumn(2).setPreferredWidth(100);
	jTableIn.doLayout();
	jTableIn.validate();
	lbl=new LinkedList<Lot>();
	qteTotalBl=0;
        System.out.println("5");
        String refer="BL";
        System.out.println("select BON_LIVRAISON.ID_BON_LIVRAISON,DATE          ,NUM_CLIENT,        ID_LOTS,                QTY_START,              QTY_live,                prix_revient,HEURE,REFERENCE ,DEPOT    from APP.BON_LIVRAISON,LOT WHERE LOT.ID_PRODUCT="+id+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON and heure > '"+hera+"' AND depot!='PERIME' " );     
	outResult=select("select BON_LIVRAISON.ID_BON_LIVRAISON,DATE          ,NUM_CLIENT,        ID_LOTS,                QTY_START,              QTY_live,                prix_revient,HEURE,REFERENCE ,DEPOT    from APP.BON_LIVRAISON,LOT WHERE LOT.ID_PRODUCT="+id+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON and heure > ? AND depot!='PERIME' ",hera);     
	while(outResult.next())
	{
            // A non-null REFERENCE gets "BL" and the document id appended, so "R" with id 7
            // becomes "RBL7"; a null one stays null in u1.
            String reference=outResult.getString("REFERENCE");
            if(reference!=null) {
                reference+=refer+((outResult.getInt(1)));}
            Lot lot=new Lot(reference , outResult.getString(2),outResult.getString(3),outResult.getString(4),""+outResult.getInt(5),""+outResult.getInt(6),""+outResult.getDouble(7),outResult.getString("DEPOT"),"","",""+outResult.getTimestamp("HEURE") );
            lot.u17="+";
            lbl.add(lot);
            qteTotalBl+=outResult.getInt(5);
	}
	size=lbl.size();
	this.jScrollPane1 = new JScrollPane();
	this.jTableBl = new JTable();
	s1=new String[size][8];

	for(int j=0;j<size;j++)
	{
            Lot li=lbl.get(j);
            s1[j][0]=li.u1 ;s1[j][1]=li.u2 ;s1[j][2]=li.u3 ;s1[j][3]=li.u4 ;s1[j][4]=li.u5 ;s1[j][5]=li.u6 ;s1[j][6]=li.u7 ;s1[j][7]=li.u8;
	}
	jTableBl.setModel(new DefaultTableModel(s1,bl));
	jTableBl.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	jTableBl.getColumnModel().getColumn(2).setPreferredWidth(100);
	jTableBl.doLayout();
	jTableBl.validate();
        String [] fa={"ID_DOC","HEURE","FRSS","LOT","QTE","RET","PRIX R","PRIX V"};
        System.out.println("6");
           System.out.println("select INVOICE.ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,QUANTITE,PRIX_REVIENT,PRICE,DATE,QTE_RETOURNE from "+"APP.INVOICE,APP.LIST WHERE NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND CODE_UNI='"+code+"' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE and heure > '"+hera+"' order by heure");  
	// Invoice lines are matched by product code, not id, and lines whose BON_LIVRAISON contains
	// ANNULE are skipped; u1 gets the "FG" prefix that venteMensuelle looks for.
	outResult=select("select INVOICE.ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,QUANTITE,PRIX_REVIENT,PRICE,DATE,QTE_RETOURNE from "+"APP.INVOICE,APP.LIST WHERE NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND CODE_UNI=? AND INVOICE.ID_INVOICE=LIST.ID_INVOICE and heure > ? order by heure",code,hera);  
	this.lfa=new LinkedList<Lot>();
	qteTotalFa=0;
	while(outResult.next())
	{
                Lot lot=new Lot("FG"+outResult.getInt(1) , ""+outResult.getTimestamp(2)  ,outResult.getString(3),outResult.getString(4),""+outResult.getInt(5),""+outResult.getDouble(6),""+outResult.getDouble(7), "" +outResult.getString("DATE"),""+outResult.getInt("QTE_RETOURNE") ,"",""+outResult.getTimestamp("HEURE") );
                lot.u17="-";
                lfa.add(lot);
                qteTotalFa+=outResult.getInt(5);
	}
	size=lfa.size();
	this.jScrollPane1 = new JScrollPane();
	this.jTableFa = new JTable();
	s1=new String[size][8];
	
	for(int j=0;j<size;j++)
	{
            Lot li=lfa.get(j);
		// Column 5 shows u9 (QTE_RETOURNE), and u6 and u7 move one column right, so the table
		// order differs from the Lot order.
		s1[j][0]=li.u1 ;s1[j][1]=li.u2 ;s1[j][2]=li.u3 ;s1[j][3]=li.u4 ;s1[j][4]=li.u5 ; s1[j][5]=li.u9 ; s1[j][6]=li.u6 ;s1[j][7]=li.u7 ;
	}
	jTableFa.setModel(new DefaultTableModel(s1,fa));
	jTableFa.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	jTableFa.getColumnModel().getColumn(1).setPreferredWidth(80);
        jTableFa.getColumnModel().getColumn(2).setPreferredWidth(140);
	jTableFa.getColumnModel().getColumn(3).setPreferredWidth(50);
	jTableFa.getColumnModel().getColumn(4).setPreferredWidth(30);
	jTableFa.doLayout();
	jTableFa.validate();
        
        this.liv=new LinkedList<Lot>();
	qteTotalLiv=0;System.out.println("7");
        String[] li={"ID_DOC","HEURE","FRSS","LOT","QTE","RETOUR","PRIX R","PRIX V","BL","STATE","RETHEURE"};
        System.out.println("select LIV_INVOICE.LIV_ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,                                                QUANTITE,PRIX_REVIENT,PRICE,date,BON_LIVRAISON,STATE from APP.LIV_INVOICE,APP.LIV_LIST WHERE CODE_UNI='"+code+"' AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE and heure > '"+hera+"' order by heure");  
	System.out.println("NTANGIYE LIV ");
        // Deliveries come oldest first, like the other queries, since tondeka merges liv by
        // ascending u11.
        outResult=select("select LIV_INVOICE.LIV_ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,                                                QUANTITE,PRIX_REVIENT,PRICE,date,BON_LIVRAISON,STATE from APP.LIV_INVOICE,APP.LIV_LIST WHERE CODE_UNI=? AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE and heure > ? order by heure",code,hera);  
	while(outResult.next())
	{
            // Delivery rows get the "L" prefix; u12 holds STATE, and u13 and u14 hold the returned
            // quantity and time from getRetu, defaulting to "0" and empty when no return matches.
            Lot lot=new Lot("L"+outResult.getInt(1), "" + outResult.getTimestamp(2) ,outResult.getString(3),outResult.getString(4),""+outResult.getInt(5),""+outResult.getDouble(6),""+outResult.getDouble(7) ,outResult.getString("DATE"),outResult.getString(9),"" ,""+outResult.getTimestamp("HEURE") );
            lot.u12=outResult.getString("STATE");
            // getRetu runs one extra query for each delivery row.
            HashMap<String,String> hq=getRetu(outResult.getInt(1),code);lot.u13="0";lot.u14="";
            if(!hq.isEmpty()) {lot.u14=hq.get("heure");lot.u13=hq.get("qte");}
            lot.u17 ="-";
            liv.add(lot);
            qteTotalLiv+=outResult.getInt(5);
	}
	size=liv.size();
	this.jTableLiv = new JTable();
	s1=new String[size][11];
	for(int j=0;j<size;j++)
	{
            Lot li1=liv.get(j);
            s1[j][0]=li1.u1 ;s1[j][1]=li1.u2 ;s1[j][2]=li1.u3 ;s1[j][3]=li1.u4 ;s1[j][4]=li1.u5 ;s1[j][5]=li1.u13 ;s1[j][6]=li1.u6 ;s1[j][7]=li1.u7;s1[j][8]=li1.u9;s1[j][9]=li1.u12;s1[j][10]=li1.u14 ;
	}
	jTableLiv.setModel(new DefaultTableModel(s1,li));
	jTableLiv.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	jTableLiv.getColumnModel().getColumn(1).setPreferredWidth(80);
	jTableLiv.getColumnModel().getColumn(2).setPreferredWidth(140);
	jTableLiv.getColumnModel().getColumn(3).setPreferredWidth(50);
	jTableLiv.getColumnModel().getColumn(4).setPreferredWidth(30);
	jTableLiv.doLayout();
	jTableLiv.validate();
    } catch (SQLException ex) {
            Logger.getLogger(MvtProduct.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
	/**
	 * Finds how many units of one product code were returned on a given delivery id, and when, by
	 * parsing CODE_QTE in APP.annule rows. Example: "(A12-3)(B7-2)" with code "B7" becomes
	 * "A12-3::B7-2::", splits into A12-3 and B7-2, and returns qte "2". It returns at the first
	 * exact match, and returns an empty map when nothing matches or the query fails.
	 */
	HashMap<String,String> getRetu(int idinvoice,String code)
	{
		HashMap<String,String> hq=new HashMap<String,String>();
		
		try {
			// Runs on state and keeps the rows in the out field; each call replaces the previous
			// result set of that statement.
			this.out=state.executeQuery("select code_qte,HEURE FROM APP.annule where id_invoice="+idinvoice); 
			while(out.next())
			{
				// contains is only a quick filter; the exact equals below keeps a code such as B7
				// from matching B70.
				if(out.getString("CODE_QTE").contains(code))
				{
					String s=out.getString("CODE_QTE");
					s=s.replace("(","" );s=s.replace(")","::" );
					String []sp=s.split("::");
					for(String ss:sp){ String codeProd=ss.split("-")[0];
					// parseInt turns "02" into "2"; it throws NumberFormatException, which is not
					// caught here, for non-numeric text after the dash, and a matching piece with
					// no dash throws ArrayIndexOutOfBoundsException.
					if(codeProd.equals(code)){ hq.put("heure",out.getString("HEURE"));hq.put("qte",""+Integer.parseInt(ss.split("-")[1]));
					return hq;}
					}
				}
			}
			
			
		} catch (SQLException ex) {
			System.err.println("errorr getRetu() "+ex);
			return hq;
		}		
		return hq;
	}
        public void jTableBl()
	{
		// On a click, the selected view index is used directly as an index into lbl, which
		// requires lbl to hold the table's rows in the same order, neither sorted nor filtered.
		jTableBl.addMouseListener( new MouseListener()
		{
							
			public void actionPerformed(ActionEvent ae) {}

			@Override
			public void mouseExited(MouseEvent ae) {}

			@Override
			public void mouseClicked(MouseEvent e) 
			{
				
				if(jTableBl.getSelectedRow()!=-1)
				{
                                        Lot lot=lbl.get(jTableBl.getSelectedRow());
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {}

			@Override
			public void mouseReleased(MouseEvent e) {}

			@Override
			public void mouseEntered(MouseEvent e) {}

		});
	}
	/**
	 * Builds a table from the first eight fields of each Lot; len must be at least 8 or the copy
	 * throws, and c must name at least two columns because column 1 is widened to 200.
	 */
	public JTable doJTable(LinkedList<Lot> lotList,String [] c,int len)
	{
		JTable jTableFact=new JTable();
		String [][] s1=new String[lotList.size()][len];
		for(int j=0;j<lotList.size();j++)
		{
                    Lot li=lotList.get(j);
                    s1[j][0]=li.u1 ;s1[j][1]=li.u2 ;s1[j][2]=li.u3 ;s1[j][3]=li.u4 ;s1[j][4]=li.u5 ;s1[j][5]=li.u6 ;s1[j][6]=li.u7 ;s1[j][7]=li.u8 ;

		}
		jTableFact.setModel(new DefaultTableModel(s1,c));
		jTableFact.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		jTableFact.getColumnModel().getColumn(1).setPreferredWidth(200);
		jTableFact.doLayout();
		jTableFact.validate();
		return jTableFact;
	}
	public JPanel doPanel(Frss f,String numero,String total,String date)
	{
            JPanel pane=new JPanel();
            // GridLayout(3,2) fills row by row, so the labels pair as name and number, first name
            // and total, then the date with an empty cell.
            pane.setLayout(new GridLayout(3,2));
            pane.add(new JLabel(f.NOM_CLIENT));
            pane.add(new JLabel("              "+numero));
            pane.add(new JLabel(f.PRENOM_CLIENT));
            pane.add(new JLabel("                                      "+total));		
            pane.add(new JLabel(" Date  "+date));pane.add(new JLabel());
            return pane;
	}
	public void read()
	{ 
		try {
			// Appends Main.derbyPwd to the URL built in the constructor, then creates both
			// statements and sets the APP schema. On failure the error is printed and shown and
			// some fields stay null; initi checks state to decide whether to go on.
			conn = DriverManager.getConnection(  this.connectionURL2+Main.derbyPwd);
			System.out.println("Connected to database " +dbName);
			stat = conn.createStatement();	
			this.state = conn.createStatement();	
			conn.setSchema("APP");
		} catch (SQLException e) {
			System.out.println("Throwable :"+e);
			JOptionPane.showMessageDialog(null, "CONNECTION FAIL TO " + dbName + " " + e);
		} 
	}
	/**
	 * Sums qty_live over the product's lots, leaving out bon_livraison 'V1' and depot 'PERIME'.
	 * With no lots the SQL sum is NULL, which getInt reads as 0; a SQL error is printed and 0
	 * returned. Runs on stat and overwrites outResult.
	 */
	public int getQuantite(int pro)
	{ int id2=0;
		try {
			outResult=stat.executeQuery("select  sum(qty_live) from "+"APP.lot where id_product= "+pro +" and  bon_livraison !='V1' AND depot!='PERIME'"  );     
			while(outResult.next())
			{
				id2=outResult.getInt(1);
			}			
		} catch (SQLException e) {
			System.out.println("Connected to database " +e);
		}
		return id2;
	}
	/**
	 * Reads the product's prix_revient through getInt and returns the last row's value, or 0 when
	 * no row matches or the query fails.
	 */
	public int unityPrice(int pro)
	{ int id3=0;
		try {
			outResult=stat.executeQuery("select  prix_revient from "+"APP.product where id_product= "+pro +"  "  );     
			while(outResult.next())
			{
				id3=outResult.getInt(1);
			}			
		} catch (SQLException e) {
			System.out.println("Connected to database " +e);
		}
		return id3;
	}
	/**
	 * Inserts a space before each group of three characters from the right, for up to two groups.
	 * "12345" becomes "12 345", "1234567" becomes "1 234 567", and "1234567890" becomes "1234 567
	 * 890" since only two spaces are added. Three characters or fewer come back unchanged.
	 */
	String setVirgule(String setString)
	{
		int l=setString.length();
		if(l>3&&l<=6)
		{
		setString=setString.substring(0,l-3)+" "+setString.substring(l-3);
		}
		if(l>6){
		 String s1=setString.substring(0,l-3);
		 int sl=s1.length();
		 setString=s1.substring(0,sl-3)+" "+s1.substring(sl-3)+" "+setString.substring(l-3);}
		 return setString;
	}
        @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only "progress" events from the task set the bar to indeterminate and copy the task's
        // progress into it; the stage values Task sets reach the bar directly through invokeLater
        // instead.
        if("progress" == evt.getPropertyName()) {
            int progress = task.getProgress();
            progressBar.setIndeterminate(true);
            progressBar.setString(null);
            progressBar.setValue(progress);
	   
        } 
    }
/**
 * Background loader for the four tables. It updates the totals and sets the progress bar to 25,
 * 50, 75 and 100 after each stage; done() shows the totals in the labels. It fills only table
 * models, not the Lot lists.
 */
class Task extends SwingWorker<Void, Void> {
        /*
         * Main task. Executed in background thread.
         */
        @Override
        protected Void doInBackground() throws Exception
        { 
            System.out.println("1");
             // These headers differ from draw(int): EMPLOYE, QTE_START and QTE_LIVE stand where
             // that table has FRSS, QTE and LIVE.
             DefaultTableModel modelIn = new DefaultTableModel(new String [] {"ID_DOC","DATE","EMPLOYE","LOT","QTE_START","QTE_LIVE","PRIX R ","DEPOT"} ,0);
            try 
            {
                qteTotalIn=0;System.out.println("2");
                // outResult is a local here, so the worker does not share the field that
                // getQuantite and unityPrice overwrite; closing a result set here also closes its
                // statement through closeOnCompletion.
                ResultSet outResult=select("select SCAN_STOCK.BON_LIVRAISON, date,employe,ID_LOTS,QTY_START,QTY_LIVE,prix_revient,HEURE,LOT.DEPOT  from SCAN_STOCK,LOT WHERE  LOT.ID_PRODUCT="+id+" AND  LOT.BON_LIVRAISON= SCAN_STOCK.BON_LIVRAISON and heure > ? order by heure",hera);     
                while(outResult.next())
                {
                    qteTotalIn+=outResult.getInt(5);
                    // Prices come through getInt here, while draw(int) uses getDouble, so these
                    // tables show whole numbers.
                    modelIn.addRow(new Object [] {""+outResult.getString(1),outResult.getString(2),outResult.getString(3),outResult.getString(4),""+outResult.getInt(5),""+outResult.getInt(6),""+outResult.getInt(7),outResult.getString(9)});
                }outResult.close();System.out.println("3");
                outResult=select("select BON_MVT_IN.BON_LIVRAISON, date,employe,ID_LOTS,QTY_START,QTY_LIVE,prix_revient,HEURE,LOT.DEPOT  from BON_MVT_IN,LOT WHERE  LOT.ID_PRODUCT="+id+" AND LOT.BON_LIVRAISON= BON_MVT_IN.BON_LIVRAISON and heure > ? order by heure",hera);     
                while(outResult.next())
                {
                    qteTotalIn+=outResult.getInt(5);
                    modelIn.addRow(new Object [] {""+outResult.getString(1),outResult.getString(2),outResult.getString(3),outResult.getString(4),""+outResult.getInt(5),""+outResult.getInt(6),""+outResult.getInt(7),outResult.getString(9)});
                }outResult.close();System.out.println("4");
                outResult=select("select BON_VIREMENT.BON_LIVRAISON, date,employe,ID_LOTS,QTY_START,QTY_LIVE,prix_revient,HEURE,DEPOT  from BON_VIREMENT,LOT WHERE  LOT.ID_PRODUCT="+id+" AND  LOT.BON_LIVRAISON= BON_VIREMENT.BON_LIVRAISON and heure > ? AND depot!='PERIME' order by heure",hera);     
                while(outResult.next())
                {
                    qteTotalIn+=outResult.getInt(5);
                    modelIn.addRow(new Object [] {""+outResult.getString(1),outResult.getString(2),outResult.getString(3),outResult.getString(4),""+outResult.getInt(5),""+outResult.getInt(6),""+outResult.getInt(7),outResult.getString(9)});
                }SwingUtilities.invokeLater(() -> progressBar.setValue(25));outResult.close();
                // The tables and the progress bar are shown, so they are changed on the event thread.
                SwingUtilities.invokeLater(() -> {
                jScrollPane1 = new JScrollPane();
                jTableIn.setModel(modelIn);
                jTableIn.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                jTableIn.getColumnModel().getColumn(2).setPreferredWidth(100);
                jTableIn.doLayout();jTableIn.validate();
                });
                 String [] bl={"ID_DOC","DATE","FRSS","LOT","QTE","LIVE","PRIX R ","DEPOT"};
         
                 DefaultTableModel modelbl = new DefaultTableModel(bl,0);
                 qteTotalBl=0;System.out.println("5");
                 System.out.println("select BON_LIVRAISON.ID_BON_LIVRAISON,DATE,NUM_CLIENT,  ID_LOTS,QTY_START,QTY_live,  prix_revient,HEURE,REFERENCE,DEPOT from APP.BON_LIVRAISON,LOT WHERE LOT.ID_PRODUCT="+id+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON and heure > '"+hera+"' AND depot!='PERIME' " );     
                 
                 // The "BL" suffix follows the same rule as in draw(int); a null REFERENCE appears
                 // as the text "null" because it is joined into a string cell.
                 outResult=select("select BON_LIVRAISON.ID_BON_LIVRAISON,DATE,NUM_CLIENT,  ID_LOTS,QTY_START,QTY_live,  prix_revient,HEURE,REFERENCE,DEPOT from APP.BON_LIVRAISON,LOT WHERE LOT.ID_PRODUCT="+id+" AND  BON_LIVRAISON.BON_LIVRAISON=LOT.BON_LIVRAISON and heure > ? AND depot!='PERIME' ",hera);     
                 while(outResult.next())
                 {
                    String reference=outResult.getString("REFERENCE");
                    if(reference!=null) reference+="BL"+((outResult.getInt(1)));
                    qteTotalBl+=outResult.getInt(5);
                    modelbl.addRow(new Object [] {""+(reference) , outResult.getString(2), outResult.getString(3), outResult.getString(4), ""+outResult.getInt(5), ""+outResult.getInt(6), ""+outResult.getInt(7),outResult.getString(10)});
                 }outResult.close();
                 SwingUtilities.invokeLater(() -> progressBar.setValue(50));
                SwingUtilities.invokeLater(() -> {
                jScrollPane1 = new JScrollPane();
                jTableBl.setModel(modelbl);
                jTableBl.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                jTableBl.getColumnModel().getColumn(2).setPreferredWidth(100);
                jTableBl.doLayout();jTableBl.validate();
                });
                String [] fa={"ID_DOC","HEURE","CLIENT","LOT","QTE","RET","PRIX R","PRIX V"};
                DefaultTableModel modelfa = new DefaultTableModel(fa, 0);
                System.out.println("6");
                System.out.println("select INVOICE.ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,QUANTITE,PRIX_REVIENT,PRICE,DATE,QTE_RETOURNE from "+"APP.INVOICE,APP.LIST WHERE NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND CODE_UNI='"+code+"' AND INVOICE.ID_INVOICE=LIST.ID_INVOICE and heure > '"+hera+"' order by heure");  
                 outResult=select("select INVOICE.ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,QUANTITE,PRIX_REVIENT,PRICE,DATE,QTE_RETOURNE from "+"APP.INVOICE,APP.LIST WHERE NOT(LIST.BON_LIVRAISON like '%ANNULE%') AND CODE_UNI=? AND INVOICE.ID_INVOICE=LIST.ID_INVOICE and heure > ? order by heure",code,hera);  
                 qteTotalFa=0;
                
                 while(outResult.next())
                 {
                   
                    qteTotalFa+=outResult.getInt(5);
                    // Returned quantity is read by the column name QTE_RETOURNE, and both prices
                    // through getInt.
                    modelfa.addRow(new Object [] {"FG"+outResult.getInt(1) , ""+outResult.getTimestamp(2), outResult.getString(3), outResult.getString(4),""+outResult.getInt(5),""+outResult.getInt("QTE_RETOURNE") , ""+outResult.getInt(6),""+outResult.getInt(7)});
                 }SwingUtilities.invokeLater(() -> progressBar.setValue(75));
                 outResult.close();
                SwingUtilities.invokeLater(() -> {
                jScrollPane1 = new JScrollPane();
                jTableFa.setModel(modelfa);
                jTableFa.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
                jTableFa.getColumnModel().getColumn(1).setPreferredWidth(80);
                jTableFa.getColumnModel().getColumn(2).setPreferredWidth(140);
                jTableFa.getColumnModel().getColumn(3).setPreferredWidth(50);
                jTableFa.getColumnModel().getColumn(4).setPreferredWidth(30);
                jTableFa.doLayout();jTableFa.validate();
                });
                
                 String [] lli={"ID_DOC","HEURE","CLIENT","LOT","QTE","RETOUR","PRIX R","PRIX V","BL","STATE","RETHEURE"};
                 DefaultTableModel modellv = new DefaultTableModel(lli, 0);
                qteTotalLiv=0;System.out.println("7");
                
                System.out.println("select LIV_INVOICE.LIV_ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,QUANTITE,PRIX_REVIENT,PRICE,date,BON_LIVRAISON,STATE from APP.LIV_INVOICE,APP.LIV_LIST WHERE CODE_UNI='"+code+"' AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE and heure > '"+hera+"' order by heure DESC");   
	System.out.println("NTANGIYE LIV "+new Date());
        // Deliveries come newest first here, unlike in draw(int); only this table uses this order,
        // so tondeka is unaffected.
        outResult=select("select LIV_INVOICE.LIV_ID_INVOICE,HEURE,NUM_CLIENT,NUM_LOT,QUANTITE,PRIX_REVIENT,PRICE,date,BON_LIVRAISON,STATE from APP.LIV_INVOICE,APP.LIV_LIST WHERE CODE_UNI=? AND LIV_INVOICE.LIV_ID_INVOICE=LIV_LIST.LIV_ID_INVOICE and heure > ? order by heure DESC",code,hera);  
        System.out.println("NTANGIYE LIV executed "+new Date());
        
	while(outResult.next())
	{
            // getRetu runs on state for each row while this select's result set stays open on its
            // own prepared statement; ret stays 0 and heureRetu empty when nothing matches.
            HashMap<String,String> hq=getRetu(outResult.getInt(1),code);
            int ret=0;String heureRetu="";
            if(!hq.isEmpty()) {heureRetu=hq.get("heure");ret=Integer.parseInt(hq.get("qte"));}
            qteTotalLiv+=outResult.getInt(5);
             modellv.addRow(new Object [] {"L" + outResult.getInt(1) , ""+outResult.getTimestamp(2), outResult.getString(3), outResult.getString(4),""+outResult.getInt(5),""+ret , ""+outResult.getInt(6),""+outResult.getInt(7),""+outResult.getString("BON_LIVRAISON"),""+outResult.getString("STATE"),heureRetu});
	}SwingUtilities.invokeLater(() -> progressBar.setValue(100));
        SwingUtilities.invokeLater(() -> {
        jTableLiv.setModel(modellv);
        jTableLiv.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTableLiv.getColumnModel().getColumn(1).setPreferredWidth(80);
        jTableLiv.getColumnModel().getColumn(2).setPreferredWidth(140);
        jTableLiv.getColumnModel().getColumn(3).setPreferredWidth(50);
        jTableLiv.getColumnModel().getColumn(4).setPreferredWidth(30);
        jTableLiv.doLayout();jTableLiv.validate();
        });
        }catch (SQLException ex) {System.err.println(" ikibazo "+ex);JOptionPane.showMessageDialog(null,"ERROR HAPPENED WHILE FETCHING DATA\n"+ex,"ERROR",JOptionPane.WARNING_MESSAGE);}
        // A SQLException is shown in a dialog and the method still returns null, so done() runs
        // and shows whatever totals were reached.
        return null;
    }
        @Override
    public void done() {
            // done() runs on the event thread after doInBackground returns, and it queries
            // getQuantite again on that thread for the live figure.
            inL.setText("Entrée  QTE : "+qteTotalIn);
            bll.setText("   IN:   "+qteTotalBl  +"  LIVE:  "+getQuantite(id));
            fal.setText("L: "+qteTotalLiv+"     F: "+qteTotalFa);
            // Beeps once when the worker finishes, including after a failed query.
            Toolkit.getDefaultToolkit().beep(); }
    }
}
