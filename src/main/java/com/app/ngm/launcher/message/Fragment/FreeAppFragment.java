/*
 * Shows a three-column grid built from three resource arrays that are matched by index, one cell
 * per label with its icon, and opens GmNetActiivty for the matching package name when a cell is
 * tapped. onCreate fills the static arrays before onCreateView builds the grid that reads them. A
 * tap first tries to show an ad and waits for it to close before launching; if showAd reports
 * false, the launch happens at once.
 */
package com.app.ngm.launcher.message.Fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adsdk.lib.core.ads.callback.AdCallbacks;
import com.adsdk.lib.core.service.AdCacheService;
import com.app.ngm.launcher.message.GmNetActiivty;
import com.app.ngm.launcher.message.R;

public class FreeAppFragment extends Fragment {

    /**
     * These arrays are static, so every instance shares them and each onCreate overwrites them;
     * position i in labels pairs with iconIds[i] and packageNames[i].
     */
    public static String[] labels;
    public static int[] iconIds;
    public static String[] packageNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        labels = getContext().getResources().getStringArray(R.array.a);
        packageNames = getContext().getResources().getStringArray(R.array.c);
        TypedArray icons = getContext().getResources().obtainTypedArray(R.array.b);
        iconIds = new int[icons.length()];
        for (int i = 0; i < icons.length(); i++) {
            // An entry that is not a resource reference falls back to R.mipmap.n, so iconIds keeps
            // one slot per entry of the typed array.
            iconIds[i] = icons.getResourceId(i, R.mipmap.n);
        }
        icons.recycle();//回收资源，这里必须要回收
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity().getApplicationContext());
        gridView.setNumColumns(3);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Only the label count sets the cell count, so iconIds and packageNames must hold
                // at least as many entries for getView to index them.
                return labels.length;
            }

            @Override
            public Object getItem(int i) {
                return labels[i];
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused as they are, so the icon, label and listener below are
                // all reset and nothing from an earlier position remains.
                if (convertView == null)
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb, parent, false);
                ImageView iconView = convertView.findViewById(R.id.f5);
                TextView labelView = convertView.findViewById(R.id.f6);
                iconView.setImageResource(iconIds[position]);
                labelView.setText(labels[position]);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // A false result from showAd launches right away in the branch below;
                        // otherwise the launch waits for onClose.
                        if (!AdCacheService.showAd(8, v.getContext(), new AdCallbacks.OnCloseListener() {

                            @Override
                            public void onClose() {
                                GmNetActiivty.start(v.getContext(), packageNames[position]);
                                // After the ad closes, the same argument 8 passed to showAd is
                                // cleared and preloaded again for the next tap.
                                AdCacheService.clearCache(8);
                                AdCacheService.preload(8);
                            }
                        })) {
                            GmNetActiivty.start(v.getContext(), packageNames[position]);
                        }

                    }
                });
                return convertView;
            }
        });
        return gridView;
    }
}
