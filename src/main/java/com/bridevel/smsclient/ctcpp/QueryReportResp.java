/*
 * Wraps a CTCQueryReportResp stub as an IRespPackage. The stub is encoded and decoded as GBK text,
 * and its result code is read from the stub after parsePackage fills it.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.CTCQueryReportResp;
import com.bridevel.slidewindow.IRespPackage;
import com.bridevel.slidewindow.ISMSHead;

public class QueryReportResp implements IRespPackage {

    public CTCQueryReportResp mStub;

    public QueryReportResp() {
        mStub = new CTCQueryReportResp();
    }

    /**
     * Reads the stub directly, so before a successful parsePackage it gives whatever the newly
     * built stub holds.
     */
    public int getResult() {
        return mStub.getResult();
    }

    public String getResultDesc() {
        return null;
    }

    public byte[] getBytes() {
        byte[] _retBytes = null;
        try {
            _retBytes = mStub.pack().getBytes("GBK");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return _retBytes;

    }

    public boolean parsePackage(byte[] bodyPack) {
        boolean _ret = true;
        if (bodyPack != null) {
            _ret = mStub.unPack(new String(bodyPack, Charset.forName("GBK")));
        }
        return _ret;
    }

    public void setHead(ISMSHead head) {
        Head _head = (Head) head;
        mStub.setHead(_head.mHead);

    }

}
