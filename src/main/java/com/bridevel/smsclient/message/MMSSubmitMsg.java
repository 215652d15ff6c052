/*
 * Presents an outbound MMS through IMMSSubmitMsg by delegating most fields to a CTCSubmitMMS
 * created in the constructor. Submit results live in a CTCSubmitMMSResp that stays null until
 * setMMSResp attaches one. setMsgId, setResult, getResult, getMsgId and countResp use that
 * response directly and so need the call first, while the per-index methods check for null and
 * fall back to empty or zero. getConnId and setConnId map to the request's channel id, whereas
 * getChanId and setChanId use a separate int that the request never sees.
 */
package com.bridevel.smsclient.message;

import com.bridevel.message.CTCSubmitMMS;
import com.bridevel.message.CTCSubmitMMSResp;
import com.bridevel.message.IMMSSubmitMsg;
import com.bridevel.message.SingleSubmitResp;

import java.util.Date;

public class MMSSubmitMsg implements IMMSSubmitMsg {

	/**
	 * Holds the request fields; created once in the constructor and the target of most setters.
	 */
	private CTCSubmitMMS submitMMS;
	/**
	 * Attached later by setMMSResp and null until then; the source of msg id, result and
	 * per-recipient entries.
	 */
	private CTCSubmitMMSResp submitMMSResp;
	
	/**
	 * Local channel id, kept apart from the request's channel id, which getConnId and setConnId
	 * reach instead.
	 */
	private int chanId = 0;
	
