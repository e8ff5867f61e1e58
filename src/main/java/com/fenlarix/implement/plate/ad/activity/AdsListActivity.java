/*
 * Shows the ads list page as its whole screen, and on jumpToActivity closes itself with a
 * slide-right animation.
 */
package com.fenlarix.implement.plate.ad.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.ad.page.AdsPage;
import com.fenlarix.meiyi.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class AdsListActivity extends JEREHBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new AdsPage(this).getView());
    }

    @Override
    public void jumpToActivity() {
        finish();
        // Follows finish so the exit uses the slide-right animations.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

}
