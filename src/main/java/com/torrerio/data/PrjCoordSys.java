package com.torrerio.data;

import java.util.ResourceBundle;

/**
 * A projected coordinate system held by the native engine.
 */
public class PrjCoordSys extends InternalHandleDisposable {
	protected PrjCoordSys() {
	}

	/**
	 * Wraps a native handle; null for a zero handle.
	 */
	protected static PrjCoordSys createInstance(long handle, boolean isDisposable) {
		// A zero handle gives null instead of a wrapper around no object.
		if (handle == 0) {
			return null;
		}
		PrjCoordSys result = new PrjCoordSys();
		result.setHandle(handle, isDisposable);
		return result;
	}

	/**
	 * Detaches the handle whether or not it is owned. Null is ignored.
	 */
	protected static void clearHandle(PrjCoordSys prjCoordSys) {
		if (prjCoordSys != null) {
			prjCoordSys.setHandle(0);
		}
	}

	public void dispose() {
		// A handle the wrapper does not own is refused and stays set.
		if (!getIsDisposable()) {
			throw new UnsupportedOperationException("dispose()\n"
					+ ResourceBundle.getBundle("tilestorage_resources").getString("Handle_UndisposableObject"));
		}
		setHandle(0);
	}
}
