package androidx.fragment.app;

import java.util.concurrent.atomic.AtomicReference;

import consent.ConsentFormController;
import consentlistener.FormLoadSuccessListener;

/**
 * One small callback for several jobs of the bundled library pieces; the code picks the job and
 * what n is. Code 2 (consent/ScriptTask): the consent form loaded, so the controller is kept in
 * the AtomicReference n. app.text.FragmentTypefaceCallback reads n as its typeface target.
 */
public final class l_2 implements FormLoadSuccessListener {
    public final Object n;
    public final int code;

    public l_2(Object n, int code) {
        this.n = n;
        this.code = code;
    }

    @Override
    public void show(ConsentFormController formController) {
        switch (code) {
            case 2:
                ((AtomicReference) n).set(formController);
                break;
            default:
                break;
        }
    }
}
