/*
 * Presents an inbound MMS, held in a CTCDeliverMMS, through the IMMSDeliverMsg interface. Every
 * getter and setter for recipient, sender, subject, content, channel and service ids, attachment
 * flag, path and size, and the MO id reads or writes that one object, so the wrapper keeps no copy
 * of its own. The message reports itself as part 1 of 1, merge and setCorpId do nothing, and
 * getLogMsg returns null. postAttach hands attachment handling to the wrapped object.
 */
package com.bridevel.smsclient.message;

import com.bridevel.message.CTCDeliverMMS;
import com.bridevel.message.IDeliverMsg;
import com.bridevel.message.IMMSDeliverMsg;

public class MMSDeliverMsg implements IMMSDeliverMsg {

	/**
	 * Created in the constructor and never replaced by this class.
	 */
	private CTCDeliverMMS deliverMMS;
	
	public MMSDeliverMsg() {
		deliverMMS = new CTCDeliverMMS();
	}
	
	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSDeliverMsg#getTo()
	 */
	@Override
	public String getTo() {
		return deliverMMS.getTo();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSDeliverMsg#setTo(java.lang.String)
	 */
	@Override
	public void setTo(String to) {
		deliverMMS.setTo(to);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSDeliverMsg#getFrom()
	 */
	@Override
	public String getFrom() {
		return deliverMMS.getFrom();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSDeliverMsg#setFrom(java.lang.String)
	 */
	@Override
	public void setFrom(String from) {
		deliverMMS.setFrom(from);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSDeliverMsg#getSubject()
	 */
	@Override
	public String getSubject() {
		return deliverMMS.getSubject();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSDeliverMsg#setSubject(java.lang.String)
	 */
	@Override
	public void setSubject(String subject) {
		deliverMMS.setSubject(subject);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSDeliverMsg#getMmscontent()
	 */
	@Override
	public String getMmscontent() {
		return deliverMMS.getMmscontent();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IMMSDeliverMsg#setMmscontent(java.lang.String)
	 */
	@Override
	public void setMmscontent(String mmscontent) {
		deliverMMS.setMmscontent(mmscontent);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#getChanId()
	 */
	@Override
	public int getChanId() {
		// The channel id lives in the wrapped object itself, whereas MMSSubmitMsg keeps its chanId
		// in a separate field.
		return deliverMMS.getChanId();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#setChanId(int)
	 */
	@Override
	public void setChanId(int chanId) {
		deliverMMS.setChanId(chanId);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#getSvrId()
	 */
	@Override
	public int getSvrId() {
		return deliverMMS.getSvrId();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#setSvrId(int)
	 */
	@Override
	public void setSvrId(int svrId) {
		deliverMMS.setSvrId(svrId);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#isTransferAttachment()
	 */
	@Override
	public boolean isTransferAttachment() {
		// The attachment flag, path and size below are all stored on the wrapped CTCDeliverMMS,
		// the same object postAttach works on.
		return deliverMMS.isTransferAttachment();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#setTransferAttachment(boolean)
	 */
	@Override
	public void setTransferAttachment(boolean transferAttachment) {
		deliverMMS.setTransferAttachment(transferAttachment);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#getAttachPath()
	 */
	@Override
	public String getAttachPath() {
		return deliverMMS.getAttachPath();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#setAttachPath(java.lang.String)
	 */
	@Override
	public void setAttachPath(String attachPath) {
		deliverMMS.setAttachPath(attachPath);

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#getAttachsize()
	 */
	@Override
	public int getAttachsize() {
		return deliverMMS.getAttachsize();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#setAttachsize(int)
	 */
	@Override
	public void setAttachsize(int attachsize) {
		deliverMMS.setAttachsize(attachsize);
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#getLogMsg()
	 */
	@Override
	public String getLogMsg() {
		// No log text is built; null is returned.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#setCorpId(java.lang.String)
	 */
	@Override
	public void setCorpId(String corpId) {

	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#getCountOfSms()
	 */
	@Override
	public int getCountOfSms() {

		// A delivered MMS is counted as a single part, so the count is fixed at 1.
		return 1;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#getIdxOfSms()
	 */
	@Override
	public int getIdxOfSms() {

		// With getCountOfSms also giving 1, index 1 makes this message both the first and the last
		// part.
		return 1;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#merge(com.bridevel.message.IDeliverMsg)
	 */
	@Override
	public void merge(IDeliverMsg inMsg) {

	}
	
	public boolean postAttach() {
		// Returns whatever the wrapped object reports for its attachment step; this wrapper adds
		// no checks.
		return deliverMMS.postAttach();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#getMoId()
	 */
	@Override
	public String getMoId() {
		// The MO id is read from and written to the wrapped object like the other fields.
		return deliverMMS.getMoId();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.message.IDeliverMsg#setMoId(java.lang.String)
	 */
	@Override
	public void setMoId(String moId) {
		deliverMMS.setMoId(moId);
	}
	
}
