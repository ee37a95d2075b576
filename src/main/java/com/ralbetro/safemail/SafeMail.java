/*
 * Sends an email by posting form fields to a mail endpoint with OkHttp and reports the outcome
 * through an optional callback. init must be called first to store the API key in a static field
 * shared by every call. All sendMail overloads funnel into the five-argument array version, which
 * builds the request, joins the recipients with commas and enqueues it. The response body is
 * handed to APIResponse, and the callback gets onSuccess only if that constructor throws nothing.
 */
package com.ralbetro.safemail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class SafeMail {

    /**
     * One shared client serves all sends, so its connection pool and dispatcher threads are reused
     * across calls.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Sent unchanged as the Authorization header; stays null until init runs.
     */
    private static String apiKey;

    public interface SafeMailCallback {
        void onSuccess();

        void onFailed(Throwable error);
    }

    /**
     * Can be called again to replace the key; a null key makes the next sendMail throw.
     */
    public static void init(String _apiKey) {
        apiKey = _apiKey;
    }

    public static void sendMail(final String fromPersonal, final String to, String subject, String message) {
        sendMail(fromPersonal, new String[]{to}, subject, message, null);
    }

    public static void sendMail(final String fromPersonal, final String to, String subject, String message, @Nullable SafeMailCallback safeMailCallback) {
        sendMail(fromPersonal, new String[]{to}, subject, message, safeMailCallback);
    }

    public static void sendMail(final String fromPersonal, final String[] tos, String subject, String message) {
        sendMail(fromPersonal, tos, subject, message, null);
    }

    /**
     * Returns right after enqueueing. The callback, when given, runs later on an OkHttp background
     * thread, not on the Android main thread.
     */
    public static void sendMail(final String fromPersonal, final String[] tos, String subject, String message, @Nullable final SafeMailCallback safeMailCallback) {

        if (apiKey == null) {
            throw new IllegalArgumentException("You must call SafeMail.init() with a valid API key before calling SafeMail.sendMail()");
        }

        // The endpoint can be overridden through the "safemail.url" system property, which is read
        // on every send.
        final Request request = new Request.Builder()
                .addHeader("Authorization", apiKey)
                .url(System.getProperty("safemail.url", "https://203.0.113.10:8080/safemail/v1/sendMail"))
                .post(new FormBody.Builder()
                        .add("from_personal", fromPersonal)
                        .add("to", toCommaSep(tos))
                        .add("subject", subject)
                        .add("message", message)
                        .build())
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (safeMailCallback != null) {
                    safeMailCallback.onFailed(e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final String resResonse = response.body().string();
                try {
                    // Success depends only on APIResponse accepting the body text; the HTTP status
                    // code is not examined here.
                    new APIResponse(resResonse);
                    if (safeMailCallback != null) {
                        safeMailCallback.onSuccess();
                    }
                } catch (APIResponse.ResponseException | JSONException e) {
                    e.printStackTrace();
                    if (safeMailCallback != null) {
                        safeMailCallback.onFailed(e);
                    }
                }
            }
        });
    }

    /**
     * Appends a comma after each recipient and then cuts the last character: {"a","b"} gives
     * "a,b," and then "a,b". An empty array makes substring(0, -1) throw before the request is
     * built.
     */
    private static String toCommaSep(final String[] recps) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (String s : recps) {
            stringBuilder.append(s).append(",");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

}
