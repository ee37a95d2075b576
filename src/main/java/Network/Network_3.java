/*
 * Sends one request through a single background task and reports to a ResponseListener, like
 * Network_2's "string_json" mode but with no mode selection. networkCommunicate builds an instance
 * whose constructor starts the task at once, and the task reads that instance's dataToSend and
 * activity. A non-empty dataToSend is written as the body, and response lines are joined without
 * line breaks. Text that parses as a JSON object goes to listenResponse, while anything else,
 * including exception text, goes to listenError.
 */
package Network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class Network_3 {

    private String dataToSend;
    String url;
    ResponseListener activity;
    Context context;
    ProgressDialog progressDialog;

    private Network_3(Context context, String dataToSend, String url, ResponseListener activity) {
        this.dataToSend = dataToSend;
        this.activity = activity;
        this.url = url;
        if (context != null)
            this.context = context;

        // The task starts inside the constructor, so creating an instance is enough to send the
        // request; there is no separate start call.
        new NetworkTask().execute(this.url);
    }

    public static void networkCommunicate(Context context, String dataToSend, String url, ResponseListener activity) {
        new Network_3(context, dataToSend, url, activity);
    }

    /**
     * True only for a JSON object. A JSON array reply is reported as an error and is never
     * delivered through the array overload of listenResponse.
     */
    public boolean isJSONValid(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException exception) {
            return false;
        }
        return true;
    }

    private class NetworkTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                URLConnection connection = new URL(params[0]).openConnection();
                connection.setDoOutput(true);
                if (dataToSend != null) {
                    if (!dataToSend.equals("")) {
                        Log.d("dataToSend", dataToSend);
                        OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
                        out.write(dataToSend);
                        out.flush();
                        out.close();
                    }
                }
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                String decodedString;
                StringBuilder sb = new StringBuilder();
                while ((decodedString = in.readLine()) != null) {
                    sb.append(decodedString);
                }
                in.close();
                return sb.toString();
            } catch (Exception ex) {
                // Any failure, including an HTTP error status surfacing from getInputStream,
                // becomes this text and then "Server Error" in onPostExecute.
                return ex.toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.d("Response", response);
            if (isJSONValid(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A JSONException from the listener is printed and swallowed, not reported
                    // through listenError.
                    activity.listenResponse(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.listenError("Server Error");
            }
        }
    }
}
