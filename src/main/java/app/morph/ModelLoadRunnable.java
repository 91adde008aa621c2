package app.morph;

import com.face.morpher.visu.VisuFaceApi;
import com.velradex.newyear2022.NetworkChecker;

import java.io.File;

/**
 * A {@link Runnable} that loads the face model files into {@link VisuFaceApi} if they are not loaded yet.
 */
public final class ModelLoadRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            boolean loaded;
            VisuFaceApi visuFaceApi = VisuFaceApi.INSTANCE;
            synchronized (visuFaceApi) {
                // A nonzero nativeHandle means the models are already loaded, so nothing is
                // reloaded.
                loaded = visuFaceApi.nativeHandle != 0;
            }
            if (!loaded) {
                String directory = NetworkChecker.getModelDirectory();
                visuFaceApi.loadModels(new File(directory, "fd_2_00.dat").getPath(), new File(directory, "pd_2_00_pts81.dat").getPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
