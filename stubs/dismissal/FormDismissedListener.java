/** Stands in for the consent SDK's form-dismissed listener. */
package dismissal;

public interface FormDismissedListener {
    void onDismissed();
}
