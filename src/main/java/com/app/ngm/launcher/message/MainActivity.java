/*
 * Starts the app: it hands the application context to the Facebook SDK, preloads ad slot 8, then
 * shows three tabs. Each tab click swaps a new fragment into R.id.container. The list and grid
 * screens show ads from slot 8, and the tests clear that slot to check the path where no ad shows.
 */
package com.app.ngm.launcher.message;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.adsdk.lib.core.service.AdCacheService;
import com.app.ngm.launcher.message.Fragment.FreeAppFragment;
import com.app.ngm.launcher.message.Fragment.SettingFragment;
import com.app.ngm.launcher.message.Fragment.StatisticFragment;
import com.facebook.FacebookSdk;

/** The start: three tabs over a container that shows one fragment at a time. */
public class MainActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AdCacheService.preload(8);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_statistics).setOnClickListener(this);
        findViewById(R.id.tab_free_apps).setOnClickListener(this);
        findViewById(R.id.tab_settings).setOnClickListener(this);
        // On recreation the fragment manager restores the fragment that was last shown. Replacing
        // it here would reset the screen to statistics.
        if (savedInstanceState == null) {
            show(new StatisticFragment());
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three tabs fall through and change nothing.
        switch (v.getId()) {
            case R.id.tab_statistics:
                show(new StatisticFragment());
                break;
            case R.id.tab_free_apps:
                show(new FreeAppFragment());
                break;
            case R.id.tab_settings:
                show(new SettingFragment());
                break;
        }
    }

    private void show(Fragment fragment) {
        // replace drops whatever the container held. commit runs later on the main looper, so the
        // new fragment is not in place when show returns.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
