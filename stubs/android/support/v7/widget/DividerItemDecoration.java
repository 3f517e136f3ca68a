// Stand-in for the support library's DividerItemDecoration (not served by our registries): the
// stand-in RecyclerView draws its dividers itself.
package android.support.v7.widget;

import android.content.Context;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int VERTICAL = 1;

    public DividerItemDecoration(Context context, int orientation) {
    }
}
