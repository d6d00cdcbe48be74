/*
 * Implements SystemService by mixing local Android work with server calls. Intents start
 * MainActivity or the system settings page, and the SharedPreferences file "local_values" backs
 * the key/value methods. System services provide notifications, the clipboard and connectivity.
 * Everything else goes to CallManager, the navigator, AppContextImpl, PermissionManager or
 * HttpClient posts. The Context is fetched from RuntimeData on every use, so RuntimeData must hold
 * one before any method here runs. An inner UrlConfigImpl keeps named links in memory only.
 */
package impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.ProtocolUrlB;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.SystemService;
import app.UrlConfig;
import call.CallManager;
import callback.ResultCallback;
import permission.PermissionManager;

/**
 * The device-side services (Api.getRtcApi()): opening urls and the home screen, recharge, the
 * call (through call.CallManager), local values, notifications, clipboard and network state.
 * Server calls go to "system/<method name>".
 */
public class RtcApiImpl implements SystemService {
    private static RtcApiImpl instance;

    private final UrlConfigImpl urlConfig = new UrlConfigImpl();
    /**
     * Last notification id used; 0 until the first notification.
     */
    private int notificationId;
    private int badgeCount;
    private String badgeText;
    private boolean sdkReady;
    /**
     * Starts true; stopService clears it, resumeService sets it again, and pauseService leaves it
     * alone.
     */
    private boolean serviceRunning = true;
    private boolean servicePaused;

    public static synchronized RtcApiImpl getInstance() {
        if (instance == null) {
            instance = new RtcApiImpl();
        }
        return instance;
    }

    /**
     * Looked up on every call rather than cached, so a context set on RuntimeData later is still
     * picked up.
     */
    private Context context() {
        return RuntimeData.getInstance().getContext();
    }

    private SharedPreferences localValues() {
        // Each call reopens the file by name; Android returns one shared instance per name, so
        // values written with apply are seen by the next read.
        return context().getSharedPreferences("local_values", Context.MODE_PRIVATE);
    }

    /** Starts the home screen (MainActivity) with these intent flags and the url as its "param". */
    public void openUrl(String url, int flags) {
        Intent intent = new Intent(context(), MainActivity.class);
        // NEW_TASK is always added because the context may not be an Activity; the caller's flags
        // are combined with it.
        intent.addFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseActivity.putParam(intent, url);
        context().startActivity(intent);
    }

    /** Shows the recharge the Recharge asks for (see AppNavigator.handleRecharge). */
    public void recharge(Recharge recharge) {
        RuntimeData.getInstance().getNavigator().handleRecharge(recharge);
    }

    public void startCall(AgoraDialog dialog) {
        CallManager.getInstance().startCall(dialog);
    }

    public void closeCall() {
        CallManager.getInstance().closeCall();
    }

    @Override
    public void updateAccount(String account, String key, String value, boolean save) {
        if (save) {
            // The local copy is keyed as account.key: account "a1" with key "nick" is stored under
            // "a1.nick". It is written before the request, so it stays even if the post fails.
            saveLocalValue(account + "." + key, value);
        }
        // No callback is given, so the answer is parsed and dropped.
        HttpClient.post("system/updateAccount", GeneralResultP.class, null, "account", account,
                "key", key, "value", value);
    }

    @Override
    public void shareContent(String content, String platform, String id, String type, RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("system/shareContent", GeneralResultP.class, callback, "content", content,
                "platform", platform, "id", id, "type", type);
    }

    /** Whether notifications are allowed; openSetting opens the system page when they are not. */
    @Override
    public void loadNotificationSetting(boolean openSetting, RequestDataCallback<Boolean> callback) {
        // Checked synchronously. The callback hears the state from before the settings page
        // opened, so a change the user makes there is not reported.
        boolean enabled = NotificationManagerCompat.from(context()).areNotificationsEnabled();
        if (!enabled && openSetting) {
            // The app notification settings action, with the package-name extra, tells the system
            // page which app to show.
            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        }
        callback.dataCallback(enabled);
    }

