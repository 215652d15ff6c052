package com.bridevel.slidewindow;

import com.bridevel.message.ICallback;
import com.bridevel.message.IDeliverMsg;
import com.bridevel.message.IReportMsg;
import com.bridevel.message.ISubmitMsg;

/**
 * Told of delivered SMS, their status reports and the answers to sent SMS.
 */
public interface SMSCallback extends ICallback {
    boolean onDeliverSMS(IDeliverMsg deliver);

    boolean onMTReportSMS(IReportMsg report);

    boolean onSubmitedSMS(ISubmitMsg submit);
}
