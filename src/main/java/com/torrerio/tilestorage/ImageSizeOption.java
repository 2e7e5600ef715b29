/*
 * Defines two tile image size constants, 256 and 512, each built with the same number as both its
 * value and its UGC value.
 */
package com.torrerio.tilestorage;

/**
 * <p>
 * 瓦片图片大小类
 * </p>
 * ImageSizeOption 用来定义瓦片图片缓存或者释放所影响到的瓦片文件大小。
 *
 */
public class ImageSizeOption extends com.torrerio.data.Enum {
	/**
	 * 瓦片图片大小为256 * 256
	 */
	public static final ImageSizeOption IBS_256 = new ImageSizeOption(256, 256);

	/**
	 * 瓦片图片大小为512 * 512
	 */
	public static final ImageSizeOption IBS_512 = new ImageSizeOption(512, 512);

	private ImageSizeOption(int value, int ugcValue) {
		super(value, ugcValue);
	}
}
