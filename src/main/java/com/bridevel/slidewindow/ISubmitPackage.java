package com.bridevel.slidewindow;

import com.bridevel.message.ISubmitMsg;

/**
 * The body of a message to send.
 */
public interface ISubmitPackage extends ISMSPackage {
    ISubmitMsg getSubmitMsg();
}
