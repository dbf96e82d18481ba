/*
 * A city app, keeping only the JSON object's id, or null when it has none.
 */
package it.citynews.citynews.core.models;

import org.json.JSONObject;

public class CityApp {
    public final String id;

    public CityApp(JSONObject json) {
        this.id = json.optString("id", null);
    }
}
