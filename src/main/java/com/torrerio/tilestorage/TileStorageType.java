/*
 * Enumerates the tile storage kinds, passing the same number as both tag and value. The values are
 * 0, 1, 3, 4 and 5, and none uses 2.
 */
package com.torrerio.tilestorage;

public class TileStorageType extends com.torrerio.data.Enum {

	public static final TileStorageType UNKOWN = new TileStorageType(0, 0);
	public static final TileStorageType MONGO = new TileStorageType(1, 1);
	public static final TileStorageType MONGOV2 = new TileStorageType(3, 3);
    public static final TileStorageType MONGOOSG = new TileStorageType(4,4);	
    public static final TileStorageType GPKG = new TileStorageType(5, 5);

	/**
	 * The private constructor limits instances to the constants declared above.
	 */
	private TileStorageType(int tagInt, int value) {
		super(tagInt, value);
	}

}
