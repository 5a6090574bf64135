package com.qm.fw.model;

/**
 * Declares a class with no fields or methods, so its instances carry no data.
 */
public class RecordModel {
}
