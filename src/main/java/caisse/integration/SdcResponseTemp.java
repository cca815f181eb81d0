/*
 * Carries one pending device answer as write-only data: each field has only a setter, and nothing
 * in this class reads the fields back.
 */
package caisse.integration;

/**
 * A device answer waiting to be matched (a row of WEB.SDC_RESPONSE_TMP).
 */
public class SdcResponseTemp {

    /**
     * All fields start null, id_response_tmp 0; each setter overwrites its field without any
     * check, so null or empty values are kept as given.
     */
    private String num;
    private String ip;
    private String ysdctime;
    private String sender;
    private String status;
    private String errorCode;
    private String message;
    private int id_response_tmp;

    public void setNum(String num) {
        this.num = num;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setYsdctime(String ysdctime) {
        this.ysdctime = ysdctime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setId_response_tmp(int id_response_tmp) {
        this.id_response_tmp = id_response_tmp;
    }
}
