/*
 * Holds one user's profile as decoded from login, profile and list answers. It covers identity,
 * sex, display texts, status codes, prices and flags, plus nested objects: the newest feed,
 * albums, a popup, saved replies, diamond info and other users. Most fields have only getters; the
 * setters cover what screens change on a copy they hold, such as follow state, avatar review state
 * and saved replies. isMan derives its answer from the sex code, and planetBitmap holds a picture
 * made at runtime that is never serialized.
 */
package com.app.model.protocol.bean;

import android.graphics.Bitmap;

import com.app.model.protocol.BaseProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * A user (also the answer of login and profile calls). sex: 1 man, 0 woman.
 */
public class User extends BaseProtocol {
    protected int id;
    /**
     * Only the value 1 counts as a man in isMan; 0 and every other value read as not a man.
     */
    protected int sex;
    protected String nickname;
    protected String remark;
    protected String avatar_url;
    /**
     * age is a String rather than a number, and age_text is a separate String, so neither is
     * computed from the other.
     */
    protected String age;
    protected String age_text;
    protected String constellation;
    protected String occupation;
    protected String location_text;
    protected String hometown;
    protected String monologue;
    protected String redirect_url;
    protected String select_tab;
    protected String chat_background_url;
    protected String chat_notice;
    /**
     * These are integer codes kept exactly as they arrive; this class gives them no meaning, and
     * each reads 0 when absent.
     */
    protected int online_status;
    protected int intimacy;
    protected int ring_status;
    protected int audio_status;
    protected int avatar_status;
    protected String avatar_status_text;
    /**
     * These two flags are read through getVideo_confirm and getAudio_confirm, not through the
     * is-prefix the other booleans use.
     */
    protected boolean video_confirm;
    protected boolean audio_confirm;
    /**
     * Prices come both as ints and as ready-made texts, and nothing here keeps the two in step.
     */
    protected int video_price;
    protected int audio_price;
    protected String video_price_text;
    protected String audio_price_text;
    protected boolean realAuthPerson;
    protected boolean sealAccount;
    protected boolean blacking;
    protected boolean following;
    protected boolean vip;
    protected boolean guide_follow;
    protected boolean show_progress_bar;
    protected boolean fate_guide;
    protected boolean auth_account;
    /**
     * In this class these two urls can only be set, never read.
     */
    protected String complete_image_url;
    protected String complete_client_url;
    /**
     * These nested objects stay null when the answer leaves them out, unlike diamond_info and
     * fast_users below.
     */
    protected UserDynamic newest_feed;
    protected List<Album> albums;
    protected TipPopup tip_popup;
    protected List<Respond> respond_message;
    /**
     * Created up front, so getDiamond_info returns an object rather than null unless the field is
     * later overwritten with null.
     */
    protected DiamondInfo diamond_info = new DiamondInfo();
    /**
     * Starts as an empty list, so getFast_users can be iterated at once; setFast_users replaces
     * the list and can pass in null.
     */
    protected List<User> fast_users = new ArrayList<>();
    /**
     * transient, so a User written out through Java serialization loses the bitmap, and a copy
     * read back has it null.
     */
    protected transient Bitmap planetBitmap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge_text() {
        return age_text;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getLocation_text() {
        return location_text;
    }

    public String getHometown() {
        return hometown;
    }

    public String getMonologue() {
        return monologue;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getSelect_tab() {
        return select_tab;
    }

    public String getChat_background_url() {
        return chat_background_url;
    }

    public String getChat_notice() {
        return chat_notice;
    }

    public int getOnline_status() {
        return online_status;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public int getRing_status() {
        return ring_status;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public void setAudio_status(int audio_status) {
        this.audio_status = audio_status;
    }

    public int getAvatar_status() {
        return avatar_status;
    }

    /**
     * The status code and its text are set separately, so a caller who changes one must also
     * change the other to keep them matching.
     */
    public void setAvatar_status(int avatar_status) {
        this.avatar_status = avatar_status;
    }

    public String getAvatar_status_text() {
        return avatar_status_text;
    }

    public void setAvatar_status_text(String avatar_status_text) {
        this.avatar_status_text = avatar_status_text;
    }

    public boolean getVideo_confirm() {
        return video_confirm;
    }

    public boolean getAudio_confirm() {
        return audio_confirm;
    }

    public int getVideo_price() {
        return video_price;
    }

    public int getAudio_price() {
        return audio_price;
    }

    public String getVideo_price_text() {
        return video_price_text;
    }

    public String getAudio_price_text() {
        return audio_price_text;
    }

    public boolean isRealAuthPerson() {
        return realAuthPerson;
    }

    public boolean isSealAccount() {
        return sealAccount;
    }

    public boolean isBlacking() {
        return blacking;
    }

    public boolean isFollowing() {
        return following;
    }

    /**
     * Lets a screen copy a follow or unfollow result onto a User it holds, without fetching the
     * user again.
     */
    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isGuide_follow() {
        return guide_follow;
    }

    public boolean isShow_progress_bar() {
        return show_progress_bar;
    }

    public boolean isFate_guide() {
        return fate_guide;
    }

    public void setComplete_image_url(String complete_image_url) {
        this.complete_image_url = complete_image_url;
    }

    public void setComplete_client_url(String complete_client_url) {
        this.complete_client_url = complete_client_url;
    }

    public UserDynamic getNewest_feed() {
        return newest_feed;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public TipPopup getTip_popup() {
        return tip_popup;
    }

    public List<Respond> getRespond_message() {
        return respond_message;
    }

    /**
     * Replaces the whole saved-reply list; the list passed in is stored as it is, not copied.
     */
    public void setRespond_message(List<Respond> respond_message) {
        this.respond_message = respond_message;
    }

    public DiamondInfo getDiamond_info() {
        return diamond_info;
    }

    public List<User> getFast_users() {
        return fast_users;
    }

    public void setFast_users(List<User> fast_users) {
        this.fast_users = fast_users;
    }

    public Bitmap getPlanetBitmap() {
        return planetBitmap;
    }

    /**
     * The caller owns this bitmap; setting a new one does not recycle the old one.
     */
    public void setPlanetBitmap(Bitmap planetBitmap) {
        this.planetBitmap = planetBitmap;
    }

    /**
     * Example: sex 1 gives true, while sex 0 or any other code, such as 2, gives false.
     */
    public boolean isMan() {
        return sex == 1;
    }

    /** True for a review-mode account (its screens are the com.pelvato.auth ones). */
    public boolean isAuthAccount() {
        return auth_account;
    }
}
