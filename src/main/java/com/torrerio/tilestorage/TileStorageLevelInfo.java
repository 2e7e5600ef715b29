/*
 * Accessors for a level's index, width, height and resolution. No fields are held, so each getter
 * returns zero whatever a setter received.
 */
package com.torrerio.tilestorage;

public class TileStorageLevelInfo {

	public int getLevel() {
		return 0;
	}

	public void setLevel(int level) {

	}

	public long getWidth() {
		return 0;
	}

	public void setWidth(long width) {

	}

	public long getHeight() {
		return 0;
	}

	public void setHeight(long height) {

	}

	public double getResolution() {
		return 0.000;
	}

	public void setResolution(double resolution) {

	}

}
