/*
 * Checks client credit by balance and by overdue invoices, with helpers for formatting dates and
 * building HTML alert rows. isCreditLimitHitted2 looks up the client account through getCompteTier
 * and compares the computed balance with the limit. If the limit is not exceeded, it calls
 * isDelaisLimit, which scans the client's sales journal, measures each open credit entry's age
 * against the allowed delay and builds an HTML table of alerts. Both paths can show a blocking
 * JOptionPane dialog before returning.
 */
package caisse.compta;

import caisse.Import.Journal;
import caisse.rra.RRA_PRINT2;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Compta {

	/**
	 * Every database read in this class goes through this one instance, created from the
	 * connection URL.
	 */
	ComptaDb db;
	
	public Compta(String connectionURL) {
		db=new ComptaDb(connectionURL);
	}
	
	public static String TimeStamp_Date(Date d){//convert une date au format "AAAA-MM-JJ hh:mm:ss"
		return (d.getYear()+1900)+"-"+OK((d.getMonth()+1))+"-"+OK(d.getDate())+" "+OK(d.getHours())+":"+OK(d.getMinutes())+":"+OK(d.getSeconds());
	}
	
	public static String OK(int in){//convert des chiffres en String a 2 chiffres
		if(in<10){
			return "0"+in;
		}else{
			return ""+in;
			}
		}
	
	/**
	 * Approximates the number of days from t2 to t1 using 30-day months and 360-day years, then
	 * adds up the differences of each field. For example, day 5 of month index 3 against day 28 of
	 * month index 2 gives -23 + 30 = 7. A negative result means t1 comes before t2.
	 */
	static public int getDays(Timestamp t1,Timestamp t2){
	
	    int jour=t1.getDate()-t2.getDate();
	    int moisJour=(t1.getMonth()-t2.getMonth())*30;
	    int anneJour=(t1.getYear()-t2.getYear())*360;
	   
	     return moisJour+anneJour+jour;
	}
	/**
	 * Tests the names in order and returns the first match, found by substring, so "DARK RED"
	 * gives red. When nothing matches, the result is the yellow default. A null value throws
	 * NullPointerException.
	 */
	public static String getColorIshyiga(String value) {
                String couleur ="BGCOLOR=\"#FFFF00\"";
		if(value.contains("GRIS")) {
                 couleur ="BGCOLOR=\"#AFAFAF\"";
                }
                else if(value.contains("RED")) {
			couleur ="BGCOLOR=\"#FF0000\"";
		}
                else if(value.contains("ORANGE")) {
			couleur ="BGCOLOR=\"#FFA500\"";
		}
                else if(value.contains("YELLOW")) {
			couleur ="BGCOLOR=\"#FFFF00\"";
		}
                else if(value.contains("GREEN")) {
			couleur ="BGCOLOR=\"#00FF00\"";
		}
                else if(value.contains("BLEU")) {
			couleur ="BGCOLOR=\"#87CEEB\""; 
		}
                else if(value.contains("AZURE")) {
			couleur ="BGCOLOR=\"#F0FFFF\"";
		}
                else if(value.contains("VIOLET")) {
			couleur ="BGCOLOR=\"#EE82EE\"";
		}
                else if(value.contains("PINK")) {
			couleur ="BGCOLOR=\"#FFC0CB\"";
		}
                 else if(value.contains("MAUVE")) {
			couleur ="BGCOLOR=\"#E0B0FF\"";
		}
                 else if(value.contains("NA")) {
			couleur ="BGCOLOR=\"#000000\"";
		}
	   return   couleur;

	}
	/**
	 * Builds one HTML row from data[0] to data[5]. The first five are plain cells and the sixth
	 * takes the background colour from getColorIshyiga(colorAlert). data must hold at least six
	 * entries.
	 */
	String  koraMsgLine(String ClientName,String codeAlerte,String[] header,String[] data,String colorAlert) {
	    String  message=" <TR> ";
	    for(int i=0;i<6;i++){//limit en colonne	
		if(i<5){           
                message+="<TD> "+data[i]+" </TD> ";                               
	    }
        else{           
		       message+="  <td " +getColorIshyiga(colorAlert)+">"+data[i]+" </TD> ";
		}
	
	    }
	    message+=" </TR> ";
	    return message;
	}
    String  getFormat(String date,String today) {
      
      // Only a six-character value is reordered. Characters 0-1 become the day, 2-3 the month, and
      // 4-5 the year after "20", with midnight appended. Any other length or null gives today, so
      // that entry's age comes out as 0 days.
      if(date!=null && date.length()==6){
    	  
    	      return "20"+date.substring(4, 6)+"-"+date.substring(2, 4)+"-"+date.substring(0, 2)+" 00:00:00";
        
      }

    	  return today;
      
    }
	/**
	 * Returns true when at least one unsettled non-REF credit entry is past the allowed delay.
	 * Alerts are added to the table only once days past the delay go above 0.
	 */
	public boolean isDelaisLimit(String NumAffiliation,String name,int delais){
		boolean exist=false;
		try {
                    int i = 0;
		    Tiers tier=db.getTier2(NumAffiliation, name);
		    LinkedList<Journal> listeJournal=db.getLesVente("%VENTES%",tier.numCompte);
		    // An entry whose lettre contains this root is treated as matched, so it is left out of
		    // the overdue check.
		    String racine=db.getRacine();
		    System.out.println("racine  "+racine+" listeJournal  "+listeJournal.size());
		   
		    int linge=listeJournal.size();
		    // Sized one row larger than the list; s1[0], passed as the header, holds the first
		    // entry's row or nulls and is ignored by koraMsgLine.
		    String s1[][]=new String[linge+1][10]; 
		    
			SimpleDateFormat dateFormat ;
                Date parsedDateInvoice;
                Date parsedDateToday;
                Timestamp invoiceDD;

		    // Today is formatted to text and parsed back with the same pattern used for invoice
		    // dates, so both timestamps are built the same way before getDays compares them.
		    String dateToday=TimeStamp_Date(new Date());
		    
		    
		     dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		     parsedDateToday = dateFormat.parse(dateToday);
		    Timestamp today=new java.sql.Timestamp(parsedDateToday.getTime());

			
			String [] header={ "NAME","INVOICE DATE","LIBELLE","AMOUNT_CREDIT","DELAIS","CREDIT TIME","PY TIER ","PY DATE","PY LIBELLE","PY CREDIT"};
                            String  messageGlobal=" <table BORDER=\"7\" CELLPADDING=\"7\" CELLSPACING=\"10\"><td colspan=\"4\"><b> ALERT ISHYIGA RECOVERY GLOBAL </b>";
                            messageGlobal +="<TR  > ";
                            // Only the first six header titles are written, matching the six cells
                            // koraMsgLine puts in each row.
                            for(int v=0;v<6;v++){//limit en colonne		           
                                    messageGlobal +="  <td " +getColorIshyiga("AZURE")+">"+header[v]+" </TD> ";
                            }
                            messageGlobal +=" </TR> ";

		    // Starts at 0, so every journal entry is examined.
		    for(i=0;i<linge;i++){
			Journal C=listeJournal.get(i);
			  
			// An entry is examined only when it is unmatched, is not labelled REF and has a
			// non-zero credit amount.
			if(C.lettre==null || !C.lettre.contains(racine)){
                           if(C.libelle.contains("REF")) {// entries marked REF are skipped
			    }
			    else if(C.montantCredit!=0){
				 
			    String invoiceDate=getFormat(C.dateDoc, dateToday);
			    s1[i][0]=tier.designation;
			    s1[i][1]=C.dateDoc;
			    s1[i][2]=C.libelle;
			    
				    dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
				     parsedDateInvoice = dateFormat.parse(invoiceDate);
				     invoiceDD = new java.sql.Timestamp(parsedDateInvoice.getTime());
					    // days2 is the entry's age, and trigger is how far that age goes past the
					    // allowed delay. With delais 30 and days2 50, trigger is 20, which falls
					    // in the orange band.
					    int days2=getDays(today, invoiceDD);
					    s1[i][4]=delais+"";
					    s1[i][5]=days2+"";
					    int trigger=days2-delais;
					    if(trigger>0) exist=true;
					 
					    // The bands are 1-15 days over (yellow), 16-30 (orange) and above 30
					    // (red). A trigger of 0 or less adds no row.
					    if(trigger>0 && trigger<=15){
                                                 
					    String alertCode="REMINDER";
					    messageGlobal +=koraMsgLine(tier.designation, alertCode, s1[0], s1[i],"YELLOW");
					 
					    }else if(trigger>15 && trigger<=30){
                                                 
					            String  alertCode="FINAL";
                                            messageGlobal +=koraMsgLine(tier.designation, alertCode, s1[0], s1[i],"ORANGE");
				            
					    }else if(trigger>30){
                                               
                                             String  alertCode="LEGAL SUITE";
                                            messageGlobal +=koraMsgLine(tier.designation, alertCode, s1[0], s1[i],"RED");
				            
					    }
			    
			
			
			    }
			
	
                }

			
		    }

                     messageGlobal +="   </table>";
                    
                     // The table is shown only when the isDelaisLimitEmail parameter is non-empty.
                     // The return value does not depend on this dialog.
                     if (!db.getParam("RUN", "MAIN", "isDelaisLimitEmail").equals("")) {
                      JOptionPane.showMessageDialog(null, messageGlobal, tier.designation, JOptionPane.WARNING_MESSAGE);
                    
                     }
		    
		} catch (ParseException ex) {
			// A date that fails to parse makes the method return false, even if an earlier entry
			// had already set exist to true.
			Logger.getLogger(Compta.class.getName()).log(Level.SEVERE, null, ex);
			return false;
		}
		return exist;
		
	}
	
	
	
	 
	/**
	 * Returns true if the limit is exceeded or isDelaisLimit reports an overdue credit. A creditLimit
	 * of 0 or less turns off the limit check only for known accounts.
	 */
	public boolean isCreditLimitHitted2(String num_affilliation,String name,double currentTotal,double creditLimit, int delaisLimit){
		// A null result means no matching tier was found or the lookup failed, and the else branch
		// then handles the client as unknown.
		Compte C=getCompteTier(num_affilliation, name);
		System.out.println(currentTotal+" balance  "+creditLimit+" .... "+(creditLimit<currentTotal));
                 
		if(C!=null){
                    System.out.println("notre client ahagaze atya : "+C.balance+" .... "+C.BalanceType);
                    double creditInv=db.getTotalCreditInvoiceNonCpse(num_affilliation);
                    System.out.println("C.montantDebit: "+C.montantDebit);
                    System.out.println("C.montantCredit: "+C.montantCredit);
                    System.out.println("creditInv: "+creditInv);
                    System.out.println("currentTotal: "+currentTotal);
                    // Balance is debit plus uncompensated credit invoices plus the current sale,
                    // minus credit. For example, 1000 + 200 + 300 - 400 = 1100, which is over a
                    // limit of 1000.
                    double balance=C.montantDebit+creditInv+currentTotal-C.montantCredit;
                     System.out.println(balance +" balance  "+creditLimit+" .... "+(balance>creditLimit));
                     

			if(balance>creditLimit && creditLimit>0){
                             JOptionPane.showMessageDialog(null," Client credit limit HITTED : "+RRA_PRINT2.setVirgule(creditLimit, 1, 0.005)+
					" \n Client Account Balance : "+RRA_PRINT2.setVirgule(balance, 1, 0.005)+" \n Current Impossible Transaction : "+RRA_PRINT2.setVirgule(currentTotal, 1, 0.005)
                                    +" \n DEBIT : "+RRA_PRINT2.setVirgule(C.montantDebit, 1, 0.005)+" \n CREDIT : "+RRA_PRINT2.setVirgule(C.montantCredit, 1, 0.005)
                            		+" \n !CREDIT INVOICES : "+RRA_PRINT2.setVirgule(creditInv, 1, 0.005), num_affilliation, JOptionPane.WARNING_MESSAGE);

			        return true;
                        }
			else if(isDelaisLimit(num_affilliation,name,delaisLimit)){
                            
			    return true;
			}
			return false;
			
		}
		else{
                    // An unknown account is checked only on the current total, so a limit of 0
                    // with a total of 1 is reported as hit.
                    if(creditLimit<currentTotal){
                           
                          JOptionPane.showMessageDialog(null," Client credit limit HITTED : "+RRA_PRINT2.setVirgule(creditLimit, 1, 0.005)+
					" \n Current Impossible Transaction : "+RRA_PRINT2.setVirgule(currentTotal, 1, 0.005)
                                , num_affilliation, JOptionPane.WARNING_MESSAGE);
                        return true;
                    }
                    else
					return false;
                    
				}
			
		
		
	}
	 
	
	
	
	
	 
	void comptabiliseInvoice(){
		
	}
	void comptabiliseRefund(){
		
	}
		
	/**
	 * Returns the tier's balance record from the database. It returns null both when no tier
	 * matches and when any Throwable is caught, and in either case a message is printed.
	 */
	public Compte getCompteTier(String NumAffiliation,String name){
		try {
		    Tiers tier=db.getTier2(NumAffiliation, name);
		    if(tier!=null){
			return db.getBalanceDetteTiers(tier);
		    }
		    System.out.println("tier inexistant ");
		} catch (Throwable e) {
			System.out.println(" . . method : getCompteTier(). exception thrown: "+e);
		}
		 
		 return null;
		
	}
	
	

}
