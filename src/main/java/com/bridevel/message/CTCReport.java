/*
 * Packs a status report as the result of CTCResp followed by four text fields. CTCReportMMS uses
 * it unchanged for MMS reports.
 */
package com.bridevel.message;

import java.util.Map;

/**
 * Status report of one phone of a sent message: its message id, the phone, the result, and the
 * gateway's error code and text.
 */
public class CTCReport extends CTCResp {

    private String msgid;
    private String phone;
    private String err;
    private String errdesc;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public String getErrdesc() {
        return errdesc;
    }

    public void setErrdesc(String errdesc) {
        this.errdesc = errdesc;
    }

    @Override
    protected void write(Map<String, String> fields) {
        // super.write() puts result first, so it leads the packed text; read() likewise takes
        // result before the rest.
        super.write(fields);
        fields.put("msgid", msgid);
        fields.put("phone", phone);
        fields.put("err", err);
        fields.put("errdesc", errdesc);
    }

    @Override
    protected void read(Map<String, String> fields) {
        super.read(fields);
        msgid = fields.get("msgid");
        phone = fields.get("phone");
        // err stays text exactly as received; nothing here turns it into a number or checks it.
        err = fields.get("err");
        errdesc = fields.get("errdesc");
    }
}
