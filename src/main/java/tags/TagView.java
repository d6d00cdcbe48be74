package tags;

import mvp.IView;

/**
 * The tag picker screen (AuthTagWidget).
 */
public interface TagView extends IView {
}
