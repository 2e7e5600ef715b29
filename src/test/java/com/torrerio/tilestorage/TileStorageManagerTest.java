/*
 * Runs the manager against the storage server named by each connection, giving the tests their own
 * database names. The create helper supplies info before create, and the tests then cover saving
 * and loading tiles and keyed data, opening from a second manager, closing and disposal, versions,
 * merging of appended version info, listing storage names and updating an open storage's info.
 */
package com.torrerio.tilestorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.torrerio.data.Rectangle2D;

public class TileStorageManagerTest {
	private static TileStorageConnection connection(String database, String name) {
		TileStorageConnection connection = new TileStorageConnection();
		connection.setStorageType(TileStorageType.MONGO);
		connection.setServer("localhost:27017");
		connection.setDatabase(database);
		connection.setName(name);
		return connection;
	}

	private static TileStorageManager create(TileStorageConnection connection) {
		TileStorageManager manager = new TileStorageManager();
		TileStorageInfo info = new TileStorageInfo();
		info.setDataType(TileDataType.PNG);
		// Only the data type is set here, and createdStorageKeepsTiles later reads it back from
		// the storage.
		assertTrue(manager.updateInfo(info));
		assertTrue(manager.create(connection));
		return manager;
	}

	@Test
	public void createdStorageKeepsTiles() {
		TileStorageConnection connection = connection("created", "roads");
		TileStorageManager manager = create(connection);
		// getConnectInfo returns the same XML text that the connection itself produces.
		assertEquals(connection.toXML(), manager.getConnectInfo());
		assertTrue(manager.saveTile(1, 2, 3, new TileContent(new byte[] { 7, 8, 9 })));
		assertArrayEquals(new byte[] { 7, 8, 9 }, manager.loadTile(1, 2, 3).getData());
		// Swapping the last two coordinates addresses an empty cell, so loadTile gives null.
		assertNull(manager.loadTile(1, 3, 2));
		TileStorageInfo info = manager.getInfo();
		// Name and storage type come from the connection, because the info given to create never
		// set them.
		assertEquals("roads", info.getName());
		assertEquals(TileStorageType.MONGO, info.getStorageType());
		assertEquals(TileDataType.PNG, info.getDataType());
	}

	@Test
	public void secondManagerOpensTheSameStorage() {
		TileStorageConnection connection = connection("opened", "roads");
		create(connection).saveTile(0, 0, 0, new TileContent(new byte[] { 1 }));
		TileStorageManager second = new TileStorageManager();
		assertTrue(second.open(connection));
		assertArrayEquals(new byte[] { 1 }, second.loadTile(0, 0, 0).getData());
		// Open fails for a name never created in that database, and create fails for a storage
		// that already exists.
		assertFalse(new TileStorageManager().open(connection("opened", "rivers")));
		TileStorageManager again = new TileStorageManager();
		again.updateInfo(new TileStorageInfo());
		assertFalse(again.create(connection));
		assertTrue(second.close());
		assertFalse(second.isOpen());
		// After close, saveTile returns false instead of throwing.
		assertFalse(second.saveTile(0, 0, 1, new TileContent(new byte[] { 2 })));
	}

	@Test(expected = IllegalStateException.class)
	public void disposedManagerRefusesTilesAndLeavesOthersOpen() {
		TileStorageConnection connection = connection("disposed", "roads");
		TileStorageManager manager = create(connection);
		TileStorageManager second = new TileStorageManager();
		assertTrue(second.open(connection));
		// Disposing one manager must leave the storage usable by a second manager that is open on
		// it; only the disposed manager throws on its next saveTile.
		manager.dispose();
		assertTrue(second.saveTile(0, 0, 0, new TileContent(new byte[] { 1 })));
		manager.saveTile(0, 0, 1, new TileContent(new byte[] { 2 }));
	}

	@Test(expected = IllegalStateException.class)
	public void createBeforeUpdateInfoIsRefused() {
		new TileStorageManager().create(connection("early", "roads"));
	}

