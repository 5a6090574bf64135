/*
 * Declares an empty public class with no fields or methods.
 */
package com.qm.fw;

public class DataBindingInfo {
}
