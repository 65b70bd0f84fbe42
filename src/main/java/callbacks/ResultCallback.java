package callbacks;

import billing.BillingResult;

import java.util.List;

/** Billing response listener; code picks the role, handler is what it answers for. Keeps what it was given. */
public final class ResultCallback {
    public final int code;
    public final Object handler;
    public BillingResult result;
    public List items;
    public boolean failed;

    public ResultCallback(int code, Object handler) {
        this.code = code;
        this.handler = handler;
    }

    public void deliver(BillingResult result) {
        this.result = result;
    }

    public void deliverError(BillingResult result) {
        this.result = result;
        failed = true;
    }

    public void deliverWith(BillingResult result, List items) {
        this.result = result;
        this.items = items;
    }
}
