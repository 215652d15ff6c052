package com.bridevel.message;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

/**
 * An MMS to send: that of a delivery, and the fee address, whether a status report (1) or a read
 * reply is wanted, when to send it, its MMS id and link id. preAttach() loads the attachment.
 */
public class CTCSubmitMMS extends CTCDeliverMMS {

    private String feeaddress;
    private int needreport;
    private int readreply;
    private Date sendtime;
    private String mmsId;
    private String linkid;

    public String getFeeaddress() {
        return feeaddress;
    }

    public void setFeeaddress(String feeaddress) {
        this.feeaddress = feeaddress;
    }

    public int getNeedreport() {
        return needreport;
    }

    public void setNeedreport(int needreport) {
        this.needreport = needreport;
    }

    public int getReadreply() {
        return readreply;
    }

    public void setReadreply(int readreply) {
        this.readreply = readreply;
    }

    public Date getSendtime() {
        return sendtime;
    }

    public void setSendtime(Date sendtime) {
        this.sendtime = sendtime;
    }

    public String getMmsId() {
        return mmsId;
    }

    public void setMmsId(String mmsId) {
        this.mmsId = mmsId;
    }

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    /**
     * Loads the file that attachPath names into mmscontent and attachsize. Returns false when no
     * file is named or it can't be read.
     */
    public boolean preAttach() {
        if (getAttachPath() == null)
            return false;
        try {
            byte[] attach = Files.readAllBytes(Paths.get(getAttachPath()));
            setMmscontent(Base64.getEncoder().encodeToString(attach));
            setAttachsize(attach.length);
        } catch (IOException ex) {
            return false;
        }
        return true;
    }

    @Override
    protected void write(Map<String, String> fields) {
        super.write(fields);
        fields.put("feeaddress", feeaddress);
        fields.put("needreport", String.valueOf(needreport));
        fields.put("readreply", String.valueOf(readreply));
        fields.put("sendtime", sendtime == null ? null : String.valueOf(sendtime.getTime()));
        fields.put("mmsId", mmsId);
        fields.put("linkid", linkid);
    }

    @Override
    protected void read(Map<String, String> fields) {
        super.read(fields);
        feeaddress = fields.get("feeaddress");
        needreport = toInt(fields.get("needreport"));
        readreply = toInt(fields.get("readreply"));
        sendtime = fields.get("sendtime") == null ? null : new Date(Long.parseLong(fields.get("sendtime")));
        mmsId = fields.get("mmsId");
        linkid = fields.get("linkid");
    }
}
