/*
 * Wraps a native tile record holding a string key and the tile's image bytes, with each getter and
 * setter forwarding to TileContentNative through the stored handle. Every constructor marks its
 * handle disposable, and dispose frees it and leaves the handle zero, after which every accessor
 * refuses to run. Key and data are set independently, in any order.
 */
package com.torrerio.tilestorage;

import com.torrerio.data.InternalHandleDisposable;

/**
 * <p>
 * 瓦片内容类
 * </p>
 * TileContent 用来记录瓦片文件存储相关信息，具体包含瓦片的key（记录瓦片行列等信息）与对应瓦片内容的二进制数组。
 *
 */
public class TileContent extends InternalHandleDisposable {

	/**
	 * Adopts a handle produced elsewhere and takes ownership of it, so dispose will delete it.
	 */
	TileContent(long handle) {
		setHandle(handle, true);
	}

	/**
	 * @brief TileContent 类的构造函数。
	 */
	public TileContent() {
		setHandle(TileContentNative.jni_New(), true);
	}

	/**
	 * TileContent 类的构造函数。
	 *
	 * @param data--瓦片文件传入的二进制文件。
	 */
	public TileContent(byte[] data) {
		setHandle(TileContentNative.jni_New(), true);
		// Unlike setData there is no explicit null check here; a null array fails when its length
		// is read.
		int length = data.length;
		TileContentNative.jni_SetData(this.getHandle(), data, length);
	}

	/**
	 * 获得瓦片对应的key
	 *
	 * @return key--该瓦片对应的key
	 */
	public String getKey() {
		// A disposed object gets IllegalStateException, while a null argument to setData gets
		// IllegalArgumentException instead.
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("getKey()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		return TileContentNative.jni_GetKey(getHandle());
	}

	/**
	 * 设置瓦片对应的key
	 *
	 * @param key--该瓦片对应的key
	 */
	public void setKey(String key) {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("setKey()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		TileContentNative.jni_SetKey(getHandle(), key);
	}

	/**
	 * 获得瓦片对应的图片的二进制串
	 *
	 * @return data--该瓦片图片对应的二进制串
	 */
	public byte[] getData() {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("getData()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		return TileContentNative.jni_GetData(getHandle());
	}

	/**
	 * 设置瓦片对应的图片
	 *
	 * @param data--该瓦片图片对应的二进制串
	 */
	public void setData(byte[] data) {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("setData()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		// Null data is rejected before it reaches native code.
		if (data == null) {
			String strError = InternalResource.loadString("setData()",
					InternalResource.GlobalArgumentNull,
					InternalResource.BundleName);
			throw new IllegalArgumentException(strError);
		}
		int length = data.length;
		TileContentNative.jni_SetData(this.getHandle(), data, length);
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

		// The zero check makes a second dispose a no-op, and resetting the handle to zero is what
		// makes later accessors throw.
		if (this.getHandle() != 0) {
			TileContentNative.jni_Delete(this.getHandle());
			this.setHandle(0);
		}
	}
}
