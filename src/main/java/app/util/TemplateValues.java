/*
 * Answers placeholder keys from a Properties table; getProperty gives null for a missing key, as
 * the interface expects for unknown keys.
 */
package app.util;

import java.util.Properties;

/**
 * Template values taken from properties, for AppUtils.fillTemplate.
 */
public class TemplateValues implements TariffEvaluator {

  private final Properties values;


  public TemplateValues(Properties values) {
    this.values=values;
  }


  @Override
  public String evaluate(String key) {
    return values.getProperty(key);
  }
}
