/*
 * Tests the storage info in four ways: each setter's value coming back through an XML round trip,
 * refusal of repeated resolutions and extend infos, rejection of connection XML, and the state
 * check after dispose.
 */
package com.torrerio.tilestorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

public class TileStorageInfoTest {
	@Test
	public void valuesComeBackThroughXML() {
		TileStorageInfo info = new TileStorageInfo();
		// The arguments are left 0, bottom 5, right 20 and top 10, so the read-back array lists
		// them in that same order.
		info.setBounds(new Rectangle2D(0, 5, 20, 10));
		info.setOrigin(new Point2D(-180, 90));
		info.setTileStorageSize(ImageSizeOption.IBS_512);
		info.setDataType(TileDataType.JPG);
		// The angle brackets here and the ampersand below check escaping in the XML text.
		info.setDescription("roads <east>");
		info.setVersion("v2");
		info.setTableGridSize(16);
		info.addResolution(0.5);
		info.addResolution(0.25);
		info.addExtendInfo("owner", "survey & co");

		TileStorageInfo read = new TileStorageInfo();
		assertTrue(read.fromXML(info.toXML()));
		Rectangle2D bounds = read.getBounds();
		assertArrayEquals(new double[] { 0, 5, 20, 10 },
				new double[] { bounds.getLeft(), bounds.getBottom(), bounds.getRight(), bounds.getTop() }, 0);
		assertEquals(-180, read.getOrigin().getX(), 0);
		assertEquals(90, read.getOrigin().getY(), 0);
		assertEquals(ImageSizeOption.IBS_512, read.getTileStorageSize());
		assertEquals(TileDataType.JPG, read.getDataType());
		assertEquals("roads <east>", read.getDescription());
		assertEquals("v2", read.getVersion());
		assertEquals(16, read.getTableGridSize());
		// Resolutions come back in the order they were added, 0.5 before 0.25.
		assertArrayEquals(new double[] { 0.5, 0.25 }, read.getResolutions(), 0);
		TileStorageExtendInfo[] extendInfos = read.getExtendInfos();
		assertEquals(1, extendInfos.length);
		assertEquals("owner", extendInfos[0].getName());
		assertEquals("survey & co", extendInfos[0].getValue());
	}

	@Test
	public void extendInfosAndResolutionsRefuseRepeats() {
		TileStorageInfo info = new TileStorageInfo();
		assertTrue(info.addExtendInfo("owner", "a"));
		// A name already present is refused even with another value. Delete matches both name and
		// value, so deleting owner/b fails while owner/a succeeds.
		assertFalse(info.addExtendInfo("owner", "b"));
		assertFalse(info.deleteExtendInfo("owner", "b"));
		assertTrue(info.deleteExtendInfo("owner", "a"));
		assertEquals(0, info.getExtendInfos().length);
		assertTrue(info.addResolution(2));
		assertFalse(info.addResolution(2));
		assertArrayEquals(new double[] { 2 }, info.getResolutions(), 0);
	}

	@Test
	public void wrongXMLIsRefused() {
		TileStorageInfo info = new TileStorageInfo();
		info.setDescription("kept");
		// A connection's XML is well formed but of the wrong kind, so fromXML refuses it and the
		// description stays.
		assertFalse(info.fromXML(new TileStorageConnection().toXML()));
		assertEquals("kept", info.getDescription());
	}

	@Test(expected = IllegalStateException.class)
	public void disposedInfoRefusesCalls() {
		TileStorageInfo info = new TileStorageInfo();
		info.dispose();
		// Any call after dispose must throw IllegalStateException.
		info.getDescription();
	}
}
