/*
 * Lets the user pick an avatar image and then either submits the profile or uploads the image
 * first, depending on what the user's avatar_url holds. The avatar_url field doubles as a remote
 * URL and, once an image is picked, a local file path. onAfterCreate takes the User from the
 * widget param into the presenter. selectAvatar starts picture selection, and onActivityResult
 * shows the chosen local image and stores its path. submitAvatar then calls submitUserInfo for an
 * http or https URL and uploadAvatar for a local path. goToNextPage is the presenter callback that
 * opens the next target in a cleared task.
 */
package com.pelvato.auth.login.perfect.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import app.ServiceLocator;

import com.braletia.shape.AnsenImageView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.pelvato.auth.R;
import com.luck.picture.lib.entity.LocalMedia;

import impl.ImageLoaderImpl;
import presenter.BasePresenter;

import avatar.AvatarPresenter;
import avatar.AvatarView;

import java.util.List;

import ui.ViewClickListener;

public class AuthUpAvatarWidget extends BaseWidget implements AvatarView {

    public AnsenImageView avatarView;
    public AvatarPresenter presenter;
    /**
     * It is created alongside the presenter in getPresenter and used both for the initial remote
     * avatar and for local picks.
     */
    public ImageLoaderImpl imageLoader;

    public AuthUpAvatarWidget(Context context) {
        super(context);
    }

    public AuthUpAvatarWidget(Context context, AttributeSet set) {
        super(context, set);
    }

    public AuthUpAvatarWidget(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.view_bottom,clickListener);
        setViewOnClick(R.id.iv_avatar, clickListener);
        setViewOnClick(R.id.tv_submit, clickListener);
        setViewOnClick(R.id.tv_skip,clickListener);
    }

    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_avatar) {
                selectAvatar();
            } else if (v.getId() == R.id.tv_submit) {
                submitAvatar();
            }else if(v.getId() == R.id.tv_skip){
                // Skip runs the same submit as the submit button, so an already picked local image
                // is still uploaded.
                submitAvatar();
            }
        }
    };

    public void selectAvatar() {
        PictureSelectUtil.selectAvatar();
    }

    @Override
    public void goToNextPage() {
        // NEW_TASK with CLEAR_TASK drops the existing activity stack, and finish closes this
        // screen as well.
        mActivity.goTo(presenter.getNextTarget(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.finish();
    }

    public final void submitAvatar() {
        MLog.i("presenter",presenter.getUser().getAvatar_url());
        if(!TextUtils.isEmpty(presenter.getUser().getAvatar_url())){
            // The prefix decides the path: a URL that is already remote needs no upload, while
            // anything else is treated as a local file to upload.
            if(presenter.getUser().getAvatar_url().startsWith("http://")||presenter.getUser().getAvatar_url().startsWith("https://")){
                presenter.submitUserInfo();
            }else {
                presenter.uploadAvatar();
            }
        }else {
            // With no avatar this screen navigates right away instead of waiting for the presenter
            // to call goToNextPage.
            presenter.submitUserInfo();
            mActivity.goTo(presenter.getNextTarget(), Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mActivity.finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 15 is handled; every other result is ignored.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 15)){
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            // Each selected item overwrites the displayed image and avatar_url, so with several
            // items the last one wins.
            for (LocalMedia media : selectList) {
                String path = media.getPath();
                // A non-empty compressed path is preferred; the path is the fallback.
                if(!TextUtils.isEmpty(media.getCompressPath())){
                    path = media.getCompressPath();
                }
                MLog.i("ansen","图片路径:"+path);
                imageLoader.displayLocalImage(path, avatarView);
                presenter.getUser().setAvatar_url(path);
            }
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The param is cast to User. A null param returns early, leaving the presenter's user as
        // it was.
        User user = (User) getParam();
        if (user == null) {
            return;
        }
        presenter.setUser(user);
        if (!TextUtils.isEmpty(user.getAvatar_url())) {
            imageLoader.displayImage(user.getAvatar_url(), avatarView);
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_auth_upavatar);
        avatarView = findViewById(R.id.iv_avatar);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new AvatarPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoaderImpl(-1);
        }
        return presenter;
    }

    private ClickableSpan userAgreementSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            ServiceLocator.getAppContext().getSystemService().openUrl("url://m/agreements");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };
    private ClickableSpan privacyPolicy = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            ServiceLocator.getAppContext().getSystemService().openUrl("url://m/agreements/privacy");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    };
}
