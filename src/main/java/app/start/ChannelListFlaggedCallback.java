/*
 * Parses the "objects" array into Channel objects, all on the shared base URL and all built with
 * true as the last argument, and forwards the list to callback. Failures go through the
 * superclass, which receives onErrorCallback.
 */
package app.start;

import it.citynews.citynews.core.models.Channel;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelListFlaggedCallback extends CoreDefaultErrorResponseListener {
    public final CoreController.ParsedResponse callback;

    public ChannelListFlaggedCallback(CoreController.ParsedResponse onErrorCallback, CoreController.ParsedResponse callback) {
        super(onErrorCallback);
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object o) throws JSONException {
        JSONObject jsonObject = (JSONObject) o;
        JSONArray json = jsonObject.getJSONArray("objects");
        List<Channel> channels = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            // Each element must be a JSON object; otherwise JSONException propagates and callback
            // receives nothing, not even a partial list.
            channels.add(new Channel(APICtrl.SHARED_BASE_URL, json.getJSONObject(i), true));
        }
        this.callback.onSuccess(channels);
    }
}
