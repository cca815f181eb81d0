package caisse.Hotel;

/**
 * One row of APP.RESERVATION: a client's stay in a room, with its nightly amount, deposit and
 * status (RESERVED, OCCUPIED, CHECK OUT, ...).
 */
public class UneReservation {

    int NUM_RESERVATION;
    public Rooms chambre;
    public Client client;
    public String date_arrive;
    public String date_depart;
    public double deposit;
    public double montant;
    public String statut;

    public UneReservation(int NUM_RESERVATION, Rooms chambre, Client client, String date_arrive,
            String date_depart, double deposit, double montant, String statut) {
        this.NUM_RESERVATION = NUM_RESERVATION;
        this.chambre = chambre;
        this.client = client;
        this.date_arrive = date_arrive;
        this.date_depart = date_depart;
        this.deposit = deposit;
        this.montant = montant;
        this.statut = statut;
    }

    /**
     * The reference written on an invoice posted to this stay.
     */
    public String getMyReference() {
        // Keeps the first 10 characters of each date, which is the day part of a yyyy-MM-dd
        // timestamp. A shorter or null date, or a null chambre, throws.
        return "ROOM " + chambre.room_number + " RES#" + NUM_RESERVATION + " SEJOUR: from "
                + date_arrive.substring(0, 10) + " to " + date_depart.substring(0, 10);
    }

    public String toString2() {
        // A null client prints as null, through string concatenation.
        return "N° " + chambre.room_number + " " + client;
    }

    @Override
    public String toString() {
        // This uses the same 10-character cut as getMyReference() and fails the same way on short
        // dates.
        return "#" + NUM_RESERVATION + " " + client + " " + statut + " " + date_arrive.substring(0, 10)
                + " / " + date_depart.substring(0, 10);
    }
}
