package model;

/**
 * One promoted app: the loader's lists and the exit screen hold these.
 */
public class AppEntry {
    // app_name
    public String name;
    // app_icon_link, the icon file name ("<id>.png")
    public String iconLink;
    // local_path_for_app_icon, the downloaded icon; null or "" when there is none
    public String localIconPath;
    // app_play_store_link
    public String storeLink;
    // version_number
    public int version;
}
