package com.bm.baoma.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T parseJsonStrToObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Returns the value of key in the JSON object json: an object or array as JSON text, any other
     * value as its plain text, null when json is null or the key is missing or null.
     */
    public static String getJsonSubStringByKey(String json, String key) {
        JsonElement element = json == null ? null : JsonParser.parseString(json).getAsJsonObject().get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }
}
