/*
 * Ad outcome callbacks, which BaseGameAct implements by passing each one to MuTaoBridge.
 */
package com.zenbevio.app_module_core;

/**
 * The ad results that an sdk reports to the game.
 */
public interface IGameUnity {
    void OnAdvertRewardOk();

    void OnAdvertRewardClose();

    void OnAdvertRewardNoFill();

    void OnAdvertInterstitialOk();
}
