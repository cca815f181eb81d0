/*
 * Holds a product's identity, stock, cost and the chain and depot quantities for forecasts and
 * sales, each forecast with an initial and a final value. toString gives the name for display.
 * sindiVide says whether the quantities add up to anything.
 */
package cmd.ForeCast;

public class ProductGroupView
{
	String code,code_bup,name;
	/**
	 * QTE_ACHETE is not set by the constructor and stays 0.
	 */
	int QTE_ON_HAND,QTE_ACHETE, QTE_PREV_CHAINE_INITIAL,QTE_PREV_DEPOT_INITIAL
	,QTE_PREV_CHAINE_FINAL,QTE_PREV_DEPOT_FINAL,QTE_VENDUE_CHAINE,QTE_VENDUE_DEPOT,INDEX;
	double COST_PRICE;

	public ProductGroupView(String code,String code_bup, String name,int QTE_ON_HAND
		, int QTE_PREV_CHAINE_INITIAL,int QTE_PREV_DEPOT_INITIAL
		,int QTE_PREV_CHAINE_FINAL,int QTE_PREV_DEPOT_FINAL,int QTE_VENDUE_CHAINE,
		int QTE_VENDUE_DEPOT,int INDEX,double COST_PRICE)
	{
		 this.code=code;
		 this.code_bup=code_bup;
		 this.name= name;
		 this.QTE_ON_HAND=QTE_ON_HAND;
		 this.QTE_PREV_CHAINE_INITIAL=QTE_PREV_CHAINE_INITIAL;   
		 this.QTE_PREV_DEPOT_INITIAL=QTE_PREV_DEPOT_INITIAL;   
		 this.QTE_PREV_CHAINE_FINAL=QTE_PREV_CHAINE_FINAL;   
		 this.QTE_PREV_DEPOT_FINAL=QTE_PREV_DEPOT_FINAL;
		 this.QTE_VENDUE_CHAINE=QTE_VENDUE_CHAINE;   
		 this.QTE_VENDUE_DEPOT=QTE_VENDUE_DEPOT;
		 this.INDEX=INDEX;
		 this.COST_PRICE=COST_PRICE;
	}
	public String toString()
	{
		return name;
	}
	/**
	 * True when the seven quantities sum to non-zero. QTE_ACHETE, INDEX and COST_PRICE are left
	 * out. Opposite values cancel: stock 5 with chain sales -5 gives false.
	 */
	public boolean sindiVide()
	{
		return(QTE_ON_HAND+QTE_PREV_CHAINE_INITIAL+QTE_PREV_DEPOT_INITIAL
		+QTE_PREV_CHAINE_FINAL+QTE_PREV_DEPOT_FINAL+QTE_VENDUE_CHAINE+
		QTE_VENDUE_DEPOT)!=0;
	}
	
}
