/*
 * Declares what a sendable MMS offers a channel: its addresses, service ids, report options, send
 * time and attachment. It also has setters that record the gateway's answer for each phone by
 * index.
 */
package com.bridevel.message;

import java.util.Date;

/**
 * An MMS to send. preAttach() loads the attachment that the attach path names.
 */
public interface IMMSSubmitMsg extends ISubmitMsg {
    String getLinkId();

    void setLinkId(String linkId);

    String getTo();

    void setTo(String to);

    String getFrom();

    void setFrom(String from);

    String getFeeaddress();

    void setFeeaddress(String feeaddress);

    int getNeedreport();

    void setNeedreport(int needreport);

    int getReadreply();

    void setReadreply(int readreply);

    String getMmscontent();

    void setMmscontent(String mmscontent);

    int getChanId();

    void setChanId(int chanId);

    int getSvrId();

    void setSvrId(int svrId);

    int getConnId();

    void setConnId(int inConnId);

    String getMmsId();

    void setMmsId(String mmsId);

    boolean isTransferAttachment();

    void setTransferAttachment(boolean transferAttachment);

    String getAttachPath();

    void setAttachPath(String attachPath);

    int getAttachsize();

    void setAttachsize(int attachsize);

    String getSubject();

    void setSubject(String inSubject);

    Date getSendtime();

    void setSendtime(Date sendtime);

    /**
     * idx picks one phone's answer. These setters pair with getRespResult, getRespMsgId and
     * getRespPhone of ISubmitMsg at the same index.
     */
    void setRespResult(int idx, int result);

    void setRespMsgId(int idx, String msgid);

    void setRespPhone(int idx, String phone);

    boolean preAttach();
}
