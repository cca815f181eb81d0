/*
 * Holds one hotel room's attributes, its price variants and its reservations, and renders the room
 * as small HTML table fragments for display. The full constructor fills every field it takes from
 * its arguments. The one-argument constructor sets only the room number, so statut is null and the
 * status checks cannot be called on such a room.
 */
package caisse.Hotel;

import java.util.LinkedList;

public class Rooms {

    int room_number;
    String libelle;
    int level;
    int tv;
    int ID;
    int VIEW;
    int ID_PRODUCT_ROOM;
    int phone;
    int baignoir;
    int douche;
    int wifi;
    String statut;
    String lits;
    double price;
    int frigo;
    String categorie;
    String view;
    double PRIX_DOUBLE;
    double PRIX_SINGLE;
    double PRIX_GROUPE;
    double CURRENTPRICE;
    double PRIX_USD;
    String color;
    /**
     * Reservations attached to this room; it starts empty and nothing in this class adds to it.
     */
    LinkedList<UneReservation> lesRes=new LinkedList<>();

    public Rooms(int room_number) {
        this.room_number = room_number;
    }

    public Rooms(int room_number, String nbLits, String statut, double price, int tv, int phone, int douche, int baignoir, int fredge, String cat, String view, int ID, int VIEW, int ID_PRODUCT_ROOM, double PRIX_DOUBLE, double PRIX_GROUPE,double PRIX_USD,String color) {
        this.ID = ID;
        this.room_number = room_number;
        this.VIEW = VIEW;
        this.tv = tv;
        this.phone = phone;
        this.baignoir = baignoir;
        this.douche = douche;
        this.ID_PRODUCT_ROOM = ID_PRODUCT_ROOM;
        this.statut = statut;
        this.lits = nbLits;
        this.price = price;
        // The single-occupancy price is the same value as the base price passed in.
        this.PRIX_SINGLE = price;
        this.frigo = fredge;
        this.categorie = cat;
        this.view = view;
        this.PRIX_DOUBLE = PRIX_DOUBLE;
        this.PRIX_GROUPE = PRIX_GROUPE;
        this.color=color;
        this.PRIX_USD=PRIX_USD;
    }

    public boolean isReserved() {
        // matches takes a regular expression, and since the pattern is a plain word it is true
        // only when statut equals it exactly; statut must be non-null here.
        return this.statut.matches("RESERVED");
    }

    public boolean isOccuped() {
        return this.statut.matches("OCCUPED");
    }

    public String getStatut() {
        return statut;
    }

    public String getCategorie() {
        return categorie;
    }
    

    public double getPrice() {
        return price;
    }
    /**
     * Builds a two-row table. The first row shows the image named by status next to the formatted
     * price and category. The second shows the view image with the bed info, tv value and room
     * number. r is read only when status is OCCUPIED, so callers may pass null otherwise.
     */
    public String img(String path, String status,UneReservation r) {
        String img = "<table   cellpadding='2' cellspacing='2' >" +
                "  <tbody>  " +
                " <tr>  " + " <td><img  width=40 height=40 src='" + path + "\\"+status+".jpg'></td> "+ "      <td>" +  setVirgule((int) price) + "<br>" + categorie+"</td>"+ "    </tr>  " +
                " <tr>  " + " <td> <img width=40 height=40  src='" + path + "/"+view+".jpg'></td>"+" <td> " + lits + " <br> " + tv + " N° " + room_number + "   </td> "+ " </tr>" +
                "  </tbody>" +
                " </table>";
        // For an occupied room the price and category are replaced by the reservation's client
        // surname and first name.
        if(status.equals("OCCUPIED")){

            img = "<table   cellpadding='2' cellspacing='2' >" +
                    "  <tbody>  " +
                    " <tr>  " + " <td><img  width=40 height=40 src='" + path + "\\"+status+".jpg'></td> "+ "      <td>" +  r.client.NOM_CLIENT + "<br>" + r.client.PRENOM_CLIENT+"</td>"+ "    </tr>  " +
                    " <tr>  " + " <td> <img width=40 height=40  src='" + path + "/"+view+".jpg'></td>"+" <td> " + lits + " <br> " + tv + " N° " + room_number + "   </td> "+ " </tr>" +
                    "  </tbody>" +
                    " </table>";
        }
        return img;
    }
    /**
     * Formats an integer with spaces between groups of three digits and pads short values on the
     * left. For example 5 becomes four spaces then 5, 1500 becomes 1 500, and 1234567 becomes 1
     * 234 567 (s1 is 1234, which is split into 1 and 234).
     */
    String setVirgule(int frw) {
            String vir = " ";
            String setString = ("" + (frw));
            int l = setString.length();
            if (l < 2) {
                setString = "    " +frw;
            }
            else if (l < 3) {
                setString = "  " +frw;
            }
            else if (l < 4) {
                setString = "  " +frw;
            }
            if (l > 3 && l <= 6) {
                setString = setString.substring(0, l - 3) + vir + setString.substring(l - 3);
            }
            if (l > 6) {
                String s1 = setString.substring(0, l - 3);
                int sl = s1.length();
                setString = s1.substring(0, sl - 3) + vir + s1.substring(sl - 3) + vir + setString.substring(l - 3);
            }
            return setString;
    }

    @Override
    public String toString() {
        return   " <td> " + lits + " <br> " + tv + " N° " + room_number + "   </td> ";
    }

    public int getRoomNumber() {
        return room_number;
    }
}
