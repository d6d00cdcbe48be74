/*
 * Lets the user choose profile tags from a personality group and a hobby group, shown beside a
 * group holding the tags already chosen. onAfterCreate reads the cached edit info and user
 * options, paints all three groups and builds TagItem lists whose selected flags start from the
 * saved tags. Clicking an option adds its name to the presenter's selected list, at most ten in
 * all. Clicking a chosen tag removes it and clears that option's flag, so the list and the flags
 * have to change together. The commit button and the back key both give the comma-joined selection
 * to the activity as its result.
 */
package com.pelvato.auth.person.edit.tag;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.UserTag;
import com.pelvato.auth.R;
import com.bravatro.bratetra.view.TagGroup;

import presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import tags.TagItem;
import tags.TagPresenter;
import tags.TagView;

import ui.ViewClickListener;

public class AuthTagWidget extends BaseWidget implements TagView {
    public TagPresenter presenter;
    public TagGroup tagSelect;
    public TagGroup tagPersonality;
    public TagGroup tagHobby;
    /**
     * Items for the personality group; each selected flag records whether that name is in the
     * presenter's selected list, and the click handlers find items by name.
     */
    public ArrayList<TagItem> dataPersonalityItemList = new ArrayList<>();
    public ArrayList<TagItem> dataHobbyItemList = new ArrayList<>();
    /**
     * Names shown in the personality group, replaced in onAfterCreate by at most the first ten
     * personal tags; the tagSelect handler checks membership here to choose which item list to
     * clear.
     */
    public List<String> dataPersonality = new ArrayList<>();
    public List<String> dataHobby = new ArrayList<>();

    public AuthTagWidget(Context context) {
        super(context);
    }

