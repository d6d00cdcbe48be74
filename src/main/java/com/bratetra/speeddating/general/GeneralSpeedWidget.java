/*
 * Drives the online speed-matching screen through SpeedPresenter and switches between an idle
 * screen, a matching screen and a success card. The idle screen shows a rotating planet of
 * candidate users, the matching screen shows an elapsed-seconds counter, and the success card is
 * AttachmentSuccessView. onCreateContent binds views and addViewAction wires listeners.
 * onAfterCreate then parses the page parameter, shows cached planet users or falls back to a
 * loading animation, and asks the presenter for the speed config. The presenter answers through
 * the SpeedChatView callbacks. Background threads for avatar downloads and the seconds counter
 * hand their UI work to handler, so views and the shared user lists change only on the UI thread.
 */
package com.bratetra.speeddating.general;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.app.dialog.SpeedDatingDialog;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.app.util.Util;
import com.app.views.soulplanet.view.SoulPlanetsView;
import com.bimoliao.speeddating.R;

import presenter.BasePresenter;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.Api;
import app.ServiceLocator;

import org.greenrobot.eventbus.EventBus;

import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;

import speedchat.SpeedChatView;
import speedchat.SpeedPresenter;
import speedchat.PlanetAdapter;

import ui.ViewClickListener;

/**
 * 类描述:在线速配页面
 */
