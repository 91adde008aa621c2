package consentlistener;

import consent.ConsentError;

/** Stands in for the consent SDK's form-load-failed listener. */
public interface FormLoadFailureListener {
    void onFormLoadFailure(ConsentError error);
}
