/*
 * Shows the match-success card: it loads the current user's avatar and the other party's avatar,
 * fills in the other party's nickname and age/location line, and plays entry animations. When the
 * right-hand avatar animation ends, it reports back through AttachmentCallback, depending on the
 * flag given to showSuccess. setCallBack must be called before that point, or the result is
 * dropped.
 */
package com.bratetra.speeddating.general;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.shape.AnsenImageView;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.User;
import com.bimoliao.speeddating.R;

import impl.ImageLoaderImpl;

public class AttachmentSuccessView extends RelativeLayout {

    public ImageLoaderImpl imageLoader;
    public AnsenImageView receiverAvatar;
    public AnsenImageView selfAvatar;
    public TextView userInfoText;
    public ImageView attachmentImage;
    public TextView nicknameText;
    public AttachmentSuccessView(Context context) {
        this(context,null);
    }

    public AttachmentSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        imageLoader = new ImageLoaderImpl(-1);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this RelativeLayout,
     * so view is this layout and the lookups search its subtree.
     */
    public final void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_attachment_success,this,true);
        receiverAvatar = view.findViewById(R.id.iv_receive_avatar);
        selfAvatar = view.findViewById(R.id.iv_oneself_avatar);
        userInfoText = view.findViewById(R.id.tv_user_info);
        attachmentImage = view.findViewById(R.id.iv_attachment);
        nicknameText = view.findViewById(R.id.tv_nickname);

    }


    /**
     * user is the signed-in side and goes on the left; the other participant in dialog goes on the
     * right. close chooses which callback fires after the entry animation.
     */
    public void showSuccess(User user, AgoraDialog dialog,boolean close){
        imageLoader.displayImage(user.getAvatar_url(),selfAvatar);
        User receiverUser;
        // Ids are compared rather than objects, so whichever of sender or receiver does not share
        // user's id becomes the displayed partner.
        if (user.getId() == dialog.getSender().getId()) {
            receiverUser = dialog.getReceiver();
        }else {
            receiverUser = dialog.getSender();
        }
        imageLoader.displayImage(receiverUser.getAvatar_url(),receiverAvatar);
        nicknameText.setText(receiverUser.getNickname());
        // A dash joins age and location, and it is dropped when the location is empty: age "25"
        // and location "Paris" give "25-Paris", while an empty location gives "25".
        userInfoText.setText(receiverUser.getAge_text() + (TextUtils.isEmpty(receiverUser.getLocation_text()) ? "" : "-"+ receiverUser.getLocation_text()));

        // The badge grows from zero to full size around its own centre over one second, and
        // fillAfter keeps it at full size afterwards.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1f, 0.0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);
        attachmentImage.startAnimation(scaleAnimation);
        Animation rightAnim = AnimationUtils.loadAnimation(getContext(),R.anim.anim_attachment_right_enter);
        Animation leftAnim = AnimationUtils.loadAnimation(getContext(),R.anim.anim_attachment_left_enter);
        selfAvatar.startAnimation(leftAnim);
        receiverAvatar.startAnimation(rightAnim);
        rightAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // For an accepted match, the card stays up two more seconds before onClose;
                // otherwise onRecharge fires as soon as the slide-in ends.
                if (close) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onClose(dialog);
                            }
                        }
                    },2000);
                } else {
                    if (callBack != null) {
                        callBack.onRecharge(dialog);
                    }
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setCallBack(AttachmentCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * This stays null until setCallBack is called, and both callback paths check it, so without a
     * callback the animation ends with no effect.
     */
    public AttachmentCallback callBack;

   public interface AttachmentCallback {
       void onClose(AgoraDialog dialog);
       void onRecharge(AgoraDialog dialog);
    }
}
