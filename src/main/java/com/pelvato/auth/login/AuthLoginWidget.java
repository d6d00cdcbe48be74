/*
 * Runs a login screen with three routes: phone number plus SMS code, one-tap login through
 * AliyunAuth, and WeChat login started by a wechat action from that one-tap flow. Each route on
 * this screen first requires agreementView to be selected, and a tap on view_bottom toggles it.
 * Without it, the screen shows a toast, shakes the agreement text and vibrates for 400 ms. The
 * widget checks the input and hands the requests to AuthLoginPresenter, which is built with this
 * widget as its AuthLoginView; resetCountDown, onCodeSent and onLoginSuccess are implemented here.
 * A 60 second CountDownTimer keeps the send-code button disabled between requests, and
 * onLoginSuccess refreshes the session, opens the next page and finishes the screen.
 */
package com.pelvato.auth.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.Util;
import com.pelvato.auth.R;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import callback.ResultCallback;

import authlogin.AuthLoginPresenter;
import authlogin.AuthLoginView;

import presenter.BasePresenter;

import wechat.WechatHelper;

import session.UserSession;

import ui.ViewClickListener;

import bridge.JsEvent;

import quicklogin.AliyunAuth;
import quicklogin.AuthConfig;
import quicklogin.LoginCallback;

import app.Api;
import app.ServiceLocator;

public class AuthLoginWidget extends BaseWidget implements AuthLoginView {
    public AuthLoginPresenter presenter;
    public AnsenTextView agreementView;
    public EditText phoneInput;
    public EditText codeInput;
    /**
     * Holds the running send-code countdown. Each startCountDown replaces it, and resetCountDown
     * and onDestroy cancel it.
     */
    public CountDownTimer countDownTimer;
    public AnsenTextView sendCodeView;
    /**
     * Fetched on the first WeChat login and reused after that.
     */
    public WechatHelper wechatHelper;
    /**
     * Agreement state inside the one-tap flow. It is kept apart from agreementView's selected
     * state, which gates this screen's own buttons.
     */
    public boolean agreed;

