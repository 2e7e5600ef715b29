/*
 * Wraps a native tile storage through two handles and hands every tile, data, version and info
 * operation to TileStorageManagerNative. create, createTileVersion and updateInfo pass both
 * handles in a long array so the native side can replace them, while open passes only the storage
 * handle. Call order matters: create refuses to run until updateInfo has set infoHandle, and most
 * other methods throw IllegalStateException until create or open has produced a nonzero storage
 * handle. dispose closes the storage and deletes the info handle.
 */
package com.torrerio.tilestorage;

import com.torrerio.data.InternalHandle;
import com.torrerio.data.InternalHandleDisposable;

/**
 * Holds two native handles, the storage handle and infoHandle, which is written back by
 * updateInfo; both start at zero.
 */
public class TileStorageManager extends InternalHandleDisposable {
	/**
	 * Zero until create, createTileVersion or open writes a nonzero value back; most methods check
	 * it before calling native code.
	 */
	private long handle = 0;
	/**
	 * Holds the XML of the connection used by the last successful create or open; it stays empty
	 * until then, and close and dispose leave it as it is.
	 */
	private String connectInfo = "";
	/**
	 * Set only by updateInfo. create depends on it being nonzero, and dispose frees it with
	 * TileStorageInfoNative.jni_Delete.
	 */
	private long infoHandle = 0;

	/**
	 * No native object is made here; both handles start at zero and are filled in later by create,
	 * open or updateInfo.
	 */
	public TileStorageManager() {
		handle = 0;
		infoHandle = 0;
	}

	public boolean create(TileStorageConnection connect) {
		//参数验证
		if(infoHandle == 0){
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
		}
		// A null connection throws IllegalArgumentException, while a missing info handle above
		// throws IllegalStateException.
		if(connect == null)
		{
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalArgumentException(msg);
		}
		// Handles are passed by array so the native side can replace them; index 0 is the storage
		// handle and index 1 the info handle.
		long[] refs = new long[] { handle, infoHandle };
		boolean result = TileStorageManagerNative.jni_Create(refs,
				InternalHandle.getHandle(connect));

		// Only refs[0] is read back; anything the native side writes to refs[1] is ignored here,
		// so infoHandle changes only through updateInfo.
		if (result) {
			handle = refs[0];
			connectInfo = connect.toXML();
			return true;
		} else {
			// Even on failure, a nonzero handle from the native side is kept, so dispose can still
			// close it; a zero leaves the previous handle in place.
			if (refs[0] != 0) {
				handle = refs[0];
			}
			return false;
		}
	}
	
	/**
	 * Requires an existing storage handle from create or open. It reads back only the storage
	 * handle, in the same way as create.
	 */
	public boolean createTileVersion(TileVersion version) {
		//参数验证
		if(handle == 0){
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
		}
		long[] refs = new long[] { handle, infoHandle };
		boolean result = TileStorageManagerNative.jni_CreateVersion(refs,
				InternalHandle.getHandle(version));

		if (result) {
			handle = refs[0];
			return true;
		} else {
			if (refs[0] != 0) {
				handle = refs[0];
			}
			return false;
		}
	}
	
	/**
	 * Unlike create, open does not check either handle, so it can be the first call on a new
	 * manager; a zero handle is passed in as the starting value.
	 */
	public boolean open(TileStorageConnection connect) {
		//参数验证
		if(connect == null){
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalArgumentException(msg);
		}
		long[] refs = new long[] { handle };
		boolean result = TileStorageManagerNative.jni_Open(refs,
				InternalHandle.getHandle(connect));

		if (result) {
			handle = refs[0];
			connectInfo = connect.toXML();
			return true;
		} else {
			if (refs[0] != 0) {
				handle = refs[0];
			}
			return false;
		}
	}

	/**
	 * isOpen passes the handle unchecked, even when it is zero.
	 */
	public boolean isOpen() {
		return TileStorageManagerNative.jni_IsOpen(handle);
	}

	/**
	 * close leaves the handle field unchanged, so a later dispose passes the same handle to
	 * jni_Close again.
	 */
	public boolean close() {
		return TileStorageManagerNative.jni_Close(handle);
	}

	/**
	 * The tile is addressed by level index, row and column, and its content goes to native code as
	 * its handle.
	 */
	public boolean saveTile(int levelIndex, int row, int col,
			TileContent tileContent) {
		//参数验证
		if(handle == 0){
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
		}
		return TileStorageManagerNative.jni_SaveTile(handle, levelIndex, row,
				col, InternalHandle.getHandle(tileContent));
	}

	/**
	 * This overload addresses the tile through a TileContentInfo handle instead of a level, row
	 * and column.
	 */
	public boolean saveTile(TileContentInfo info, TileContent tileContent) {
		//参数验证
		if(handle == 0){
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
		}
		return TileStorageManagerNative.jni_SaveTileVersion(handle,
				InternalHandle.getHandle(info),
				InternalHandle.getHandle(tileContent));
	}

