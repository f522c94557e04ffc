/*
 * Turns response data into a T. isJsonData decides whether parseJsonObject or parseJsonArray is
 * used, or parseString on the raw text.
 */
package com.meta.android.mpg.cm.core.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser<T> {
    /**
     * true: the data is parsed as JSON (object or array), false: handed on as a string.
     */
    boolean isJsonData();

    T parseJsonObject(JSONObject jsonObject) throws JSONException;

    T parseJsonArray(JSONArray jsonArray) throws JSONException;

    T parseString(String data);
}
