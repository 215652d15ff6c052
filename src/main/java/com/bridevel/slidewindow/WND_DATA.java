package com.bridevel.slidewindow;

import com.bridevel.message.ISubmitMsg;

/**
 * One entry of the sliding window: a sent message waiting for its answer.
 */
public class WND_DATA {
    public ISubmitMsg submit;
    public int seqId;
    public ISMSHead.PackageType type;
    public ISMSPackage pack;
    /** When it was last sent, in ms. */
    public long sendTime;
    /** How often it has been sent. */
    public int tries;
}
