// Stand-in for the tasks library's failure listener as consent.SessionCallbacks implements it.
package tasks;

public interface FailureListener {
    void onFailure(Exception e);
}
