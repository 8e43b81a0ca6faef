/*
 * Abstract predicate whose subclasses decide in accept whether an object passes.
 */
package app.util.check;

abstract public class Filter {
  abstract public boolean accept(Object o);
}
