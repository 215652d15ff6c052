/*
 * Turns a received CTCPP deliver packet into a DeliverMsg. parsePackage decodes the GBK body into
 * the stub, setHead attaches the header, and getDeliverMsg copies the stub's fields out. It never
 * represents a status report, so isReport is false and getReportMsg returns null.
 */
package com.bridevel.smsclient.ctcpp;

import com.bridevel.message.CTCDeliverSMS;
import com.bridevel.message.IDeliverMsg;
import com.bridevel.message.IReportMsg;
import com.bridevel.slidewindow.IDeliverPackage;
import com.bridevel.slidewindow.ISMSHead;
import com.bridevel.smsclient.message.DeliverMsg;

import org.apache.log4j.Logger;

/**
 * CTCPP 上行短信包
 *  
 * CTCPP incoming short message. The body is decoded and encoded as GBK.
 */
public class Deliver implements IDeliverPackage{
	private final static Logger log = Logger.getLogger(Deliver.class);
    public CTCDeliverSMS mStub = new CTCDeliverSMS();
    public Deliver(){
    }
    public IDeliverMsg getDeliverMsg(){
        // msg is created first, so if a getter throws, the error is logged and the partly filled
        // message is still returned.
        DeliverMsg msg = null;
        try{
        	msg = new DeliverMsg();
            msg.setMsgfmt(mStub.getMsgfmt());
            msg.setTo(mStub.getTo());
            msg.setServiceId(mStub.getServiceId());
            msg.setFrom(mStub.getFrom());
            msg.setMsg(mStub.getMsg());
            msg.setLinkid(mStub.getLinkid());
            // Both chanId and connId take the stub's connId.
            msg.setChanId(mStub.getConnId());
            msg.setConnId(mStub.getConnId());
            msg.setPgId(mStub.getPgId());
            msg.setMtTypeId(mStub.getMtTypeId());
            msg.setMoId(mStub.getMoId());
        }catch(Exception ex){
        	log.error("",ex);
        }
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
        // Null results if packing or GBK encoding throws.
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
        // A null body or a parse failure returns false; an exception is also logged.
        try{
        	String strMsg = new String(bodyPack, "GBK");
            return mStub.unPack(strMsg);
        }catch(Exception ex){
        	log.error("",ex);
        }
        return false;
    }
	@Override
	public void setHead(ISMSHead head) {
		// Requires the CTCPP Head; other ISMSHead types throw ClassCastException.
		Head _head = (Head)head;
		this.mStub.setHead(_head.mHead);
	}
}
