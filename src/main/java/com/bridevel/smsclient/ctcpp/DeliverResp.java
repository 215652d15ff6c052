package com.bridevel.smsclient.ctcpp;

import com.bridevel.message.CTCDeliverSMSResp;
import com.bridevel.slidewindow.IRespPackage;
import com.bridevel.slidewindow.ISMSHead;

/**
 * Response to a Deliver package; the body is packed and parsed as GBK.
 */
public class DeliverResp implements IRespPackage {

    public CTCDeliverSMSResp mStub;

    public DeliverResp() {
        mStub = new CTCDeliverSMSResp();
    }

    public int getResult() {
        return mStub.getResult();
    }

    public String getResultDesc() {
        return null;
    }

    /**
     * Prints the stack trace and returns null if packing fails.
     */
    public byte[] getBytes() {
        byte[] _retBytes = null;
        try {
            _retBytes = mStub.pack().getBytes("GBK");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return _retBytes;

    }

    /**
     * A null body counts as success and leaves the stub unchanged; a body that unPack refuses, or
     * any exception while decoding or unpacking, yields false.
     */
    public boolean parsePackage(byte[] bodyPack) {
        boolean _ret = true;
        if (bodyPack != null) {
            try {
                String strMsg = new String(bodyPack, "GBK");
                _ret = mStub.unPack(strMsg);

            } catch (Exception ex) {
                return false;
            }
        }
        return _ret;
    }

    public void setHead(ISMSHead head) {
        Head _head = (Head)head;
        mStub.setHead(_head.mHead);
    }

}
