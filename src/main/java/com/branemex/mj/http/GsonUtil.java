/*
 * Keeps one shared Gson, created when the holder class is first used, and parses a JsonReader into
 * a type that is only known at runtime.
 */
package com.branemex.mj.http;

import java.lang.reflect.Type;

public class GsonUtil {

    /**
     * 按给定类型解析
     *
     * @param reader
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T fromJson(com.google.gson.stream.JsonReader reader, Type type) {
        // An unchecked cast: if the type does not match, the ClassCastException appears where the
        // caller assigns the result.
        return (T) getGson().fromJson(reader, type);// 由于是反射类型，这里不能够进行泛型检测

    }

    private static com.google.gson.Gson getGson() {
        return GsonHolder.gson;
    }


    private static class GsonHolder {
        private static com.google.gson.Gson gson = new com.google.gson.Gson();
    }
}
