/*
 * A phone-number login screen: the user types an 11-digit number, asks for a verification code,
 * then submits number, code and the widget's sex parameter to the presenter; WeChat login is
 * offered as an alternative path. Setup runs in order: onCreateContent binds views, onAfterCreate
 * sets the guide image and the agreement checkbox, and addViewAction wires the listeners and
 * builds the clickable agreement text. Both login paths refuse to proceed until the agreement
 * checkbox is selected. The presenter reports back through onSendCodeSuccess,
 * resetVerifyCodeButton and onLoginSuccess, and the last of these navigates onward and closes the
 * widget.
 */
package com.bratetra.phonelogin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.AuthVersion;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.Util;
import com.bratetra.login.R;

import app.Api;
import app.ServiceLocator;

import callback.ResultCallback;

import login.LoginView;
import login.PhoneLoginPresenter;

import presenter.BasePresenter;

import wechat.WechatHelper;

import session.UserSession;

import bridge.JsEvent;

import ui.ViewClickListener;

/**
 * 手机号登录
 *
 */
public class PhoneLoginWidget extends BaseWidget implements LoginView {

    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeButton;
    public TextView loginButton;
    public AnsenTextView agreementText;
    public RelativeLayout agreementLayout;
    public AnsenImageView agreementCheck;
    public AnsenTextView numberText;
    public AnsenImageView guideImage;
    public AnsenImageView wechatLoginIcon;

    public CountDownTimer countDownTimer;
    public WechatHelper wechatHelper;
    public PhoneLoginPresenter presenter;
    /**
     * Taken from the widget parameter string; it picks the guide image state, an empty value
     * blocks phone login, and it is cached before WeChat login.
     */
    public String sex;

    @Override
    public BasePresenter getPresenter() {
        // The presenter field is only assigned here, and onAfterCreate and the click handlers read
        // the field directly, so this must have run before them.
        if (presenter == null) {
            presenter = new PhoneLoginPresenter(this);
        }
        return presenter;
    }



    public PhoneLoginWidget(Context context) {
        super(context);
    }

