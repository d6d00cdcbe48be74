/*
 * Reuses the recharge panel and payment flow unchanged and replaces only the title resource and
 * the button text once the base constructor has built them.
 */
package com.bravatro.bratetra.dialog;

import android.content.Context;

import com.bravatro.assemble.R;

/**
 * The VIP recharge offer.
 */
public class RechargeVipDialog extends RechargeDialog {
    public RechargeVipDialog(Context context) {
        super(context);
        titleText.setText(R.string.recharge_vip_title);
        payButton.setText("开通会员");
    }
}
