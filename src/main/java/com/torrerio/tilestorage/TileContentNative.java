package com.torrerio.tilestorage;

/**
 * Static JNI entry points only. Every call after jni_New takes the handle it returned.
 */
class TileContentNative {
	private TileContentNative() {
	}

	public static native long jni_New();

	/**
	 * Frees the native content behind a handle from jni_New.
	 */
	public static native void jni_Delete(long handle);

	/**
	 * Copies the first length bytes of data into the native content.
	 */
	public static native void jni_SetData(long handle, byte[] data, int length);

	public static native byte[] jni_GetData(long handle);

	public static native String jni_GetKey(long handle);

	public static native void jni_SetKey(long handle, String key);
}
