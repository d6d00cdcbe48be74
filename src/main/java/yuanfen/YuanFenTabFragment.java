/*
 * Hosts the home tab: a horizontal title strip, a swipeable pager of user-list pages, a rotating
 * banner of recent chats, and a slide-up panel for starting a chat with a tapped user. The
 * presenter supplies the data. onCreateContent starts the title and message loads, and onFirstLoad
 * starts the user-list load, whose result arrives in onUserListLoaded and builds the pager through
 * initTabs and reInitFragments. The user shown in the panel is held by the presenter;
 * showBottomPanel sets it, and closing the panel or opening the chat clears it. The banner cycles
 * through showMessageIndex and a two-second timer, which share selectedIndex with the banner's
 * click handler.
 */
package yuanfen;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.viewpager.widget.ViewPager;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;
import com.app.util.StatusBarHelper;
import com.app.views.WLinearLayoutManager;
import com.bratetra.yuanfen.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.bravatro.bratetra.view.HintView;

import adapter.TabPagerAdapter;
import cache.DataCache;
import callback.UserClickListener;
import presenter.BasePresenter;
import impl.ImageLoaderImpl;
import content.ContentView;
import dialog.TipDialog;
import guide.GuideOverlay;
import helper.GuideHelper;
import ui.ViewClickListener;
import mvp.TabNavigationListener;
import nearby.NearbyFragment;
import online.OnlineFragment;
import permission.DeniedPermission;
import permission.PermissionCallback;
import permission.PermissionManager;
import task.TaskDispatcher;
import video.VideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YuanFenTabFragment extends BaseFragment implements YuanFenView, ContentView {
    public ViewPager viewPager;
    public RelativeLayout bottomLayout;
    public ImageLoaderImpl imageLoader;
    public SlidingTabLayout tabLayout;
    public NearbyFragment nearbyFragment;
    public VideoFragment videoFragment;
    public OnlineFragment onlineFragment;
    public TabPagerAdapter pagerAdapter;
    public AnsenImageView avatarMessagesImage;
    public RelativeLayout newsLayout;
    public int selectedIndex;
    public TextView nicknameText;
    public AnsenImageView avatarBottomImage;
    public AnsenTextView nameMessagesText;
    /**
     * Non-null only while a banner rotation is pending; startMessageCountdown refuses to start a
     * second timer while this is set.
     */
    public CountDownTimer countDownTimer;
    public YuanFenPresenter presenter;
    /**
     * Guards only the null-result path of onUserListLoaded, so a failed load builds the default
     * pages at most once.
     */
    public boolean tabsLoaded = false;
    /**
     * Last chat list read from the presenter by showMessageIndex; it is set to null before each
     * rotation step, so the next step reads the presenter's list afresh.
     */
    public List<ChatListDM> chatList;
    /**
     * These four lists are parallel, five entries each, filled once by showGuideOverlay; entry i
     * in each describes guide step i.
     */
    public ArrayList<View> tabViews = new ArrayList<>();
    public List<Integer> guideIcons = new ArrayList<>();
    public ArrayList<HintView.HintPosition> guideHints = new ArrayList<>();
    public List<Integer> guideNextIcons = new ArrayList<>();
    public SwipeRecyclerView topRecyclerView;
    public WLinearLayoutManager layoutManager;
    /**
     * This one listener is handed to every list page. It ignores a tap on the user already held
     * for the bottom panel, so tapping that user again does not replay the open animation.
     */
    public UserClickListener userClickListener = new UserClickListener() {
        @Override
        public void onUserClick(User user) {
            if((presenter.getChatUser()!=null)&&(presenter.getChatUser().getId()==user.getId()))return;
            showBottomPanel(user);
        }
    };
    public ViewClickListener viewClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.view_close) {
                closeMessage();
            }else if (view.getId() == R.id.rl_root_bottom){
                bottomLayout.setVisibility(View.GONE);
                if(presenter.getChatUser()!=null){
                    presenter.getNavigator().openChatWithUserId(presenter.getChatUser().getId());
                    presenter.setChatUser(null);
                }
            }else if(view.getId() == R.id.rl_messages){
                List<ChatListDM> chatList = presenter.getChatList();
                // selectedIndex is the shown banner item's index plus one, so subtracting one gets
                // back the entry on screen; 0 (nothing shown yet) or an index past a shorter list
                // opens nothing.
                if(selectedIndex>0&&selectedIndex<=chatList.size()){
                    int userId = chatList.get(selectedIndex - 1).getUserId();
                    presenter.getNavigator().openChatWithUserId(userId);
                }
            }
        }
    };

    /**
     * Sets the title strip horizontal and not reversed; showGuideOverlay later hands this same
     * layout manager to the guide overlay.
     */
    @Override
    public void initRecyclerView(){
        layoutManager = new WLinearLayoutManager(getContext(),OrientationHelper.HORIZONTAL,false);
        topRecyclerView.setLayoutManager(layoutManager);
        topRecyclerView.setAdapter(new YuanFenTitleAdapter(presenter));
    }

    @Override
    public void addViewAction(){
        // All three ids share one listener, which tells them apart by view id.
        setViewClickListener(R.id.view_close,viewClickListener);
        setViewClickListener(R.id.rl_root_bottom,viewClickListener);
        setViewClickListener(R.id.rl_messages,viewClickListener);
    }

    @Override
    public void onTypeSelected(String type) {
        // Any type other than "video" maps to mode 1, so "audio" and unknown types alike take the
        // audio path in startMode.
        startMode(TextUtils.equals(type,"video") ? 2 : 1);
    }

    /**
     * Schedules one banner rotation: after two seconds the banner slides out, slides back in and
     * shows the next chat. The early return keeps at most one timer alive, so calls made while one
     * is pending change neither the timer nor selectedIndex. Example: showing position 2 sets
     * selectedIndex to 3; when the timer fires with 5 chats, showMessageIndex(3) shows the fourth,
     * and with 3 chats it wraps to showMessageIndex(0).
     */
    public final void startMessageCountdown(int position){
        if(countDownTimer!=null)return;
        selectedIndex = position + 1;
        // 2000 ms in total with 1000 ms ticks; onTick is empty, so only onFinish matters.
        countDownTimer = new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Cleared first so the showMessageIndex call at the end of the animation can start
                // the next timer, which keeps the banner cycling.
                countDownTimer=null;
                // If the fragment has no context when the timer fires, nothing animates and no new
                // timer is started here.
                if (getContext() != null && getContext().getResources() != null) {
                    final Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
                    final Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
                    newsLayout.startAnimation(out);
                    out.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The slide-in starts as soon as the slide-out ends, while the content
                            // underneath is swapped.
                            newsLayout.startAnimation(in);
                            // When selectedIndex equals the list size, the last entry was just
                            // shown, so the banner wraps to the first. Otherwise selectedIndex is
                            // already the next index. A list that shrank below it is wrapped by
                            // the bounds check in showMessageIndex.
                            if (presenter.getChatList().size() == selectedIndex) {
                                chatList = null;
                                showMessageIndex(0);
                            } else {
                                chatList = null;
                                showMessageIndex(selectedIndex);
                            }
                        }
                    });
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public int getCurrentFragmentIndex() {
        if(tabLayout != null) {
            // Index of the tab selected in the sliding tab strip; 0 before the strip is found.
            return tabLayout.getCurrentTab();
        } else {
            return 0;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first request and reused, so every later call returns the same presenter.
        if(this.presenter==null){
            this.presenter = new YuanFenPresenter(this);
        }
        return this.presenter;
    }

    public final void showGuideOverlay(){
        //指引覆盖层
        if(tabViews.size()==0){
            // Each list is filled only while empty, so later calls reuse the views captured the
            // first time instead of appending a second set. Child i of the strip pairs with icon
            // i, hint position i and next-button icon i below.
            tabViews.add(topRecyclerView.getChildAt(0));
            tabViews.add(topRecyclerView.getChildAt(1));
            tabViews.add(topRecyclerView.getChildAt(2));
            tabViews.add(topRecyclerView.getChildAt(3));
            tabViews.add(topRecyclerView.getChildAt(4));
        }
        if(guideIcons.size()==0){
            guideIcons.add(R.mipmap.icon_video_guide);
            guideIcons.add(R.mipmap.icon_audio_guide);
            guideIcons.add(R.mipmap.icon_chatlist_guide);
            guideIcons.add(R.mipmap.icon_task_guide);
            guideIcons.add(R.mipmap.icon_invitation_guide);
        }
        if(guideHints.size()==0){
            guideHints.add(HintView.HintPosition.RIGHT_BOTTOM);
            guideHints.add(HintView.HintPosition.LEFT_BOTTOM);
            guideHints.add(HintView.HintPosition.RIGHT_BOTTOM);
            guideHints.add(HintView.HintPosition.RIGHT_BOTTOM);
            guideHints.add(HintView.HintPosition.LEFT_BOTTOM);
        }
        if(guideNextIcons.size()==0){
            guideNextIcons.add(R.mipmap.icon_guide_nextone);
            guideNextIcons.add(R.mipmap.icon_guide_nextone);
            guideNextIcons.add(R.mipmap.icon_guide_nextone);
            guideNextIcons.add(R.mipmap.icon_guide_nextone);
            // The last step gets the finish icon instead of the next-step icon.
            guideNextIcons.add(R.mipmap.icon_guide_finish);
        }
        GuideOverlay guideOverlay= new GuideOverlay(getActivity(),tabViews,guideIcons,guideHints,guideNextIcons);
        // Starts at step 0. When the guide finishes, the presenter is told and the preference that
        // gates the automatic guide in onUserListLoaded is set to false, so the guide is not
        // offered automatically again.
        guideOverlay.setLayoutManager(layoutManager)
                .setStartIndex(0)
                .setOnFinishListener(new GuideOverlay.OnFinishListener(){
                    @Override
                    public void onFinish() {
                        presenter.onGuideFinished();
                        SPManager.getInstance().putBoolean("show_guide_yuanfen",false);
                    }
                });
    }

    /**
     * A null result builds the two default pages once and stops. A real result is cached under
     * "yuanfen" and builds pages from its tabs. Because initTabs returns early once an adapter
     * exists, later results do not rebuild the pages.
     */
    @Override
    public void onUserListLoaded(UserListP p) {
        if (p == null) {
            if (!tabsLoaded) {
                initTabs(null);
                tabsLoaded = true;
            }
            return;
        }
        DataCache.getInstance().put("yuanfen",p);
        initTabs(p.getTabs());
        // The automatic guide runs only when isReviewMode is false, the current user's getSex() is
        // 0 and the fate-guide flag is set. The preference defaults to true, so the first eligible
        // load shows it.
        if(!presenter.isReviewMode()){
            if(presenter.getCurrentUser().getSex()==0){
                if(presenter.getCurrentUser().isFate_guide()){
                    //显示指引覆盖层
                    if(SPManager.getInstance().getBoolean("show_guide_yuanfen",true)){
                        // The half-second delay gives the title strip time to lay out the children
                        // that showGuideOverlay captures by position.
                        topRecyclerView.postDelayed(()->{
                            showGuideOverlay();
                        },500);
                    }
                }
            }
        }
        // Applies to the same users as above but without the flag or preference checks, so the
        // guide-page hint is requested on every non-null load.
        if(!presenter.isReviewMode()){
            if(presenter.getCurrentUser().getSex()==0){
                showTipPopup();
            }
        }
    }

    /**
     * Builds the prompt offered from the guide page. The first button uses the "background" style,
     * the second has no style set, and the content is HTML font markup.
     */
    public TipPopup createGuidePopup(){
        TipPopup tipPop= new TipPopup();
        ArrayList<Button> buttons=new ArrayList<>();
        Button button=new Button();
        button.setContent("再次体验攻略");
        button.setStyle("background");
        buttons.add(button);
        Button button2=new Button();
        button2.setContent("一会在看");
        buttons.add(button2);
        tipPop.setButtons(buttons);
        tipPop.setTitle("温馨提示");
        String content="<font color='#666666'> <b>赚不到钱？感觉有疑问？<br></br> 需要再次体验一次<br></br>赚钱攻略吗? </b></font>";
        tipPop.setContent(content);
        return tipPop;
    }

    /**
     * Shows chat entry position in the banner and starts its rotation timer. Passing -1 with a
     * non-empty list leaves the banner as it is; an empty list hides it whatever the position.
     */
    @Override
    public void showMessageIndex(int position) {
        if (position != -1 && presenter.getChatList().size() != 0){
            // The banner container is hidden when isMan() is true, yet the avatar, name and timer
            // below are still updated.
            if(presenter.getCurrentUser().isMan()){
                setVisibility(R.id.rl_messages, View.GONE);
            }else {
                setVisibility(R.id.rl_messages, View.VISIBLE);
            }
            chatList = presenter.getChatList();
            // Out-of-range positions wrap to the first entry; for example, position 4 with 4 chats
            // shows entry 0.
            if (chatList.size() <= position) {
                position = 0;
            }
            ChatListDM chatListDM = chatList.get(position);
            imageLoader.displayImage(chatListDM.getAvatar_url(), avatarMessagesImage);
            nameMessagesText.setText(chatListDM.getName());
            // Starts the two-second rotation timer unless one is already pending.
            startMessageCountdown(position);
        }else{
            if(presenter.getChatList().size()==0){
                setVisibility(R.id.rl_messages, View.GONE);
            }
        }
    }

    /**
     * Builds the pager once. Until the fragment is attached, it retries every 100 ms through the
     * task executor, because getChildFragmentManager and getString need an attached fragment.
     * synchronized, together with the pagerAdapter null check, lets only the first completed call
     * create the adapter.
     */
    public synchronized void initTabs(final List<TabMenu> tabs) {
        if (!isAdded()) {
            TaskDispatcher.getInstance().getExecutor().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initTabs(tabs);
                }
            }, 100);
            return;
        }
        if (pagerAdapter != null) return;
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.bindViews(viewPager, tabLayout);
        // Server tabs go through reInitFragments; otherwise two fixed pages, nearby then online,
        // are added with the shared click listener.
        if (tabs != null && tabs.size() > 0) {
            reInitFragments(tabs);
        } else {
            nearbyFragment = new NearbyFragment(userClickListener);
            pagerAdapter.addFragment(nearbyFragment,getString(R.string.nearby_person));
            onlineFragment = new OnlineFragment(userClickListener);
            pagerAdapter.addFragment(onlineFragment,getString(R.string.yuanfen_online));
            pagerAdapter.notifyTabsChanged();
        }
    }

    public final void showTipPopup(){
        // Tapping the guide image opens the prompt from createGuidePopup. Confirming replays the
        // step guide after 300 ms; cancelling does nothing.
        GuideHelper.showGuide(getActivity(),(RelativeLayout) findViewById(R.id.rl_root_view),R.mipmap.icon_guide_page,145,18, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                TipPopup tipPopup = createGuidePopup();
                TipDialog dialog = new TipDialog(getContext(),tipPopup);
                dialog.setListener(new TipDialog.TipDialogListener() {
                    @Override
                    public void onConfirm() {
                        topRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showGuideOverlay();
                            }
                        },300);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Asks for call permissions first and acts only when they are granted; denial and forced
     * denial do nothing. Mode 1 posts 36 on the bus and opens the audio speed screen. Mode 2
     * starts a match only while getMatchStatus() is -1, posting 6 and setting match type 1. Every
     * granted request, in any mode, records the statistic event.
     */
    public final void startMode(int mode) {
        PermissionManager.getInstance().requestCallPermissions(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                if(mode==1) {
                    EventBus.getDefault().post(36);
                    presenter.getNavigator().openGeneralSpeed("change","audio");
                } else if(mode==2) {
                    if(presenter.getMatchStatus()==-1){
                        EventBus.getDefault().post(6);
                        presenter.startMatch();
                        presenter.setMatchType(1);
                    }
                }
                RuntimeData.getInstance().addStatisticalEvent("speed_dating","首页顶部");
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<DeniedPermission> deniedPermissions) {
            }

            @Override
            public void onForceDenied(int requestCode) {
            }
        });
    }

    @Override
    public void switchToVideo(){
        presenter.getNavigator().openGeneralSpeed("change","video");
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.transparent, true);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super.onCreateContent and every findViewById below, since the
        // lookups need the inflated views.
        setContentView(R.layout.fragment_nearby_tab);
        super.onCreateContent(savedInstanceState);
        this.setShowAd(false);
        // Registered here and unregistered in onDestroy, so bus events arrive for the fragment's
        // whole life, even while it is hidden.
        EventBus.getDefault().register(this);
        imageLoader=new ImageLoaderImpl(-1);
        tabLayout = rootView.findViewById(R.id.slidingTabLayout);
        topRecyclerView = (SwipeRecyclerView) findViewById(R.id.rv_top_title);
        // Titles and messages start loading at creation; the user list waits for onFirstLoad.
        presenter.loadTitles();

        newsLayout = (RelativeLayout) findViewById(R.id.rl_news);
        avatarMessagesImage = (AnsenImageView) findViewById(R.id.iv_avatar_messages);
        nameMessagesText = (AnsenTextView) findViewById(R.id.tv_name_messages);

        viewPager = rootView.findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive, so with three or fewer
        // pages none is recreated while swiping.
        viewPager.setOffscreenPageLimit(2);
        this.setNeedStatistical(false);
        bottomLayout = (RelativeLayout)findViewById(R.id.rl_root_bottom);
        avatarBottomImage = (AnsenImageView) findViewById(R.id.iv_avatar_bottom);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        presenter.refreshMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // The bus posts boxed Integers and matches the parameter type, so it must be Integer.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Integer event ){
        // Events 8, 6, 35 and 36 are accepted but cause no action; only 10 refreshes the chat
        // messages.
        if(event==8||
                event==6||
                event==35||
                event==36){

        } else if(event==10){
            presenter.refreshMessages();
        }
    }
    @Override
    public void onFirstLoad() {
        className = "YuanFenTabFragment";
        // The user list loads on first visibility, not at creation; its result arrives in
        // onUserListLoaded.
        presenter.loadUserList();
    }
    /**
     * Becoming visible is forwarded to every child page that is a BaseFragment; then the status
     * bar is reset and the chats are refreshed. Becoming hidden is not forwarded.
     */
    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(isVisible){
            if(pagerAdapter!=null){
                List<Fragment> list = pagerAdapter.getFragments();
                for (Fragment fragment : list) {
                    if(fragment instanceof BaseFragment){
                        ((BaseFragment) fragment).onFragmentVisibleChange(isVisible);
                    }
                }
            }
            StatusBarHelper.setStatusBarColor(getActivity(), R.color.transparent, true);
            presenter.refreshMessages();
        }
    }

    @Override
    public void onPageSettled(){

    }

    /**
     * Refreshes only one page, picked by which field is set: online first, then nearby, then
     * video. The refresh header is closed after a fixed 1.5 s.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(onlineFragment!=null){
            onlineFragment.refreshData();
        }else{
            if(nearbyFragment!=null){
                nearbyFragment.reload(null);
            }else{
                if(this.videoFragment!=null){
                    this.videoFragment.onFirstLoad();
                }
            }
        }
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.closeHeaderOrFooter();
            }
        }, 1500);
    }

    public void onNotify(TabNavigationListener listener) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Attaches a page to each tab by style: recommend gets OnlineFragment, near and like get
     * NearbyFragment, and video gets VideoFragment. A page the adapter already holds for a tab is
     * reused. The fields keep the last page created of each kind, so when both a near and a like
     * page are created, nearbyFragment ends as the later one. Tabs of other styles get no fragment
     * here but are still passed to setTabs.
     */
    @Override
    public void reInitFragments(List<TabMenu> tabs) {
        // Null or empty tabs, or no pager yet, leave the current pages unchanged.
        if(tabs==null)return;
        if(pagerAdapter==null)return;
        if(tabs.size()==0)return;
        for (TabMenu tabMenu : tabs) {
            if("recommend".equals(tabMenu.getStyle())){
                Fragment fragment = pagerAdapter.findFragment(tabMenu);
                if(fragment==null){
                    fragment = new OnlineFragment(tabMenu,this,userClickListener);
                    this.onlineFragment = (OnlineFragment) fragment;
                }
                tabMenu.setFragment(fragment);
            }else if("near".equals(tabMenu.getStyle())){
                Fragment fragment = pagerAdapter.findFragment(tabMenu);
                if(fragment==null){
                    fragment = new NearbyFragment(tabMenu,this,userClickListener);
                    this.nearbyFragment = (NearbyFragment) fragment;
                }
                tabMenu.setFragment(fragment);
            }else if("like".equals(tabMenu.getStyle())){
                Fragment fragment = pagerAdapter.findFragment(tabMenu);
                if(fragment==null){
                    fragment = new NearbyFragment(tabMenu,this,userClickListener);
                    this.nearbyFragment = (NearbyFragment) fragment;
                }
                tabMenu.setFragment(fragment);
            }else if("video".equals(tabMenu.getStyle())){
                Fragment fragment = pagerAdapter.findFragment(tabMenu);
                if(fragment==null){
                    fragment = new VideoFragment(true);
                    this.videoFragment = (VideoFragment) fragment;
                }
                tabMenu.setFragment(fragment);
            }
        }
        pagerAdapter.setTabs(tabs);
    }

    /**
     * Plays the close animation and only clears the held user and hides the panel once it ends, so
     * the panel stays on screen while it animates out.
     */
    public void closeMessage() {
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.chatup_close);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                presenter.setChatUser(null);
                bottomLayout.setVisibility(View.GONE);
            }
        });
        bottomLayout.setAnimation(out);
        out.start();

    }

    /**
     * Records the user in the presenter first, so a repeat tap is ignored and a tap on the panel
     * knows whom to open. It then fills in the avatar and nickname and slides the panel in, making
     * it visible as the animation starts.
     */
    public void showBottomPanel(User user) {
        presenter.setChatUser(user);
        imageLoader.displayAvatar(user.getAvatar_url(), avatarBottomImage);
        nicknameText.setText(user.getNickname());
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.chatup_open);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomLayout.setAnimation(in);
        in.start();
    }

}
