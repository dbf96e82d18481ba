/*
 * A channel read from a JSON object, where a missing id or name gives null. It also holds the base
 * URL that its lists are requested from and a flag supplied by the caller.
 */
package it.citynews.citynews.core.models;

import org.json.JSONObject;

/**
 * A news channel, read from its JSON object, on the base URL that its requests go to.
 */
public class Channel {
    private final String baseUrl;
    public final String id;
    public final String name;
    public final boolean flagged;

    public Channel(String baseUrl, JSONObject json, boolean flagged) {
        this.baseUrl = baseUrl;
        this.id = json.optString("id", null);
        this.name = json.optString("name", null);
        this.flagged = flagged;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }
}
