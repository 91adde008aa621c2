/*
 * An RxJava Observer that turns each Boolean emission into navigation. True shows an interstitial
 * ad with an AdCallback of kind 3 around this launcher; false starts CreationsActivity from the
 * MainActivity. The launcher is also its own Disposable: the upstream subscription lives in an
 * AtomicReference, so dispose and isDisposed agree across threads. Completion and errors are
 * ignored.
 */
package app.morph;

import android.content.Context;
import android.content.Intent;

import com.velradex.newyear2022.CreationsActivity;
import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.activity.MainActivity;

import java.util.concurrent.atomic.AtomicReference;

import app.callback.AdCallback;
import app.context.AndroidVersionChecker;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class CreationsLauncher implements Observer, Disposable {
    public final MainActivity activity;
    /**
     * Holds null before subscription, the upstream Disposable after it, and
     * DisposableHelper.DISPOSED once disposed.
     */
    public final AtomicReference disposable;

    public CreationsLauncher(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.disposable = new AtomicReference();
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.disposable);
    }

    @Override
    public final boolean isDisposed() {
        // True only after dispose has stored the DISPOSED marker, not merely after a subscription
        // was set.
        return this.disposable.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(Disposable disposable2) {
        AtomicReference atomicReference = this.disposable;
        if (disposable2 == null) {
            throw new NullPointerException("next is null");
        }
        // Retry the swap until it succeeds or another disposable is already set.
        boolean set;
        while (true) {
            if (atomicReference.compareAndSet(null, disposable2)) {
                set = true;
                break;
            }
            // A failed swap means the slot is non-null, so the loop ends; it retries only if the
            // value became null again in between.
            if (atomicReference.get() != null) {
                set = false;
                break;
            }
        }
        if (!set) {
            // A second subscription is refused by disposing it at once; the error is reported only
            // if this observer was not already disposed, so a subscription arriving after dispose
            // is dropped quietly.
            disposable2.dispose();
            if (atomicReference.get() != DisposableHelper.DISPOSED) {
                String name = CreationsLauncher.class.getName();
                AndroidVersionChecker.reportError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh instance of " + name + " and subscribe that to the target source instead."));
            }
        }
    }

    @Override
    public final void onNext(Object obj) {
        // A null emission would throw when unboxed.
        Boolean bool = (Boolean) obj;
        if (bool.booleanValue()) {
            FaceMorphingApplication.instance.adsManager.showInterstitialAd(new AdCallback(this, 3), 2);
            return;
        }
        Context context = this.activity;
        Context applicationContext = context.getApplicationContext();
        Intent intent = new Intent(applicationContext, CreationsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public final void onError(Throwable th) {
    }
}
