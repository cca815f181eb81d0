package sdc.create;

/**
 * Holds seed SQL as static strings for the SDC schema. Nothing here runs them, so any caller must
 * run them against a database where the SDC_DEVICE_PARAM and SDC_ALLOWED_DEVICES tables already
 * exist.
 */
public class CreateDb {

    /**
     * One INSERT per device parameter, chained into a single string. Every statement ends in a
     * semicolon, so a caller can split the text on ';'. A newline follows most semicolons but not
     * the last four, so the split must not depend on newlines. NAME and VALUE are written as
     * double-quoted identifiers, which matches them exactly in upper case rather than as plain
     * keywords. WRITABLE holds only 'YES' or 'ACT' here. Every value, numbers included, is stored
     * as a quoted string, and FORMAT records how it is meant to be read. The doubled backslashes
     * in backupPath are Java escapes, so the SQL gets single ones: C:\Users\... The newline inside
     * some VALUES lists is only whitespace and does not split the statement. NAME is used as
     * written, so a trailing space inside the quotes is part of the stored key.
     */
    static String param = ""
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('user', 'Taxpayer info user', 'String', 'Jordan', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('ssn', 'Taxpayer info ssn SDC Id', 'String', 'SDC000000000', 'ACT');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('tin', 'Taxpayer info TIN', 'String', '000000000', 'ACT');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('activated', 'Taxpayer info Name', 'String', 'SAMPLE TRADING', 'ACT');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('vr1', 'Environment Vars Tax rate A', 'decimal ', '0.0', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('vr2', 'Environment Vars Tax rate B', 'decimal ', '18.00', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('vr3', 'Environment Vars Tax rate C', 'decimal ', '0.0', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('vr4', 'Environment Vars Tax rate D', 'decimal ', '0.00', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('defaultLang', 'Taxpayer info Language', 'String', 'ANG', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('backupPath', 'Environment Vars Back up File Path', 'String', 'C:\\Users\\exampleuser\\Dropbox', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('rurl ', 'Environment Vars Authority Server URL', 'String', 'https://ebm2.rra.gov.rw/api/', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('ntp', 'Environment Vars NTP server address', 'String', '1.pool.ntp.org', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('msisdn', 'Taxpayer info Phone', 'phone number*', '0700000000', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('rra_port', 'Environment Vars Authority Port ', 'String', '8082', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('port', 'Environment Vars Default Port', 'numeric', '7771', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('email', 'Taxpayer info Email', 'String', '8082', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('sleeptime', 'Environment Vars Sleeping TIme', 'numeric', '50', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('jobberTimeHour', 'Environment Vars Hour to Execute Job', 'double', '1', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('rurlsupplier', 'Environment Vars Supplier Server URL', 'String', \n'http://vsdc.example/local/', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('last_local_audit', 'Environment Vars Last Local Audit', 'String',\n '2018-10-30 15:47:00', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('portData', 'Environment Vars Default Port Data CIS', 'numeric', '8888', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('sleepremotetime', 'Env. Vars Remote Sleeping TIme', 'numeric', '60000', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('loadbalance', 'Env. Vars LOAD BALANCE Sleeping TIme', 'numeric', '1', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('manufacture', 'Supplier', 'String', 'Sample Trading Co', 'YES');\n"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('sdccreatedtime', 'Supplier', 'String', '2019-03-20 00:00:00', 'ACT');"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('sdcSKMM_KEY', 'security', 'String', 'SKMM_KEY_PLACEHOLDER', 'ACT');"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('sdcDEVICE_ID', 'security', 'String', 'DEVICE_ID_PLACEHOLDER', 'ACT');"
            + "INSERT INTO SDC.SDC_DEVICE_PARAM (\"NAME\", DESCRIPTION, FORMAT, \"VALUE\", WRITABLE) \n\tVALUES "
            + "('sdcBRANCHCODE', 'security', 'String', '00', 'ACT');";

    /**
     * Two INSERTs for the allowed devices, each giving SERIAL, MRC, MAC and IP as strings. After
     * the second statement comes a newline and one more ';'. Splitting on ';' therefore also
     * yields blank pieces, so a caller should trim the pieces and skip empty ones before running
     * them.
     */
    static String allowed = "INSERT INTO SDC.SDC_ALLOWED_DEVICES (SERIAL, MRC, MAC, IP) \n\tVALUES "
            + "('5CD6371Y64', 'VALG01ALG02', '00-00-5E-00-53-01', '192.168.1.82');\n"
            + "INSERT INTO SDC.SDC_ALLOWED_DEVICES (SERIAL, MRC, MAC, IP) \n\tVALUES "
            + "('4CE8222HPB', 'VALG01ALG01', '00-00-5E-00-53-02', '192.168.1.81'); "
            + "\n;";

}
