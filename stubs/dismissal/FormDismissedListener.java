package dismissal;

/** Stands in for the consent SDK's form-dismissed listener. */
public interface FormDismissedListener {
    void onDismissed();
}
