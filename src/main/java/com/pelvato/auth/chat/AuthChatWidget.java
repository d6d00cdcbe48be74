/*
 * A one-to-one chat screen that shows the message list, the input bar, the gift panel and the call
 * entry points for a single other user. onCreateContent finds the views and onAfterCreate reads
 * the UserForm parameter, then starts the ChatPresenter and the adapter. User actions from the
 * input bar, gift view, menu and top bar become presenter calls, and the presenter reports back
 * through the ChatView callbacks, which update the list, the title and the dialogs.
 * playingPosition is shared by playAudioAt, playNextAudio, the load callbacks and playCallback, so
 * received voice messages play one after another.
 */
package com.pelvato.auth.chat;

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
import android.widget.AdapterView;

import com.braletia.chatinput.ChatInput2;
import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.util.SoundManager;
import com.app.util.Util;
import com.app.views.GiftComboView;
import com.app.views.GiftView;
import com.pelvato.auth.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.bravatro.bratetra.dialog.TopicDialog;
import com.bravatro.bratetra.view.ScrollLayoutManager;

import app.Api;

import call.CallManager;

import chat.ChatAdapter;
import chat.ChatPresenter;
import chat.ChatView;

import dialog.CallAbilityDialog;
import dialog.CommonDialog;
import dialog.NoticeDialog;
import dialog.MenuDialog;
import dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

import audio.AudioPlayer;

import menu.MenuOption;

import presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionChecker;
import permission.PermissionManager;


import remark.RemarkDialog;

import ui.ConfirmListener;
import ui.ViewClickListener;

import util.FastClickUtil;

import audio.VoiceListener;

public class AuthChatWidget extends BaseWidget implements ChatView {

    /**
     * Created in onCreateContent. scrollToBottom uses it to scroll, and the load callbacks and
     * playNextAudio use it to find on-screen item views by position.
     */
    public ScrollLayoutManager layoutManager;

    public SwipeRecyclerView recyclerView;

    public GiftView giftView;

    public GiftComboView giftComboView;

    public ChatInput2 chatInput;

    public TopicDialog topicDialog;

    public UserForm userForm;

    public ChatListDM chatListDM;

    public ChatPresenter presenter;

    public ChatAdapter adapter;

    /**
     * The last address from getLocation, which is also handed to the adapter.
     */
    public String address;
    /**
     * Cancelled and set back to null in onDestroy when it is non-null.
     */
    public CountDownTimer countDownTimer;
    /**
     * The fine and coarse location permissions that getPermissions checks before it loads the
     * location.
     */
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The index of the voice message that is playing or waiting for its audio to load, or -1 when
     * none is. onLoadSuccess replays that index, and playNextAudio searches forward from it.
     */
    public int playingPosition = -1;
    /**
     * onInteraction uses this handler to restore the title after a typing status expires. Clearing
     * it on each new status leaves at most one pending restore.
     */
    public Handler handler = new Handler();

    /**
     * Time in whole seconds since the epoch when onTextChanged last sent a "text" typing status.
     * It starts at 0, so the first text change always sends one.
     */
    public long lastSendTime;
    /**
     * True only until the first onResume, so loadMessages gets true exactly once.
     */
    public boolean firstResume = true;

    public AuthChatWidget(Context context) {
        super(context);
    }

