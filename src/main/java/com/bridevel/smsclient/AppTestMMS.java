/*
 * Load test that uses a single CTCPP connection to submit 1000 identical MMS messages, each with a
 * zipped attachment. The channel is given a new AppClient as its callback, so AppClient's methods
 * handle submit replies and deliveries. The handlers declared here all return false, and they are
 * not passed to the channel. Each message is logged through testPack() before it is submitted.
 */
package com.bridevel.smsclient;

import com.bridevel.message.IDeliverMsg;
import com.bridevel.message.IReportMsg;
import com.bridevel.message.ISubmitMsg;
import com.bridevel.slidewindow.MMSCallback;
import com.bridevel.slidewindow.SMSCallback;
import com.bridevel.smsclient.ctcpp.CtcppChannel;
import com.bridevel.smsclient.message.MMSSubmitMsg;

import org.apache.log4j.Logger;

public class AppTestMMS implements SMSCallback, MMSCallback{
    private static Logger logger = Logger.getLogger(AppClient.class);
    @Override
    public boolean onDeliverSMS(IDeliverMsg deliver){
        return false;
    }
    @Override
    public boolean onMTReportSMS(IReportMsg report){
        return false;
    }
    @Override
    public boolean onSubmitedSMS(ISubmitMsg submit){
        return false;
    }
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
    static public void main(String sArg[]){
        AppClient _client = new AppClient();
        String host = "127.0.0.1";
        int port = 28022;
        String user = "admin";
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
        // The 13-argument constructor uses login mode 2 on one connection, so no separate uplink
        // connection is started.
        CtcppChannel _chan = new CtcppChannel(host,port,user,passwd,chanId,wndSize,timeout,trys,speed,_client,connId,pgId,mtypeId);
        // Sending starts only when start() returns 0, as it does once logged in.
        if(_chan.start() == 0){
            for(int i=0;i<1000;i++){//发送1000条彩信测试性能。
                MMSSubmitMsg _msg = new MMSSubmitMsg();
                _msg.setFrom("09997");
                _msg.setTo("13800000004"); //要发送的手机号码
                // Giving svrId and connId positive values keeps CtcppChannel.submitMMS from
                // replacing them with the channel defaults.
                _msg.setSvrId(1);
                _msg.setConnId(connId);
                _msg.setSubject("test 3images");
                // The smsclient.attach system property can override the attachment path. submitMMS
                // drops the message if preAttach returns false.
                _msg.setAttachPath(System.getProperty("smsclient.attach", "D:\\3images.zip"));
                logger.info(_msg.testPack());
                _chan.submitMMS(_msg);
            }
        }
    }
}
