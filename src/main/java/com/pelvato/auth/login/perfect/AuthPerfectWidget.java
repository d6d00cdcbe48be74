/*
 * Collects a nickname, age, constellation and sex on a profile screen and writes them into the
 * presenter's user before handing it to the user controller. onCreateContent binds the views, and
 * onAfterCreate fills in defaults: the presenter's nickname, a random age and a preselected male
 * image. It also loads the age and constellation arrays into the presenter. showPicker reads those
 * lists and indexes back from the presenter and stores the picked index there, so the presenter is
 * the shared state between the click handler, the pickers and the defaults. The presenter is
 * created lazily in getPresenter and must exist before onAfterCreate runs.
 */
package com.pelvato.auth.login.perfect;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ServiceLocator;

import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.widget.WheelView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenLinearLayout;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.Util;
import com.pelvato.auth.R;

import presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.ViewClickListener;

import profile.PerfectAuthView;
import profile.PerfectAuthPresenter;

public class AuthPerfectWidget extends BaseWidget implements
        PerfectAuthView {

    public EditText nicknameEdit;// 昵称
    public AnsenLinearLayout ageLayout;// 年龄
    public EditText ageEdit;// 年龄
    public EditText constellationEdit;// 星座
    public AnsenImageView maleImage;// 男
    public AnsenImageView femaleImage;// 女
    public PerfectAuthPresenter presenter;
    /**
     * This is recomputed from the male image's selected state on every tap of next, so its earlier
     * value is never read for the update.
     */
    public int sex;// 性别(1:男 0:女)

    public AuthPerfectWidget(Context context) {
        super(context);
    }

    public AuthPerfectWidget(Context context, AttributeSet set) {
        super(context, set);
    }

    public AuthPerfectWidget(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // view_bottom is registered here but has no branch in onClick, so its clicks do nothing in
        // this listener.
        setViewOnClick(ageLayout, clickListener);
        setViewOnClick(R.id.view_bottom, clickListener);
        setViewOnClick(R.id.tv_next, clickListener);
        setViewOnClick(R.id.iv_nan, clickListener);
        setViewOnClick(R.id.iv_nv, clickListener);
        setViewOnClick(R.id.tv_change_another_one,clickListener);
        setViewOnClick(R.id.ll_constellation, clickListener);
    }

    public ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            // Picker type 2 is the age list and type 1 the constellation list, matching the codes
            // showPicker checks.
            if (v.getId() == R.id.ll_age) {
                showPicker(2);// 输入年龄
            } else if (v.getId() == R.id.ll_constellation) {
              showPicker(1);
            } else if (v.getId() == R.id.tv_next) {
                // Only the male image is consulted: any state where it is not selected, including
                // neither image selected, gives sex 0.
                if (maleImage.isSelected()) {
                    sex = 1;
                } else {
                    sex = 0;
                }
                String nickname = nicknameEdit.getText().toString().trim();
                // Nickname and age are required and stop the submit with a toast. Constellation is
                // not checked, so an empty string can be written to the user.
                if (TextUtils.isEmpty(nickname)) {
                    showToast("请输入名字");
                    return;
                }
                String age = ageEdit.getText().toString().trim();
                if (TextUtils.isEmpty(age)) {
                    showToast("请选择年龄");
                    return;
                }
                // The presenter's own user object is changed in place and then passed to
                // updateUser.
                User user = presenter.getUser();
                user.setNickname(nickname);
                user.setAge(age);
                user.setSex(sex);
                user.setConstellation(constellationEdit.getText().toString().trim());
                presenter.getUserController().updateUser(user);
            }else if(v.getId() == R.id.iv_nan){
                maleImage.setSelected(true);
                femaleImage.setSelected(false);
            }else if(v.getId() == R.id.iv_nv){
                maleImage.setSelected(false);
                femaleImage.setSelected(true);
            }else if(v.getId() == R.id.tv_change_another_one){
                presenter.requestRandomNickname();
            }
        }
    };


    @Override
    public void setNickname(String nickname) {
        // A null or empty nickname leaves the current text untouched. Otherwise the cursor moves
        // to the end of the new text.
        if (!TextUtils.isEmpty(nickname)) {
            nicknameEdit.setText(nickname);
            nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        nicknameEdit.setText(presenter.getUser().getNickname());
        // The picker index is the age minus 19, so for example age 30 gives index 11. The two stay
        // aligned only while the age array's first entry is 19.
        int age = Util.getRandomInt(26,39);
        ageEdit.setText(age+"");
        presenter.setAgeIndex(age-19);
        loadPickerData();
        // The age field is disabled, so the age can only change through the picker, which keeps
        // the text and the stored index in step.
        ageEdit.setEnabled(false);
        // The male image is preselected, so sex defaults to 1 unless the female image is tapped.
        maleImage.setSelected(true);
    }

    /**
     * 加载 picker 数据
     */
    public final void loadPickerData() {
        showProgress();
        String[] agesArray = getResources().getStringArray(
                R.array.array_ages);
        // The resource arrays are copied into ArrayLists so the presenter gets modifiable lists,
        // not the fixed-size views that Arrays.asList returns.
        List<String> agesList = new ArrayList<String>(Arrays.asList(agesArray));
        presenter.setAgeList(agesList);
        String[] constellationArray = getResources().getStringArray(
                R.array.array_constellation);
        List<String> constellationList = new ArrayList<String>(
                Arrays.asList(constellationArray));
        presenter.setConstellationList(constellationList);
        hideProgress();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_perfect_auth);
        nicknameEdit = findViewById(R.id.et_nickname);
        ageLayout = findViewById(R.id.ll_age);
        ageEdit = findViewById(R.id.et_age);
        constellationEdit = findViewById(R.id.et_constellation);
        maleImage = findViewById(R.id.iv_nan);
        femaleImage = findViewById(R.id.iv_nv);
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created once and reused, so the lists and indexes stored in it survive
        // repeated calls.
        if (presenter == null) {
            presenter = new PerfectAuthPresenter(this);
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

    /**
     * 进行用户输入操作
     *
     * @param type 1输入星座 2输入年龄
     */
    public final void showPicker(final int type) {
        // A type other than 1 or 2 leaves data null and returns without showing anything. The same
        // happens if the presenter's list is null.
        List<String> data = null;
        int selectedItem = -1;
        if (type == 1) {
            data = presenter.getConstellationList();
            selectedItem = presenter.getConstellationIndex();
        } else if (type == 2) {
            data = presenter.getAgeList();
            selectedItem = presenter.getAgeIndex();
        }
        if (data == null) return;
        SinglePicker<String> picker = new SinglePicker<>(mActivity, data);
        // An index of -1 means nothing is stored yet, so the wheel starts on the first item.
        if (selectedItem != -1) {
            picker.setSelectedIndex(selectedItem);
        } else {
            picker.setSelectedIndex(0);
        }
        picker.setLineSpaceMultiplier(3f);
        picker.setDividerColor(0xFFAEAEAE);
        picker.setCancelTextColor(0xFF999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xFFE65F5F);
        picker.setPressedTextColor(0xFFE65F5F);
        picker.setTextColor(0xFF333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xFF999999);
        picker.setDividerConfig(new WheelView.DividerConfig().setThick(1f).setColor(0xFF999999).setRatio(0));
        // The picked item's text and index are written back, so the next opening of the same
        // picker starts on that item.
        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                if (type == 1) {
                    constellationEdit.setText(item);
                    presenter.setConstellationIndex(index);
                } else if (type == 2) {
                    ageEdit.setText(item);
                    presenter.setAgeIndex(index);
                }
            }
        });
        picker.show();
        // The submit button is styled after show(). Any exception here is only logged, so the
        // picker stays open.
        try {
            TextView button = picker.getSubmitButton();
            button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } catch (Exception e) {
            MLog.e("e", "" + e);
        }
    }
}
