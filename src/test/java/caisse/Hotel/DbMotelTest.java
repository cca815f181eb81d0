/*
 * Tests the hotel database layer through DbMotel: finding a room's stays in a time window,
 * counting nights, updating a client group through its form, and refusing to add a room whose form
 * lacks a number. Each test creates its own database, builds a DbMotel and calls read() before
 * use. The tests seed rows over a separate JDBC connection and check the result either through
 * DbMotel's static queries or by counting rows directly.
 */
package caisse.Hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Test;

import caisse.Import.Main;
import globalaccount.Account;
import testsupport.Dialogs;
import testsupport.TestDb;

public class DbMotelTest {

    @Test
    public void occupiedStayOfARoomIsFoundForPosting() throws Exception {
        String name = TestDb.create("Hotel");
        DbMotel db = new DbMotel("localhost", name);
        db.read();
        // Room 12 is added through DbMotel so the reservations inserted next refer to an existing
        // room.
        assertTrue(db.addRoom(new Rooms(12, "2", "FREE", 50000, 1, 1, 1, 0, 1, "VIP", "LAC", 1, 1, 7, 60000, 45000, 50, "")));
        try (Connection c = TestDb.connect(name); Statement s = c.createStatement()) {
            s.execute("insert into APP.CLIENT(NUM_AFFILIATION,NOM_CLIENT,PRENOM_CLIENT,ASSURANCE) values ('C1','KAMALI','JEAN','CASH')");
            // Room 12 has two stays: OCCUPIED from 2 to 5 March and RESERVED from 10 to 12 March.
            s.execute("insert into APP.RESERVATION(NUM_CLIENT,NUM_ROOM,CHECKIN,CHECKOUT,AMOUNT,DEPOSIT,STATUT) values ('C1',12,'2026-03-02 12:00:00','2026-03-05 10:00:00',50000,20000,'OCCUPIED')");
            s.execute("insert into APP.RESERVATION(NUM_CLIENT,NUM_ROOM,CHECKIN,CHECKOUT,AMOUNT,DEPOSIT,STATUT) values ('C1',12,'2026-03-10 12:00:00','2026-03-12 10:00:00',50000,0,'RESERVED')");
        }
        // The window is the whole of 4 March, which only the first stay covers; the STATUT clause
        // is appended to the query as given.
        LinkedList<UneReservation> l = DbMotel.getReservations(12, "2026-03-04 00:00:00", "2026-03-04 23:59:59",
                " AND STATUT = 'OCCUPIED'", db.s, db.conn);
        assertEquals(1, l.size());
        UneReservation r = l.getFirst();
        assertEquals("C1", r.client.NUM_AFFILIATION);
        // The client's string form is the last name followed by the first name.
        assertEquals("KAMALI JEAN", "" + r.client);
        assertTrue(r.getMyReference(), r.getMyReference().contains("2026-03-02 to 2026-03-05"));
        // From 12:00 on the 2nd to 10:00 on the 5th is under three full days, yet 3 is expected,
        // so the nights are counted by calendar date.
        assertEquals(3, DbMotel.nb_joursBetweenToDate2(r.date_arrive, r.date_depart));
        // On 6 March with no status filter, neither stay overlaps: the first ends on the 5th and
        // the second starts on the 10th.
        assertEquals(0, DbMotel.getReservations(12, "2026-03-06 00:00:00", "2026-03-06 23:59:59", "", db.s, db.conn).size());
    }

    /** At the end of a sale the room's stay is looked up from now (DbHandler.todayTime) to the end of today, as EndSalePanel asks. */
    @Test
    public void stayOfTodayIsFoundFromTheSalesTimes() throws Exception {
        String name = TestDb.create("HotelToday");
        DbMotel db = new DbMotel("localhost", name);
        db.read();
        try (Connection c = TestDb.connect(name); Statement s = c.createStatement()) {
            // The stay runs from one day before to one day after the database's current time, so
            // the window from now to the end of today lies inside it whatever day the test runs.
            s.execute("insert into APP.RESERVATION(NUM_CLIENT,NUM_ROOM,CHECKIN,CHECKOUT,AMOUNT,STATUT) values ('C1',7,{fn TIMESTAMPADD(SQL_TSI_DAY, -1, CURRENT_TIMESTAMP)},{fn TIMESTAMPADD(SQL_TSI_DAY, 1, CURRENT_TIMESTAMP)},50000,'OCCUPIED')");
        }
        assertEquals(1, DbMotel.getReservations(7, caisse.Import.DbHandler.todayTime(), caisse.Import.DbHandler.EndTime(), " AND STATUT = 'OCCUPIED'", db.s, db.conn).size());
    }

