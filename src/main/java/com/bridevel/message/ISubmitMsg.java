package com.bridevel.message;

/**
 * A message to send, and the gateway's answer to it: the result, the message id, and one answer a
 * phone.
 */
public interface ISubmitMsg {
    int countResp();

    String getRespPhone(int idx);

    int getRespResult(int idx);

    String getRespMsgId(int idx);

    void setMsgId(String msgId);

    void setResult(int result);

    int getResult();

    String getMsgId();

    void setCorpId(String corpId);

    String getLogMsg();

    int getNumberOfPhone();

    void setSuccPhones(String succPhones);

    String getMoId();

    void setMoId(String moId);
}
