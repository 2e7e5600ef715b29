/*
 * Plain Java name and value pair, both starting as empty strings; TileStorageInfo.getExtendInfos
 * builds one per native extension entry.
 */
package com.torrerio.tilestorage;

public class TileStorageExtendInfo {

	private String name;
	private String value;

	public TileStorageExtendInfo() {
		name = "";
		value = "";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