    /** A group opened for update is stored again, with its credit limit, as the UPDATE button stores it. */
    @Test
    public void aGroupOpenedForUpdateKeepsItsCreditLimit() throws Exception {
        String name = TestDb.create("HotelGroupe");
        DbMotel db = new DbMotel("localhost", name);
        db.read();
        // The last argument, 150000, is the credit limit that must survive the update.
        Client_Groupe g = new Client_Groupe("KAG01", "KAGAME TOURS", "VIP", "KIGALI", "0788", "k@x.rw", 5, 20, 150000);
        assertTrue(db.insertClientGroupe(g));
        // The form is opened on the stored group, so getWritenClient rebuilds the group from the
        // form fields, including the edited address.
        Client_Groupe_Interface w = new Client_Groupe_Interface(db, g);
        w.ADRESSE_CLIENT_GROUPE.setText("KIGALI NORD");
        assertTrue(db.upDateClientGroupe(w.getWritenClient()));
        w.dispose();
        try (Connection c = TestDb.connect(name); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("select ADRESSE_CLIENT_GROUPE,LIMITE_CREDIT from APP.CLIENT_GROUPE where ID_CLIENT_GROUPE='KAG01'")) {
            assertTrue(rs.next());
            assertEquals("KIGALI NORD", rs.getString(1));
            // The credit limit read back equals the one inserted, so the form round trip keeps it.
            assertEquals(150000, rs.getDouble(2), 0);
        }
    }

    /** A user without ADMIN, whose form has no room number, can't add a room: the button turns red and nothing is saved. */
    @Test
    public void aRoomWithoutItsNumberIsNotAdded() throws Exception {
        String name = TestDb.create("HotelRoomAdd");
        DbMotel db = new DbMotel("localhost", name);
        db.read();
        try (Connection c = TestDb.connect(name); Statement s = c.createStatement()) {
            // The account row matches the Account built below: RECEPTION, code 22, id 2.
            s.execute("insert into GLOBAL_ACCOUNT.ACCOUNTS(UNIVERSE_ACCOUNT,NAMES_ACCOUNT,PWD_ACCOUNT,ID_ACCOUNT) values ('RECEPTION','RECEPTION',22,2)");
        }
        // The current user is a static shared by the application, so it is saved here and restored
        // in finally.
        Account before = Main.umukozimushya;
        Main.umukozimushya = new Account("RECEPTION", "RECEPTION", "", "", "", "ALL", "FR", 22, 2, "");
        // An empty authorisation leaves the user without ADMIN.
        Main.umukozimushya.setAuthorisation("");
        // The helper thread is started before the form opens and interrupted in finally, even if
        // an assertion fails.
        Thread user = Dialogs.closer();
        try {
            RoomInterface w = new RoomInterface(db, null);
            // Only the four prices are filled, and the room number field is left empty.
            for (String f : new String[]{"price1", "price2", "price3", "priceusd"}) {
                ((JTextField) field(w, f)).setText("50000");
            }
            JButton send = (JButton) field(w, "send");
            send.doClick();
            w.dispose();
            // A red button marks the refused add, and the count below confirms nothing was saved.
            assertEquals(Color.red, send.getBackground());
        } finally {
            user.interrupt();
            Main.umukozimushya = before;
        }
        try (Connection c = TestDb.connect(name); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("select count(*) from APP.ROOM")) {
            assertTrue(rs.next());
            assertEquals(0, rs.getInt(1));
        }
    }

    /**
     * Reads a private field by name through reflection; getDeclaredField searches only the
     * object's own class, so a field inherited from a superclass throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
