/*
 * Shows another user's or the viewer's own profile page: a rotating photo banner of the avatar and
 * albums, a pager with profile and feed tabs, gifting, accosting, calls and a report/block/follow
 * menu. onCreateContent binds views, addViewAction wires listeners, and onAfterCreate reads the
 * UserForm parameter, sets the self or other layout and shows progress. The presenter loads the
 * user and calls back into renderUser, which fills the views and starts the banner timer. The
 * Timer posts ticks through the handler, which turns the banner one page unless the user is
 * touching it; onDestroy stops the ticks.
 */
package com.pelvato.auth.userdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserForm;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.StatusBarHelper;
import com.app.util.Util;
import com.app.views.GiftComboView;
import com.app.views.GiftView;
import com.pelvato.auth.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import adapter.TabPagerAdapter;

import impl.ImageLoaderImpl;

import presenter.BasePresenter;

import detail.UserDetailPresenter;
import detail.UserDetailView;

import dialog.CallAbilityDialog;
import dialog.MenuDialog;
import dialog.NoticeDialog;
import dialog.TipDialog;

import feed.FeedFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import listener.ResultListener;

import menu.MenuOption;

import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;

import preview.AlbumPreviewParam;

import profile.ProfileFragment;

import prompt.ReportDialog;

import remark.RemarkDialog;

import tip.TipPopupDialog;


import task.PendingTask;

import ui.DialogConfirmListener;
import ui.ViewClickListener;

public class AuthUserDetailWidget extends BaseWidget implements UserDetailView, GiftView.Callback {
  /**
   * Never assigned in this class; cancelCountDown only stops it if something else has set it, on
   * pause and on destroy.
   */
  public CountDownTimer countDownTimer;
  public ProfileFragment profileFragment;
  public FeedFragment feedFragment;
  public AlbumBannerAdapter albumAdapter;
  public TabPagerAdapter pagerAdapter;
  /** 头像 **/
  public AnsenImageView avatarView;
  /**
   * The entry scene passed back to the presenter on every reload; taken from the UserForm or, if
   * that is empty, from the page cache.
   */
  public String entrySource;
  public UserDetailPresenter presenter;
  /**
   * True when the shown user id equals the logged-in user's id; it picks the edit layout over the
   * chat, gift and menu layout.
   */
  public boolean isSelf;
  public ImageLoaderImpl imageLoader;
  public UserForm userForm;
  /**
   * Copied from the UserForm in onAfterCreate and used for every reload, the gift binding and the
   * private-chat button.
   */
  public int userId;
  /**
   * Set only at the end of renderUser, so the self edit shortcut on the more button does nothing
   * until the first profile has been rendered.
   */
  public boolean loaded = false;
  public ImageView moreButton;
  public GiftComboView giftComboView;
  /** 相册 **/
  public ViewPager bannerPager;
  /** 背景 **/
  public ImageView userBackground;
  public GiftView giftView;
  public AppBarLayout appBar;
  public SlidingTabLayout tabLayout;
  /**
   * Cancelled and dropped on pause; nothing in this class assigns it.
   */
  public PendingTask pendingTask;

