// Plain stand-in for the ad SDK's cache: a slot's ad is "cached" once preloaded, and showing it
// logs a line and closes it at once. No ad is fetched or drawn.
package com.adsdk.lib.core.service;

import android.content.Context;
import android.util.Log;

import com.adsdk.lib.core.ads.callback.AdCallbacks;

import java.util.HashSet;
import java.util.Set;

public final class AdCacheService {
    private static final Set<Integer> cachedSlots = new HashSet<>();

    public static void preload(int slot) {
        cachedSlots.add(slot);
    }

    public static void clearCache(int slot) {
        cachedSlots.remove(slot);
    }

    /** Returns false when no ad is cached for the slot; else shows it and calls listener on close. */
    public static boolean showAd(int slot, Context context, AdCallbacks.OnCloseListener listener) {
        if (!cachedSlots.contains(slot)) {
            return false;
        }
        Log.i("AdCacheService", "ad shows for slot " + slot);
        listener.onClose();
        return true;
    }
}
