/*
 * Runs the second verification step: the user enters a name and an ID number, which are uploaded
 * together with the two photo paths from the previous screen. onAfterCreate splits the
 * comma-joined parameter into frontImageUrl and backImageUrl. One TextWatcher, shared by both
 * fields, enables the commit button only while both fields are non-empty. submit() validates the
 * input, then calls presenter.uploadIdCard. The result comes back through showUploadResult.
 */
package com.bratetra.cardidauth;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.UploadIdCard;
import com.bratetra.realnameauth.R;

import presenter.BasePresenter;

import java.util.ArrayList;

import realnameauth.RealNameAuthPresenter;
import realnameauth.UploadView;

import tip.TipPopupDialog;

import ui.ViewClickListener;

/**
 * 身份证输入界面
 */
public class CardIdNumWidget extends BaseWidget implements UploadView {
    /**
     * Created lazily in getPresenter(); submit() and the click listener dereference it directly.
     */
    public RealNameAuthPresenter presenter;
    public EditText nameEdit;
    public EditText idCardEdit;
    /**
     * Filled only in onAfterCreate from the screen parameter; they hold the held-ID and portrait
     * photo paths, in that order.
     */
    public String frontImageUrl;
    public String backImageUrl;

    public CardIdNumWidget(Context context) {
        super(context);
    }

    public CardIdNumWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardIdNumWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_commit) {
                submit();
            } else if (id == R.id.tv_online_service) {
                presenter.getNavigator().openSystemChat(2);
            }
        }
    };

    /**
     * One instance is attached to both fields, so editing either one re-evaluates the button.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both fields are re-read rather than using the edited Editable, because the state
            // depends on both. For example, with name "Li" and an ID field of spaces only, the
            // trimmed ID is empty and the button is unselected.
            String name = nameEdit.getText().toString().trim();
            String idNum = idCardEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNum)) {
                setSelected(R.id.tv_commit, true);
            } else {
                setSelected(R.id.tv_commit, false);
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        // nameEdit and idCardEdit come from onCreateContent; they must already be assigned here or
        // these calls fail.
        nameEdit.addTextChangedListener(textWatcher);
        idCardEdit.addTextChangedListener(textWatcher);
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.tv_online_service, clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new RealNameAuthPresenter(this);
        }
        return presenter;
    }

    public void submit() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.please_input_name);
            return;
        }
        String idNum = idCardEdit.getText().toString().trim();
        if (TextUtils.isEmpty(idNum)) {
            showToast(R.string.please_input_id_number);
            return;
        }
        // Any trimmed value of 15 or more characters passes. A 14-character entry gets the
        // id_number_is_wrong toast.
        if (idCardEdit.getText().toString().trim().length() < 15) {
            showToast(R.string.id_number_is_wrong);
            return;
        }
        // The name and ID are trimmed again, so they match what was validated.
        presenter.uploadIdCard(nameEdit.getText().toString().trim(), idCardEdit.getText().toString().trim(), frontImageUrl, backImageUrl);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Expects a "front,back" string as built by CardIdAuthWidget.submit(). For example,
        // "/p/hold.jpg,/p/face.jpg" gives frontImageUrl "/p/hold.jpg" and backImageUrl
        // "/p/face.jpg". Without a comma, path[1] throws ArrayIndexOutOfBoundsException.
        String[] path = getParamStr().split(",");
        frontImageUrl = path[0];
        backImageUrl = path[1];
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_cardid_num);
        nameEdit = findViewById(R.id.et_name);
        idCardEdit = findViewById(R.id.et_idcard);
        setText(R.id.tv_online_service, Html.fromHtml(getString(R.string.realname_auth_online)));
    }

    /**
     * 处理上传结果
     *
     * @param result 身份证上传对象
     */
    @Override
    public void showUploadResult(UploadIdCard result) {
        // A code of -1 shows the reason as a toast. Otherwise a non-closable dialog with a single
        // confirm button shows the reason.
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
