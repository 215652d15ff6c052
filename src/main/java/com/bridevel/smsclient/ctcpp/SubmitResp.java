/*
 * Wraps a CTCSubmitSMSResp as the response side of an SMS submit. parsePackage decodes GBK bytes
 * into the stub, after which getMsgId and getResult read its id and result and getSuccPhones
 * returns its To. getBytes packs the stub back to GBK.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.CTCSubmitSMSResp;
import com.bridevel.slidewindow.ISMSHead;
import com.bridevel.slidewindow.ISubmitRespPackage;

public class SubmitResp implements ISubmitRespPackage {
	
	public CTCSubmitSMSResp mStub;
	
	public SubmitResp() {
		mStub = new CTCSubmitSMSResp();
	}

	
	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitRespPackage#getMsgId()
	 */
	@Override
	public String getMsgId() {
		return mStub.getMsgid();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitRespPackage#getResult()
	 */
	@Override
	public int getResult() {
		return mStub.getResult();
	}

	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitRespPackage#getResultDesc()
	 */
	@Override
	public String getResultDesc() {
		// No result text is carried, so null is returned.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitRespPackage#getBytes()
	 */
	@Override
	public byte[] getBytes() {
		
		byte[] _retBytes = null;
		
		try {
			// A failure in pack or in GBK encoding is printed and the method returns null.
			_retBytes = mStub.pack().getBytes("GBK");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return _retBytes;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitRespPackage#parsePackage(byte[])
	 */
	@Override
	public boolean parsePackage(byte[] bodyPack) {
		
		if (bodyPack != null) {
			// A null body is accepted as success and the stub keeps its current values.
			return mStub.unPack(new String(bodyPack, Charset.forName("GBK")));
		}
		
		return true;
	}

	/* (non-Javadoc)
	 * @see com.bridevel.slidewindow.ISubmitRespPackage#setHead(com.bridevel.slidewindow.ISMSHead)
	 */
	@Override
	public void setHead(ISMSHead head) {
		Head _head = (Head) head;
		
		mStub.setHead(_head.mHead);
	}

	@Override
	public String getSuccPhones() {

		// The To parsed into the stub is reported as the successful phones.
		return mStub.getTo();
	}
}
