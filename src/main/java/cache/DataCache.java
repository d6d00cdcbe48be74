/*
 * Forwards key/value pairs into the navigator's data cache held by RuntimeData, through one shared
 * instance created at class load.
 */
package cache;

import com.app.model.RuntimeData;

/**
 * Data kept for other screens: the navigator's data cache.
 */
public class DataCache {
    public static final DataCache instance = new DataCache();

    public static DataCache getInstance() {
        return instance;
    }

    public void put(String key, Object value) {
        RuntimeData.getInstance().getNavigator().getDataCache().putData(key, value);
    }
}
