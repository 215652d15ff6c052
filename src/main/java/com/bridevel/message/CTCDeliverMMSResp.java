package com.bridevel.message;

/**
 * Answer to a delivered MMS.
 */
public class CTCDeliverMMSResp extends CTCResp {
}
