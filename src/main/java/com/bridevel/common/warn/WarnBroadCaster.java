package com.bridevel.common.warn;

/**
 * Base class of the channels. It holds nothing yet: no member of it is used.
 */
public class WarnBroadCaster {
}
