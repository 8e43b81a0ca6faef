/*
 * Builds a json-simple array holding the given arguments in order.
 */
package app.json;

import java.util.Arrays;

import org.json.simple.JSONArray;

public final class JsonArrays {
  public static JSONArray of(Object... args) {
    JSONArray array;
    
    array=new JSONArray();
    array.addAll(Arrays.asList(args));
    
    return array;
  }
}
