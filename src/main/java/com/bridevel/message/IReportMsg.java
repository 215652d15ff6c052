package com.bridevel.message;

/**
 * A status report of a sent message.
 */
public interface IReportMsg {
}
