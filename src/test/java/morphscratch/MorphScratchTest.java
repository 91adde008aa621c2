package morphscratch;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MorphScratchTest {
    @Test
    public void t2() throws Exception { t(); }
    @Test
    public void t() throws Exception {
        int[] px = new int[300 * 600];
        java.util.Arrays.fill(px, Color.rgb(40, 80, 200));
        Bitmap b = Bitmap.createBitmap(px, 300, 600, Bitmap.Config.ARGB_8888);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face_1_123.img");
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        ImageView v = new ImageView(RuntimeEnvironment.getApplication());
        v.layout(0, 0, 272, 203); v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(RuntimeEnvironment.getApplication()).from(File.class).load(f).listener(new com.bumptech.glide.request.RequestListener<File, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
            public boolean onException(Exception e, File m, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> t, boolean first) { System.out.println("MS exc " + e); if (e != null) e.printStackTrace(System.out); return false; }
            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable r, File m, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> t, boolean a, boolean first) { System.out.println("MS ready " + r); return false; }
        }).into(v);
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        System.out.println("MS drawable " + v.getDrawable());
    }
}