    public AuthTagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthTagWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_auth_tag);
        tagSelect = findViewById(R.id.tag_select);
        tagPersonality = findViewById(R.id.tag_personality);
        tagHobby = findViewById(R.id.tag_hobby);
    }

    @Override
    public void addViewAction() {
        tagSelect.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {//删除已经选中的
                // Linear search by name; only the first match is removed before the break.
                for (int i = 0; i < presenter.getSelectedTags().size(); i++) {
                    if (TextUtils.equals(presenter.getSelectedTags().get(i), tag)) {
                        presenter.getSelectedTags().remove(i);
                        tagSelect.setTags(presenter.getSelectedTags());
                        setText(R.id.tv_select_number, "已选择标签（" + presenter.getSelectedTags().size() + "/10）");
                        break;
                    }
                }
                // Unmarks the matching option so it can be added again; personality is checked
                // first, and hobby only when the name is not a personality tag.
                if (dataPersonality.contains(tag)) {
                    for (int i = 0; i < dataPersonalityItemList.size(); i++) {
                        if (TextUtils.equals(dataPersonalityItemList.get(i).getName(), tag)) {
                            dataPersonalityItemList.get(i).setSelected(false);
                            break;
                        }
                    }
                } else if (dataHobby.contains(tag)) {
                    for (int i = 0; i < dataHobbyItemList.size(); i++) {
                        if (TextUtils.equals(dataHobbyItemList.get(i).getName(), tag)) {
                            dataHobbyItemList.get(i).setSelected(false);
                            break;
                        }
                    }
                }
            }
        });

        tagPersonality.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                for (int i = 0; i < dataPersonalityItemList.size(); i++) {
                    if (TextUtils.equals(dataPersonalityItemList.get(i).getName(), tag)) {
                        // An option that is already selected is never added a second time from
                        // this group.
                        if (dataPersonalityItemList.get(i).isSelected()) {
                            showToast("已经添加过了");
                        } else {
                            // The cap is checked before adding, so the count can go from 9 to 10
                            // but no further; with 10 already chosen the toast shows and nothing
                            // changes.
                            if (presenter.getSelectedTags().size() >= 10) {
                                showToast("选中标签不能超过10个");
                            } else {
                                dataPersonalityItemList.get(i).setSelected(true);
                                presenter.getSelectedTags().add(tag);
                                // tagSelect is redrawn from the whole list and the counter text
                                // rebuilt on every change, so both match the presenter's list.
                                tagSelect.setTags(presenter.getSelectedTags());
                                setText(R.id.tv_select_number, "已选择标签（" + presenter.getSelectedTags().size() + "/10）");
                            }
                        }
                        break;
                    }
                }
            }
        });


        tagHobby.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                // Same steps as the personality handler, run on the hobby items; both groups count
                // toward one ten-tag cap.
                for (int i = 0; i < dataHobbyItemList.size(); i++) {
                    if (TextUtils.equals(dataHobbyItemList.get(i).getName(), tag)) {
                        if (dataHobbyItemList.get(i).isSelected()) {
                            showToast("已经添加过了");
                        } else {
                            if (presenter.getSelectedTags().size() >= 10) {
                                showToast("选中标签不能超过10个");
                            } else {
                                dataHobbyItemList.get(i).setSelected(true);
                                presenter.getSelectedTags().add(tag);
                                tagSelect.setTags(presenter.getSelectedTags());
                                setText(R.id.tv_select_number, "已选择标签（" + presenter.getSelectedTags().size() + "/10）");
                            }
                        }
                        break;
                    }
                }
            }
        });
        setViewOnClick(R.id.tv_commit, commitListener);
    }

    public ViewClickListener commitListener = new ViewClickListener() {
        @Override
        public void onClick(View v) {
            submitSelection();
        }
    };

    public void submitSelection() {
        // This check uses the presenter's own maximum, not the fixed ten of the click handlers;
        // when it is exceeded nothing is passed to the activity.
        if (presenter.getSelectedTags().size() > presenter.getMaxCount()) {
            showToast("选中标签不能超过" + presenter.getMaxCount() + "个");
            return;
        }

        if (!presenter.getSelectedTags().isEmpty()) {
            // Joins with commas, then drops the trailing one: ["calm", "travel"] builds
            // "calm,travel," and ends as "calm,travel". The isEmpty guard keeps substring off an
            // empty string, where length() - 1 would be -1.
            String tags = "";
            for (String tag : presenter.getSelectedTags()) {
                tags = tags + tag + ",";
            }
            tags = tags.substring(0, tags.length() - 1);
            mActivity.setResult(tags);
        } else {
            mActivity.setResult("");
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and kept; every handler above dereferences presenter, so it has to exist
        // before they run.
        if (presenter == null) {
            presenter = new TagPresenter(this);
        }
        return presenter;
    }

    public String getTagTitle() {
        // Returns an empty title rather than null when no tag info is loaded.
        if (presenter.getTagInfo() == null)
            return "";
        return presenter.getTagInfo().getTag_title();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Both objects come from the presenter's cache under fixed keys; if either is missing the
        // widget finishes instead of showing the editor.
        EditInfoB editInfo = (EditInfoB) presenter.getCache().load("edit_info_tmp", true);
        UserOptionP userOption = (UserOptionP) presenter.getCache().load("edituser_option_tmp", true);
        if (editInfo == null || userOption == null) {
            finish();
            return;
        }
        presenter.setEditInfo(editInfo);
        presenter.setUserOption(userOption);
        setText(R.id.tv_select_number, "已选择标签（" + editInfo.getTagData().getList().size() + "/10" + "）");

        setTagColor(tagSelect, editInfo.getTagData());

        // The chosen-tag group is hidden when the saved tag data is empty and shown with those
        // tags otherwise.
        if (editInfo.isTagDataEmpty()) {
            setVisibility(R.id.tag_grop, View.GONE);
        } else {
            tagSelect.setTags(editInfo.getTagData().getList());
            setVisibility(R.id.tag_grop, View.VISIBLE);
        }


        dataPersonality = userOption.getPersonal_tags().getList();
        // Only the first ten option names are used; subList gives a view backed by the option
        // list, not a copy.
        if (dataPersonality != null && dataPersonality.size() > 10) {
            dataPersonality = dataPersonality.subList(0, 10);
        }
        if (dataPersonality != null) {
            dataPersonalityItemList.clear();
            for (String personalityTag : dataPersonality) {
                // An option starts selected when its name is already among the saved tags, so
                // clicking it shows the already-added toast.
                dataPersonalityItemList.add(new TagItem(personalityTag, editInfo.getTagData().getList().contains(personalityTag)));
            }
        }
        presenter.setPersonalityItems(dataPersonalityItemList);
        setTagColor(tagPersonality, editInfo.getTagData());
        tagPersonality.setTags(dataPersonality);


        // Hobby options come from the tours list and get the same ten-item cut and preselection as
        // personality.
        dataHobby = userOption.getTours().getList();
        if (dataHobby != null && dataHobby.size() > 10) {
            dataHobby = dataHobby.subList(0, 10);
        }
        if (dataHobby != null) {
            dataHobbyItemList.clear();
            for (String hobbyTag : dataHobby) {
                dataHobbyItemList.add(new TagItem(hobbyTag, editInfo.getTagData().getList().contains(hobbyTag)));
            }
        }
        presenter.setHobbyItems(dataHobbyItemList);
        setTagColor(tagHobby, editInfo.getTagData());
        tagHobby.setTags(dataHobby);


    }

    public final void setTagColor(TagGroup tagGroup, UserTag userTag) {
        if (tagGroup == null || userTag == null) {
            return;
        }
        // Color.parseColor takes strings such as "#FF5500"; an unparseable string throws
        // IllegalArgumentException, which is not caught here.
        int textColor = Color.parseColor(userTag.getText_color());
        int backColor = Color.parseColor(userTag.getBack_color());
        tagGroup.setTextColor(textColor);
        // Border, background and pressed state all use the back color, so pressing a tag shows no
        // color change.
        tagGroup.setBorderColor(backColor);
        tagGroup.setBackgroundColor(backColor);
        tagGroup.setPressedBackgroundColor(backColor);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is consumed and turned into a submit; returning true keeps the default back
        // handling in super from running, while other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitSelection();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