    public AuthChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        // Connects the input, gift and top-bar listeners declared as fields below. It uses
        // chatInput and giftView, which onCreateContent assigns.
        super.addViewAction();
        chatInput.setVoiceListener(voiceListener);
        chatInput.setCallback(inputListener);
        giftView.setCallback(giftListener);
        setViewOnClick(R.id.view_top_left, topBarListener);
        setViewOnClick(R.id.view_top_right, topBarListener);
    }

    /**
     * The voice at this position plays through the app's audio player; its end (playCallback) goes
     * on to the next received voice.
     */
    public final void playAudioAt(final int position, View view) {
        // Storing the position before starting playback lets onLoadSuccess restart this item once
        // its audio loads, and lets playNextAudio continue from it.
        playingPosition = position;
        AudioPlayer.getInstance().play(presenter.getMessage(position).getAudio_url(), playCallback);
    }

    public void onDialogCardClick(String action) {
        // Tapping a call card in the list calls presenter.startCall directly, with no permission
        // request. Taps during an active call and rapid repeat taps are dropped.
        if (CallManager.getInstance().isInCall()) {
            return;
        }
        if (FastClickUtil.isFastClick())
            return;
        presenter.startCall(action, null);
    }

    public void scrollToBottomDelayed() {
        // The 100 ms delay lets a pending layout pass finish before scrollToBottom reads the
        // measured heights of the list and the last item.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        }, 100);
    }

    @Override
    public void onCallRequest(String type) {
        // Any type other than "audio", including null, takes the video branch. Both branches
        // return quietly while the other user is not loaded yet.
        if (!TextUtils.equals(type,"audio")) {
            if (presenter.getOtherUser() == null)
                return;
            startCallWithPermission("video", null);
        } else {
            if (presenter.getOtherUser() == null)
                return;
            startCallWithPermission("audio", null);
        }
    }

    public void sendTextMessage(String text) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        // The fast-click guard drops repeated sends, such as a double tap on a topic.
        presenter.sendText(text);
    }

    public void showCallChoiceDialog() {
        // The dialog lists the abilities that onAbilities added to presenter.getCallAbilities().
        // One of video or audio is preselected from presenter.isVideoPreferred().
        CallAbilityDialog callSelectDialog = new CallAbilityDialog(getContext(), presenter.getCallAbilities());

        callSelectDialog.setListener(new CallAbilityDialog.Listener() {

            @Override
            public void onAudioCall() {
                if (presenter.getOtherUser() == null)
                    return;
                startCallWithPermission("audio", null);
            }

            @Override
            public void onTipClick() {
                if (presenter.getTipAbility() == null)
                    return;
                new TipDialog(getContext(), presenter.getTipAbility().getTip_popup()).show();
            }

            @Override
            public void onVideoCall() {
                if (presenter.getOtherUser() == null)
                    return;
                startCallWithPermission("video", null);
            }
        });
        if (presenter.isVideoPreferred()) {
            callSelectDialog.selectVideo();
        } else {
            callSelectDialog.selectAudio();
        }
        callSelectDialog.show();
    }

    public void showLocationDisabledDialog(final String content) {
        CommonDialog.CommonDialogListener listener = new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm(String event, String extra) {
                // Only the event key passed to the dialog as "open_location" starts the permission
                // request. Cancelling shows a toast about the effect of leaving location off.
                if ("open_location".equals(event)) {
                    requestLocationPermission();
                }
            }

            @Override
            public void onCancel(String type) {
                showToast("如果不开启定位权限，则平台将无法为您找到附近的TA，影响匹配效果，建议您打开定位权限");
            }
        };
        CommonDialog dialog = new CommonDialog(getContext(), "定位未开启",
                content, "开启定位", "返回",
                "open_location", listener);
        // An ARGB colour with full alpha is used for the confirm button.
        dialog.setConfirmColor(0xfff83193);
        dialog.setCancelColor(Color.BLACK);
        dialog.show();
    }

    public final void requestLocationPermission() {
        // Only the granted path continues, and getPermissions checks again, so the dialog can
        // return if the permissions are still missing. Denial does nothing here.
        PermissionManager.getInstance().requestLocationPermission(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                getPermissions();
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> deniedList) {

            }

            @Override
            public void onForceDenied(int requestCode) {

            }
        }, false);
    }

    private void getPermissions() {
        // Called from onAfterCreate and after a grant. A failed check shows the location dialog;
        // otherwise the location is loaded.
        if (!PermissionManager.getInstance().hasPermissions(permissions)) {
            showLocationDisabledDialog("请在手机设置中开启定位服务来使用附近功能");
        } else {
            getLocation();
        }
    }

    public void getLocation() {
        RequestDataCallback<Location> callback = new RequestDataCallback<Location>() {
            @Override
            public void dataCallback(Location location) {
                // A null location is ignored. Otherwise the address is kept, given to the adapter
                // and stored in RuntimeData.
                if (location != null) {
                    address = location.getAddrStr();
                    adapter.setAddress(address);
                    RuntimeData.getInstance().updateLocation(location);
                }
            }
        };
        app.ServiceLocator.getAppContext().loadLocation(callback);
    }

    public final void startCallWithPermission(final String type, final String confirm) {
        // presenter.startCall runs only after the call permissions are granted. A denial or forced
        // denial leaves nothing started. Every caller in this widget passes null for confirm.
        PermissionManager.getInstance().requestCallPermissions(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                presenter.startCall(type, confirm);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> deniedList) {

            }

            @Override
            public void onForceDenied(int requestCode) {

            }
        });
    }

    /**
     * Handles the recording lifecycle of the input bar. Starting a recording sends an "audio"
     * typing status and stops any voice playback; finishing, failing and cancelling all stop that
     * status, and only finishing sends the recorded file.
     */
    public VoiceListener voiceListener = new VoiceListener() {
        @Override
        public void onRecordFinished(String path, long recordTime) {
            MLog.i("ansen", "录音完成");
            presenter.stopInputStatus("audio");
            presenter.sendAudio(path, recordTime);
        }

        @Override
        public void onRecordError(String voiceErrorMessage) {
            MLog.i("ansen", "录音出错啦! " + voiceErrorMessage);
            StringBuffer buffer = new StringBuffer();
            // The error report joins the current user id with the recorder's message, or with
            // fixed fallback text when the message is empty.
            buffer.append("uid:").append(presenter.getCurrentUser().getId()).append("\n\r").append(TextUtils.isEmpty(voiceErrorMessage) ? "录音出错了" : voiceErrorMessage);
            MobclickAgent.reportError(RuntimeData.getInstance().getContext(), buffer.toString());
            showToast(R.string.record_error);
            presenter.stopInputStatus("audio");
        }

        @Override
        public void onRecordTooShort() {
            MLog.i("ansen", "录音时间太短了。。。");
        }

        @Override
        public boolean requestPermissionIfNeeded() {
            // Returns true when RECORD_AUDIO was missing and a request was started, and false when
            // the permission is already held.
            if (!PermissionChecker.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
                PermissionManager.getInstance().requestRecordPermission(null, true);
                return true;
            }
            return false;
        }

        @Override
        public void onSlideBack() {

        }

        @Override
        public boolean canRecord() {
            // Recording is refused while a call is active.
            return !CallManager.getInstance().isInCall();
        }

        @Override
        public void onRecordStop() {
        }

        @Override
        public void onRecordStart() {
            presenter.sendInputStatus("audio");
            // Stops any voice the adapter is playing so it does not overlap the recording.
            adapter.stopPlaying();
        }

        @Override
        public void onRecordTip(String tip) {
            showToast(tip);
        }

        @Override
        public void onRecordCancel() {
            presenter.stopInputStatus("audio");
        }

        @Override
        public void onSlideToCancel() {

        }
    };
    public ChatInput2.Callback inputListener = new ChatInput2.Callback() {

        @Override
        public void onSend(int type, String content) {
            // A rapid repeat tap returns before sending, so the typed text stays in the box. After
            // a real send, the box is emptied.
            if (FastClickUtil.isFastClick())
                return;
            presenter.sendText(content);
            RuntimeData.getInstance().addStatisticalEvent("chat_reply", "回复");
            if (chatInput != null) {
                chatInput.getEtContent().setText("");
            }
        }

        @Override
        public void onGiftClick() {
            chatInput.hidePanels();
            toggleGiftView();
        }

        @Override
        public void call() {
            // The callee is the user id from the UserForm read in onAfterCreate or onNewIntent.
            presenter.callUser(userForm.getUserid());
        }

        @Override
        public void onAudioCall() {
            startCallWithPermission("audio", null);
        }

        @Override
        public void onVideoCall() {
            startCallWithPermission("video", null);
        }

        @Override
        public void onPanelHidden() {
            // A pending gift request is served once the panel has closed. The flag is cleared
            // first, so the toggle happens only once.
            if (giftPending) {
                giftPending = false;
                toggleGiftView();
            }
        }

        @Override
        public void onPickImage() {
            // Request code 15 matches the image branch in onActivityResult.
            PictureSelectUtil.selectImage(1, false, false, true, 15);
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
        public void onInputClick() {
            presenter.sendInputStatus("text");
            scrollToBottomDelayed();
        }

        @Override
        public void onTextChanged(CharSequence sequence) {
            // report the typing status at most once every 5 seconds
            if (System.currentTimeMillis() / 1000 - lastSendTime >= 5) {
                // The time is in whole seconds. With lastSendTime 100, a change at 104.9 s gives
                // 104 and is skipped; a change at 105.2 s gives 105, sends, and stores 105.
                lastSendTime = System.currentTimeMillis() / 1000;
                presenter.sendInputStatus("text");
            }
        }

        @Override
        public void onPanelShown(View panel) {
            // Only the emoticon panel counts as typing. Every panel scrolls the list to the
            // bottom.
            if (panel.getId() == R.id.el_emoticon_panel) {
                presenter.sendInputStatus("text");
            }
            scrollToBottomDelayed();
        }

    };

    public final void showTopicDialog() {
        // The dialog is created on first use and kept for later calls. The listener is set again
        // on each call, and it sends the chosen topic through sendTextMessage.
        if (topicDialog == null) {
            topicDialog = new TopicDialog(getContext());
            topicDialog.show();
        }
        if (topicDialog.canShow())
            topicDialog.show();
        topicDialog.setListener(new TopicDialog.Listener() {
            @Override
            public void onTopicSelected(String msg) {
                sendTextMessage(msg);
            }
        });
    }

    @Override
    public void clearInput() {
        // Empties the input bar when the presenter asks for it.
        chatInput.setContent("");
    }

    /**
     * Read and cleared in onPanelHidden to open the gift view after an input panel closes.
     */
    public boolean giftPending = false;

    @Override
    public BasePresenter getPresenter() {
        // Creates one ChatPresenter bound to this view on first call. Later calls return the same
        // instance, which the rest of the widget uses.
        if (presenter == null)
            presenter = new ChatPresenter(this);
        return presenter;
    }

    @Override
    public void toggleGiftView() {
        if (giftView != null) {
            // Resets the gift view before toggling it, so each opening starts from a reset state.
            // A null giftView is skipped.
            giftView.reset();
            giftView.toggle();
        }

    }

    public ViewClickListener topBarListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // The left button releases the input and finishes. The right button opens the chat
            // settings for the other user.
            if (R.id.view_top_left == view.getId()) {
                exitChat();
                finish();
            } else if (R.id.view_top_right == view.getId()) {
                presenter.getNavigator().openChatSetting(presenter.getOtherUser());
            }
        }
    };

    public void exitChat() {
        // Releases the input bar, then posts the integer 24 on the default EventBus. This runs
        // both for the top-left button and for the back key.
        chatInput.release();
        EventBus.getDefault().post(24);
    }

    public final void updateTitle() {
        // Restores the other user's nickname in the title, for example after a typing status ends.
        // It does nothing while that user is not loaded.
        User fromuser = presenter.getOtherUser();
        if (fromuser != null) {
            setText(R.id.txt_top_center, fromuser.getNickname());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The input bar sees every touch first. Normal dispatch then goes ahead unchanged.
        if (chatInput != null) {
            chatInput.handleTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onUserLoaded(User user) {
        // Skipped when the host activity can no longer be used.
        if (!Util.isActivityUseable(getActivity()))
            return;

        // A non-empty remark wins; with an empty remark the nickname is shown. The selected state
        // of the title follows isRealAuthPerson.
        setText(R.id.txt_top_center, TextUtils.isEmpty(user.getRemark()) ? user.getNickname() : user.getRemark());
        setSelected(R.id.txt_top_center, user.isRealAuthPerson());

        presenter.setNewestFeed(user.getNewest_feed());

        // For a sealed account, confirming the notice finishes the widget through confirmListener.
        if (user.isSealAccount()) {
            NoticeDialog confirmDialog = new NoticeDialog(getContext(), getString(R.string.user_seal_account));
            confirmDialog.setConfirmText(getString(R.string.got_it));
            confirmDialog.setConfirmListener(confirmListener);
            confirmDialog.show();
        }
    }

    public ConfirmListener confirmListener = new ConfirmListener() {
        @Override
        public void confirm(Dialog dialog) {
            finish();
        }
    };

    @Override
    public void onOpenProfile(int position) {
        RuntimeData.getInstance().addStatisticalEvent("open", "chat");
        // Opens the profile of the message's sender, which can be either side of the chat. Two
        // statistic events are recorded around it.
        presenter.getNavigator().openAuthUserDetailById(presenter.getMessage(position).getSender_id());
        RuntimeData.getInstance().addStatisticalEvent("userdetails", "聊天");

    }

    /**
     * Handles the chat menu by option key. For video or audio, an ability that has a tip popup is
     * passed to handleAbility with error code -2 instead of starting a call. Without such an
     * ability, presenter.startCall runs directly, with no permission request.
     */
    MenuDialog.OnItemClickListener menuListener = new MenuDialog.OnItemClickListener() {

        @Override
        public void onItemClick(int position, MenuOption option) {
            if ("video".equals(option.getKey())) {
                GroupAbilitie groupAbilitie = presenter.findAbility("video");
                if (groupAbilitie != null && groupAbilitie.getTip_popup() != null) {
                    groupAbilitie.setError_code(-2);
                    presenter.handleAbility(groupAbilitie, false);
                    return;
                }
                presenter.startCall("video", null);

            } else if ("audio".equals(option.getKey())) {
                GroupAbilitie groupAbilitie = presenter.findAbility("audio");
                if (groupAbilitie != null && groupAbilitie.getTip_popup() != null) {
                    groupAbilitie.setError_code(-2);
                    presenter.handleAbility(groupAbilitie, false);
                    return;
                }
                presenter.startCall("audio", null);

            } else if (TextUtils.equals(option.getKey(), "report")) {
                presenter.getNavigator().reportUser(presenter.getOtherUser().getId());
            } else if (TextUtils.equals(option.getKey(), "change_black")) {
                presenter.toggleBlacklist();
            } else if (TextUtils.equals(option.getKey(), "look_person_info")) {
                RuntimeData.getInstance().addStatisticalEvent("open", "chat");
                presenter.getNavigator().openAuthUserDetailById(presenter.getOtherUserId());
            } else if (TextUtils.equals(option.getKey(), "setting_top")) {
                presenter.toggleTop(chatListDM);
            } else if (TextUtils.equals(option.getKey(), "user_note_remark")) {
                // The remark dialog opens with the current remark, or with the nickname when the
                // remark is empty.
                String currentRemark = TextUtils.isEmpty(presenter.getOtherUser().getRemark()) ? presenter.getOtherUser().getNickname() : presenter.getOtherUser().getRemark();
                RemarkDialog dialog = new RemarkDialog(getContext(), currentRemark);
                dialog.setListener(new RemarkDialog.Listener() {
                    @Override
                    public void onConfirm(String content) {
                        presenter.updateRemark(content);
                    }
                });
                dialog.show();

            }

        }

    };


    @Override
    public void onItemClick(View view, final int position) {
        // Chooses the action from the message type. Voice taps are ignored during a call, image
        // taps open the preview, and call cards start a call of that kind.
        final ChatMsgDM msgDM = presenter.getMessage(position);
        if (msgDM.isAudio()) {
            if (CallManager.getInstance().isInCall())
                return;
            playAudioAt(position, view);

        } else if (msgDM.isImage()) {
            previewImage(position);
        } else if (msgDM.isDialogVideo()) {
            onDialogCardClick("video");
        } else if (msgDM.isDialogAudio()) {
            onDialogCardClick("audio");
        }

    }

    public final void previewImage(final int position) {
        // Builds the preview from every image message's big URL. The start index is where the
        // tapped message's id matches: for image ids [a, b, c] and a tap on b, it is 1. With no
        // match it stays 0; with duplicate ids the last match wins.
        List<ChatMsgDM> list = presenter.getImageMessages();
        List<LocalMedia> photoList = new ArrayList<>();
        int positionPicture = 0;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(presenter.getMessage(position).getId(), list.get(i).getId())) {
                positionPicture = i;
            }
            LocalMedia media = new LocalMedia();
            media.setMimeType("image/jpeg");
            media.setPath(list.get(i).getImage().getBig_url());
            photoList.add(media);
        }
        PictureSelectUtil.preview(positionPicture, photoList);
    }



    @Override
    public void onItemRangeChanged(int start, int itemCount) {
        // Passes the presenter's range change straight to the adapter.
        adapter.notifyItemRangeChanged(start, itemCount);
    }

    @Override
    public void notifyItemAt(int chatIndex) {
        adapter.notifyItemChanged(chatIndex);
    }

    @Override
    public void onRemarkChanged(String text) {
        // A non-empty remark becomes the title and is saved on the stored chat-list row for this
        // user. An empty remark brings back the nickname instead.
        if (!TextUtils.isEmpty(text)) {
            setText(R.id.txt_top_center, text);
            ChatListDM chatListDM = ChatListDM.findByUserId(presenter.getOtherUser().getId());
            chatListDM.setRemark(text);
            chatListDM.update();

        } else {
            setText(R.id.txt_top_center, presenter.getOtherUser().getNickname());
        }
    }

    @Override
    public void onRefreshState(boolean isLoadmore, boolean isScrollBottom) {
        // The adapter copies the messages again and redraws everything. It scrolls to the bottom
        // only when the presenter asks. The null check covers callbacks that arrive before
        // onAfterCreate creates the adapter.
        if (adapter != null) {
            adapter.updateMessages();
            adapter.notifyDataSetChanged();
        }
        if (isScrollBottom) {
            scrollToBottom();
        }
    }

    public void scrollToBottom() {
        // Scrolls in two steps. The first brings the last item into view at offset 0. If that item
        // is then laid out, the second offsets it so its bottom meets the list's bottom: for a
        // 1200 px list and a 300 px item, the offset is 900.
        int count = presenter.getMessages().size() - 1;
        layoutManager.scrollToPositionWithOffset(count, 0);
        View view = layoutManager.findViewByPosition(count);
        if (view != null) {
            int height = recyclerView.getMeasuredHeight();
            int viewHeight = view.getMeasuredHeight();
            layoutManager.scrollToPositionWithOffset(count, height - viewHeight);
        }
    }

    public boolean isAtBottom() {
        // True when the list cannot scroll further down.
        return !recyclerView.canScrollVertically(1);
    }

    @Override
    public void onScrollState(boolean hasMore) {
        if (adapter != null) {
            adapter.updateMessages();
            adapter.notifyDataSetChanged();
        }
        if (isAtBottom()) {
            scrollToBottom();
        }
    }

    @Override
    public void onLoadFailed(int position) {
        // Hides the spinner of the failed item if it is on screen. It then skips ahead to the next
        // received voice so the playback chain continues.
        showToast("加载失败，请重试！");
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            if (itemView.findViewById(R.id.progress_status) != null) {
                itemView.findViewById(R.id.progress_status).setVisibility(GONE);
            }
        }
        playNextAudio();
    }

    @Override
    public void onLoadSuccess(int position) {
        // Hides the spinner of the loaded item if it is on screen. It starts playback only when
        // this item is the one playingPosition is waiting for.
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            if (itemView.findViewById(R.id.progress_status) != null) {
                itemView.findViewById(R.id.progress_status).setVisibility(GONE);
            }
        }
        if (playingPosition == position) {
            playAudioAt(position, itemView);
        }
    }

    public final void playNextAudio() {
        // Stops the chain when nothing is playing or the last message was playing. Otherwise it
        // plays the first later message that is audio, has status 2 and was not sent by this user.
        // For example, from 3, with 4 as text, 5 as own audio and 6 as received audio with status
        // 2, it plays 6. With no match, playingPosition returns to -1.
        if (playingPosition == -1) {
            return;
        }
        if (playingPosition >= presenter.getMessages().size() - 1) {
            playingPosition = -1;
            return;
        }
        boolean gotoNext = false;
        for (int index = playingPosition + 1; index < presenter.getMessages().size(); index++) {
            if (presenter.getMessage(index).isAudio() && presenter.getMessage(index).getStatus() == 2 && !presenter.getMessage(index).isSelfSend()) {
                gotoNext = true;
                MLog.i("songjun", "position:" + index + "layoutManager.findViewByPosition(position):" + layoutManager.findViewByPosition(index));
                playAudioAt(index, layoutManager.findViewByPosition(index));
                break;
            }
        }
        if (!gotoNext) {
            playingPosition = -1;
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        try {
            // A missing parameter or one of the wrong type leaves userForm null, and the widget
            // finishes without setting anything up.
            userForm = (UserForm) getParam();
        } catch (Exception e) {

            userForm = null;
        }
        if (userForm == null) {
            finish();
            return;
        }


        // The other user id must be set before loadChat and before giftView.bind, which reads it
        // back from the presenter.
        presenter.setOtherUserId(userForm.userid);
        presenter.loadChat();
        getPermissions();

        // Gift id and type have to reach the gift view before bind so it can use them.
        if (!TextUtils.isEmpty(userForm.getGiftId()) && !TextUtils.isEmpty(userForm.getGiftType())) {
            giftView.setGiftId(userForm.getGiftId());
            giftView.setGiftType(userForm.getGiftType());
        }
        giftView.bind(mActivity, presenter.getOtherUserId(), null, false);
        // When a gift was preset, the gift view opens right away after binding.
        if (!TextUtils.isEmpty(userForm.getGiftId()) && !TextUtils.isEmpty(userForm.getGiftType())) {
            toggleGiftView();
        }
        // The adapter is created after loadChat, which is why the refresh callbacks check it for
        // null.
        adapter = new ChatAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        // Height changes of the list keep the newest message in view (see layoutChangeListener).
        recyclerView.addOnLayoutChangeListener(layoutChangeListener);
        chatInput.init(getActivity(), FileUtil.getCachePath());
        chatInput.setUserIds(userForm.userid, presenter.getCurrentUser().getId());
        chatInput.setCallEnabled(false);

    }

    /**
     * Only height changes matter. A change from 1600 to 900 px tall, such as when a panel opens,
     * schedules a scroll to the bottom. A change in width only does not.
     */
    public OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (bottom - top != oldBottom - oldTop) {
                scrollToBottomDelayed();
            }
        }
    };

    @Override
    public void onCreateContent() {
        // Inflates the layout and finds the views that the rest of the widget uses.
        loadLayout(R.layout.widget_auth_chat);
        chatInput = findViewById(R.id.chat_input);

        giftComboView = findViewById(R.id.gift_combo_view);
        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new ScrollLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        giftView = findViewById(R.id.giftview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Load-more at the bottom is turned off, so only a pull on the header triggers onRefresh.
        smartRefreshLayout.setEnableLoadMore(false);

    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pulling the header asks the presenter for older messages. requestDataFinish closes the
        // header afterwards.
        presenter.loadMore();

    }

    @Override
    public void onDestroy() {
        // Cancels the timer and releases the shared AudioPlayer instance, which stops playback
        // started from this chat.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        AudioPlayer.getInstance().release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs exitChat on the back key's down event. The event still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitChat();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Reads the parameter again. Only a different user id switches the presenter, points
            // the gift view at the new receiver, and reloads the chat. A missing parameter leaves
            // userForm null and the current chat as it is.
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            userForm = null;
        }
        if (userForm != null && userForm.userid != presenter.getOtherUserId()) {
            presenter.setOtherUserId(userForm.userid);
            giftView.setReceiver(userForm.userid, -1, null);
            presenter.loadChat();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A "gift" action is consumed by clearing it to "", so the gift view opens only on this
        // resume.
        if (userForm != null && TextUtils.equals(userForm.action, "gift")) {
            userForm.action = "";
            toggleGiftView();
        }
        presenter.refreshUser();
        // firstResume is true for the first load only and false on every later resume.
        presenter.loadMessages(firstResume);
        firstResume = false;

    }

    /**
     * Drives sequential voice playback. Completion resets the sound level and moves on to the next
     * received voice. An error ends the chain by clearing playingPosition.
     */
    AudioPlayer.PlayListener playCallback = new AudioPlayer.PlayListener() {

        @Override
        public void onProgress(int duration) {
        }

        @Override
        public void onComplete() {
            SoundManager.getInstance().resetLevel();
            playNextAudio();
            MLog.i("shizhe", "结束播放动画");
        }

        @Override
        public void onError(String error) {
            SoundManager.getInstance().resetLevel();
            playingPosition = -1;
            showToast("---" + error);
        }

        @Override
        public void onPlay() {
            // Sets the audio level for the duration of playback. It is reset on completion and on
            // error.
            SoundManager.getInstance().setAudioLevel(2);
            MLog.i("shizhe", "开启播放动画");
        }

        @Override
        public void onStop() {

        }
    };

    public GiftView.Callback giftListener = new GiftView.Callback() {
        @Override
        public void onGiftSent(Gift gift) {
            //hide giftview
            giftView.setVisibility(GONE);
            //display comb layout and send gift
            giftComboView.sendGift(gift, null, null, presenter.getOtherUserId());

        }

        @Override
        public void onRecharge(Recharge recharge) {
            // Hands the chosen recharge to the RTC API.
            Api.getRtcApi().recharge(recharge);

        }
    };

    @Override
    public void requestDataFinish() {
        // Closes the refresh header or footer once any request finishes.
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.closeHeaderOrFooter();
        }

    }

    @Override
    public void onAbilities(AbilitiesP abilities) {
        // Adds only abilities of type "dialog/audio" or "dialog/video" to the presenter's list,
        // appending to what is already there, then shows the call choice dialog. A null response
        // or list is ignored.
        if (abilities == null || abilities.getAbilities() == null) {
            return;
        }
        for (int i = 0; i < abilities.getAbilities().size(); i++) {
            if (TextUtils.equals(abilities.getAbilities().get(i).getType(), "dialog/audio")) {
                presenter.getCallAbilities().add(abilities.getAbilities().get(i));
            } else if (TextUtils.equals(abilities.getAbilities().get(i).getType(), "dialog/video")) {
                presenter.getCallAbilities().add(abilities.getAbilities().get(i));
            }
        }

        showCallChoiceDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 15 is the request code that onPickImage passes to the picker. Empty selections are
        // ignored.
        if (requestCode == 15) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            if (selectList != null && selectList.size() > 0) {
                presenter.sendImages(selectList);
            }

        } else if (requestCode == 909) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia localMedia = selectList.get(0);
                // Sends the first selected media item with its size as width, "X", height: 1080 by
                // 1920 gives "1080X1920".
                String size = localMedia.getWidth() + "X" + localMedia.getHeight();
                presenter.sendMedia(localMedia.getPath(), size);
            }
        } else if (requestCode == 28) {
            // Sends the "str" extra as a text message when it is not empty.
            String text = data.getStringExtra("str");
            if (!TextUtils.isEmpty(text)) {
                presenter.sendText(text);
            }
        }
    }

    @Override
    public void onInteraction(InterAction action) {
        // Handles only typing-status interactions. Any pending title restore is removed first.
        // Status 1 shows the content in the title and restores the name after getDuration()
        // seconds (3 gives 3000 ms); any other status restores it at once.
        if (action.isInputtStatus()) {
            handler.removeCallbacksAndMessages(null);
            if (action.getStatus() == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateTitle();
                    }
                }, action.getDuration() * 1000);
                setText(R.id.txt_top_center, action.getContent());
            } else {
                updateTitle();
            }
        }

    }


}
