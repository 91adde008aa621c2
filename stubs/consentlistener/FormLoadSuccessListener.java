/** Stands in for the consent SDK's form-loaded listener. */
package consentlistener;

import consent.ConsentFormController;

public interface FormLoadSuccessListener {
    void show(ConsentFormController formController);
}