    @Override
    public void fetchValue(String key, ResultCallback resultCallback) {
        // Same as readLocalValue: a missing key gives null.
        resultCallback.weexCallback(getLocalValue(key), null);
    }

    @Override
    public void checkUpdate(boolean manual, RequestDataCallback<UpdateP> callback) {
        // manual travels as a JSON boolean alongside AppConfig's version_name.
        HttpClient.post("system/checkUpdate", UpdateP.class, callback, "manual", manual,
                "version", RuntimeData.getInstance().getAppConfig().version_name);
    }

    /** Forgets the session user and the temporary values. */
    @Override
    public void clearSession() {
        // The user is cleared first, so any request started afterwards carries X-User-Id 0.
        RuntimeData.getInstance().setUser(null);
        AppContextImpl.getInstance().clearAllCache();
    }

    @Override
    public void loadServiceUrls(RequestDataCallback<ProtocolUrlListP> callback) {
        HttpClient.post("system/loadServiceUrls", ProtocolUrlListP.class, callback);
    }

    @Override
    public boolean isDeviceSupported() {
        // Support needs only a microphone; the camera is not checked.
        return context().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    @Override
    public String getLocalValue(String key) {
        return localValues().getString(key, null);
    }

    @Override
    public void shareToPlatform(ShareB shareB) {
        // Gson serializes the ShareB into the "share" field, and the answer is dropped.
        HttpClient.post("system/shareToPlatform", GeneralResultP.class, null, "share", shareB);
    }

    @Override
    public void updateBadge(int count, String text) {
        badgeCount = count;
        badgeText = text;
    }

    /** A web address, or an app:// / url:// route the navigator handles. */
    @Override
    public boolean isValidUrl(String url) {
        return url != null && (url.startsWith("app://") || url.startsWith("url://")
                || Patterns.WEB_URL.matcher(url).matches());
    }

    /** Signs in with a third-party grant; the callback hears the user's redirect url (null on failure). */
    @Override
    public void thirdPartyLogin(ThirdLogin thirdLogin, String sex, final ResultCallback resultCallback) {
        HttpClient.post("users/loginThirdParty", User.class, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // Only a parsed answer without error signs in. That user then becomes the session
                // user, so later requests carry its id.
                boolean ok = user != null && user.isErrorNone();
                if (ok) {
                    RuntimeData.getInstance().setUser(user);
                }
                // getRedirect_url is reached only when ok holds, so a null answer is never
                // dereferenced.
                resultCallback.weexCallback(ok ? user.getRedirect_url() : null, null);
            }
        }, "third_login", thirdLogin, "sex", sex);
    }

    @Override
    public void initSdk() {
        sdkReady = true;
    }

    /** Opens the url through the navigator. */
    @Override
    public void openUrl(String url) {
        RuntimeData.getInstance().getNavigator().openUrl(url);
    }

    @Override
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed, and the text replaces whatever the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @Override
    public void stopService() {
        serviceRunning = false;
    }

    @Override
    public void resumeService() {
        serviceRunning = true;
        servicePaused = false;
    }

    @Override
    public void pauseService() {
        // Only resumeService clears this flag again.
        servicePaused = true;
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network getActiveNetworkInfo gives null, and both null cases report
        // false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void loadSystemInfo(RequestDataCallback<GeneralResultP> callback) {
        HttpClient.post("system/loadSystemInfo", GeneralResultP.class, callback);
    }

    @Override
    public void loadThemes(RequestDataCallback<ClientThemesP> callback) {
        HttpClient.post("system/loadThemes", ClientThemesP.class, callback);
    }

    @Override
    public void showNotification(Notification notification) {
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The pre-increment gives ids 1, 2, 3..., so each notification gets its own id and none
        // replaces an earlier one while this instance lives.
        manager.notify(++notificationId, notification);
    }

    @Override
    public boolean isInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package this app cannot find, and that
        // becomes false.
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    @Override
    public void loadCurrentLocation(RequestDataCallback<Location> callback) {
        // The location comes from AppContextImpl.loadLocation, which receives the same callback.
        AppContextImpl.getInstance().loadLocation(callback);
    }

    /** Asks for the call permissions (camera and microphone). */
    @Override
    public void requestPermission() {
        PermissionManager.getInstance().requestCallPermissions(null);
    }

    @Override
    public void showToast(String message) {
        // A short toast here and a long one in showMessage; Toast.makeText needs a thread with a
        // Looper, normally the main thread.
        Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(context(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void loadPayments(String extra, RequestDataCallback<PaymentsP> callback) {
        HttpClient.post("payments/loadPayments", PaymentsP.class, callback, "extra", extra);
    }

    @Override
    public void readLocalValue(String key, ResultCallback resultCallback) {
        resultCallback.weexCallback(getLocalValue(key), null);
    }

    @Override
    public void saveLocalValue(String key, String value) {
        // apply writes to disk in the background, but the in-memory value is visible to
        // getLocalValue at once.
        localValues().edit().putString(key, value).apply();
    }

    @Override
    public void deleteLocalValue(String key) {
        localValues().edit().remove(key).apply();
    }

    /** Ends a running call and stops the service. */
    @Override
    public void releaseResources() {
        // closeCall is issued only while CallManager reports a call; the service flag is dropped
        // either way.
        if (CallManager.getInstance().isInCall()) {
            closeCall();
        }
        stopService();
    }

    @Override
    public void setLocalFlag(String key, boolean enabled) {
        // Stored as a boolean, so reading the same key through getLocalValue's getString throws
        // ClassCastException.
        localValues().edit().putBoolean(key, enabled).apply();
    }

    /** The app's named links (agreements, policies...), each enabled or not. */
    private static class UrlConfigImpl implements UrlConfig {
        /**
         * Keyed by link name. Every write in this class fills both maps together, so urls and
         * enabled always hold the same names.
         */
        private final Map<String, String> urls = new HashMap<>();
        private final Map<String, Boolean> enabled = new HashMap<>();

        @Override
        public void saveUrl(String name, String url, boolean isEnabled, boolean isDefault) {
            // A default never overwrites. saveUrl("terms", u, true, true) after "terms" is already
            // saved does nothing, so earlier values win over built-in ones.
            if (isDefault && urls.containsKey(name)) {
                return;
            }
            urls.put(name, url);
            enabled.put(name, isEnabled);
        }

        @Override
        public void setUrlEnabled(String name, String url, boolean isEnabled) {
            urls.put(name, url);
            enabled.put(name, isEnabled);
        }

        /** Each link is read by its "name" and "url" fields. */
        @Override
        public void saveUrlList(List<ProtocolUrlB> protocolUrlBList) {
            for (ProtocolUrlB item : protocolUrlBList) {
                // Each item is read through its gson JSON form, so fields are found by their
                // serialized names. Gson drops null fields, so an item lacking either one is
                // skipped.
                JsonObject json = HttpClient.GSON.toJsonTree(item).getAsJsonObject();
                JsonElement name = json.get("name");
                JsonElement url = json.get("url");
                if (name != null && url != null) {
                    // Server links arrive enabled and not default, so they replace whatever is
                    // stored under the name.
                    saveUrl(name.getAsString(), url.getAsString(), true, false);
                }
            }
        }

        /** The url of that name, or null when it is missing or disabled. */
        @Override
        public String getUrl(String name) {
            // Example: after setUrlEnabled("terms", u, false), getUrl("terms") is null although u
            // is kept; enabling the link again returns u.
            return Boolean.FALSE.equals(enabled.get(name)) ? null : urls.get(name);
        }
    }
}
