/*
 * Receives a list of CityApp objects, picks the one whose id matches an id built from a fixed
 * package name, stores it in the static CitiesCtrl.currentCityApp and reports it to the optional
 * callback. A null callback still lets the selection be stored.
 */
package app.start;

import it.citynews.citynews.core.controllers.CitiesCtrl;
import it.citynews.citynews.core.models.CityApp;
import it.citynews.network.CoreController;

import java.util.List;

public final class CityAppSelectCallback implements CoreController.ParsedResponse {
    public final CitiesCtrl citiesController;
    public final CoreController.ParsedResponse callback;

    public CityAppSelectCallback(CitiesCtrl citiesController, CoreController.ParsedResponse callback) {
        this.citiesController = citiesController;
        this.callback = callback;
    }

    @Override
    public final void onError(String notify) {
        if (this.callback != null) {
            this.callback.onError(notify);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object o) {
        List<CityApp> cities = (List<CityApp>) o;
        CityApp cityApp = null;
        // The app id is "citynews-" followed by the last segment of the package name
        String[] parts = "it.citynews.modenatoday".split("\\.");
        // With a name such as "a.b.c", parts is ["a", "b", "c"] and the id is "citynews-c".
        String cityNewsId = "citynews-" + parts[parts.length - 1];
        for (CityApp app : cities) {
            // Only the app id is lowercased, so "CityNews-C" matches "citynews-c". The first match
            // wins and the loop stops there.
            if (cityNewsId.equals(app.id.toLowerCase())) {
                cityApp = app;
                break;
            }
        }
        // Set even when nothing matched, so an empty or unmatched list overwrites any earlier
        // selection with null.
        CitiesCtrl.currentCityApp = cityApp;
        if (this.callback != null) {
            if (cityApp != null) {
                this.callback.onSuccess(cityApp);
            } else {
                this.callback.onError("No application found");
            }
        }
    }
}
