package task;

import org.json.JSONObject;

/** Receives a JSON result. */
public interface ResultSink {
    void onResult(JSONObject result);
}
