package com.bravatro.bratetra.dialog;

import android.content.Context;

/**
 * The VIP recharge offer.
 */
public class RechargeVipDialog extends RechargeDialog {
    public RechargeVipDialog(Context context) {
        super(context);
        payButton.setText("开通会员");
    }
}
