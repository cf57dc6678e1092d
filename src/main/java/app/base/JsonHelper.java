/*
 * Parses a JSON string into an instance of the given class with a new Gson.
 */
package app.base;

import com.google.gson.Gson;

public final class JsonHelper {
   public static Object fromJson(Class clazz, String json) {
      return new Gson().fromJson(json, clazz);
   }
}
