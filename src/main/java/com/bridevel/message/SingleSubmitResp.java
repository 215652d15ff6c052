package com.bridevel.message;

import java.util.Map;

/**
 * The gateway's answer for one phone of a submit: the phone, its result and its message id.
 */
public class SingleSubmitResp extends CTCResp {

    private String to;
    private String msgid;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    @Override
    protected void write(Map<String, String> fields) {
        super.write(fields);
        fields.put("to", to);
        fields.put("msgid", msgid);
    }

    @Override
    protected void read(Map<String, String> fields) {
        super.read(fields);
        to = fields.get("to");
        msgid = fields.get("msgid");
    }
}
