package com.bridevel.message;

/**
 * Status report of a sent MMS; its fields are those of an SMS report.
 */
public class CTCReportMMS extends CTCReport {
}
