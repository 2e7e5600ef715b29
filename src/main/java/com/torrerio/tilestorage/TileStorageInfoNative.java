/*
 * Static native bindings for a tile storage info object held on the native side and addressed by a
 * long handle. jni_New allocates one and jni_Delete releases it, and the other methods read or
 * write its name, bounds, coordinate system, origin, resolutions, extend infos and XML form
 * through that handle. TileStorageManager.dispose uses jni_Delete to free the info handle it
 * keeps.
 */
package com.torrerio.tilestorage;

class TileStorageInfoNative {
	/**
	 * The private constructor means the class is used only through its static natives.
	 */
	private TileStorageInfoNative() {

	}

	public static native long jni_New();

	public static native void jni_Delete(long handle);

	public static native String jni_GetName(long handle);

	public static native void jni_SetName(long handle, String name);

	/**
	 * The caller allocates bounds and the native side fills it, so the array must be
	 * large enough before the call.
	 */
	public static native void jni_GetBounds(long handle, double[] bounds);

	public static native void jni_SetBounds(long handle, double[] bounds);

	public static native long jni_GetPrjCoordSys(long handle);

	/**
	 * The coordinate system is passed as a second native handle, matching the long that
	 * jni_GetPrjCoordSys returns.
	 */
	public static native void jni_SetPrjCoordSys(long handle, long prjhandle);

	public static native int jni_GetStorageType(long handle);

	public static native void jni_SetStorageType(long handle, int type);

	public static native int jni_GetExtendInfosSize(long handle);

	/**
	 * Both arrays are passed in alongside the handle. jni_GetExtendInfosSize gives the matching
	 * count for the same handle.
	 */
	public static native void jni_GetExtendInfos(long handle, String[] names, String[] values);

	public static native boolean jni_AddExtendInfo(long handle, String name, String value);

	/**
	 * A deletion names both the key and the value, not the key alone.
	 */
	public static native boolean jni_DeleteExtendInfo(long handle, String name, String value);

	public static native int jni_GetTileStorageSize(long handle);

	public static native void jni_SetTileStorageSize(long handle, int size);

	/**
	 * Writes x then y into origin, so the array needs at least two slots.
	 */
	public static native void jni_GetOrigin(long handle, double[] origin);

	/**
	 * The origin goes in as two separate doubles, while jni_GetOrigin returns it through an array.
	 */
	public static native void jni_SetOrigin(long handle, double x, double y);

	public static native String jni_GetDescription(long handle);

	public static native void jni_SetDescription(long handle, String description);

	public static native int jni_GetDataType(long handle);

	public static native void jni_SetDataType(long handle, int type);

	public static native String jni_GetVersion(long handle);

	public static native void jni_SetVersion(long handle, String version);

	public static native double[] jni_GetResolutions(long handle);

	public static native boolean jni_AddResolution(long handle, double value);

	public static native boolean jni_DeleteResolution(long handle, double value);

	/**
	 * The boolean result reports whether the XML could be applied to the object behind the handle.
	 */
	public static native boolean jni_FromXML(long handle, String xml);

	public static native String jni_ToXML(long handle);

	public static native int jni_GetGetGridSize(long handle);

	public static native void jni_SetGetGridSize(long handle, int gridSize);

}
