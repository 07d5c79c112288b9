/*
 * Game activity that hands itself to the SDK object held by the MainApp singleton once created;
 * resume and result handling only defer to the base class, and the social achievement and ranking
 * overrides do nothing, with both open methods returning false.
 */
package com.galterix.sandball;

import android.content.Intent;
import android.os.Bundle;

import com.zenbevio.app_module_core.BaseGameAct;

@SuppressWarnings({"unused","UnusedParameters"})
public class MainActivity extends BaseGameAct
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the SDK gets an activity whose base setup has run; sdk is
        // the field MainApp assigns in OnAppCreate.
        MainApp.instance().sdk.OnActCreate(this);
    }
    @Override protected void onResume(){ super.onResume(); }
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }
    //############################### айди

    @SuppressWarnings({"unused"}) public void IconChoose(boolean isEasy){}
    @SuppressWarnings({"unused"}) @Override public boolean SocialAchieveOpen(String achieveId){ return false; }
    @SuppressWarnings({"unused"}) @Override public void SocialAchieveUpload(String achieveId, int uploadAchieveTrigger){ }
    @SuppressWarnings({"unused"}) @Override public boolean SocialRankOpen(String rankingId){ return false; }
    @SuppressWarnings({"unused"}) @Override public void SocialRankUpload(String rankingId, int topScore){  }
    //############################### конец айди

}
