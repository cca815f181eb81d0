/*
 * Product record used by the forecast code. The constructor copies stock limits, supplier data,
 * prices, dimensions and descriptive fields from its arguments. Along the way it replaces quotes
 * in the code and turns total weight and volume into amounts per order unit. AmatekaGenerate reads
 * code, maximum and SECURE_STOCK from these objects.
 */
package cmd.ForeCast;

public class Forecast_Product
{
	/**
	 * The defaults of 1 for the two purchase units are overwritten by the constructor arguments.
	 */
	int productCode,SECURE_STOCK,HUMAN,maximum,droit,UNITE_ACHAT=1,MIN_UNITE_ACHAT=1;
	int qtecmd;
    int COND_BUP;
	String productName,code,famille,codeBar,observation,designation_frss,code_frss,FRSS_PRINCIPALE,devise,CODE_BUP;
    /**
     * The constructor does not set DEPOT or modeTrans, so they keep "PRINCIPAL" and "" until
     * assigned elsewhere.
     */
    String DEPOT="PRINCIPAL",SUIVIE_STOCK,STATUS,DESIGNATION,modeTrans="";
	/**
	 * The constructor does not set coef, coef_air or coef_sea, so they stay 0.0.
	 */
	double tva,coef,longuer,largeur,hauteur,currentPrice,prix_revient,poids,volume,contient,cond,coef_air,coef_sea;
    int quantity,choixLot=1,qtyLive,moyenne,mini,maxi,qty,delais_livraison,cond_emb,qte_composant;
	String TARIF,code1,code2,code3,code4,CREATED,CODE_FAB,code_composant,theurapetique,
	location, renversible, gerne, cassable, correspondance, cmd_avion_gros, cmd_avion_cash, cmd_avion_franchise,mode_transport;
	int frequence_cmd;
	public Forecast_Product(int productCode,int SECURE_STOCK, int HUMAN,int maximum, int droit,int UNITE_ACHAT,int MIN_UNITE_ACHAT,int qtecmd,
	String productName, String code,String famille,String codeBar,String observation,String designation_frss,
     String code_frss,String FRSS_PRINCIPALE,String devise, String CODE_BUP,int COND_BUP,String SUIVIE_STOCK,String  STATUS,String DESIGNATION,
	String CODE_FAB2, double tva, double longuer, double largeur, double hauteur,
	double currentPrice,double prix_revient,double poids,double volume,double contient,double cond,
	String theurapetique,String location,String renversible, String gerne, String cassable, String correspondance)
	 {
	   this.productCode=productCode;   
	   this.SECURE_STOCK=SECURE_STOCK;
	   this.HUMAN=HUMAN;
	   this.maximum=maximum; 
	   this.droit=droit;    
	   this.MIN_UNITE_ACHAT=MIN_UNITE_ACHAT;    
	   this.UNITE_ACHAT=UNITE_ACHAT;    
       this.productName=productName;   
       // Each single quote becomes a space, for example "ab'c" becomes "ab c". This keeps the code
       // free of quotes when it is later placed in text. A null code throws here.
       this.code=code.replaceAll("'"," ");   
       this.famille=famille;   
       this.codeBar=codeBar;
       this.observation=observation;
       this.designation_frss=designation_frss;
       this.code_frss=code_frss;
       this.FRSS_PRINCIPALE=FRSS_PRINCIPALE;
       this.devise=devise; 
       this.CODE_BUP=CODE_BUP;
       this.COND_BUP=COND_BUP;
       this.SUIVIE_STOCK=SUIVIE_STOCK;
       this.STATUS=STATUS;
       this.DESIGNATION=DESIGNATION;
       this.tva=tva;
	   this.longuer=longuer;
	   this.largeur=largeur;
       this.hauteur=hauteur;
       this.currentPrice=currentPrice;
       this.prix_revient=prix_revient;
       // This raw volume is replaced at the volume division below.
       this.volume=volume;
       this.contient=contient;
       // A zero cond or qtecmd becomes 1. This runs before the divisions, so weight and volume
       // never divide by zero and give Infinity or NaN. For example, poids 10 with qtecmd 4 stores
       // 2.5, and with qtecmd 0 it stores 10.
       if(cond==0.0) cond=1;
       if(qtecmd==0) qtecmd=1;
       this.poids=poids/qtecmd;
       this.cond=cond;
       this.qtecmd=qtecmd;
       this.volume=volume/qtecmd;
	// The manufacturer code arrives as CODE_FAB2.
	CODE_FAB=CODE_FAB2;
	this.theurapetique=theurapetique;
	this.location=location;
    this.renversible= renversible;
    this.gerne=gerne; 
    this.cassable=cassable;
    this.correspondance=correspondance;
           
	 }
}
