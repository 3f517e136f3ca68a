package com.app.ngm.launcher.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.app.ngm.launcher.message.Fragment.StatisticFragment;

/** Opens a suggested app: launches it when installed, else shows its store page. */
public class GmNetActiivty extends Activity {
    private static final String EXTRA_PACKAGE_NAME = "packageName";

    /** The grid hands an application context, so the activity starts in a new task. */
    public static void start(Context context, String packageName) {
        Intent intent = new Intent(context, GmNetActiivty.class);
        intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        // A null launch intent means the package is not installed or has no launcher activity;
        // both get the store page.
        if (getPackageManager().getLaunchIntentForPackage(packageName) != null) {
            // Only this branch records a launch; a store-page visit adds no count.
            StatisticFragment.recordLaunch(this, packageName);
            StatisticFragment.launchApp(this, packageName);
            // Finishing keeps this blank activity from staying behind the launched app.
            finish();
            return;
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("https://play.google.com/store/apps/details?id=" + packageName);
    }
}
