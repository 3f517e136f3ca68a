// Stand-in for the support library's Fragment (not served by our registries): the framework's
// Fragment already has every member the app's fragments call.
package android.support.v4.app;

/**
 * Extends the framework Fragment, unlike the support library's, so getFragmentManager() accepts
 * it.
 */
public class Fragment extends android.app.Fragment {
}
