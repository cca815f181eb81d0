package caisse.integration;

/**
 * The device's answer for an invoice the device refused (a row of WEB.SDC_ERROR).
 */
public class SdcError extends SdcResponse {
}
