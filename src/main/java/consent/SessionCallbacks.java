/*
 * Serves several unrelated callback roles, each reading target as a different type. As a task
 * listener it counts down a one-shot latch on success, failure or cancel. It also dismisses a crop
 * activity's progress dialog, and starts MainActivity's ad loader for storage permissions. Its
 * session methods work on a MeasurementComponent's worker thread: they detect session timeout, set
 * the start-new-session flag, and log an _s event with an _sid derived from the time. logEvent
 * posts named events to a MeasurementService's scheduler.
 */
package consent;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.gms.internal.measurement.b9;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.internal.measurement.n7_2;
import com.velradex.newyear2022.activity.MainActivity;
import com.velradex.newyear2022.crop_image.CropImageActivity;

import app.permission.PermissionType;
import cropper.ErrorListener;
import eventlog.LogEventTask;
import measurement.EventLogger;
import measurement.EventRecorder;
import measurement.MeasurementComponent;
import measurement.MeasurementFlags;
import measurement.MeasurementLogger;
import measurement.MeasurementPreferences;
import measurement.MeasurementRuntime;
import measurement.MeasurementService;

import java.util.concurrent.CountDownLatch;

/**
 * Callbacks for measurement sessions, task completion and activity events.
 */
public final class SessionCallbacks implements ProviderFactory, EventLogger, OnSuccessListener, OnFailureListener,
        OnCanceledListener, ErrorListener {

    /**
     * What target holds depends on the method called. CountDownLatch for onCanceled, onSuccess and
     * onFailure. CropImageActivity, MainActivity, MeasurementComponent or MeasurementService for
     * the others. A wrong type throws ClassCastException.
     */
    public Object target;

    /**
     * target must match the role the instance is used in.
     */
    public SessionCallbacks(Object target) {
        this.target = target;
    }

    /**
     * The int is ignored. The latch count is 1, so the first success, failure or cancel opens it
     * and later ones have no effect.
     */
    public SessionCallbacks(int unused) {
        target = new CountDownLatch(1);
    }

    /**
     * CollectionItemInfo.obtain takes the row before the column, so the arguments are reordered:
     * create(2, 1, 5, 1) gives row 5, span 1 and column 2, span 1, neither heading nor selected.
     */
    public static SessionCallbacks create(int colIndex, int colSpan, int rowIndex, int rowSpan) {
        return new SessionCallbacks(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                        rowIndex, rowSpan, colIndex, colSpan, false, false));
    }

    /**
     * Returns target whatever it holds, e.g. the CollectionItemInfo made by create.
     */
    @Override
    public Object get() {
        return target;
    }

    /**
     * The exception is ignored; the dialog is dismissed only if it is showing.
     */
    @Override
    public void hideProgress(Exception exception) {
        if (((CropImageActivity) target).progressDialog.isShowing()) ((CropImageActivity) target).progressDialog.dismiss();
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) target).countDown();
    }

    /**
     * Only the WRITE, READ, READ_13 and READ_14 types start the ad loader; others do nothing.
     */
    public void onPermissionRequested(PermissionType permissionType) {
        if (permissionType == PermissionType.WRITE ||
                permissionType == PermissionType.READ ||
                permissionType == PermissionType.READ_13 ||
                permissionType == PermissionType.READ_14
        ) {
            ((MainActivity) target).startAdLoader();
        }
    }

    /**
     * On timeout it always sets startNewSession. It starts a session at once only when process
     * importance is 100 (IMPORTANCE_FOREGROUND); otherwise the flag stays set for the next
     * maybeStartSession.
     */
    public void checkForegroundSession() {
        MeasurementComponent app = (MeasurementComponent) target;
        app.checkOnWorkerThread();

        MeasurementPreferences preferences = ((MeasurementRuntime) app.runtime).preferences;
        MeasurementRuntime.checkPreferences(preferences);

        long currentTimeMillis = System.currentTimeMillis();
        if (preferences.isSessionTimedOut(currentTimeMillis)) {
            preferences = ((MeasurementRuntime) app.runtime).preferences;
            MeasurementRuntime.checkPreferences(preferences);
            preferences.startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(runningAppProcessInfo);
            if (runningAppProcessInfo.importance != 100) {
                return;
            }

            MeasurementLogger logger = ((MeasurementRuntime) app.runtime).logger;
            MeasurementRuntime.checkLogger(logger);
            logger.debug.log("Detected application was in foreground");
            // A fresh timestamp is taken for the session, and includeAib is false, so no _aib is
            // added.
            startSession(System.currentTimeMillis(), false);
        }
    }

    /**
     * Needs the worker thread and an initialized component. On timeout it sets startNewSession
     * and, when resetOnSessionTimeout is enabled, resets local data. It then stores timeMillis as
     * lastSessionTime on every call and starts a session only if the flag is set, including a flag
     * left by checkForegroundSession.
     */
    public void maybeStartSession(long timeMillis, boolean includeAib) {
        MeasurementComponent app = (MeasurementComponent) target;
        app.checkOnWorkerThread();
        app.checkInitialized();
        MeasurementPreferences sessionState = ((MeasurementRuntime) app.runtime).preferences;
        MeasurementRuntime.checkPreferences(sessionState);
        if (sessionState.isSessionTimedOut(timeMillis)) {
            sessionState = ((MeasurementRuntime) app.runtime).preferences;
            MeasurementRuntime.checkPreferences(sessionState);
            sessionState.startNewSession.set(true);
            b9.a();
            if (((MeasurementRuntime) app.runtime).config.isFlagEnabled((String) null, MeasurementFlags.resetOnSessionTimeout)) {
                ((MeasurementRuntime) app.runtime).getLocalData().reset();
            }
        }

        sessionState = ((MeasurementRuntime) app.runtime).preferences;
        MeasurementRuntime.checkPreferences(sessionState);
        sessionState.lastSessionTime.set(timeMillis);
        sessionState = ((MeasurementRuntime) app.runtime).preferences;
        MeasurementRuntime.checkPreferences(sessionState);
        if (sessionState.startNewSession.get()) {
            startSession(timeMillis, includeAib);
        }
    }

    /**
     * Does nothing unless the runtime is active. Records lastSessionTime, sets the user property
     * _sid, clears startNewSession, and logs _s carrying _sid. The event also carries _aib=1 only
     * when sessionAibEnabled and includeAib are both true.
     */
    public void startSession(long timeMillis, boolean includeAib) {
        MeasurementComponent app = (MeasurementComponent) target;
        app.checkOnWorkerThread();
        if (((MeasurementRuntime) app.runtime).isActive()) {
            MeasurementPreferences preferences = ((MeasurementRuntime) app.runtime).preferences;
            MeasurementRuntime.checkPreferences(preferences);
            preferences.lastSessionTime.set(timeMillis);
            // elapsedRealtime is used only in the debug log, not in the session id.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            MeasurementLogger logger = ((MeasurementRuntime) app.runtime).logger;
            MeasurementRuntime.checkLogger(logger);
            Long l = elapsedRealtime;
            logger.debug.logWithValue(l, "Session started, time");
            // Integer division drops the milliseconds, e.g. 12345678 ms gives session id 12345.
            Long sessionId = timeMillis / 1000L;
            EventRecorder events = ((MeasurementRuntime) app.runtime).eventRecorder;
            MeasurementRuntime.checkRecorder(events);
            events.setUserProperty(timeMillis, sessionId, "auto", "_sid");
            preferences = ((MeasurementRuntime) app.runtime).preferences;
            MeasurementRuntime.checkPreferences(preferences);
            // Clearing the flag stops maybeStartSession from starting another session until a
            // timeout sets it again.
            preferences.startNewSession.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            if (((MeasurementRuntime) app.runtime).config.isFlagEnabled((String) null, MeasurementFlags.sessionAibEnabled) && includeAib) {
                bundle.putLong("_aib", 1L);
            }

            events = ((MeasurementRuntime) app.runtime).eventRecorder;
            MeasurementRuntime.checkRecorder(events);
            events.logEvent(timeMillis, bundle, "auto", "_s");
            n7_2.n.m.zza();
            // With logSessionReferrer on and a non-empty stored first referrer, it also logs _ssr
            // carrying that referrer as _ffr, at the same timestamp.
            if (((MeasurementRuntime) app.runtime).config.isFlagEnabled((String) null, MeasurementFlags.logSessionReferrer)) {
                preferences = ((MeasurementRuntime) app.runtime).preferences;
                MeasurementRuntime.checkPreferences(preferences);
                String ffr = preferences.firstReferrer.get();
                if (!TextUtils.isEmpty(ffr)) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("_ffr", ffr);
                    events = ((MeasurementRuntime) app.runtime).eventRecorder;
                    MeasurementRuntime.checkRecorder(events);
                    events.logEvent(timeMillis, bundle1, "auto", "_ssr");
                }
            }

        }
    }

    /**
     * The exception is ignored; only the latch is released.
     */
    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) target).countDown();
    }

    /**
     * A null or empty name is not logged; instead an error is recorded, if the service has a
     * runtime. Otherwise a LogEventTask is posted to the service's scheduler, so the event is
     * logged later.
     */
    @Override
    public void logEvent(String name, Bundle params) {
        MeasurementService service = (MeasurementService) target;
        if (TextUtils.isEmpty(name)) {
            MeasurementRuntime runtime = service.runtime;
            if (runtime != null) {
                MeasurementLogger logger = runtime.logger;
                MeasurementRuntime.checkLogger(logger);
                logger.error.logWithValue("_err", "AppId not known when logging event");
            }

        } else {
            service.getScheduler().post(new LogEventTask(this, name, params));
        }
    }
}
