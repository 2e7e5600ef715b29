/*
 * Lists the tile image data types as enum constants, each carrying the same integer as its value
 * and its UGC value.
 */
package com.torrerio.tilestorage;

/**
 * <p>
 * 瓦片图片数据类型类
 * </p>
 * TileDataType 用来定义瓦片图片数据类型。
 *
 */
public class TileDataType extends com.torrerio.data.Enum {
	/**
	 * 无图片
	 */
	public static final TileDataType NONE = new TileDataType(0, 0);
	/**
	 * DDS图片
	 */
	public static final TileDataType DDS = new TileDataType(5, 5);
	/**
	 * JPG图片
	 */
	public static final TileDataType JPG = new TileDataType(122, 122);
	/**
	 * PNG图片
	 */
	public static final TileDataType PNG = new TileDataType(123, 123);
	/**
	 * GIF图片
	 */
	public static final TileDataType GIF = new TileDataType(124, 124);
	/**
	 * DXTZ图片
	 */
	public static final TileDataType DXTZ = new TileDataType(126, 126);

	/**
	 * Private, so the six constants above are the only instances of this type.
	 */
	private TileDataType(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
