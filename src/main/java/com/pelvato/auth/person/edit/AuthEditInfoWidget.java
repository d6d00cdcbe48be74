/*
 * Runs a screen that lists editable profile fields in a swipe recycler view and routes each tap,
 * by the item's type, to a picker, a dialog or another screen. EditInfoPresenter holds the data
 * list, the current user and item, a changes map and a shared store. Picker choices and most
 * returned results write the item's key and new value into that changes map and then refresh the
 * adapter. Values returned by other screens arrive in onActivityResult and are handled by request
 * code. On back, pending changes bring up a save prompt: confirm runs saveInfo, and cancel leaves
 * without saving.
 */
package com.pelvato.auth.person.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.widget.WheelView;

import com.app.activity.BaseWidget;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.app.views.WLinearLayoutManager;
import com.pelvato.auth.R;
import com.pelvato.auth.person.dialog.AuthAvatarDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import dialog.CommonDialog;

import presenter.BasePresenter;

import controller.UserController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import address.AddressPickerPopup;

import editinfo.EditInfoAdapter;
import editinfo.EditInfoPresenter;
import editinfo.EditInfoView;

public class AuthEditInfoWidget extends BaseWidget implements EditInfoView {
    /**
     * Built in onAfterCreate from the presenter, so it is null before that.
     */
    public EditInfoAdapter adapter;
    /**
     * Created on the first call to getPresenter and reused after that.
     */
    public EditInfoPresenter presenter;
    public SwipeRecyclerView recyclerView;

    /**
     * Given to AuthAvatarDialog, so the album choice there ends up here and starts avatar
     * selection.
     */
    public ui.ConfirmListener confirmListener = new ui.ConfirmListener() {
        @Override
        public void confirm(Dialog dialog) {
            selectAvatar();
        }
    };

    /**
     * Cancel finishes the screen without saving, and confirm runs saveInfo.
     */
    public CommonDialog.CommonDialogListener saveDialogListener = new CommonDialog.CommonDialogListener() {
        @Override
        public void onCancel(String tag) {
            finish();
        }

        @Override
        public void onConfirm(String tag, String extra) {
            saveInfo();
        }
    };

    public AuthEditInfoWidget(Context activity) {
        super(activity);
    }

    public AuthEditInfoWidget(Context activity, AttributeSet set) {
        super(activity, set);
    }

