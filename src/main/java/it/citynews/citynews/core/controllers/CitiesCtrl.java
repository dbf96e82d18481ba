/*
 * Requests the list of city apps and hands it to a CityAppSelectCallback built from this
 * controller and the caller's callback. The selected city app is kept in the static
 * currentCityApp.
 */
package it.citynews.citynews.core.controllers;

import android.view.View;

import app.start.CityAppSelectCallback;
import it.citynews.citynews.core.models.CityApp;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.network.CoreController;

/**
 * Finds this app's city app among the city apps and keeps it current.
 */
public class CitiesCtrl extends CoreController {
    /**
     * Static, so there is one value for the whole process, shared by every CitiesCtrl.
     */
    public static CityApp currentCityApp;
    private final APICtrl apiCtrl;

    public CitiesCtrl(View view, APICtrl apiCtrl) {
        super(view);
        this.apiCtrl = apiCtrl;
    }

    public void selectCurrentCityApp(ParsedResponse callback) {
        this.apiCtrl.getCityApps(new CityAppSelectCallback(this, callback));
    }
}
