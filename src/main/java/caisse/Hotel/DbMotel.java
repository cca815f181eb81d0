/*
 * Keeps one JDBC connection to a Derby server and writes rooms and client groups into their
 * tables, logging each failed write into APP.ERROR. The constructor only builds the URL; read()
 * opens the connection and statement every instance method needs, so it must come first. The
 * static helpers take their connection as an argument: getReservations lists a room's stays that
 * meet a period, using stamp to turn the caller's times into timestamps, and
 * nb_joursBetweenToDate2 counts nights.
 */
package caisse.Hotel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedList;

/**
 * Connection to the hotel tables (APP.ROOM, APP.RESERVATION, APP.CLIENT_GROUPE) of the Derby
 * database, opened by read().
 */
public class DbMotel {

    String connectionURL;
    public Connection conn = null;
    public Statement s;
    public ResultSet outResult;

    public DbMotel(String server, String dbName) {
        connectionURL = "jdbc:derby://" + server + ":1527/" + dbName;
    }

    public void read() {
        try {
            // When this fails the error is only printed and conn stays null, so later calls on
            // this object fail too.
            conn = DriverManager.getConnection(connectionURL);
            s = conn.createStatement();
            System.out.println("Connected database successfully.. hotel ." + connectionURL);
        } catch (SQLException ex) {
            System.out.println("Connection Fail " + connectionURL + " " + ex);
        }
    }

    public void insertError(String desi, String username) {
        try {
            PreparedStatement ps = conn.prepareStatement("insert into APP.ERROR(DESI,USERNAME) values (?,?)");
            // The message is cut to its first 200 characters; a 250-character message is stored as
            // 200.
            ps.setString(1, desi.length() > 200 ? desi.substring(0, 200) : desi);
            ps.setString(2, username);
            ps.executeUpdate();
            ps.close();
        } catch (Throwable e) {
            System.out.println(desi + " " + e);
        }
    }

    /**
     * Positions 1 to 17 follow the column order of both the insert and the update SET list, and 18
     * is NUMBER_ROMM, the update's WHERE key; a column added to either statement must take the
     * same position here.
     */
    private void setRoom(PreparedStatement ps, Rooms rm) throws SQLException {
        ps.setString(1, rm.lits);
        ps.setString(2, rm.statut);
        ps.setDouble(3, rm.price);
        ps.setInt(4, rm.tv);
        ps.setInt(5, rm.phone);
        ps.setInt(6, rm.douche);
        ps.setInt(7, rm.baignoir);
        ps.setInt(8, rm.frigo);
        ps.setString(9, rm.categorie);
        ps.setString(10, rm.view);
        ps.setInt(11, rm.ID);
        ps.setInt(12, rm.VIEW);
        ps.setInt(13, rm.ID_PRODUCT_ROOM);
        ps.setDouble(14, rm.PRIX_DOUBLE);
        ps.setDouble(15, rm.PRIX_GROUPE);
        ps.setDouble(16, rm.PRIX_USD);
        ps.setString(17, rm.color);
        ps.setInt(18, rm.room_number);
    }

