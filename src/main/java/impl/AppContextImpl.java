/*
 * Single process-wide implementation of AppContext: initApp must run first, since it stores the
 * application context and the config that URL building, screen starting, resources and location
 * all read. Screen starts funnel through one private start method, which wraps the parameter into
 * the intent and picks an Activity or the application context to launch from. A lifecycle callback
 * keeps the list of created, not yet destroyed Activities for finishAll, and a plain map serves as
 * the key-value cache. Server calls post through HttpClient and report back on their callback.
 */
package impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.BaseActivity;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.bean.Location;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.AppContext;
import app.SystemService;
import event.EventListener;
import permission.PermissionChecker;

/**
 * The app's context: settings and runtime data, the screens it has open and how to start them,
 * a temporary cache of values, the location, and the server calls that belong to no other Api
 * (POSTed to "app/<method name>").
 */
public class AppContextImpl implements AppContext {
    private static AppContextImpl instance;

    private Context context;
    private AppConfig appConfig;
    /**
     * Lives as long as the process unless cleared; values are stored untyped and cast on read.
     */
    private final Map<String, Object> cache = new HashMap<>();
    /**
     * Activities created and not yet destroyed, in creation order; filled only when initApp
     * received an Application.
     */
    private final List<Activity> activities = new ArrayList<>();
    private EventListener eventListener;
    private boolean tabHidden;
    private boolean tabEffect;
    private boolean loadingVisible;

    /**
     * Lazily created; synchronized so concurrent first calls share one instance.
     */
    public static synchronized AppContextImpl getInstance() {
        if (instance == null) {
            instance = new AppContextImpl();
        }
        return instance;
    }

