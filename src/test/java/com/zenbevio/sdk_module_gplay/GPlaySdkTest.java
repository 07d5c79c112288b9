/*
 * Drives GPlaySdk through the app itself while a MockWebServer answers the ad policy fetch. Each
 * test installs the sdk before it builds MainActivity, then calls MuTaoBridge and checks the
 * messages to the game, ad readiness, the banner view or the posted form. Ad loads answer on the
 * main looper, so tests idle it or move its clock forward. The policy fetch completes on another
 * thread, so tests poll the log or the server for it.
 */
package com.zenbevio.sdk_module_gplay;

import static com.galterix.sandball.MainActivityTest.UnityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.AdvertMTCloud;
import com.galterix.sandball.MainActivity;
import com.google.android.gms.ads.AdView;
import com.zenbevio.app_module_core.BaseGameApp;
import com.zenbevio.app_module_core.MuTaoBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * GPlaySdk plugged into the running app as an app's OnAppCreate does; the game's calls go through
 * MuTaoBridge, and what reaches the game is read from the Unity stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class GPlaySdkTest {
    private final MockWebServer policyServer = new MockWebServer();
    /**
     * This is volatile because the server's dispatcher thread reads it while the test thread may
     * already have written a new reply.
     */
    private volatile String policyReply = "{}";
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        policyServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request gets the current reply, whatever its path or body.
                return new MockResponse().setBody(policyReply);
            }
        });
        policyServer.start();
        // AdvertMTCloud's URL stays as written; the JVM's proxy settings point it at this machine.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(policyServer.getPort()));
        // A zero last-load time counts as long ago, so the fetch that Start triggers is not held
        // back by an earlier test's load.
        SetLastConfigLoad(0);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the proxy keeps the next test from connecting to a server that is already shut
        // down.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        policyServer.shutdown();
    }

    private void Start() {
        // The Application has already run its own OnAppCreate, so the sdk is swapped in by hand
        // before the activity is built. That way BaseGameAct.onCreate hands GPlaySdk to the
        // bridge.
        BaseGameApp.instance().sdk = new GPlaySdk();
        BaseGameApp.instance().sdk.OnAppCreate(app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Field LastConfigLoadField() throws Exception {
        Field last = AdvertMTCloud.class.getDeclaredField("_lastConfigLoad");
        last.setAccessible(true);
        return last;
    }

    private static long LastConfigLoad() throws Exception {
        // The field is static, so no instance is passed.
        return LastConfigLoadField().getLong(null);
    }

    private static void SetLastConfigLoad(long millis) throws Exception {
        LastConfigLoadField().setLong(null, millis);
    }

    /** Waits until AdvertMTCloud has applied and logged this test's reply. */
    private void AwaitPolicyReply() throws InterruptedException {
        // Waits at most 100 × 50 ms = 5 s. AdvertMTCloud logs the reply body under its tag, and
        // the exact match below tells this test's reply apart from others.
        for (int i = 0; i < 100 && !PolicyReplyLogged(); i++) {
            Thread.sleep(50);
        }
        assertTrue(PolicyReplyLogged());
    }

    private boolean PolicyReplyLogged() {
        return ShadowLog.getLogsForTag("AdvertMTCloud").stream().anyMatch(item -> policyReply.equals(item.msg));
    }

    @Test
    public void rewardedShowRewardsTheGameAndLoadsAFreshAd() {
        Start();
        assertTrue(MuTaoBridge.AdvertRewardIsReady("Revive"));
        MuTaoBridge.AdvertRewardShow("Revive", "Revive");
        // The show answers at once, so the reward message is already logged. The fresh load is
        // only posted and waits for the idle below.
        assertEquals(List.of("OnAdvertRewardOk"), UnityMessages());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MuTaoBridge.AdvertRewardIsReady("Revive", "Coins"));
        MuTaoBridge.AdvertRewardShow("Revive", "Coins");
        // Nothing is idled between these two shows, so the second one finds no ad. The log reads
        // Ok, Ok, NoFill.
        MuTaoBridge.AdvertRewardShow("Revive", "Coins");
        assertEquals(List.of("OnAdvertRewardOk", "OnAdvertRewardOk", "OnAdvertRewardNoFill"), UnityMessages());
    }

    @Test
    public void loadsThatFailWithoutNetworkAreRetried() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network every ad load fails with the network error. The network comes
        // back right after Start, so only the first loads fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        Start();
        shadowOf(cm).setActiveNetworkInfo(network);
        assertFalse(MuTaoBridge.AdvertInterstitialIsReady("GameOver"));
        // The rewarded load failed, so the show reports NoFill.
        MuTaoBridge.AdvertRewardShow("Revive", "Revive");
        assertEquals(List.of("OnAdvertRewardNoFill"), UnityMessages());

        // One idle brings back the rewarded ad, while the interstitial's retry needs the clock
        // moved five seconds forward.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MuTaoBridge.AdvertRewardIsReady("Revive"));
        assertFalse(MuTaoBridge.AdvertInterstitialIsReady("GameOver"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(MuTaoBridge.AdvertInterstitialIsReady("GameOver"));
    }

    @Test
    public void interstitialShowsOnEveryScenePastTheDefaultPolicy() throws Exception {
        Start();
        AwaitPolicyReply();
        for (String scene : new String[]{"GameOver", "HomeResume", "Eliminate"}) {
            assertTrue(MuTaoBridge.AdvertInterstitialIsReady(scene));
            MuTaoBridge.AdvertInterstitialShow(scene);
            // A shown interstitial is used up until the idle below reloads it.
            assertFalse(MuTaoBridge.AdvertInterstitialIsReady(scene));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("OnAdvertInterstitialOk", "OnAdvertInterstitialOk", "OnAdvertInterstitialOk"), UnityMessages());
    }

    @Test
    public void interstitialSkipsTheScenesThatThePolicyTurnsOff() throws Exception {
        // With IsReFocus and IsEliminate off, the HomeResume and Eliminate scenes send nothing,
        // while RePlay still shows.
        policyReply = "{\"IsReFocus\":false,\"IsEliminate\":false}";
        Start();
        AwaitPolicyReply();
        MuTaoBridge.AdvertInterstitialShow("HomeResume");
        MuTaoBridge.AdvertInterstitialShow("Eliminate");
        assertEquals(List.of(), UnityMessages());
        assertTrue(MuTaoBridge.AdvertInterstitialIsReady("RePlay"));
        MuTaoBridge.AdvertInterstitialShow("RePlay");
        assertEquals(List.of("OnAdvertInterstitialOk"), UnityMessages());
    }

    @Test
    public void bannerIsPlacedAtTheBottomAfterOneAndAHalfSeconds() {
        Start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The only child so far is the UnityPlayer. The banner container is added once 1.5 s have
        // passed.
        assertEquals(1, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(2, content.getChildCount());
        FrameLayout container = (FrameLayout) content.getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void policyFetchPostsTheFormAndAPartialReplyChangesOnlyItsFields() throws Exception {
        // An install from this installer is what turns fromgp into 1.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        policyReply = "{\"IsReFocus\":true,\"Eliminate\":30}";
        Start();
        RecordedRequest request = policyServer.takeRequest(5, TimeUnit.SECONDS);
        // The request went through the proxy, so its line carries the full address.
        assertEquals("POST http://config.example:8090/arder/advert/config HTTP/1.1", request.getRequestLine());
        assertEquals("package=com.galterix.sandball&fromgp=1&chanmt=official", request.getBody().readUtf8());
        AwaitPolicyReply();
        // IsReFocus and Eliminate come from the reply. AdvertCanEliminate, which the reply leaves
        // out, still reads false.
        assertTrue(AdvertMTCloud.AdvertCanReFocus());
        assertFalse(AdvertMTCloud.AdvertCanEliminate());
        assertEquals(30, AdvertMTCloud.AdvertEliminateTime());

        // A fresh success holds back a new fetch, so no request arrives within 500 ms.
        AdvertMTCloud.InitConfig(activity);
        assertNull(policyServer.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void numericChannelIsPostedAsItsDigits() throws Exception {
        // The channel meta-data is set as an int, not a string. There is no installer, so fromgp
        // is 0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("chanmt", 7);
        Start();
        RecordedRequest request = policyServer.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("package=com.galterix.sandball&fromgp=0&chanmt=7", request.getBody().readUtf8());
    }

    @Test
    public void failedPolicyFetchIsSentAgainAMinuteLater() throws Exception {
        // The socket is bound and then closed, which leaves a port that refuses connections, so
        // the first fetch fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Start();
        // Waits up to 5 s for the failure to show as a last-load time at least eight minutes
        // before now.
        for (int i = 0; i < 100 && System.currentTimeMillis() - LastConfigLoad() < 8 * 60 * 1000; i++) {
            Thread.sleep(50);
        }
        // Points the proxy back at the live server, so any later fetch can be seen there.
        System.setProperty("http.proxyPort", String.valueOf(policyServer.getPort()));
        AdvertMTCloud.InitConfig(activity);
        assertNull(policyServer.takeRequest(500, TimeUnit.MILLISECONDS));

        // Moving the last load one minute further back is enough for InitConfig to fetch again.
        SetLastConfigLoad(LastConfigLoad() - 60 * 1000);
        AdvertMTCloud.InitConfig(activity);
        assertNotNull(policyServer.takeRequest(5, TimeUnit.SECONDS));
    }
}
