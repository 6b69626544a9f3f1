package app.data.dao;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.util.List;

import app.timer.apps.StringListTypeToken;

/**
 * Room converters for the List&lt;String&gt; columns of insta_post_table: a list is stored as its
 * JSON text, and null stays null both ways.
 */
public final class StringListConverter {

    /**
     * One shared Gson instance serves both converters; Gson instances are safe to share between
     * threads.
     */
    private static final Gson GSON = new Gson();

    private StringListConverter() {
    }

    @TypeConverter
    public static String toJson(List<String> list) {
        return list == null ? null : GSON.toJson(list);
    }

    @TypeConverter
    public static List<String> fromJson(String json) {
        // The element type comes from StringListTypeToken, so the result is a List of String.
        return json == null ? null : GSON.fromJson(json, new StringListTypeToken().getType());
    }
}
