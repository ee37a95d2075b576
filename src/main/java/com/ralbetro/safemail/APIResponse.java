package com.ralbetro.safemail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SafeMail server's answer: {"success":true} when the mail went out, or
 * {"success":false,"message":"..."} when it did not.
 */
public class APIResponse {

    public static class ResponseException extends Exception {

        public ResponseException(String message) {
            super(message);
        }
    }

    public APIResponse(String body) throws ResponseException, JSONException {
        JSONObject jsonObject = new JSONObject(body);
        if (!jsonObject.getBoolean("success")) {
            throw new ResponseException(jsonObject.getString("message"));
        }
    }
}
