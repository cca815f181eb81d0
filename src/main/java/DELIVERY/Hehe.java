/*
 * Runs one end-to-end delivery flow: opens a Derby connection, builds a DeliveryManager (which
 * fetches the token), requests a price, and on success submits a one-package order at that price.
 * Each step continues only when the previous response is non-null and its status equals
 * SUCCESS_STATUS. Failures are shown in Swing dialogs, with all error slots joined line by line.
 * The static connection here is separate from the one DeliveryManager opens through
 * DbHandlerDelivery.
 */
package DELIVERY;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class Hehe {
    private static Connection conn;
    private static Statement state;
    /**
     * Appended to the Derby URL as user and password attributes; the full URL is also handed to
     * DeliveryManager.
     */
    static String derbyPwd = ";user=sa"+";password=CHANGE_ME";
    static String  connectionURL = "jdbc:derby://localhost:1527/SHOPDB"+derbyPwd;
    /**
     * Opens this class's own connection and sets the DELIVERY schema; it is used only to print the
     * schema, and a failure shows a dialog without stopping main.
     */
    static void connecting() {
        try {
            conn = DriverManager.getConnection(connectionURL);
            conn.setSchema("DELIVERY"); 
            state = conn.createStatement();
            System.out.println(conn.getSchema()+"   Connected database successfully.. Auto db .");
        } catch (SQLException ex) {
            JOptionPane.showMessageDialog(null, "CONNECTION FAILED "+connectionURL+"\n"+ex);
        }
    }  
    public static void main(String[] args) {
        //first establish connection

        System.out.println("1");
        connecting();

        // The constructor contacts the token service; if the token status was not success,
        // errorMesage holds the reason shown at the end.
        DeliveryManager dmm = new DeliveryManager(connectionURL);
        if (dmm.isValid())//if token is valid thn the delivery manager has been initialized proper
        {
            System.out.println("initiated 2 ");
               
            JOptionPane.showMessageDialog(null,dmm.isValid()+"\nREQUESTING PRICES");

            // The raw token string is reused for both the price call and the delivery call below.
            String token = dmm.getTokenResponse().getData().getToken();

            // Coordinates "0","0" with delivery type ed; the same request later supplies the
            // package's type, latitude and longitude.
            PriceRequest priceRequest = new PriceRequest("0", "0", DeliveryManager.DeliveryType.ed + "");
            PriceResponse prices = dmm.requestPrice(priceRequest, token);
            if(prices!=null)
            {
                if(prices.getStatus().equals(DeliveryManager.SUCCESS_STATUS))
                {
                   
                    String resultatPrix ="PRICESS ARE RECEIVED \n"
                            +"PRICE:"+prices.getData().getDelivery_price()+" "+prices.getData().getDelivery_price_currency()+"\n"
                            +"DISTANCE: "+prices.getData().getDistance_apart()+" "+prices.getData().getDistance_measure_unit();
                    
                    System.out.println(resultatPrix);
                    JOptionPane.showMessageDialog(null, resultatPrix);
                    LinkedList<Package> packages = new LinkedList<>();
                    
                    // The package takes its price from the price reply and its order id from
                    // ORDER_ID, matching the request's sent order id.
                    packages.add(new Package(DeliveryManager.PACKAGE_INITIAL_SERVICE, "MICROCHIP", "JOHN DOE", "0700000001", "KG 1 Av. No 1 SAMPLE", "0700000002", priceRequest.getDelivery_type(), priceRequest.getLatitude(), priceRequest.getLongitude(), "DELIVER PRINTER", DeliveryManager.PACKAGE_INITIAL_STATUS, DeliveryManager.ORDER_ID, prices.getData().getDelivery_price()));
                    dmm.deliveryRequest = new DeliveryRequest(DeliveryManager.ORDER_ID,packages);
                    // Passing the manager's db makes the delivery exchange land in
                    // DL_REQUESTS_TRACK through the same connection as the other logs.
                    dmm.deliveryRequestResponse = dmm.deliveryRequest.sendDeliveryRequest(prices, token,dmm.db);
                    if(dmm.deliveryRequestResponse!=null)
                    {
                        System.out.println("goodO "+dmm.deliveryRequestResponse.getStatus());
                        if(dmm.deliveryRequestResponse.getStatus().equals(DeliveryManager.SUCCESS_STATUS))
                        {
                            JOptionPane.showMessageDialog(null, "BYAKUNZE \nORDER STATUS "+dmm.deliveryRequestResponse.getData().getStatus(),"AMAHORO",JOptionPane.INFORMATION_MESSAGE);
                        }
                        else
                        {
                            String errorMessages ="FAILED TO SEND DELIVERY REQUEST DUE TO BELOW ERRORS:";
                            // Failure responses built in DeliveryRequest carry three slots, two of
                            // them empty, so the dialog shows blank lines after the first error.
                            for(int i =0;i<dmm.deliveryRequestResponse.getErrors().length;i++){
                                errorMessages =errorMessages+"\n"+dmm.deliveryRequestResponse.getErrors()[i];
                            }   
                            JOptionPane.showMessageDialog(null, errorMessages,"ERROR",JOptionPane.ERROR_MESSAGE);

                        }
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(null, "HABAYE IKIBAZO MU GUSABA DLREQ","ERROR",JOptionPane.ERROR_MESSAGE);

                    }
                    
                }
                else
                {
                    String errorMessages ="FAILED TO GET PRICE DUE TO BELOW ERRORS:";
                    // Price failures built in requestPrice follow the same three-slot layout, so
                    // only the first line carries text.
                    for(int i =0;i<prices.getErrors().length;i++){
                        errorMessages =errorMessages+"\n"+prices.getErrors()[i];
                    }
                    
                    JOptionPane.showMessageDialog(null, errorMessages,"ERROR",JOptionPane.ERROR_MESSAGE);
                }
            }
            else
            {
                // A null price means no reply, or a failure body that could not be parsed; the raw
                // exchange is still stored in DL_REQUESTS_TRACK.
                System.err.println("REQUEST PRICES FAILED");
            }

        } else {
            
            // errorMesage stays null when the token status was neither success nor failure,
            // leaving the dialog without text.
            JOptionPane.showMessageDialog(null,dmm.errorMesage,"ERROR",JOptionPane.ERROR_MESSAGE);
        }
    
    }
    
}
