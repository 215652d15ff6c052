package com.bridevel.message;

import java.util.Map;

/**
 * A short message to send: that of a delivery, and the fee address, whether a status report is
 * wanted (1) and the client's own id of the message. To may name several phones, comma-separated.
 */
public class CTCSubmitSMS extends CTCDeliverSMS {

    private String feeaddress;
    private int needreport;
    private String smsId;

    public void setFeeaddress(String feeaddress) {
        this.feeaddress = feeaddress;
    }

    public int getNeedreport() {
        return needreport;
    }

    public void setNeedreport(int needreport) {
        this.needreport = needreport;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    @Override
    protected void write(Map<String, String> fields) {
        super.write(fields);
        fields.put("feeaddress", feeaddress);
        fields.put("needreport", String.valueOf(needreport));
        fields.put("smsId", smsId);
    }

    @Override
    protected void read(Map<String, String> fields) {
        super.read(fields);
        feeaddress = fields.get("feeaddress");
        needreport = toInt(fields.get("needreport"));
        smsId = fields.get("smsId");
    }
}
