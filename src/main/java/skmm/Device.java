package skmm;

/**
 * One line of deviceTrack.dat: the device's TIN, branch, MRC and its encrypted keys.
 */
public class Device {

    public String TIN, BHF_ID, MRC_NO, DATA;

    public Device(String TIN, String BHF_ID, String MRC_NO, String DATA) {
        this.TIN = TIN;
        this.BHF_ID = BHF_ID;
        this.MRC_NO = MRC_NO;
        this.DATA = DATA;
    }
}
