package com.torrerio.tilestorage;

import com.torrerio.data.InternalHandleDisposable;

/**
 * <p>
 * 瓦片内容信息类
 * </p>
 * TileContentInfo 用来记录瓦片内容文件的行列号以及所属图层信息。
 *
 */
public class TileContentInfo extends InternalHandleDisposable {
	/**
	 * Set by the four-argument constructor; changing them later does not change the native object.
	 */
	public int level;
	public int row;
	public int column;
	public String Tilesetname;

	TileContentInfo(long handle) {
		setHandle(handle, true);
	}

	/**
	 * TileContentInfo 类的构造函数。
	 */
	public TileContentInfo() {
		setHandle(TileContentInfoNative.jni_New(), true);
	}

	/**
	 * TileContentInfo 类的构造函数。
	 *
	 * @param level--待取瓦片所属层级
	 * @param row--待取瓦片所在行
	 * @param column--待取瓦片所在列
	 * @param tilesetName--待取瓦片所属图层
	 */
	public TileContentInfo(int level, int row, int column, String tilesetName) {
		// getHandle() is still 0 here, so the native call receives a zero handle and its return
		// value becomes this object's handle.
		setHandle(TileContentInfoNative.jni_SetInfo(getHandle(), level, row,
				column, tilesetName), true);
		this.level = level;
		this.row = row;
		this.column = column;
		this.Tilesetname = tilesetName;
	}

	/**
	 * 释放该对象所占用的系统资源
	 */
	public void dispose() {
		if (this.getIsDisposable() == false) {
			String strError = InternalResource.loadString("dispose()",
					InternalResource.HandleUndisposableObject,
					InternalResource.BundleName);
			throw new UnsupportedOperationException(strError);
		}

		if (this.getHandle() != 0) {
			TileContentInfoNative.jni_Delete(this.getHandle());
			this.setHandle(0);
		}
	}
}
