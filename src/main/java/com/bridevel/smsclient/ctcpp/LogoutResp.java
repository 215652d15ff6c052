/*
 * Wraps a CTCLogoutResp stub as an IRespPackage, converting it to and from GBK text and handing it
 * the mHead of the given Head.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.CTCLogoutResp;
import com.bridevel.slidewindow.IRespPackage;
import com.bridevel.slidewindow.ISMSHead;

public class LogoutResp implements IRespPackage {


    public CTCLogoutResp mStub;


    public LogoutResp()
    {
        mStub = new CTCLogoutResp();
    }

    /**
     * Returns the constant 0 without reading the stub, so every parsed logout response reports the
     * same result.
     */
    @Override
    public int getResult() {
        return 0;
    }

    @Override
    public String getResultDesc() {
        return null;
    }

    @Override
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
     * A null body returns true and leaves the stub as constructed.
     */
    @Override
    public boolean parsePackage(byte[] bodyPack) {
        boolean _ret = true;
     if (bodyPack != null) {
            _ret = mStub.unPack(new String(bodyPack, Charset.forName("GBK")));
        }
     return _ret;
    }

    @Override
    public void setHead(ISMSHead head) {
        Head _head = (Head)head;
        mStub.setHead(_head.mHead);
    }

}
