/*
 * Builds a recharge offer in code: a vertical panel that holds a title and a pay button. Pressing
 * the button sends the recharge's fee to the payment API. A "paid" result closes the dialog and
 * then tells the listener; any other result only shows a toast. pay reads the recharge and the
 * listener at tap time, so setRecharge and setListener must run before the user can press the
 * button.
 */
package com.bravatro.bratetra.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.model.protocol.bean.Recharge;
import com.bravatro.assemble.R;

import app.Api;
import ui.ConfirmListener;

/**
 * The diamond recharge offer: its title and a pay button (the fee names the order). Paying goes to the billing side, which
 * answers whether the order was paid; the listener hears a paid order.
 */
public class RechargeDialog extends Dialog {
    protected Recharge recharge;
    protected ConfirmListener listener;
    /**
     * These are public and final so subclasses can change the texts or insert views after the base
     * constructor builds them, as RechargeVipDialog and WebRechargeDialog do.
     */
    public final LinearLayout root;
    public final TextView titleText;
    public final Button payButton;

    public RechargeDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        titleText = new TextView(context);
        titleText.setText(R.string.recharge_diamond_title);
        titleText.setTextSize(17);
        payButton = new Button(context);
        payButton.setText("立即充值");
        payButton.setOnClickListener(v -> pay());
        root.addView(titleText);
        root.addView(payButton);
        setContentView(root);
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    protected void pay() {
        // Without a recharge, the call still goes out with an empty fee instead of being skipped.
        Api.getPaymentApi().pay(recharge == null ? "" : recharge.getFee_fr(), "recharge", (result, event) -> {
            if ("paid".equals(result)) {
                // The dialog closes before the listener runs, so the listener already sees it
                // dismissed.
                dismiss();
                if (listener != null) {
                    listener.confirm(this);
                }
            } else {
                Toast.makeText(getContext(), "支付未完成", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }
}
