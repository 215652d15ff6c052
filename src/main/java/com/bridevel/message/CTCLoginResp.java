package com.bridevel.message;

/**
 * Answer to a Login: result 0 when the account is accepted.
 */
public class CTCLoginResp extends CTCResp {
}
