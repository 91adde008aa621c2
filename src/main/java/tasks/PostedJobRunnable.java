package tasks;

/**
 * One runnable for several delayed or posted jobs; the code picks the job and what target is.
 */
public final class PostedJobRunnable implements Runnable {

    public final Object target;
    public final int code;

    public PostedJobRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 6: {
                // Gives the grid its adapter once the photos have loaded.
                app.gallery.GalleryManager manager = (app.gallery.GalleryManager) target;
                manager.photoAdapter = new app.gallery.PhotoGridAdapter(manager, manager.container.getContext(), manager.photoUris);
                manager.gridView.setAdapter(manager.photoAdapter);
                break;
            }

            case 7: {
                // The hint cycle: while the rate dialog is open and the user has not rated, empty the
                // stars and move the hand again; its end fills the stars and queues this once more.
                com.velradex.newyear2022.exitpage_new.ExitActivity exit =
                        (com.velradex.newyear2022.exitpage_new.ExitActivity) ((app.morph.MultiAnimationListener) target).target;
                if (exit.rating == 0 && exit.rateDialog != null && exit.rateDialog.isShowing()) {
                    exit.ratingBar.setRating(0);
                    exit.handImageView.setVisibility(android.view.View.VISIBLE);
                    exit.handImageView.startAnimation(exit.handAnimation);
                }
                break;
            }

            case 17: {
                // the consent form has not loaded 10 s after it started: the load callbacks still
                // waiting, if any, are told it failed
                consent.FormCallbacks callbacks = (consent.FormCallbacks)
                        ((consent.ConsentFormController) target).showCallbackRef.getAndSet(null);
                if (callbacks != null && callbacks.failure != null) {
                    callbacks.failure.onFormLoadFailure(new consent.ConsentError(2, "The consent form did not load in time."));
                }
                break;
            }

            case 23: {
                // recording stopped with every frame written
                com.velradex.newyear2022.progressbar.ButtonProgressBar bar = ((app.morph.RecordCallback) target).activity.progressBar;
                bar.setProgress(100);
                break;
            }
            case 24:
                // the render dialog closed: save and share a finished video
                ((com.velradex.newyear2022.activity.MorphVideoActivity) target).onRenderClosed();
                break;
            case 26:
                // posted on the encoder's own thread, once by stop and once by end
                ((video.VideoEncoder) target).finish();
                break;

            case 25: {
                // "Continue" asks again with 33, the code onRequestPermissionsResult handles.
                app.permission.DismissDelayedClickListener l = (app.permission.DismissDelayedClickListener) target;
                String[] asked = l.fallbackPermission == null ? new String[] { l.permission }
                        : new String[] { l.permission, l.fallbackPermission };
                compat.PermissionCompat.requestPermissions(l.activity, asked, 33);
                break;
            }

            default:
                break;
        }
    }
}
