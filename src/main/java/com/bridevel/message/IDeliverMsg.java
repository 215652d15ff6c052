package com.bridevel.message;

/**
 * A message that the gateway delivers to the client.
 */
public interface IDeliverMsg {
    int getChanId();

    void setChanId(int chanId);

    String getLogMsg();

    void setCorpId(String corpId);

    int getCountOfSms();

    int getIdxOfSms();

    void merge(IDeliverMsg inMsg);

    String getMoId();

    void setMoId(String moId);
}
