/*
 * Starts the app by sending the token request first. A StartAppCallback, built from this
 * controller, the session id, the language and the caller's callback, receives that answer and
 * carries the start on from there.
 */
package it.citynews.citynews.core.controllers;

import android.view.View;

import app.start.StartAppCallback;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.network.CoreController;

/**
 * Starts the app: the request before start, then the start data through StartAppCallback.
 */
public class AppStartCtrl extends CoreController {
    private final APICtrl apiCtrl;

    public AppStartCtrl(View view, APICtrl apiCtrl) {
        super(view);
        this.apiCtrl = apiCtrl;
    }

    /**
     * Static accessor that lets code holding only the controller reach the APICtrl it was built
     * with.
     */
    public static APICtrl getApiCtrl(AppStartCtrl controller) {
        return controller.apiCtrl;
    }

    public void start(String sessionId, String lang, ParsedResponse callback) {
        this.apiCtrl.getToken(new StartAppCallback(this, sessionId, lang, callback));
    }
}
