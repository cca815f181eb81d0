package sdc.create;

/**
 * Builds the SQL text that registers one device in three tables and returns it without running it.
 */
public class InsertMRC {
    /**
     * mac fills the MAC columns and VALUE columns, mrc fills the MRC columns, and serial fills
     * SERIAL. The values are concatenated into quoted literals, so a quote inside one ends the
     * literal early. The three statements are joined with no separator beyond their own
     * semicolons.
     */
    public static String addMRC(String mac,String mrc,String serial){
    
        //SQL INSERTION FOR SDC_ALLOWED_DEVICES TABLE
        String allowed = "INSERT INTO SDC.SDC_ALLOWED_DEVICES (SERIAL, MRC, MAC, IP) "
                + "VALUES ('"+serial+"', '"+mrc+"', '"+mac+"', '192.168.1.82');";


        //SQL INSERTION FOR VARIABLES TABLE
        String variable = "INSERT INTO APP.VARIABLES (NOM_VARIABLE, VALUE_VARIABLE, FAMILLE_VARIABLE, VALUE2_VARIABLE, VALUE3_VARIABLE) "
                + "\n\tVALUES ('mrcRRA', '"+mac+"', 'RRA', '"+mac+"', '"+mac+"');";



        //SQL INSERTION FOR SDC_MRC TABLE
        String sdc = "INSERT INTO APP.SDC_MRC (MRC, MACHINE_NAME, COMPANY_NAME, MAIN_USER, DPT, MAC_ADDRESS, SDC_IP, PATH_VEDETTE) "
                + "\n\tVALUES ('"+mrc+"', 'CASHIER 2', 'CAISSE 1', 'CAISSIER 1', 'VENTE', '"+mac+"', '127.0.0.1', '\"\"\"\"\"\"');";
        return allowed+variable+sdc;


    
    }
     
    /**
     * Prints the SQL for a sample MAC address and device code.
     */
    public static void main(String[] args) throws Exception{
        String mac="C8-E2-65-58-69-E8";
        
        System.out.println("sdc.create.CreateInterfaceTest.main()");
        
        System.out.println(addMRC(mac,"VALG01EBM05", "SERIAL"));
    }
}
