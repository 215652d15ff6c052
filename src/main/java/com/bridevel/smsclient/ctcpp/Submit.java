/*
 * Builds a CTCSubmitSMS stub from a SubmitMsg and moves it to and from the wire. The constructor
 * copies the message fields once, and setHead attaches the header from this package's Head.
 * getBytes packs the stub into a string and encodes it as GBK, and parsePackage decodes GBK bytes
 * back into the same stub.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.CTCSubmitSMS;
import com.bridevel.slidewindow.ISMSHead;
import com.bridevel.slidewindow.ISubmitPackage;
import com.bridevel.smsclient.message.SubmitMsg;

public class Submit implements ISubmitPackage {
    public CTCSubmitSMS mStub;
	
	public Submit(SubmitMsg msg) {
		mStub = new CTCSubmitSMS();
		
		mStub.setTo(msg.getTo());
		mStub.setFrom(msg.getFrom());
		mStub.setFeeaddress(msg.getFeeaddress());
		mStub.setServiceId(msg.getServiceId());
		mStub.setMsgfmt(msg.getMsgfmt());
		mStub.setNeedreport(msg.getNeedreport());
		mStub.setMsg(msg.getMsg());
		mStub.setLinkid(msg.getLinkid());
		mStub.setConnId(msg.getConnId());
		mStub.setPgId(msg.getPgId());
		mStub.setMtTypeId(msg.getMtTypeId());
		// The msg id of SubmitMsg fills the stub's SmsId.
		mStub.setSmsId(msg.getMsgId());
		mStub.setMoId(msg.getMoId());
	}

	@Override
	public SubmitMsg getSubmitMsg() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitPackage#getBytes()
	 */
	@Override
	public byte[] getBytes() {
		byte[] _retBytes = null;
		try {
			// Any failure in pack or in encoding is printed and leaves null as the result.
			_retBytes = mStub.pack().getBytes("GBK");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _retBytes;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitPackage#parsePackage(byte[])
	 */
	@Override
	public boolean parsePackage(byte[] bodyPack) {
		
		// A null body leaves the stub unchanged and still counts as success.
		if (bodyPack != null) {
			return mStub.unPack(new String(bodyPack, Charset.forName("GBK")));
		}
		
		return true;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitPackage#setHead(com.bridevel.slidewindow.ISMSHead)
	 */
	@Override
	public void setHead(ISMSHead head) {
		// Only this package's Head passes the cast; any other ISMSHead throws ClassCastException.
		Head _head = (Head) head;
		
		mStub.setHead(_head.mHead);
	}
	
	
}
