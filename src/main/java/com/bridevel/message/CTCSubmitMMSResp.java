/*
 * Packs a submit answer with the per-phone answers nested inside it. Each SingleSubmitResp is
 * packed to its own name=value text, which pack() then URL-encodes again as the value of resp0,
 * resp1 and so on.
 */
package com.bridevel.message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Answer to a submitted MMS: the result, the message id, and one SingleSubmitResp a phone, packed
 * as the fields resp0, resp1, ...
 */
public class CTCSubmitMMSResp extends CTCResp {

    private String msgid;
    private List<SingleSubmitResp> respList = new ArrayList<>();

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public List<SingleSubmitResp> getRespList() {
        return respList;
    }

    @Override
    protected void write(Map<String, String> fields) {
        super.write(fields);
        fields.put("msgid", msgid);
        for (int i = 0; i < respList.size(); i++)
            fields.put("resp" + i, respList.get(i).pack());
    }

    @Override
    protected void read(Map<String, String> fields) {
        super.read(fields);
        msgid = fields.get("msgid");
        // clear() keeps a second read from adding to the answers left by the first.
        respList.clear();
        // Reading stops at the first missing index, so any answers after a gap are not read.
        for (int i = 0; fields.containsKey("resp" + i); i++) {
            SingleSubmitResp resp = new SingleSubmitResp();
            // The outer unPack() catches this throw and returns false for the whole answer.
            if (!resp.unPack(fields.get("resp" + i)))
                throw new IllegalArgumentException("bad resp" + i);
            respList.add(resp);
        }
    }
}
