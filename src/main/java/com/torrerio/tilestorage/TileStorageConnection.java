/*
 * Wraps a native tile storage connection record holding a storage type, server, database, name,
 * user and password, each read and written through TileStorageConnectionNative using the handle
 * this object owns. Storage types cross the native boundary as UGC integers converted by
 * InternalEnum. The whole record can also be loaded from or written to XML. Once dispose frees the
 * native object the handle is zero and every other method throws IllegalStateException.
 */
package com.torrerio.tilestorage;

import com.torrerio.data.InternalHandleDisposable;

/**
 * <p>
 * 瓦片存储连接信息类。
 * </p>
 * TileStorageConnection 用来记录瓦片存储的连接相关的信息。
 *
 */
public class TileStorageConnection extends InternalHandleDisposable {
	/**
	 * TileStorageConnection 类的构造函数。
	 */
	public TileStorageConnection() {
		// Every instance starts from a fresh native object created here and marked disposable; no
		// constructor adopts an existing handle.
		setHandle(TileStorageConnectionNative.jni_New(), true);
	}

	/**
	 * 获取存储数据的类别。
	 *
	 * @return storageType--存储数据的类别
	 */
	public TileStorageType getStorageType() {
		// The thrown message is the method name on one line followed by the bundle text for the
		// disposed-object key, or only the name if the bundle cannot be read.
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("getStorageType()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		int storageType = TileStorageConnectionNative.jni_GetStorageType(getHandle());
		// The native side reports the type as its UGC integer, and parseUGCValue maps it back to
		// the matching constant when looked up with TileStorageType.class, which the cast relies
		// on.
		return (TileStorageType) InternalEnum.parseUGCValue(TileStorageType.class, storageType);
	}

	/**
	 * 设置存储数据的类别。
	 *
	 * @param storageType--存储数据的类别
	 */
	public void setStorageType(TileStorageType storageType) {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("setStorageType()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		// Converts the constant to the UGC integer the native side stores, the reverse of the
		// lookup in getStorageType.
		int nValue = InternalEnum.getUGCValue(storageType);
		TileStorageConnectionNative.jni_SetStorageType(getHandle(), nValue);
	}

	/**
	 * 获取连接瓦片文件存储服务的地址。
	 *
	 * @return server--服务地址
	 */
	public String getServer() {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("getServer()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		// The string getters and setters from here to setPassword pass values straight between
		// caller and native object, with no validation or trimming in Java.
		return TileStorageConnectionNative.jni_GetServer(getHandle());
	}

	/**
	 * 设置连接瓦片文件存储服务的地址。
	 *
	 * @param server--服务地址
	 */
	public void setServer(String server) {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("setServer()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		TileStorageConnectionNative.jni_SetServer(getHandle(), server);
	}

	/**
	 * 获取连接瓦片服务的数据库名称。
	 *
	 * @return database--数据库名称
	 */
	public String getDatabase() {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("getDatabase()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		return TileStorageConnectionNative.jni_GetDatabase(getHandle());
	}

	/**
	 * 设置连接瓦片服务的数据库名称。
	 *
	 * @param database--数据库名称
	 */
	public void setDatabase(String database) {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("setDatabase()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		TileStorageConnectionNative.jni_SetDatabase(getHandle(), database);
	}

	/**
	 * 获取连接数据库的名称或SQLServer用户DSN。
	 *
	 * @return name--名称
	 */
	public String getName() {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("getName()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		return TileStorageConnectionNative.jni_GetName(getHandle());
	}

	/**
	 * 设置连接数据库的名称或SQLServer用户DSN。
	 *
	 * @param name--名称
	 */
	public void setName(String name) {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("setName()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		TileStorageConnectionNative.jni_SetName(getHandle(), name);
	}

	/**
	 * 获取连接数据库的用户名称。
	 *
	 * @return user--用户名称
	 */
	public String getUser() {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("getUser()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		return TileStorageConnectionNative.jni_GetUser(getHandle());
	}

	/**
	 * 设置连接数据库的用户名称。
	 *
	 * @param user--用户名称
	 */
	public void setUser(String user) {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("setUser()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		TileStorageConnectionNative.jni_SetUser(getHandle(), user);
	}

	/**
	 * 获取连接数据库的密码。
	 *
	 * @return password--密码
	 */
	public String getPassword() {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("getPassword()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		return TileStorageConnectionNative.jni_GetPassword(getHandle());
	}

	/**
	 * 设置连接数据库的密码。
	 *
	 * @param password--密码
	 */
	public void setPassword(String password) {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("setPassword()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		TileStorageConnectionNative.jni_SetPassword(getHandle(), password);
	}

	/**
	 * 从XML解析TileStorageConnection。
	 *
	 * @param strXML--待解析的XML字符串
	 * @return boolean--是否解析成功
	 */
	public boolean fromXML(String strXML) {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("fromXML()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		// Loads the connection settings from the XML text into the existing native object and
		// returns the native success flag; Java caches no fields, so every getter afterwards reads
		// straight from the native object.
		return TileStorageConnectionNative.jni_FromXML(getHandle(), strXML);
	}

	/**
	 * 将TileStorageConnection转化为XML
	 *
	 * @return strXML--返回转化的XML字符串
	 */
	public String toXML() {
		if (getHandle() == 0) {
			String strError = InternalResource.loadString("toXML()",
					InternalResource.HandleObjectHasBeenDisposed,
					InternalResource.BundleName);
			throw new IllegalStateException(strError);
		}
		// Serializes whatever settings the native object holds at the time of the call.
		return TileStorageConnectionNative.jni_ToXML(getHandle());
	}

	/**
	 * 释放该对象所占用的系统资源
	 */
	public void dispose() {
		// Only disposable objects may be freed; the public constructor marks every instance
		// disposable, so this throw does not arise for them.
		if (this.getIsDisposable() == false) {
			String strError = InternalResource.loadString("dispose()",
					InternalResource.HandleUndisposableObject,
					InternalResource.BundleName);
			throw new UnsupportedOperationException(strError);
		}

		// Deleting once and zeroing the handle keeps repeated dispose calls harmless and turns
		// later accessor calls into IllegalStateException.
		if (this.getHandle() != 0) {
			TileStorageConnectionNative.jni_Delete(this.getHandle());
			this.setHandle(0);
		}	
	}
}
