/*
 * Searches a view tree depth-first for a TextView whose text equals the given string exactly;
 * clickText clicks that view or fails the test.
 */
package testsupport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views by their text in a view tree, as a user sees them. */
public class TestViews {
    /** The first TextView under root showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        // The root is checked before its children, and children in index order, so the first match
        // in pre-order wins and the text is compared without trimming.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void clickText(View root, String text) {
        TextView view = findText(root, text);
        if (view == null) {
            // A missing view fails with the searched text in the message.
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }
}
