/*
 * Wraps a CTCActiveTest stub as a window package. The stub packs and unpacks the text form, and
 * this class converts that text to and from GBK bytes.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.CTCActiveTest;
import com.bridevel.slidewindow.ISMSHead;
import com.bridevel.slidewindow.ISMSPackage;

/**
 * 链路测试
 *
 * Link test request. The body is the stub's packed text encoded as GBK.
 */
public class ActiveTest implements ISMSPackage{
    public CTCActiveTest mStub = new CTCActiveTest();
    public ActiveTest(){
    }
    @Override
    public byte[] getBytes(){
        // Returns null if packing or encoding throws; the error is only printed.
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
        // A missing body counts as a successful parse, so a link test without content is accepted.
        if(bodyPack != null)
            return mStub.unPack(new String(bodyPack, Charset.forName("GBK")));
        else
            return true;
    }
	@Override
	public void setHead(ISMSHead head) {
        Head _head = (Head)head;
        mStub.setHead(_head.mHead);
	}
}
