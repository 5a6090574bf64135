/*
 * An empty class with no fields or methods.
 */
package com.qm.fw.model;

public class BaseModelTest {
}
