package com.bridevel.smsclient.message;

import com.bridevel.message.IDeliverMsg;

/**
 * Delivered SMS held in plain fields, filled by Deliver from the packet's stub.
 */
public class DeliverMsg implements IDeliverMsg {

	private String to;
	private String from;
	private String serviceId;
	private int msgfmt;
	private String msg;
	private String linkid;

	private int chanId = 0; //账户
	private int connId = 0; //信道
	private int pgId = 0; //价格模版
	private int mtTypeId = 0; // 短信类型

	private String moId = "";

	public DeliverMsg() {

	}

	public String getTo() {
		return to;
	}
	public void setTo(String to) {
		this.to = to;
	}
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public void setMsgfmt(int msgfmt) {
		this.msgfmt = msgfmt;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setLinkid(String linkid) {
		this.linkid = linkid;
	}
	public void setConnId(int connId) {
		this.connId = connId;
	}
	public void setPgId(int pgId) {
		this.pgId = pgId;
	}
	public void setMtTypeId(int mtTypeId) {
		this.mtTypeId = mtTypeId;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#getChanId()
	 */
	@Override
	public int getChanId() {
		return chanId;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#setChanId(int)
	 */
	@Override
	public void setChanId(int chanId) {
		this.chanId = chanId;
	}

	/**
	 * Always null. No log text is built for a delivered SMS.
	 */
	@Override
	public String getLogMsg() {
		return null;
	}

	@Override
	public void setCorpId(String corpId) {

	}

	/**
	 * A delivered SMS is handled as one unit, as a delivered MMS is: one part, which is also the
	 * last, so merge has nothing to join.
	 */
	@Override
	public int getCountOfSms() {
		return 1;
	}

	@Override
	public int getIdxOfSms() {
		return 1;
	}

	@Override
	public void merge(IDeliverMsg inMsg) {

	}

	@Override
	public String getMoId() {
		return moId;
	}

	@Override
	public void setMoId(String moId) {
		this.moId = moId;
	}
}
