/*
 * Packs the report query as the single field msgs. URL-encoding turns its commas into %2C, so the
 * ids "1,2" pack as msgs=1%2C2.
 */
package com.bridevel.message;

import java.util.Map;

/**
 * Status report query: the message ids, comma-separated.
 */
public class CTCQueryReport extends CTCBody {

    private String msgs;

    public String getMsgs() {
        return msgs;
    }

    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }

    @Override
    protected void write(Map<String, String> fields) {
        fields.put("msgs", msgs);
    }

    @Override
    protected void read(Map<String, String> fields) {
        msgs = fields.get("msgs");
    }
}
