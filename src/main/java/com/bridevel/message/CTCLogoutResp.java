package com.bridevel.message;

/**
 * Answer to a Logout; it has no fields.
 */
public class CTCLogoutResp extends CTCBody {
}
