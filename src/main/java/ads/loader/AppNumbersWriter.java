/*
 * Builds one JSON object with exit_ads and main_ads entries, each holding an app_numbers value,
 * and writes it to the loader's appNumbersPath through AppAdsLoader.writeFile. Only mode 1 does
 * any work; every other mode returns at once without touching the fields.
 */
package ads.loader;

import model.AppNumbers;

import org.json.JSONObject;

/**
 * One runnable for several jobs; the mode picks the job. Mode 1: the app loader stores the
 * server's exit and main app numbers in vs_appsnumbers.txt, in the server's layout.
 */
public final class AppNumbersWriter implements Runnable {

    public final int mode;
    /**
     * Cast to AppAdsLoader only in mode 1, and the two number fields to AppNumbers; a field of
     * another type ends in a ClassCastException that the catch prints.
     */
    public final Object loader;
    public final Object exitNumbers;
    public final Object mainNumbers;

    public AppNumbersWriter(int mode, Object loader, Object exitNumbers, Object mainNumbers) {
        this.mode = mode;
        this.loader = loader;
        this.exitNumbers = exitNumbers;
        this.mainNumbers = mainNumbers;
    }

    @Override
    public void run() {
        switch (mode) {
            case 1:
                try {
                    JSONObject root = new JSONObject();
                    root.put("exit_ads", new JSONObject().put("app_numbers", ((AppNumbers) exitNumbers).appNumbers));
                    root.put("main_ads", new JSONObject().put("app_numbers", ((AppNumbers) mainNumbers).appNumbers));
                    AppAdsLoader.writeFile(((AppAdsLoader) loader).appNumbersPath, root.toString());
                } catch (Exception e) {
                    // Any failure is printed and dropped, so whoever started the runnable is never
                    // told.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
