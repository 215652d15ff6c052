/*
 * Carries one short message as a packet body. write() puts ten fields in a fixed order for
 * CTCBody.pack(), and read() takes them back after CTCBody.unPack(). CTCSubmitSMS calls both of
 * these first, so its own fields follow these in the packed text. A string field left null is left
 * out and reads back as null, while the four number fields always go in.
 */
package com.bridevel.message;

import java.util.Map;

/**
 * A short message: the text and its format, the phones it goes from and to, the service and the
 * ids of account, price template and message type that the gateway keeps with it.
 */
public class CTCDeliverSMS extends CTCBody {

    private int msgfmt;
    private String to;
    private String serviceId;
    private String from;
    private String msg;
    private String linkid;
    private int connId;
    private int pgId;
    private int mtTypeId;
    private String moId;

    public int getMsgfmt() {
        return msgfmt;
    }

    public void setMsgfmt(int msgfmt) {
        this.msgfmt = msgfmt;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public int getConnId() {
        return connId;
    }

    public void setConnId(int connId) {
        this.connId = connId;
    }

    public int getPgId() {
        return pgId;
    }

    public void setPgId(int pgId) {
        this.pgId = pgId;
    }

    public int getMtTypeId() {
        return mtTypeId;
    }

    public void setMtTypeId(int mtTypeId) {
        this.mtTypeId = mtTypeId;
    }

    public String getMoId() {
        return moId;
    }

    public void setMoId(String moId) {
        this.moId = moId;
    }

    @Override
    protected void write(Map<String, String> fields) {
        // The LinkedHashMap in pack() keeps this put order, so msgfmt is always the first pair of
        // the packed text.
        fields.put("msgfmt", String.valueOf(msgfmt));
        fields.put("to", to);
        fields.put("serviceId", serviceId);
        fields.put("from", from);
        // The text goes URL-encoded: "Hi & bye" packs as msg=Hi+%26+bye, so its '&' can't split
        // the pairs.
        fields.put("msg", msg);
        fields.put("linkid", linkid);
        fields.put("connId", String.valueOf(connId));
        fields.put("pgId", String.valueOf(pgId));
        fields.put("mtTypeId", String.valueOf(mtTypeId));
        fields.put("moId", moId);
    }

    @Override
    protected void read(Map<String, String> fields) {
        // Each number comes back through toInt(): 0 when absent, while text that isn't a number
        // makes unPack() return false.
        msgfmt = toInt(fields.get("msgfmt"));
        to = fields.get("to");
        serviceId = fields.get("serviceId");
        from = fields.get("from");
        msg = fields.get("msg");
        linkid = fields.get("linkid");
        connId = toInt(fields.get("connId"));
        pgId = toInt(fields.get("pgId"));
        mtTypeId = toInt(fields.get("mtTypeId"));
        moId = fields.get("moId");
    }
}
