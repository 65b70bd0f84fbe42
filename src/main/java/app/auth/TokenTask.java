/*
 * Runnable with two jobs, picked by the constructor used: mode 0 hands a result code and
 * JSONObject to a token listener, mode 1 uploads a queue of cached items. The untyped target and
 * payload fields are cast in run() according to mode, so each constructor's argument types must
 * match its case. In mode 1 a response whose "code" is 0 clears the cache and queue; any other
 * outcome saves the queue back.
 */
package app.auth;

import android.content.Context;
import android.text.TextUtils;

import app.report.CacheStore;
import app.report.RequestHelper;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public final class TokenTask implements Runnable {

    public final Object target;
    public final Object payload;
    public final int code;

    /**
     * Set only to 0 or 1 by the two constructors; run() has a case for each.
     */
    public final int mode;

    public TokenTask(cn.jiguang.verifysdk.operator.t.d.a.OperatorTokenListener callback, int code, JSONObject jsonObject) {
        this.mode = 0;
        this.target = callback;
        this.code = code;
        this.payload = jsonObject;
    }

    public TokenTask(Context applicationContext, ArrayList items, int code) {
        this.mode = 1;
        this.target = applicationContext;
        this.payload = items;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int code = this.code;
                JSONObject jsonObject = (JSONObject) this.payload;
                cn.jiguang.verifysdk.operator.t.d.a.OperatorTokenListener callback = (cn.jiguang.verifysdk.operator.t.d.a.OperatorTokenListener) this.target;
                // No catch here: an exception from the listener propagates to the thread running
                // this task.
                callback.onGetTokenComplete(code, jsonObject);
                break;
            }
            case 1:
                try {
                    int code = this.code;
                    Context applicationContext = (Context) this.target;
                    ArrayList items = (ArrayList) this.payload;
                    // An empty queue means nothing is uploaded and nothing is saved.
                    ConcurrentLinkedQueue queue = RequestHelper.loadQueue(applicationContext, items, code);
                    if (!queue.isEmpty()) {
                        String resp = RequestHelper.upload(applicationContext, queue);
                        JSONObject json = null;
                        int resultCode = -1;
                        try {
                            // resultCode stays -1 on an empty response, unparsable text or a
                            // missing "code" key, so each of those takes the save branch.
                            if (!TextUtils.isEmpty(resp)) {
                                json = new JSONObject(resp);
                                resultCode = json.getInt("code");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // On success clear the cache, otherwise keep the queue for a later retry
                        if (json != null && resultCode == 0) {
                            CacheStore.write(applicationContext, "");
                            queue.clear();
                        } else {
                            RequestHelper.saveQueue(applicationContext, queue, code);
                        }
                    }
                } catch (Throwable e) {
                    // A throw from loadQueue or upload lands here and skips saveQueue, so that
                    // attempt's queue is not written back.
                    e.printStackTrace();
                }
        }
    }
}