    public PhoneLoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneLoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_phone_login);
        sex = getParamStr();
        phoneInput = findViewById(R.id.et_phone);
        codeInput = findViewById(R.id.et_verifiycode);
        sendCodeButton = findViewById(R.id.tv_send_verifycode);
        loginButton = findViewById(R.id.tv_phone_login);
        agreementText = findViewById(R.id.tv_agreement);
        agreementLayout = findViewById(R.id.rl_agreement);
        agreementCheck = findViewById(R.id.iv_agreement);
        numberText = findViewById(R.id.tv_number);
        guideImage=(AnsenImageView)findViewById(R.id.iv_guide);
        wechatLoginIcon=(AnsenImageView) findViewById(R.id.iv_wechat_login);
    }

    /**
     * True only when a cached auth_version exists, is not flagged as an auth version, and has an
     * active count below 2 (0 or 1); with no cached value the guide stays hidden.
     */
    public final boolean shouldShowGuide() {
        AuthVersion authVersion = (AuthVersion) ServiceLocator.getAppContext().
                getCachedValue("auth_version", false);
        return authVersion != null &&
                !authVersion.isIs_auth_version() && authVersion.getActive_num() < 2;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        if (shouldShowGuide()) {
            guideImage.setVisibility(VISIBLE);
            // "1" leaves the image unselected; any other value, null included, selects it, so the
            // view's selected state picks which guide is shown.
            if ("1".equals(sex)) {

                guideImage.setSelected(false);

            }else{
                guideImage.setSelected(true);
            }


        } else {
            guideImage.setVisibility(GONE);
        }
        refreshNumberText();

        // Pre-ticks the checkbox when the presenter reports no agreement check is needed;
        // otherwise the user must tick it before logging in.
        agreementCheck.setSelected(!presenter.needCheckAgreement());

    }


    @Override
    public void addViewAction() {
        super.addViewAction();
        phoneInput.addTextChangedListener(textWatcher);
        codeInput.addTextChangedListener(textWatcher);
        sendCodeButton.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        agreementLayout.setOnClickListener(clickListener);
        agreementCheck.setOnClickListener(clickListener);
        agreementText.setOnClickListener(clickListener);
        wechatLoginIcon.setOnClickListener(clickListener);

        SpannableString ss = new SpannableString(getString(R.string.login_express_agreement));
        // The first 《…》 pair gets the user-agreement span and the last pair the privacy span, with
        // +1 to include the closing bracket. With a single pair both spans cover the same range,
        // and the string must contain the brackets, since a -1 start index is rejected by setSpan.
        ss.setSpan(userAgreementSpan, ss.toString().indexOf("《"), ss.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FD326E")), ss.toString()
                .indexOf("《"), ss.toString().indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacySpan, ss.toString().lastIndexOf("《"), ss.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FD326E")), ss.toString()
                .lastIndexOf("《"), ss.toString().lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (agreementText != null) {
            // Without LinkMovementMethod the ClickableSpans would never receive taps.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(ss);
        }


    }

    /**
     * One listener serves every wired view and branches on the view id.
     */
    public ViewClickListener clickListener = new ViewClickListener(false) {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();

            } else if (v.getId() == R.id.tv_phone_login) {
                String phone = phoneInput.getText().toString().trim();
                // The agreement is checked before the phone and code, so an unticked box is
                // reported first, with a shake of the agreement row and a 400 ms vibration.
                if (!agreementCheck.isSelected()) {
                    showToast(R.string.please_select_agreement);
                    Animation shake;
                    shake = AnimationUtils.loadAnimation(getContext(), R.anim.login_agreement);//加载安卓动画文件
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

                    findViewById(R.id.rl_agreement).startAnimation(shake);//开始动画

                    vibrate(400, getContext());//震动提示
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }
                // Only the trimmed length is checked; the characters are not checked to be digits.
                if (phone.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                String verificationCode = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(verificationCode)) {
                    showToast(R.string.verification_code_not_null);
                    return;
                }
                // An empty sex parameter stops phone login even when the phone and code are valid.
                if (TextUtils.isEmpty(sex)){
                    showToast("未选中性别");
                    return;
                }
                presenter.phoneLogin(phone, verificationCode, sex);

            } else if (v.getId() == R.id.tv_send_verifycode) {
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_number_not_null);
                    return;
                }
                if (phone.length() != 11) {
                    showToast(R.string.phone_number_length_error);
                    return;
                }
                // startCountdown disables this button for 60 seconds, so a click during the
                // countdown returns here without sending another code.
                if (!sendCodeButton.isEnabled()) {
                    return;
                }

                // The countdown starts before the request is made; if the presenter calls
                // resetVerifyCodeButton, the timer is cancelled and the button is re-enabled.
                startCountdown();

                presenter.sendVerifyCode(phone);
                codeInput.requestFocus();
            } else if (v.getId() == R.id.rl_agreement || v.getId() == R.id.iv_agreement || v.getId() == R.id.tv_agreement) {
                agreementCheck.setSelected(!agreementCheck.isSelected());
            } else if (v.getId()==R.id.iv_wechat_login){
                    if (!agreementCheck.isSelected()) {
                        showToast(R.string.please_select_agreement);
                        Animation shake;
                        shake = AnimationUtils.loadAnimation(getContext(), R.anim.login_agreement);//加载安卓动画文件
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

                        findViewById(R.id.rl_agreement).startAnimation(shake);//开始动画

                        vibrate(400, getContext());//震动提示
                        return;
                    }

                    // The sex value is written to the app cache under "weixin_login_sex" before
                    // the WeChat login begins.
                    ServiceLocator.getAppContext().putCacheValue("weixin_login_sex", sex);
                    loginWithWeChat();

            }
        }
    };

    /**
     * 振动
     *
     * @param milliseconds
     * @param context
     */
    public void vibrate(int milliseconds, Context context) {
        // The vibrator is fetched from the given context on each call; the duration is in
        // milliseconds.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Shared by both inputs, so either edit re-evaluates the whole form. Only the selected
        // state changes, not the enabled state, so the click handler still validates on its own.
        // For example, phone "13800000000" with code "1234" selects both buttons, while a
        // 10-character phone deselects both whatever the code holds.
        @Override
        public void afterTextChanged(Editable s) {
            String phone = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                sendCodeButton.setSelected(false);
                loginButton.setSelected(false);
            } else {
                sendCodeButton.setSelected(true);
                String verificationCode = codeInput.getText().toString().trim();
                if (!TextUtils.isEmpty(verificationCode)) {
                    loginButton.setSelected(true);
                } else {
                    loginButton.setSelected(false);
                }
            }
        }
    };


    public final void refreshNumberText() {
        // The displayed count is a random value from Util.getRandomInt over 5000 to 10000; a
        // result of 0 is replaced with a fixed value.
        int number = Util.getRandomInt(5000, 10000);
        if (number == 0) {
            number = 4353;
        }

        numberText.setText("" + number);
    }

    public final void startCountdown() {
        sendCodeButton.setEnabled(false);
        // The timer runs 60000 ms with a tick every 1000 ms; onFinish restores the "fetch again"
        // label and re-enables the button.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCountDownText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText(R.string.fetch_again);
                sendCodeButton.setEnabled(true);
            }

        }.start();
    }

    public void setCountDownText(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms remaining shows as "59s".
        sendCodeButton.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void resetVerifyCodeButton() {
        sendCodeButton.setText(R.string.fetch_again);
        sendCodeButton.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSendCodeSuccess() {
        showToast(R.string.send_verification_code_success);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its callbacks stop touching this widget's views after destroy,
        // and the field is cleared so it is not cancelled twice.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Opens the user agreement through the app's URL router when its 《…》 span is tapped.
     */
    public ClickableSpan userAgreementSpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            ServiceLocator.getAppContext().getSystemService().openUrl("url://m/agreements");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };

    public ClickableSpan privacySpan = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            // Opens the privacy policy through the same URL router as the agreement span.
            ServiceLocator.getAppContext().getSystemService().openUrl("url://m/agreements/privacy");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };


    /**
     * Shows a toast and returns when WeChat is not installed; otherwise it reuses one helper
     * instance, sets login mode and hands it loginCallback.
     */
    public void loginWithWeChat() {

        if (!Util.isWeChatAppInstalled(getContext())) {
            showToast(R.string.wechat_no_installed);
            return;
        }

        if (wechatHelper == null) {
            wechatHelper = WechatHelper.getInstance(getContext());
        }
        wechatHelper.setLoginMode(true);
        wechatHelper.login(loginCallback);
    }

    /**
     * The uri is only logged and the event is ignored; the user is read from the presenter and
     * passed to onLoginSuccess.
     */
    public ResultCallback loginCallback = new ResultCallback() {
        @Override
        public void weexCallback(String uri, JsEvent event) {
            MLog.i("ansen", "uri:" + uri);
            User user = presenter.getUser();
            onLoginSuccess(user);
        }
    };

    @Override
    public void onLoginSuccess(User user) {
        // The session is refreshed first, then the user's redirect URL chooses between the
        // profile-completion screen and the presenter's main target.
        UserSession.getInstance().refresh();

        if (TextUtils.equals("app://users/complete_profile", user.getRedirect_url())) {
            presenter.getNavigator().openPerfect();
        } else {
            // NEW_TASK together with CLEAR_TASK replaces the current task, so going back from the
            // main screen does not return to login.
            Api.getRtcApi().openUrl(presenter.getMainTarget(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        finish();
    }


}
