package app.sdk;

import org.json.JSONObject;

/**
 * 用于响应SDK请求结果回调的接口
 */
public interface ResponseCallback {
    /**
     * 响应SDK请求结果
     *
     * @param code 请求结果码
     * @param msg  请求消息
     * @param data 请求数据
     */
    void onResponse(String code, String msg, JSONObject data);
}
