package app.sdk;

import java.util.concurrent.ConcurrentHashMap;

/** One login/transmit request's values. */
public final class RequestParams {
    public final ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();
    final LogRecord log = new LogRecord();

    public String getString(String key, String def) {
        Object v = params.get(key);
        return v instanceof String ? (String) v : def;
    }

    public int getInt(String key, int def) {
        Object v = params.get(key);
        return v instanceof Integer ? (Integer) v : def;
    }

    public long getLong(String key) {
        Object v = params.get(key);
        return v instanceof Long ? (Long) v : 0L;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(params.get(key));
    }

    public byte[] getBytes(String key) {
        Object v = params.get(key);
        return v instanceof byte[] ? (byte[]) v : null;
    }

    /** The request's own host config when one was stored, else the current one. */
    public HostInfo getHostInfo() {
        Object v = params.get("current_config");
        return v instanceof HostInfo ? (HostInfo) v : (HostInfo) AuthnDispatcher.getInstance().secondary;
    }

    public LogRecord getLogRecord() {
        return log;
    }

    /** A null value is not stored (the map takes no nulls). */
    public void put(String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /** Adds value to the ";"-separated list under key (the log's per-request fields). */
    public void append(String key, String value) {
        String old = getString(key, "");
        put(key, old.isEmpty() ? value : old + ";" + value);
    }

    public void putString(String key, String value) { put(key, value); }
    public void putInt(String key, int value) { put(key, value); }
    public void putLong(String key, long value) { put(key, value); }
    public void putBoolean(String key, boolean value) { put(key, value); }
}
