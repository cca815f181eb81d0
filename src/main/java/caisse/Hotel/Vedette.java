/*
 * Plain record of an item's id, number, category, type, product id and quantity, set once by the
 * constructor.
 */
package caisse.Hotel;

public class Vedette {
    int id;
    int num;
    int cat;
    int ID_PRODUCT;
    int qte;
    String type;
    public Vedette(int id,int num,int cat,String type,int pro,int qte){
        this.cat=cat;
        this.id=id;
        this.num=num;
        this.type=type;
        this.ID_PRODUCT=pro;
        this.qte=qte;
    }
}
