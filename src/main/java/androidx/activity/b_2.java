package androidx.activity;

/**
 * One runnable for several delayed jobs; the code picks the job and what target is.
 */
public final class b_2 implements Runnable {

    public final Object target;
    public final int code;

    public b_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            // code 6: app/gallery/GalleryManager (issue 5)

            // code 7: app/morph/MultiAnimationListener on the exit screen (issue 4)

            default:
                break;
        }
    }
}
