package consentlistener;

import consent.ConsentFormController;

/** Stands in for the consent SDK's form-loaded listener. */
public interface FormLoadSuccessListener {
    void show(ConsentFormController formController);
}
