package com.bridevel.message;

/**
 * Link test; it has no fields.
 */
public class CTCActiveTest extends CTCBody {
}
