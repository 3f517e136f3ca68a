// Stand-in for the support library's LinearLayoutManager (not served by our registries): the
// stand-in RecyclerView is vertical already.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
