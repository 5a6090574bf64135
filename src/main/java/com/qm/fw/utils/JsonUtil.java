/*
 * Serializes and parses JSON through one shared Gson instance, built once in a static block, that
 * writes null fields explicitly and registers NullStringToEmptyAdapterFactory for strings.
 */
package com.qm.fw.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;

import java.lang.reflect.Type;

public class JsonUtil {

	private JsonUtil() {}

	private static Gson gson;
	static {
		gson = new GsonBuilder().serializeNulls().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<String>()).create();
	}

	public static String toJson(Object object) {
		if (object == null) {
			// A null argument is written as JsonNull, giving the text null.
			return gson.toJson(JsonNull.INSTANCE);
		}
		return gson.toJson(object);
	}

	public static <T> Object fromJson(String json, Class<T> clazz) {
		// Casting to Type selects the Type overload, so the result comes back as Object.
		return gson.fromJson(json, (Type) clazz);
	}

	public static Object fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}

}
