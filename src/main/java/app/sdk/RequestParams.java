package app.sdk;

import java.util.concurrent.ConcurrentHashMap;

/** One login/transmit request's values (also known as h0_2). Short names a-k and long names are the same calls. */
public final class RequestParams {
    public final ConcurrentHashMap<String, Object> a = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> params = a;
    final LogRecord log = new LogRecord();

    public String getString(String key, String def) {
        Object v = a.get(key);
        return v instanceof String ? (String) v : def;
    }

    public int getInt(String key, int def) {
        Object v = a.get(key);
        return v instanceof Integer ? (Integer) v : def;
    }

    public long b(String key) {
        Object v = a.get(key);
        return v instanceof Long ? (Long) v : 0L;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(a.get(key));
    }

    public byte[] getValue(String key) {
        Object v = a.get(key);
        return v instanceof byte[] ? (byte[]) v : null;
    }

    /** The request's own host config when one was stored, else the current one. */
    public HostInfo getHostInfo() {
        Object v = a.get("current_config");
        return v instanceof HostInfo ? (HostInfo) v : (HostInfo) AuthnDispatcher.getInstance().secondary;
    }

    public LogRecord getSession() {
        return log;
    }

    /** A null value is not stored (the map takes no nulls). */
    public void put(String key, Object value) {
        if (value != null) {
            a.put(key, value);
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
    public boolean getFlag(String key) { return getBoolean(key); }

    public String d(String key, String def) { return getString(key, def); }
    public int a(String key, int def) { return getInt(key, def); }
    public LogRecord c() { return log; }
    public boolean e(String key) { return getBoolean(key); }
    public byte[] f(String key) { return getValue(key); }
    public HostInfo g() { return getHostInfo(); }
    public void h(String key, int value) { put(key, value); }
    public void i(String key, long value) { put(key, value); }
    public void j(String key, String value) { put(key, value); }
    public void k(String key, boolean value) { put(key, value); }
}
