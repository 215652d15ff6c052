/*
 * Converts a received CTCPP MMS deliver packet into an MMSDeliverMsg. parsePackage unpacks the GBK
 * body into the stub. getDeliverMsg then copies the subject, content, attachment path and size,
 * ids and addresses from the stub. It is never a report: isReport is false and getReportMsg
 * returns null.
 */
package com.bridevel.smsclient.ctcpp;

import com.bridevel.message.CTCDeliverMMS;
import com.bridevel.message.IDeliverMsg;
import com.bridevel.message.IReportMsg;
import com.bridevel.slidewindow.IDeliverPackage;
import com.bridevel.slidewindow.ISMSHead;
import com.bridevel.smsclient.message.MMSDeliverMsg;

/**
 * CTCPP 上行彩信包
 *  
 * CTCPP incoming MMS. The body is decoded and encoded as GBK.
 */
public class DeliverMMS implements IDeliverPackage{
    public CTCDeliverMMS mStub = new CTCDeliverMMS();
    public DeliverMMS(){
    }
    public IDeliverMsg getDeliverMsg(){
        // Unlike Deliver, no exception is caught here, so a failing getter propagates to the
        // caller.
        MMSDeliverMsg msg = new MMSDeliverMsg();
        msg.setTo(mStub.getTo());
        msg.setFrom(mStub.getFrom());
        msg.setChanId(mStub.getChanId());
        msg.setSvrId(mStub.getSvrId());
        msg.setSubject(mStub.getSubject());
        msg.setMmscontent(mStub.getMmscontent());
        msg.setAttachPath(mStub.getAttachPath());
        msg.setAttachsize(mStub.getAttachsize());
        msg.setMoId(mStub.getMoId());
        return msg;
    }
	@Override
	public IReportMsg getReportMsg() {
		return null;
	}
	@Override
	public boolean isReport() {
		return false;
	}
    @Override
    public byte[] getBytes(){
        // Returns null when packing or GBK encoding throws.
        byte[] _retBytes = null;
        try{
            _retBytes = mStub.pack().getBytes("GBK");
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return _retBytes;
    }
    @Override
    public boolean parsePackage(byte[] bodyPack){
        // A null body or a parse failure returns false.
        try{
        	String strMsg = new String(bodyPack, "GBK");
            return mStub.unPack(strMsg);
        }catch(Exception ex){
        	return false;
        }
    }
	@Override
	public void setHead(ISMSHead head) {
		// The cast fails with ClassCastException for any head other than Head.
		Head _head = (Head)head;
		this.mStub.setHead(_head.mHead);
	}
}
