package com.bridevel.smsclient.message;

import com.bridevel.message.IReportMsg;

/**
 * Status report of one phone of a sent SMS, filled by Report from the packet's stub.
 */
public class ReportMsg implements IReportMsg {

	private String msgid;
	private int result = 0;
	private String phone;
	private String err;
	private String errDesc;

	public ReportMsg() {

	}

	public String getMsgid() {
		return msgid;
	}
	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setErr(String err) {
		this.err = err;
	}
	public void setErrDesc(String errDesc) {
		this.errDesc = errDesc;
	}
}
