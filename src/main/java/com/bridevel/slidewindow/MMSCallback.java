package com.bridevel.slidewindow;

import com.bridevel.message.ICallback;
import com.bridevel.message.IDeliverMsg;
import com.bridevel.message.IReportMsg;
import com.bridevel.message.ISubmitMsg;

/**
 * Told of delivered MMS, their status reports and the answers to sent MMS.
 */
public interface MMSCallback extends ICallback {
    boolean onDeliverMMS(IDeliverMsg deliver);

    boolean onMTReportMMS(IReportMsg report);

    boolean onSubmitedMMS(ISubmitMsg submit);
}
