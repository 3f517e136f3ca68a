/*
 * Builds a settings screen with two action rows, a fixed version label and an on/off toggle icon
 * backed by the AppSettings singleton. On each tap the toggle reads the current state, flips it
 * through enable or disable, swaps the icon and stores the new value. The two action rows share
 * the fragment's own onClick, which opens a web page or an email chooser.
 */
package com.app.ngm.launcher.message.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ngm.launcher.message.AppSettings;
import com.app.ngm.launcher.message.R;
import com.facebook.FacebookSdk;

public class SettingFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the layout parameters on its root are not
        // resolved against the container.
        View rootView = inflater.inflate(R.layout.a1, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        rootView.findViewById(R.id.c8).setOnClickListener(this);
        rootView.findViewById(R.id.c7).setOnClickListener(this);
        TextView versionView = rootView.findViewById(R.id.c6);
        // The version text is a fixed string and is not read from the installed package.
        versionView.setText("1.0.2");
        final ImageView toggleView = rootView.findViewById(R.id.c_);
        // R.mipmap.at marks the enabled state and R.mipmap.as the disabled one, the same mapping
        // used after each tap.
        toggleView.setImageResource(AppSettings.getInstance().isEnabled(FacebookSdk.getApplicationContext()) ? R.mipmap.at : R.mipmap.as);
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read fresh on every tap rather than cached in a field, so it
                // matches any change made elsewhere through AppSettings.
                boolean isEnable = AppSettings.getInstance().isEnabled(FacebookSdk.getApplicationContext());

                if (!isEnable) {
                    AppSettings.getInstance().enable(v.getContext());
                } else {
                    AppSettings.getInstance().disable(v.getContext());
                }
                toggleView.setImageResource(!isEnable ? R.mipmap.at : R.mipmap.as);
                // The stored flag is written after enable or disable has run, and it records the
                // state the toggle just switched to.
                AppSettings.getInstance().setEnabled(v.getContext(), !isEnable);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.c8:
                // startActivity throws ActivityNotFoundException if no app can handle the view
                // intent, and the catch keeps that from crashing the screen.
                try {
                    Intent privacy = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://privacy.example/policy.html"));
                    startActivity(privacy);
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.c7:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.putExtra(Intent.EXTRA_EMAIL, "contact@app.example");
                send.putExtra(Intent.EXTRA_SUBJECT, "");
                send.putExtra(Intent.EXTRA_CC, "contact@app.example");
                String emailAddress = "contact@app.example";
                send.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                send.putExtra(Intent.EXTRA_TEXT,
                        "");
                // The message/rfc822 type narrows the chooser to apps that handle email messages.
                send.setType("message/rfc822");
                startActivity(Intent.createChooser(send, getString(R.string.az)));
                break;
        }
    }

}
