/*
 * Stores URLs by name with enabled and default flags, accepts a ProtocolUrlB list in bulk, and
 * returns a URL String for a name through getUrl.
 */
package app;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

public interface UrlConfig {
    void saveUrl(String name, String url, boolean isEnabled, boolean isDefault);

    void setUrlEnabled(String name, String url, boolean isEnabled);

    void saveUrlList(List<ProtocolUrlB> protocolUrlBList);

    String getUrl(String name);
}
