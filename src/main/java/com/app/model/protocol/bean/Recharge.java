/*
 * Tells a caller how to top up, through four independent flags plus a fee_fr string and a recharge
 * url. Nothing here stops several flags from being true at once, so the reader chooses the order
 * in which to test them. All flags are false when absent.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * A request to top up: the flags say how (web dialog, diamond dialog, url or VIP dialog).
 */
public class Recharge implements Serializable {
    protected boolean rechargeNormalWeb;
    protected boolean rechargeAndroidDiamond;
    protected boolean rechargeWeb;
    protected boolean rechargeAndroidVip;
    protected String fee_fr;
    protected String recharge_url;

    public boolean isRechargeNormalWeb() {
        return rechargeNormalWeb;
    }

    public boolean isRechargeAndroidDiamond() {
        return rechargeAndroidDiamond;
    }

    public boolean isRechargeWeb() {
        return rechargeWeb;
    }

    public boolean isRechargeAndroidVip() {
        return rechargeAndroidVip;
    }

    public String getFee_fr() {
        return fee_fr;
    }

    public String getRecharge_url() {
        return recharge_url;
    }
}
