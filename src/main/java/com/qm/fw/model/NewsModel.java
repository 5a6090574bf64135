/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.qm.fw.model;

public class NewsModel {
}
