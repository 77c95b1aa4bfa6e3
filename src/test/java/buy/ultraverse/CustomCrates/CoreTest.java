/*
 * Checks what enabling and disabling the plug-in do, and the update check against a file list that
 * PluginTest.updateList writes and points the updater.url property at.
 */
package buy.ultraverse.CustomCrates;

import static org.junit.jupiter.api.Assertions.*;

import buy.ultraverse.CustomCrates.Utils.Glow;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionDefault;
import org.junit.jupiter.api.Test;

class CoreTest extends PluginTest {

	@Test
	void job1_enableWritesTheFilesAndBindsGlowCommandsPermissionsAndUpdate() throws Exception {
		// The list is written before a second server starts on the same folder, because the update
		// check runs during enable; the server from start() ran with no list.
		updateList("1.1");
		server = new Server(folder);
		server.start();
		for (String file : new String[] { "locations.yml", "permissions.yml", "Crates/CustomCrate.yml", "Crates/TestCrate.yml" }) {
			assertTrue(data(file).exists(), file);
		}
		assertEquals("TestCrate", yml("Crates/TestCrate.yml").getString("Crate.Type"));
		assertEquals("give %player% gold 5", yml("Crates/TestCrate.yml").getStringList("Crate.Prizes.Gold.Commands").get(0));
		// The glow enchantment is registered under id 97.
		assertInstanceOf(Glow.class, Enchantment.getById(97));
		assertEquals(PermissionDefault.OP, server.getPluginManager().getPermission("customcrates.command.give").getDefault());
		assertNotNull(server.getPluginManager().getPermission("customcrates.crate.viewprizes"));
		assertTrue(server.getOutput().contains("[SEVERE] [CustomCrates] Please restart your server for update changes to take effect"));
		// The downloaded file holds what updateList wrote for version 1.1, saved in plugins/update
		// under the plug-in's file name.
		assertEquals("jar 1.1", Files.readString(new File(folder, "plugins/update/CustomCrates.jar").toPath()));
		server.getOperators().add("Alice");
		Player alice = server.join("Alice");
		run(alice, "customcrates");
		// The reported version stays 1.0, the running plug-in's own, even though 1.1 was
		// downloaded.
		assertTrue(said(alice).contains("You are using CustomCrates version 1.0"));
	}

	@Test
	void job2_disableRemovesThePermissionNodes() {
		assertNotNull(server.getPluginManager().getPermission("customcrates.command.set"));
		// Stopping disables the plug-in, which unregisters its permission nodes.
		server.stop();
		assertNull(server.getPluginManager().getPermission("customcrates.command.set"));
		assertNull(server.getPluginManager().getPermission("customcrates.crate.break"));
	}

	@Test
	void job7_updateCommandDownloadsTheNewerFile() throws Exception {
		updateList("1.2");
		run(alice, "cc update");
		assertEquals("jar 1.2", Files.readString(new File(folder, "plugins/update/CustomCrates.jar").toPath()));
	}

	@Test
	void job30_anOperatorJoiningIsToldOfANewerVersionOnly() throws Exception {
		server.getOperators().add("Bob");
		updateList("1.1");
		Player bob = server.join("Bob");
		Player carol = server.join("Carol");
		assertEquals("(CustomCrates) There is a new version avalible: CustomCrates v1.1", said(bob));
		// Carol is not an operator, so she hears nothing.
		assertEquals("", said(carol));
		// 0.9 is older than the running 1.0, so Dave gets no notice even though he is an operator.
		updateList("0.9");
		server.getOperators().add("Dave");
		assertEquals("", said(server.join("Dave")));
		// The join check does not download: plugins/update is still absent even after Bob was told
		// of 1.1.
		assertFalse(new File(folder, "plugins/update").exists());
	}
}
