/*
 * Describes a packet head that can be filled through its setters and written with getHeadBytes, or
 * filled from received bytes with parseHead; either way it carries the package type, sequence id
 * and body size.
 */
package com.bridevel.slidewindow;

/**
 * The fixed-size head of a packet: its type, sequence id and body size.
 */
public interface ISMSHead {

    enum PackageType {
        PT_Login, PT_LoginResp, PT_Logout, PT_LogoutResp,
        PT_Submit, PT_SubmitResp, PT_Deliver, PT_DeliverResp, PT_Report, PT_ReportResp,
        PT_ActiveTest, PT_ActiveTestResp, PT_Query, PT_QueryResp,
        PT_SubmitMMS, PT_SubmitMMSResp, PT_DeliverMMS, PT_DeliverMMSResp, PT_ReportMMS, PT_ReportMMSResp,
        PT_Unknown
    }

    int getHeadSize();

    byte[] getHeadBytes();

    boolean parseHead(byte[] headPack);

    int getBodySize();

    void setBodySize(int bsize);

    PackageType getPackageType();

    void setPackageType(PackageType type);

    int getSeqId();

    void setSeqId(int seqId);
}
