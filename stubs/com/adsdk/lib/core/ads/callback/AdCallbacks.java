// Plain stand-in for the ad SDK's callbacks.
package com.adsdk.lib.core.ads.callback;

public final class AdCallbacks {

    public interface OnCloseListener {
        void onClose();
    }
}
