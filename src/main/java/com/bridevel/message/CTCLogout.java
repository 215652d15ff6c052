package com.bridevel.message;

/**
 * Logout request; it has no fields.
 */
public class CTCLogout extends CTCBody {
}
