/*
 * Declares device- and platform-level services: sharing, notifications, update checks, third-party
 * login, clipboard and URL opening, a local key/value store, service start, pause, resume and
 * stop, and location. Six members answer synchronously: the four boolean checks, getLocalValue and
 * getUrlConfig. The rest return void and report, where they report at all, through
 * RequestDataCallback or ResultCallback.
 */
package app;

import android.app.Notification;

import com.app.model.ShareB;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.ThirdLogin;

import callback.ResultCallback;

public interface SystemService {
    void updateAccount(String account, String key, String value, boolean save);

    void shareContent(String content, String platform, String id, String type, RequestDataCallback<GeneralResultP> requestDataCallback);

    void loadNotificationSetting(boolean openSetting, RequestDataCallback<Boolean> requestDataCallback);

    /**
     * Has the same shape as readLocalValue, a String key and a ResultCallback.
     */
    void fetchValue(String key, ResultCallback resultCallback);

    void checkUpdate(boolean manual, RequestDataCallback<UpdateP> requestDataCallback);

    void clearSession();

    void loadServiceUrls(RequestDataCallback<ProtocolUrlListP> requestDataCallback);

    boolean isDeviceSupported();

    /**
     * Synchronous read by key. readLocalValue reads the same kind of key through a ResultCallback,
     * saveLocalValue writes a String value and deleteLocalValue removes a key.
     */
    String getLocalValue(String key);

    void shareToPlatform(ShareB shareB);

    void updateBadge(int count, String text);

    boolean isValidUrl(String url);

    /**
     * Takes a ThirdLogin and a sex with a ResultCallback, whereas UserApi.loginThirdParty takes a
     * ThirdLogin with a RequestDataCallback of User.
     */
    void thirdPartyLogin(ThirdLogin thirdLogin, String sex, ResultCallback resultCallback);

    void initSdk();

    void openUrl(String url);

    void copyToClipboard(String text);

    void stopService();

    void resumeService();

    void pauseService();

    boolean isNetworkAvailable();

    void loadSystemInfo(RequestDataCallback<GeneralResultP> requestDataCallback);

    void loadThemes(RequestDataCallback<ClientThemesP> requestDataCallback);

    void showNotification(Notification notification);

    boolean isInstalled(String packageName);

    /**
     * Returns the UrlConfig that saves URLs and looks them up by name.
     */
    UrlConfig getUrlConfig();

    /**
     * Shares the Location result type with AppContext.loadLocation.
     */
    void loadCurrentLocation(RequestDataCallback<Location> requestDataCallback);

    void requestPermission();

    void showToast(String message);

    void showMessage(String message);

    void loadPayments(String extra, RequestDataCallback<PaymentsP> requestDataCallback);

    void readLocalValue(String key, ResultCallback resultCallback);

    void saveLocalValue(String key, String value);

    void deleteLocalValue(String key);

    void releaseResources();

    void setLocalFlag(String key, boolean enabled);
}
