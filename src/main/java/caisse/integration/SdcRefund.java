package caisse.integration;

/**
 * The device's answer for a refund (a row of WEB.SDC_REFUND).
 */
public class SdcRefund extends SdcResponse {
}
