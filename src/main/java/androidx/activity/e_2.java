package androidx.activity;

/**
 * One runnable for several delayed or posted jobs; the code picks the job and what target is.
 */
public final class e_2 implements Runnable {

    public final Object target;
    public final int code;

    public e_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            // code 17: consent/ConsentFormController (issue 8)

            // code 23, 24, 26: the morph screen (issue 6)
            case 26:
                // posted on the encoder's own thread, once by stop and once by end
                ((video.VideoEncoder) target).finish();
                break;

            // code 25: app/permission/DismissDelayedClickListener (issue 3)

            default:
                break;
        }
    }
}