    @Override
    public void initApp(Context context, AppConfig appConfig, RuntimeData runtimeData) {
        // Keeps the application context rather than the given one, so a passed Activity is not
        // held for the app's lifetime.
        this.context = context.getApplicationContext();
        this.appConfig = appConfig;
        runtimeData.init(context, appConfig);
        activities.clear();
        // Only an Application can register lifecycle callbacks; otherwise the list stays empty and
        // finishAll finishes nothing.
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    activities.add(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    activities.remove(activity);
                }
            });
        }
    }

    /** Starts the intent with the form as its "param", from the Activity in front when there is one. */
    @Override
    public void navigateWithIntent(Intent intent, Form form) {
        BaseActivity.putParam(intent, form);
        Activity activity = getCurrentActivity();
        if (activity == null) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start a screen from a non-Activity context,
            // hence the flag when nothing is in front.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /** A relative url is made absolute on the server; withUser adds the session user's id. */
    @Override
    public String formatUrl(String url, boolean withUser) {
        String full = url.startsWith("http://") || url.startsWith("https://") ? url : buildUrl(url);
        if (withUser) {
            // Appends with & when the URL already has a query, else with ?; for user 7, "a?x=1"
            // becomes "a?x=1&user_id=7".
            full += (full.contains("?") ? "&" : "?") + "user_id=" + RuntimeData.getInstance().getUser().getId();
        }
        return full;
    }

    @Override
    public String buildUrl(String path) {
        String base = appConfig.serverUrl;
        // Inserts a slash only when neither side has one: base "srv" with path "a/b" gives
        // "srv/a/b", and base "srv/" with "a/b" gives the same.
        return base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
    }

    @Override
    public void startActivityForResult(Class<? extends Activity> clz, Form form, int requestCode) {
        startActivityWithForm(clz, form, false, requestCode);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void loadProtocolUrls(RequestDataCallback<ProtocolUrlListP> callback) {
        HttpClient.post("app/loadProtocolUrls", ProtocolUrlListP.class, callback);
    }

    @Override
    public void startActivityWithExtra(Class<? extends Activity> clz, String param) {
        // Request code -1 makes start use a plain startActivity, with no result.
        start(getCurrentActivity(), clz, param, false, -1);
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig;
    }

    @Override
    public AppCompatActivity getCurrentActivity() {
        return RuntimeData.getInstance().getCurrentActivity();
    }

    @Override
    public void startActivityFromActivity(Activity activity, Class<? extends Activity> clz, Form form, boolean finish, int requestCode) {
        start(activity, clz, form, finish, requestCode);
    }

    @Override
    public void startActivityWithForm(Class<? extends Activity> clz, Form form, boolean finish, int requestCode) {
        start(getCurrentActivity(), clz, form, finish, requestCode);
    }

    /** Finishes every open screen of the app. */
    @Override
    public void finishAll() {
        // Walks a copy, so removals from onActivityDestroyed cannot disturb the loop; each finish
        // is a request, and the Activities leave the list as they are destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void startActivityByCode(Class<? extends Activity> clz, int requestCode) {
        // Any requestCode of 0 or more starts the screen for a result from the Activity in front.
        start(getCurrentActivity(), clz, null, false, requestCode);
    }

    @Override
    public void submitRequest(String metadata, String installTime, String keyword, int type, RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("app/submitRequest", GeneralResultP.class, callback, "metadata", metadata,
                "install_time", installTime, "keyword", keyword, "type", type);
    }

    @Override
    public void loadByCode(String code, int type, RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("app/loadByCode", GeneralResultP.class, callback, "code", code, "type", type);
    }

    @Override
    public void loadAppInfo(RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("app/loadAppInfo", GeneralResultP.class, callback);
    }

    @Override
    public void reportGuide(String userId, String guide, String event, int status, RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("app/reportGuide", GeneralResultP.class, callback, "user_id", userId, "guide", guide,
                "event", event, "status", status);
    }

    @Override
    public void setTabFlags(boolean hidden, boolean isEffect) {
        tabHidden = hidden;
        tabEffect = isEffect;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        loadingVisible = visible;
    }

    @Override
    public SystemService getSystemService() {
        // Every call returns the same RtcApiImpl instance.
        return RtcApiImpl.getInstance();
    }

    /**
     * The last known position of the device as a Location whose addrStr is "latitude,longitude";
     * null without the location permission or a known position. Handed over later on the main thread.
     */
    @Override
    public void loadLocation(final RequestDataCallback<Location> callback) {
        Location location = null;
        // Either the fine or the coarse permission is enough; with neither, the callback still
        // receives null.
        if (PermissionChecker.getInstance().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                || PermissionChecker.getInstance().hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            android.location.Location best = null;
            // Only enabled providers are asked and the newest fix wins; a GPS fix at time 1000
            // loses to a network fix at time 2000.
            for (String provider : manager.getProviders(true)) {
                android.location.Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                JsonObject json = new JsonObject();
                json.addProperty("addrStr", best.getLatitude() + "," + best.getLongitude());
                // The Location is built from a JSON object carrying only the addrStr property,
                // through the shared HttpClient.GSON.
                location = HttpClient.GSON.fromJson(json, Location.class);
            }
        }
        final Location answer = location;
        // Posting to the main looper means the callback never runs inside this call and always
        // runs on the main thread, even when the answer was known at once.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.dataCallback(answer);
            }
        });
    }

    @Override
    public void putCacheValue(String key, Object value) {
        cache.put(key, value);
    }

    /** A dialog with the message, titled by the amount when it is above 0. */
    @Override
    public void showDialog(Context context, int amount, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, null);
        // Zero or a negative amount leaves the dialog untitled.
        if (amount > 0) {
            builder.setTitle(String.valueOf(amount));
        }
        // The OK button has no listener, so it only closes the dialog.
        builder.show();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getExtra(Intent intent) {
        // The cast is unchecked: a wrong target type fails with a ClassCastException where the
        // result is assigned.
        return (T) intent.getSerializableExtra(BaseActivity.PARAM);
    }

    /** The string resource of that name, or the name itself when there is none. */
    @Override
    public String loadResourceString(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, which is how the fallback is detected.
        return id == 0 ? name : context.getString(id);
    }

    @Override
    public void clearAllCache() {
        cache.clear();
    }

    @Override
    public String getIntentString(Intent intent) {
        return intent.getStringExtra(BaseActivity.PARAM);
    }

    @Override
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void startActivityWithTitle(Class<? extends Activity> clz, String title, int requestCode) {
        start(getCurrentActivity(), clz, title, false, requestCode);
    }

    @Override
    public void loadSetting(String type, RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("app/loadSetting", GeneralResultP.class, callback, "type", type);
    }

    /** The cached value (null when absent); remove takes it out of the cache as it is read. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getCachedValue(String key, boolean remove) {
        // An absent key and a key stored with null both give null.
        return (T) (remove ? cache.remove(key) : cache.get(key));
    }

    @Override
    public void removeCache(String key) {
        cache.remove(key);
    }

    @Override
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** Hands the event to the listener set through setEventListener, if any. */
    @Override
    public void notifyEvent(String name, String data) {
        // Events sent before a listener is set are dropped, not queued.
        if (eventListener != null) {
            eventListener.onEvent(name, data);
        }
    }

    /**
     * Starts clz with param as its "param" extra; for a result when requestCode >= 0 (needs an
     * Activity); finish closes the starting Activity.
     */
    private void start(Activity from, Class<? extends Activity> clz, Object param, boolean finish, int requestCode) {
        Intent intent = new Intent(from != null ? from : context, clz);
        BaseActivity.putParam(intent, param);
        // Without a starting Activity, requestCode and finish are ignored and the screen starts in
        // a new task from the application context.
        if (from == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        if (requestCode >= 0) {
            from.startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
        // Finishes the starting Activity only after the start request has been made.
        if (finish) {
            from.finish();
        }
    }
}
