// Stand-in for the tasks library's success listener as consent.SessionCallbacks implements it.
package tasks;

public interface SuccessListener {
    void onSuccess(Object result);
}
