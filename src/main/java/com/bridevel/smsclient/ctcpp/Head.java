/*
 * Adapts a CTCHead to the ISMSHead interface used by the sliding-window layer. It converts the
 * head to and from GBK bytes and translates between the PackageType enum and the signed integer
 * message type the head stores. Each response code is the negation of its request code, for
 * example PT_Submit is 4 and PT_SubmitResp is -4. The package classes here cast their ISMSHead to
 * Head and pass its mHead to their own stub, so only this concrete class can be handed to their
 * setHead.
 */
package com.bridevel.smsclient.ctcpp;

import java.nio.charset.Charset;

import com.bridevel.message.CTCHead;
import com.bridevel.slidewindow.ISMSHead;

public class Head implements ISMSHead {

    /**
     * Public so the package classes can reach it directly in setHead. It holds the length, message
     * type and sequence id set through this class.
     */
    public CTCHead mHead;

    public Head() {
        mHead = new CTCHead();
    }

    public boolean check() {
        return true;
    }

    public int getBodySize() {
        return mHead.getLen();
    }

    /**
     * The String-name overload of getBytes declares a checked UnsupportedEncodingException, hence
     * the try. On any exception the trace is printed and null is returned.
     */
    public byte[] getHeadBytes() {
        byte[] retBytes = null;
        try {
            retBytes = mHead.pack().getBytes("GBK");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retBytes;
    }

    public int getHeadSize() {
        // Always CTCHead.SIZE, whatever getHeadBytes actually returns.
        return CTCHead.SIZE;
    }

    public int getStat() {
        return 0;
    }

    /**
     * Decodes with the Charset overload, which needs no try. A null headPack throws
     * NullPointerException from the String constructor instead of returning false.
     */
    public boolean parseHead(byte[] headPack) {
        return mHead.unPack(new String(headPack, Charset.forName("GBK")));

    }

    /**
     * The body size is stored as the head's length field, so getBodySize reads back the same
     * value.
     */
    public void setBodySize(int bsize) {
        mHead.setLen(bsize);

    }

    /**
     * Any code not listed, such as 0 or 11, leaves PT_Unknown. For example, a head with message
     * type -8 yields PT_DeliverMMSResp.
     */
    public ISMSHead.PackageType getPackageType() {
        ISMSHead.PackageType _type = ISMSHead.PackageType.PT_Unknown;
        switch (mHead.getMsgType()) {
        case 1:
            _type = ISMSHead.PackageType.PT_Login;
            break;

        case -1:
            _type = ISMSHead.PackageType.PT_LoginResp;
            break;
        case 4:
            _type = ISMSHead.PackageType.PT_Submit;
            break;

        case -4:
            _type = ISMSHead.PackageType.PT_SubmitResp;
            break;

        case 5:
            _type = ISMSHead.PackageType.PT_Deliver;
            break;

        case -5:
            _type = ISMSHead.PackageType.PT_DeliverResp;
            break;

        case 6:
            _type = ISMSHead.PackageType.PT_Report;
            break;

        case -6:
            _type = ISMSHead.PackageType.PT_ReportResp;
            break;

        case 3:
            _type = ISMSHead.PackageType.PT_ActiveTest;
            break;

        case -3:
            _type = ISMSHead.PackageType.PT_ActiveTestResp;
            break;

        case 9:
            _type = ISMSHead.PackageType.PT_Query;
            break;

        case -9:
            _type = ISMSHead.PackageType.PT_QueryResp;
            break;

        case 2:
            _type = ISMSHead.PackageType.PT_Logout;
            break;

        case -2:
            _type = ISMSHead.PackageType.PT_LogoutResp;
            break;

        case 8:
            _type = ISMSHead.PackageType.PT_DeliverMMS;
            break;

        case -8:
            _type = ISMSHead.PackageType.PT_DeliverMMSResp;
            break;

        case 7:
            _type = ISMSHead.PackageType.PT_SubmitMMS;
            break;

        case -7:
            _type = ISMSHead.PackageType.PT_SubmitMMSResp;
            break;

        case 10:
            _type = ISMSHead.PackageType.PT_ReportMMS;
            break;

        case -10:
            _type = ISMSHead.PackageType.PT_ReportMMSResp;
            break;

        default:
            break;
        }
        return _type;
    }

    /**
     * Inverse of getPackageType. PT_Unknown or any unlisted value falls to default and leaves the
     * stored message type unchanged.
     */
    public void setPackageType(ISMSHead.PackageType type) {
        switch (type) {
        case PT_Login:
            mHead.setMsgType(1);
            break;

        case PT_LoginResp:
            mHead.setMsgType(-1);
            break;
        case PT_Submit:
            mHead.setMsgType(4);
            break;

        case PT_SubmitResp:
            mHead.setMsgType(-4);
            break;
        case PT_Deliver:
            mHead.setMsgType(5);
            break;

        case PT_DeliverResp:
            mHead.setMsgType(-5);
            break;
        case PT_Report:
            mHead.setMsgType(6);
            break;

        case PT_ReportResp:
            mHead.setMsgType(-6);
            break;
        case PT_ActiveTest:
            mHead.setMsgType(3);
            break;

        case PT_ActiveTestResp:
            mHead.setMsgType(-3);
            break;

        case PT_Query:
            mHead.setMsgType(9);
            break;

        case PT_QueryResp:
            mHead.setMsgType(-9);
            break;

        case PT_Logout:
            mHead.setMsgType(2);
            break;

        case PT_LogoutResp:
            mHead.setMsgType(-2);
            break;

        case PT_DeliverMMS:
            mHead.setMsgType(8);
            break;

        case PT_DeliverMMSResp:
            mHead.setMsgType(-8);
            break;

        case PT_SubmitMMS:
            mHead.setMsgType(7);
            break;

        case PT_SubmitMMSResp:
            mHead.setMsgType(-7);
            break;

        case PT_ReportMMS:
            mHead.setMsgType(10);
            break;

        case PT_ReportMMSResp:
            mHead.setMsgType(-10);
            break;
        default:
            break;

        }

    }

    /**
     * If CTCHead keeps the sequence id in a type wider than int, this cast keeps only its low 32
     * bits.
     */
    public int getSeqId() {
        return (int) mHead.getSeqId();
    }

    public void setSeqId(int seqId) {
        mHead.setSeqId(seqId);

    }

}
