/*
 * Maps a tapped home-menu position to an action. Most positions only choose a target activity
 * class and break out of the switch, so one shared explicit-intent start at the end launches it.
 * The remaining positions act in place through HomeActivity and return early. Positions without a
 * case also return, so the shared start only runs once a class has been set.
 */
package com.ixtenia.fangdai;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixtenia.fangdai.early.EarlyRepaymentCalcuatorActivity;
import com.ixtenia.fangdai.preference.SettingActivity;
import com.ixtenia.fangdai.rapid.RapidCalculationActivity;
import com.ixtenia.fangdai.rapid.RapidLPRCalculationActivity;
import com.ixtenia.fangdai.state.StateActivity;
import com.ixtenia.fangdai.state.StateLPRActivity;
import com.ixtenia.fangdai.tax.TaxCalculationActivity;
import com.ixtenia.fangdai.utils.AppUtils;
import com.ixtenia.fangdai.utils.StatisticsHelper;

class HomeMenuItemClick implements AdapterView.OnItemClickListener {

    HomeMenuItemClick(HomeActivity activity) {
        this.homeActivity = activity;
    }

    final HomeActivity homeActivity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent tempIntent = new Intent();
        Class<?> targetActivity = null;
        // Positions 0–4, 7 and 9–11 only select a class here. The actual start happens once, after
        // the switch.
        switch(position) {
            case 0:
                targetActivity = MainLPRActivity.class;
                break;
            case 1:
                targetActivity = RapidLPRCalculationActivity.class;
                break;
            case 2:
                targetActivity = StateLPRActivity.class;
                break;
            case 3:
                targetActivity = EarlyRepaymentCalcuatorActivity.class;
                break;
            case 4:
                targetActivity = TaxCalculationActivity.class;
                break;
            // This entry opens the news popup only when a network connection exists; otherwise
            // nothing happens.
            case 5:
                if(AppUtils.ensureNetworkConnection(homeActivity)){
                    StatisticsHelper.logAdEventTwo(homeActivity);
                    homeActivity.newsPopup.requested = true;
                    homeActivity.newsPopup.execute();
                }
                return;
            case 6:
                // Positions 6 and 8 delegate to HomeActivity helpers and return, so no activity is
                // started from this listener.
                homeActivity.showAboutHelp(homeActivity);
                return;
            case 7:
                targetActivity = SettingActivity.class;
                break;
            case 8:
                homeActivity.showPrivacy(homeActivity);
                return;


            case 9:
                targetActivity = MainActivity.class;
                break;
            case 10:
                targetActivity = RapidCalculationActivity.class;
                break;
            case 11:
                targetActivity = StateActivity.class;
                break;
            case 12:
                // Position 12 opens MdActivity only while showAd is set, and logs its statistics
                // event only on that path. Otherwise the tap is ignored.
                if(homeActivity.showAd){
                    StatisticsHelper.logAdEventOne(homeActivity);
                    targetActivity = MdActivity.class;

                }else {
                    return;
                }
                break;

            // Any position outside 0–12 returns here, which guarantees targetActivity is non-null
            // whenever setClass below is reached.
            default:
                return;
        }
        // HomeActivity is the launching context. The intent carries no extras.
        tempIntent.setClass(homeActivity, targetActivity);
        homeActivity.startActivity(tempIntent);
    }
}