public class GeneralSpeedWidget extends BaseWidget implements SpeedChatView {
    public SpeedShowView speedShowView;
    public ImageView backButton;
    public TextView titleText;
    public ImageView historyButton;
    public SVGAImageView bgSvga;
    public SVGAImageView speedingSvga;
    public AttachmentSuccessView attachmentView;
    public SpeedPresenter presenter;
    /**
     * This is "loaded" unless onAfterCreate finds cached fast users without planet bitmaps and
     * sets it to "loadFailed". That value makes onSpeedConfigLoaded download the avatars itself.
     */
    public String loadState = "loaded";
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // This message is sent once the background avatar download has filled the planet
                // list. It shows the planet and stops the waiting animation, but only on the plain
                // idle screen (empty entryType).
                case 2001 :
                    if (TextUtils.isEmpty(entryType)) {
                        showPlanets(presenter.getPlanetUsers());
                        bgSvga.stopPlay();
                    }
                    break;
                case 2002 :
                    setText(R.id.tv_speeding_time,"正在飞快匹配... " + presenter.getMatchSeconds() + "秒");
                    break;

            }

        }
    };
    public PlanetAdapter planetAdapter;

    public SoulPlanetsView planetsView;

    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.view_top_left) {
                showExitDialog();
            } else if (view.getId() == R.id.view_top_right) {
                // The history page is always opened with "video", whatever type is currently
                // selected.
                presenter.getNavigator().openSpeedDatingHistory("video");
            } else if (view.getId() == R.id.tv_cancle) {
                presenter.cancelMatch(speedShowView.getType());
            }
        }
    };

    /**
     * This is set from the part before the comma in the page parameter. While it is non-empty, the
     * planet is not shown on entry; onMatchCanceled clears it.
     */
    public String entryType;

    public GeneralSpeedWidget(Context context) {
        super(context);
    }

    public GeneralSpeedWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GeneralSpeedWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示对话框。
     */
     public void showExitDialog() {
        SpeedDatingDialog dialog = new SpeedDatingDialog(getContext());
        // Only when the user's sex value is 0 are the content and confirm button text replaced;
        // otherwise the dialog keeps its own defaults.
        if (presenter.getUser().getSex() == 0) {
            dialog.setContent("确定放弃语音速配聊天赚钱吗?");
            dialog.setConfirmText("继续赚钱");
        }
        dialog.setOnDialogListener(new SpeedDatingDialog.OnDialogListener() {
            @Override
            public void onCancel() {
                presenter.operate("close", speedShowView.getType());
                EventBus.getDefault().post(6);
                finish();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        setViewOnClick(R.id.tv_cancle, clickListener);
        speedShowView.setCallBack(showListener);
        attachmentView.setCallBack(attachmentListener);
        planetsView.setOnTagClickListener(tagClickListener);
    }

    @Override
    public void onSpeedConfigLoaded() {
        if (TextUtils.equals(loadState, "loadFailed")) {
            List<User> users = presenter.getSpeedConfig().getUsers();
            // The avatars are fetched one by one over HttpURLConnection off the UI thread. A
            // failed or undecodable image just leaves that user without a planet bitmap; the loop
            // moves on.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    for (int i = 0; i < users.size(); i++) {
                        User user = users.get(i);
                        InputStream ins = null;
                        HttpURLConnection conn = null;
                        try {
                            URL imgUrl = new URL(user.getAvatar_url());
                            conn = (HttpURLConnection) imgUrl.openConnection();
                            conn.setDoInput(true);
                            conn.connect();
                            ins = conn.getInputStream();
                            Bitmap planetBitmap = BitmapFactory.decodeStream(ins);
                            if (planetBitmap != null) {
                                user.setPlanetBitmap(planetBitmap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (ins != null) ins.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (conn != null) conn.disconnect();
                        }
                    }
                    // The lists are shared with the UI thread, so they change there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // fast_users is replaced by the config users, and the same users are
                            // appended to the planet list before message 2001 draws the planet.
                            presenter.getUser().getFast_users().clear();
                            presenter.getUser().getFast_users().addAll(users);
                            presenter.getPlanetUsers().addAll(users);
                            if (TextUtils.isEmpty(entryType)) {
                                handler.sendEmptyMessage(2001);
                            }
                        }
                    });
                }
            }.start();
        }
        // This runs on every config load, not just after a failed cache, so the headline text is
        // refreshed each time.
        updateContent();
    }

    public final void updateContent() {
        // A random count replaces the "ooo" placeholder in the content string, and 1123 stands in
        // whenever the random value is 0. The free-match text and floating users come from the
        // loaded config, so this must run after the config is loaded.
        int count = Util.getRandomInt(5000, 10000);
        if (count == 0) {
            count = 1123;
        }
        if (speedShowView != null) {
            speedShowView.setData(getString(R.string.general_speed_content).replace("ooo", count + ""), presenter.getSpeedConfig().getFree_fast_text(), presenter.getSpeedConfig().getFloating_users());
        }
    }

    @Override
    public void onSwitchType() {
        // The type is read before finish so the reopened page starts on the same type.
        String type = speedShowView.getType();
        finish();
        presenter.getNavigator().openGeneralSpeed("change",type);
    }

    @Override
    public void onCallRefused() {
        ServiceLocator.getAppContext().notifyEvent("speed_chat_close_ing", "speed_chat_close_ing");
        // Event "speed_chat_close_ing" is sent at once. After three seconds a toast is shown, the
        // current call is closed, and matching restarts with the current type.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getNavigator().showToast("该女用户暂时不方便接听，正在为您重新匹配中");
                MLog.i("lisi","关闭通话 弹窗");
                Api.getRtcApi().closeCall();
                //重新获取默认匹配。
                presenter.startMatch(speedShowView.getType());
            }
        },3000);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created lazily on first request and reused afterwards, so every
        // presenter field above refers to this single instance.
        if (presenter == null) {
            presenter = new SpeedPresenter(this);
        }
        return presenter;
    }
    @Override
    public void onMatchCanceled() {
        // This restores the idle screen. entryType is cleared so later 2001 messages also redraw
        // the planet.
        speedShowView.setVisibility(VISIBLE);
        setVisibility(R.id.attachment_view,GONE);
        showPlanets(presenter.getPlanetUsers());
        entryType = "";
        setVisibility(R.id.cl_speeding,GONE);
        speedingSvga.stopPlay();
        bgSvga.stopPlay();
    }


    @Override
    public void onMatchAccepted(AgoraDialog dialog) {
        speedShowView.setVisibility(GONE);
        planetsView.setVisibility(GONE);
        setVisibility(R.id.cl_speeding,GONE);
        speedingSvga.stopPlay();
        bgSvga.stopPlay();
        setVisibility(R.id.attachment_view, VISIBLE);
        // true means that after the success card animates, onClose starts the call;
        // onRechargeRequired passes false, which makes it ask for a recharge instead.
        attachmentView.showSuccess(presenter.getUser(), dialog,true);
    }

    @Override
    public void onRechargeRequired(AgoraDialog dialog) {
        speedShowView.setVisibility(GONE);
        planetsView.setVisibility(GONE);
        setVisibility(R.id.cl_speeding,GONE);
        speedingSvga.stopPlay();
        bgSvga.stopPlay();
        setVisibility(R.id.attachment_view, VISIBLE);
        attachmentView.showSuccess(presenter.getUser(), dialog,false);

    }

    public SpeedShowView.SpeedShowCallback showListener = new SpeedShowView.SpeedShowCallback() {
        @Override
        public void onUserSelected(User user,String type) {
            callWithPermission(user,type,null);
        }

        @Override
        public void onTypeChanged(String type) {
            presenter.startMatch(type);
        }
    };

    /**
     * Picks size distinct indexes at random, using the map keys to reject repeats, and returns the
     * users at those indexes in pick order. size must not exceed dataList.size(); onAfterCreate
     * passes exactly the list size, so the result is the same users in a shuffled order.
     */
    public final ArrayList<User> pickRandomUsers(List<User> dataList, int size) {
        Map<Integer, String> pickNumMap = new HashMap<>();
        ArrayList<User> retList = new ArrayList<>();
        //随机生成N个数
        while (pickNumMap.size() < size) {
            int pick = (int) (Math.random() * dataList.size());
            if (!pickNumMap.containsKey(pick)) {
                pickNumMap.put(pick, "");
                retList.add(dataList.get(pick));
            }
        }
        return retList;
    }

    public SoulPlanetsView.OnTagClickListener tagClickListener = new SoulPlanetsView.OnTagClickListener() {
        @Override
        public void onItemClick(ViewGroup parent, View view, int position) {
            // position indexes the planet list, which is the same list showPlanets gave to the
            // adapter.
            User user = presenter.getPlanetUsers().get(position);
            callWithPermission(user,speedShowView.getType(),null);
        }
    };

    public void playEnterAnimation(){
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.anim_general_speed);
        planetsView.setAnimation(animation);
        planetsView.setVisibility(VISIBLE);
    }

    /**
     * A new adapter is built on every call, so any change made to the list beforehand is picked
     * up; the entry animation replays each time.
     */
    public void showPlanets(ArrayList<User> userList) {
        planetAdapter = new PlanetAdapter(userList);
        planetsView.setAdapter(planetAdapter);
        playEnterAnimation();
    }
    public AttachmentSuccessView.AttachmentCallback attachmentListener = new AttachmentSuccessView.AttachmentCallback() {
        @Override
        public void onClose(AgoraDialog dialog) {
            // Setting the match state to -1 also ends the seconds counter loop started in
            // onMatchStarted. The close is reported before the RTC call for this dialog begins.
            if (dialog == null) {
                return;
            }
            presenter.setMatchState(-1);
            presenter.setMatchSeconds(0);
            Api.getSpeedDatingApi().loadCallClose("close", dialog.getType(),null);
            Api.getRtcApi().startCall(dialog);

        }

        @Override
        public void onRecharge(AgoraDialog dialog) {
            // Without recharge data in the dialog, nothing happens.
            if (dialog.getRecharge() == null) {
                return;
            }
            Api.getRtcApi().recharge(dialog.getRecharge());
        }
    };

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // A parameter such as "change,video" is split into entryType "change" and type "video". A
        // parameter without a comma is used as the type directly, and an empty parameter gives
        // "video".
        String param = getParamStr();
        if (!TextUtils.isEmpty(param) && param.contains(",")) {
            String[] params = param.split(",");
            entryType = params[0];
            param = params[1];
        }
        speedShowView.setType(TextUtils.isEmpty(getParamStr()) ? "video" : param);
        titleText.setText("在线速配");
        backButton.setBackgroundResource(R.mipmap.icon_title_back);
        historyButton.setBackgroundResource(R.mipmap.icon_history);

        // The cache counts as usable only if its last user already has a planet bitmap; that is
        // taken to mean the avatars were downloaded earlier.
        if (presenter.getUser().getFast_users() != null && presenter.getUser().getFast_users().size()>0 && presenter.getUser().getFast_users().get(presenter.getUser().getFast_users().size() - 1).getPlanetBitmap() != null) {
            ArrayList<User> planetUsers = pickRandomUsers(presenter.getUser().getFast_users(),presenter.getUser().getFast_users().size());
            presenter.getUser().setFast_users(planetUsers);
            presenter.getPlanetUsers().addAll(presenter.getUser().getFast_users());
            if (TextUtils.isEmpty(entryType)) {
                showPlanets(presenter.getPlanetUsers());
            }
        }else {
            loadState = "loadFailed";
            if (TextUtils.isEmpty(entryType)) {
                // Until the downloaded avatars arrive, a waiting animation plays on the plain idle
                // screen; message 2001 stops it.
                bgSvga.play("svga_general_speed_liuling.svga");
            }
        }
        presenter.loadSpeedConfig();
        // Entering with "change" (as onSwitchType does) skips the idle screen and starts matching
        // right away for the parsed type.
        if (TextUtils.equals(entryType,"change")) {
            presenter.startMatch(param);
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_general_speed);
        speedShowView = findViewById(R.id.speed_show_view);
        backButton = findViewById(R.id.iv_top_left);
        titleText = findViewById(R.id.txt_top_center);
        historyButton = findViewById(R.id.iv_top_right);
        bgSvga = findViewById(R.id.svga_bg);
        speedingSvga = findViewById(R.id.svga_speeding);
        attachmentView = findViewById(R.id.attachment_view);
        planetsView = findViewById(R.id.soul_planet_view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK) {
            // Back posts event 6 even if the user then chooses to stay in the dialog; the key is
            // consumed so the page does not close on its own.
            EventBus.getDefault().post(6);
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The call is placed only when call permissions are granted; denial and forced denial do
     * nothing. via is passed through to the presenter unchanged.
     */
    public final void callWithPermission(final User user,String type, final String via) {
        PermissionManager.getInstance().requestCallPermissions(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int code) {
                presenter.callUser(user,type, via);
            }

            @Override
            public void onPermissionsDenied(int code, List<DeniedPermission> deniedPermissions) {

            }

            @Override
            public void onForceDenied(int code) {

            }
        });
    }

    @Override
    public void closePage() {
        finish();
    }

    /**
     *加载匹配动画界面
     */
    @Override
    public void onMatchStarted() {
        bgSvga.play("svga_general_speeding.svga");
        speedShowView.setVisibility(GONE);
        planetsView.setVisibility(GONE);
        setVisibility(R.id.attachment_view, GONE);
        setVisibility(R.id.cl_speeding,VISIBLE);
        speedingSvga.play("svga_general_speeding_dian.svga");
        setText(R.id.tv_speeding_time,"正在飞快匹配... 0秒");
        // Once a second, this thread posts the elapsed seconds to the UI and then adds one, until
        // the match state becomes -1 (set by onClose in attachmentListener). The counter label
        // starts at 0 seconds.
        new Thread(){
            @Override
            public void run() {
                try {
                    while (presenter.getMatchState() != -1) {
                        Thread.sleep(1000);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setText(R.id.tv_speeding_time,"正在飞快匹配... " + presenter.getMatchSeconds() + "秒");
                            }
                        });
                        presenter.setMatchSeconds(presenter.getMatchSeconds() + 1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
