/*
 * Launches the app with a plain View as its content. It asks CitiesCtrl to pick the current city
 * app, passing null as its callback. It has AppStartCtrl start with a random session id and the
 * device language, and keeps the start data from a successful answer. Both requests run on their
 * own threads, and neither waits for the other.
 */
package app.start;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import it.citynews.citynews.core.controllers.AppStartCtrl;
import it.citynews.citynews.core.controllers.CitiesCtrl;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.network.CoreController;

import java.util.Locale;
import java.util.UUID;

/**
 * The launcher activity: makes this app's city app current and starts the app.
 */
public class StartActivity extends Activity {
    /**
     * Null until the start answer arrives; it is set on the main thread, where APICtrl posts its
     * answers.
     */
    public Object startData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        setContentView(view);
        APICtrl apiCtrl = new APICtrl();
        new CitiesCtrl(view, apiCtrl).selectCurrentCityApp(null);
        new AppStartCtrl(view, apiCtrl).start(UUID.randomUUID().toString(), Locale.getDefault().getLanguage(), new CoreController.ParsedResponse() {
            @Override
            public void onError(String notify) {
            }

            @Override
            public void onSuccess(Object o) {
                startData = o;
            }
        });
    }
}