    public boolean addRoom(Rooms rm) {
        try {
            PreparedStatement ps = conn.prepareStatement("insert into APP.ROOM(LITS,STATUT,PRICE,TV,PHONE,DOUCHE,BAIGNOIR,FRIGO,CATEGORIE,VUE,ID,ID_VIEW,ID_PRODUCT_ROOM,PRIX_DOUBLE,PRIX_GROUPE,PRIX_USD,COLOR,NUMBER_ROMM) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            setRoom(ps, rm);
            ps.executeUpdate();
            ps.close();
            return true;
        } catch (SQLException e) {
            insertError("addRoom " + rm.room_number + " " + e, "room");
            return false;
        }
    }

    public boolean updateRoom(Rooms rm) {
        try {
            PreparedStatement ps = conn.prepareStatement("update APP.ROOM set LITS=?,STATUT=?,PRICE=?,TV=?,PHONE=?,DOUCHE=?,BAIGNOIR=?,FRIGO=?,CATEGORIE=?,VUE=?,ID=?,ID_VIEW=?,ID_PRODUCT_ROOM=?,PRIX_DOUBLE=?,PRIX_GROUPE=?,PRIX_USD=?,COLOR=? where NUMBER_ROMM=?");
            setRoom(ps, rm);
            int n = ps.executeUpdate();
            ps.close();
            // True only when some row has this room number; no matching row gives false without an
            // error entry.
            return n > 0;
        } catch (SQLException e) {
            insertError("updateRoom " + rm.room_number + " " + e, "room");
            return false;
        }
    }

    /**
     * Same scheme as setRoom: positions 1 to 8 are data columns and 9, ID_CLIENT_GROUPE, is the
     * update's WHERE key.
     */
    private void setGroupe(PreparedStatement ps, Client_Groupe c) throws SQLException {
        ps.setString(1, c.INTITULE_CLIENT_GROUPE);
        ps.setString(2, c.TARIF_CLIENT_GROUPE);
        ps.setString(3, c.ADRESSE_CLIENT_GROUPE);
        ps.setString(4, c.TEL_CLIENT_GROUPE);
        ps.setString(5, c.EMAIL_CLIENT_GROUPE);
        ps.setInt(6, c.REDUCTION);
        ps.setInt(7, c.NOMBRE_CLIENT_GROUPE);
        ps.setDouble(8, c.LIMITE_CREDIT);
        ps.setString(9, c.ID_CLIENT_GROUPE);
    }

    public boolean insertClientGroupe(Client_Groupe c) {
        try {
            PreparedStatement ps = conn.prepareStatement("insert into APP.CLIENT_GROUPE(INTITULE_CLIENT_GROUPE,TARIF_CLIENT_GROUPE,ADRESSE_CLIENT_GROUPE,TEL_CLIENT_GROUPE,EMAIL_CLIENT_GROUPE,REDUCTION,NOMBRE_CLIENT_GROUPE,LIMITE_CREDIT,ID_CLIENT_GROUPE) values (?,?,?,?,?,?,?,?,?)");
            setGroupe(ps, c);
            ps.executeUpdate();
            ps.close();
            return true;
        } catch (SQLException e) {
            insertError("insertClientGroupe " + c.ID_CLIENT_GROUPE + " " + e, "groupe");
            return false;
        }
    }

    public boolean upDateClientGroupe(Client_Groupe c) {
        try {
            PreparedStatement ps = conn.prepareStatement("update APP.CLIENT_GROUPE set INTITULE_CLIENT_GROUPE=?,TARIF_CLIENT_GROUPE=?,ADRESSE_CLIENT_GROUPE=?,TEL_CLIENT_GROUPE=?,EMAIL_CLIENT_GROUPE=?,REDUCTION=?,NOMBRE_CLIENT_GROUPE=?,LIMITE_CREDIT=? where ID_CLIENT_GROUPE=?");
            setGroupe(ps, c);
            int n = ps.executeUpdate();
            ps.close();
            return n > 0;
        } catch (SQLException e) {
            insertError("upDateClientGroupe " + c.ID_CLIENT_GROUPE + " " + e, "groupe");
            return false;
        }
    }

    /**
     * Nights between two dates (only the yyyy-MM-dd part is read); 0 when a date cannot be read.
     */
    public static int nb_joursBetweenToDate2(String date_arrive, String date_depart) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Only the first ten characters are parsed, so times are ignored: arrival on day d at
            // 14:00 and departure on day d+2 at 10:00 give 2. Text shorter than ten characters or
            // not in yyyy-MM-dd lands in the catch and gives 0.
            long in = f.parse(date_arrive.substring(0, 10)).getTime();
            long out = f.parse(date_depart.substring(0, 10)).getTime();
            // Rounding the millisecond difference over a day absorbs a 23- or 25-hour day from a
            // clock change; a departure before the arrival gives a negative count.
            return (int) Math.round((out - in) / (24.0 * 3600 * 1000));
        } catch (ParseException | RuntimeException e) {
            System.out.println("nb_jours " + date_arrive + " " + date_depart + " " + e);
            return 0;
        }
    }

    /**
     * Reservations of the room whose stay meets the period from debut to fin; andWhere is added
     * to the condition as given (e.g. " AND STATUT = 'OCCUPIED'").
     */
    public static LinkedList<UneReservation> getReservations(int room, String debut, String fin, String andWhere,
            Statement stat, Connection conn) {
        LinkedList<UneReservation> res = new LinkedList<>();
        // andWhere is pasted into the SQL text as given, so it must start with a space and AND.
        // The left join keeps reservations with no matching client, whose name fields then come
        // back null.
        String sql = "select NUM_RESERVATION,NUM_CLIENT,NOM_CLIENT,PRENOM_CLIENT,ASSURANCE,CHECKIN,CHECKOUT,DEPOSIT,AMOUNT,"
                + "STATUT from APP.RESERVATION"
                + " left join APP.CLIENT on CLIENT.NUM_AFFILIATION = RESERVATION.NUM_CLIENT"
                + " where NUM_ROOM = ? and CHECKIN <= ? and CHECKOUT >= ?" + andWhere + " order by CHECKIN";
        try {
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setInt(1, room);
            // CHECKIN is bounded by the end of the period and CHECKOUT by its start, so any stay
            // overlapping the period is returned, boundaries included: a checkout equal to debut
            // still counts.
            ps.setTimestamp(2, stamp(fin));
            ps.setTimestamp(3, stamp(debut));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Room and client carry only what the query reads: the room number, and the
                // client's number, names and insurance, with every other client field empty or 0.
                Rooms chambre = new Rooms(room);
                Client client = new Client(0, rs.getString("NUM_CLIENT"), rs.getString("NOM_CLIENT"),
                        rs.getString("PRENOM_CLIENT"), rs.getString("ASSURANCE"), "", "", "", "", 0, "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", 0);
                // Timestamps become text in the form yyyy-mm-dd hh:mm:ss.f, so the first ten
                // characters are the date that UneReservation cuts out.
                res.add(new UneReservation(rs.getInt("NUM_RESERVATION"), chambre, client, "" + rs.getTimestamp("CHECKIN"),
                        "" + rs.getTimestamp("CHECKOUT"), rs.getDouble("DEPOSIT"), rs.getDouble("AMOUNT"), rs.getString("STATUT")));
            }
            rs.close();
            ps.close();
        } catch (SQLException | IllegalArgumentException e) {
            System.out.println("getReservations " + room + " " + e);
        }
        return res;
    }

    /** A time in the form its callers give it (yyyyMMddHHmmss, as DbHandler.todayTime, or yyyy-MM-dd HH:mm:ss). */
    static Timestamp stamp(String time) {
        String t = time.trim();
        // Fourteen digits are split as year 4, month 2, day 2, hour 2, minute 2, second 2 into the
        // form Timestamp.valueOf needs; other text goes to valueOf as is and throws
        // IllegalArgumentException unless it is yyyy-[m]m-[d]d hh:mm:ss with optional fractions.
        if (t.matches("\\d{14}")) {
            t = t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) + " " + t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12);
        }
        return Timestamp.valueOf(t);
    }
}
