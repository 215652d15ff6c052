/*
 * Wraps a CTCReport status-report stub as an IDeliverPackage that always identifies itself as a
 * report. After parsePackage decodes a GBK body into the stub, getReportMsg copies its message id,
 * result, phone, error code and error description into a new ReportMsg. getDeliverMsg returns
 * null.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.CTCReport;
import com.bridevel.message.IDeliverMsg;
import com.bridevel.message.IReportMsg;
import com.bridevel.slidewindow.IDeliverPackage;
import com.bridevel.slidewindow.ISMSHead;
import com.bridevel.smsclient.message.ReportMsg;

public class Report implements IDeliverPackage {

    /**
     * 状态报告
     */
    public CTCReport mStub;

    public Report() {
        mStub = new CTCReport();
    }

    public IDeliverMsg getDeliverMsg() {
        // 无deliver消息
        return null;
    }

    /**
     * Each call builds a new ReportMsg from the stub's current fields, so it reflects only what
     * the last parsePackage stored.
     */
    public IReportMsg getReportMsg() {
        ReportMsg msg = new ReportMsg();
        msg.setMsgid(mStub.getMsgid());
        msg.setResult(mStub.getResult());
        msg.setPhone(mStub.getPhone());
        msg.setErr(mStub.getErr());
        msg.setErrDesc(mStub.getErrdesc());
        return msg;
    }

    public boolean isReport() {
        // Report 恒为真
        return true;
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
     * A null body returns true, and getReportMsg then reads the unfilled stub.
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

}
