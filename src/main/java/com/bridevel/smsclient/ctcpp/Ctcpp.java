/*
 * Binds the CTCPP protocol to the CommonSMS sliding-window engine. Each create method supplies the
 * concrete CTCPP packet for one exchange: login, link test, submit, deliver, report, status query,
 * and their MMS forms. The two overridden response handlers take back the window entry for a
 * sequence id. They then fill the stored submit message with the gateway's reply and pass it to
 * the callback. Fields such as user, passwd, loginMode and connId come from the superclass
 * constructor.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.ISubmitMsg;
import com.bridevel.slidewindow.CommonSMS;
import com.bridevel.slidewindow.IDeliverPackage;
import com.bridevel.slidewindow.IRespPackage;
import com.bridevel.slidewindow.ISMSHead;
import com.bridevel.slidewindow.ISMSPackage;
import com.bridevel.slidewindow.ISubmitRespPackage;
import com.bridevel.slidewindow.SMSCallback;
import com.bridevel.slidewindow.WND_DATA;
import com.bridevel.smsclient.message.MMSSubmitMsg;
import com.bridevel.smsclient.message.SubmitMsg;

import org.apache.log4j.Logger;

/**
 * 电信CTCPP协议，支持彩信，可查询状态报告
 *  
 * Supplies the CTCPP packet types to CommonSMS, and on submit responses copies the reply into
 * the message that was submitted.
 */
public class Ctcpp extends CommonSMS{
    private static Logger log = Logger.getLogger(Ctcpp.class);
    /**
     * CtcppChannel passes its chanId here as connId, and it is later written into each answered
     * submit as that submit's chanId.
     */
    public Ctcpp(String host,int port,String user,String passwd,String corpId,String spNum,String spNode,int loginMode,int connId,int wndSize,int timeout,int trys,int listenport,int speed,SMSCallback msgCallback){
        super(host,port,user,passwd,corpId,spNum,spNode,loginMode,connId,wndSize,timeout,trys,listenport,speed,msgCallback);
    }
    protected ISMSPackage createActiveTestPackage(){
        return new ActiveTest();
    }
    protected IRespPackage createActiveTestRespPackage(){
        return new ActiveTestResp();
    }
    protected IDeliverPackage createDeliverPackage(){
        return new Deliver();
    }
    protected IRespPackage createDeliverRespPackage(IDeliverPackage smsPackage){
        return new DeliverResp();
    }
    protected ISMSPackage createLoginPackage(){
        // Login takes its credentials and mode from the superclass fields, and CtcppChannel sets
        // the mode to 0, 1 or 2.
        Login pack = new Login();
        pack.mStub.setUser(user);
        pack.mStub.setPass(passwd);
        pack.mStub.setLogintype(loginMode);
        return pack;
    }
    protected IRespPackage createLoginRespPackage(ISMSPackage smsPackage){
        // This overload yields null; the no-argument overload supplies LoginResp.
        return null;
    }
    protected IRespPackage createLoginRespPackage(){
        return new LoginResp();
    }
    protected IRespPackage createLogoutRespPackage(){
        return new LogoutResp();
    }
    protected IDeliverPackage createReportPackage(){
        return new Report();
    }
    protected IRespPackage createReportRespPackage(IDeliverPackage smsPackage){
        return new ReportResp();
    }
    protected ISMSHead createSMSHead(){
        return new Head();
    }
    protected ISMSPackage createSubmitPackage(ISubmitMsg submit){
        return new Submit((SubmitMsg)submit);
    }
    protected ISubmitRespPackage createSubmitRespPackage(){
        return new SubmitResp();
    }
    protected ISMSPackage createQueryReportPackage(String inMsgs){
        // inMsgs is passed to the stub as given.
        QueryReport pack = new QueryReport();
        pack.mStub.setMsgs(inMsgs);
        return pack;
    }
    protected IRespPackage createQueryReportRespPackage(){
        return new QueryReportResp();
    }
    /*
     * MMS
     */
    protected IDeliverPackage  createMMSDeliverPackage(){
        return new DeliverMMS();
    }
    protected IRespPackage  createMMSDeliverRespPackage(IDeliverPackage smsPackage){
        return new DeliverMMSResp();
    }
    protected ISubmitRespPackage createMMSSubmitRespPackage(){
        return new SubmitMMSResp();
    }
    protected ISMSPackage createMMSSubmitPackage(ISubmitMsg submit){
        return new SubmitMMS((MMSSubmitMsg)submit);
    }
    protected IDeliverPackage createMMSReportPackage(){
        return new ReportMMS();
    }
    protected IRespPackage createMMSReportRespPackage(IDeliverPackage smsPackage){
        return new ReportMMSResp();
    }
    protected String getDesc(){
        return "CTCPP "+super.getDesc()+": ";
    }
    /**
     * Packets are logged as GBK text prefixed by getDesc(), the same encoding the packet classes
     * use.
     */
    protected void logDataPacket(String description,byte[] pack){
        log.info(getDesc()+description+new String(pack, Charset.forName("GBK")));   
    }
    @Override
    protected boolean onSubmitMMSResp(int seqid,ISubmitRespPackage respPackage){
        boolean _bRet = false;
        // releaseWndData returns the window entry stored for this sequence id. When there is none,
        // the method ends with false and no callback.
        WND_DATA _wnddata = releaseWndData(seqid);
        if(_wnddata != null){
            MMSSubmitMsg _submit = (MMSSubmitMsg)_wnddata.submit;
            if(_submit != null){
                // The cast expects the package built by createMMSSubmitRespPackage.
                SubmitMMSResp _resp = (SubmitMMSResp)respPackage;
                _submit.setMMSResp(_resp.mStub);//提交的回复
                _submit.setResult(respPackage.getResult());
                _submit.setMsgId(respPackage.getMsgId());
                // chanId is set to this connection's connId, for example 1 when CtcppChannel was
                // built with chanId 1.
                _submit.setChanId(this.connId);
            }
            // The callback still runs when the stored submit is null and receives null; its return
            // value becomes the result.
            if(mmsCallback != null)
                _bRet = mmsCallback.onSubmitedMMS(_submit);
        }
        return _bRet;
    }
    @Override
    protected boolean onSubmitResp(int seqid,ISubmitRespPackage respPackage){
        boolean _bRet = false;
        // Follows the same flow as the MMS case. The window entry for seqid is taken back, and the
        // SMS reply, result code and message id are copied into the stored SubmitMsg. msgCallback
        // then decides the return value. Without a matching entry, the result is false.
        WND_DATA _wnddata = releaseWndData(seqid);
        if(_wnddata != null){
            SubmitMsg _submit = (SubmitMsg)_wnddata.submit;
            if(_submit != null){
                SubmitResp _resp = (SubmitResp)respPackage;
                _submit.setSMSResp(_resp.mStub);//提交的回复
                _submit.setResult(respPackage.getResult());
                _submit.setMsgId(respPackage.getMsgId());
                _submit.setChanId(this.connId);
            }
            if(msgCallback != null)
                _bRet = msgCallback.onSubmitedSMS(_submit);
        }
        return _bRet;
    }
}
