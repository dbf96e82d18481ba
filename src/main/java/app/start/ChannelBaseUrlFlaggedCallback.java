/*
 * Builds a list of Channel objects from the response's "objects" array, with true as the last
 * constructor argument for every one, and delivers it to callback. Errors go through the
 * superclass, which gets onErrorCallback. The base URL is taken from the given channel, or is the
 * shared base URL when channel is null.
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

public final class ChannelBaseUrlFlaggedCallback extends CoreDefaultErrorResponseListener {
    public final Channel channel;
    public final CoreController.ParsedResponse callback;

    public ChannelBaseUrlFlaggedCallback(CoreController.ParsedResponse onErrorCallback, Channel channel, CoreController.ParsedResponse callback) {
        super(onErrorCallback);
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object o) throws JSONException {
        JSONObject jsonObject = (JSONObject) o;
        JSONArray json = jsonObject.getJSONArray("objects");
        List<Channel> channels = new ArrayList<>();
        // With channel null this is APICtrl.SHARED_BASE_URL; otherwise it is the given channel's
        // own base URL, read once and reused for each element.
        String baseUrl = this.channel == null ? APICtrl.SHARED_BASE_URL : this.channel.getBaseUrl();
        for (int i = 0; i < json.length(); i++) {
            channels.add(new Channel(baseUrl, json.getJSONObject(i), true));
        }
        this.callback.onSuccess(channels);
    }
}
