package com.bridevel.message;

/**
 * Answer to a link test; it has no fields.
 */
public class CTCActiveTestResp extends CTCBody {
}
