/*
 * Listener for the start request. A successful answer goes unchanged to the given ParsedResponse,
 * while errors go through the base class to the StartAppCallback passed in as the error callback.
 */
package app.start;

import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

/**
 * Hands the start data on to the callback; errors go to the StartAppCallback, which shows the toast.
 */
public final class StartResponseCallback extends CoreDefaultErrorResponseListener {
    public final CoreController.ParsedResponse callback;

    public StartResponseCallback(StartAppCallback startAppCallback, CoreController.ParsedResponse callback) {
        super(startAppCallback);
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object o) {
        this.callback.onSuccess(o);
    }
}
