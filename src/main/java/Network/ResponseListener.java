/*
 * Callbacks that receive a parsed JSON object or array, or an error message.
 */
package Network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseListener {
    void listenResponse(JSONObject jsonObject) throws JSONException;

    void listenResponse(JSONArray jsonArray) throws JSONException;

    void listenError(String message);
}
