/*
 * Wraps one value taken from a json-simple tree, such as a walkPath result, and hands it back in a
 * requested form, or null when it does not fit.
 */
package app.json;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * handles JSON type detection
 * for the same Java class used for different JSON types (String/JSONString, JSONObject, JSONArray, Number...)
 * and provides a way for checked "casts"
 */
final public class JsonValue {
  private Object value;
  
  public JsonValue(Object value) {
    this.value=value;
  }
  
  
  private static Integer parseIntOrNull(String value) {
    Integer result;
    
    result=null;
    if (null!=value) {
      try {
        result=Integer.parseInt(value);
      } catch (NumberFormatException e) {}
    }
    
    return result;
  }
  
  
  /**
   * Other numbers are truncated, so 3.9 gives 3; strings must be integer text, so "3.9" gives
   * null.
   */
  public final Integer asInt() {
    if (value instanceof Integer) {
      return (Integer)value;
    } else if (value instanceof Number) {
      return ((Number)value).intValue();
    } else if (value instanceof String) {
      return parseIntOrNull((String)value);
    } else {
      return null;
    }
  }
  
  public final String asString() {
    String res;
    
    res=null;
    if (value instanceof String) {
      res=(String)value;
    } else if (null!=value) {
      // Any other non-null value is rendered with toString, so a Long 7 gives "7".
      res=value.toString();
    }
    
    return res;
  }
  
  public final JSONArray asArray() {
    return value instanceof JSONArray ? (JSONArray)value : null;
  }
  
  public final JSONObject asObject() {
    return value instanceof JSONObject ? (JSONObject)value : null;
  }
  
  public final Object getValue() {
    return value;
  }
  
  @Override
  public final String toString() {
    // Unlike asString, a null value yields the text "null".
    return null==value ? "null" : value.toString();
  }
}
