package detection;

/**
 * A face detection whose result is wanted only while active is set.
 */
public final class DetectionJob {
    public volatile boolean active = true;
}
