/*
 * Chains the first startup request into the next one. On success, the String response is passed
 * with the session id, language and fixed strings to the API controller's getStart. On failure, a
 * long toast is shown instead.
 */
package app.start;

import android.content.Context;
import android.widget.Toast;

import it.citynews.citynews.R;
import it.citynews.citynews.core.controllers.AppStartCtrl;
import it.citynews.network.CoreController;
import util.ToastHelper;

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
        // The notify text is ignored and callback is not told. The only effect is a toast drawn
        // through the controller's view context, so that view must exist when this runs.
        Context context = this.controller.getView().getContext();
        ToastHelper.show(context, R.string.all_failed_try_again_msg, context, Toast.LENGTH_LONG);
    }

    @Override
    public final void onSuccess(Object o) {
        String response = (String) o;
        // callback is not called here. It is wrapped together with this object in a
        // StartResponseCallback that handles the getStart reply.
        AppStartCtrl.getApiCtrl(this.controller).getStart(response, this.sessionId, "7.5.2", this.language, "it.citynews.modenatoday", new StartResponseCallback(this, this.callback));
    }
}
