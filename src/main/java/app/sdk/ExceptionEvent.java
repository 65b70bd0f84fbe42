/*
 * Adds an event object and an exception stack trace to the JSON that the base log record builds;
 * setExceptionStackTrace stores the trace for that output.
 */
package app.sdk;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常上报内容集合
 */
public final class ExceptionEvent extends LogRecord {
    public static final ArrayList pendingEvents = new ArrayList();

    public JSONArray stackTrace;
    public JSONObject event;
    @Override
    public final JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("event",this.event);
            json.put("exceptionStackTrace",this.stackTrace);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final void setExceptionStackTrace(JSONArray exceptionStackTrace) {
        this.stackTrace = exceptionStackTrace;
    }

}