    public AuthLoginWidget(Context context) {
        super(context);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // All four ids share clickListener, which dispatches on the view id.
        setViewOnClick(R.id.tv_send_verifycode, clickListener);
        setViewOnClick(R.id.tv_phone_login, clickListener);
        setViewOnClick(R.id.view_bottom, clickListener);
        setViewOnClick(R.id.tv_login, clickListener);
    }

    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tv_send_verifycode) {
                // The send-code, phone-login and one-tap branches each repeat this same gate: a
                // toast, a shake animation on tv_agreement and a 400 ms vibration, then return.
                if (!agreementView.isSelected()) {
                    showToast(R.string.please_select_agreement);
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.login_agreement);
                    shake.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            MLog.i("animations", "start");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            MLog.i("animations", "end");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            MLog.i("animations", "jin");

                        }
                    });
                    findViewById(R.id.tv_agreement).startAnimation(shake);
                    vibrate(400, getContext());
                    return;
                }

                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }
                // Only the character count is checked, and it must be exactly 11 after trimming.
                // For example, " 1380013800 " trims to 10 characters and is rejected.
                if (phone.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                // The button is disabled while a countdown runs, so a second request is blocked
                // until onFinish or resetCountDown enables it again.
                if (!sendCodeView.isEnabled()) {
                    return;
                }
                // The countdown starts before the request goes out, so the button locks at once.
                // resetCountDown is the way to unlock it early.
                startCountDown();
                presenter.sendCode(phone);
                codeInput.requestFocus();
            } else if (viewId == R.id.tv_phone_login) {
                if (!agreementView.isSelected()) {
                    showToast(R.string.please_select_agreement);
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.login_agreement);
                    shake.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            MLog.i("animations", "start");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            MLog.i("animations", "end");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            MLog.i("animations", "jin");
                        }
                    });
                    findViewById(R.id.tv_agreement).startAnimation(shake);
                    vibrate(400, getContext());
                    return;
                }
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }
                if (phone.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                // Only emptiness is checked for the code, not its length or format.
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.verification_code_not_null);
                    return;
                }
                presenter.login(phone, code);
            } else if(viewId == R.id.view_bottom){
                // Each tap flips the selected state, and that state is what the three login
                // branches test.
                agreementView.setSelected(!agreementView.isSelected());
            } else if (viewId == R.id.tv_login) {
                if (!agreementView.isSelected()) {
                    showToast(R.string.please_select_agreement);
                    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.login_agreement);
                    shake.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            MLog.i("animations", "start");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            MLog.i("animations", "end");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            MLog.i("animations", "jin");
                        }
                    });
                    findViewById(R.id.tv_agreement).startAnimation(shake);
                    vibrate(400, getContext());
                    return;
                }
                startOneKeyLogin();
            }
        }
    };

    public LoginCallback authListener = new LoginCallback() {
        @Override
        public void onSuccess(String token) {
            // The one-tap token goes to the presenter with the provider name aliyun. The progress
            // shown by startOneKeyLogin is not hidden here.
            presenter.loginByToken("aliyun", token);
        }

        @Override
        public void onError(String error) {
            // Both error and cancel hide the progress opened in startOneKeyLogin. Error also shows
            // the returned message.
            hideProgress();
            showToast(error);
        }

        @Override
        public void onCancel() {
            hideProgress();
        }

        @Override
        public void onStart() {
            LoginCallback.super.onStart();
        }

        @Override
        public void onViewClick(View view) {
            LoginCallback.super.onViewClick(view);

        }


        @Override
        public void onFinish() {
            LoginCallback.super.onFinish();
        }

        @Override
        public void onAction(String type, Object payload, PhoneNumberAuthHelper phoneNumberAuthHelper) {
            switch (type){
                // Type 700002 only shows the reminder toast and changes no state. Types not listed
                // in this switch are ignored.
                case "700002":
                    showToast("\u8bf7\u9605\u8bfb\u5e76\u70b9\u51fb\u540c\u610f\u5e95\u90e8\u6761\u6b3e\u53ca\u534f\u8bae");
                    break;
                case "700003":
                    try {
                        // If payload is null or not a Boolean, the exception is swallowed and
                        // agreed keeps its previous value.
                        agreed = (Boolean) payload;
                    }catch (Exception e){

                    }
                    break;
                case "wechat":
                    // The wechat and switch actions only proceed while agreed is true. It
                    // is set from isAgreementRequired and updated by code 700003.
                    if (!agreed) {
                        showToast("\u8bf7\u9605\u8bfb\u5e76\u70b9\u51fb\u540c\u610f\u5e95\u90e8\u6761\u6b3e\u53ca\u534f\u8bae");
                        break;
                    }
                    loginWithWeChat();
                    break;
                case "switch":
                    if (!agreed) {
                        showToast("\u8bf7\u9605\u8bfb\u5e76\u70b9\u51fb\u540c\u610f\u5e95\u90e8\u6761\u6b3e\u53ca\u534f\u8bae");
                        break;
                    }
                    // switch closes the one-tap login page and starts no other login.
                    AliyunAuth.getInstance().quitLoginPage();
                    break;
            }
        }
    };

    public final void startOneKeyLogin() {

        showProgress("", false, true);
        // Starts true unless the presenter requires the agreement. The same flag also goes into the
        // page config below.
        agreed = !presenter.isAgreementRequired();

        // The same isAgreementRequired result configures the page UI. The timeout comes from
        // AuthConfig, and authListener receives the token, errors, cancel and page actions.
        AliyunAuth.getInstance().login(getContext(), AuthConfig.getInstance().getUiConfig(getContext(),
                presenter.isAgreementRequired()), AuthConfig.getInstance().getTimeout(), authListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new AuthLoginPresenter(this);
        }
        return presenter;
    }

    @Override
    public void resetCountDown() {
        sendCodeView.setText(R.string.fetch_again);
        sendCodeView.setEnabled(true);
        // Cancelling stops later onTick calls from overwriting the fetch_again label just set.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onCodeSent() {
        showToast(R.string.send_verification_code_success);
    }

    @Override
    public void onLoginSuccess(User user) {
        // The session is refreshed before navigating. finish runs after either branch, so this
        // screen leaves in both cases.
        UserSession.getInstance().refresh();
        // Only this exact redirect value opens profile completion. Anything else opens the
        // presenter's home URL in a new task and clears the existing back stack.
        if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) {
            presenter.getNavigator().openPerfect();
        } else {
            Api.getRtcApi().openUrl(presenter.getHomeUrl(),
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        finish();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        SpannableString spannableString = new SpannableString(getString(R.string.login_express_agreement_auth));
        spannableString.setSpan(userAgreementSpan,
                spannableString.toString().indexOf("\u300a"),
                spannableString.toString().indexOf("\u300b") + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#869ED8")),
                spannableString.toString().indexOf("\u300a"),
                spannableString.toString().indexOf("\u300b") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan,
                spannableString.toString().lastIndexOf("\u300a"),
                spannableString.toString().lastIndexOf("\u300b") + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#869ED8")),
                spannableString.toString().lastIndexOf("\u300a"),
                spannableString.toString().lastIndexOf("\u300b") + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (agreementView != null) {
            // LinkMovementMethod routes taps on the text to the ClickableSpans. The view starts
            // unselected, so the user must tap view_bottom before any login on this screen.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementView.setText(spannableString);
            agreementView.setSelected(false);
        }

    }

    public ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ServiceLocator.getAppContext().getSystemService().openUrl("url://m/agreements");
        }

        // Overriding without calling super drops the default link colour and underline. Only the
        // colour from the ForegroundColorSpan set in onAfterCreate remains.
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    public ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            ServiceLocator.getAppContext().getSystemService().openUrl("url://m/agreements/privacy");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    @Override
    public void onCreateContent() {
        // The layout must load before the findViewById calls. AliyunAuth is initialised and then
        // preloaded, both before a tv_login tap can reach startOneKeyLogin.
        loadLayout(R.layout.widget_auth_login);
        agreementView = findViewById(R.id.tv_agreement);
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_verifiycode);
        sendCodeView = findViewById(R.id.tv_send_verifycode);

        AliyunAuth.getInstance().init(getContext());
        AliyunAuth.getInstance().preload();
    }

    public final void startCountDown() {
        sendCodeView.setEnabled(false);
        // The timer runs for sixty seconds and ticks each second. onFinish restores the label and
        // enables the button again, the same end state that resetCountDown leaves.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                sendCodeView.setText(R.string.fetch_again);
                sendCodeView.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Cancelling stops further ticks from writing to sendCodeView after the widget is
            // destroyed.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setCountDownText(long millisUntilFinished) {
        // Integer division truncates the value, so 42700 ms left shows as 42s.
        sendCodeView.setText(millisUntilFinished / 1000 + "s");
    }

    public void vibrate(int vibrateTime, Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // vibrateTime is in milliseconds, and the callers in this class pass 400.
        vibrator.vibrate(vibrateTime);
    }

    /**
     * 微信登录
     */
    public void loginWithWeChat() {
        // Without the WeChat app installed, only a toast is shown. Otherwise the helper is
        // switched to login mode before login starts.
        if (!Util.isWeChatAppInstalled(getContext())) {
            showToast(R.string.wechat_no_installed);
        } else {
            if (wechatHelper == null) {
                wechatHelper = WechatHelper.getInstance(getContext());
            }
            wechatHelper.setLoginMode(true);
            wechatHelper.login(wechatLoginListener);
        }
    }

    public ResultCallback wechatLoginListener = new ResultCallback() {

        @Override
        public void weexCallback(String uri, JsEvent e) {
            MLog.i("rowan", "uri:" + uri);
            // The callback's uri is only logged and its event is not read. Success is reported
            // with whatever user the presenter currently holds.
            User user = presenter.getUser();
            onLoginSuccess(user);
        }

    };

    public AuthLoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthLoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
