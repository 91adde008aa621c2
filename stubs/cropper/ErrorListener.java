// Stand-in for the image cropper's error listener as consent.SessionCallbacks implements it.
package cropper;

public interface ErrorListener {
    void hideProgress(Exception exception);
}
