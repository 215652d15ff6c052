package com.bridevel.slidewindow;

/**
 * The body of the answer to a sent message.
 */
public interface ISubmitRespPackage extends IRespPackage {
    String getMsgId();

    String getSuccPhones();
}
