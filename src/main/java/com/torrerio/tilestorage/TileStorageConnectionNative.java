/*
 * Static native entry points behind the connection wrapper. jni_New gives a handle that every
 * getter and setter takes as its first argument, and jni_Delete releases it. The storage type
 * crosses as a plain int rather than a type constant, and the whole connection can be written to
 * or read from XML against the same handle.
 */
package com.torrerio.tilestorage;

class TileStorageConnectionNative {
	private TileStorageConnectionNative() {
	}

	public static native long jni_New();

	public static native void jni_Delete(long handle);

	public static native int jni_GetStorageType(long handle);

	public static native void jni_SetStorageType(long handle, int type);

	public static native String jni_GetServer(long handle);

	public static native void jni_SetServer(long handle, String server);

	public static native String jni_GetDatabase(long handle);

	public static native void jni_SetDatabase(long handle, String database);

	public static native String jni_GetName(long handle);

	public static native void jni_SetName(long handle, String name);

	public static native String jni_GetUser(long handle);

	public static native void jni_SetUser(long handle, String user);

	public static native String jni_GetPassword(long handle);

	public static native void jni_SetPassword(long handle, String password);

	/**
	 * Loads the values from an XML string into the existing handle; false means the XML was not
	 * accepted.
	 */
	public static native boolean jni_FromXML(long handle, String xml);

	public static native String jni_ToXML(long handle);
}
