package com.qm.fw;

/**
 * Generated DataBinding of com.qm.fw.BR
 *
 */
public class BR {
  /**
   * Generated binding id constant; zero denotes all bindings.
   */
  public static final int _all = 0;
}
