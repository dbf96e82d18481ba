/*
 * Robolectric tests of the start flow, city app selection and channel lists, each run against an
 * ApiStubServer on this machine. serve writes answer files and sets api.base.url, which every new
 * APICtrl reads, so serve must run before the activity or APICtrl is made. Requests run on their
 * own threads and post their answers to the main looper, and await idles that looper until the
 * answers have been handled. Recorder keeps the last outcome a ParsedResponse received.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import api.ApiStubServer;
import it.citynews.citynews.core.controllers.CitiesCtrl;
import it.citynews.citynews.core.models.Channel;
import it.citynews.citynews.core.models.CityApp;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The first test is also the README's start: StartActivity on stubs/data, printing what it produced. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A fresh folder for each test, deleted after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Keeps only the most recent success and error; each new call overwrites the earlier one.
     */
    static final class Recorder implements CoreController.ParsedResponse {
        Object result;
        String error;

        @Override
        public void onError(String notify) {
            this.error = notify;
        }

        @Override
        public void onSuccess(Object o) {
            this.result = o;
        }
    }

    /** Starts the stub server on data's files, or on data written at paths; points the API at it. */
    private ApiStubServer serve(String data, String... paths) throws Exception {
        // Every path gets the same data; for example, "channels" and "city/channels" both answer
        // with the same JSON.
        for (String path : paths) {
            Path file = this.folder.getRoot().toPath().resolve(path);
            Files.createDirectories(file.getParent());
            Files.writeString(file, data);
        }
        // With no paths, data is taken as a folder path relative to the working directory.
        ApiStubServer server = new ApiStubServer(paths.length == 0 ? Path.of(data) : this.folder.getRoot().toPath());
        // A system property that no test resets; every test calls serve, which sets it afresh.
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    /** Runs the main looper, where the answers arrive, until done holds; fails after ten seconds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, and the 10 ms sleep gives the request
        // threads time to finish.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startMakesTheFirstMatchingCityAppCurrentAndGetsTheStartData() throws Exception {
        // Clears a value another test may have left, so the wait below really waits for this
        // start.
        CitiesCtrl.currentCityApp = null;
        try (ApiStubServer server = serve("stubs/data")) {
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            // The two requests finish independently, so the test waits for both results.
            await(() -> activity.startData != null && CitiesCtrl.currentCityApp != null);
            System.out.println("current city app: " + CitiesCtrl.currentCityApp.id + "\nstart data: " + activity.startData);

            assertEquals("CityNews-ModenaToday", CitiesCtrl.currentCityApp.id);
            // Both sides go through JSONObject.toString, so key order and spacing in the file
            // don't affect the comparison.
            assertEquals(new JSONObject(Files.readString(Path.of("stubs/data/start"))).toString(), activity.startData.toString());
            String query = server.requests.stream().filter(uri -> uri.getPath().equals("/start")).findFirst().get().getQuery();
            // The token file's content goes into the regex as it stands. The session id must be 36
            // hex digits and dashes, as UUID.randomUUID gives, and version and packageName are
            // expected as fixed values.
            assertTrue(query, query.matches("token=" + Files.readString(Path.of("stubs/data/token")) + "&sessionId=[-0-9a-f]{36}&version=7.5.2&lang="
                    + Locale.getDefault().getLanguage() + "&packageName=it.citynews.modenatoday"));
        }
    }

    @Test
    public void startWithoutStartAnswerShowsTheTryAgainToast() throws Exception {
        // Only /token answers, with the text "token"; /start and /apps get 404, so the start
        // request fails.
        try (ApiStubServer server = serve("token", "token")) {
            Robolectric.buildActivity(StartActivity.class).setup();
            await(() -> ShadowToast.getTextOfLatestToast() != null);

            assertEquals("Something went wrong, please try again.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void noMatchingCityAppGivesAnErrorAndClearsTheCurrentOne() throws Exception {
        // A current city app is set first, so the assertions can show that a failed match clears
        // it.
        CitiesCtrl.currentCityApp = new CityApp(new JSONObject("{\"id\": \"citynews-modenatoday\"}"));
        // The only listed app, citynews-othertown, differs from the id set above.
        try (ApiStubServer server = serve("{\"objects\": [{\"id\": \"citynews-othertown\"}]}", "apps")) {
            Recorder recorder = new Recorder();
            // A View on the application context is enough to build the controller.
            new CitiesCtrl(new View(RuntimeEnvironment.getApplication()), new APICtrl()).selectCurrentCityApp(recorder);
            await(() -> recorder.error != null);

            assertEquals("No application found", recorder.error);
            assertNull(CitiesCtrl.currentCityApp);
        }
    }

    /** Gets channel's channels through the callback that factory makes, and checks them. */
    private static void assertChannels(Channel channel, Function<Recorder, CoreDefaultErrorResponseListener> factory, String baseUrl, boolean flagged) throws Exception {
        Recorder recorder = new Recorder();
        new APICtrl().getChannels(channel, factory.apply(recorder));
        // Waits for either outcome so that an error can't hang the test. After an error, result
        // stays null, and the test then fails on channels.get.
        await(() -> recorder.result != null || recorder.error != null);
        @SuppressWarnings("unchecked")
        List<Channel> channels = (List<Channel>) recorder.result;
        // Checks the second entry, so the array's order must be kept.
        assertEquals("2 Sport", channels.get(1).id + " " + channels.get(1).name);
        for (Channel each : channels) {
            // Base URL and flag are joined into one string, so a failure shows both values.
            assertEquals(baseUrl + " " + flagged, each.getBaseUrl() + " " + each.flagged);
        }
    }

    @Test
    public void channelListsAreOnTheSharedOrTheChannelsOwnBaseUrl() throws Exception {
        try (ApiStubServer server = serve("{\"objects\": [{\"id\": \"1\", \"name\": \"News\"}, {\"id\": \"2\", \"name\": \"Sport\"}]}", "channels", "city/channels")) {
            // With no channel, the request goes to the server's "channels" file, yet the channels
            // are expected to carry SHARED_BASE_URL rather than the server's URL.
            assertChannels(null, r -> new ChannelListCallback(r, r), APICtrl.SHARED_BASE_URL, false);
            assertChannels(null, r -> new ChannelListDefaultCallback(r, r), APICtrl.SHARED_BASE_URL, false);
            assertChannels(null, r -> new ChannelListFlaggedCallback(r, r), APICtrl.SHARED_BASE_URL, true);
            assertChannels(null, r -> new ChannelBaseUrlCallback(r, null, r), APICtrl.SHARED_BASE_URL, false);

            // The empty JSON object leaves id and name null; only the base URL matters here.
            Channel city = new Channel(server.baseUrl() + "city/", new JSONObject(), false);
            assertChannels(city, r -> new ChannelBaseUrlCallback(r, city, r), city.getBaseUrl(), false);
            assertChannels(city, r -> new ChannelBaseUrlDefaultCallback(r, city, r), city.getBaseUrl(), false);
            assertChannels(city, r -> new ChannelBaseUrlFlaggedCallback(r, city, r), city.getBaseUrl(), true);
            // One request to /city/channels for each of the three assertChannels calls above that
            // pass city.
            assertEquals(3, server.requests.stream().filter(uri -> uri.getPath().equals("/city/channels")).count());
        }
    }

    @Test
    public void channelsWithoutObjectsReachTheErrorCallback() throws Exception {
        // "{}" has no "objects" array.
        try (ApiStubServer server = serve("{}", "channels")) {
            Recorder recorder = new Recorder();
            new APICtrl().getChannels(null, new ChannelListCallback(recorder, recorder));
            await(() -> recorder.error != null);

            // org.json's message for a missing key, passed on as onError.
            assertEquals("No value for objects", recorder.error);
        }
    }
}
