/*
 * Builds a CTCSubmitMMS stub from an MMSSubmitMsg and converts it to and from GBK bytes. The
 * constructor copies recipients, fee address, report flags, content, attachment path and size,
 * send time, ids and subject into the stub. setHead copies the header out of this package's Head,
 * and getBytes and parsePackage convert between the stub's packed string and GBK bytes.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.CTCSubmitMMS;
import com.bridevel.message.ISubmitMsg;
import com.bridevel.slidewindow.ISMSHead;
import com.bridevel.slidewindow.ISubmitPackage;
import com.bridevel.smsclient.message.MMSSubmitMsg;

public class SubmitMMS implements ISubmitPackage {
	public CTCSubmitMMS mStub;

	public SubmitMMS(MMSSubmitMsg mmsSubmitMsg) {
		mStub = new CTCSubmitMMS();
		
		mStub.setTo(mmsSubmitMsg.getTo());
		mStub.setFrom(mmsSubmitMsg.getFrom());
		mStub.setFeeaddress(mmsSubmitMsg.getFeeaddress());
		mStub.setNeedreport(mmsSubmitMsg.getNeedreport());
		mStub.setReadreply(mmsSubmitMsg.getReadreply());
		mStub.setMmscontent(mmsSubmitMsg.getMmscontent());
		// The stub's channel id comes from getConnId, which MMSSubmitMsg reads from its own
		// CTCSubmitMMS, not from its separate chanId field.
		mStub.setChanId(mmsSubmitMsg.getConnId());
		
		mStub.setSvrId(mmsSubmitMsg.getSvrId());
		mStub.setAttachPath(mmsSubmitMsg.getAttachPath());
		mStub.setAttachsize(mmsSubmitMsg.getAttachsize());
		
		mStub.setSendtime(mmsSubmitMsg.getSendtime());
		mStub.setMmsId(mmsSubmitMsg.getMmsId());
		
		mStub.setSubject(mmsSubmitMsg.getSubject());
		mStub.setMoId(mmsSubmitMsg.getMoId());
		mStub.setLinkid(mmsSubmitMsg.getLinkId());
		
		
	}

	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitPackage#getSubmitMsg()
	 */
	@Override
	public ISubmitMsg getSubmitMsg() {
		// The source message is not kept by the constructor, so null is returned.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitPackage#getBytes()
	 */
	@Override
	public byte[] getBytes() {
		byte[] _retBytes = null;
		try {
			// A failure in pack or in GBK encoding is printed and null is returned.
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
		
		if (bodyPack != null) {
			// Bytes are decoded with GBK, the charset getBytes encodes with; a null body is
			// treated as success.
			return mStub.unPack(new String(bodyPack, Charset.forName("GBK")));
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitPackage#setHead(com.bridevel.slidewindow.ISMSHead)
	 */
	@Override
	public void setHead(ISMSHead head) {
		// Throws ClassCastException for any ISMSHead other than this package's Head.
		Head _head = (Head) head;
		
		mStub.setHead(_head.mHead);
	}

}
