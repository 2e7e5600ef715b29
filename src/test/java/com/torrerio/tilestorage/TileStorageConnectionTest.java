/*
 * Checks that all six connection values survive a toXML and fromXML round trip into a fresh
 * object. It also checks that fromXML refuses input that is not a connection and leaves the values
 * already set unchanged.
 */
package com.torrerio.tilestorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TileStorageConnectionTest {
	private static TileStorageConnection connection() {
		TileStorageConnection connection = new TileStorageConnection();
		connection.setStorageType(TileStorageType.MONGOV2);
		connection.setServer("localhost:27017");
		// The ampersand and angle brackets check that XML special characters are escaped on
		// writing and restored on reading.
		connection.setDatabase("maps & <tiles>");
		connection.setName("roads");
		connection.setUser("reader");
		connection.setPassword("secret");
		return connection;
	}

	@Test
	public void valuesComeBackThroughXML() {
		TileStorageConnection read = new TileStorageConnection();
		assertTrue(read.fromXML(connection().toXML()));
		assertEquals(TileStorageType.MONGOV2, read.getStorageType());
		assertEquals("localhost:27017", read.getServer());
		assertEquals("maps & <tiles>", read.getDatabase());
		assertEquals("roads", read.getName());
		assertEquals("reader", read.getUser());
		assertEquals("secret", read.getPassword());
	}

	@Test
	public void wrongXMLIsRefusedAndChangesNothing() {
		TileStorageConnection connection = connection();
		assertFalse(connection.fromXML(""));
		// Well-formed XML of the info type must still be refused, and the earlier name and type
		// must stay.
		assertFalse(connection.fromXML("<TileStorageInfo><Name>x</Name></TileStorageInfo>"));
		assertEquals("roads", connection.getName());
		assertEquals(TileStorageType.MONGOV2, connection.getStorageType());
	}
}
