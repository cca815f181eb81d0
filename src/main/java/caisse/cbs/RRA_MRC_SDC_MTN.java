/*
 * Holds a record of connection and queue settings in public fields, filled in by the constructor
 * and read directly by callers. The class extends JFrame, but nothing here uses any window
 * behaviour. toString gives a short label built from two of the fields.
 */
package caisse.cbs;

import javax.swing.JFrame;

public class RRA_MRC_SDC_MTN extends JFrame
{
		public	String SDC_MRC;
		public	String SDC_IP;
		public	String DB_NAME;
		public	String DB_PROPER;
		public	String QUEQUE_IP;
		public	String QUEQUE_USER;
		public	String QUEQUE_PWD;
		public	String QUEQUE_RES_USER;
		public	String QUEQUE_RES_PWD;
		public	String QUEQUE_NAME;
		public	String QUEQUE_NAME_RESPONSE;
		public	String COM_PORT;
		public	String AVAILABILITY;
		public	int QUEQUE_PORT;
		public	int SDC_PORT;

		/**
		 * The parameter order is not the field order: QUEQUE_PORT and SDC_PORT come before
		 * QUEQUE_RES_USER, QUEQUE_RES_PWD, COM_PORT and AVAILABILITY. Callers that pass values by
		 * position must follow this order.
		 */
		public RRA_MRC_SDC_MTN(String SDC_MRC, String SDC_IP, String DB_NAME, String DB_PROPER, String QUEQUE_IP,
		String QUEQUE_USER,String QUEQUE_PWD, String QUEQUE_NAME, String QUEQUE_NAME_RESPONSE, int QUEQUE_PORT,
		int SDC_PORT, String QUEQUE_RES_USER, String QUEQUE_RES_PWD, String COM_PORT, String AVAILABILITY) 
		{
			this.SDC_MRC = SDC_MRC;
			this.SDC_IP = SDC_IP;
			this.DB_NAME = DB_NAME;
			this.DB_PROPER = DB_PROPER;
			this.QUEQUE_IP = QUEQUE_IP;
			this.QUEQUE_USER  = QUEQUE_USER;
			this.QUEQUE_PWD   = QUEQUE_PWD;
			this.QUEQUE_NAME  = QUEQUE_NAME;
			this.QUEQUE_NAME_RESPONSE = QUEQUE_NAME_RESPONSE;
			this.QUEQUE_PORT = QUEQUE_PORT;
			this.SDC_PORT = SDC_PORT;
			this.QUEQUE_RES_USER = QUEQUE_RES_USER;
			this.QUEQUE_RES_PWD = QUEQUE_RES_PWD;
			this.COM_PORT = COM_PORT;
			this.AVAILABILITY = AVAILABILITY;
		}
		
   @Override
    public  String toString()
    {
       // Joins SDC_MRC and SDC_IP with one space, so the values "A" and "B" give "A B", and a null
       // field prints as "null".
       return SDC_MRC+" "+SDC_IP;
    }
	
    
}
