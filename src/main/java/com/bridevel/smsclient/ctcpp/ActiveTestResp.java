/*
 * Wraps a CTCActiveTestResp stub as the response package that Ctcpp supplies for link-test
 * replies, converting the stub's text to and from GBK bytes.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.CTCActiveTestResp;
import com.bridevel.slidewindow.IRespPackage;
import com.bridevel.slidewindow.ISMSHead;

/**
 * 链路测试回报包，大部分情况下无实际内容，只表示链路存在
 *  
 * Link test response. The result is always 0 and the description null, because the packet only
 * shows the link is up.
 */
public class ActiveTestResp implements IRespPackage{
    public CTCActiveTestResp mStub = new CTCActiveTestResp();
    public ActiveTestResp(){
    }
    @Override
    public byte[] getBytes(){
        // Null is returned when packing or GBK encoding throws.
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
        // A null body parses as success, so a reply without a body is still accepted.
        if(bodyPack != null)
            return mStub.unPack(new String(bodyPack, Charset.forName("GBK")));
        else
            return true;
    }
	@Override
	public void setHead(ISMSHead head) {
        // The cast requires the CTCPP Head; any other ISMSHead throws ClassCastException.
        Head _head = (Head)head;
        mStub.setHead(_head.mHead);
	}
	@Override
	public int getResult() {
		return 0;
	}
	@Override
	public String getResultDesc() {
		return null;
	}
}
