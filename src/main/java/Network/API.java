/*
 * String constants for a base API address and one relative endpoint path.
 */
package Network;

public class API {

    public static final String BASE_URL = "http://api-host.example/api/";

    // Get endpoint
    public static final String GET_ONLINE_VIDEO = "get-yt";
}
