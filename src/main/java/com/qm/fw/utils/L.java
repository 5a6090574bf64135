/*
 * Logging entry point whose e method discards its message, so calls produce no output.
 */
package com.qm.fw.utils;

public class L {

	public static void e(String msg) {
	}
}
