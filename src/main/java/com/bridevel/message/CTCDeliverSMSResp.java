package com.bridevel.message;

/**
 * Answer to a delivered SMS.
 */
public class CTCDeliverSMSResp extends CTCResp {
}
