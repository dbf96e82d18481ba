package app.start;

import android.content.Context;

import it.citynews.citynews.R;
import it.citynews.citynews.core.controllers.AppStartCtrl;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.network.CoreController;
import util.ToastHelper;

/**
 * Requests the app-start data once the previous step delivers its response string, then hands the
 * result on through StartResponseCallback.
 */
public final class StartAppCallback implements CoreController.ParsedResponse {
    public final AppStartCtrl controller;
    public final String sessionId;
    public final String language;
    public final CoreController.ParsedResponse callback;

    public StartAppCallback(AppStartCtrl controller, String sessionId, String lang, CoreController.ParsedResponse callback) {
        this.controller = controller;
        this.sessionId = sessionId;
        this.language = lang;
        this.callback = callback;
    }

    @Override
    public final void onError(String notify) {
        CoreController coreController = this.controller;
        Context context = coreController.getView().getContext();
        ToastHelper.show(coreController.getView().getContext(), R.string.all_failed_try_again_msg, context, 1);
    }

    @Override
    public final void onSuccess(Object o) {
        // The result must be a String; any other type throws ClassCastException.
        String response = (String) o;
        String str = "it.citynews.modenatoday";
        ((APICtrl) AppStartCtrl.getApiCtrl(this.controller)).getStart(response, this.sessionId, "7.5.2", this.language, str, new StartResponseCallback(this, this.callback));
    }
}
