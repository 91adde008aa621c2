package consent;

import consentlistener.FormLoadFailureListener;
import consentlistener.FormLoadSuccessListener;

/** Stands in for the consent SDK's pair of form-load callbacks, kept while a form loads. */
public final class FormCallbacks {
    public final FormLoadSuccessListener success;
    public final FormLoadFailureListener failure;

    public FormCallbacks(FormLoadSuccessListener success, FormLoadFailureListener failure) {
        this.success = success;
        this.failure = failure;
    }
}
