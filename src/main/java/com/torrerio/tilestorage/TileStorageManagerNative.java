/*
 * Static native entry points behind TileStorageManager. The methods that take a long array receive
 * handles by reference and may overwrite its entries. The others take plain handles and return
 * booleans, new handles or arrays.
 */
package com.torrerio.tilestorage;

class TileStorageManagerNative {
	private TileStorageManagerNative() {
	};

	/**
	 * refs carries the storage handle at index 0 and the info handle at index 1; the manager reads
	 * the entries back after the call.
	 */
	public static native boolean jni_Create(long[] refs, long connect);
	
	public static native boolean jni_CreateVersion(long[] refs, long version);
	
	public static native boolean jni_Open(long[] refs, long connect);

	public static native boolean jni_IsOpen(long handle);

	public static native boolean jni_Close(long handle);

	public static native boolean jni_SaveTile(long handle, int levelIndex,
			int row, int col, long content);

	public static native boolean jni_SaveTileVersion(long handle, long info,
			long content);

	/**
	 * Returns the handle of the loaded content; TileStorageManager treats zero as no tile.
	 */
	public static native long jni_LoadTile(long handle, int levelIndex,
			int row, int col);

	public static native long jni_LoadTileVersion(long handle, long info);

	public static native boolean jni_SaveData(long handle, String json,
			long content);

	public static native long jni_LoadData(long handle, String version);

	public static native long jni_GetInfo(long handle);

	public static native boolean jni_UpdateInfo(long[] refs, long info);

	public static native boolean jni_AppendTileVersion(long handle,
			double[] extent, int levels, double[] resolutions,
			String prjcoordsys);

	/**
	 * This takes only a connection handle, with no storage handle.
	 */
	public static native String[] jni_GetTileStorageNames(long connect);

	/**
	 * Returns one handle per version, which TileStorageManager wraps through
	 * TileVersion.createInstance.
	 */
	public static native long[] jni_GetVersions(long handle);

}
