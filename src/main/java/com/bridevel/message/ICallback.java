package com.bridevel.message;

/**
 * What a channel takes as its callback: an SMSCallback, an MMSCallback or both.
 */
public interface ICallback {
}
