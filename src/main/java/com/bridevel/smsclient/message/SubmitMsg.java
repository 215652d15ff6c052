/*
 * Carries an outbound SMS as plain fields plus its submit outcome. Callers set to, from, fee
 * address, service id, report flag, format, text, link id, the connection, price and type ids and
 * the MO id, and the ctcpp Submit constructor copies these into its stub; fee, reserve, chanId and
 * succPhones are not copied there. The overall msgId and result sit in local fields, while
 * per-recipient results come from a CTCSubmitSMSResp attached with setSMSResp.
 */
package com.bridevel.smsclient.message;

import com.bridevel.message.CTCSubmitSMSResp;
import com.bridevel.message.ISubmitMsg;
import com.bridevel.message.SingleSubmitResp;

public class SubmitMsg implements ISubmitMsg {

	
	
	private String to;
	private String from;
	private String feeaddress;
	private int fee = 0;
	private String serviceId;
	/**
	 * needreport starts at 1 and msgfmt at 15; Submit copies both into its stub as they stand.
	 */
	private int needreport = 1;
	private int msgfmt = 15;
	private String msg;
	private String linkid;
	
	private int chanId = 0; //账户
	private int connId = 0; //信道
	private int pgId = 0; //价格模版
	private int mtTypeId = 0; // 短信类型
	
	private String reserve = "";
	
	/**
	 * Empty until setSuccPhones stores a value; nothing in this class derives it from the
	 * response.
	 */
	private String succPhones = "";
	
	private String moId="";
	
	private int result = 0;
	/**
	 * Local msg id, set from outside with setMsgId, that Submit copies into its stub as the SmsId.
	 */
	private String msgId = "";
	
	/**
	 * Null until setSMSResp; the index getters fall back to defaults, while countResp needs it
	 * set.
	 */
	private CTCSubmitSMSResp submitSMSResp;
	
	
	public SubmitMsg() {

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#countResp()
	 */
	@Override
	public int countResp() {
		
		// Throws NullPointerException if setSMSResp has not been called first.
		return submitSMSResp.getRespList().size();
	}

	public void setSMSResp(CTCSubmitSMSResp resp) {
		
		this.submitSMSResp = resp;
	}
	
	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getRespPhone(int)
	 */
	@Override
	public String getRespPhone(int idx) {
		String strReturn = "";
		
		if (submitSMSResp != null) {
			
			// idx runs from 0 to countResp() minus 1; a null entry or no response gives the empty
			// string.
			SingleSubmitResp _resp = submitSMSResp.getRespList().get(idx);
			if (_resp != null) {
				
				strReturn = _resp.getTo();
			}
		}
		
		return strReturn;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getRespResult(int)
	 */
	@Override
	public int getRespResult(int idx) {
		// Stays 0 when no response or entry is available.
		int intReturn = 0;
		
		if (submitSMSResp != null) {
			
			SingleSubmitResp _resp = submitSMSResp.getRespList().get(idx);
			if (_resp != null) {
				
				intReturn = _resp.getResult();
			}
		}
		
		return intReturn;
	}

	
	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getRespMsgId(int)
	 */
	@Override
	public String getRespMsgId(int idx) {
		String strReturn = "";
		
		if (submitSMSResp != null) {
			
			SingleSubmitResp _resp = submitSMSResp.getRespList().get(idx);
			if (_resp != null) {
				
				strReturn = _resp.getMsgid();
			}
		}
		
		return strReturn;
	}

	/**
	 * @return the from
	 */
	public String getFrom() {
		return from;
	}

	/**
	 * @param from the from to set
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#setMsgId(java.lang.String)
	 */
	@Override
	public void setMsgId(String msgId) {
		this.msgId = msgId;
		
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#setResult(int)
	 */
	@Override
	public void setResult(int result) {
		this.result = result;
		
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getResult()
	 */
	@Override
	public int getResult() {
		return this.result;
	}


	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getMsgId()
	 */
	@Override
	public String getMsgId() {
		return msgId;
	}

	public String getLogMsg() {
		// No log text is built; null is returned.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#setCorpId(java.lang.String)
	 */
	@Override
	public void setCorpId(String corpId) {
		

	}

	/**
	 * @return the chanId
	 */
	public int getChanId() {
		return chanId;
	}

	/**
	 * @param chanId the chanId to set
	 */
	public void setChanId(int chanId) {
		this.chanId = chanId;
	}

	/**
	 * @return the pgId
	 */
	public int getPgId() {
		return pgId;
	}

	/**
	 * @param pgId the pgId to set
	 */
	public void setPgId(int pgId) {
		this.pgId = pgId;
	}

	/**
	 * @return the mtTypeId
	 */
	public int getMtTypeId() {
		return mtTypeId;
	}

	/**
	 * @param mtTypeId the mtTypeId to set
	 */
	public void setMtTypeId(int mtTypeId) {
		this.mtTypeId = mtTypeId;
	}



	public String getTo() {
		return to;
	}
	public void setTo(String to) {
		this.to = to;
	}
	public String getFeeaddress() {
		return feeaddress;
	}
	public void setFeeaddress(String feeaddress) {
		this.feeaddress = feeaddress;
	}
	public int getFee() {
		return fee;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public int getNeedreport() {
		return needreport;
	}
	public void setNeedreport(int needreport) {
		this.needreport = needreport;
	}
	public int getMsgfmt() {
		return msgfmt;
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
	public String getLinkid() {
		return linkid;
	}
	public void setLinkid(String linkid) {
		this.linkid = linkid;
	}

	public int getConnId() {
		return connId;
	}

	public void setConnId(int connId) {
		this.connId = connId;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

	public void setSuccPhones(String succPhones) {
		this.succPhones = succPhones;
	}
	public String getSuccPhones() {
		return this.succPhones;
	}
	
	
	public int getNumberOfPhone() {
		int _nRet = 0; 
		if(getTo()!=null  && getTo().length()>0){
			// Counts comma-separated entries: "a,,b" gives 3 because an empty middle entry counts,
			// and "," gives 0 because split drops trailing empty strings.
			_nRet=getTo().split(",").length;
		}
		return _nRet;
	}
	public String getMoId() {
		return moId;
	}
	public void setMoId(String moId) {
		this.moId = moId;
	}
	
	
}