  public SVGAImageView accostAnimation;
  /** 主体部分 **/
  public ViewPager mainPager;
  /** 选中的相册数字 **/
  public AnsenTextView pageIndicator;
  /** 当前的相册 **/
  public int currentPage;
  public TipPopupDialog tipDialog;
  public RelativeLayout bottomLayout;
  /**
   * Dispatches menu rows by key. showActionMenu builds only report, change_black, change_follow
   * and cancle rows, and cancle matches no branch, so choosing it just closes the menu.
   */
  public MenuDialog.OnItemClickListener menuListener = new MenuDialog.OnItemClickListener() {

    @Override public void onItemClick(int position, MenuOption item) {
      if (TextUtils.equals(item.getKey(), "report")) {
        final UserForm user = new UserForm();
        user.setUserid(presenter.getUser().getId());
        user.setFrom("report_user"); //举报申诉
        new ReportDialog(getContext(), user).show();
      } else if (TextUtils.equals(item.getKey(), "change_black")) {
        presenter.toggleBlack();
      } else if (TextUtils.equals(item.getKey(), "change_follow")) {//关注、取关
        presenter.toggleFollow();
      } else if ("video".equals(item.getKey())) {
        // If the ability carries a tip popup, the call is handed to the presenter with error code
        // -2 instead of dialling, and the permission request below is skipped.
        GroupAbilitie ability = presenter.findAbility("video");
        if (ability != null && ability.getTip_popup() != null) {
          ability.setError_code(-2);
          presenter.handleAbility(ability, false);
          return;
        }
        callWithPermission("video", null);
      } else if ("audio".equals(item.getKey())) {
        GroupAbilitie ability = presenter.findAbility("audio");
        if (ability != null && ability.getTip_popup() != null) {
          ability.setError_code(-2);
          presenter.handleAbility(ability, false);
          return;
        }
        callWithPermission("audio", null);

        RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");
      } else if (TextUtils.equals(item.getKey(), "user_note_remark")) {
        // The remark dialog is pre-filled with the current remark, or with the nickname when the
        // remark is null or empty.
        RemarkDialog remarkDialog = new RemarkDialog(getContext(), presenter.getUser().getRemark() != null
                && !presenter.getUser().getRemark().isEmpty()
                ? presenter.getUser().getRemark()
                : presenter.getUser().getNickname());
        remarkDialog.setListener(new RemarkDialog.Listener() {
          @Override public void onConfirm(String note) {
            presenter.updateRemark(note);
          }
        });
        remarkDialog.show();
      }
    }
  };
  /**
   * Feed size is ignored; the listener exists only because loadFeed requires one.
   */
  public FeedFragment.OnFeedLoadedListener feedListener = new FeedFragment.OnFeedLoadedListener() {
    @Override public void onFeedLoaded(int size) {

    }
  };

  /**
   * 跳转到拨打通话
   * 先确认语音视频权限
   */
  public final void callWithPermission(final String type, final String inviteImId) {
    // Only the granted branch starts a call; both denial callbacks are empty, so a refused
    // permission cancels the call silently. inviteImId is null for a direct call and "1" when the
    // call follows a confirmed price popup.
    PermissionManager.getInstance().requestCallPermissions(new PermissionCallback() {

      @Override
      public void onPermissionsGranted(int requestCode) {
        presenter.startCall(type, inviteImId);
      }

      @Override
      public void onForceDenied(int requestCode) {

      }

      @Override
      public void onPermissionsDenied(int requestCode, List<DeniedPermission> permanentlyDeniedList) {

      }
    });
  }

  /**
   * Confirming the sealed-account notice closes the whole page, because a sealed profile is not
   * meant to stay open.
   */
  public DialogConfirmListener sealConfirmListener = new DialogConfirmListener() {
    @Override
    public void confirm(Dialog dialog) {
      finish();
    }
  };

  public AuthUserDetailWidget(Context context) {
    super(context);
  }

