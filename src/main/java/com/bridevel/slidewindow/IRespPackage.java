package com.bridevel.slidewindow;

/**
 * The body of an answer.
 */
public interface IRespPackage extends ISMSPackage {
    int getResult();

    String getResultDesc();
}
