/*
 * Runs one of three jobs through the AsyncTask steps, chosen by the mode set at construction. Mode
 * 0 builds a URL for a zzs object and loads it into its WebView. Mode 1 fills a
 * CreationsActivity's media list from MediaStore and shows it. Mode 2 hands a morph job to a
 * MorphVideoActivity's executor and then finishes that screen. Each callback branches on the same
 * mode field: onPreExecute prepares the UI, doInBackground does the work, and onPostExecute passes
 * the result on, which is a URL string for mode 0 and null otherwise. The mode must match the
 * class of target, or the casts fail.
 */
package app.media;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;


import app.ads.AdRequest2;
import base.BaseActivity;
import app.context.AndroidVersionChecker;
import app.morph.MorphTaskRunnable;
import app.morph.MultiAnimationListener;
import app.util.FileDateComparator;

import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.internal.ads.zzasi;
import com.google.android.gms.internal.ads.zzasj;
import com.google.android.gms.internal.ads.zzbej;
import com.google.android.gms.internal.ads.zzcbn;
import com.velradex.newyear2022.BannerAdLoader;
import com.velradex.newyear2022.CreationsActivity;
import com.velradex.newyear2022.CreationsAdapter;
import com.velradex.newyear2022.FaceMorphingApplication;
import com.velradex.newyear2022.Media;
import com.velradex.newyear2022.R;
import com.velradex.newyear2022.activity.MorphVideoActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class MediaLoadTask extends AsyncTask {
    public static final int MODE_AD = 0;
    /**
     * The zzs constructor never assigns mode, so it relies on this initial MODE_AD.
     */
    public int mode = MODE_AD;
    /**
     * Set once by a constructor; each method casts it to the class its mode expects.
     */
    public final Object target;

    /**
     * Runs off the main thread. Mode 0 returns the URL string, and every other mode returns null
     * after loadVideos.
     */
    @Override
    public final Object doInBackground(Object[] paramArrayOfVoid) {
        int mode = this.mode;
        if (mode == MODE_AD) {
            try {
                zzs adWebView = (zzs) this.target;
                // Waits at most 1000 ms for the result of o and stores it in t. On interrupt,
                // failure or timeout, the exception is logged and t keeps its earlier value, which
                // may be null, and then the later zzb step is skipped.
                adWebView.t = adWebView.o.get(1000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                zzcbn.zzk("", e);
            }
            zzs adView = (zzs) this.target;
            Uri.Builder builder = new Uri.Builder();
            // The text from zzbej.zzd.zze() is appended as already encoded, so it goes into the
            // URI unchanged.
            builder.scheme("https://").appendEncodedPath((String) zzbej.zzd.zze());
            AdRequest2 request = adView.q;
            // appendQueryParameter encodes each value and appends rather than replaces. An
            // extraParams key equal to query, pubId or mappver therefore appears twice, and extra
            // params follow in the map's key order.
            builder.appendQueryParameter("query", request.query);
            builder.appendQueryParameter("pubId", request.publisherId);
            builder.appendQueryParameter("mappver", request.mapperVersion);
            Map<String, String> params = request.extraParams;
            for (String str : params.keySet()) {
                builder.appendQueryParameter(str, params.get(str));
            }
            Uri uri = builder.build();
            zzasi adSignals = adView.t;
            if (adSignals != null) {
                try {
                    // zzb may replace the built URI. If it throws zzasj, the error is logged and
                    // the unprocessed URI is kept.
                    uri = adSignals.zzb(uri, adView.p);
                } catch (zzasj zzasj) {
                    zzcbn.zzk("Unable to process ad data", zzasj);
                }
            }
            // Only the encoded query of the built URI is used. For example, query=cats, pubId=p1
            // and mappver=3 give zzq() + "#query=cats&pubId=p1&mappver=3".
            return adView.zzq() + "#" + uri.getEncodedQuery();
        } else if (mode == 1) {
            loadVideos();
        } else {
            loadVideos();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object paramObject) {
        int mode = this.mode;
        if (mode == MODE_AD) {
            zzs adWebView = (zzs) this.target;
            String url = (String) paramObject;
            WebView webView = adWebView.r;
            // If the WebView or the URL is null, nothing is loaded.
            if (webView != null && url != null) {
                webView.loadUrl(url);
            }
        } else if (mode == 1) {
            // paramObject is null here, because doInBackground returns null outside mode 0.
            onVideosLoaded((String) paramObject);
        } else {
            onVideosLoaded((String) paramObject);
        }
    }

    @Override
    public final void onPreExecute() {
        int mode = this.mode;
        if (mode != MODE_AD) {
            if (mode == 1) {
                super.onPreExecute();
                ((CreationsActivity) this.target).progressBar.setVisibility(View.VISIBLE);
                return;
            } else if (mode == 2) {
                try {
                    MorphVideoActivity morphVideoActivity = (MorphVideoActivity) this.target;
                    // Closes any progress dialog still showing before the morph job starts.
                    if (morphVideoActivity.progressDialog != null && morphVideoActivity.progressDialog.isShowing()) {
                        ((MorphVideoActivity) this.target).progressDialog.dismiss();
                    }
                    if (((MorphVideoActivity) this.target).sharePopup != null && ((MorphVideoActivity) this.target).sharePopup.isShowing()) {
                        // If the share popup is open, its layout starts sliding left and is hidden
                        // at once. MultiAnimationListener(this, 1) receives the animation's
                        // callbacks.
                        Animation loadAnimation = AnimationUtils.loadAnimation(((MorphVideoActivity) this.target).getApplicationContext(), R.anim.slide_to_left);
                        ((MorphVideoActivity) this.target).shareLayout.startAnimation(loadAnimation);
                        ((MorphVideoActivity) this.target).shareLayout.setVisibility(View.GONE);
                        loadAnimation.setAnimationListener(new MultiAnimationListener(this, 1));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Any failure here, including a target of the wrong class, is only printed,
                    // and the task goes on to doInBackground.
                    e.printStackTrace();
                    return;
                }
            }
        }
        super.onPreExecute();
    }

    /**
     * Accepts any mode. The two typed constructors below fix it at 1 and 2.
     */
    public MediaLoadTask(BaseActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    public MediaLoadTask(CreationsActivity creationsActivity) {
        this(creationsActivity, 1);
    }

    public MediaLoadTask(MorphVideoActivity morphVideoActivity) {
        this(morphVideoActivity, 2);
    }

    public MediaLoadTask(zzs adWebView) {
        // mode keeps its initial MODE_AD.
        this.target = adWebView;
    }

    /**
     * Runs on the background thread. Mode 1 rebuilds mediaList on that thread, and the list
     * reaches the adapter only in onVideosLoaded. Any other mode submits the morph job.
     */
    public final void loadVideos() {
        int mode = this.mode;
        if (mode == 1) {
            try {
                CreationsActivity creationsActivity = (CreationsActivity) this.target;
                int i = 0;
                // Clearing first makes a rerun replace the list instead of appending to it.
                creationsActivity.mediaList.clear();
                String str = "_id";
                String str2 = "title";
                String str3 = "artist";
                String str4 = "_size";
                String str5 = "duration";
                int i2 = 1;
                File file;
                Cursor query;
                long j;
                Uri parse;
                Media media;
                String[] strArr;
                String[] strArr2;
                // usesScopedStorage chooses between querying one MediaStore bucket and walking the
                // movies folder file by file.
                if (AndroidVersionChecker.usesScopedStorage()) {
                    // Query the app's video bucket through MediaStore
                    strArr = new String[]{str, str2, str3, str4, str5};
                    strArr2 = new String[i2];
                    // The single selection argument matches rows whose bucket name is
                    // FaceMorphing, and the query returns the newest modification first.
                    strArr2[i] = "FaceMorphing";
                    String str10 = "bucket_display_name=? ";
                    String str11 = "date_modified DESC";
                    query = creationsActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr, str10, strArr2, str11);
                    while (i < query.getCount()) {
                        // Once loadTask is cancelled, no more items are added, but the loop still
                        // steps through the remaining rows.
                        if (!creationsActivity.loadTask.isCancelled()) {
                            query.moveToPosition(i);
                            int columnIndexOrThrow = query.getColumnIndexOrThrow(str);
                            j = query.getLong(columnIndexOrThrow);
                            // The path is a content URI built from the row's _id. For example, id
                            // 42 gives the external video collection URI with /42 appended.
                            parse = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, j);
                            media = new Media();
                            media.path = parse.toString();
                            // The list order comes from the query's date_modified sort.
                            media.id = j;
                            creationsActivity.mediaList.add(media);
                        }
                        i += i2;
                    }
                    query.close();
                } else {
                    // Look up each file of the movies folder in MediaStore by its path
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
                    stringBuilder.append("/FaceMorphing");
                    file = new File(stringBuilder.toString());
                    if (file.isDirectory()) {
                        File[] fileArr = file.listFiles();
                        if (fileArr != null) {
                            if (fileArr.length > 0) {
                                // The files are sorted with FileDateComparator(1), and that order
                                // becomes the list order, since each file's query adds its rows in
                                // turn.
                                Arrays.sort(fileArr, new FileDateComparator(1));
                                try {
                                    for (File videoFile : fileArr) {
                                        String[] strArr3 = new String[1];
                                        strArr3[0] = videoFile.getAbsolutePath();
                                        // Each file is matched by its absolute path in the _data
                                        // column. A file with no MediaStore row adds nothing.
                                        query = creationsActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{str, str2, str3, str4, str5}, "_data=? ", strArr3, "date_modified DESC");
                                        int i4 = 0;
                                        while (i4 < query.getCount()) {
                                            if (!creationsActivity.loadTask.isCancelled()) {
                                                query.moveToPosition(i4);
                                                long j2 = query.getLong(query.getColumnIndexOrThrow(str));
                                                parse = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, j2);
                                                Media media2 = new Media();
                                                media2.path = parse.toString();
                                                media2.id = j2;
                                                creationsActivity.mediaList.add(media2);
                                            }
                                            i4++;
                                        }
                                        query.close();
                                    }
                                } catch (Exception e) {
                                    // An exception ends the loop over the remaining files but
                                    // keeps the items already added.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            // submit queues MorphTaskRunnable(this, 0), stores the future in exportFuture and
            // returns at once. Nothing here waits on the future, so onVideosLoaded can run before
            // the job ends.
            try {
                ((MorphVideoActivity) this.target).exportFuture = ((MorphVideoActivity) this.target).executor.submit(new MorphTaskRunnable(this, 0));
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * Called from onPostExecute on the main thread; str is null outside mode 0.
     */
    public final void onVideosLoaded(String str) {
        int mode = this.mode;
        if (mode == 1) {
            super.onPostExecute(str);
            try {
                CreationsActivity creationsActivity = (CreationsActivity) this.target;
                // The new adapter wraps the same list object that loadVideos filled.
                creationsActivity.mediaAdapter = new CreationsAdapter(creationsActivity, creationsActivity.mediaList);
                ((CreationsActivity) this.target).creationsRecyclerView.setAdapter(((CreationsActivity) this.target).mediaAdapter);
                // An empty list shows the placeholder image and hides the banner area. Otherwise
                // the placeholder is hidden, and a BannerAdLoader is posted to the banner
                // container's queue, but only when the ads manager allows ads.
                if (((CreationsActivity) this.target).mediaList.size() == 0) {
                    ((CreationsActivity) this.target).noVideosImage.setVisibility(View.VISIBLE);
                    ((CreationsActivity) this.target).bannerContainer.setVisibility(View.GONE);
                } else {
                    ((CreationsActivity) this.target).noVideosImage.setVisibility(View.GONE);
                    if (FaceMorphingApplication.instance.adsManager.canShowAds()) {
                        ((CreationsActivity) this.target).bannerContainer.post(new BannerAdLoader(this));
                    }
                }
                ((CreationsActivity) this.target).progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // finishMorphTask runs before showMorphResult, and a failure in the first skips
                // the second.
                MorphVideoActivity.finishMorphTask((MorphVideoActivity) this.target);
                MorphVideoActivity.showMorphResult((MorphVideoActivity) this.target);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