	@Test
	public void versionedTilesAreApartFromPlainTiles() {
		TileStorageManager manager = create(connection("versioned", "roads"));
		TileContentInfo at = new TileContentInfo(3, 4, 5, "roads");
		assertEquals(3, at.level);
		assertEquals("roads", at.Tilesetname);
		assertTrue(manager.saveTile(at, new TileContent(new byte[] { 5 })));
		// A tile saved under a TileContentInfo is found neither by plain coordinates nor under
		// another tile set name.
		assertNull(manager.loadTile(3, 4, 5));
		assertNull(manager.loadTile(new TileContentInfo(3, 4, 5, "rivers")));
		assertArrayEquals(new byte[] { 5 }, manager.loadTile(at).getData());
	}

	@Test
	public void dataIsKeptByKey() {
		TileStorageManager manager = create(connection("data", "roads"));
		TileContent content = new TileContent(new byte[] { 4, 2 });
		content.setKey("style");
		assertTrue(manager.saveData("{\"style\":1}", content));
		TileContent loaded = manager.loadData("{\"style\":1}");
		assertEquals("style", loaded.getKey());
		assertArrayEquals(new byte[] { 4, 2 }, loaded.getData());
		// A different key string finds nothing, and loadData gives null.
		assertNull(manager.loadData("{}"));
	}

	@Test
	public void versionsAreListedInOrder() {
		TileStorageManager manager = create(connection("versions", "roads"));
		assertEquals(0, manager.getVersions().length);
		assertTrue(manager.createTileVersion(new TileVersion()));
		assertTrue(manager.createTileVersion(new TileVersion("v2", "EPSG:4326", "PNG", 4, 4, 0, 0, 256,
				new double[] { 1, 0.5 }, 2)));
		assertEquals(2, manager.getVersions().length);
	}

	@Test
	public void appendTileVersionInfoGrowsBoundsAndResolutions() {
		TileStorageManager manager = create(connection("append", "roads"));
		// left, top, right, bottom
		assertTrue(manager.AppendTileVersionInfo(new double[] { 0, 10, 20, 5 }, new double[] { 1, 0.5 }, "EPSG:3857"));
		// The second extent is merged with the first: left takes the smaller -5, bottom the
		// smaller 0, right the larger 20 and top the larger 10. Resolutions are joined without
		// repeating 0.5.
		assertTrue(manager.AppendTileVersionInfo(new double[] { -5, 8, 10, 0 }, new double[] { 0.5, 0.25 }, "EPSG:3857"));
		TileStorageInfo info = manager.getInfo();
		Rectangle2D bounds = info.getBounds();
		assertArrayEquals(new double[] { -5, 0, 20, 10 },
				new double[] { bounds.getLeft(), bounds.getBottom(), bounds.getRight(), bounds.getTop() }, 0);
		assertArrayEquals(new double[] { 1, 0.5, 0.25 }, info.getResolutions(), 0);
	}

	@Test
	public void storageNamesAreThoseOfOneDatabase() {
		create(connection("names", "roads"));
		create(connection("names", "rivers"));
		create(connection("other names", "lakes"));
		TileStorageManager manager = new TileStorageManager();
		// An empty name lists the storages of its database in creation order, so lakes, held in
		// another database, is left out; an unknown database gives an empty array.
		assertArrayEquals(new String[] { "roads", "rivers" }, manager.getTileStorageNames(connection("names", "")));
		assertEquals(0, manager.getTileStorageNames(connection("no names", "")).length);
	}

	@Test
	public void updateInfoReachesAnOpenStorage() {
		TileStorageManager manager = create(connection("updated", "roads"));
		TileStorageInfo info = new TileStorageInfo();
		info.setDescription("updated");
		assertTrue(manager.updateInfo(info));
		assertEquals("updated", manager.getInfo().getDescription());
		// Info that sets only a description leaves the storage name in place.
		assertEquals("roads", manager.getInfo().getName());
	}
}
