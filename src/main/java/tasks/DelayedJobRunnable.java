package tasks;

/**
 * One runnable for several delayed jobs; the code picks the job and what target is.
 */
public final class DelayedJobRunnable implements Runnable {

    public final Object target;
    public final int code;

    public DelayedJobRunnable(Object target, int code) {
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

            default:
                break;
        }
    }
}
