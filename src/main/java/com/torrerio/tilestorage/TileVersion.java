/*
 * Wraps a native tile version through a handle. The package constructor adopts an existing handle,
 * the no-argument constructor allocates one with jni_New, and the full constructor passes the
 * current handle and every parameter to jni_SetVersion, then adopts the handle it returns.
 * createInstance maps zero to null, and dispose frees the handle only when the object is marked
 * disposable; otherwise it throws UnsupportedOperationException.
 */
package com.torrerio.tilestorage;

import com.torrerio.data.InternalHandleDisposable;

public class TileVersion extends InternalHandleDisposable {
	TileVersion(long handle) {
		setHandle(handle, true);
	}

	public TileVersion() {
		setHandle(TileVersionNative.jni_New(), true);
	}

	public TileVersion(String version, String prjcoordsys, String dataType,
			double rows, double cols, double referenceX, double referenceY,
			double tileSize, double[] resolutions, int levelCount) {
		setHandle(TileVersionNative.jni_SetVersion(getHandle(), version,
				prjcoordsys, dataType, rows, cols, referenceX, referenceY,
				tileSize, resolutions, levelCount), true);
	}

	final static TileVersion createInstance(long handle) {
		if (handle == 0) {
			return null;
		}

		TileVersion result = new TileVersion(handle);
		// Marking the wrapper disposable lets its dispose free the native handle instead of
		// throwing.
		result.setIsDisposable(true);
		return result;
	}

	public void dispose() {
		if (getIsDisposable()) {
			if (getHandle() != 0) {
				TileVersionNative.jni_Delete(getHandle());
				// Zeroing the handle after deletion makes a second dispose skip jni_Delete.
				setHandle(0);
			}
		} else {
			String msg = InternalResource.loadString("dispose()",
					"Handle_UndisposableObject",
					"tilestorage_resources");
			throw new UnsupportedOperationException(msg);
		}

	}
}
