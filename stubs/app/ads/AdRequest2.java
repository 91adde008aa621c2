// Stand-in for a Google Mobile Ads internal (not served): a search-ad request's parameters.
package app.ads;

import java.util.HashMap;
import java.util.Map;

public class AdRequest2 {
    public String query;
    public String publisherId;
    public String mapperVersion;
    public Map<String, String> extraParams = new HashMap<>();
}