	public TileContent loadTile(int levelIndex, int row, int col) {
		//参数验证
		if(handle == 0){
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
		}
		long tempHandle = TileStorageManagerNative.jni_LoadTile(handle,
				levelIndex, row, col);
		// A zero handle from native code means no tile was found, so null is returned instead of
		// wrapping zero.
		if (tempHandle == 0) {
			return null;
		}
		return new TileContent(tempHandle);

	}

	public TileContent loadTile(TileContentInfo info) {
		//参数验证
		if(handle == 0){
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
		}
		long tempHandle = TileStorageManagerNative.jni_LoadTileVersion(handle,
				InternalHandle.getHandle(info));
		if (tempHandle == 0) {
			return null;
		}
		return new TileContent(tempHandle);
	}

	/**
	 * A null resolutions array throws NullPointerException here, before any native call. With
	 * three resolutions, for example, levels is 3 and both go to the native side with the extent
	 * and the coordinate system string.
	 */
	public boolean AppendTileVersionInfo(double[] extent, double[] resolutions,
			String prjcoordsys) {
		//参数验证
		if(handle == 0){
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
		}
		// The level count is that of the resolutions.
		int levels = resolutions.length;
		return TileStorageManagerNative.jni_AppendTileVersion(handle, extent,
				levels, resolutions, prjcoordsys);
	}

	public boolean saveData(String json, TileContent tileContent) {
		//参数验证
		if(handle == 0){
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
		}
		return TileStorageManagerNative.jni_SaveData(handle, json,
				InternalHandle.getHandle(tileContent));
	}

	public TileContent loadData(String version) {
		//参数验证
		if(handle == 0){
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
		}
		// The data is looked up by a version string; a zero result becomes null, as it does in
		// loadTile.
		long tempHandle = TileStorageManagerNative.jni_LoadData(handle, version);
		if (tempHandle == 0) {
			return null;
		}
		return new TileContent(tempHandle);
	}

	public TileStorageInfo getInfo() {
		//参数验证
		if(handle == 0){
			String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
		}
		// Each call wraps a fresh handle in a new TileStorageInfo; nothing is cached in
		// infoHandle.
		long tempHandle = TileStorageManagerNative.jni_GetInfo(handle);
		if (tempHandle == 0) {
			return null;
		}
		return new TileStorageInfo(tempHandle);
	}

	/**
	 * The native side may replace infoHandle whether or not the update succeeds, so it is written
	 * back on both paths.
	 */
	public boolean updateInfo(TileStorageInfo info) {
		//参数验证
		if(info == null){
			String msg = InternalResource.loadString("UpdateInfo()","Handle_ObjectHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
		}
		long[] refs = new long[] { handle, infoHandle };
		boolean result = TileStorageManagerNative.jni_UpdateInfo(refs,
				InternalHandle.getHandle(info));

		if (result) {
			infoHandle = refs[1];
			return true;
		} else {
			infoHandle = refs[1];
			return false;
		}
	}

	public String[] getTileStorageNames(TileStorageConnection connection) {
		//参数验证
		if(connection == null){
			String msg = InternalResource.loadString("getTileStorageNames()","Handle_ObjectHasBeenDisposed",
					"tilestorage_resources");
			throw new IllegalStateException(msg);
			
		}
		return TileStorageManagerNative.jni_GetTileStorageNames(InternalHandle.getHandle(connection));
	}

	public TileVersion[] getVersions() {
		//参数验证
				if(handle == 0){
					String msg = InternalResource.loadString("TileStorageManager","Global_OwnerHasBeenDisposed",
							"tilestorage_resources");
					throw new IllegalStateException(msg);
				}
		// A null array becomes null. Each element goes through createInstance, which turns a zero
		// handle into a null entry and marks the others disposable.
		long[] arrhandle = TileStorageManagerNative.jni_GetVersions(handle);
		if (arrhandle == null) {
			return null;
		}
		TileVersion[] versions = new TileVersion[arrhandle.length];
		for (int i = 0; i < arrhandle.length; i++) {
			versions[i] = TileVersion.createInstance(arrhandle[i]);
		}
		return versions;
	}

	public String getConnectInfo() {
		return connectInfo;
	}

	/**
	 * Closes the storage and releases the info that updateInfo keeps; both handles become zero.
	 */
	@Override
	public void dispose() {
		// The storage is closed before the info handle is deleted, and zeroing each handle makes a
		// second dispose call do nothing.
		if (handle != 0) {
			TileStorageManagerNative.jni_Close(handle);
			handle = 0;
		}
		if (infoHandle != 0) {
			TileStorageInfoNative.jni_Delete(infoHandle);
			infoHandle = 0;
		}
	}
}
