/*
 * Drives each /cc subcommand as Alice, an operator, and checks her replies, the items put into
 * inventories, and what lands in the data files: crate templates, virtual currency and locations.
 */
package buy.ultraverse.CustomCrates;

import static org.junit.jupiter.api.Assertions.*;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CrateCommandTest extends PluginTest {

	@Test
	void job3_theConsoleIsToldToBeAPlayer() {
		// Sent from the console rather than by a player, so the command refuses to act.
		server.dispatchCommand(server.getConsoleSender(), "cc list");
		assertTrue(server.getOutput().contains("You must be a player to in-game to do this command"));
	}

	@Test
	void job4_bannerWithNameAndVersion() {
		run(alice, "cc");
		assertTrue(said(alice).contains("(Custom Crates)  You are using CustomCrates version 1.0 by, ExampleDev."));
	}

	@Test
	void job5_helpPagesOneToThreeAndPageOneForNotANumber() {
		// Page "x" is not a number and falls back to page one.
		for (String page : new String[] { "1", "2", "3", "x" }) run(alice, "cc help " + page);
		// Two 68-dash lines in a row mark the seam between one page's reply and the next, so the
		// four replies split into four parts.
		String[] pages = said(alice).split("\n-{68}\n-{68}\n");
		assertEquals(4, pages.length);
		assertTrue(pages[0].contains("/CC help <page number>") && pages[3].contains("/CC help <page number>"));
		assertTrue(pages[1].contains("/CC open <cratename>"));
		assertTrue(pages[2].contains("/CC remove <cratename>"));
	}

	@Test
	void job6_info() {
		run(alice, "cc info");
		assertTrue(said(alice).contains("Author: [ExampleDev]\nVersion: 1.0\nDescription: "));
	}

	@Test
	void job8_listsTheCratesThenTheVirtualCrates() {
		run(alice, "cc vcreate Vote");
		// Drops the vcreate reply so that only the list's lines are counted.
		alice.getMessages().clear();
		run(alice, "cc list");
		// The six lines are the Crates heading, two crate names, a dash rule, the Virtual Crates
		// heading and Vote.
		assertEquals(6, alice.getMessages().size());
		// The two crates may come in either order, since the alternation accepts both.
		assertTrue(said(alice).matches("(?s).*Crates:\n- (CustomCrate\n- TestCrate|TestCrate\n- CustomCrate)\n-+\n.*Virtual Crates:\n- Vote"));
	}

	@Test
	void job9_createWritesTheTemplateOnce() {
		run(alice, "cc create Rare");
		assertEquals("Rare", yml("Crates/Rare.yml").getString("Crate.Type"));
		// The new template's key item is id 131, the tripwire hook.
		assertEquals(131, yml("Crates/Rare.yml").getInt("Key.Item ID"));
		run(alice, "cc create Rare");
		assertEquals("You have created the crate Rare.\nThat crate already exists.", said(alice));
	}

	@Test
	void job10_vcreateWritesTheVirtualTemplateOnce() {
		run(alice, "cc vcreate Vote");
		// A new virtual crate's menu item 1 points at the CustomCrate crate by default.
		assertEquals("CustomCrate", yml("Virtual/Vote.yml").getString("Menu.Items.1.Crate Type"));
		run(alice, "cc vcreate Vote");
		assertEquals("Created the crate Vote\nThis crate already exists.", said(alice));
	}

	@Test
	void job11_crateGivesTheChestItem() {
		run(alice, "cc crate CustomCrate");
		// An unknown crate gives nothing, so slot 0 still holds the CustomCrate chest.
		run(alice, "cc crate Nothing");
		assertEquals(Material.CHEST, item(alice, 0).getType());
		// The chest's display name is the crate name after one colour code.
		assertEquals("\u00a78CustomCrate", item(alice, 0).getItemMeta().getDisplayName());
		assertEquals("You have gotten the CustomCrate crate!\nThis crate does not exist.", said(alice));
	}

	@Test
	void job12_vcrateGivesTheVirtualChestItem() {
		run(alice, "cc vcreate Vote");
		run(alice, "cc vcrate Vote");
		assertEquals(Material.CHEST, item(alice, 0).getType());
		// Colour codes are stripped before comparing, so only the text is checked.
		assertEquals("(Virtual) Vote", ChatColor.stripColor(item(alice, 0).getItemMeta().getDisplayName()));
	}

	@Test
	void job13_giveKeysToAPlayer() {
		Player bob = server.join("Bob");
		run(alice, "cc give Bob CustomCrate 3");
		ItemStack key = item(bob, 0);
		assertEquals(131, key.getTypeId());
		assertEquals(3, key.getAmount());
		assertEquals("\u00a78\u00a7lCrate Key", key.getItemMeta().getDisplayName());
		assertEquals(1, key.getItemMeta().getEnchants().size());
		assertEquals("You have given Bob a Crate Key!", said(alice));
		assertEquals("You got 3x Crate Key!", said(bob));
	}

	@Test
	void job13_giveRefusesAnUnknownCrateANonNumberAndAnAbsentPlayer() {
		// Each call fails on one point: an unknown crate, an amount that is not a number, or a
		// player who is not online. Each gets its own reply, and none of them gives a key.
		run(alice, "cc give Alice Nothing 1");
		run(alice, "cc give Alice CustomCrate two");
		run(alice, "cc give Zed CustomCrate 1");
		assertEquals("This crate does not exist.\nPlease enter a valid number.\nPlayer not found.", said(alice));
		assertNull(item(alice, 0));
	}

	@Test
	void job14_giveallGivesEveryPlayerOnline() {
		Player bob = server.join("Bob");
		// Alice, the sender, is online too, so she gets keys as well as Bob.
		run(alice, "cc giveall TestCrate 2");
		assertEquals(2, item(alice, 0).getAmount());
		assertEquals(2, item(bob, 0).getAmount());
		assertEquals("You got 2x Crate Key!", said(bob));
	}

	@Test
	void job15_vgiveAddsVirtualKeys() {
		Player bob = server.join("Bob");
		run(alice, "cc vgive Bob CustomCrate 2");
		run(alice, "cc vgive Bob CustomCrate 3");
		// Virtual keys add up per player and crate under Currency.<uuid>.<crate>: 2 then 3 make 5.
		assertEquals(5, yml("VirtualCurrency.yml").getInt("Currency." + bob.getUniqueId() + ".CustomCrate"));
		assertTrue(said(bob).startsWith("You got 2x virtual keys for the crate: CustomCrate."));
	}

	@Test
	void job16_vgiveallAddsVirtualKeysForEveryPlayerOnline() {
		Player bob = server.join("Bob");
		// Every online player, the sender included, gets 4 virtual keys.
		run(alice, "cc vgiveall CustomCrate 4");
		assertEquals(4, yml("VirtualCurrency.yml").getInt("Currency." + alice.getUniqueId() + ".CustomCrate"));
		assertEquals(4, yml("VirtualCurrency.yml").getInt("Currency." + bob.getUniqueId() + ".CustomCrate"));
	}

	@Test
	void job17_previewShowsThePrizes() {
		run(alice, "cc preview CustomCrate");
		assertEquals("\u00a78\u00a7lCrate name", alice.getOpenInventory().getTitle());
		// The view has nine slots, with the diamond prize of 5 in slot 0 and the gold ingot in
		// slot 1.
		assertEquals(9, alice.getOpenInventory().getSize());
		assertEquals(Material.DIAMOND, alice.getOpenInventory().getItem(0).getType());
		assertEquals(5, alice.getOpenInventory().getItem(0).getAmount());
		assertEquals(Material.GOLD_INGOT, alice.getOpenInventory().getItem(1).getType());
	}

	@Test
	void job19_setRecordsTheChestLookedAt() {
		// The chest at z 4 is in Alice's line of sight, so set records that block.
		server.getWorld().getBlockAt(0, 65, 4).setType(Material.CHEST);
		run(alice, "cc set TestCrate");
		assertEquals("(Custom Crates) Crate location has been set", said(alice));
		// The first location of a crate goes under id 0.
		assertEquals(4, yml("locations.yml").getInt("Crates.TestCrate.0.Z"));
		assertFalse(yml("locations.yml").getBoolean("Crates.TestCrate.0.Virtual"));
	}

	@Test
	void job19_setRefusesAnUnknownCrateNoChestAndACrate() {
		run(alice, "cc set Nothing");
		// With air at z 2, and then stone, neither call finds a chest to record.
		run(alice, "cc set TestCrate");
		server.getWorld().getBlockAt(0, 65, 2).setType(Material.STONE);
		run(alice, "cc set TestCrate");
		server.getWorld().getBlockAt(0, 65, 2).setType(Material.CHEST);
		run(alice, "cc set TestCrate");
		// Setting the same chest twice is refused, which leaves one entry under Crates.TestCrate.
		run(alice, "cc set TestCrate");
		assertEquals("This crate does not exist.\nYou must be looking at a crate.\nYou must be looking at a crate.\n"
				+ "(Custom Crates) Crate location has been set\nThat crate already exists.", said(alice));
		assertEquals(1, yml("locations.yml").getConfigurationSection("Crates.TestCrate").getKeys(false).size());
	}

	@Test
	void job21_aPlayerWhoIsNotAnOperatorHasNoPermission() {
		Player bob = server.join("Bob");
		// These are sixteen command lines, from the bare banner to give, and each is denied to
		// Bob.
		String[] commands = { "", "update", "remove", "info", "list", "set CustomCrate", "open CustomCrate", "preview CustomCrate", "vcreate V",
				"create C", "vcrate V", "crate CustomCrate", "vgiveall CustomCrate 1", "giveall CustomCrate 1", "vgive Bob CustomCrate 1",
				"give Bob CustomCrate 1" };
		for (String command : commands) run(bob, "cc " + command);
		// There is one denial line per command; trim drops the newline after the last repeat.
		assertEquals(("You do not have access to that command.\n").repeat(commands.length).trim(), said(bob));
		assertNull(item(bob, 0));
	}

	@Test
	void job20_removeForgetsTheCrateLookedAtAndRefusesAnotherBlock() {
		placeCrate("crate CustomCrate", 3);
		// Alice still looks at the chest at z 3, so remove drops its location entry.
		run(alice, "cc remove");
		assertTrue(yml("locations.yml").getConfigurationSection("Crates.CustomCrate").getKeys(false).isEmpty());
		// The location is gone, so the same chest is no longer seen as a crate.
		run(alice, "cc remove");
		assertTrue(said(alice).endsWith("Removed crate.\nThis block is not a crate"));
	}

	@Test
	void job20_removeForgetsAVirtualCrate() {
		run(alice, "cc vcreate Vote");
		placeCrate("vcrate Vote", 3);
		run(alice, "cc remove");
		assertTrue(said(alice).endsWith("Removed crate."));
		assertTrue(yml("locations.yml").getConfigurationSection("Crates.Vote").getKeys(false).isEmpty());
		// Removing the virtual crate must not leave an entry under a null crate name.
		assertNull(yml("locations.yml").get("Crates.null"));
	}
}
