/*
 * Keeps values between screens in the app context's shared cache, keyed by string.
 */
package editinfo;

import app.ServiceLocator;

/**
 * The values one screen leaves for the next (the row being edited, the tag options...): the
 * app context's cache, so every screen reads what another put.
 */
public class InfoStore {
    public void put(String key, Object value) {
        ServiceLocator.getAppContext().putCacheValue(key, value);
    }

    /** The value under key, or defaultValue when there is none. */
    public Object get(String key, Object defaultValue) {
        // Reads without removing, so the value stays for later screens.
        Object value = ServiceLocator.getAppContext().getCachedValue(key, false);
        // A stored null and a missing key both give defaultValue, so null cannot be told apart
        // from absence.
        return value != null ? value : defaultValue;
    }

    /** The value under key; with remove set it is taken out of the cache. */
    public Object load(String key, boolean remove) {
        return ServiceLocator.getAppContext().getCachedValue(key, remove);
    }

    public Object getValue(String key, boolean remove) {
        return load(key, remove);
    }
}
