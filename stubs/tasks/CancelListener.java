// Stand-in for the tasks library's cancel listener as consent.SessionCallbacks implements it.
package tasks;

public interface CancelListener {
    void release();
}
