/*
 * Runs a one-to-one chat screen. It inflates the layout, wires the input bar, gift panel, message
 * list and dialogs, and forwards user actions to a ChatPresenter created lazily in getPresenter.
 * The presenter answers through the ChatView callbacks (onUserLoaded, onMessageUpdated,
 * onRefreshState and others), and these update views from presenter state such as getUser,
 * getSelfUser and getMessages. onCreateContent finds the views that onAfterCreate and
 * addViewAction use, so it has to run first; onAfterCreate then reads the UserForm parameter, sets
 * the presenter's user id and starts loading. Received voice messages play one after another,
 * tracked by cupidPlayingPosition, and a CountDownTimer drives the cupid progress bar until its
 * deadline, until the next own message, or until onDestroy.
 */
package com.bratetra.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.ChatInput2;
import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.ExchangeWechatDialog;
import com.app.dialog.LocationDialog;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.Content;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.LoversGift;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.Respond;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.util.SPManager;
import com.app.util.SoundManager;
import com.app.util.Util;
import com.app.views.GiftComboView;
import com.app.views.GiftView;
import com.app.views.WLinearLayoutManager;
import com.bratetra.dialog.IntimacyDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.bravatro.bratetra.dialog.TopicDialog;
import com.bravatro.bratetra.view.HintView;
import com.bravatro.bratetra.view.ScrollLayoutManager;

import chatp2p.BottomAdapter;
import chatp2p.ChatDialog;
import chatp2p.ChatPresenter;
import chat.ChatAdapter;
import chat.ChatView;

import dialog.MenuDialog;
import dialog.CallAbilityDialog;
import dialog.CommonDialog;
import dialog.DialogHelper;
import dialog.TipDialog;
import dialog.NoticeDialog;

import presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;


import audio.AudioPlayer;
import audio.VoiceListener;

import call.CallManager;

import util.FastClickUtil;

import listener.ResultListener;

import guide.GuideOverlay;

import menu.MenuOption;

import remark.RemarkDialog;
import tip.TipPopupDialog;

import org.greenrobot.eventbus.EventBus;


import ui.ConfirmListener;
import ui.ViewClickListener;



import respond.RespondDialog;

import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionChecker;
import permission.PermissionManager;

public class ChatWidget extends BaseWidget implements ChatView {

    /**
     * Created on the first getPresenter call; almost every handler below reads the peer, the self
     * user and the message list from it.
     */
    public ChatPresenter presenter;
    /**
     * Screen parameter, read in onAfterCreate and again in onNewIntent; its action "gift" is
     * consumed once in onResume.
     */
    public UserForm userForm;
    /**
     * Also used to find on-screen item views by adapter position, for load status and voice
     * playback.
     */
    public ScrollLayoutManager layoutManager;//单条消息的控制,主要处理定位Item使用；
    public SwipeRecyclerView recyclerView; //聊天信息列表
    public ChatAdapter msgAdapter; //聊天信息适配器
    public TextView tipText;
    public View followPanel;
    public GiftView giftView;
    public GiftComboView giftComboView;
    public AnsenImageView leftAvatar;
    public AnsenImageView rightAvatar;
    public ChatInput2 chatInput;
    public ChatListDM chatList;
    /**
     * Filled by getLocation's callback; until then it is null and showLocationDialog keeps its
     * default text.
     */
    public String address;
    public TipPopupDialog tipDialog;
    /**
     * Checked together by getPermissions; if hasPermissions reports false, the explanation dialog
     * is shown instead of reading the location.
     */
    public String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public TopicDialog topicDialog;
    public SeekBar cupidProgress;
    /**
     * Adapter position of the voice message being played, or -1 when none; onLoadSuccess,
     * playNextAudio and the play callback read and reset it to continue or end a chain of received
     * voices.
     */
    public int cupidPlayingPosition = -1;
    public AnsenTextView unreadVipView;
    /**
     * Only one countdown is kept: updateCupidProgress cancels the previous one before starting,
     * and onChatSent and onDestroy cancel and clear it.
     */
    public CountDownTimer cupidTimer;

    /**
     * Built once in showRespondGuide; while it shows, onKeyDown swallows the back key.
     */
    public GuideOverlay guideHelper;
    public RespondDialog respondDialog;

    public RecyclerView bottomRecycler;
    public BottomAdapter bottomAdapter;
    /**
     * Used only by onInteraction, which drops all its pending callbacks before posting a new title
     * reset.
     */
    public Handler handler = new Handler();
    /**
     * Time in whole seconds of the last typing notice sent by onTextChanged; starting at 0 means
     * the first text change notifies.
     */
    public long lastTypingTime;

    /**
     * Passed to presenter.resume; true only for the first onResume of this screen.
     */
    public boolean firstResume = true;
    /**
     * Gate for opening the respond dialog from onMessageUpdated: cleared when it is opened there,
     * set again when the dialog is dismissed.
     */
    public boolean respondGuideEnabled = true;

    /**
     * These four lists are filled on the first showRespondGuide and reused; the size checks there
     * keep repeated calls from adding the same entries twice.
     */
    public List<Integer> respondGuideIcons = new ArrayList<>();
    public List<View> guideViews = new ArrayList<>();
    public List<HintView.HintPosition> guideHints = new ArrayList<>();
    public List<Integer> chargeGuideIcons = new ArrayList<>();
    /**
     * Makes the follow panel appear at most once per screen instance.
     */
    public boolean guideShown;

    public AnsenImageView cpGiftImage;

    public ChatWidget(Context context) {
        super(context);
    }

