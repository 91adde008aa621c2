package consent;

import java.util.concurrent.atomic.AtomicReference;

import consentlistener.FormLoadSuccessListener;

/**
 * One small callback for several jobs of the bundled library pieces; the code picks the job and
 * what target is. Code 2: the consent form loaded, so the controller is kept in the
 * AtomicReference target. FragmentTypefaceCallback reads target as its typeface target.
 */
public final class TargetCallback implements FormLoadSuccessListener {
    public final Object target;
    public final int code;

    public TargetCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void show(ConsentFormController formController) {
        switch (code) {
            case 2:
                ((AtomicReference) target).set(formController);
                break;
            default:
                break;
        }
    }
}
