/*
 * Declares the app-wide facade that ServiceLocator.getAppContext() returns. It covers activity
 * navigation that carries Form objects and request codes, URL formatting, server calls, a
 * String-keyed cache of Object values, and access to the SystemService. Methods that take a
 * RequestDataCallback return void and hand their typed result to that callback. Getters such as
 * getContext, getAppConfig and getCurrentActivity answer directly.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.bean.Location;

import event.EventListener;

public interface AppContext {
    void initApp(Context context, AppConfig appConfig, RuntimeData runtimeData);

    void navigateWithIntent(Intent intent, Form form);

    String formatUrl(String url, boolean withUser);

    String buildUrl(String path);

    void startActivityForResult(Class<? extends Activity> clz, Form form, int requestCode);

    Context getContext();

    void loadProtocolUrls(RequestDataCallback<ProtocolUrlListP> requestDataCallback);

    void startActivityWithExtra(Class<? extends Activity> clz, String param);

    AppConfig getAppConfig();

    AppCompatActivity getCurrentActivity();

    /**
     * Takes the same Form, finish and requestCode arguments as startActivityWithForm, plus an
     * explicit Activity to start from.
     */
    void startActivityFromActivity(Activity activity, Class<? extends Activity> clz, Form form, boolean finish, int requestCode);


    void startActivityWithForm(Class<? extends Activity> clz, Form form, boolean finish, int requestCode);

    void finishAll();

    void startActivityByCode(Class<? extends Activity> clz, int requestCode);

    void submitRequest(String metadata, String installTime, String keyword,int type, RequestDataCallback<GeneralResultP> requestDataCallback);

    void loadByCode(String code, int type, RequestDataCallback<GeneralResultP> requestDataCallback);

    void loadAppInfo(RequestDataCallback<GeneralResultP> requestDataCallback);

    /** Tells the server that the user closed (status 0) a guide, e.g. "guide_follow" in a chat with userId. */
    void reportGuide(String userId, String guide, String event, int status, RequestDataCallback<GeneralResultP> requestDataCallback);

    void setTabFlags(boolean hidden, boolean isEffect);

    void setLoadingVisible(boolean visible);

    /**
     * Api.getRtcApi casts the value returned here to RtcApiImpl. An implementation whose system
     * service is anything else makes that getter throw ClassCastException.
     */
    SystemService getSystemService();

    void loadLocation(final RequestDataCallback<Location> requestDataCallback);

    /**
     * Values go in as Object under a String key. getCachedValue reads one back as a type the
     * caller picks, which the compiler cannot check, and can remove it in the same call.
     * removeCache drops a key without reading it.
     */
    void putCacheValue(String key, Object value);

    void showDialog(Context context, int amount, String message);

    <T> T getExtra(Intent intent);

    String loadResourceString(String name);

    void clearAllCache();

    String getIntentString(Intent intent);

    void finishActivity(Activity activity);

    void startActivityWithTitle(Class<? extends Activity> clz, String title, int requestCode);

    void loadSetting(String type, RequestDataCallback<GeneralResultP> requestDataCallback);

    <T> T getCachedValue(String key, boolean remove);

    void removeCache(String key);

    void setEventListener(EventListener eventListener);

    void notifyEvent(String name, String data);
}
