/*
 * Demonstration client: it connects over CTCPP, submits one test short message and logs what the
 * gateway sends back. main builds a CtcppChannel with this object as its callback. Because the
 * object implements both SMSCallback and MMSCallback, the channel routes both kinds of events
 * here. Sending is attempted only after start() returns 0. The result of a submit arrives later
 * through onSubmitedSMS, not as the return value of submit.
 */
package com.bridevel.smsclient;

import com.bridevel.message.IDeliverMsg;
import com.bridevel.message.IReportMsg;
import com.bridevel.message.ISubmitMsg;
import com.bridevel.slidewindow.MMSCallback;
import com.bridevel.slidewindow.SMSCallback;
import com.bridevel.smsclient.ctcpp.CtcppChannel;
import com.bridevel.smsclient.message.DeliverMsg;
import com.bridevel.smsclient.message.ReportMsg;
import com.bridevel.smsclient.message.SubmitMsg;

import org.apache.log4j.Logger;

public class AppClient implements SMSCallback, MMSCallback{
    private static Logger logger = Logger.getLogger(AppClient.class);
    @Override
    public boolean onDeliverSMS(IDeliverMsg deliver){
        // The cast expects the DeliverMsg that Deliver.getDeliverMsg builds. A null passes the
        // cast and is skipped by the check below, and true is returned either way.
        DeliverMsg msg = (DeliverMsg)deliver;
        if(msg != null){
            logger.info("收到deliverMsg:phone="+msg.getFrom()+",内容="+msg.getMsg()+",to="+msg.getTo());
        }
        return true;
    }
    @Override
    public boolean onMTReportSMS(IReportMsg report){
        ReportMsg msg = (ReportMsg)report;
        if(msg != null){
            logger.info("收到repot: result="+msg.getResult());
        }
        return true;
    }
    @Override
    public boolean onSubmitedSMS(ISubmitMsg submit){
        SubmitMsg msg = (SubmitMsg)submit;
        if(msg != null){
            logger.info("收到submit response:result="+msg.getResult()+", msgid="+msg.getMsgId());
        }
        return true;
    }
    /**
     * MMS events are not handled here, and each of these handlers reports false.
     */
    @Override
    public boolean onDeliverMMS(IDeliverMsg deliver){
        return false;
    }
    @Override
    public boolean onMTReportMMS(IReportMsg report){
        return false;
    }
    @Override
    public boolean onSubmitedMMS(ISubmitMsg submit){
        return false;
    }
    public AppClient(){
    }
    static public void main(String sArg[]){
        AppClient _client = new AppClient();
        String host = System.getProperty("smsclient.host", "203.0.113.10");
        int port = 28013;
        String user = "YOUR_USER";
        String passwd = "YOUR_PASSWORD";
        int chanId = 1;//广东电信=2;//安徽电信=1;唯一
        int wndSize = 16;//滑动窗口大小
        int timeout = 60000; //60秒超时
        int trys = 3; //重发次数
        int speed = 0;//每秒发送条数限制，0=无限制
        int connId = 1;
        int pgId = 1;
        int mtypeId = 1;
        logger.info("start");
        // The 14-argument constructor builds two connections, one per login mode, so start()
        // starts both before the test send.
        CtcppChannel _chan = new CtcppChannel(host,port,user,passwd,chanId,wndSize,timeout,trys,speed,_client,connId,pgId,mtypeId,1);
        if(_chan.start() == 0){
            for(int i=0;i<1;i++){//发送测试短信
                SubmitMsg _msg = new SubmitMsg();
                _msg.setChanId(chanId);
                _msg.setFrom("123");
                // Several recipients are packed into one comma-separated field of a single submit.
                _msg.setTo("13800000001,13800000002,13800000003"); //要发送的手机号码
                _msg.setMsg("市东汇报：海园4261线路11号塔，发现有人爬上此塔，下面有许多围观群众和警察。调度台已通知高调派人赶往现场，且准备拉停此线路（潮流8MW）。/调通中心");//短信内容
                _msg.setLinkid("123456");//可选的透传字段
                _chan.submit(_msg);
            }
        }
    }
}
