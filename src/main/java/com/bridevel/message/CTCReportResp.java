package com.bridevel.message;

/**
 * Answer to a status report; it has no fields.
 */
public class CTCReportResp extends CTCBody {
}
