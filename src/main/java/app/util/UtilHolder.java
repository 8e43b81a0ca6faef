package app.util;

/**
 * Helps to lazily initialization of singleton instance
 */
final class UtilHolder {
  public static final AppUtils instance;
  
  
  /*
   * STATIC INITIALIZATION
   */
  
  static {
    // Runs once when the class is first loaded, which happens on the first getInstance call.
    instance=new AppUtils((byte) 0);
  }
}
