// Stand-in for the old support library's android.support.v4.app.Fragment (not served from Maven
// Central). Glide 3.7.0 names it in Glide.with(...); the app never makes one.
package android.support.v4.app;

public class Fragment {
}
