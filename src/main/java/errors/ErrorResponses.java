/*
 * Maps an SDK error code to a fixed message text kept alongside the code.
 */
package errors;

/** A request failure: SDK code (or HTTP status) and its text. */
public final class ErrorResponses {
    public final int code;
    public final String message;

    /**
     * Package-private, so code outside the package gets instances only through forCode.
     */
    ErrorResponses(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ErrorResponses forCode(int code) {
        String message;
        switch (code) {
            case 102102: message = "网络异常"; break;
            case 102508: message = "数据网络切换失败"; break;
            case 200025: message = "请求参数错误"; break;
            case 200050: message = "EOF异常"; break;
            // Any unlisted code, for example 404, gets the generic text with the code appended in
            // parentheses.
            default: message = "请求出错(" + code + ")";
        }
        return new ErrorResponses(code, message);
    }
}
