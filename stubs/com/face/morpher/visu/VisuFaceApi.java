/**
 * STAND-IN for the native "Visu" face SDK (fd_2_00.dat face detector, pd_2_00_pts81.dat 81-point
 * model), which no registry serves. It has no native code and reads no model: it takes the largest
 * skin-coloured region of the frame (YCbCr rule) as the face box, and morphs two frames by moving
 * each face box toward the in-between box and cross-dissolving.
 */
package com.face.morpher.visu;

import java.util.ArrayDeque;

public final class VisuFaceApi {
    public static final VisuFaceApi INSTANCE = new VisuFaceApi();

    /** Non-zero once the models are loaded. */
    public long nativeHandle;

    /** Reads no model: marks the detector ready. */
    public synchronized void loadModels(String fdModelPath, String pdModelPath) {
        nativeHandle = 1;
    }

    /** The face box {left, top, right, bottom, score} in the w x h ARGB frame, or null. */
    public float[] detectFace(int[] argb, int w, int h) {
        int step = Math.max(1, (Math.max(w, h) + 159) / 160);
        int gw = w / step, gh = h / step;
        boolean[] skin = new boolean[gw * gh];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                int c = argb[gy * step * w + gx * step];
                int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
                double y = 0.299 * r + 0.587 * g + 0.114 * b;
                double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
                double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
                skin[gy * gw + gx] = y > 40 && cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
            }
        }
        // Largest 4-connected skin region.
        boolean[] seen = new boolean[skin.length];
        int bestArea = 0, bl = 0, bt = 0, br = 0, bb = 0;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) continue;
            int area = 0, l = gw, t = gh, r = -1, b = -1;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int p = queue.poll(), x = p % gw, y = p / gw;
                area++;
                l = Math.min(l, x); r = Math.max(r, x); t = Math.min(t, y); b = Math.max(b, y);
                int[] next = {x > 0 ? p - 1 : -1, x < gw - 1 ? p + 1 : -1, y > 0 ? p - gw : -1, y < gh - 1 ? p + gw : -1};
                for (int q : next) {
                    if (q >= 0 && skin[q] && !seen[q]) {
                        seen[q] = true;
                        queue.add(q);
                    }
                }
            }
            if (area > bestArea) {
                bestArea = area; bl = l; bt = t; br = r; bb = b;
            }
        }
        if (bestArea < 0.015 * gw * gh) return null;
        float bw = br - bl + 1, bh = Math.min(bb - bt + 1, 1.4f * bw);
        float aspect = bh / bw;
        if (aspect < 0.6f || aspect > 2.2f) return null;
        float fill = bestArea / (bw * (bb - bt + 1));
        if (fill < 0.4f) return null;
        return new float[]{bl * step, bt * step, (bl + bw) * step, (bt + bh) * step, fill};
    }

    /**
     * Writes into out (ow x oh) the frame at t (0 = a, 1 = b) of the morph of two w x h frames:
     * each frame is scaled so its face box lands on the in-between box, then the two are blended.
     */
    public void morph(int[] a, float[] boxA, int[] b, float[] boxB, int w, int h, float t, int[] out, int ow, int oh) {
        float[] box = new float[4];
        for (int k = 0; k < 4; k++) box[k] = boxA[k] + (boxB[k] - boxA[k]) * t;
        int[] ax = new int[ow], bx = new int[ow];
        for (int x = 0; x < ow; x++) {
            float fx = (x + 0.5f) * w / ow;
            ax[x] = map(fx, box[0], box[2], boxA[0], boxA[2], w);
            bx[x] = map(fx, box[0], box[2], boxB[0], boxB[2], w);
        }
        int wa = Math.round(256 * (1 - t)), wb = 256 - wa;
        for (int y = 0; y < oh; y++) {
            float fy = (y + 0.5f) * h / oh;
            int ra = map(fy, box[1], box[3], boxA[1], boxA[3], h) * w;
            int rb = map(fy, box[1], box[3], boxB[1], boxB[3], h) * w;
            for (int x = 0; x < ow; x++) {
                int ca = a[ra + ax[x]], cb = b[rb + bx[x]];
                int r = (((ca >> 16) & 255) * wa + ((cb >> 16) & 255) * wb) >> 8;
                int g = (((ca >> 8) & 255) * wa + ((cb >> 8) & 255) * wb) >> 8;
                int bl = ((ca & 255) * wa + (cb & 255) * wb) >> 8;
                out[y * ow + x] = 0xFF000000 | (r << 16) | (g << 8) | bl;
            }
        }
    }

    private static int map(float v, float from0, float from1, float to0, float to1, int size) {
        float span = Math.max(1f, from1 - from0);
        int m = (int) (to0 + (v - from0) * (to1 - to0) / span);
        return Math.max(0, Math.min(size - 1, m));
    }
}
