/*
 * Declares the native create, delete and info-setting calls behind TileContentInfo; jni_SetInfo
 * returns the handle the caller keeps.
 */
package com.torrerio.tilestorage;

class TileContentInfoNative {
	private TileContentInfoNative() {
	}

	public native static long jni_New();

	public native static void jni_Delete(long handle);

	public native static long jni_SetInfo(long handle, int level, int row, int column, String tilesetname);
}
