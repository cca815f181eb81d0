/*
 * Record of one product's stock, sales, forecast and order quantities for one period;
 * AmatekaGenerate fills one per product and hands the active ones to the database.
 */
package cmd.ForeCast;

public class Amateka
{
	String CODE,TIME;
	int QTE_ON_HAND,QTE_VENDUE,QTE_PREV_ISHYIGA,QTE_PREV_HUMAN,QTE_CMD,INDEX,QTE_ACHETE,QTE_REFUND;
	public Amateka(String CODE, String TIME,
		int QTE_ON_HAND, int QTE_VENDUE, int QTE_PREV_ISHYIGA,
		int QTE_PREV_HUMAN,int QTE_CMD,int INDEX,
		int QTE_ACHETE,int QTE_REFUND)
	{
		this.CODE=CODE;
		this.TIME=TIME;
		this.QTE_ON_HAND=QTE_ON_HAND;
		this.QTE_VENDUE=QTE_VENDUE;
		this.QTE_PREV_ISHYIGA=QTE_PREV_ISHYIGA;
		this.QTE_PREV_HUMAN=QTE_PREV_HUMAN;
		this.QTE_CMD=QTE_CMD;
		this.INDEX=INDEX;
		this.QTE_ACHETE=QTE_ACHETE;
		this.QTE_REFUND=QTE_REFUND;
	}
	/**
	 * A record counts as active when sales or refunds are above zero.
	 */
	public boolean estVivant()
	{
		return QTE_VENDUE>0|QTE_REFUND>0;
	}
	/**
	 * Product code and period, as printed in the progress lines.
	 */
	public String toString()
	{
		return CODE+" "+TIME;
	}
}
