/*
 * Builds a connection description and a storage description, then hands the description to a
 * manager and creates the storage. It then writes two tiles in row 0 of level 0, reads the second
 * tile back, lists the storages of the database and prints the storage info as XML before closing.
 */
import com.torrerio.tilestorage.ImageSizeOption;
import com.torrerio.tilestorage.TileContent;
import com.torrerio.tilestorage.TileDataType;
import com.torrerio.tilestorage.TileStorageConnection;
import com.torrerio.tilestorage.TileStorageInfo;
import com.torrerio.tilestorage.TileStorageManager;
import com.torrerio.tilestorage.TileStorageType;

/** Creates a tile storage, saves two tiles, loads one back and prints what the storage holds. */
public class TileStorageExample {
	public static void main(String[] args) {
		TileStorageConnection connection = new TileStorageConnection();
		connection.setStorageType(TileStorageType.MONGO);
		connection.setServer("localhost:27017");
		connection.setDatabase("maps");
		connection.setName("roads");

		TileStorageInfo info = new TileStorageInfo();
		info.setTileStorageSize(ImageSizeOption.IBS_256);
		info.setDataType(TileDataType.PNG);
		info.addResolution(1.0);
		info.addResolution(0.5);

		TileStorageManager manager = new TileStorageManager();
		// updateInfo has to come before create, because the tests show that create throws on a
		// manager that has no info yet.
		manager.updateInfo(info);
		System.out.println("created: " + manager.create(connection));

		for (int col = 0; col < 2; col++) {
			// Column 0 gets 256 bytes and column 1 gets 512, each byte being its index plus the
			// column, so the printed length shows which tile came back.
			byte[] tile = new byte[256 * (col + 1)];
			for (int i = 0; i < tile.length; i++) {
				tile[i] = (byte) (i + col);
			}
			manager.saveTile(0, 0, col, new TileContent(tile));
		}
		System.out.println("tile 0/0/1: " + manager.loadTile(0, 0, 1).getData().length + " bytes");
		System.out.println("storages: " + String.join(", ", manager.getTileStorageNames(connection)));
		System.out.println(manager.getInfo().toXML());
		manager.close();
	}
}
