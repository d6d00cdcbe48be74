/*
 * Base Activity that builds its content, starts an optional CoreWidget from the layout, and
 * forwards lifecycle calls, results, new intents and key presses to that widget. onCreate runs
 * onCreateContent and then addViewAction, so a subclass's actions see the widget already started.
 * Navigation parameters travel as the PARAM extra: putParam writes it, and getParam or getParamStr
 * read it. setResult(String) sends RESULT_STR back. The Activity owns one progress dialog that
 * fragments and widgets reuse, and it closes the keyboard when a touch lands outside a focused
 * text field.
 */
package com.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.widget.CoreWidget;
import com.bravatro.assemble.R;

import java.io.Serializable;

import ui.ViewClickListener;

/**
 * The base of the app's Activities. The parameter a navigator hands on is the extra "param" (a
 * String or a Serializable form); a String result goes back as the extra "str". A subclass sets
 * its layout, whose widget (the view R.id.widget) onCreateWidget starts; without a layout it shows
 * the plain base screen: a title bar over an empty page.
 */
public class BaseActivity extends AppCompatActivity {
    public static final String PARAM = "param";
    public static final String RESULT_STR = "str";

    /**
     * Simple name of the concrete subclass, taken when the instance is built.
     */
    public String className = getClass().getSimpleName();
    public CoreWidget widget;
    public boolean needStatistical = true;
    /**
     * Created on the first showProgress and reused after that; null until then.
     */
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
        addViewAction();
    }

    public void onCreateContent(Bundle savedInstanceState) {
        // The base layout is used only when nothing has been put in the content frame yet, so a
        // subclass that calls setContentView before this runs keeps its own layout.
        if (findViewById(android.R.id.content) == null
                || ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildCount() == 0) {
            setContentView(R.layout.activity_base);
        }
        // Null when the layout has no usable widget; every forwarding method below checks for
        // that.
        widget = onCreateWidget();
    }

    /** Starts the layout's widget (the view R.id.widget); null when the layout has none. */
    public CoreWidget onCreateWidget() {
        View view = findViewById(R.id.widget);
        // A missing view and a view of another type both give null, and no widget is started.
        if (!(view instanceof CoreWidget)) {
            return null;
        }
        ((CoreWidget) view).start(this);
        return (CoreWidget) view;
    }

    public void addViewAction() {
    }

    public Object getParam() {
        // A String param is Serializable too, so this also returns it. getParamStr returns null
        // when the param was a form rather than a String.
        return getIntent().getSerializableExtra(PARAM);
    }

    public String getParamStr() {
        return getIntent().getStringExtra(PARAM);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // A layout without the title bar text just keeps the Activity title.
        View view = findViewById(R.id.txt_top_center);
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    public void setTitle(String title) {
        // The cast selects the CharSequence override above; without it this method would call
        // itself.
        setTitle((CharSequence) title);
    }

    public void setLeftPic(int resId, ViewClickListener listener) {
        View view = findViewById(R.id.view_top_left);
        // The icon is set only on an ImageView, but any view with this id is still shown and given
        // the listener.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
        }
    }

    public void setNeedStatistical(boolean needStatistical) {
        this.needStatistical = needStatistical;
    }

    public void goTo(Class<?> target, int flags) {
        Intent intent = new Intent(this, target);
        // Flags are added to the intent's own; passing 0 adds none.
        intent.addFlags(flags);
        startActivity(intent);
    }

    public void setResult() {
        setResult(RESULT_OK);
    }

    /** Answers the screen that asked with str (RESULT_OK) and closes this one. */
    public void setResult(String str) {
        Intent intent = new Intent();
        // The caller reads the string from the RESULT_STR extra; finish follows so the result goes
        // back at once.
        intent.putExtra(RESULT_STR, str);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showProgress(String message, boolean cancelable, boolean outsideCancelable) {
        // No dialog is shown on an Activity that is finishing, since its window is going away.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // One dialog is reused, and each call overwrites its message and cancel settings.
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(outsideCancelable);
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** True when a touch outside the focused input should close the keyboard. */
    public boolean hideKeyboard(View view, MotionEvent ev) {
        // Subclasses may override this; by default only a focused EditText closes the keyboard on
        // an outside touch.
        return view instanceof android.widget.EditText;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on the first touch of a gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus != null && hideKeyboard(focus, ev)) {
                int[] location = new int[2];
                focus.getLocationInWindow(location);
                // The bounds are strict. With the field at (100, 200) and sized 300 by 50, a touch
                // at (50, 220) is outside and closes the keyboard, and a touch exactly on the edge
                // x = 100 also counts as outside.
                boolean inside = ev.getX() > location[0] && ev.getX() < location[0] + focus.getWidth()
                        && ev.getY() > location[1] && ev.getY() < location[1] + focus.getHeight();
                if (!inside) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                }
            }
        }
        // The event is always passed on, so the touched view still gets it after the keyboard
        // closes.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (widget != null) {
            widget.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (widget != null) {
            widget.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the widget torn down before the Activity itself is
        // destroyed.
        hideProgress();
        if (widget != null) {
            widget.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getParam calls read its extras instead of the launching
        // intent's.
        setIntent(intent);
        if (widget != null) {
            widget.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (widget != null) {
            widget.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results also go to the PermissionManager singleton, which gets this Activity with them.
        permission.PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The widget sees keys first; when it reports one handled, the default handling is
        // skipped.
        if (widget != null && widget.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Puts a form or a String as the "param" extra of an intent. */
    public static void putParam(Intent intent, Object param) {
        // String is tested first, although it is also Serializable, so getParamStr can read it
        // back; null, or a value that is neither, adds no extra.
        if (param instanceof String) {
            intent.putExtra(PARAM, (String) param);
        } else if (param instanceof Serializable) {
            intent.putExtra(PARAM, (Serializable) param);
        }
    }
}
