/*
 * Holds one manufacturer record; toString returns its name, so Swing lists and labels display the
 * name.
 */
package cmd.ImportCmd;

public class Fabricant
{
    int ID_FABRICANT;
    String CODE_FABRICANT;
    String NAME_FABRICANT;
    String VILLE_FABRICANT;
    String PAYS_FABRICANT;
    String ADRESSE_FABRICANT;
    double CMD_MIN_FABRICANT;
    /**
     * Not set by the constructor, so it starts at 0 until assigned elsewhere.
     */
    double CURRENT_CMD;

    Fabricant(int ID_FABRICANT, String CODE_FABRICANT, String NAME_FABRICANT, String VILLE_FABRICANT, String PAYS_FABRICANT, String ADRESSE_FABRICANT,double CMD_MIN_FABRICANT)
    {
        this.ID_FABRICANT=ID_FABRICANT;
        this.CODE_FABRICANT=CODE_FABRICANT ;
        this.NAME_FABRICANT=NAME_FABRICANT;
        this.VILLE_FABRICANT=VILLE_FABRICANT;
        this.ADRESSE_FABRICANT=ADRESSE_FABRICANT;
        this.PAYS_FABRICANT=PAYS_FABRICANT;
        this.CMD_MIN_FABRICANT=CMD_MIN_FABRICANT;

    }


   /**
    * True only when CURRENT_CMD strictly exceeds the minimum: with minimum 500, a current value of
    * 500 gives false and 500.01 gives true.
    */
   public boolean ageraho()
   {

       if(CMD_MIN_FABRICANT<CURRENT_CMD)return true;
       return false;
   }
    @Override
    public String toString()
    {
        return NAME_FABRICANT;
    }
}
