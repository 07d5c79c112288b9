/*
 * Ties the game running in the Unity player to MuTaoBridge. On creation it hands the bridge this
 * activity and the sdk that the Application chose. Each ad result from the sdk is passed on to the
 * bridge, and SendMsgToUnity is the route back to the game. Subclasses supply the social calls,
 * and pay always answers false.
 */
package com.zenbevio.app_module_core;

import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: joins the bridge to itself and the app's sdk, and sends the bridge's
 * messages to the game.
 */
public abstract class BaseGameAct extends UnityPlayerActivity implements IGameUnity {
    /**
     * The game object that receives the bridge's messages.
     */
    public static final String UNITY_RECEIVER = "MuTaoBridge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the player view already exists. The sdk is read here,
        // so it must already be set by the Application's OnAppCreate, which runs before any
        // activity.
        MuTaoBridge.OnActCreate(this, BaseGameApp.instance().sdk);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Android calls onRestart only when a stopped activity comes back, as from the home
        // screen, and never on the first start.
        MuTaoBridge.OnResumeFromHome();
    }

    @Override
    public void OnAdvertRewardOk() {
        MuTaoBridge.OnAdvertRewardOk();
    }

    @Override
    public void OnAdvertRewardClose() {
        MuTaoBridge.OnAdvertRewardClose();
    }

    @Override
    public void OnAdvertRewardNoFill() {
        MuTaoBridge.OnAdvertRewardNoFill();
    }

    @Override
    public void OnAdvertInterstitialOk() {
        MuTaoBridge.OnAdvertInterstitialOk();
    }

    public void SendMsgToUnity(String method, String msg) {
        // Every message goes to the one game object UNITY_RECEIVER, and method names the handler
        // on it.
        UnityPlayer.UnitySendMessage(UNITY_RECEIVER, method, msg);
    }

    public void ExitGame() {
        finish();
    }

    //############################### social
    public abstract boolean SocialAchieveOpen(String achieveId);

    public abstract void SocialAchieveUpload(String achieveId, int uploadAchieveTrigger);

    public abstract boolean SocialRankOpen(String rankingId);

    public abstract void SocialRankUpload(String rankingId, int topScore);

    //############################### pay
    // This app has no store: nothing is bought and nothing is restored.
    public boolean PayBuyItem(String itemKey) {
        return false;
    }

    public boolean PayRestore(String itemKey) {
        return false;
    }
}
