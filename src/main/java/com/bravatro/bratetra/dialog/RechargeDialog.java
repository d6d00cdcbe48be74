package com.bravatro.bratetra.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.model.protocol.bean.Recharge;

import app.Api;
import ui.ConfirmListener;

/**
 * The diamond recharge offer: its fee and a pay button. Paying goes to the billing side, which
 * answers whether the order was paid; the listener hears a paid order.
 */
public class RechargeDialog extends Dialog {
    protected Recharge recharge;
    protected ConfirmListener listener;
    public final LinearLayout root;
    public final TextView feeText;
    public final Button payButton;

    public RechargeDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        feeText = new TextView(context);
        payButton = new Button(context);
        payButton.setText("立即充值");
        payButton.setOnClickListener(v -> pay());
        root.addView(feeText);
        root.addView(payButton);
        setContentView(root);
    }

    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
        feeText.setText(recharge.getFee_fr());
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    protected void pay() {
        Api.getPaymentApi().pay(recharge == null ? "" : recharge.getFee_fr(), "recharge", (result, event) -> {
            if ("paid".equals(result)) {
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
