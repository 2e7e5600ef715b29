/*
 * Uninstantiable subclass whose static methods forward to PrjCoordSys createInstance and
 * clearHandle, so TileStorageInfo can wrap native coordinate-system handles.
 */
package com.torrerio.tilestorage;

import com.torrerio.data.PrjCoordSys;

class InternalPrjCoordSys extends PrjCoordSys {
	private InternalPrjCoordSys() {
		// private
	}

	public final static PrjCoordSys createInstance(long handle,
			boolean isDisposable) {
		return PrjCoordSys.createInstance(handle, isDisposable);
	}

	public final static void clearHandle(PrjCoordSys prjcoordSys) {
		PrjCoordSys.clearHandle(prjcoordSys);
	}

}
