package app.util;

/**
 * Gives the value of a template placeholder, or null when the key is unknown.
 */
public interface TariffEvaluator {

  /**
   * Returns null, not an empty string, for an unknown key.
   */
  String evaluate(String key);
}
