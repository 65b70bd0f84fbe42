/*
 * Holds one login log entry as string fields plus an error array and turns them into a JSON object
 * for reporting. pendingExceptions is a copy-on-write list, so failures can be added while another
 * thread iterates it.
 */
package app.sdk;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** A login log entry; pendingExceptions queues the request's failures. */
public class LogRecord {
    public final CopyOnWriteArrayList<Throwable> pendingExceptions = new CopyOnWriteArrayList<>();
    public String appId, traceId, simOperator, networkType, timeOut, startTime, endTime, timeConsume, loginMethod, interfaceType, interfaceCode, interfaceElapsed, requestType, operatorType, networkClass, osVersion, model, manufacturer, simCardNum, imsiState, resultCode, aid, repeatedOperatorType, scripType, networkTypeByApi;
    public JSONArray errors;

    public void setExceptionStackTrace(JSONArray exceptionStackTrace) {
        errors = exceptionStackTrace;
    }

    /** Unset fields are left out. */
    public JSONObject toJson() {
        // Keys sit at even positions and values at odd ones. "operatortype" and "operatorType" are
        // separate keys because JSON keys are case-sensitive. org.json's put removes a key whose
        // value is null.
        Object[] kv = {"appid", appId, "traceId", traceId, "simOperator", simOperator, "networkType", networkType, "timeOut", timeOut,
                "starttime", startTime, "endtime", endTime, "timeConsume", timeConsume, "loginMethod", loginMethod, "interfaceType", interfaceType,
                "interfaceCode", interfaceCode, "interfaceElasped", interfaceElapsed, "requestType", requestType, "operatortype", operatorType,
                "networkClass", networkClass, "osVersion", osVersion, "model", model, "manufacturer", manufacturer, "simCardNum", simCardNum,
                "imsiState", imsiState, "resultCode", resultCode, "AID", aid, "operatorType", repeatedOperatorType, "scripType", scripType,
                "networkTypeByAPI", networkTypeByApi, "exceptionStackTrace", errors};
        // If pairs hits a JSONException, it stops at that pair and keeps the pairs put before it.
        return IdInfoBase.pairs(kv);
    }
}
