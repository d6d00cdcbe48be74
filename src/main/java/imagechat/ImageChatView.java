package imagechat;

import respond.RespondView;

/**
 * The saved image reply screen as its presenter sees it; onSubmitSuccess: the image was uploaded
 * and waits for review.
 */
public interface ImageChatView extends RespondView {
}
