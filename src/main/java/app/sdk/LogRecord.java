package app.sdk;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** A login log entry (also known as a6.o_2); pendingExceptions queues the request's failures. */
public class LogRecord {
    public final CopyOnWriteArrayList<Throwable> pendingExceptions = new CopyOnWriteArrayList<>();
    public String e, f, g, h, i, j, k, l, m, n, o, p, q, s, t, u, v, w, x, y, z, A, B, C, D;
    public JSONArray errors;

    public void setExceptionStackTrace(JSONArray exceptionStackTrace) {
        errors = exceptionStackTrace;
    }

    /** Unset fields are left out. */
    public JSONObject toJson() {
        Object[] kv = {"appid", e, "traceId", f, "simOperator", g, "networkType", h, "timeOut", i,
                "starttime", j, "endtime", k, "timeConsume", l, "loginMethod", m, "interfaceType", n,
                "interfaceCode", o, "interfaceElasped", p, "requestType", q, "operatortype", s,
                "networkClass", t, "osVersion", u, "model", v, "manufacturer", w, "simCardNum", x,
                "imsiState", y, "resultCode", z, "AID", A, "operatorType", B, "scripType", C,
                "networkTypeByAPI", D, "exceptionStackTrace", errors};
        return IdInfoBase.pairs(kv);
    }
}
