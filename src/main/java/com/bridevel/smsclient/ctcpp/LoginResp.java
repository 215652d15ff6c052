/*
 * Wraps a CTCLoginResp stub as an IRespPackage. It encodes and decodes the stub as GBK text,
 * passes a Head's mHead to it, and reports the stub's result code, while the description is always
 * null.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.CTCLoginResp;
import com.bridevel.slidewindow.IRespPackage;
import com.bridevel.slidewindow.ISMSHead;

public class LoginResp implements IRespPackage {

    public CTCLoginResp mStub;

    public LoginResp() {
        mStub = new CTCLoginResp();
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
     * A null body counts as success and leaves the stub unchanged. Otherwise the result is
     * whatever unPack returns.
     */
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

    public int getResult() {
        return mStub.getResult();
    }

    public String getResultDesc() {
        return null;
    }

}
