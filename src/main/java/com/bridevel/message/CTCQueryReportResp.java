package com.bridevel.message;

/**
 * Answer to a status report query; the reports follow as Report packets.
 */
public class CTCQueryReportResp extends CTCResp {
}
