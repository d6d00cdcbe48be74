/*
 * A login screen that collects a gender choice and the agreement consent, then starts one of three
 * sign-in paths: one-tap authentication through AliyunAuth, WeChat login through WechatHelper, or
 * the navigator's phone-login screen. onCreateContent binds the views, onAfterCreate sets the
 * default male selection and the initial checkbox state and preloads AliyunAuth, and addViewAction
 * wires the clicks and the agreement links. The click listener, the auth callback and the WeChat
 * callback share the gender and agreed fields and all go through the presenter. A successful login
 * ends in onLoginResult, which picks the next screen and closes this one.
 */
package com.bratetra.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.AuthVersion;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.Util;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import app.Api;
import app.ServiceLocator;

import callback.ResultCallback;

import presenter.BasePresenter;

import wechat.WechatHelper;

import loginmvp.LoginPresenter;
import loginmvp.LoginView;

import session.UserSession;

import dialog.GuideDialog;

import bridge.JsEvent;

import ui.ViewClickListener;

import quicklogin.AliyunAuth;
import quicklogin.AuthConfig;
import quicklogin.LoginCallback;

/**
 * The view half of the login pair: the presenter performs the login calls and supplies the
 * navigator, and calls back into onLoginResult.
 */
public class LoginWidget extends BaseWidget implements LoginView {
    public AnsenTextView maleLabel;
    public AnsenTextView femaleLabel;
    public AnsenTextView maleUnselectedLabel;
    public AnsenTextView femaleUnselectedLabel;
    public WechatHelper wechatHelper;
    public AnsenTextView phoneNumberText;
    public AnsenTextView phoneLoginText;
    public AnsenImageView phoneLoginIcon;
    public AnsenImageView wechatLoginIcon;
    public AnsenImageView maleIcon;
    public AnsenImageView femaleIcon;
    public TextView  agreementText;
    public AnsenImageView  agreementCheck;
    public AnsenImageView  guideIcon;
    /**
     * "1" when maleIcon is selected and "0" otherwise; it is recomputed at the start of every
     * click and passed to each login path.
     */
    public String gender;
    public RelativeLayout agreementLayout;
    /**
     * Consent as seen by the one-tap auth UI. startLogin seeds it, the "700003" action updates it,
     * and the "switch" and "wechat" actions check it.
     */
    public boolean agreed;
    /**
     * Created on the first getPresenter call; the other methods read the field directly, so they
     * need it to be set already.
     */
    public LoginPresenter presenter;

    public LoginWidget(Context context) {
        super(context);
    }

