/*
 * Builds and reads the fixed-size head that goes before each packet body, using the same
 * name=value rules as the bodies.
 */
package com.bridevel.message;

import java.util.Map;

/**
 * CTCPP packet head: the body's length, the message type and the sequence id, packed as the
 * bodies are and padded with spaces to SIZE ASCII characters.
 */
public class CTCHead extends CTCBody {

    public static final int SIZE = 100;

    private int len;
    private int msgType;
    private long seqId;

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    @Override
    public String pack() {
        // The width in %-100s is a minimum, so longer text would stay whole. At their longest the
        // three numbers pack to 62 characters, so the head always comes out exactly SIZE
        // characters long.
        return String.format("%-" + SIZE + "s", super.pack());
    }

    @Override
    public boolean unPack(String head) {
        // trim() drops the padding; without it the last value would keep the spaces and fail to
        // parse.
        return super.unPack(head.trim());
    }

    @Override
    protected void write(Map<String, String> fields) {
        fields.put("len", String.valueOf(len));
        fields.put("msgType", String.valueOf(msgType));
        fields.put("seqId", String.valueOf(seqId));
    }

    @Override
    protected void read(Map<String, String> fields) {
        len = toInt(fields.get("len"));
        msgType = toInt(fields.get("msgType"));
        // seqId is a long, so it needs Long.parseLong rather than toInt(). Bad text still makes
        // unPack() return false.
        seqId = fields.get("seqId") == null ? 0 : Long.parseLong(fields.get("seqId"));
    }
}
