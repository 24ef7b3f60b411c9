/*
 * Parses JSON into the given class with a new Gson on each call.
 */
package com.welravia.z.cityselect.util;

import com.google.gson.Gson;

public class GsonUtil {

    public static <T> T getBean(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
