/*
 * Shows one entry of the presenter's respond list as an image reply. It uses either an edit state
 * that offers an upload button or a complete state that shows the image from the entry's detail.
 * onAfterCreate picks the entry from a 1-based index in the parameter string and chooses the state
 * from its status and upload mark. Tapping upload opens the picture selector, and onActivityResult
 * hands the chosen media to presenter.uploadImages. reupload either returns a fixed-type entry to
 * the edit state or marks the entry for upload, reports its index and closes, and onSubmitSuccess
 * also closes the widget.
 */
package com.bratetra.respond_chat.image_chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenRelativeLayout;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Respond;
import com.app.util.PictureSelectUtil;
import com.bratetra.editinfo.R;
import com.luck.picture.lib.entity.LocalMedia;

import presenter.BasePresenter;

import java.util.List;

import callback.ResultCallback;

import ui.ViewClickListener;

import imagechat.ImageChatPresenter;
import imagechat.ImageChatView;

public class ImageChatWidget extends BaseWidget implements ImageChatView {

    private RelativeLayout editLayout;
    private AnsenRelativeLayout completeLayout;//完成状态下
    private AnsenTextView uploadView;
    private TextView tipText;
    private ImageChatPresenter presenter;

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ImageChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_upload, uploadClickListener);
    }

    private ViewClickListener uploadClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The button is selected only in the complete state, where it is visible just for
            // status 1. A tap there therefore shows the under-review message instead of opening
            // the selector.
            if (uploadView.isSelected()) {
                showToast("正在审核中");
            } else {
                selectImage();
            }
        }
    };

    public void reupload() {
        if (presenter.getRespondInfo().getStatus() == 1) {
            showToast("该条常用回复语正在审核中，暂时无法重新上传");
            return;
        }
        // Status 1 blocks reupload with a message. A fixed-type entry switches back to the edit
        // state with a deselected, visible upload button. Any other entry gets its resultUpload
        // flag set, so onAfterCreate later opens it in the edit state.
        if (presenter.getRespondInfo().isFixed_type()) {
            //编辑状态下
            editLayout.setVisibility(View.VISIBLE);
            //完成状态下
            completeLayout.setVisibility(View.GONE);
            setSelected(R.id.tv_upload, false);
            setVisibility(R.id.tv_upload, View.VISIBLE);

            if (callback != null) {
                callback.setButtonText("");
            }
        } else {
            this.presenter.getRespondModel().getRespond_message().get(Integer.parseInt(presenter.getIndex()) - 1).setResultUpload(true);
            presenter.getView().notifyRespondUpload(presenter.getIndex());
            finish();
        }
    }

    private void selectImage() {
        // 188 is the request code that onActivityResult checks for the selector's result.
        PictureSelectUtil.selectImage(1, true, false, true, 188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 188: picked from the selector, 909: taken with the camera
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            List<LocalMedia> images = PictureSelectUtil.getSelectResult(data);
            presenter.uploadImages(images);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 909) {
            List<LocalMedia> images = PictureSelectUtil.getSelectResult(data);
            presenter.uploadImages(images);
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String param = getParamStr();
        presenter.initParam(param);
        // param is 1-based, so "2" selects element 1. callback must be set beforehand, because it
        // is used below without a null check.
        Respond respond = this.presenter.getRespondModel().getRespond_message().get(Integer.parseInt(param) - 1);
        presenter.setRespond(respond);
        if (respond != null) {
            callback.setContent(respond.getContent());
            // Status 0, or an entry marked for upload, opens in the edit state. Any other status
            // shows the stored image: status 2 hides both the audit label and the upload button,
            // while status 1 shows both.
            if (respond.getStatus() == 0 || respond.isResultUpload()) {
                //编辑状态下
                editLayout.setVisibility(View.VISIBLE);
                //完成状态下
                completeLayout.setVisibility(View.GONE);
                setSelected(R.id.tv_upload, false);
            } else {
                //编辑状态下
                editLayout.setVisibility(View.GONE);
                //完成状态下
                completeLayout.setVisibility(View.VISIBLE);
                //显示图片
                displayImageWithCacheable(R.id.iv_img_chat, respond.getDetail().getContent(), -1);
                //是否审核中
                setVisibility(R.id.tv_audit, respond.getStatus() == 1 ? View.VISIBLE : View.GONE);
                setSelected(R.id.tv_upload, true);
                setVisibility(R.id.tv_upload, respond.getStatus() == 1 ? View.VISIBLE : View.GONE);
                callback.setButtonText("重新上传");
            }
        }
        // String.format gets no arguments here, so the HTML passes through unchanged before
        // fromHtml turns it into a two-line tip in two colours.
        tipText.setText(Html.fromHtml(String.format("<font color=\"#666666\">小提示:</font>" +
                "<br/>" +
                "<font color=\"#FF2067\">脸、腰、腿，臀等很多有吸引力力的部位都<br/>能让异性注意到你哦~</font>")));
    }

    @Override
    public void onSubmitSuccess() {
        presenter.getView().showToast("提交成功! 正在审核中");
        finish();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_image_chat);
        editLayout = findViewById(R.id.rl_edit);
        completeLayout = findViewById(R.id.rl_complete);
        uploadView = findViewById(R.id.tv_upload);
        tipText = findViewById(R.id.tv_tip);
    }

    public void setCallBack(ResultCallback callback) {
        this.callback = callback;
    }

    private ResultCallback callback;

    public ImageChatWidget(Context context) {
        super(context);
    }

    public ImageChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
