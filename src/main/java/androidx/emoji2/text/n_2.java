package androidx.emoji2.text;

import ads.loader.AppAdsLoader;

import model.AppNumbers;

import org.json.JSONObject;

/**
 * One runnable for several jobs; the mode picks the job. Mode 1: the app loader (a) stores the
 * server's exit (b) and main (c) app numbers in vs_appsnumbers.txt, in the server's layout.
 */
public final class n_2 implements Runnable {

    public final int mode;
    public final Object a;
    public final Object b;
    public final Object c;

    public n_2(int mode, Object a, Object b, Object c) {
        this.mode = mode;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                try {
                    JSONObject root = new JSONObject();
                    root.put("exit_ads", new JSONObject().put("app_numbers", ((AppNumbers) b).appNumbers));
                    root.put("main_ads", new JSONObject().put("app_numbers", ((AppNumbers) c).appNumbers));
                    AppAdsLoader.writeFile(((AppAdsLoader) a).appNumbersPath, root.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
