/*
 * Sends one HTTP request on a background AsyncTask and reports the outcome to a ResponseListener
 * once the task finishes. networkCommunicate constructs an instance whose constructor picks a task
 * class from the dataType string and starts it at once. The tasks read that instance's dataToSend
 * and activity fields rather than taking them as parameters. Each task writes dataToSend as the
 * body when it is non-empty, joins the response lines, and returns either that text or the caught
 * exception's toString. onPostExecute passes text that parses as a JSON object to listenResponse
 * and anything else to listenError.
 */
package Network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class Network_2 {

    /**
     * Request body, written verbatim; null and the empty string both mean no body is sent.
     */
    private String dataToSend;
    /**
     * Selects the task in the constructor; only the four literal values matched there start a
     * request.
     */
    private String dataType;
    String url;
    /**
     * Receives the result; every task's onPostExecute dereferences it, so it must be non-null by
     * the time the task completes.
     */
    ResponseListener activity;
    Context context;

    /**
     * A dataType matching no case starts nothing, so the listener is never called. A null dataType
     * makes the string switch throw NullPointerException before any task starts.
     */
    private Network_2(Context context, String dataType, String dataToSend, String url, ResponseListener activity) {
        this.dataToSend = dataToSend;
        this.dataType = dataType;
        this.activity = activity;
        this.url = url;
        if (context != null)
            this.context = context;
        switch (dataType) {
            case "string_json":
                // Uses a plain URLConnection with no request method or headers set, unlike the
                // three HttpURLConnection tasks below.
                new NetworkTask().execute(this.url);
                break;
            case "post_json":
                new NetworkTaskPostJson().execute(this.url);
                break;
            case "get_json":
                new NetworkTaskGetJson().execute(this.url);
                break;
            case "FormUrlEncoded":
                new NetworkTaskPostUrlEncoder().execute(this.url);
                break;
        }
    }

    /**
     * Fire-and-forget entry point: the instance is not returned, and results arrive only through
     * the listener. AsyncTask.execute belongs on the main thread, so call this from there.
     */
    public static void networkCommunicate(Context context, String dataType, String dataToSend, String url, ResponseListener activity) {
        new Network_2(context, dataType, dataToSend, url, activity);
    }

    /**
     * Returns true only when the text parses as a JSON object. An array such as "[1,2]" or plain
     * text returns false, which sends those responses to listenError.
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
                // Output must be enabled before getOutputStream is called, otherwise writing the
                // body fails.
                connection.setDoOutput(true);
                // Both a null and an empty dataToSend skip the write, so the request then carries
                // no body.
                if (dataToSend != null) {
                    if (!dataToSend.equals("")) {
                        Log.d("dataToSend", dataToSend);
                        OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
                        out.write(dataToSend);
                        out.flush();
                        out.close();
                    }
                }
                // For an HTTP connection, an error status makes getInputStream throw. The error
                // body is then never read, and the catch below returns the exception text instead.
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream()));
                String decodedString;
                StringBuilder sb = new StringBuilder();
                // readLine drops line breaks, so a body "{\n  \"ok\": true\n}" is returned as "{
                // \"ok\": true}", which still parses as JSON.
                while ((decodedString = in.readLine()) != null) {
                    sb.append(decodedString);
                }
                in.close();
                return sb.toString();
            } catch (Exception ex) {
                // The exception text is not a JSON object, so onPostExecute routes every failure
                // caught here to listenError with "Server Error".
                return ex.toString();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.d("Response", response);
            // Parses the text twice: once to test it and once to build the object passed on.
            if (isJSONValid(response)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A JSONException thrown by the listener's own listenResponse is caught here
                    // and only printed, so listenError is not called in that case.
                    activity.listenResponse(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.listenError("Server Error");
            }
        }
    }

    /**
     * Mode "FormUrlEncoded": an explicit POST with a form content type. dataToSend is written
     * as-is, so it must already be encoded, for example "name=a%20b&id=3".
     */
    private class NetworkTaskPostUrlEncoder extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                httpCon.setRequestMethod("POST");
                httpCon.setDoOutput(true);
                httpCon.addRequestProperty("Accept", "application/json");
                httpCon.addRequestProperty("Content-type", "application/x-www-form-urlencoded");
                if (dataToSend != null) {
                    if (!dataToSend.equals("")) {
                        Log.d("dataToSend", dataToSend);
                        OutputStreamWriter out = new OutputStreamWriter(httpCon.getOutputStream());
                        out.write(dataToSend);
                        out.flush();
                        out.close();
                    }
                }
                BufferedReader httpResponse = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));
                String decodedString;
                StringBuilder sb = new StringBuilder();
                while ((decodedString = httpResponse.readLine()) != null) {
                    sb.append(decodedString);
                }
                httpResponse.close();
                return sb.toString();
            } catch (Exception ex) {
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
                    activity.listenResponse(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.listenError("Server Error");
            }
        }
    }

    /**
     * Mode "post_json": the same as the form task except for the JSON Content-Type. dataToSend
     * should be JSON text such as {"id":3}.
     */
    private class NetworkTaskPostJson extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                httpCon.setRequestMethod("POST");
                httpCon.setDoOutput(true);
                httpCon.addRequestProperty("Accept", "application/json");
                httpCon.addRequestProperty("Content-Type", "application/json");
                if (dataToSend != null) {
                    if (!dataToSend.equals("")) {
                        Log.d("dataToSend", dataToSend);
                        OutputStreamWriter out = new OutputStreamWriter(httpCon.getOutputStream());
                        out.write(dataToSend);
                        out.flush();
                        out.close();
                    }
                }
                BufferedReader httpResponse = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));
                String decodedString;
                StringBuilder sb = new StringBuilder();
                while ((decodedString = httpResponse.readLine()) != null) {
                    sb.append(decodedString);
                }
                httpResponse.close();
                return sb.toString();
            } catch (Exception ex) {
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
                    activity.listenResponse(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.listenError("Server Error");
            }
        }
    }

    /**
     * Mode "get_json": a GET request that asks for a JSON reply.
     */
    private class NetworkTaskGetJson extends AsyncTask<String, Void, String> {

        public static final String REQUEST_METHOD = "GET";

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                httpCon.setRequestMethod(REQUEST_METHOD);
                httpCon.setDoOutput(false);
                httpCon.addRequestProperty("Accept", "application/json");
                httpCon.addRequestProperty("Content-Type", "application/json");
                if (dataToSend != null) {
                    if (!dataToSend.equals("")) {
                        Log.d("dataToSend", dataToSend);
                        OutputStreamWriter out = new OutputStreamWriter(httpCon.getOutputStream());
                        out.write(dataToSend);
                        out.flush();
                        out.close();
                    }
                }
                BufferedReader httpResponse = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));
                String decodedString;
                StringBuilder sb = new StringBuilder();
                while ((decodedString = httpResponse.readLine()) != null) {
                    sb.append(decodedString);
                }
                httpResponse.close();
                return sb.toString();
            } catch (Exception ex) {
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
                    activity.listenResponse(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Same reporting as the other tasks: one fixed message, whether the request failed
                // or the server replied with text that is not a JSON object.
                activity.listenError("Server Error");
            }
        }
    }
}
