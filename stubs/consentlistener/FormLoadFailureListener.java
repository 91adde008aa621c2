/** Stands in for the consent SDK's form-load-failed listener. */
package consentlistener;

import consent.ConsentError;

public interface FormLoadFailureListener {
    void onFormLoadFailure(ConsentError error);
}
