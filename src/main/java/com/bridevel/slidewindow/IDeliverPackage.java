package com.bridevel.slidewindow;

import com.bridevel.message.IDeliverMsg;
import com.bridevel.message.IReportMsg;

/**
 * The body of what the gateway delivers: a message, or a status report when isReport() is true.
 */
public interface IDeliverPackage extends ISMSPackage {
    IDeliverMsg getDeliverMsg();

    IReportMsg getReportMsg();

    boolean isReport();
}
