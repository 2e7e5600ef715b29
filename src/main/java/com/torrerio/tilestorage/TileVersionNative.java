/*
 * Native allocation, release and setup of tile version objects used by TileVersion. jni_SetVersion
 * returns the handle that TileVersion then adopts.
 */
package com.torrerio.tilestorage;

class TileVersionNative {
	private TileVersionNative() {};
	
	public static native long jni_New();
	
	public static native void jni_Delete(long handle);
	
	public static native long jni_SetVersion(long handle,String version,String prjcoordsys,String dataType,double rows,double cols,double referenceX,double referenceY,double tileSize,double[] resolutions,int levelCount);
	
}