    public AuthEditInfoWidget(Context activity, AttributeSet set, int defStyleAttr) {
        super(activity, set, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public void finishWithResult() {
        // The result is set before finish so that the calling screen receives it.
        mActivity.setResult();
        mActivity.finish();
    }

    @Override
    public void showAddressPicker(final int position, final EditInfoB item) {
        // The picker opens at the current user's hometown.
        AddressPickerPopup picker = new AddressPickerPopup(getActivity(), presenter.getCurrentUser().getHometown());
        picker.setLineSpaceMultiplier(3.0f);
        picker.setDividerColor(-5329234);
        picker.setCancelTextColor(-6710887);
        picker.setCancelVisible(false);
        picker.setPressedTextColor(-52392);
        picker.setSubmitTextColor(-52392);
        picker.setTextColor(-13421773);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(-6710887);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // The label joins province and city with a space, and county is ignored. With
                // province "A" and city "B" it reads "A B". With only city "B", the leading space
                // is trimmed away to give "B". Each part that is present is also written to the
                // changes map under its own key.
                String select = "";
                if (province != null) {
                    select = province.getName();
                    presenter.getChanges().put("province_name", province.getName());
                }
                if (city != null) {
                    select = select + " " + city.getName();
                    presenter.getChanges().put("city_name", city.getName());
                }

                item.setContent(select.trim());
                // Only the picked row is redrawn.
                adapter.setData(position);
            }
        });
        picker.show();
    }

    public void showSaveConfirmDialog() {
        // The "save_info" tag is passed back to both callbacks of saveDialogListener.
        CommonDialog dialog = new CommonDialog(getContext(), "是否对修改的资料进行保存", "save_info", saveDialogListener);
        dialog.setConfirmColor(getContext().getResources().getColor(R.color.main_button_bg_end));
        dialog.setConfirmText(getString(R.string.save));
        dialog.show();
    }

    public void saveInfo() {
        // Progress is shown in both paths. When isEdited is true, saveData runs; otherwise upload
        // runs.
        showProgress();
        if (presenter.isEdited()) {
            presenter.saveData();
            return;
        }
        presenter.upload();
    }

    public User getOtherUser() {
        return presenter.getUser();
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new EditInfoPresenter(this);
        }
        return presenter;
    }

    public void handleExit() {
        // Leaves at once when the changes map is empty or the presenter reports nothing that needs
        // confirming; otherwise it asks before leaving.
        if (presenter.getChanges().isEmpty() || !presenter.hasChangesToConfirm()) {
            finish();
        } else {
            showSaveConfirmDialog();
        }
    }

    /**
     * Hometown items come through here, and nothing happens until the presenter has a current
     * user.
     */
    public final void updateItem(int position, EditInfoB item) {
        if (presenter.getCurrentUser() == null) {
            return;
        }
        presenter.applyItem(position, item);
    }

    /**
     * Content is matched first, then the default value, each through indexOf, which gives -1 when
     * the value is absent. When both are empty the result is 0. With options [A, B, C], content
     * "B" gives 1 and content "D" gives -1.
     */
    public int indexOfValue(List<String> data, EditInfoB item) {
        if (!TextUtils.isEmpty(item.getContent())) {
            return data.indexOf(item.getContent());
        }
        if (!TextUtils.isEmpty(item.getDefaultValue())) {
            return data.indexOf(item.getDefaultValue());
        }
        return 0;
    }

    public void showSinglePicker(final int position, final EditInfoB item) {
        // Only selectable items whose key has a non-empty option list open a picker; any other
        // item is ignored without feedback.
        if (item.canSelect()) {
            List<String> options = presenter.getOptions(item.getKey());
            if (options != null && !options.isEmpty()) {
                SinglePicker<String> picker = new SinglePicker(mActivity, options);
                int currentItem = indexOfValue(options, item);
                // A -1 from indexOfValue falls back to the first option, so the "D" case above
                // opens on "A".
                if (currentItem != -1) {
                    picker.setSelectedIndex(currentItem);
                } else {
                    picker.setSelectedIndex(0);
                }
                picker.setLineSpaceMultiplier(3.0f);
                picker.setDividerColor(-5329234);
                picker.setCancelTextColor(-6710887);
                picker.setCancelVisible(false);
                picker.setSubmitTextColor(-52392);
                picker.setPressedTextColor(-52392);
                picker.setTextColor(-13421773);
                picker.setTopLineVisible(true);
                picker.setTopLineColor(-6710887);
                picker.setDividerConfig(new WheelView.DividerConfig().setThick(1.0f).setColor(-6710887).setRatio(0.0f));
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String value) {
                        // A pick updates the item, redraws its row and records the value under the
                        // item's key.
                        item.setContent(value);
                        adapter.setData(position);
                        presenter.getChanges().put(item.getKey(), value);
                    }
                });
                picker.show();
                // Bold submit text. A failure is only logged and the picker stays open.
                try {
                    picker.getSubmitButton().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } catch (Exception e) {
                    MLog.e("e", "" + e);
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Dispatch by item type: 3 splits further by field kind, 1 opens the tag editor, 5 the
        // avatar dialog and 8 gender. Null items and any other type are ignored.
        EditInfoB item = presenter.getItem(position);
        if (item != null) {
            if (item.getType() == 3) {
                if (item.isNickName()) {
                    presenter.getNavigator().openNickNameEdit(item.getContent());
                } else if (item.isMonologue()) {
                    presenter.getNavigator().openMonologue(item.getContent());
                } else if (item.isOccupation()) {
                    // The current user is put in the store so that the occupation screen can read
                    // it.
                    presenter.getStore().put("edituser_occupation_tmp", presenter.getCurrentUser());
                    presenter.getNavigator().openOccupation();
                } else if (item.isHomeTown()) {
                    updateItem(position, item);
                } else {
                    // Type-3 items that match none of the named fields fall back to the option
                    // picker.
                    showSinglePicker(position, item);
                }
            } else if (item.getType() == 1) {
                openEditor(position, item);
            } else if (item.getType() == 5) {
                showAvatarDialog();
            } else if (item.getType() == 8) {
                presenter.getNavigator().openGender();
            }
        }
    }

    public final void showAvatarDialog() {
        // Album goes through confirmListener to selectAvatar, while camera calls
        // PictureSelectUtil.openCamera directly.
        AuthAvatarDialog dialog = new AuthAvatarDialog(mActivity);
        dialog.setConfirmListener(confirmListener);
        dialog.setCameraListener(new AuthAvatarDialog.CameraListener() {
            @Override
            public void onCameraSelected() {
                PictureSelectUtil.openCamera();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Without a current item nothing is applied and the list is not refreshed.
        if (presenter.getCurrentItem() == null) {
            return;
        }
        // Tags arrive as one comma-separated string; a blank string gives an empty list.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            // "a,b" becomes [a, b]. The changes map gets the trimmed raw string, and only when the
            // item has tag data.
            String tags = intent.getStringExtra("str");
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(tags)) {
                list.addAll(Arrays.asList(tags.split(",")));
            }
            if (presenter.getCurrentItem().getTagData() != null) {
                presenter.getCurrentItem().getTagData().setList(list);
                presenter.getChanges().put(presenter.getCurrentItem().getKey(), tags.trim());
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // These three codes return a plain string in "str", which becomes the item's content
            // and its change value.
            if (requestCode == 16 || requestCode == 17 || requestCode == 19) {
                String content = intent.getStringExtra("str");
                presenter.getCurrentItem().setContent(content);
                presenter.getChanges().put(presenter.getCurrentItem().getKey(), content);
            } else if (requestCode == 15) {
                // Each selected media overwrites the same item, so with several selections the
                // last one wins. The compressed path is preferred when non-empty.
                for (LocalMedia media : PictureSelectUtil.getSelectResult(intent)) {
                    String path = media.getPath();
                    if (!TextUtils.isEmpty(media.getCompressPath())) {
                        path = media.getCompressPath();
                    }
                    MLog.i("ansen", "图片路径:" + path);
                    presenter.getCurrentItem().setContent(path);
                    presenter.getChanges().put(presenter.getCurrentItem().getKey(), path);
                }
            } else if (requestCode == 27) {
                // The user is fetched again, and the list is reset 50 ms after a non-null user
                // arrives, in addition to the immediate reset at the end of this method.
                UserController.getInstance().getUserInfo(new RequestDataCallback<User>() {
                    @Override
                    public void dataCallback(User user) {
                        if (user != null) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setData(presenter.getDataList());
                                }
                            }, 50L);
                        }
                    }
                });
            } else if (requestCode == 909) {
                // Handled like code 15, with the compressed path preferred, but without the log
                // line.
                for (LocalMedia media : PictureSelectUtil.getSelectResult(intent)) {
                    String path = media.getPath();
                    if (!TextUtils.isEmpty(media.getCompressPath())) {
                        path = media.getCompressPath();
                    }
                    presenter.getCurrentItem().setContent(path);
                    presenter.getChanges().put(presenter.getCurrentItem().getKey(), path);
                }
            }
        }
        // Runs for every request code and result, cancelled ones included, as long as a current
        // item exists.
        adapter.setData(presenter.getDataList());
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Parameters are read before presenter.init, and init runs before the adapter is built
        // from the presenter.
        getParamStr();
        presenter.init();
        adapter = new EditInfoAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // Scrolling requires the stored flag, which defaults to true, and a saved position above
        // 0.
        Boolean auto = (Boolean) presenter.getStore().get("AutoScroolPosition", true);
        if (auto != null && auto.booleanValue() && presenter.getScrollPosition() > 0) {
            recyclerView.scrollToPosition(presenter.getScrollPosition());
        }
    }

    @Override
    public void onCreateContent() {
        // recyclerView is assigned here, and onAfterCreate uses it to attach the adapter.
        loadLayout(R.layout.widget_auth_editinfo);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new WLinearLayoutManager(getContext()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the exit check decides whether to leave.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        handleExit();
        return true;
    }

    @Override
    public void onPause() {
        MLog.i("shizhe", "onPause");
        // adapter stays null until onAfterCreate has built it.
        if (adapter != null) {
            adapter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter data is reloaded each time the screen resumes.
        presenter.reload();
    }

    public void openEditor(int position, EditInfoB item) {
        // The tag screen receives the tapped item under this key.
        presenter.getStore().put("edit_info_tmp", item);
        // The tag screen reads the offered tags (UserOptionP) under this key.
        presenter.getStore().put("edituser_option_tmp", presenter.getUserOption());
        presenter.getNavigator().openAuthTag();
    }

    public void selectAvatar() {
        // Reached from the album choice in the avatar dialog, through confirmListener.
        PictureSelectUtil.selectAvatar();
    }

    @Override
    public void refreshList() {
        adapter.refresh();
    }
}
