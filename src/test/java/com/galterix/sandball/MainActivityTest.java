/*
 * Checks the app while MainApp keeps its EmptySdk. Ads are never ready, pay and social answer
 * false, exit finishes the activity, rate and share start the expected intents, and a return from
 * home sends the game exactly one message. Every test starts from a fully resumed activity, and
 * what reached the game is read back from the log lines UnityPlayer writes.
 */
package com.galterix.sandball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;
import com.zenbevio.app_module_core.BaseGameApp;
import com.zenbevio.app_module_core.MuTaoBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its host does: MainApp from the manifest, then MainActivity; the game's calls go
 * through MuTaoBridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so BaseGameAct.onCreate has already given the
        // bridge this activity and the sdk.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The messages that the Unity stand-in logged as received, by method name. */
    public static List<String> UnityMessages() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // Turns a log line back into the method name. For example, "UnitySendMessage
            // MuTaoBridge OnAppResumeFromHome null" becomes "OnAppResumeFromHome". Any " null"
            // inside a message is cut as well.
            out.add(item.msg.replace("UnitySendMessage MuTaoBridge ", "").replace(" null", ""));
        }
        return out;
    }

    @Test
    public void startJoinsTheBridgeToMainAppsEmptySdk() {
        // Robolectric builds the application class named in the manifest, so MainApp's OnAppCreate
        // has run and chosen the sdk.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        assertTrue(BaseGameApp.instance().sdk instanceof EmptySdk);
        // These four calls pass as long as they do not throw.
        MuTaoBridge.AdvertBannerShow();
        MuTaoBridge.AdvertInterstitialShow("GameOver");
        MuTaoBridge.AdvertRewardShow("Revive", "Revive");
        MuTaoBridge.AnalysisLog("level", "start", "1", 1);
        assertFalse(MuTaoBridge.AdvertRewardIsReady("Revive"));
        assertFalse(MuTaoBridge.AdvertInterstitialIsReady("GameOver"));
    }

    @Test
    public void exitFinishesTheActivity() {
        // Passes when exit finishes the activity that the bridge was given in onCreate.
        MuTaoBridge.AppGameExit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageThenTheWebPageWhenNothingTakesMarket() {
        // Unresolved intents are not checked yet, so the market link counts as started even though
        // nothing handles it.
        MuTaoBridge.AppStar();
        assertEquals(Uri.parse("market://details?id=com.galterix.sandball"),
                shadowOf(activity).getNextStartedActivity().getData());

        Application app = RuntimeEnvironment.getApplication();
        // From here on, starting an intent that nothing resolves throws. Only the web link gets a
        // handler, so the second AppStar passes only if the code falls back from the market link
        // to the web page.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.galterix.sandball");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        MuTaoBridge.AppStar();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareOpensAChooserWithTheTitleAndTheContentAsPlainText() {
        MuTaoBridge.AppShare("Share with", "My score: 42");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("My score: 42", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backFromTheHomeScreenTellsTheGame() {
        // Stopping alone must send nothing. restart() calls onRestart, and the exact one-item list
        // also shows that setup sent no message before it.
        controller.pause().stop();
        assertFalse(UnityMessages().contains("OnAppResumeFromHome"));
        controller.restart().start().resume();
        assertEquals(List.of("OnAppResumeFromHome"), UnityMessages());
    }

    @Test
    public void payAndSocialAnswerUnavailable() {
        // BaseGameAct answers false to pay. The social uploads only need to not throw.
        assertFalse(MuTaoBridge.PayBuyItem("coins"));
        assertFalse(MuTaoBridge.PayRestore("coins"));
        assertFalse(MuTaoBridge.SocialRankOpen("best"));
        assertFalse(MuTaoBridge.SocialAchieveOpen("first"));
        MuTaoBridge.SocialRankUpload("best", 100);
        MuTaoBridge.SocialAchieveUpload("first", 1);
    }
}
