/*
 * Presents one or two Ctcpp connections as an IChannel. SMS and MMS submissions go through the
 * first connection, which also answers the connected, busy and free-space queries. The optional
 * second connection, logged in with mode 1, is only started, stopped and configured alongside the
 * first. Default packet group, connection and type ids held here fill any submit field that is
 * zero or negative. The same ICallback object serves as the SMS callback, and also as the MMS
 * callback when it implements MMSCallback.
 */
package com.bridevel.smsclient.ctcpp;

import com.bridevel.common.warn.WarnBroadCaster;
import com.bridevel.message.ICallback;
import com.bridevel.message.IChannel;
import com.bridevel.message.ISubmitMsg;
import com.bridevel.slidewindow.MMSCallback;
import com.bridevel.slidewindow.SMSCallback;
import com.bridevel.smsclient.message.MMSSubmitMsg;
import com.bridevel.smsclient.message.SubmitMsg;

public class CtcppChannel extends WarnBroadCaster implements IChannel{
    private Ctcpp ctcpp = null;
    private Ctcpp ctcpp_mo = null;
    private int connId = 0;
    private int pgId = 0;
    private int mtTypeId = 0;
    /*
     * 两条连接：登录方式0用于下行，登录方式1用于上行
     */
    public CtcppChannel(String host,int port,String user,String passwd,int chanId,int wndSize,int timeout,int trys,int speed,ICallback msgCallback,
            int connId,int pgId,int mtypeId,int conns){
        // An ICallback that implements neither interface leaves both callbacks null, so replies
        // are not reported.
        SMSCallback _smscallback = null;
        MMSCallback _mmscallback = null;
        if(msgCallback instanceof SMSCallback)
            _smscallback = (SMSCallback)msgCallback;
        if(msgCallback instanceof MMSCallback)
            _mmscallback = (MMSCallback)msgCallback;
        // chanId goes into Ctcpp's connId position, and corpId, spNum, spNode and the listen port
        // are passed as empty strings and 0.
        this.ctcpp = new Ctcpp(host,port,user,passwd,"","","",0,chanId,wndSize,timeout,trys,0,speed,_smscallback);
        // subConnectionId tells apart the downlink (0) and the uplink (1), which share the same
        // account.
        this.ctcpp.subConnectionId = 0;
        this.ctcpp_mo = new Ctcpp(host, port,user, passwd,"", "","",1, chanId, wndSize, timeout, trys, 0, speed, _smscallback);
        this.ctcpp_mo.subConnectionId = 1;
        // This call is skipped when the callback lacks MMSCallback, leaving the MMS callback of
        // both connections unset.
        if(_mmscallback != null)
            this.setMmsCallback(_mmscallback);
        this.setConnId(connId);
        this.setPgId(pgId);
        this.setMtTypeId(mtypeId);
    }
    /*
     * 单连接，登录方式2
     */
    public CtcppChannel(String host,int port,String user,String passwd,int chanId,int wndSize,int timeout,int trys,int speed,ICallback msgCallback,
            int connId,int pgId,int mtypeId){
        SMSCallback _smscallback = null;
        MMSCallback _mmscallback = null;
        if(msgCallback instanceof SMSCallback)
            _smscallback = (SMSCallback)msgCallback;
        if(msgCallback instanceof MMSCallback)
            _mmscallback = (MMSCallback)msgCallback;
        this.ctcpp = new Ctcpp(host,port,user,passwd,"","","",2,chanId,wndSize,timeout,trys,0,speed,_smscallback);
        // Unlike the two-connection constructor, this call is made even with a null callback.
        // ctcpp_mo stays null here.
        this.setMmsCallback(_mmscallback);
        this.setConnId(connId);
        this.setPgId(pgId);
        this.setMtTypeId(mtypeId);
    }
    @Override
    public boolean hasActiveMtChannel(){
        return !this.ctcpp.isBusy();
    }
    @Override
    public boolean isConnected(){
        return this.ctcpp.isConnected();
    }
    @Override
    public int getFreespace(){
        return this.ctcpp.getFreespace();
    }
    @Override
    public int start(){
        // The uplink starts only if the downlink returned a non-negative code, and the uplink's
        // code then replaces the downlink's. For example, 0 followed by -1 returns -1.
        int _nRet = ctcpp.startSMS();
        if(_nRet >= 0 && ctcpp_mo != null)
            _nRet = ctcpp_mo.startSMS();
        return _nRet;
    }
    @Override
    public int stop(){
        this.ctcpp.stopSMS();
        if(ctcpp_mo != null)
            this.ctcpp_mo.stopSMS();
        // Returns 0 whatever stopSMS does.
        return 0;
    }
    @Override
    public boolean submit(ISubmitMsg msg){
        boolean _bRet = false;
        SubmitMsg _submit = (SubmitMsg)msg;
        // Nothing is sent while the downlink is disconnected, and false is returned.
        if(_submit != null && ctcpp.isConnected()){
            // Fields at zero or below take the channel default. For example, a message with pgId 0
            // gets pgId 1 with the sample setup.
            if(_submit.getPgId() <= 0)
                _submit.setPgId(this.getPgId());
            if(_submit.getConnId() <= 0)
                _submit.setConnId(this.getConnId());
            if(_submit.getMtTypeId() <= 0)
                _submit.setMtTypeId(this.getMtTypeId());
            _bRet = this.ctcpp.onSubmitSMS(_submit);
        }
        return _bRet;
    }
    @Override
    public boolean submitMMS(ISubmitMsg msg){
        boolean _bRet = false;
        MMSSubmitMsg _submit = (MMSSubmitMsg)msg;
        // preAttach runs only after the null and connection checks pass, and a false result stops
        // the send.
        if(_submit != null && ctcpp.isConnected() && _submit.preAttach()){
            // The default svrId comes from the channel's pgId.
            if(_submit.getSvrId() <= 0)
                _submit.setSvrId(this.getPgId());
            if(_submit.getConnId() <= 0)
                _submit.setConnId(this.getConnId());
            _bRet = this.ctcpp.onSubmitMMS(_submit);
        }
        return _bRet;
    }
    public int getConnId(){
        return connId;
    }
    public void setConnId(int connId){
        this.connId = connId;
    }
    public int getPgId(){
        return pgId;
    }
    public void setPgId(int pgId){
        this.pgId = pgId;
    }
    public int getMtTypeId(){
        return mtTypeId;
    }
    public void setMtTypeId(int mtTypeId){
        this.mtTypeId = mtTypeId;
    }
    public boolean setRecvFileFolder(String inPath){
        // Reports true when at least one connection received the folder. Both constructors set
        // ctcpp, so this is true after construction.
        boolean _bRet = false;
        if(this.ctcpp != null){
            this.ctcpp.setAttachFolder(inPath);
            _bRet = true;
        }
        if(this.ctcpp_mo != null){
            this.ctcpp_mo.setAttachFolder(inPath);
            _bRet = true;
        }
        return _bRet;
    }
    public boolean setMmsCallback(MMSCallback mmsCallback){
        boolean _bRet = false;
        if(this.ctcpp != null){
            this.ctcpp.setMmsCallback(mmsCallback);
            _bRet = true;
        }
        if(this.ctcpp_mo != null){
            this.ctcpp_mo.setMmsCallback(mmsCallback);
            _bRet = true;
        }
        return _bRet;
    }
}
