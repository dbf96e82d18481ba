/*
 * Base for the controllers, keeping the view they were made for. ParsedResponse is the callback
 * for a request's outcome: onError takes a message and onSuccess the result.
 */
package it.citynews.network;

import android.view.View;

/**
 * Base of the controllers: holds the view that they work for.
 */
public class CoreController {
    private final View view;

    public CoreController(View view) {
        this.view = view;
    }

    public View getView() {
        return this.view;
    }

    public interface ParsedResponse {
        void onError(String notify);

        void onSuccess(Object o);
    }
}
