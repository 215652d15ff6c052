package com.bridevel.smsclient.message;

/**
 * Status report of a sent MMS, filled by ReportMMS; its fields are those of an SMS report.
 */
public class MMSReportMsg extends ReportMsg {

	public MMSReportMsg() {

	}
}
