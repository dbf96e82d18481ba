/*
 * Base listener for a request. Subclasses define onSuccess, which may throw JSONException, while
 * onError passes the message on to the ParsedResponse given at construction.
 */
package it.citynews.network.rest;

import it.citynews.network.CoreController;

import org.json.JSONException;

/**
 * A request's listener whose errors are passed on to the given ParsedResponse.
 */
public abstract class CoreDefaultErrorResponseListener {
    private final CoreController.ParsedResponse onErrorCallback;

    public CoreDefaultErrorResponseListener(CoreController.ParsedResponse onErrorCallback) {
        this.onErrorCallback = onErrorCallback;
    }

    public void onError(String notify) {
        this.onErrorCallback.onError(notify);
    }

    /**
     * APICtrl.get catches a JSONException thrown here and turns it into onError with its message.
     */
    public abstract void onSuccess(Object o) throws JSONException;
}
