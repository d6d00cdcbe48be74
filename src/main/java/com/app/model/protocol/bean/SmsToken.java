/*
 * Keeps the sms_token string returned with a sent SMS code; it is read-only and null until filled.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * The answer to a sent SMS code.
 */
public class SmsToken extends BaseProtocol {
    protected String sms_token;

    public String getSms_token() {
        return sms_token;
    }
}
