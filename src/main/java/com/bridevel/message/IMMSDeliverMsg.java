package com.bridevel.message;

/**
 * An MMS that the gateway delivers. postAttach() writes its attachment to the attach path.
 */
public interface IMMSDeliverMsg extends IDeliverMsg {
    String getTo();

    void setTo(String to);

    String getFrom();

    void setFrom(String from);

    String getSubject();

    void setSubject(String subject);

    String getMmscontent();

    void setMmscontent(String mmscontent);

    int getSvrId();

    void setSvrId(int svrId);

    boolean isTransferAttachment();

    void setTransferAttachment(boolean transferAttachment);

    String getAttachPath();

    void setAttachPath(String attachPath);

    int getAttachsize();

    void setAttachsize(int attachsize);

    boolean postAttach();
}
