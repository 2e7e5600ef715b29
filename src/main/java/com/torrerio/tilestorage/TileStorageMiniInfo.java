/*
 * Holds a tile storage's type and name as a mutable pair, starting as UNKOWN and an empty string
 * until set.
 */
package com.torrerio.tilestorage;

public class TileStorageMiniInfo {

	private TileStorageType storageType=TileStorageType.UNKOWN;
	
	private String name = "";
	
	public TileStorageType getStorageType() {
		return storageType;
	}

	public void setStorageType(TileStorageType storageType) {
		this.storageType = storageType;
	}

	public String getName() {
		return name;
	}

	/**
	 * Nothing is checked here, so a null argument replaces the empty default.
	 */
	public void setName(String name) {
		this.name = name;
	}
	
}
