package facedata;

/**
 * One detected face: the picture letterboxed into a width x height ARGB frame, the face box
 * {left, top, right, bottom, score} in that frame.
 */
public final class FaceData {
    public final int[] pixels;
    public final int width;
    public final int height;
    public final float[] box;

    public FaceData(int[] pixels, int width, int height, float[] box) {
        this.pixels = pixels;
        this.width = width;
        this.height = height;
        this.box = box;
    }
}
