package com.bridevel.message;

/**
 * A link to a gateway that sends SMS and MMS.
 */
public interface IChannel {
    boolean hasActiveMtChannel();

    boolean isConnected();

    int getFreespace();

    int start();

    int stop();

    boolean submit(ISubmitMsg msg);

    boolean submitMMS(ISubmitMsg msg);
}
