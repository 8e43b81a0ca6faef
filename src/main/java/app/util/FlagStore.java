/*
 * A string-keyed HashMap filled from alternating key/value arguments and read back as a cast type,
 * a boolean or a string.
 */
package app.util;

import java.util.HashMap;

/**
 * A small string-keyed value store; callers lock on the instance.
 */
public class FlagStore extends HashMap<String, Object> {

  public static FlagStore of(String key, Object value) {
    return create(key, value);
  }


  /** Alternating keys and values. */
  public static FlagStore create(Object... keyValues) {
    FlagStore result;
    
    result=new FlagStore();
    for (int a=0; a+1<keyValues.length; a+=2) {
      // With an odd count the last key is skipped, e.g. ("a", 1, "b") holds only a.
      result.put((String) keyValues[a], keyValues[a+1]);
    }
    return result;
  }


  public Object get(String key) {
    return super.get(key);
  }


  public <T> T getAs(String key, Class<T> type) {
    return type.cast(get(key));
  }


  public boolean getBoolean(String key) {
    // Only a Boolean true counts; the string "true" gives false.
    return Boolean.TRUE.equals(get(key));
  }


  public String getString(String key) {
    Object o;
    
    o=get(key);
    return null==o ? null : o.toString();
  }
}
