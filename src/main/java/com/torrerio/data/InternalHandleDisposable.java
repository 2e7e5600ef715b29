package com.torrerio.data;

/**
 * A native handle that the wrapper may or may not own; only an owned one may be disposed.
 */
public abstract class InternalHandleDisposable extends InternalHandle {
	/**
	 * This starts false, so a handle set with the one-argument setHandle is not owned.
	 */
	private boolean isDisposable;

	/**
	 * Sets the handle and the ownership together so they cannot disagree.
	 */
	protected void setHandle(long handle, boolean isDisposable) {
		setHandle(handle);
		this.isDisposable = isDisposable;
	}

	protected boolean getIsDisposable() {
		return isDisposable;
	}

	protected void setIsDisposable(boolean isDisposable) {
		this.isDisposable = isDisposable;
	}

	public abstract void dispose();
}