	public MMSSubmitMsg() {
		submitMMS = new CTCSubmitMMS();
	}
	
	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getLinkId()
	 */
	@Override
	public String getLinkId() {
		return submitMMS.getLinkid();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setLinkId(java.lang.String)
	 */
	@Override
	public void setLinkId(String linkId) {
		submitMMS.setLinkid(linkId);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getTo()
	 */
	@Override
	public String getTo() {
		return submitMMS.getTo();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setTo(java.lang.String)
	 */
	@Override
	public void setTo(String to) {
		// To holds comma-separated phones, the form getNumberOfPhone counts.
		submitMMS.setTo(to);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getFrom()
	 */
	@Override
	public String getFrom() {
		return submitMMS.getFrom();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setFrom(java.lang.String)
	 */
	@Override
	public void setFrom(String from) {
		submitMMS.setFrom(from);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getFeeaddress()
	 */
	@Override
	public String getFeeaddress() {
		return submitMMS.getFeeaddress();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setFeeaddress(java.lang.String)
	 */
	@Override
	public void setFeeaddress(String feeaddress) {
		submitMMS.setFeeaddress(feeaddress);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getNeedreport()
	 */
	@Override
	public int getNeedreport() {
		return submitMMS.getNeedreport();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setNeedreport(int)
	 */
	@Override
	public void setNeedreport(int needreport) {
		
		submitMMS.setNeedreport(needreport);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getReadreply()
	 */
	@Override
	public int getReadreply() {
		return submitMMS.getReadreply();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setReadreply(int)
	 */
	@Override
	public void setReadreply(int readreply) {
		submitMMS.setReadreply(readreply);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getMmscontent()
	 */
	@Override
	public String getMmscontent() {
		return submitMMS.getMmscontent();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setMmscontent(java.lang.String)
	 */
	@Override
	public void setMmscontent(String mmscontent) {
		submitMMS.setMmscontent(mmscontent);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getChanId()
	 */
	@Override
	public int getChanId() {
		// Returns only the local field; a value stored with setConnId does not show here.
		return chanId;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setChanId(int)
	 */
	@Override
	public void setChanId(int chanId) {
		this.chanId = chanId;
		
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getSvrId()
	 */
	@Override
	public int getSvrId() {
		return submitMMS.getSvrId();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setSvrId(int)
	 */
	@Override
	public void setSvrId(int svrId) {
		
		submitMMS.setSvrId(svrId);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getConnId()
	 */
	@Override
	public int getConnId() {
		// Reads the request's channel id; SubmitMMS passes this value to its stub's setChanId.
		return submitMMS.getChanId();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setConnId(int)
	 */
	@Override
	public void setConnId(int inConnId) {
		// Writes the channel id that SubmitMMS sends; setChanId leaves it untouched.
		submitMMS.setChanId(inConnId);
		
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getMmsId()
	 */
	@Override
	public String getMmsId() {
		return submitMMS.getMmsId();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setMmsId(java.lang.String)
	 */
	@Override
	public void setMmsId(String mmsId) {
		
		submitMMS.setMmsId(mmsId);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#isTransferAttachment()
	 */
	@Override
	public boolean isTransferAttachment() {
		return submitMMS.isTransferAttachment();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setTransferAttachment(boolean)
	 */
	@Override
	public void setTransferAttachment(boolean transferAttachment) {
		submitMMS.setTransferAttachment(transferAttachment);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getAttachPath()
	 */
	@Override
	public String getAttachPath() {
		return submitMMS.getAttachPath();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setAttachPath(java.lang.String)
	 */
	@Override
	public void setAttachPath(String attachPath) {
		submitMMS.setAttachPath(attachPath);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getAttachsize()
	 */
	@Override
	public int getAttachsize() {
		return submitMMS.getAttachsize();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setAttachsize(int)
	 */
	@Override
	public void setAttachsize(int attachsize) {
		submitMMS.setAttachsize(attachsize);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getSubject()
	 */
	@Override
	public String getSubject() {
		return submitMMS.getSubject();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setSubject(java.lang.String)
	 */
	@Override
	public void setSubject(String inSubject) {
		submitMMS.setSubject(inSubject);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#getSendtime()
	 */
	@Override
	public Date getSendtime() {
		return submitMMS.getSendtime();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#setSendtime(java.util.Date)
	 */
	@Override
	public void setSendtime(Date sendtime) {
		submitMMS.setSendtime(sendtime);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getLogMsg()
	 */
	@Override
	public String getLogMsg() {
		// No log text is produced; null is returned.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#setCorpId(java.lang.String)
	 */
	@Override
	public void setCorpId(String corpId) {

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getNumberOfPhone()
	 */
	@Override
	public int getNumberOfPhone() {
		// Counts the comma-separated entries of To. "a,b,c" gives 3, and "a,b," gives 2 because
		// split drops trailing empty strings. An empty or null To gives 0, as in SubmitMsg.
		if (submitMMS.getTo() == null || submitMMS.getTo().length() == 0) {
			return 0;
		}
		String[] _strPhones = submitMMS.getTo().split(",");
		
		if (_strPhones != null) {
			return _strPhones.length;
		}
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#setMsgId(java.lang.String)
	 */
	@Override
	public void setMsgId(String msgId) {
		// Requires setMMSResp first; with no response attached this throws NullPointerException.
		submitMMSResp.setMsgid(msgId);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#setResult(int)
	 */
	@Override
	public void setResult(int result) {
		// Same precondition as setMsgId: the result is written into the attached response.
		submitMMSResp.setResult(result);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getResult()
	 */
	@Override
	public int getResult() {

		// Reads the result from the attached response, so setMMSResp must have been called.
		return submitMMSResp.getResult();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getMsgId()
	 */
	@Override
	public String getMsgId() {

		return submitMMSResp.getMsgid();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#setSuccPhones(java.lang.String)
	 */
	@Override
	public void setSuccPhones(String succPhones) {

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#countResp()
	 */
	@Override
	public int countResp() {
		
		// Counts the attached response's per-recipient entries; unlike the index methods below,
		// there is no null check for a missing response.
		return submitMMSResp.getRespList().size();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getRespPhone(int)
	 */
	@Override
	public String getRespPhone(int idx) {
		// Stays empty when no response is attached or the entry at idx is null.
		String strReturn = "";
		
		if (submitMMSResp != null) {
			
			// idx is a position in the response list, from 0 to countResp() minus 1.
			SingleSubmitResp _resp = submitMMSResp.getRespList().get(idx);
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
		// Stays 0 when no response is attached or the entry is null, the same value a stored
		// result of 0 gives.
		int intReturn = 0;
		
		if (submitMMSResp != null) {
			
			SingleSubmitResp _resp = submitMMSResp.getRespList().get(idx);
			if (_resp != null) {
				
				intReturn = _resp.getResult();
			}
		}
		
		return intReturn;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#setRespResult(int, int)
	 */
	@Override
	public void setRespResult(int idx, int result) {
		
		// With no response attached nothing happens; otherwise the entry object fetched from the
		// response list gets the new result.
		if (submitMMSResp != null) {
			
			SingleSubmitResp _resp = submitMMSResp.getRespList().get(idx);
			if (_resp != null) {
				
				_resp.setResult(result);
			}
		}
		
		
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getRespMsgId(int)
	 */
	@Override
	public String getRespMsgId(int idx) {
		String strReturn = "";
		
		if (submitMMSResp != null) {
			
			SingleSubmitResp _resp = submitMMSResp.getRespList().get(idx);
			if (_resp != null) {
				
				strReturn = _resp.getMsgid();
			}
		}
		
		return strReturn;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#setRespMsgId(int, java.lang.String)
	 */
	@Override
	public void setRespMsgId(int idx, String msgid) {
		
		// As in setRespResult, a missing response or null entry means the msg id is dropped
		// without notice.
		if (submitMMSResp != null) {
			
			SingleSubmitResp _resp = submitMMSResp.getRespList().get(idx);
			if (_resp != null) {
				
				_resp.setMsgid(msgid);
			}
		}
		
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#setRespPhone(int, java.lang.String)
	 */
	@Override
	public void setRespPhone(int idx, String phone) {
		
		// Overwrites the recipient of entry idx; nothing happens without an attached response.
		if (submitMMSResp != null) {
			
			SingleSubmitResp _resp = submitMMSResp.getRespList().get(idx);
			if (_resp != null) {
				
				_resp.setTo(phone);
			}
		}
		
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSSubmitMsg#preAttach()
	 */
	@Override
	public boolean preAttach() {
		// The request's own attachment preparation result is returned unchanged.
		return submitMMS.preAttach();
	}

	/**
	 * 输出测试包体
	 */
	public String testPack() {
		
		// Gives the packed request string without GBK encoding, whereas SubmitMMS encodes the
		// packed form of its own stub.
		return submitMMS.pack();
	}
	
	public void setMMSResp(CTCSubmitMMSResp resp) {
		
		// Replaces any earlier response; later response calls read the new one.
		this.submitMMSResp = resp;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#getMoId()
	 */
	@Override
	public String getMoId() {
		// The MO id is stored on the request, and SubmitMMS copies it into its stub with the other
		// fields.
		return submitMMS.getMoId();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.ISubmitMsg#setMoId(java.lang.String)
	 */
	@Override
	public void setMoId(String moId) {
		submitMMS.setMoId(moId);
	}
}
