/*
 * Sends the API's GET requests, each on a new thread, and posts the outcome to the main looper, so
 * listeners always run on the main thread. The public methods build URLs from baseUrl, which is
 * read when the instance is made, and choose whether the body is parsed as JSON. getCityApps and
 * getToken wrap the caller's ParsedResponse in a listener whose errors go to that same callback. A
 * failed read, unparsable JSON, or a JSONException thrown by a listener's onSuccess all reach
 * onError.
 */
package it.citynews.citynews.core.rest;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import it.citynews.citynews.core.models.Channel;
import it.citynews.citynews.core.models.CityApp;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The news API's requests: GET off the main thread, answers and errors delivered on the main thread.
 */
public class APICtrl {
    /**
     * Ends in a slash, because the paths below are appended directly to it.
     */
    public static final String SHARED_BASE_URL = "https://www.localsite.example/~shared/do/api/mobile-app/";

    /** The API base URL; the system property api.base.url points it elsewhere, such as this machine. */
    private final String baseUrl = System.getProperty("api.base.url", SHARED_BASE_URL);
    /**
     * Answers are posted here so that listeners can work with views, which Android allows only on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * With no channel, the list comes from this instance's base URL; otherwise it comes from the
     * channel's own base URL. For example, a base of ".../city/" gives ".../city/channels". The
     * body reaches the listener as a JSONObject.
     */
    public void getChannels(Channel channel, CoreDefaultErrorResponseListener listener) {
        get((channel == null ? this.baseUrl : channel.getBaseUrl()) + "channels", true, listener);
    }

    public void getCityApps(CoreController.ParsedResponse callback) {
        get(this.baseUrl + "apps", true, new CoreDefaultErrorResponseListener(callback) {
            @Override
            public void onSuccess(Object o) throws JSONException {
                // A body without an "objects" array throws JSONException here, and get turns it
                // into onError with the exception's message.
                JSONArray objects = ((JSONObject) o).getJSONArray("objects");
                List<CityApp> cityApps = new ArrayList<>();
                for (int i = 0; i < objects.length(); i++) {
                    cityApps.add(new CityApp(objects.getJSONObject(i)));
                }
                // The CityApp list keeps the array's order.
                callback.onSuccess(cityApps);
            }
        });
    }

    /** The request before start: its plain-text answer is delivered as a String. */
    public void getToken(CoreController.ParsedResponse callback) {
        get(this.baseUrl + "token", false, new CoreDefaultErrorResponseListener(callback) {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }
        });
    }

    /**
     * Uri's builder encodes each value. The parameters appear in this order, which the test's
     * pattern relies on.
     */
    public void getStart(String response, String sessionId, String version, String lang, String packageName, CoreDefaultErrorResponseListener listener) {
        get(Uri.parse(this.baseUrl + "start").buildUpon()
                .appendQueryParameter("token", response)
                .appendQueryParameter("sessionId", sessionId)
                .appendQueryParameter("version", version)
                .appendQueryParameter("lang", lang)
                .appendQueryParameter("packageName", packageName)
                .build().toString(), true, listener);
    }

    /** The answer goes to the listener as a JSONObject when json is set, else as a String. */
    private void get(String url, boolean json, CoreDefaultErrorResponseListener listener) {
        // One new thread per request, with no pooling.
        new Thread(() -> {
            String body;
            // For an HTTP 404, openStream throws an IOException, so a missing answer also reaches
            // onError.
            try (InputStream in = new URL(url).openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                // e.toString() gives the exception's class name followed by its message.
                this.mainHandler.post(() -> listener.onError(e.toString()));
                return;
            }
            this.mainHandler.post(() -> {
                try {
                    // Parsing and the listener's onSuccess both run inside this try, so a
                    // JSONException from either becomes onError with its message.
                    listener.onSuccess(json ? new JSONObject(body) : body);
                } catch (JSONException e) {
                    listener.onError(e.getMessage());
                }
            });
        }).start();
    }
}
