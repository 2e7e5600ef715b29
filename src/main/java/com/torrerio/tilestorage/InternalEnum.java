/*
 * Package-level bridge to the data package's Enum helpers, converting between enum constants and
 * their UGC integers for the tile storage wrappers.
 */
package com.torrerio.tilestorage;

import com.torrerio.data.Enum;

class InternalEnum extends Enum {
	@SuppressWarnings("unchecked")
	protected InternalEnum(int value, int ugcValue) {
		super(value, ugcValue);
	}

	protected static int getUGCValue(Enum baseEnum) {
		return Enum.internalGetUGCValue(baseEnum);
	}

	@SuppressWarnings("unchecked")
	protected static Enum parseUGCValue(Class type, int ugcValue) {
		return Enum.internalParseUGCValue(type, ugcValue);
	}
}
