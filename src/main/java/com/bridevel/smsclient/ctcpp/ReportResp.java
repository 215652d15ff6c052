/*
 * Wraps a CTCReportResp stub as an IRespPackage, encoding and decoding it as GBK text. getResult
 * is fixed at 0 and getResultDesc at null.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.CTCReportResp;
import com.bridevel.slidewindow.IRespPackage;
import com.bridevel.slidewindow.ISMSHead;

public class ReportResp implements IRespPackage {


    public CTCReportResp mStub;

    public ReportResp()
    {
        mStub = new CTCReportResp();
    }
    public int getResult() {
        return 0;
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

    /**
     * A null body counts as success. Otherwise the stub's unPack decides, and anything it throws
     * is not caught here.
     */
    public boolean parsePackage(byte[] bodyPack) {
        boolean _ret = true;
        if (bodyPack != null) {
            _ret = mStub.unPack(new String(bodyPack, Charset.forName("GBK")));
        }
        return _ret;
    }

    public void setHead(ISMSHead head) {
        Head _head = (Head)head;
        mStub.setHead(_head.mHead);

    }

}