  public AuthUserDetailWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AuthUserDetailWidget(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Back buttons call finish and do not return, so the checks below still run. Every other action
   * needs a loaded user, and a non-empty block message is toasted instead of performing the
   * action.
   */
  public ViewClickListener clickListener = new ViewClickListener() {

    @Override public void onViewClick(View v) {

      if (v.getId() == R.id.iv_back || v.getId() == R.id.view_top_left || v.getId() == R.id.iv_title_back) {
        finish();
      }

      if (presenter.getUser() == null) {
        return;
      }
      if (!TextUtils.isEmpty(presenter.getBlockMessage())) {
        showToast(presenter.getBlockMessage());
        return;
      }
      if (v.getId() == R.id.rl_gift) {
        //点击礼物
        giftView.reset();
        giftView.showPanel();
      } else if (v.getId() == R.id.rl_accost_intimate) {
        //搭讪
        if (presenter.getUser() == null) {
          return;
        }
        presenter.accost();
      } else if (v.getId() == R.id.iv_more) {
        // For the viewer's own profile the more button opens profile editing, but only once
        // renderUser has set loaded.
        if (isSelf) {
          if (!loaded) return;
          presenter.getNavigator().openAuthEditInfo("");
        } else {
          if (presenter.getUser() == null) {
            return;
          }
          showActionMenu();
        }
      } else if (v.getId() == R.id.iv_title_more) {
        if (presenter.getUser() == null) {
          return;
        }
        showActionMenu();
      } else if (v.getId() == R.id.iv_gift) {
        resetGiftView();
      } else if (v.getId() == R.id.ll_call) {
        // Uses the id from the launch UserForm, not the loaded user.
        presenter.callUser(userForm.getUserid());
      } else if (v.getId() == R.id.rl_root_bottom) {
        //底部对话框点击
        presenter.updateBottomChat(null);
        bottomLayout.setVisibility(View.GONE);
        if (presenter.getUser() != null) {
          presenter.getNavigator().openChatWithUserId(presenter.getUser().getId());
        }
      } else if (v.getId() == R.id.tv_editinfo) {
        presenter.getNavigator().openAuthEditInfo("");
      } else if (v.getId() == R.id.rl_tochat) { //私信
        presenter.getNavigator().openChatWithUserId(userId);
      }
    }
  };

  /**
   * Labels reflect the block and follow state at the moment the menu opens, e.g. a followed user
   * shows the cancel-follow label. Callers must check that the presenter has a user, since this
   * reads it without a null check.
   */
  public final void showActionMenu() {
    List<MenuOption> list = new ArrayList<>();
    list.add(new MenuOption(getString(R.string.report), "report", -1));
    list.add(
            new MenuOption(getString(presenter.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black",
                    -1));
    list.add(
            new MenuOption(getString(presenter.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow),
                    "change_follow", -1));
    list.add(new MenuOption(getString(R.string.cancel), "cancle", -1));
    MenuDialog menu = new MenuDialog(mActivity, list);
    menu.setOnItemClickListener(menuListener);
    menu.show();
  }

  public void cancelCountDown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  /**
   * Releases the presenter before the page closes, so no load result arrives for a finished page.
   */
  @Override public void finish() {
    presenter.release();
    super.finish();
  }

  @Override public void addViewAction() {
    setViewOnClick(R.id.iv_title_back, clickListener);
    setViewOnClick(R.id.iv_more, clickListener);
    setViewOnClick(R.id.iv_back, clickListener);
    setViewOnClick(R.id.iv_title_more, clickListener);
    setViewOnClick(R.id.rl_gift, clickListener);
    setViewOnClick(R.id.iv_gift, clickListener);
    setViewOnClick(R.id.cl_guard, clickListener);
    setViewOnClick(R.id.rl_root_bottom, clickListener);
    setViewOnClick(R.id.tv_editinfo, clickListener);

    setViewOnClick(R.id.rl_accost_intimate, clickListener);
    setViewOnClick(R.id.rl_tochat, clickListener);  //私信

    // Pull refresh is disabled in onCreateContent, so onRefresh below fires only if refresh is
    // turned back on.
    smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    giftView.setCallback(giftCallback);
    appBar.addOnOffsetChangedListener(offsetListener);
    bannerPager.addOnPageChangeListener(bannerPageListener);
    mainPager.addOnPageChangeListener(pagerListener);
    // The adapter starts empty and is filled later by renderUser through setAlbums.
    albumAdapter = new AlbumBannerAdapter(mActivity, null);
    albumAdapter.setOnAlbumClickListener(albumClickListener);
    bannerPager.setOffscreenPageLimit(3);
    bannerPager.setAdapter(albumAdapter);
    // DOWN and MOVE mark a touch, which pauses auto-advance, and UP or CANCEL clears it.
    // Returning false leaves the event to the pager, so swiping still works.
    bannerPager.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_MOVE:
          case MotionEvent.ACTION_DOWN:
            touching = true;
            break;
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            touching = false;
            break;
        }
        return false;
      }
    });
  }

  /**
   * Created eagerly and also recreated by startTimer, because onDestroy cancels it and sets it to
   * null.
   */
  public Timer timer = new Timer();
  public MessageTimerTask refreshTask;
  public boolean touching = false;

  /**
   * handler 将在主线程做相应处理
   */
  public Handler handler = new Handler(new Handler.Callback() {
    // Ignores the message code and steps one page per tick. While touching, the tick is consumed
    // with no move; with no pages it is left unhandled. Example: count 3 at page 2 gives (2 + 1) %
    // 3 = 0, wrapping back to the avatar.
    @Override public boolean handleMessage(Message msg) {
      if (touching) {
        return true;
      }
      currentPage = bannerPager.getCurrentItem();
      if (albumAdapter.count == 0) {
        return false;
      }
      currentPage = (currentPage + 1) % albumAdapter.count;
      bannerPager.setCurrentItem(currentPage);
      return true;
    }
  });
  /**
   * Rebuilds the list with the avatar first and then the albums, the same order renderUser gives
   * the adapter, so the clicked position points at the same image: position 0 is the avatar,
   * position 1 the first album.
   */
  public AlbumBannerAdapter.OnAlbumClickListener albumClickListener = new AlbumBannerAdapter.OnAlbumClickListener() {
    // 相册点击
    @Override public void onAlbumClick(int position) {
      if (presenter.getUser() == null) {
        return;
      }
      ArrayList<Album> albums = new ArrayList<>();
      Album album = new Album();
      album.setFile_url(presenter.getUser().getAvatar_url());
      albums.add(album);
      if (presenter.getUser().getAlbums() != null) {
        albums.addAll(presenter.getUser().getAlbums());
      }
      presenter.getNavigator().openPicturePreview(
              new AlbumPreviewParam(presenter.getUser().getId(), "from_album", position, albums,
                      presenter.getUser().getRing_status(), presenter.getUser().getSex()));
    }
  };
  /** 轮播的相册监听 **/
  public ViewPager.OnPageChangeListener bannerPageListener = new ViewPager.OnPageChangeListener() {
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
      updatePageIndicator(position);
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
  };
  /**
   * verticalOffset is 0 when expanded and grows negative as the bar collapses. Past -649 pixels,
   * e.g. -700, the status bar turns white and the compact title shows; at -600 it stays
   * transparent and the title is hidden but keeps its space.
   */
  public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      if (verticalOffset < -649) {
        StatusBarHelper.setStatusBarColor(mActivity, R.color.white_normal);
        setVisibility(R.id.rl_title, View.VISIBLE);
      } else {
        StatusBarHelper.setStatusBarColor(mActivity, android.R.color.transparent);
        setVisibility(R.id.rl_title, View.INVISIBLE);
      }
    }
  };
  public ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override public void onPageSelected(int position) {
    }

    @Override public void onPageScrollStateChanged(int state) {
    }
  };

  /**
   * A parameter that is not a UserForm, or null, closes the page at once, since every later step
   * needs the user id.
   */
  @Override public void onAfterCreate() {
    try {
      userForm = (UserForm) getParam();
    } catch (Exception e) {
      finish();
      return;
    }
    if (userForm == null) {
      finish();
      return;
    }
    userId = userForm.userid;
    // Requires presenter to exist already; getPresenter creates it on first call.
    isSelf = userId == presenter.getCurrentUser().getId();
    entrySource = userForm.from;
    initPagers();
    if (TextUtils.isEmpty(entrySource)) {
      // Only consulted when the UserForm carried no entry source.
      entrySource = (String) presenter.getPageCache().getValue("open", true);//标记entry场景
    }
    if (isSelf) {
      setImageResource(moreButton, R.mipmap.icon_user_detail_edit);
      setVisibility(R.id.ll_bottom, View.GONE);
      setVisibility(R.id.ll_bottom_intimate, View.GONE);
      setVisibility(R.id.iv_title_more, View.GONE);

      setVisibility(R.id.tv_editinfo, View.VISIBLE);
    } else {
      setImageResource(moreButton, R.mipmap.icon_userdetail_more_auth);
      setVisibility(R.id.ll_bottom, View.VISIBLE);
      setVisibility(R.id.tv_editinfo, View.GONE);
    }

    giftView.bind(mActivity, userId, null, false);
    if(accostAnimation != null){
      accostAnimation.playAsset("chat_up_userdetail.svga");
    }
    // Starts on the feed tab; renderUser later picks tab 0 or 1 from the user's select_tab.
    mainPager.setCurrentItem(1, false);
    tabLayout.setCurrentTab(1);

    showProgress();
  }

  public void resetGiftView() {
    if (giftView != null) {
      giftView.reset();
      giftView.showPanel();
    }
  }

  /**
   * The Callback methods here, except onGiftReset and onGiftSent, defer to the interface defaults.
   */
  @Override public void onGiftClosed() {
    GiftView.Callback.super.onGiftClosed();
  }

  @Override public void onGiftReset() {
    if (giftView != null) {
      giftView.reset();
      giftView.showPanel();
    }

  }

  @Override public void onGiftTapped(Gift gift) {
    GiftView.Callback.super.onGiftTapped(gift);
  }

  @Override public void onRecharge(Recharge recharge) {
    GiftView.Callback.super.onRecharge(recharge);
  }

  /**
   * When this widget is the gift view's callback, a sent gift reloads the profile so counts shown
   * on it refresh.
   */
  @Override public void onGiftSent(Gift gift) {
    presenter.loadUserDetail(userId, entrySource);
  }

  /**
   * Cancels any earlier task so each call leaves exactly one task ticking, first after 2000 ms and
   * then every 2000 ms. The timer is rebuilt if onDestroy had cleared it.
   */
  public final void startTimer() {
    if (timer == null) {
      timer = new Timer();
    }
    if (refreshTask != null) {
      refreshTask.cancel();
    }
    refreshTask = new MessageTimerTask(handler);
    if (timer != null) {
      timer.schedule(refreshTask, 2000, 2000);
    }
  }

  @Override public void onUserUpdated(User user) {

  }

  @Override public boolean isGiftEnabled() {
    return GiftView.Callback.super.isGiftEnabled();
  }

  /**
   * Keeps only abilities of type dialog/audio or dialog/video, appends them to the presenter's
   * list without clearing it here, and then opens the call choice dialog.
   */
  @Override public void onAbilities(AbilitiesP abilities) {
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
    showAbilityDialog();
  }

  public void showAbilityDialog() {
    // One popup is built and shared by both call buttons; whichever button sets its content and
    // type last decides what the confirm button dials.
    TipPopup popup = new TipPopup();
    ArrayList<Button> buttons = new ArrayList<>();
    Button button = new Button();
    button.setContent("确认");
    button.setStyle("background");
    // The client url config is the key showTipPopup's callback matches to start the call.
    button.setClient_url("config");

    Button button2 = new Button();
    button2.setContent("取消");
    button2.setStyle("close");

    buttons.add(button);
    buttons.add(button2);
    popup.setButtons(buttons);
    popup.setTitle("收费提醒");
    popup.setShow_close(false);

    CallAbilityDialog dialog = new CallAbilityDialog(getContext(), presenter.getCallAbilities());
    dialog.setListener(new CallAbilityDialog.Listener() {
      @Override
      public void onTipClick() {
        if (presenter.getTipAbility() == null) {
          return;
        }
        TipDialog dialog = new TipDialog(getContext(), presenter.getTipAbility().getTip_popup());
        dialog.show();
      }

      @Override
      public void onVideoCall() {
        if (presenter.getUser() == null) {
          return;
        }
        // A price popup is shown only when the user asks for confirmation and the video price is
        // non-zero; otherwise the call starts directly, e.g. confirm on with price 0 skips the
        // popup.
        if (presenter.getUser().getVideo_confirm()
                && presenter.getUser().getVideo_price() != 0) {
          popup.setContent("对方设置收费" + presenter.getUser().getVideo_price_text());
          popup.setType("video");
          showTipPopup(popup);
        } else {
          callWithPermission("video", null);
          RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");
        }
      }

      @Override
      public void onAudioCall() {
        if (presenter.getUser() == null) {
          return;
        }
        if (presenter.getUser().getAudio_confirm()
                && presenter.getUser().getAudio_price() != 0) {
          popup.setContent("对方设置收费" + presenter.getUser().getAudio_price_text());
          popup.setType("audio");
          showTipPopup(popup);
        } else {
          callWithPermission("audio", null);
          RuntimeData.getInstance().addStatisticalEvent("dial_voice", "拨打");
        }
      }
    });
    // Preselects the option that matches the presenter's current call mode.
    if (presenter.isVideoMode()) {
      dialog.selectVideo();
    } else {
      dialog.selectAudio();
    }
    dialog.show();
  }

  public void showTipPopup(TipPopup popup) {
    tipDialog = new TipPopupDialog(getContext(), popup);
    tipDialog.setCallback(new ResultListener() {
      // Only the config key starts a call, with invite id "1", and the popup type picks audio or
      // video. Any other key, such as the close button, does nothing. The result is always
      // reported as handled.
      @Override public boolean onResult(Object object) {
        String key = (String) object;
        if (TextUtils.equals(key, "config")) {
          if (TextUtils.equals(popup.getType(), "audio")) {
            callWithPermission("audio", "1");
          } else {
            callWithPermission("video", "1");
          }
        }
        return true;
      }

      @Override public void onDismiss(Object val) {

      }
    });
    tipDialog.show();
  }

  /**
   * Fragments are reused if already created, but a new adapter is built on every call. Tab 0 is
   * the profile and tab 1 the feed; an offscreen limit of 2 keeps both pages alive.
   */
  public void initPagers() {
    if (profileFragment == null) {
      profileFragment = new ProfileFragment();
    }
    if (feedFragment == null) {
      feedFragment = new FeedFragment();
    }
    pagerAdapter = new TabPagerAdapter(mActivity.getSupportFragmentManager());
    pagerAdapter.addFragment(profileFragment, "TA的资料");
    pagerAdapter.addFragment(feedFragment, "TA的动态");
    mainPager.setAdapter(pagerAdapter);
    mainPager.setOffscreenPageLimit(2);
    tabLayout.setViewPager(mainPager);
  }

  /**
   * An empty remark falls back to the nickname, and whichever is shown is also written to the
   * stored chat list entry for that user, if there is one.
   */
  @Override public void onNicknameChanged(String remark) {
    if (!TextUtils.isEmpty(remark)) {
      setText(R.id.tv_nickname, remark);
    } else {
      setText(R.id.tv_nickname, presenter.getUser().getNickname());
      remark = presenter.getUser().getNickname();
    }
    ChatListDM chatListDM = ChatListDM.findByUserId(presenter.getUser().getId());
    if (chatListDM != null) {
      chatListDM.setRemark(remark);
      chatListDM.update();
    }
  }

  @Override public void renderUser(User user) {
    // Skips rendering once the activity is no longer usable, e.g. after it has finished.
    if (!Util.isActivityUseable(mActivity)) {
      return;
    }
    // A loaded other user swaps the plain bottom bar for the chat and accost bar; showNormalBottom
    // swaps it back.
    if (!isSelf) {//不是登录用户 则显示聊天按钮
      setVisibility(R.id.ll_bottom_intimate, View.VISIBLE);
      setVisibility(R.id.ll_bottom, View.GONE);
    }

    imageLoader.displayImage(user.getAvatar_url(), avatarView);
    if (TextUtils.isEmpty(user.getMonologue())) {
      setVisibility(R.id.tv_monologue, View.GONE);
    } else {
      setVisibility(R.id.tv_monologue, View.VISIBLE);
    }
    setText(R.id.tv_monologue, user.getMonologue());
    // When viewing oneself, the cached login user picks up the fresh audio status.
    if (user.getId() == presenter.getCurrentUser().getId()) {
      presenter.getCurrentUser().setAudio_status(user.getAudio_status());
    }
    feedFragment.loadFeed(user.getId(), feedListener);
    profileFragment.bindUser(user, userForm);
    setVisibility(R.id.rl_user_info, View.VISIBLE);

    if (!TextUtils.isEmpty(user.getNickname())) {
      setText(R.id.tv_title_nickname_one, Html.fromHtml(user.getNickname()));
      setText(R.id.tv_title_nickname, Html.fromHtml(user.getNickname()));
      setText(R.id.tv_nickname, Html.fromHtml(user.getNickname()));
    }
    // The banner appears only when an avatar exists. Its list is the avatar followed by every
    // album, e.g. an avatar and 2 albums gives 3 pages and the indicator 1/3.
    if (!TextUtils.isEmpty(user.getAvatar_url())) {
      bannerPager.setVisibility(View.VISIBLE);
      userBackground.setVisibility(View.INVISIBLE);
      ArrayList<Album> images = new ArrayList<>();
      ImageView avatar = new AnsenImageView(mActivity, null);
      imageLoader.displayImage(user.getAvatar_url(), avatar);
      avatar.setBackground(getResources().getDrawable(R.drawable.item_image_bg));
      ViewGroup.LayoutParams avatarParams =
              new ViewGroup.LayoutParams(DisplayHelper.dp2px(35), DisplayHelper.dp2px(35));
      avatar.setLayoutParams(avatarParams);
      avatar.setPaddingRelative(5, 5, 5, 5);
      LinearLayout.LayoutParams avatarLayoutParams = new LinearLayout.LayoutParams(
              new ViewGroup.LayoutParams(DisplayHelper.dp2px(40), DisplayHelper.dp2px(40)));
      avatarLayoutParams.leftMargin = 6;
      avatarLayoutParams.rightMargin = 6;

      Album avatarAlbum = new Album();
      avatarAlbum.setFile_url(user.getAvatar_url());
      images.add(avatarAlbum);

      // Keeps the cached login user's avatar and its review status in step with the freshly loaded
      // profile.
      if (user.getId() == presenter.getCurrentUser().getId()) {//同步头像
        presenter.getCurrentUser().setAvatar_url(user.getAvatar_url());
        presenter.getCurrentUser().setAvatar_status(user.getAvatar_status());
        presenter.getCurrentUser().setAvatar_status_text(user.getAvatar_status_text());
      }

      if (user.getAlbums() != null && user.getAlbums().size() > 0 && albumAdapter != null) {
        for (int i = 0; i < user.getAlbums().size(); i++) {
          images.add(user.getAlbums().get(i));
        }
        for (int i = 0; i < user.getAlbums().size(); i++) {
          ImageView album = new AnsenImageView(mActivity, null);
          imageLoader.displayImage(user.getAlbums().get(i).getSmall_url(), album);
          ViewGroup.LayoutParams params =
                  new ViewGroup.LayoutParams(DisplayHelper.dp2px(32), DisplayHelper.dp2px(32));
          album.setLayoutParams(params);
          album.setBackground(getResources().getDrawable(R.drawable.item_image_bg_unselect));
          album.setPaddingRelative(5, 5, 5, 5);
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                  new ViewGroup.LayoutParams(DisplayHelper.dp2px(40), DisplayHelper.dp2px(40)));
          layoutParams.leftMargin = 6;
          layoutParams.rightMargin = 6;
        }
      }

      // The presenter and the adapter get the same list, so album previews and banner pages share
      // positions.
      presenter.setAlbums(images);
      albumAdapter.setAlbums(images);
      // Always true here because the avatar was added first, so every avatar-bearing render
      // restarts the timer.
      if (images.size() > 0) {
        startTimer();
      }
      // Same count rule as updatePageIndicator: the avatar plus every album, starting at page 1.
      pageIndicator.setText("1" + "/" + images.size());

      if (user.getId() == presenter.getCurrentUser().getId()) {
        ImageView album = new ImageView(mActivity);
        album.setImageResource(R.mipmap.icon_more_pop);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(DisplayHelper.dp2px(35), DisplayHelper.dp2px(35));
        album.setLayoutParams(params);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                new ViewGroup.LayoutParams(DisplayHelper.dp2px(40), DisplayHelper.dp2px(40)));
        layoutParams.leftMargin = 6;
        layoutParams.rightMargin = 6;

        album.setOnClickListener(new ViewClickListener() {
          @Override public void onViewClick(View v) {
            presenter.getNavigator().openAlbum();
          }
        });
      }
    } else {
      // With no avatar the banner and indicator are hidden, the plain background shows and no
      // timer is started by this call.
      bannerPager.setVisibility(View.INVISIBLE);
      pageIndicator.setVisibility(View.INVISIBLE);
      userBackground.setVisibility(View.VISIBLE);
    }
    if (TextUtils.equals("feed", user.getSelect_tab())) {
      mainPager.setCurrentItem(1);
    } else {
      mainPager.setCurrentItem(0);
    }
    // From here on the self edit shortcut on the more button is enabled.
    loaded = true;

    if (user.isSealAccount()) {
      String info = getString(R.string.user_seal_account);
      final NoticeDialog dialog = new NoticeDialog(getContext(), info);
      dialog.setConfirmText(getString(R.string.got_it));
      dialog.setConfirmListener(sealConfirmListener);
      dialog.show();
    }
    // The follow label is refreshed on every render, so it follows toggles made through the menu
    // after the presenter reloads.
    setText(R.id.tv_top_attention, getString(user.isFollowing() ? R.string.userdetail_yi_follow : R.string.userdetail_follow));

    if (user.getTip_popup() != null) {
      RuntimeData.getInstance().getNavigator().showTipPopup(user.getTip_popup());
    }
  }

  /**
   * Set as the gift view's callback in addViewAction. A sent gift hides the panel and plays the
   * combo animation for this user; a recharge request goes to the global navigator.
   */
  public GiftView.Callback giftCallback = new GiftView.Callback() {
    @Override public boolean isGiftEnabled() {
      return GiftView.Callback.super.isGiftEnabled();
    }

    @Override
    public void onGiftClosed() {
      GiftView.Callback.super.onGiftClosed();
    }

    @Override
    public void onGiftSent(Gift gift) {//礼物赠送成功
      giftView.setVisibility(View.GONE);
      giftComboView.showCombo(gift, null, null, userId);
    }

    @Override public void onRecharge(Recharge recharge) {//进行充值
      //用来打开充值窗口
      RuntimeData.getInstance().getNavigator().handleRecharge(recharge);
    }

    @Override
    public void onGiftTapped(Gift gift) {
      GiftView.Callback.super.onGiftTapped(gift);
    }
  };

  /**
   * Converts the 0-based page to a 1-based label against the adapter's count, e.g. position 2 of 5
   * shows 3/5.
   */
  private void updatePageIndicator(int curPosition) {
    // 更改相册页卡
    int count = albumAdapter.count;
    pageIndicator.setText((curPosition + 1) + "/" + count);
  }

  @Override public void showNormalBottom() {
    setVisibility(R.id.ll_bottom_intimate, View.GONE);
    setVisibility(R.id.ll_bottom, View.VISIBLE);
  }

  /**
   * Reloads the profile and, if the feed fragment exists, its feed as well.
   */
  @Override public void onRefresh(RefreshLayout refreshLayout) {
    presenter.loadUserDetail(userId, entrySource);
    /** 刷新动态、资料 **/
    if (feedFragment != null) {
      feedFragment.refresh();
    }
  }

  /**
   * Cancelling the task and the timer stops the ticks that would otherwise keep moving a destroyed
   * banner, and the timer's thread.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    cancelCountDown();
    if (refreshTask != null) {
      refreshTask.cancel();
      refreshTask = null;
    }
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  /**
   * Back always finishes the page, and the event is still passed on to the base class.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * The banner timer keeps running while paused; only onDestroy stops it.
   */
  @Override public void onPause() {
    super.onPause();
    /** 取消倒数 **/
    cancelCountDown();
    if (pendingTask != null) {
      pendingTask.cancel();
      pendingTask = null;
    }
  }

  /**
   * Closes the refresh header or footer once a request ends, so the spinner never stays open.
   */
  @Override public void requestDataFinish() {
    super.requestDataFinish();
    if (smartRefreshLayout != null) {
      smartRefreshLayout.closeHeaderOrFooter();
    }
  }

  /**
   * Every resume reloads the profile, so edits made on other pages show when the user returns
   * here.
   */
  @Override public void onResume() {
    super.onResume();
    /** 刷新资料 **/
    presenter.loadUserDetail(userId, entrySource);
    if (albumAdapter != null) {
      albumAdapter.refreshViews();
    }
  }

  /**
   * Lazily creates the presenter and also the image loader, so renderUser can only display images
   * after this method has run.
   */
  @Override public BasePresenter getPresenter() {
    if (presenter == null) {
      presenter = new UserDetailPresenter(this);
    }
    if (imageLoader == null) {
      imageLoader = new ImageLoaderImpl(-1);
    }
    return presenter;
  }

  /**
   * Runs on the Timer's background thread and only posts a message, so the page change itself
   * happens on the handler's looper thread.
   */
  public class MessageTimerTask extends TimerTask {
    public Handler handler;

    public MessageTimerTask(Handler handler) {
      this.handler = handler;
    }

    @Override public void run() {
      handler.sendEmptyMessage(0x1001);
    }
  }

  /**
   * Results other than OK are ignored. Each request code is checked on its own, and for 25 the
   * returned position, 0 if the extra is missing, moves both the indicator and the banner.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    if (requestCode == 26) {
      renderUser(presenter.getCurrentUser());
    }

    if (requestCode == 16) {
      presenter.loadUserDetail(userId, entrySource);
    }

    /** 同步相册页码 **/
    if (requestCode == 25) {
      int position = data.getIntExtra("ADAPTER_POSITION", 0);
      updatePageIndicator(position);
      bannerPager.setCurrentItem(position);
    }
  }

  /**
   * Loads the layout and binds the views that later steps use without null checks, such as the
   * pagers, the gift view and the page indicator. Pull refresh is switched off here.
   */
  @Override public void onCreateContent() {
    loadLayout(R.layout.widget_user_detail_auth);
    // 状态栏透明
    StatusBarHelper.setStatusBarColor(mActivity, android.R.color.transparent);
    giftComboView = findViewById(R.id.gift_combo_view);
    moreButton = findViewById(R.id.iv_more);

    bannerPager = findViewById(R.id.vp_banner);
    userBackground = findViewById(R.id.iv_user_bg);
    appBar = findViewById(R.id.app_bar);
    mainPager = findViewById(R.id.viewpager);
    giftView = findViewById(R.id.giftview);
    giftView.setCallback(this);

    accostAnimation = findViewById(R.id.svga_accost);
    tabLayout = findViewById(R.id.slidingTabLayout);

    smartRefreshLayout = this.findViewById(R.id.refreshLayout);
    smartRefreshLayout.setEnableRefresh(false);

    avatarView = findViewById(R.id.iv_avatar);
    bottomLayout = findViewById(R.id.rl_root_bottom);
    pageIndicator = this.findViewById(R.id.tv_page);
  }
}
