/*
 * Adds a WebView above the recharge title and button and loads the recharge's url whenever a
 * recharge is set; paying still follows the base dialog's flow.
 */
package com.bravatro.bratetra.dialog;

import android.content.Context;
import android.webkit.WebView;

import com.app.model.protocol.bean.Recharge;

/**
 * The recharge offer as the server's web page.
 */
public class WebRechargeDialog extends RechargeDialog {
    public final WebView webView;

    public WebRechargeDialog(Context context) {
        super(context);
        webView = new WebView(context);
        // Index 0 places the page before the title in the vertical panel.
        root.addView(webView, 0);
    }

    @Override
    public void setRecharge(Recharge recharge) {
        super.setRecharge(recharge);
        // The recharge must not be null here; a null url keeps whatever page was loaded before.
        if (recharge.getRecharge_url() != null) {
            webView.loadUrl(recharge.getRecharge_url());
        }
    }
}
