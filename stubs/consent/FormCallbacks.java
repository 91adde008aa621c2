/** Stands in for the consent SDK's pair of form-load callbacks, kept while a form loads. */
package consent;

import consentlistener.FormLoadFailureListener;
import consentlistener.FormLoadSuccessListener;

public final class FormCallbacks {
    public final FormLoadSuccessListener success;
    public final FormLoadFailureListener failure;

    public FormCallbacks(FormLoadSuccessListener success, FormLoadFailureListener failure) {
        this.success = success;
        this.failure = failure;
    }
}
