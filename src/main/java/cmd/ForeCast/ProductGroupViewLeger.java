/*
 * Holds a light view of a product: name, cost, human monthly figure, depot and group sales for the
 * period, stock, safety stock, order quantity and BUP code. toString returns the name, and
 * sindiVide checks whether the quantities add up to anything.
 */
package cmd.ForeCast;

public class ProductGroupViewLeger
{
	/**
	 * ETA is not set by the constructor and stays null.
	 */
	String intitule, code,ETA,code_bup;
	int CMM_HUMAN,VENTES_DEPOT_PERIOD,VENTES_GROUPE_PERIOD,QTE_EN_STOCK,QTE_SECURE,QTE_CMD,INDEX,cond_bup;
	double COST_PRICE;

	public ProductGroupViewLeger(String code,String name,double COST_PRICE,int CMM_HUMAN,int VENTES_DEPOT_PERIOD
		,int VENTES_GROUPE_PERIOD,int QTE_EN_STOCK,int QTE_SECURE,int QTE_CMD,int INDEX,String code_bup,int cond_bup)
	{
		 this.code=code;
		 intitule= name;
		 this.COST_PRICE=COST_PRICE;
		 this.CMM_HUMAN=CMM_HUMAN;   
		 this.VENTES_DEPOT_PERIOD=VENTES_DEPOT_PERIOD;   
		 this.VENTES_GROUPE_PERIOD=VENTES_GROUPE_PERIOD;  
		 this.QTE_EN_STOCK=QTE_EN_STOCK;   
		 this.QTE_SECURE=QTE_SECURE;
		 this.QTE_CMD=QTE_CMD;   
		 this.INDEX=INDEX;
		 this.code_bup=code_bup;
		 this.cond_bup=cond_bup;
	}
	public String toString()
	{
		return intitule;
	}
	/**
	 * True when the six quantities sum to non-zero, ignoring COST_PRICE, INDEX and cond_bup. Stock
	 * 3 with safety stock -3 gives false.
	 */
	public boolean sindiVide()
	{
		return(CMM_HUMAN+VENTES_DEPOT_PERIOD+VENTES_GROUPE_PERIOD
		+QTE_EN_STOCK+QTE_SECURE+QTE_CMD)!=0;
	}
	
}
