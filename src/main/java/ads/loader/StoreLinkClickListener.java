/*
 * Opens the store link of one ads entry when its view is clicked. It first tries the link as
 * given, then a Play Store web address built from it.
 */
package ads.loader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.velradex.newyear2022.R;
import com.velradex.newyear2022.exitpage_new.ExitActivity;

import model.AppEntry;

import java.util.ArrayList;

public final class StoreLinkClickListener implements View.OnClickListener {

    public final ExitActivity activity;
    public final ArrayList<AppEntry> items;
    /**
     * Index into items, read at click time, so the entry comes from the list's contents at that
     * moment.
     */
    public final int position;

    public StoreLinkClickListener(ExitActivity activity, ArrayList<AppEntry> items, int position) {
        this.activity = activity;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
       try {
           Uri uri = Uri.parse(items.get(position).storeLink);
           Intent intent = new Intent(Intent.ACTION_VIEW);
           intent.setData(uri);
           activity.startActivity(intent);
       } catch (ActivityNotFoundException e){
           e.printStackTrace();
           // Fall back to the Play Store web page for the app id in the link
           try {
               Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+items.get(position).storeLink.split("=")[1]);
               Intent intent = new Intent(Intent.ACTION_VIEW);
               intent.setData(uri);
               activity.startActivity(intent);
           } catch (ActivityNotFoundException e1){
               e1.printStackTrace();
               // The toast appears only when neither the link nor the web page can be opened.
               Toast.makeText(activity, activity.getString(R.string.no_app_found), Toast.LENGTH_SHORT).show();
           } catch (Exception e1){
               e1.printStackTrace();
           }
       } catch (Exception e){
           e.printStackTrace();
       }
    }
}
