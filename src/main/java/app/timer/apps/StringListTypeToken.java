/*
 * Carries the full generic type List<String> for Gson, which a plain class literal cannot express.
 */
package app.timer.apps;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> { }
