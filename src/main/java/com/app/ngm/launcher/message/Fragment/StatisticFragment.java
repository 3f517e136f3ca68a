/*
 * Lists per-package launch statistics from LaunchRecordStore in a RecyclerView, showing each app's
 * name, icon, share of all launches, last launch time and launch count. Tapping a row records the
 * launch first and then starts that package's launcher activity. When the start succeeds, the
 * static pendingAdCheck flag is set, so the fragment's next onResume shows an ad once and clears
 * the flag before it reloads the list. recordLaunch also keeps a running count and a last-launch
 * time in the default shared preferences.
 */
package com.app.ngm.launcher.message.Fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.lib.core.ads.callback.AdCallbacks;
import com.adsdk.lib.core.service.AdCacheService;
import com.app.ngm.launcher.message.LaunchRecord;
import com.app.ngm.launcher.message.LaunchRecordStore;
import com.app.ngm.launcher.message.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatisticFragment extends Fragment {

    /**
     * The flag is static, so it keeps its value while the launched app is in front. Only launchApp
     * sets it, after startActivity returns, and only showInterstitialAd clears it.
     */
    private static boolean pendingAdCheck;
    private View rootView;
    private RecyclerView recyclerView;
    private AppListAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ba, null);
        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.f4);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new AppListAdapter();
        recyclerView.setAdapter(adapter);
    }


    /**
     * The reload is skipped until initRecyclerView has created the adapter. Clearing must come
     * first because addItems appends and sums over every item it holds.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.clearItems();
            adapter.addItems(loadStatistics());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is checked before the refresh, and the refresh runs whether or not an ad is
        // shown, so counts updated by recordLaunch appear when the user returns.
        if (pendingAdCheck) {
            showInterstitialAd();
        }
        refreshList();
    }

    private List<LaunchRecord> loadStatistics() {
        return new LaunchRecordStore(getContext()).getAll();
    }

    private void showInterstitialAd() {
        // The flag is cleared before showAd, so a later resume does not show a second ad even if
        // this one never closes.
        pendingAdCheck = false;
        AdCacheService.showAd(8, getContext(), new AdCallbacks.OnCloseListener() {

            @Override
            public void onClose() {
                // As on the grid screen, the same argument 8 is cleared and preloaded only after
                // the ad closes.
                AdCacheService.clearCache(8);
                AdCacheService.preload(8);
            }
        });
    }

    /**
     * Inserts or updates the record for packageName. A new record starts at count 1, and an
     * existing one is incremented, for example from 4 to 5; both get the current time as the last
     * launch time.
     */
    public static void recordLaunch(Context context, String packageName) {
        LaunchRecordStore recordStore = new LaunchRecordStore(context);
        LaunchRecord launchRecord = recordStore.findByPackage(packageName);

        if (null == launchRecord) {
            launchRecord = new LaunchRecord();
            launchRecord.setLastLaunchTime(System.currentTimeMillis());
            launchRecord.setLaunchCount(1);
            launchRecord.setPackageName(packageName);
            recordStore.insert(launchRecord);

        } else {
            launchRecord.setLaunchCount(launchRecord.getLaunchCount() + 1);
            launchRecord.setPackageName(packageName);
            launchRecord.setLastLaunchTime(System.currentTimeMillis());
            recordStore.update(launchRecord);
        }
        // TODAY_LAUNCHER_COUNT only grows here, since nothing in this method resets it. Both
        // writes use apply(), which saves to disk asynchronously.
        int count = PreferenceManager.getDefaultSharedPreferences(context).getInt("TODAY_LAUNCHER_COUNT", 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("TODAY_LAUNCHER_COUNT", count + 1).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("LAST_LAUNCHER_TIME", System.currentTimeMillis()).apply();
    }

    public static void launchApp(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            // For a package that is not installed, pi stays null and the method returns without
            // starting anything or setting the flag.
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);
            // Only activities in this package that declare MAIN with the LAUNCHER category are
            // matched.
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);

            try {
                // The first match is used. An empty list makes next() throw
                // NoSuchElementException, which the catch below swallows, so nothing starts and
                // the flag stays unset.
                ResolveInfo ri = apps.iterator().next();
                if (ri != null) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
                    // NEW_TASK is required because this static method accepts any Context, which
                    // need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    pendingAdCheck = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private static class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView percentView;
        TextView timeView;
        TextView countView;
        private final PackageManager packageManager;
        /**
         * Each holder gets its own formatter, which uses the default locale and time zone.
         */
        private final SimpleDateFormat dateFormat;

        public AppViewHolder(View itemView) {
            super(itemView);
            packageManager = itemView.getContext().getPackageManager();
            iconView = itemView.findViewById(R.id.f5);
            nameView = itemView.findViewById(R.id.f6);
            percentView = itemView.findViewById(R.id.f9);
            timeView = itemView.findViewById(R.id.f_);
            countView = itemView.findViewById(R.id.f8);
            // "HH" is the 24-hour clock, so 14:05 shows as 14:05.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }

        void bind(LaunchRecord item, int totalCount) {
            try {
                // If the package is no longer installed, the name and icon are blanked so a
                // recycled holder does not show the previous app's values.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(item.getPackageName(), PackageManager.GET_META_DATA);
                nameView.setText(packageManager.getApplicationLabel(applicationInfo));
                iconView.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                nameView.setText("");
                iconView.setImageDrawable(null);
            }
            // A last launch time of 0 is shown as empty text rather than as the epoch date.
            if (item.getLastLaunchTime() == 0) {
                timeView.setText("");
            } else {
                timeView.setText(dateFormat.format(new Date(item.getLastLaunchTime())));
            }
            if (0 != totalCount) {
                // This is integer division, so the result is truncated: 3 launches out of 7 gives
                // 300 / 7 = 42, shown as 42%. Multiplying first keeps small shares from dropping
                // to 0.
                percentView.setText((item.getLaunchCount() * 100 / totalCount) + "%");
            } else {
                percentView.setText("0%");
            }
            countView.setText(item.getLaunchCount() + "");

        }
    }

    private static class AppListAdapter extends RecyclerView.Adapter {
        List<LaunchRecord> items;
        int totalCount;

        public AppListAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AppViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * totalCount is recomputed over every item held, not only the new ones, so it is the sum
         * each row's percentage divides by.
         */
        public void addItems(List<LaunchRecord> records) {
            items.addAll(records);
            totalCount = 0;
            for (LaunchRecord record : items) {
                totalCount += record.getLaunchCount();
            }
        }

        public void clearItems() {
            items.clear();
        }

        public AppViewHolder createHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so the layout parameters on its root are not
            // resolved against the RecyclerView.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.bg, null);
            return new AppViewHolder(root);
        }

        public void bindHolder(AppViewHolder holder, final int position) {
            // Every bind sets a new listener, replacing the one left from the holder's previous
            // position.
            holder.bind(items.get(position), totalCount);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // recordLaunch runs before launchApp, so the launch is counted even when the
                    // app cannot be started.
                    LaunchRecord item = items.get(position);
                    recordLaunch(v.getContext(), item.getPackageName());
                    launchApp(v.getContext(), item.getPackageName());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
