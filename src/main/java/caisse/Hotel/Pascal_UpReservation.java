/*
 * Keeps a per-room availability table, APP.UP_RESERVATION, in step with reservations. The
 * constructor reads every room number from APP.ROOM and inserts one row per room marked 'free' and
 * 'dispo' with the current timestamp, then starts a background thread running run(). That thread
 * calls RoomUpdate about every 100 milliseconds, which marks rooms tied to RESERVED or OCCUPIED
 * reservations as 'RES' and 'PRISE'. All statements use the connection obtained from
 * Pascal_ConnexionDerbyBD when the object is built.
 */
package caisse.Hotel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Pascal_UpReservation implements Runnable{
PreparedStatement pstm = null;
Pascal_ConnexionDerbyBD conn = new Pascal_ConnexionDerbyBD();
Connection connexion = conn.ConnexionSingle();
Statement stmt;
private Client message;
private Rooms chambre;
private Rooms status;
private UneReservation roomRes;
 
/**
 * Each construction inserts a fresh set of rows without removing earlier ones, so building this
 * twice leaves two rows per room number. A failure during the inserts is printed, and the thread
 * is started anyway.
 */
public Pascal_UpReservation() throws SQLException {
    
      try {
            stmt = connexion.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);  
        String query1 = "SELECT NUMBER_ROMM FROM APP.ROOM ";      
            PreparedStatement pstm1 = connexion.prepareStatement(query1);
        ResultSet res = pstm1.executeQuery ();
        /*Enregistrement de Numeros de Chambre en Up_Reservation*/      
        String query ="INSERT INTO APP.UP_RESERVATION(ROOM_CLIENT,STATUT,ETAT,UP_DATE) VALUES(?,'free','dispo',CURRENT_TIMESTAMP)";
        pstm = connexion.prepareStatement(query);            
            while(res.next()){
                // Binds each room number and executes the insert, so one row is added per room.
                pstm.setString(1,res.getString("NUMBER_ROMM"));
                pstm.executeUpdate();
                
                
            }
            pstm.close();
            /*FIN DB QUERY 1*/
            
            String query2 = "select *from APP.UP_RESERVATION";
            PreparedStatement pstm2 = connexion.prepareStatement(query2);
            ResultSet res1 = pstm2.executeQuery ();
            
            while(res1.next()){
                stmt.close();
            } 
            
        }
        
        catch (Exception e) {
            e.printStackTrace();
    } 
          // run() never returns, so it is started on its own thread and the constructor returns.
          new Thread(this).start();
      } 
 /** 
  * SEARCH ROOM IN RESERVATION DATE
  */
 
    public void RoomUpdate(){
        try{
      // A row is set to 'RES'/'PRISE' when its room number appears among reservations with status
      // RESERVED or OCCUPIED whose CHECKOUT is at or after some UP_DATE in the table. The update
      // also resets UP_DATE to now. This method never sets a row back to 'free'.
      String query ="UPDATE APP.UP_RESERVATION SET UP_RESERVATION.STATUT = ?,UP_RESERVATION.ETAT = ?,UP_RESERVATION.UP_DATE = CURRENT_TIMESTAMP WHERE UP_RESERVATION.ROOM_CLIENT IN(SELECT RESERVATION.NUM_ROOM FROM APP.RESERVATION,APP.UP_RESERVATION WHERE RESERVATION.STATUT IN('RESERVED','OCCUPIED') AND RESERVATION.CHECKOUT >= UP_RESERVATION.UP_DATE)";
        pstm = connexion.prepareStatement(query);
        pstm.setString(1,"RES");
        pstm.setString(2, "PRISE");      
            try {
                pstm.executeUpdate();
                String query2 = "select *from APP.UP_RESERVATION";
            PreparedStatement pstm2 = connexion.prepareStatement(query2);
            ResultSet res1 = pstm2.executeQuery ();
            
            while(res1.next()){
                pstm.close();
            } 
            pstm2.close();
            }
            
         catch (Exception e) {
            Logger.getLogger(Pascal_UpReservation.class.getName()).log(Level.SEVERE, null, e);
    }
          // Only the poll's statements are closed; the connection stays open for later polls.
          pstm.close();  
        }catch (Exception e) {
            Logger.getLogger(Pascal_UpReservation.class.getName()).log(Level.SEVERE, null, e);
        }  
    }
       
    @Override
    public void run() {
       
      while(true){
        try {
            while(true){
                // The two 50 ms sleeps give about 100 ms between polls, plus the time each update
                // takes.
                Thread.sleep(50L);
                RoomUpdate();
                Thread.sleep(50L);
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(Pascal_UpReservation.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
         
    }
       
  }
