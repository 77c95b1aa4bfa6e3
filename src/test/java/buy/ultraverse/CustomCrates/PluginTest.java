package buy.ultraverse.CustomCrates;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/* The plug-in as the stand-in server loads and enables it, in a new folder for each test, with Alice online as an operator */
abstract class PluginTest {
	/**
	 * A new temporary folder for each test, so files written by one test never reach another.
	 */
	@TempDir
	File folder;
	Server server;
	Player alice;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.start();
		server.getOperators().add("Alice");
		alice = server.join("Alice");
	}

	@AfterEach
	void clearUpdater() {
		// Cleared so that a later test does not see this test's update list.
		System.clearProperty("updater.url");
	}

	/* The update server's file list, its newest file at that version */
	void updateList(String version) throws Exception {
		File jar = new File(folder, "new.jar"), list = new File(folder, "files.json");
		Files.writeString(jar.toPath(), "jar " + version);
		// The first entry is the running version with no download. The last entry is the newest.
		Files.writeString(list.toPath(), "[{\"name\": \"CustomCrates v1.0\", \"downloadUrl\": \"none\"},"
				+ " {\"name\": \"CustomCrates v" + version + "\", \"downloadUrl\": \"" + jar.toURI() + "\"}]");
		// The updater reads its file list from this property, here a local file.
		System.setProperty("updater.url", list.toURI().toString());
	}

	boolean run(Player player, String commandLine) {
		return server.dispatchCommand(player, commandLine);
	}

	/**
	 * Joins all messages with newlines. A player with no messages gives "".
	 */
	String said(Player player) {
		return String.join("\n", player.getMessages());
	}

	File data(String path) {
		return new File(server.getPlugin().getDataFolder(), path);
	}

	FileConfiguration yml(String path) {
		return YamlConfiguration.loadConfiguration(data(path));
	}

	void edit(String path, String key, Object value) throws Exception {
		FileConfiguration config = yml(path);
		config.set(key, value);
		config.save(data(path));
	}

	ItemStack item(Player player, int slot) {
		return player.getInventory().getItem(slot);
	}

	void listen(Listener listener) {
		server.getPluginManager().registerEvents(listener, server.getPlugin());
	}

	/* Alice, her inventory empty, takes the chest item of "/cc crate <name>" or "/cc vcrate <name>" and places it at x 0, y 65 and that z, in front of her eyes */
	void placeCrate(String command, int z) {
		run(alice, "cc " + command);
		// With the inventory empty, the crate item lands in slot 0, which is then held.
		alice.getInventory().setHeldItemSlot(0);
		server.place(alice, 0, 65, z);
	}

	PlayerInteractEvent click(Player player, Action action, int z) {
		return server.interact(player, action, 0, 65, z);
	}
}
