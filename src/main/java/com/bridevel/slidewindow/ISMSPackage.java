package com.bridevel.slidewindow;

/**
 * The body of a packet.
 */
public interface ISMSPackage {
    byte[] getBytes();

    boolean parsePackage(byte[] bodyPack);

    void setHead(ISMSHead head);
}