    public LoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers one shared listener for every tappable view and turns the agreement string into
     * two tappable, colored links.
     */
    @Override
    public void addViewAction() {
        phoneLoginText.setOnClickListener(clickListener);
        wechatLoginIcon.setOnClickListener(clickListener);
        maleIcon.setOnClickListener(clickListener);
        femaleIcon.setOnClickListener(clickListener);
        phoneLoginIcon.setOnClickListener(clickListener);
        agreementLayout.setOnClickListener(clickListener);
        agreementText.setOnClickListener(clickListener);
        // The string resource must contain at least one 《…》 pair, because a missing bracket gives
        // indexOf -1 and so an invalid span range. The end index adds 1 so that the closing 》
        // falls inside the span.
        SpannableString spannableString = new SpannableString(getString(R.string.login_express_agreement));
        // The first 《…》 pair opens the user agreement and gets the same accent color as the second
        // pair.
        spannableString.setSpan(userAgreementSpan, spannableString.toString().indexOf("《"), spannableString.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD326E")), spannableString.toString().indexOf("《"), spannableString.toString().indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last pair opens the privacy page. If the text has only one pair, lastIndexOf finds
        // the same range, and both link spans land on it.
        spannableString.setSpan(privacySpan, spannableString.toString().lastIndexOf("《"), spannableString.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD326E")), spannableString.toString().lastIndexOf("《"), spannableString.toString().lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link spans only react to taps once LinkMovementMethod is set, so it is installed
        // before the text.
        if (agreementText != null) {
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setText(spannableString);
        }
    }

    /**
     * Shown when the user switches to female. Only cancel does anything: it puts the selection
     * back to male, undoing the switch the click handler applied right after showing the dialog.
     */
    public final void showConfirmDialog() {
        GuideDialog guideDialog = new GuideDialog(getContext(), false);
        guideDialog.setListener(new GuideDialog.GuideDialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void close() {

            }

            @Override
            public void cancel() {
                maleIcon.setSelected(true);
                maleLabel.setVisibility(VISIBLE);
                maleUnselectedLabel.setVisibility(GONE);
                femaleIcon.setSelected(false);
                femaleLabel.setVisibility(GONE);
                femaleUnselectedLabel.setVisibility(VISIBLE);
                // The guide icon is deselected whenever male is selected, here and in the other
                // male branches; it is selected only in the female branch.
                if(shouldShowGuide()){
                    guideIcon.setVisibility(VISIBLE);
                    guideIcon.setSelected(false);
                }else{
                    guideIcon.setVisibility(View.GONE);
                }

            }
        });
        guideDialog.show();
    }

    /**
     * Stops with a toast when WeChat is not installed. Otherwise it reuses or lazily creates the
     * helper, switches it to login mode and hands it uriCallback for the result.
     */
    public void loginWithWechat() {
        if(!Util.isWeChatAppInstalled(getContext())){
            showToast(R.string.wechat_no_installed);
            return;
        }
        if (wechatHelper == null) {
            wechatHelper = WechatHelper.getInstance(getContext());
        }
        wechatHelper.setLoginMode(true);
        wechatHelper.login(uriCallback);
    }

    /**
     * Lazily creates the presenter bound to this view and returns the same instance on later
     * calls.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        return presenter;
    }

    /**
     * Shows the progress indicator, which the loginCallback error and cancel handlers hide again,
     * and opens the one-tap auth UI with the configured timeout.
     */
    public final void startLogin() {
        showProgress("", false, true);
        // When no agreement is required, the auth UI's switch and WeChat buttons work at once.
        // Otherwise they stay blocked until a "700003" action reports true.
        agreed=!presenter.isAgreementRequired();
        AliyunAuth.getInstance().login(getContext(), AuthConfig.getInstance().getUiConfig(getContext(), presenter.isAgreementRequired()), AuthConfig.getInstance().getTimeout(), loginCallback);
    }

    /**
     * Handles every view registered in addViewAction, branching on the view id.
     */
    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            int viewId = view.getId();
            // The gender is read before any branch changes the selection. Tapping the female icon
            // while male is selected therefore uses "1" for that click, and the new value applies
            // from the next click.
            if(maleIcon.isSelected()){
                gender ="1";
            }else {
                gender ="0";
            }
            if (viewId == R.id.tv_phone_login) {
                // Unchecked consent blocks the login: a toast, a shake of the agreement row and a
                // 400 ms vibration. This branch has no return, so startLogin runs only in the
                // else.
                if (!agreementCheck.isSelected()) {
                    showToast(R.string.please_select_agreement);
                    Animation shake= AnimationUtils.loadAnimation(getContext(),R.anim.login_agreement);//加载动画资源文件
                    shake.setAnimationListener(new Animation.AnimationListener(){
                        @Override
                        public void onAnimationStart(Animation animation) {
                            MLog.i("animations","start");
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            MLog.i("animations","end");
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            MLog.i("animations","jin");
                        }});
                    findViewById(R.id.rl_agreement).startAnimation(shake);
                    vibrate(400,getContext());

                } else {
                    startLogin();
                }
            } else if (viewId == R.id.iv_wechat_login) {
                // The WeChat and phone-icon branches repeat the same consent check as the
                // phone-text branch, ending with an early return.
                if (!agreementCheck.isSelected()) {
                    showToast(R.string.please_select_agreement);
                    Animation shake= AnimationUtils.loadAnimation(getContext(),R.anim.login_agreement);//加载动画资源文件
                    shake.setAnimationListener(new Animation.AnimationListener(){
                        @Override
                        public void onAnimationStart(Animation animation) {
                            MLog.i("animations","start");
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            MLog.i("animations","end");
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            MLog.i("animations","jin");
                        }});
                    findViewById(R.id.rl_agreement).startAnimation(shake);
                    vibrate(400,getContext());
                    return;
                }
                // The gender is put into the app cache under this key before the WeChat flow
                // starts, because that flow receives no gender argument.
                ServiceLocator.getAppContext().putCacheValue("weixin_login_sex",gender);
                loginWithWechat();
            } else if (viewId == R.id.iv_nan) {
                // A tap on the gender that is already selected does nothing, so the label and
                // guide state are not reset and no new number is shown.
                if(maleIcon.isSelected()){
                    return;
                }
                maleIcon.setSelected(true);
                maleLabel.setVisibility(VISIBLE);
                maleUnselectedLabel.setVisibility(GONE);
                femaleIcon.setSelected(false);
                femaleLabel.setVisibility(GONE);
                femaleUnselectedLabel.setVisibility(VISIBLE);
                if(shouldShowGuide()){
                    guideIcon.setVisibility(VISIBLE);
                    guideIcon.setSelected(false);
                }else{
                    guideIcon.setVisibility(View.GONE);
                }
                showRandomNumber();
            } else if (viewId == R.id.iv_nv) {
                if(femaleIcon.isSelected()){
                    return;
                }
                // The dialog is shown first, and the female selection is applied immediately
                // afterwards. Dismissing through cancel reverts the selection to male.
                showConfirmDialog();
                femaleIcon.setSelected(true);
                femaleLabel.setVisibility(VISIBLE);
                femaleUnselectedLabel.setVisibility(GONE);
                maleIcon.setSelected(false);
                maleLabel.setVisibility(GONE);
                maleUnselectedLabel.setVisibility(VISIBLE);
                if(shouldShowGuide()){
                    guideIcon.setVisibility(VISIBLE);
                    // Unlike the male branches, the female branch selects the guide icon.
                    guideIcon.setSelected(true);
                }else{
                    guideIcon.setVisibility(View.GONE);
                }
                showRandomNumber();
            } else if (viewId == R.id.iv_phone_login) {
                if (!agreementCheck.isSelected()) {
                    showToast(R.string.please_select_agreement);
                    Animation shake= AnimationUtils.loadAnimation(getContext(),R.anim.login_agreement);//加载动画资源文件
                    shake.setAnimationListener(new Animation.AnimationListener(){
                        @Override
                        public void onAnimationStart(Animation animation) {
                            MLog.i("animations","start");
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            MLog.i("animations","end");
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            MLog.i("animations","jin");
                        }});
                    findViewById(R.id.rl_agreement).startAnimation(shake);
                    vibrate(400,getContext());
                    return;
                }
                presenter.getNavigator().openPhoneLogin(gender);
            } else if (view.getId() == R.id.rl_agreement || view.getId() == R.id.iv_agreement || view.getId() == R.id.tv_agreement) {
                // The row, the checkbox and the text all toggle the consent checkbox. Taps on the
                // two link spans are consumed by their ClickableSpan instead.
                agreementCheck.setSelected(!agreementCheck.isSelected());
            }
        }
    };

    /**
     * Receives events from the one-tap auth UI started by startLogin. Success hands the token to
     * the presenter, and failure or cancellation hides the progress started there.
     */
    public LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onAction(String type, Object jsonBean, PhoneNumberAuthHelper phoneNumberAuthHelper) {
            // Any other action type falls to default and is ignored.
            switch (type) {
                case "switch":
                    // Without consent, the switch-to-phone button only shows the agreement
                    // reminder; with it, the user goes to the same phone-login screen as the phone
                    // icon.
                    if (!agreed) {
                        showToast("请阅读并点击同意底部条款及协议");
                        return;
                    }
                    presenter.getNavigator().openPhoneLogin(gender);

                    break;
                // This type only shows the agreement reminder and changes no state.
                case "700002":
                    showToast("请阅读并点击同意底部条款及协议");
                    break;
                case "wechat":
                    if (!agreed) {
                        showToast("请阅读并点击同意底部条款及协议");
                        return;
                    }
                    loginWithWechat();

                    break;
                case "700003":
                    // the event carries the agreement checkbox state
                    try {
                        // If jsonBean is null or not a Boolean, the cast throws, the exception is
                        // swallowed and agreed keeps its previous value.
                        agreed = ((boolean) jsonBean);
                    } catch (Exception ignored) {

                    }
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onStart() {
            LoginCallback.super.onStart();
        }

        // The token from the auth UI is sent to the presenter under the "aliyun" type, along with
        // the current gender; the result is expected back through onLoginResult.
        @Override
        public void onSuccess(String token) {
            presenter.thirdPartyLogin("aliyun", token,gender);
        }

        // An auth failure does not show an error. It falls back to the phone-login screen with the
        // current gender.
        @Override
        public void onError(String error) {
            hideProgress();
            presenter.getNavigator().openPhoneLogin(gender);
        }

        // A cancelled auth only hides the progress and leaves the user on this screen.
        @Override
        public void onCancel() {
            hideProgress();
        }

        @Override
        public void onViewClick(View customerView) {
            LoginCallback.super.onViewClick(customerView);
        }

        @Override
        public void onFinish() {
            LoginCallback.super.onFinish();
        }
    };

    /**
     * Starts with male selected and shows a number. The checkbox starts checked when the presenter
     * requires no agreement. The auth SDK is initialized and preloaded, so a later startLogin can
     * open the auth UI without waiting for setup.
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        showRandomNumber();
        maleIcon.setSelected(true);
        maleLabel.setVisibility(VISIBLE);
        maleUnselectedLabel.setVisibility(GONE);
        femaleIcon.setSelected(false);
        femaleLabel.setVisibility(GONE);
        femaleUnselectedLabel.setVisibility(VISIBLE);
        if(shouldShowGuide()){
            guideIcon.setVisibility(VISIBLE);
            guideIcon.setSelected(false);
        }else{
            guideIcon.setVisibility(View.GONE);
        }
         // This uses presenter.isAgreementRequired, the same value startLogin uses to seed agreed,
         // so the two consent states start in step.
         agreementCheck.setSelected(!presenter.isAgreementRequired());
        AliyunAuth.getInstance().init(getContext());
        AliyunAuth.getInstance().preload();
    }

    /**
     * Inflates the layout and binds each view field. This has to run before addViewAction and
     * onAfterCreate, which use these fields without null checks except agreementText.
     */
    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_login);
        phoneNumberText = findViewById(R.id.tv_number);
        maleIcon = findViewById(R.id.iv_nan);
        femaleIcon = findViewById(R.id.iv_nv);
        phoneLoginText = findViewById(R.id.tv_phone_login);
        phoneLoginIcon = findViewById(R.id.iv_phone_login);
        wechatLoginIcon = findViewById(R.id.iv_wechat_login);
        agreementText= findViewById(R.id.tv_agreement);
        agreementLayout= findViewById(R.id.rl_agreement);
        agreementCheck= findViewById(R.id.iv_agreement);
        guideIcon= findViewById(R.id.iv_guide);
        maleLabel= findViewById(R.id.tv_nan);
        femaleLabel= findViewById(R.id.tv_nv);
        maleUnselectedLabel= findViewById(R.id.tv_nan_un);
        femaleUnselectedLabel= findViewById(R.id.tv_nv_un);

    }

    /**
     * Draws a random value from Util.getRandomInt(5000, 10000) and writes it as text into
     * phoneNumberText. It runs on start and on each gender change.
     */
    public final void showRandomNumber() {
        int number = Util.getRandomInt(5000, 10000);
        if(number==0){
            number=4353;
        }

        phoneNumberText.setText(number + "");
    }

    /**
     * Reads the cached AuthVersion without the extra flag. The result is true only if the cache
     * holds one, its auth-version flag is false and its active count is below 2: for example, an
     * active count of 1 with the flag false gives true, and a count of 2 gives false.
     */
    public final boolean shouldShowGuide(){
        AuthVersion authVersion= (AuthVersion) ServiceLocator.getAppContext().getCachedValue("auth_version",false);


        return authVersion!=null&&!authVersion.isIs_auth_version()&&authVersion.getActive_num()<2;
    }

    /**
     * Vibrates for the given number of milliseconds through the system vibrator service; every
     * caller passes 400.
     */
    public void vibrate(int milliseconds,Context context) {
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);

    }

    /**
     * The session is refreshed before navigation, so the next screen sees the new user. A
     * complete-profile redirect opens the profile screen, and any other redirect opens the home
     * URL in a new task that replaces the back stack.
     */
    @Override
    public void onLoginResult(User user) {
        UserSession.getInstance().refresh();
        if(TextUtils.equals("app://users/complete_profile",user.getRedirect_url())){
            presenter.getNavigator().openPerfect();
        }else{
            Api.getRtcApi().openUrl(presenter.getHomeUrl(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // This screen closes in both cases, so Back does not return to the login.
        finish();
    }

    /**
     * Completion handler for the WeChat login. The uri is only logged, and the logged-in user is
     * taken from the presenter.
     */
    public ResultCallback uriCallback=new ResultCallback() {
        @Override
        public void weexCallback(String uri, JsEvent jsEvent) {
            MLog.i("dev","uri:"+uri);
            // The presenter's user must be non-null here, because onLoginResult reads its redirect
            // URL without a check.
            User user=presenter.getUser();
            onLoginResult(user);
        }
    };

    /**
     * Link for the first 《…》 pair. Underlining is turned off so that only the color span set in
     * addViewAction marks it, and a tap opens the agreements page through the app's system
     * service.
     */
    public ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            ServiceLocator.getAppContext().getSystemService().openUrl("url://m/agreements");
        }
    };

    /**
     * Link for the last 《…》 pair. It works like userAgreementSpan but opens the privacy page.
     */
    public ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            ServiceLocator.getAppContext().getSystemService().openUrl("url://m/agreements/privacy");
        }
    };

}
