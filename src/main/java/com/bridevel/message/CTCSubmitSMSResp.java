package com.bridevel.message;

import java.util.Map;

/**
 * Answer to a submitted SMS: that of an MMS, and the phones that the gateway accepted in To.
 */
public class CTCSubmitSMSResp extends CTCSubmitMMSResp {

    private String to;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    protected void write(Map<String, String> fields) {
        super.write(fields);
        fields.put("to", to);
    }

    @Override
    protected void read(Map<String, String> fields) {
        super.read(fields);
        to = fields.get("to");
    }
}
