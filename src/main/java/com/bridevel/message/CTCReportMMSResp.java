package com.bridevel.message;

/**
 * Answer to an MMS status report; it has no fields.
 */
public class CTCReportMMSResp extends CTCBody {
}
