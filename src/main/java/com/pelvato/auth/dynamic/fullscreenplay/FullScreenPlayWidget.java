/*
 * Shows one video full screen in a looping player, taking the video and thumbnail addresses from
 * the VideoForm passed in as the widget's parameter. onCreateContent reads that form and finishes
 * the activity when the form or its url is missing. Otherwise it builds an IjkVideoView inside the
 * inflated layout's container, attaches a TikTokView as the controller component and starts
 * playback. onAfterCreate then loads the thumbnail into the view that TikTokView exposes, using
 * the loader created in getPresenter. The pause and release calls check for null because videoView
 * exists only once onCreateContent has passed its checks.
 */
package com.pelvato.auth.dynamic.fullscreenplay;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.activity.BaseWidget;
import com.app.model.form.VideoForm;
import com.app.player.MyVideoController;
import com.app.player.TikTokView;
import com.app.player.ikj.IjkVideoView;
import com.app.util.StatusBarHelper;
import com.pelvato.auth.R;
import com.dueeeke.videoplayer.controller.BaseVideoController;

import impl.ImageLoaderImpl;

import presenter.BasePresenter;

import fullscreen.FullScreenPlayPresenter;
import fullscreen.PresenterOwner;

public class FullScreenPlayWidget extends BaseWidget implements PresenterOwner {
    public FullScreenPlayPresenter presenter;

    public VideoForm videoForm;
    public ImageLoaderImpl imageLoader;
    public IjkVideoView videoView;
    public ImageView thumbView;

    public FullScreenPlayWidget(Context context) {
        super(context);
    }

    @Override
    public void pausePlayback() {
        // videoView stays null when onCreateContent finished the activity early, so pausing is
        // skipped in that case.
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * Only the view with id iv_back reacts, and it closes the hosting activity.
     */
    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.iv_back) {
                getActivity().finish();
            }
        }
    };

    @Override
    public void addViewAction() {

    }

    @Override
    public BasePresenter getPresenter() {
        // onAfterCreate uses the loader created here, so this method must have run before then.
        if (imageLoader == null) {
            imageLoader = new ImageLoaderImpl(-1);
        }

        if (presenter == null) {
            presenter = new FullScreenPlayPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // thumbView is assigned only at the end of a successful onCreateContent, so this also
        // returns when the form or its url was missing.
        if (this.thumbView == null) {
            return;
        }
        imageLoader.load(videoForm.thumbUrl, thumbView);
    }

    @Override
    public void onCreateContent() {
        videoForm = (VideoForm) getParam();
        if (videoForm == null || TextUtils.isEmpty(videoForm.url)) {
            getActivity().finish();
            return;
        }

        StatusBarHelper.setStatusBarColor(getActivity(), android.R.color.transparent);

        videoView = new IjkVideoView(getContext());
        Uri uri = Uri.parse(videoForm.url);
        // Local files are played directly, remote streams go through the cache
        if (!TextUtils.isEmpty(uri.getScheme())
                && !TextUtils.equals("file", uri.getScheme())) {
            videoView.setCanCache(true);
        } else {
            videoView.setCanCache(false);
        }

        // Passing this as the root attaches the inflated layout to the widget itself, so layout
        // and this find the same children.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.widget_full_screen_play, this);

        View backBtn = layout.findViewById(R.id.iv_back);
        backBtn.setOnClickListener(backClickListener);

        ViewGroup container = layout.findViewById(R.id.player_container);
        videoView.setRootView(container);
        videoView.setUrl(videoForm.url);

        BaseVideoController controller = new MyVideoController(this.getContext());
        TikTokView tikTokView = layout.findViewById(R.id.tiktok_view);

        // The thumbnail view is captured here so that onAfterCreate can load videoForm.thumbUrl
        // into it.
        this.thumbView = tikTokView.getThumbView();
        controller.addControlComponent(tikTokView, true);
        videoView.setVideoController(controller);

        // Playback repeats without end. start is called last, once the url, root view and
        // controller are all set.
        videoView.setLooping(true);
        videoView.setScreenScaleType(IjkVideoView.SCREEN_SCALE_DEFAULT);
        videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }


    public FullScreenPlayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenPlayWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
