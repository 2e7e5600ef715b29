package com.torrerio.data;

/**
 * Keeps the handle of a native object. Every wrapper extends this class, so its static initializer
 * loads the native engine before the first native call.
 */
public abstract class InternalHandle {
	static {
		System.loadLibrary("tilestorage");
	}

	/**
	 * 0 means no native object, the same value getHandle gives for null.
	 */
	private long handle = 0;

	protected long getHandle() {
		return handle;
	}

	protected void setHandle(long handle) {
		this.handle = handle;
	}

	/**
	 * Gives the handle of object, or 0 for null.
	 */
	protected static long getHandle(InternalHandle object) {
		// A null wrapper gives the zero handle, so native calls can take an absent argument.
		return object == null ? 0 : object.handle;
	}
}
