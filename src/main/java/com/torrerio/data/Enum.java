package com.torrerio.data;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the library's enumerations: each constant has a Java value and the value that the native
 * engine uses for it.
 */
public class Enum {
	private final int ugcValue;

	/**
	 * Only the native value is kept: nothing reads the Java value back.
	 */
	protected Enum(int value, int ugcValue) {
		this.ugcValue = ugcValue;
	}

	protected static int internalGetUGCValue(Enum enumObject) {
		return enumObject.ugcValue;
	}

	/**
	 * Gives the public static constant of type whose native value is ugcValue.
	 */
	@SuppressWarnings("rawtypes")
	protected static Enum internalParseUGCValue(Class type, int ugcValue) {
		// getFields gives only public fields. Only static constants declared with exactly this
		// type are matched, and the first one whose native value matches wins.
		for (Field field : type.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
				try {
					Enum constant = (Enum) field.get(null);
					if (constant.ugcValue == ugcValue) {
						return constant;
					}
				} catch (IllegalAccessException e) {
					// public fields are always readable
				}
			}
		}
		// A native value with no constant throws rather than giving null.
		throw new IllegalArgumentException(type.getName() + " has no constant of value " + ugcValue);
	}
}
