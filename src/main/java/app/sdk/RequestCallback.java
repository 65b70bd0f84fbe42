package app.sdk;

import errors.ErrorResponses;

/** Outcome of one request sent by AuthnDispatcher.sendRequest. */
public interface RequestCallback {
    void onSuccess(ResponseData response);

    void onFailure(ErrorResponses error);
}
