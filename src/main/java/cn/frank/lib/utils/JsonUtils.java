package cn.frank.lib.utils;

import com.google.gson.Gson;

public class JsonUtils {
    /**
     * One Gson is shared by all calls; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