    public ChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Code 15 matches the request passed to selectImage in onPickImage. Only RESULT_OK counts, so
     * cancelled picks send nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes fall through the switch with no effect.
        switch (requestCode) {
            case 15: {// 选择图片的上传
                if (resultCode == Activity.RESULT_OK) {
                    // Null and empty selections are both ignored.
                    List<LocalMedia> localMedia = PictureSelectUtil.getSelectResult(data);
                    if (localMedia != null && localMedia.size() > 0) {
                        presenter.sendImages(localMedia);
                    }
                }
                break;
            }

            // Sends only the first selected item as one picture, with its size text built as
            // width, "X", height; for example 720 by 1280 gives "720X1280".
            case 909: {
                if (resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> localMedia = PictureSelectUtil.getSelectResult(data);
                    if (localMedia != null && localMedia.size() > 0) {
                        LocalMedia media = localMedia.get(0);
                        String size = media.getWidth() + "X" + media.getHeight();
                        presenter.sendPicture(media.getPath(), size);
                    }
                }
                break;
            }

            case 28:
                if (resultCode == Activity.RESULT_OK) {
                    // The text comes from the "str" extra; TextUtils.isEmpty treats both null and
                    // "" as empty, so neither is sent.
                    String text = data.getStringExtra("str");
                    if (!TextUtils.isEmpty(text)) {
                        presenter.sendMessage(text);
                    }
                }
                break;
        }
    }

    /**
     * Without a UserForm the screen closes, since every later step needs its userid. The gift id
     * and type are set before giftView.bind so bind sees them, and the gift panel is opened only
     * after bind.
     */
    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        try {
            // Any failure while reading or casting the parameter counts as no parameter.
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            userForm = null;
        }
        if (null == userForm) {
            finish();
            return;
        }

        // Set first, since loadUser, loadMessages and giftView.bind below all work from this id.
        presenter.setUserId(userForm.userid);
        presenter.loadUser();
        // Either asks for location permission or reads the location right away; the address it
        // obtains feeds the location dialog.
        getPermissions();
        // The preset gift id and type are applied only when both are non-empty, and the same check
        // decides below whether the panel opens.
        if (!TextUtils.isEmpty(userForm.getGiftId()) && !TextUtils.isEmpty(userForm.getGiftType())) {
            giftView.setGiftId(userForm.getGiftId());
            giftView.setGiftType(userForm.getGiftType());
        }
        giftView.bind(mActivity, presenter.getUserId(), null, false);
        if (!TextUtils.isEmpty(userForm.getGiftId()) && !TextUtils.isEmpty(userForm.getGiftType())) {
            showGift();
        }

        presenter.loadMessages();

        // The adapter is given the presenter instead of a list, so it reads messages from the
        // presenter's state.
        msgAdapter = new ChatAdapter(getContext(), presenter);
        recyclerView.setAdapter(msgAdapter);
        // Scrolls to the newest message whenever the list's height changes, for example when the
        // keyboard or a panel opens.
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);

        chatInput.init(getActivity(), FileUtil.getCachePath());//初始化输入框
        // The input bar needs both ids: the peer's from userForm and the signed-in user's from the
        // presenter.
        chatInput.setUserIds(userForm.userid, presenter.getSelfUser().getId());
        // The same list from presenter.getGameMenus is indexed by position in itemClickListener,
        // so both must see the same order.
        chatInput.setGameMenus(presenter.getGameMenus(), itemClickListener);
        chatInput.showGameMenu(true);

        // The unread badge shows the static ChatListDM.totalUnReadCount and is hidden when it is 0
        // or below.
        setText(R.id.tv_unread_count, ChatListDM.totalUnReadCount + "");
        setVisibility(R.id.tv_unread_count, ChatListDM.totalUnReadCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreateContent() {
        // The layout must be loaded before any findViewById below; onAfterCreate and addViewAction
        // depend on these fields being set.
        loadLayout(R.layout.chat_widget);
        chatInput = findViewById(R.id.chat_input);
        followPanel = findViewById(R.id.arl_follow);
        giftComboView = findViewById(R.id.gift_combo_view);
        recyclerView = findViewById(R.id.recyclerview);
        // Kept in a field because scrollToBottom and the item-view lookups call it directly.
        layoutManager = new ScrollLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        giftView = findViewById(R.id.giftview);
        cpGiftImage = findViewById(R.id.iv_cpgift);

        /**下拉刷新**/
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-down is used; it calls onRefresh, and requestDataFinish closes the header
        // again.
        smartRefreshLayout.setEnableLoadMore(false);
        tipText = findViewById(R.id.tv_p2p_chat_tip);
        tipText.setSelected(true); //获取焦点 跑马灯才会动

        leftAvatar = findViewById(R.id.iv_avatar_left);

        rightAvatar = findViewById(R.id.iv_avatar_right);

        cupidProgress = findViewById(R.id.pro_cupid);
        unreadVipView = findViewById(R.id.tv_unreadvip);
        bottomRecycler = findViewById(R.id.rv_bottom);
        // rv_bottom may be missing from the layout, so the adapter is set up only when it is
        // found, and onUserLoaded checks bottomAdapter for null.
        if (bottomRecycler != null) {
            bottomRecycler.setLayoutManager(new WLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            bottomAdapter = new BottomAdapter(presenter);
            bottomRecycler.setAdapter(bottomAdapter);
        }
    }

    @Override
    public void onRefresh(RefreshLayout listener) {
        // The refresh animation is ended in requestDataFinish, not here.
        presenter.loadMoreMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the countdown from ticking into views after the screen is gone.
        if (cupidTimer != null) {
            cupidTimer.cancel();
            cupidTimer = null;
        }
        // AudioPlayer is a process-wide singleton (getInstance), released here when this screen is
        // destroyed.
        AudioPlayer.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is handled here; other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the guide overlay is visible, back is consumed so the overlay stays.
            if (guideHelper != null && guideHelper.isShowing()) {
                return true;
            }

            // A non-VIP self user whose sex value is 0 sees the respond guide instead of leaving,
            // as long as the preference is still true and quick replies exist; dismissing the
            // guide clears the preference, so this happens once.
            if (!presenter.isVip() && presenter.getSelfUser().getSex() == 0) {
                if (SPManager.getInstance().getBoolean("show_guide_respond_chat", true) && !presenter.getQuickReplies().isEmpty()) {
                    showRespondGuide();
                    return true;
                }
            }

            // Hides the keyboard and posts the close event before super handles back.
            closeChat();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch reaches the input bar before normal dispatch; chatInput is null until
        // onCreateContent has run, hence the check.
        if (null != chatInput) {
            chatInput.handleTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            userForm = null;
        }
        // Only a different user id switches the chat: the presenter and the gift receiver both get
        // the new id, then the profile reloads.
        if (userForm != null && userForm.userid != presenter.getUserId()) {// 在 chat 狀態中點選其它用戶
            presenter.setUserId(userForm.userid);
            giftView.setReceiver(userForm.userid, -1, null);
            presenter.loadUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "gift" action opens the gift panel once, and clearing it keeps later resumes from
        // opening it again.
        if (userForm != null && TextUtils.equals(userForm.action, "gift")) {
            userForm.action = "";
            showGift();
        }
        presenter.refresh();
        // firstResume lets the presenter tell the first resume from later returns to the screen.
        presenter.resume(firstResume);
        firstResume = false;
    }

    @Override
    public void addViewAction() {
        // All the top bar, tip, follow, intimacy, wechat, VIP and gift-shortcut clicks go to
        // clickListener, which dispatches by view id.
        super.addViewAction();
        chatInput.setVoiceListener(voiceListener);
        chatInput.setCallback(inputCallback);
        giftView.setCallback(giftCallback);
        this.setViewOnClick(R.id.view_top_left, clickListener);
        this.setViewOnClick(R.id.view_top_right, clickListener);
        this.setViewOnClick(R.id.iv_close_tip, clickListener);
        this.setViewOnClick(R.id.iv_gift, clickListener);
        this.setViewOnClick(R.id.iv_call, clickListener);
        this.setViewOnClick(R.id.tv_follow, clickListener);
        this.setViewOnClick(R.id.iv_close_follow, clickListener);
        this.setViewOnClick(R.id.ll_intimacy, clickListener);
        this.setViewOnClick(R.id.tv_intimacy_num, clickListener);
        this.setViewOnClick(R.id.view_view, clickListener);
        this.setViewOnClick(R.id.iv_guidance_close, clickListener);
        this.setViewOnClick(R.id.iv_exchange_wechat, clickListener);
        this.setViewOnClick(unreadVipView, clickListener);
        this.setViewOnClick(R.id.rl_cpgift, clickListener);
        giftComboView.setCallback(comboCallback);
    }

    /**
     * Each combo tap resends the same gift through giftView; the finish hook keeps the interface's
     * default behaviour.
     */
    public GiftComboView.Callback comboCallback = new GiftComboView.Callback() {
        @Override
        public void onComboSend(Gift gift) {
            giftView.sendGift(gift);
        }

        @Override
        public void onComboFinish() {
            GiftComboView.Callback.super.onComboFinish();
        }
    };

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and cached, so every caller works with the same presenter instance.
        if (presenter == null) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    /**
     * Opened from onAbilities when the screen came from "main"; the entered id goes back as a
     * reply tied to chatId, unlike showWechatExchangeDialog, which sends a new one.
     */
    public void showWechatExchange(final String chatId, Context context) {
        ExchangeWechatDialog exchangeWechatDialog = new ExchangeWechatDialog(context);
        exchangeWechatDialog.setListener(new ExchangeWechatDialog.Listener() {
            @Override
            public void onConfirm(String wechat) {
                presenter.replyWechatExchange(chatId, wechat);
            }
        });
        exchangeWechatDialog.show();
    }

    public void scrollToBottom() {
        // First brings the last message to the top; then, if its view is laid out, scrolls again
        // with an offset of list height minus item height so the item's bottom meets the list's
        // bottom. Example: a 1600 px list and a 200 px item give an offset of 1400.
        int index = presenter.getMessages().size() - 1;
        layoutManager.scrollToPositionWithOffset(index, 0);
        // findViewByPosition returns null when the item is not laid out yet, and then only the
        // first scroll applies.
        View firstItem = layoutManager.findViewByPosition(index);
        if (null != firstItem) {
            int height = recyclerView.getMeasuredHeight() - firstItem.getMeasuredHeight();
            layoutManager.scrollToPositionWithOffset(index, height);
        }
    }

    public boolean isAtBottom() {
        // Direction 1 means downward, so this is true at the end of the list and also when the
        // content fits without scrolling.
        return (!recyclerView.canScrollVertically(1));
    }

    @Override
    public void onItemRangeChanged(int startPosition, int itemCount) {
        msgAdapter.notifyItemRangeChanged(startPosition, itemCount);
    }

    @Override
    public void notifyItemAt(int position) {
        msgAdapter.notifyItemChanged(position);
    }

    @Override
    public void clearInput() {
        chatInput.setContent("");
    }

    @Override
    public void refreshIntimacy() {
        // Reads the intimacy from the receiver of the newest message; a value below 1 hides the
        // badge, but the text is still set, for example 3 shows "3°C".
        if (presenter.getMessages() == null || presenter.getMessages().isEmpty()) {
            return;
        }
        ChatMsgDM msgDM = presenter.getMessages().get(presenter.getMessages().size() - 1);
        setVisibility(R.id.tv_intimacy_num, (msgDM.getReceiver().getIntimacy() < 1) ? View.GONE : View.VISIBLE);
        setText(R.id.tv_intimacy_num, msgDM.getReceiver().getIntimacy() + "°C");
    }

    @Override
    public void onChatSent(Chat chat) {
        // When the self user's sex value is 1, the bottom strip is hidden after sending.
        if (presenter.getSelfUser().getSex() == 1) {
            setVisibility(R.id.rv_bottom, View.GONE);
        }
        // Here the intimacy comes from the sender of the sent chat, unlike refreshIntimacy, which
        // uses the receiver.
        setVisibility(R.id.tv_intimacy_num, (chat.getSender().getIntimacy() < 1) ? View.GONE : View.VISIBLE);
        setText(R.id.tv_intimacy_num, chat.getSender().getIntimacy() + "°C");
        // Sending ends any running cupid countdown and hides its bar.
        if (cupidTimer != null) {
            cupidTimer.cancel();
            cupidTimer = null;
            setVisibility(R.id.ll_cupid, View.GONE);
        }
    }

    public void showCallDialog() {
        // One TipPopup is built up front and filled per call type in the listener; only the first
        // button gets the client url "confirm", the value showCallTip's callback compares against.
        final TipPopup tipPopup = new TipPopup();
        ArrayList<Button> buttonList = new ArrayList<>();
        Button button = new Button();
        button.setContent("确认");
        button.setStyle("background");
        button.setClient_url("confirm");
        Button button1 = new Button();
        button1.setContent("取消");
        button1.setStyle("close");
        buttonList.add(button);
        buttonList.add(button1);
        tipPopup.setButtons(buttonList);
        tipPopup.setTitle("收费提醒");
        tipPopup.setShow_close(false);

        // The abilities list is the one onAbilities fills with audio and video entries.
        CallAbilityDialog callDialog = new CallAbilityDialog(getContext(), presenter.getCallAbilities());
        callDialog.setListener(new CallAbilityDialog.Listener() {
            @Override
            public void onTipClick() {
                // Without a tip ability, the tip tap does nothing.
                if (presenter.getCallTipAbility() == null) {
                    return;
                }

                TipDialog dialog = new TipDialog(getContext(), presenter.getCallTipAbility().getTip_popup());
                dialog.show();
            }

            @Override
            public void onVideoCall() {
                if (presenter.getUser() == null) {
                    return;
                }
                // A call needs confirmation when the peer requires it and the price is not 0; then
                // the charge tip is shown and the call starts only on confirm with flag "1".
                // Otherwise it starts at once with a null flag.
                if (presenter.getUser().getVideo_confirm() && presenter.getUser().getVideo_price() != 0) {
                    tipPopup.setContent("对方设置收费" + presenter.getUser().getVideo_price_text());
                    tipPopup.setType("video");
                    showCallTip(tipPopup);
                } else {
                    startCall("video", null);
                    RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");

                }
            }

            @Override
            public void onAudioCall() {
                if (presenter.getUser() == null) {
                    return;
                }
                if (presenter.getUser().getAudio_confirm() && presenter.getUser().getAudio_price() != 0) {
                    tipPopup.setContent("对方设置收费" + presenter.getUser().getAudio_price_text());
                    tipPopup.setType("audio");
                    showCallTip(tipPopup);
                } else {
                    startCall("audio", null);
                    RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");

                }
            }
        });

        // The same dialog is styled by the self user's VIP state before showing.
        if (presenter.isVip()) {
            callDialog.showVipStyle();
        } else {
            callDialog.showNormalStyle();
        }
        callDialog.show();
    }

    public void showCallTip(TipPopup tipPopup) {
        // Kept in a field, so a new tip replaces the reference to the previous one.
        tipDialog = new TipPopupDialog(getContext(), tipPopup);
        tipDialog.setCallback(new ResultListener() {
            @Override
            public boolean onResult(Object obj) {
                // Any result other than "confirm" starts nothing; the callback returns true in
                // every case.
                if (TextUtils.equals((String) obj, "confirm")) {
                    // Any type other than "audio" starts a video call.
                    if (TextUtils.equals(tipPopup.getType(), "audio")) {
                        startCall("audio", "1");
                    } else {
                        startCall("video", "1");
                    }
                }
                return true;
            }

            @Override
            public void onDismiss(Object obj) {

            }
        });
        tipDialog.show();
    }

    @Override
    public void onQuickReply(int position) {
        // A null entry is sent as an empty string; sendText also applies the fast-click guard.
        sendText(presenter.getQuickReplies().get(position) == null ? "" : presenter.getQuickReplies().get(position));
    }

    @Override
    public void onTipRequested() {
        // Nothing opens when the presenter has no chat tip.
        if (presenter.getChatTip() != null) {
            ChatDialog chatDialog = new ChatDialog(getContext(), presenter.getChatTip());
            chatDialog.show();
        }
    }

    @Override
    public void hideTipBar() {
        setVisibility(R.id.ll_chat_tip, View.GONE);
    }

    @Override
    public void hideTipContent() {
        setVisibility(R.id.ll_tip_content, View.GONE);
    }

    public void scrollToBottomDelayed() {
        // The 100 ms delay lets pending layout passes finish first, because scrollToBottom
        // measures the list and item heights.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        }, 100);
    }

    @Override
    public void onReset() {
        // Input panels close before the gift panel opens, so the two don't overlap.
        chatInput.hidePanels();
        showGift();
    }

    @Override
    public void onAbilities(AbilitiesP abilities) {
        // A null response or a null list leaves the call dialog closed.
        if (abilities == null || abilities.getAbilities() == null) {
            return;
        }
        // Only entries typed "dialog/audio" or "dialog/video" are appended to the presenter's call
        // list; other abilities are ignored.
        for (int i = 0; i < abilities.getAbilities().size(); i++) {
            if (TextUtils.equals(abilities.getAbilities().get(i).getType(), "dialog/audio")) {
                presenter.getCallAbilities().add(abilities.getAbilities().get(i));
            } else if (TextUtils.equals(abilities.getAbilities().get(i).getType(), "dialog/video")) {
                presenter.getCallAbilities().add(abilities.getAbilities().get(i));
            }
        }

        // The call dialog opens as soon as abilities arrive, and the wechat exchange dialog
        // follows when the screen came from "main".
        showCallDialog();
        if (userForm != null && TextUtils.equals(userForm.getFrom(), "main")) {
            showWechatExchange(userForm.getChatId(), getContext());
        }
    }

    public final void showRespondDialog() {
        // Only one respond dialog at a time; a call while one shows is ignored.
        if (respondDialog != null && respondDialog.isShowing()) {
            return;
        }
        // Without the peer's respond list there is nothing to offer, so nothing opens.
        if (null == presenter.getUser().getRespond_message()) {
            return;
        }
        // Copies the peer's respond list onto the self user before the dialog opens.
        presenter.getSelfUser().setRespond_message(presenter.getUser().getRespond_message());
        respondDialog = new RespondDialog(getContext(), presenter.getUser());
        respondDialog.setListener(new RespondDialog.RespondListener() {
            @Override
            public void onDismiss() {
                // Dismissal re-arms the guard that onMessageUpdated checks before opening this
                // dialog.
                respondGuideEnabled = true;
            }

            @Override
            public void onSend(ArrayList<Respond> responds) {
                // Each chosen respond is sent by type: "audio" with its duration multiplied by
                // 1000 (3 becomes 3000), "image" with its size and -1, and anything else as text.
                // onRespondSent runs once after all of them.
                for (int i = 0; i < responds.size(); i++) {
                    Respond respond = responds.get(i);
                    if (TextUtils.equals(respond.getType(), "audio")) {
                        presenter.sendAudioMessage(respond.getDetail().getContent(), respond.getDetail().getAudio_duration() * 1000, true);
                    } else if (TextUtils.equals(respond.getType(), "image")) {
                        presenter.sendImageMessage(respond.getDetail().getContent(), respond.getDetail().getSize(), -1);
                    } else {
                        presenter.sendTextMessage(respond.getDetail().getContent(), true);
                    }
                }
                presenter.onRespondSent();
            }
        });
        respondDialog.show();
    }

    public void showFollowGuide(boolean guide_follow) {
        // Shows the follow panel only when the peer is loaded, not yet followed, the guide_follow
        // argument is true and the panel hasn't been shown before.
        if (presenter.getUser() != null && !presenter.getUser().isFollowing() && guide_follow && !guideShown) {
            // A 0 ms post defers the work to a later turn of the message loop, and following is
            // checked again then, since it may have changed meanwhile.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!presenter.getUser().isFollowing()) {
                        guideShown = true;
                        followPanel.setVisibility(VISIBLE);
                    }
                }
            }, 0);
        }
    }

    @Override
    public void onHideFollow() {
        // Animates the panel out only if it is on screen; otherwise nothing happens.
        if (followPanel != null && followPanel.isShown()) {
            hideFollowPanel();
        }
    }

    @Override
    public void onCpGift(LoversGift gift) {
        // The first recommended gift becomes the shortcut image, and its id is stored for
        // presenter.selectCpGift; an empty list hides the shortcut.
        if (!gift.getRecommend_gifts().isEmpty()) {
            setVisibility(R.id.rl_cpgift, View.VISIBLE);
            displayImageWithCacheable(gift.getRecommend_gifts().get(0).getImage_url(), cpGiftImage, -1);
            presenter.setCpGiftId(gift.getRecommend_gifts().get(0).getId());
        } else {
            setVisibility(R.id.rl_cpgift, View.GONE);
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Ends the pull-down animation started by onRefresh.
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.closeHeaderOrFooter();
        }
    }

    @Override
    public void onMessageUpdated(ChatMsgDM chatMsgDM) {
        List<ChatMsgDM> chatMsgDMs = presenter.getMessages();
        // Example of the backward search: in [cupid, self, text] it stops at the self message and
        // finds nothing; in [self, cupid, text] it finds the cupid message at index 1.
        if (chatMsgDM == null) {
            // 从最新一条往前找，遇到自己发的消息即停止
            for (int position = chatMsgDMs.size() - 1; position >= 0; position--) {
                if (chatMsgDMs.get(position).isSelfSend()) {
                    break;
                }
                if (chatMsgDMs.get(position).isCupid()) {
                    chatMsgDM = chatMsgDMs.get(position);
                    break;
                }
            }
        }

        // Nothing changes until the peer has loaded, since the flags below come from it.
        if (presenter.getUser() == null) {
            return;
        }

        if (null != chatMsgDM) {
            // The progress bar is shown only when the peer's show_progress_bar flag is set.
            if (presenter.getUser().isShow_progress_bar()) {

                setVisibility(R.id.ll_cupid, View.VISIBLE);
                updateCupidProgress(chatMsgDM);
            } else {
                setVisibility(R.id.ll_cupid, View.GONE);
            }
            // Counts respond entries with status 0 and with status 1 separately. All five at 0:
            // nothing happens. Five in total across 0 and 1: a toast. Otherwise the dialog opens
            // and the guard is cleared. Example: 3 at 0 and 2 at 1 gives the toast; 2 at 0 and 1
            // at 1 opens the dialog.
            if (respondGuideEnabled && presenter.getUser().getRespond_message() != null && presenter.getSelfUser().getSex() == 0) {
                List<Respond> list = presenter.getUser().getRespond_message();
                int num = 0;
                int count = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getStatus() == 0) {
                        num += 1;
                    }
                    if (list.get(i).getStatus() == 1) {
                        count += 1;
                    }
                }

                if (num == 5) {

                } else if (count + num == 5) {
                    showToast("您上传的常用回复语正在审核中，通过后可正常使用");
                } else {
                    showRespondDialog();
                    respondGuideEnabled = false;
                }

            }
        } else {
            // No cupid message since the last own message hides the bar.
            setVisibility(R.id.ll_cupid, View.GONE);
        }
    }


    public final void showRespondGuide() {
        // Guide targets: the bottom strip as the highlighted view, with its hint at the top left.
        if (guideViews.size() == 0) {
            guideViews.add(bottomRecycler);
        }
        if (guideHints.size() == 0) {
            guideHints.add(HintView.HintPosition.LEFT_TOP);
        }
        if (chargeGuideIcons.size() == 0) {
            this.chargeGuideIcons.add(R.mipmap.icon_guide_chat_charge_finish);
        }
        if (respondGuideIcons.size() == 0) {
            this.respondGuideIcons.add(R.mipmap.icon_guide_respond_chat);
        }

        // Built once from the lists above and reused on later calls.
        if (guideHelper == null) {
            guideHelper = new GuideOverlay(getActivity(), guideViews, respondGuideIcons, guideHints, chargeGuideIcons);
        }
        guideHelper.show(0);
        // Dismissal clears the preference that onKeyDown checks, so the guide stops appearing on
        // back.
        guideHelper.setOnDismissListener(() -> {
            disableRespondGuide();
        });
    }

    /**
     * Static, since it touches only shared preferences; it writes the same key onKeyDown reads
     * with default true.
     */
    public static void disableRespondGuide() {
        SPManager.getInstance().putBoolean("show_guide_respond_chat", false);
    }

    public final void showTopicDialog() {
        // Created and shown on first use; later calls show it only when canShow returns true.
        if (topicDialog == null) {
            topicDialog = new TopicDialog(getContext());
            topicDialog.show();
        }
        if (topicDialog.canShow()) {
            topicDialog.show();
        }

        // The listener is set on every call and replaces the previous one; a chosen topic goes out
        // through sendText.
        topicDialog.setListener(new TopicDialog.Listener() {
            @Override
            public void onTopicSelected(String item) {
                sendText(item);
            }
        });
    }

    @Override
    public void onUserLoaded(User user) {
        // Returns early when the activity can't be used, so no views or dialogs are touched.
        if (!Util.isActivityUseable(getActivity())) {
            return;
        }

        ImageView thumb = findViewById(R.id.iv_thumb);
        final String backgroundUrl = user.getChat_background_url();
        // Without a background URL, the thumb keeps whatever image it already shows.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            displayImageWithCacheable(backgroundUrl, thumb, -1);
        }
        displayImageWithCacheable(user.getAvatar_url(), leftAvatar, -1);
        displayImageWithCacheable(presenter.getSelfUser().getAvatar_url(), rightAvatar, -1);
        setVisibility(R.id.tv_intimacy_num, (user.getIntimacy() < 1) ? View.GONE : View.VISIBLE);
        setText(R.id.tv_intimacy_num, user.getIntimacy() + "°C");

        setText(R.id.tv_p2p_chat_tip, user.getChat_notice());
        // The title prefers the remark and falls back to the nickname; the selected state marks
        // real-auth users.
        setText(R.id.txt_top_center, TextUtils.isEmpty(user.getRemark()) ? user.getNickname() : user.getRemark());
        setSelected(R.id.txt_top_center, user.isRealAuthPerson());
        presenter.setNewestFeed(user.getNewest_feed());
        showFollowGuide(presenter.getUser().isGuide_follow());
        // The tip bar follows the presenter's closed flag, which clickListener sets through
        // closeChatTip.
        if (!presenter.isChatTipClosed()) {
            setVisibility(R.id.ll_chat_tip, View.VISIBLE);
        } else {
            setVisibility(R.id.ll_chat_tip, View.GONE);
        }

        if (null != bottomAdapter) {
            bottomAdapter.notifyDataSetChanged();
        }
        // An online status of 0 hides the online mark.
        setVisibility(R.id.tv_online, user.getOnline_status() == 0 ? View.GONE : View.VISIBLE);
        // For a sealed account a notice opens, and confirming it finishes the screen through
        // confirmListener.
        if (user.isSealAccount()) {
            NoticeDialog sealDialog = new NoticeDialog(getContext(), getString(R.string.user_seal_account));
            sealDialog.setConfirmText(getString(R.string.got_it));
            sealDialog.setConfirmListener(confirmListener);
            sealDialog.show();
        }
    }

    @Override
    public void onInteraction(InterAction interAction) {
        // Only typing-status events change the title. Status 1 shows the content and schedules a
        // reset after getDuration seconds (5 becomes 5000 ms); any other status resets at once.
        // Pending resets are dropped first, so only the latest event's timer stays.
        if (interAction.isInputtStatus()) {
            handler.removeCallbacksAndMessages(null);
            if (interAction.getStatus() == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshTitle();
                    }
                }, interAction.getDuration() * 1000);
                setText(R.id.txt_top_center, interAction.getContent());
            } else {
                refreshTitle();
            }
        }
        // The follow guide is considered for every interaction, typing or not.
        showFollowGuide(interAction.isGuide_follow());
    }

    @Override
    public void onCallRequest(final String type) {
        // Same charge-confirmation rule as the call dialog's listener: "audio" takes the audio
        // route, and any other type the video route.
        final TipPopup tipPopup = new TipPopup();
        ArrayList<Button> buttonList = new ArrayList<>();
        Button button = new Button();
        button.setContent("确认");
        button.setStyle("background");
        button.setClient_url("confirm");
        Button button1 = new Button();
        button1.setContent("取消");
        button1.setStyle("close");
        buttonList.add(button);
        buttonList.add(button1);
        tipPopup.setButtons(buttonList);
        tipPopup.setTitle("收费提醒");
        tipPopup.setShow_close(false);
        if (TextUtils.equals(type, "audio")) {
            if (presenter.getUser() == null) {
                return;
            }
            if (presenter.getUser().getAudio_confirm() && presenter.getUser().getAudio_price() != 0) {
                tipPopup.setContent("对方设置收费" + presenter.getUser().getAudio_price_text());
                tipPopup.setType("audio");
                showCallTip(tipPopup);
            } else {

                startCall("audio", null);
                RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");
            }
        } else {
            if (presenter.getUser() == null) {
                return;
            }
            if (presenter.getUser().getVideo_confirm() && presenter.getUser().getVideo_price() != 0) {
                tipPopup.setContent("对方设置收费" + presenter.getUser().getVideo_price_text());
                tipPopup.setType("video");
                showCallTip(tipPopup);
            } else {

                startCall("video", null);
                RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");
            }
        }

    }

    @Override
    public void onOpenProfile(int position) {
        RuntimeData.getInstance().addStatisticalEvent("open", "chat");
        // Opens the profile of the tapped message's sender, which can be either side of the chat.
        presenter.getNavigator()
                .openUserDetailById(presenter.getMessage(position).getSender_id());
        RuntimeData.getInstance().addStatisticalEvent("userdetails", "聊天");
    }

    @Override
    public void onRemarkChanged(String remark) {
        // A non-empty remark is shown and saved to this user's ChatListDM row; an empty one
        // restores the nickname and leaves the row as it is.
        if (!TextUtils.isEmpty(remark)) {
            setText(R.id.txt_top_center, remark);
            ChatListDM chatListDM = ChatListDM.findByUserId(presenter.getUser().getId());
            chatListDM.setRemark(remark);
            chatListDM.update();
        } else {
            setText(R.id.txt_top_center, presenter.getUser().getNickname());
        }
    }

    @Override
    public void onNewestGift() {
        if (presenter.getMessages() == null || presenter.getMessages().isEmpty()) {
            return;
        }

        ChatMsgDM msgDM = presenter.getMessages().get(presenter.getMessages().size() - 1);
        // Only when the newest message was received by the signed-in user does its first
        // recommended gift become the shortcut; otherwise the shortcut keeps its current gift.
        if (msgDM.getReceiver().getId() == presenter.getSelfUser().getId()) {
            if (!msgDM.getReceiver_recommend_gifts().isEmpty()) {
                displayImageWithCacheable(msgDM.getReceiver_recommend_gifts().get(0).getImage_url(), cpGiftImage, -1);
                presenter.setCpGiftId(msgDM.getReceiver_recommend_gifts().get(0).getId());
            }
        }
    }

    @Override
    public void onGiftSent(Gift gift) {
        // After any send, the shortcut switches to the first recommended follow-up gift, if there
        // is one.
        if (!gift.getRecommend_gifts().isEmpty()) {
            displayImageWithCacheable(gift.getRecommend_gifts().get(0).getImage_url(), cpGiftImage, -1);
            presenter.setCpGiftId(gift.getRecommend_gifts().get(0).getId());
        }
    }

    @Override
    public void onDiamondChanged(int diamond) {
        // Keeps the self user's balance and the gift panel's balance in step.
        User self = presenter.getSelfUser();
        if (self != null) {
            self.getDiamond_info().setAmount(diamond);
        }
        if (null != giftView) {
            giftView.setDiamonds(diamond);
        }
    }

    public void showWechatExchangeDialog() {
        // Sends a new wechat id, unlike showWechatExchange, which replies to an existing chat id.
        ExchangeWechatDialog exchangeWechatDialog = new ExchangeWechatDialog(getContext());
        exchangeWechatDialog.setListener(new ExchangeWechatDialog.Listener() {
            @Override
            public void onConfirm(String wechat) {
                presenter.sendWechat(wechat);
                RuntimeData.getInstance().addStatisticalEvent("swap_wechat", "聊天");
            }
        });
        exchangeWechatDialog.show();
    }

    public void showLocationDialog(Context context, String address) {
        LocationDialog hintDialog = new LocationDialog(context);
        // The views are looked up before the listener is set; onShow swaps the default text for
        // the address only when one is known.
        AnsenTextView tvContent = hintDialog.findViewById(R.id.tv_content);
        AnsenTextView tvDefault = hintDialog.findViewById(R.id.tv_default);
        hintDialog.setListener(new LocationDialog.Listener() {
            @Override
            public void onShow() {
                if (!TextUtils.isEmpty(address)) {
                    tvDefault.setVisibility(GONE);
                    tvContent.setVisibility(VISIBLE);
                    tvContent.setText(address);
                }
            }

            @Override
            public void onSend() {
                // Sends the address passed in, which is null if getLocation had not answered when
                // the dialog opened.
                presenter.sendLocation(address);
                RuntimeData.getInstance().addStatisticalEvent("swap_location", "聊天");
            }
        });
        hintDialog.show();
    }

    @Override
    public void onLoadSuccess(int position) {
        // The item view is null when the item is off screen; then only the playback check below
        // runs.
        View rootView = layoutManager.findViewByPosition(position);
        if (null != rootView && null != rootView.findViewById(R.id.progress_status)) {
            rootView.findViewById(R.id.progress_status).setVisibility(View.GONE);
        }
        // If this is the voice chosen to play, playback starts now that its file has loaded.
        if (cupidPlayingPosition == position) {
            playAudioMessage(position, rootView);
        }
    }

    @Override
    public void onLoadFailed(int position) {
        showToast("加载失败，请重试！");
        View rootView = layoutManager.findViewByPosition(position);
        if (null != rootView && null != rootView.findViewById(R.id.progress_status)) {
            rootView.findViewById(R.id.progress_status).setVisibility(View.GONE);
        }
        // A failed load moves on to the next playable voice instead of ending the chain.
        playNextAudio();
    }

    @Override
    public void showGift() {
        if (null == giftView) {
            return;
        }
        // Reset runs before showPanel, so the panel opens in its initial state each time.
        giftView.reset();
        giftView.showPanel();
    }

    @Override
    public void onScrollState(boolean full) {
        if (null != msgAdapter) {
            // updateMessages refreshes the adapter's data before the full rebind.
            msgAdapter.updateMessages();
            msgAdapter.notifyDataSetChanged();
        }

        // Keeps the newest message in view only when the list was already at the bottom; the full
        // flag is not used.
        if (isAtBottom()) {
            scrollToBottom();
        }
    }

    @Override
    public void onRefreshState(boolean full, boolean scrollBottom) {
        if (null != msgAdapter) {
            msgAdapter.updateMessages();
            msgAdapter.notifyDataSetChanged();
        }
        // Scrolls only when the presenter asks; full is ignored here too.
        if (scrollBottom) {
            scrollToBottom();
        }
    }

    public final void refreshTitle() {
        // Restores the nickname, not the remark, after a typing indicator ends; does nothing
        // before the peer loads.
        User user = presenter.getUser();
        if (user != null) {
            setText(R.id.txt_top_center, user.getNickname());
        }
    }

    public void closeChat() {
        // Posts the Integer 24 on the default EventBus for its subscribers; the screen isn't
        // finished here, which is why the top-left button calls finish afterwards.
        chatInput.hideKeyboard();
        EventBus.getDefault().post(24);
    }

    /**
     * Rapid repeats are dropped by FastClickUtil, including topic and quick-reply sends.
     */
    public void sendText(final String text) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        presenter.sendMessage(text);
    }

    /**
     * When true, onPanelHidden opens the gift panel and clears the flag, so the gift panel follows
     * once the input panels close.
     */
    public boolean giftPending = false;
    public ChatInput2.Callback inputCallback = new ChatInput2.Callback() {
        @Override
        public void onPickImage() {
            // Uses request code 15, which onActivityResult handles by sending the selected images.
            PictureSelectUtil.selectImage(1, false, false, true, 15);
        }

        @Override
        public void onGiftClick() {
            // Input panels close first so they don't cover the gift panel.
            chatInput.hidePanels();
            showGift();
        }

        // Calls from the input bar go through startCall with a null flag, with no charge tip.
        @Override
        public void onVideoCall() {
            startCall("video", null);
        }

        @Override
        public void onAudioCall() {
            startCall("audio", null);
        }

        @Override
        public void onLocationClick() {
            showLocationDialog(getContext(), address);
        }

        @Override
        public void onHotTopicClick() {
            showTopicDialog();
        }

        @Override
        public void onTopicClick() {
            showTopicDialog();
        }

        @Override
        public void onTextChanged(CharSequence content) {
            // Sends at most one typing notice per 5 seconds, compared in whole seconds: after a
            // notice at 8 s, a change at 12 s is dropped and one at 13 s is sent.
            if (System.currentTimeMillis() / 1000 - lastTypingTime < 5) {
                return;
            }
            lastTypingTime = System.currentTimeMillis() / 1000;
            presenter.notifyTyping("text");
        }

        @Override
        public void onInputClick() {
            // Tapping the field always sends a notice, without the throttle, and keeps the newest
            // message in view.
            presenter.notifyTyping("text");
            scrollToBottomDelayed();
        }

        @Override
        public void onPanelShown(View v) {// 表情
            // Only the emoticon panel counts as typing; any panel opening scrolls the list.
            if (v.getId() == R.id.el_emoticon_panel) {
                presenter.notifyTyping("text");
            }
            scrollToBottomDelayed();
        }

        @Override
        public void onMoreClosed() {
            ChatInput2.Callback.super.onMoreClosed();
        }

        @Override
        public void call() {
            // Asks the presenter to call the peer from userForm.
            presenter.callUser(userForm.getUserid());
        }

        @Override
        public void onMoreOpened() {
            ChatInput2.Callback.super.onMoreOpened();
        }

        @Override
        public void onSend(int type, String content) {
            // Rapid repeats are dropped before anything is sent or counted.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            presenter.sendMessage(content);
            //统计数据
            RuntimeData.getInstance().addStatisticalEvent("chat_reply", "回复");
            if (null != chatInput) {
                // The field is cleared through its EditText after the message is handed to the
                // presenter.
                chatInput.getEtContent().setText("");
            }
        }

        @Override
        public void onExchangeWechat() {
            showWechatExchangeDialog();
        }

        @Override
        public void onPanelHidden() {
            if (giftPending) {
                giftPending = false;
                showGift();
            }
        }
    };

    public VoiceListener voiceListener = new VoiceListener() {
        @Override
        public void onRecordFinish(String path, long duration) {
            // The audio typing state is cancelled before the recording is sent.
            MLog.i("alex", "录音完成");
            presenter.cancelTyping("audio");
            presenter.sendAudio(path, duration);
        }

        @Override
        public void onRecordError(String error) {
            MLog.i("alex", "录音出错啦! " + error);
            // The error report holds the self user id, a line break and the error text, or a
            // default text when the error is empty.
            StringBuffer buffer = new StringBuffer().append("uid:")
                    .append(presenter.getSelfUser().getId()).append("\n\r")
                    .append(TextUtils.isEmpty(error) ? "录音出错了" : error);
            MobclickAgent.reportError(RuntimeData.getInstance().getContext(), buffer.toString());
            showToast(R.string.record_error);
            presenter.cancelTyping("audio");
        }

        @Override
        public void onRecordStart() {
            presenter.notifyTyping("audio");
            // Any voice playback in the list stops when recording starts.
            msgAdapter.stopPlaying();
        }

        @Override
        public boolean canRecord() {
            // Recording is refused while a call is in progress.
            return !CallManager.getInstance().isInCall();
        }

        @Override
        public void onRecordCancel() {
            presenter.cancelTyping("audio");
        }

        @Override
        public void onTip(String tip) {
            showToast(tip);
        }

        @Override
        public boolean requestPermissionIfNeeded() {
            // Returns false when the microphone permission is held; otherwise it starts a request
            // and returns true.
            if (PermissionChecker.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
                return false;
            }
            PermissionManager.getInstance().requestRecordPermission(null, true);
            return true;
        }

        @Override
        public void onRecordTooShort() {
            MLog.i("alex", "录音时间太短了。。。");
        }

        @Override
        public void onTouchDown() {
        }

        @Override
        public void onTouchUp() {
        }

        @Override
        public void onSlideUp() {
        }
    };

    // 输入区高度变化时，列表定位到最下端
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight,
                                   int oldBottom) {

            // Only a change in height counts; width or position changes alone don't scroll.
            // Example: a list going from 1600 to 900 px tall triggers the delayed scroll.
            if (bottom - top != oldBottom - oldTop) {
                scrollToBottomDelayed();
            }
        }
    };


    @Override
    public void onItemClick(View view, int position) {
        // Dispatches by message kind: audio plays (not during a call), images open the preview,
        // and call invites start a call of the same kind.
        ChatMsgDM msgDM = presenter.getMessage(position);
        if (msgDM.isAudio()) {
            if (CallManager.getInstance().isInCall()) {
                return;
            }
            playAudioMessage(position, view);
        } else if (msgDM.isImage()) {
            previewImages(position);
        } else if (msgDM.isDialogVideo()) {
            startDialogCall("video");
        } else if (msgDM.isDialogAudio()) {
            startDialogCall("audio");
        }
    }

    /**
     * The tapped voice plays through the app's audio player; its end (callback) goes on to the
     * next received voice.
     */
    public final void playAudioMessage(int position, View view) {
        cupidPlayingPosition = position;
        AudioPlayer.getInstance().play(presenter.getMessage(position).getAudio_url(), callback);
    }

    public void startDialogCall(String type) {
        // No new call while one is in progress or on a rapid repeat tap; this requests the call
        // directly, without startCall's permission step.
        if (CallManager.getInstance().isInCall()) {
            return;
        }
        if (FastClickUtil.isFastClick()) {
            return;
        }

        presenter.requestCall(type, null);
    }


    public final void previewImages(int position) {
        // Builds a gallery of every image message and opens it at the tapped one; tapping the
        // third image message opens at index 2, and if the id isn't found it opens at 0.
        List<ChatMsgDM> allImages = presenter.getImageMessages();

        List<LocalMedia> imgList = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < allImages.size(); i++) {
            if (TextUtils.equals(presenter.getMessage(position).getId(), allImages.get(i).getId())) {
                index = i;
            }
            LocalMedia media = new LocalMedia();
            media.setMimeType("image/jpeg");
            media.setPath(allImages.get(i).getImage().getBig_url());
            imgList.add(media);
        }
        PictureSelectUtil.preview(index, imgList);
    }

    public final void playNextAudio() {
        // -1 means no chain is running, so a finished play started nothing to continue.
        if (cupidPlayingPosition == -1) {
            return;
        }
        // At or past the last message there is nothing after it, so the chain ends.
        if (cupidPlayingPosition >= presenter.getMessages().size() - 1) {
            cupidPlayingPosition = -1;
            return;
        }

        int position = cupidPlayingPosition + 1;

        boolean start = false;
        // Looks forward for the next received audio message with status 2; for example, playing at
        // 4 with a text at 5 and such an audio at 6 continues at 6.
        for (int i = position; i < presenter.getMessages().size(); i++) {
            if (presenter.getMessage(i).isAudio() && presenter.getMessage(i).getStatus() == 2 && !presenter.getMessage(i).isSelfSend()) {
                MLog.i("kim", "position:" + i + "layoutManager.findViewByPosition(position):" + layoutManager.findViewByPosition(i));
                playAudioMessage(i, layoutManager.findViewByPosition(i));
                start = true;
                break;
            }
        }
        // With no match, the chain ends and the position resets.
        if (!start) {
            cupidPlayingPosition = -1;
        }

    }

    public void updateCupidProgress(ChatMsgDM chatMsgDM) {
        // The bar's text and deadline come from the message's text content.
        Content content = chatMsgDM.getText();

        setText(R.id.tv_cupid_content, content.getProgress_bar_content());
        final long cupidEndTime = content.getDouble_profit_expired_at();
        final long curTime = System.currentTimeMillis();

        // A deadline before the current System.currentTimeMillis hides the bar without starting a
        // timer.
        if (cupidEndTime < curTime) {
            setVisibility(R.id.ll_cupid, View.GONE);
            return;
        }

        final long curPosition = chatMsgDM.getCreated_at();//代表着创建时间
        // The full span and the elapsed time are cut to whole seconds and then scaled back to
        // milliseconds. For example, a span of 60 500 ms becomes 60 and the max becomes 60 000.
        int maxTime = (int) (cupidEndTime - curPosition) / 1000;
        cupidProgress.setMax(maxTime * 1000);
        // Elapsed time is rounded the same way; for example, 12345 ms elapsed gives progress
        // 12000.
        int progressTime = (int) (curTime - curPosition) / 1000;
        cupidProgress.setProgress(progressTime * 1000);

        long timeLeft = cupidEndTime - curTime;
        // The label shows whole seconds left; 7999 ms shows "7s".
        setText(R.id.tv_progress, timeLeft / 1000 + "s");
        if (cupidTimer != null) {
            cupidTimer.cancel();
        }
        // Ticks every 100 ms; each tick sets progress to the full span minus the time remaining,
        // while the label counts down in seconds.
        cupidTimer = new CountDownTimer(timeLeft, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(R.id.tv_progress, millisUntilFinished / 1000 + "s");
                cupidProgress.setProgress((int) (cupidEndTime - curPosition - millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // At the deadline the bar hides and the field clears, so later cancel calls are
                // skipped.
                setVisibility(R.id.ll_cupid, View.GONE);
                cupidTimer = null;
            }
        };
        cupidTimer.start();
    }

    /**
     * Shared by every playback started from playAudioMessage.
     */
    private AudioPlayer.PlayListener callback = new AudioPlayer.PlayListener() {
        @Override
        public void onStop() {
        }

        @Override
        public void onProgress(int frame) {
        }

        @Override
        public void onComplete() {
            // On completion the sound level resets and the next received voice, if any, plays.
            SoundManager.getInstance().resetLevel();
            playNextAudio();
            MLog.i("sam", "结束播放动画");
        }

        @Override
        public void onError(String errorId) {
            SoundManager.getInstance().resetLevel();
            // An error ends the chain and shows the error id in a toast.
            cupidPlayingPosition = -1;
            showToast("---" + errorId);
        }

        @Override
        public void onPlay() {
            // Sets the SoundManager level to 2 while playing; completion and error reset it.
            SoundManager.getInstance().setAudioLevel(2);
            MLog.i("sam", "开启播放动画");
        }
    };

    public GiftView.Callback giftCallback = new GiftView.Callback() {
        @Override
        public void onGiftSent(Gift gift) {
            // After a send, the panel hides and the combo view takes over with the same gift,
            // which comboCallback resends on each tap.
            giftView.setVisibility(View.GONE);
            giftComboView.showCombo(gift, null, null, presenter.getUserId());
        }

        @Override
        public void onGiftTapped(Gift gift) {
            GiftView.Callback.super.onGiftTapped(gift);
        }

        @Override
        public boolean isGiftEnabled() {
            return GiftView.Callback.super.isGiftEnabled();
        }

        @Override
        public void onGiftClosed() {
            GiftView.Callback.super.onGiftClosed();
        }

        @Override
        public void onRecharge(Recharge recharge) {
            // Recharge requests are passed to the navigator.
            presenter.getNavigator().handleRecharge(recharge);
        }

        @Override
        public void onGiftAnswer(Gift answer) {
            // Updates the balances first, then runs the outer onGiftSent; ChatWidget.this is
            // needed because this callback has its own onGiftSent.
            onDiamondChanged(answer.getDiamond_info().getAmount());
            ChatWidget.this.onGiftSent(answer);
        }
    };

    /**
     * Each menu key maps to a presenter or navigator action; unknown keys do nothing.
     */
    private MenuDialog.OnItemClickListener menuClick = new MenuDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position, MenuOption item) {
            if ("video".equals(item.getKey())) {
                // If the video ability has a tip popup, its error code is set to -2 and
                // handleAbility takes over instead of requesting the call; the audio branch below
                // follows the same rule.
                GroupAbilitie abilitie = presenter.getAbility("video");
                if (abilitie != null) {
                    if (abilitie.getTip_popup() != null) {
                        abilitie.setError_code(-2);
                        presenter.handleAbility(abilitie, false);
                        return;
                    }
                }
                presenter.requestCall("video", null);
            } else if ("audio".equals(item.getKey())) {
                GroupAbilitie abilitie = presenter.getAbility("audio");
                if (abilitie != null) {
                    if (abilitie.getTip_popup() != null) {
                        abilitie.setError_code(-2);
                        presenter.handleAbility(abilitie, false);
                        return;
                    }
                }
                presenter.requestCall("audio", null);
            } else if (TextUtils.equals(item.getKey(), "report")) {
                presenter.getNavigator().reportUser(presenter.getUser().getId());
            } else if (TextUtils.equals(item.getKey(), "change_black")) {
                presenter.blockUser();
            } else if (TextUtils.equals(item.getKey(), "change_follow")) {
                presenter.toggleFollow();
            } else if (TextUtils.equals(item.getKey(), "look_person_info")) {
                RuntimeData.getInstance().addStatisticalEvent("open", "chat");
                presenter.getNavigator().openUserDetailById(presenter.getUserId());
            } else if (TextUtils.equals(item.getKey(), "setting_top")) {
                presenter.setTopChat(chatList);
            } else if (TextUtils.equals(item.getKey(), "user_note_remark")) {
                // The remark dialog is filled with the current remark, or the nickname when there
                // is none.
                RemarkDialog remarkDialog = new RemarkDialog(getContext(), TextUtils.isEmpty(presenter.getUser().getRemark()) ? presenter.getUser().getNickname() : presenter.getUser().getRemark());
                remarkDialog.setListener(new RemarkDialog.Listener() {
                    @Override
                    public void onConfirm(String remark) {
                        presenter.changeRemark(remark);
                    }
                });
                remarkDialog.show();
            }
        }
    };

    public final void requestLocationPermission() {
        // Once permission is granted, getPermissions checks again and reads the location if the
        // permissions are now held; denial leaves address unset.
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                getPermissions();
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> permissions) {

            }

            @Override
            public void onForceDenied(int requestCode) {

            }
        };
        PermissionManager.getInstance().requestLocationPermission(callback, false);
    }

    private void getPermissions() {
        // Either shows the explanation dialog or reads the location; nothing is requested from the
        // system until the user confirms.
        if (!PermissionManager.getInstance().hasPermissions(locationPermissions)) {
            showLocationPermissionDialog("请在手机设置中开启定位服务来使用附近功能");
        } else {
            getLocation();
        }
    }

    public void showLocationPermissionDialog(String msg) {
        CommonDialog.CommonDialogListener listener = new CommonDialog.CommonDialogListener() {
            @Override
            public void onClose(String type) {
                // Closing is handed to DialogHelper with this listener and the close type.
                DialogHelper.onClose(this, type);
            }

            @Override
            public void onCancel(String type) {
                showToast("如果不开启定位权限，则平台将无法为您找到附近的TA，影响匹配效果，建议您打开定位权限");
            }

            @Override
            public void onConfirm(String event, String extra) {
                // Only the "open_location" event, the one passed to the dialog below, starts the
                // system request.
                if ("open_location".equals(event)) {
                    requestLocationPermission();
                }
            }

        };
        CommonDialog dialog = new CommonDialog(getContext(), "定位未开启", msg, "开启定位", "返回", "open_location", listener);
        dialog.setConfirmColor(0xfff83193);
        dialog.setCancelColor(Color.BLACK);
        dialog.show();
    }

    public void getLocation() {
        RequestDataCallback callback = new RequestDataCallback<Location>() {
            @Override
            public void dataCallback(Location locationFromServer) {
                // A null location changes nothing, so address keeps its previous value.
                if (null == locationFromServer) {
                    return;
                }
                // The address is kept for the location dialog, handed to the message adapter and
                // stored in RuntimeData.
                address = locationFromServer.getAddrStr();
                msgAdapter.setAddress(address);
                RuntimeData.getInstance().updateLocation(locationFromServer);
            }
        };
        app.ServiceLocator.getAppContext().loadLocation(callback);
    }

    public final void startCall(String type, String confirm) {
        // The call is requested only after call permissions are granted, and denial does nothing.
        // confirm is null for a direct call and "1" after the charge tip.
        PermissionManager.getInstance().requestCallPermissions(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                presenter.requestCall(type, confirm);
            }

            @Override
            public void onForceDenied(int requestCode) {

            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> permissions) {

            }
        });
    }

    public final void sendDice() {
        // Fast-click guarded; sends game message code 16, while sendGuessingGame uses 15.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        presenter.sendGameMessage(16);
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions index presenter.getGameMenus, the list given to chatInput.setGameMenus;
            // types other than these two do nothing.
            String type = presenter.getGameMenus().get(position).getType();
            if (TextUtils.equals("guessing_game", type)) {
                sendGuessingGame();
            } else if (TextUtils.equals("dice", type)) {
                sendDice();
            }
        }
    };

    public void sendGuessingGame() {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        presenter.sendGameMessage(15);
    }

    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.view_top_left) {
                // The top-left button closes the chat and then finishes the screen.
                closeChat();
                finish();
            } else if (id == R.id.view_top_right) {
                presenter.getNavigator()
                        .openUserDetailById(presenter.getUser().getId());
            } else if (id == R.id.iv_close_tip) {
                // Closing the tip is recorded in the presenter for this user and also hidden right
                // away.
                presenter.closeChatTip(presenter.getUserId());
                setVisibility(R.id.ll_chat_tip, View.GONE);
            } else if (id == R.id.iv_gift) {
                showGift();
            } else if (id == R.id.iv_call) {
                showCallDialog();
            } else if (id == R.id.tv_follow) {
                presenter.toggleFollow();
            } else if (id == R.id.iv_close_follow) {
                hideFollowPanel();
                // Closing the follow panel is also reported through the app context for this peer.
                app.ServiceLocator.getAppContext().reportGuide(String.valueOf(presenter.getUserId()), "guide_follow", "guide_follow", 0, null);
            } else if (id == R.id.iv_exchange_wechat) {
                presenter.requestWechat();
            } else if (id == R.id.ll_intimacy || id == R.id.tv_intimacy_num) {
                // The intimacy dialog gets the peer id as a string.
                IntimacyDialog dialog = new IntimacyDialog(getContext(), Integer.toString(presenter.getUser().getId()));
                dialog.show();
            } else if (id == R.id.view_view) {
            } else if (id == R.id.tv_unreadvip) {
                // With no pending ability, the VIP tap does nothing.
                if (presenter.getPendingAbility() == null) {
                    return;
                }
                presenter.getNavigator().handleRecharge(presenter.getPendingAbility());
            } else if (id == R.id.rl_cpgift) {
                // Selects the shortcut gift, whose id onCpGift, onNewestGift or onGiftSent stored.
                presenter.selectCpGift("");
            }
        }
    };

    public void hideFollowPanel() {
        // Plays the exit animation and hides the panel only when it ends; clearAnimation cancels
        // any animation already running.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.top_dialog_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                followPanel.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        followPanel.clearAnimation();
        followPanel.startAnimation(animation);
    }

    public ConfirmListener confirmListener = new ConfirmListener() {
        @Override
        public void confirm(Dialog dialog) {
            // Used by the sealed-account notice, whose confirm closes the chat screen.
            finish();
        }
    };

    /**
     * These presenter notifications need no view change on this screen.
     */
    @Override
    public void onFollowStateChanged() {
    }

    @Override
    public void onChatTopChanged() {
    }

    @Override
    public void onBlacklistChanged() {
    }
}
