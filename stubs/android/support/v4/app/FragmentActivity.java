// Stand-in for the old support library's android.support.v4.app.FragmentActivity (not served from
// Maven Central). Glide 3.7.0 names it in Glide.with(...) and tests contexts against it; the app's
// screens are androidx activities, so no instance of this class is ever made.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
