/*
 * Runs the ID-photo step of real-name verification: the user picks a photo of themselves holding
 * the ID card and a photo of the card's portrait side, then continues to the card-number screen.
 * The two image views open the picture selector with request codes 23 and 24. onActivityResult
 * uses that code to decide which slot receives the decoded bitmap and file path, shows that slot's
 * success mark, and enables the commit button once both marks are visible. submit() then passes
 * both paths to the next screen. onDestroy releases the bitmaps.
 */
package com.bratetra.cardidauth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.UploadIdCard;
import com.app.util.ImageUtil;
import com.app.util.PictureSelectUtil;
import com.bratetra.realnameauth.R;
import com.luck.picture.lib.entity.LocalMedia;

import presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import realnameauth.RealNameAuthPresenter;
import realnameauth.UploadView;

import tip.TipPopupDialog;

import ui.ViewClickListener;

/**
 * 上传身份证控件
 */
public class CardIdAuthWidget extends BaseWidget implements UploadView {
    /**
     * Created lazily in getPresenter(); the click listener and submit() call
     * presenter.getNavigator() without a null check, so getPresenter() must already have run.
     */
    public RealNameAuthPresenter presenter;
    public ImageView avatarImageView;
    public ImageView holdImageView;
    public ImageView avatarUploadSucceedView;
    public ImageView holdUploadSucceedView;
    /**
     * Each slot keeps a bitmap and a path that are set together in onActivityResult; submit()
     * requires both values of each slot.
     */
    public Bitmap holdIdentityBitmap;
    public String holdIdentityImagePath;
    public Bitmap avatarBitmap;
    public String avatarImagePath;

    public CardIdAuthWidget(Context context) {
        super(context);

    }

    public CardIdAuthWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardIdAuthWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 请求码 23：手持身份证照片，24：身份证头像照片
    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_commit) {
                submit();
            } else if (id == R.id.tv_online_service) {
                presenter.getNavigator().openSystemChat(2);
            } else if (id == R.id.iv_hold_identity_authentication) {
                selectImage(23);
            } else if (id == R.id.iv_identity_authentication_avatar) {
                selectImage(24);
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.tv_online_service, clickListener);
        setViewOnClick(R.id.iv_hold_identity_authentication, clickListener);
        setViewOnClick(R.id.iv_identity_authentication_avatar, clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new RealNameAuthPresenter(this);
        }
        return presenter;
    }

    /**
     * 选择图片
     */
    public void selectImage(int pictureSelectType) {
        // The pictureSelectType passed here is 23 or 24, the same request codes that
        // onActivityResult checks.
        PictureSelectUtil.selectImage(1, true, false, true, pictureSelectType);
    }

    public void submit() {
        // The held-ID photo is checked first, so with neither photo chosen only its toast is
        // shown.
        if (TextUtils.isEmpty(holdIdentityImagePath) || holdIdentityBitmap == null) {
            showToast(R.string.please_select_hold_identity_authentication_avatar);
            return;
        }
        if (TextUtils.isEmpty(avatarImagePath) || avatarBitmap == null) {
            showToast(R.string.please_select_identity_authentication_avatar);
            return;
        }
        // Paths are joined held-ID first, then portrait, e.g. "/p/hold.jpg,/p/face.jpg".
        // CardIdNumWidget splits them back into frontImageUrl and backImageUrl, and finish()
        // closes this screen.
        presenter.getNavigator().openCardIdNum(holdIdentityImagePath + "," + avatarImagePath);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every returned item overwrites the same slot, so if several are returned the last one
        // wins.
        if (requestCode == 23) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia localMedia : selectList) {
                // The old bitmap is released before it is replaced, so each slot holds at most one
                // decoded bitmap.
                ImageUtil.releaseBitmap(holdIdentityBitmap);
                holdIdentityBitmap = ImageUtil.getRightBitmap(localMedia.getPath());
                holdImageView.setImageBitmap(holdIdentityBitmap);
                holdIdentityImagePath = localMedia.getPath();
                setVisibility(R.id.iv_hold_upload_succeed, View.VISIBLE);
                // The commit button is selected only when both success marks are visible. Example:
                // the first pick only shows one mark, so the button stays unselected until the
                // other photo is chosen.
                if (holdUploadSucceedView.getVisibility() == View.VISIBLE && avatarUploadSucceedView.getVisibility() == View.VISIBLE) {
                    setSelected(R.id.tv_commit, true);
                } else {
                    setSelected(R.id.tv_commit, false);
                }
            }
        } else if (requestCode == 24) {
            //上传头像图片path
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia localMedia : selectList) {
                ImageUtil.releaseBitmap(avatarBitmap);
                avatarBitmap = ImageUtil.getRightBitmap(localMedia.getPath());
                avatarImageView.setImageBitmap(avatarBitmap);
                avatarImagePath = localMedia.getPath();
                setVisibility(R.id.iv_upload_succeed, View.VISIBLE);
                if (holdUploadSucceedView.getVisibility() == View.VISIBLE && avatarUploadSucceedView.getVisibility() == View.VISIBLE) {
                    setSelected(R.id.tv_commit, true);
                } else {
                    setSelected(R.id.tv_commit, false);
                }
            }
        }
    }

    @Override
    public void onCreateContent() {
        // The image views and success marks looked up here are used directly by onActivityResult,
        // so this must run before any picture result arrives.
        loadLayout(R.layout.widget_realname_auth_verify);
        setText(R.id.tv_online_service, Html.fromHtml(getString(R.string.realname_auth_online)));
        holdImageView = findViewById(R.id.iv_hold_identity_authentication);
        avatarImageView = findViewById(R.id.iv_identity_authentication_avatar);
        avatarUploadSucceedView = findViewById(R.id.iv_upload_succeed);
        holdUploadSucceedView = findViewById(R.id.iv_hold_upload_succeed);
    }

    @Override
    public void onDestroy() {
        // Skips bitmaps that are null or already recycled.
        if (holdIdentityBitmap != null && !holdIdentityBitmap.isRecycled()) {
            ImageUtil.releaseBitmap(holdIdentityBitmap);
        }
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            ImageUtil.releaseBitmap(avatarBitmap);
        }
        super.onDestroy();
    }

    /**
     * 处理上传结果
     *
     * @param result 身份证上传对象
     */
    @Override
    public void showUploadResult(UploadIdCard result) {
        // An error_code of -1 gives only a toast. Any other code opens a dialog with the reason
        // text, no close control and one confirm button.
        if (result.getError_code() == -1) {
            showToast(result.getError_reason());
        } else {
            TipPopup tipPopup = new TipPopup();
            tipPopup.setContent(result.getError_reason());
            tipPopup.setShow_close(false);
            tipPopup.setIcon("");
            ArrayList<Button> buttons = new ArrayList<>();
            Button button = new Button();
            button.setClient_url("app://main/home");
            button.setStyle("background");
            button.setContent("确定");
            buttons.add(button);
            tipPopup.setButtons(buttons);
            TipPopupDialog dialog = new TipPopupDialog(getContext(), tipPopup);
            dialog.show();
        }
    }
}
