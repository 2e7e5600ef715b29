/*
 * Checks two refusals of tile content: calls on disposed content, and null data. Each exception
 * message must end with the resource bundle text read here by key.
 */
package com.torrerio.tilestorage;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ResourceBundle;

import org.junit.Test;

public class TileContentTest {
	private static String text(String key) {
		return ResourceBundle.getBundle(InternalResource.BundleName).getString(key);
	}

	@Test
	public void disposedContentRefusesCalls() {
		TileContent content = new TileContent(new byte[] { 1, 2 });
		content.dispose();
		// A second dispose must not throw; only the later getKey call does.
		content.dispose();
		try {
			content.getKey();
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage().endsWith(text(InternalResource.HandleObjectHasBeenDisposed)));
		}
	}

	@Test
	public void nullDataIsRefused() {
		try {
			new TileContent().setData(null);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().endsWith(text(InternalResource.GlobalArgumentNull)));
		}
	}
}
