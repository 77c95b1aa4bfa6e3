/*
 * Exercises crates in play: placing and breaking chests, opening them with a key or a virtual key,
 * the timed spin and its prize, previews, and the virtual crate menu. Each crate sits at x 0, y 65
 * and a chosen z.
 */
package buy.ultraverse.CustomCrates;

import static org.junit.jupiter.api.Assertions.*;

import buy.ultraverse.CustomCrates.API.Events.CrateOpenEvent;
import buy.ultraverse.CustomCrates.API.Events.CratePlaceEvent;

import java.util.Collections;
import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CrateTest extends PluginTest {

	/**
	 * Counts a player's win messages, so a test can see that a prize was given exactly once.
	 */
	long wins(Player player) {
		return player.getMessages().stream().filter(m -> m.startsWith("(Custom Crates) You have won")).count();
	}

	@Test
	void job18_openSpinsThenGivesThePrize() throws Exception {
		// Removing the gold prize leaves only the diamond, so the draw has one outcome.
		edit("Crates/CustomCrate.yml", "Crate.Prizes.Gold", null);
		edit("Crates/CustomCrate.yml", "Crate.Firework", true);
		Player bob = server.join("Bob");
		run(alice, "cc open CustomCrate");
		server.tick(1);
		Inventory spin = alice.getOpenInventory();
		assertEquals("\u00a78\u00a7lCrate name", spin.getTitle());
		assertEquals(Material.DIAMOND, spin.getItem(13).getType());
		// Slot 13 is the middle of the spin, which is framed by glass panes such as slot 0.
		assertEquals(Material.STAINED_GLASS_PANE, spin.getItem(0).getType());
		// After 90 ticks in all there is still no prize; the 91st tick gives it.
		server.tick(89);
		assertEquals(0, wins(alice));
		ItemStack shown = spin.getItem(13);
		server.tick(1);
		assertEquals(1, wins(alice));
		// The item shown in slot 13 is not replaced when the prize is given.
		assertSame(shown, spin.getItem(13));
		assertTrue(said(bob).contains("(Custom Crates) Alice has have won Diamond"));
		// The prize command runs from the console with %player% replaced by Alice.
		assertTrue(server.getOutput().contains("Game command: give Alice diamond 5"));
		// The firework is the world's only entity, and it has one effect since Crate.Firework was
		// turned on.
		Firework firework = (Firework) server.getWorld().getEntities().get(0);
		assertEquals(1, firework.getFireworkMeta().getEffects().size());
		// Another 100 ticks bring no second win, so the spin has stopped.
		server.tick(100);
		assertEquals(1, wins(alice));
	}

	@Test
	void job18_closingTheSpinEarlyGivesThePrizeAtOnce() {
		run(alice, "cc open CustomCrate");
		server.tick(10);
		// Closing the spin view early still gives the prize within three ticks.
		alice.closeInventory();
		server.tick(3);
		assertEquals(1, wins(alice));
		server.tick(100);
		assertEquals(1, wins(alice));
		run(alice, "cc open CustomCrate");
		server.tick(89);
		// Closing at tick 89, two ticks before the end, still gives exactly one more prize, not
		// two.
		alice.closeInventory();
		server.tick(3);
		assertEquals(2, wins(alice));
	}

	@Test
	void job18_aPrizeIsDrawnWhereTheDecimalSeparatorIsAComma() {
		Locale locale = Locale.getDefault();
		// Under the German locale a decimal is written with a comma; the draw must still yield a
		// prize.
		Locale.setDefault(Locale.GERMANY);
		try {
			run(alice, "cc open CustomCrate");
			server.tick(91);
		} finally {
			// The default locale is restored even if the run throws, so later tests are
			// unaffected.
			Locale.setDefault(locale);
		}
		assertEquals(1, wins(alice));
	}

	@Test
	void job22_placingACrateChestRecordsItsLocation() {
		placeCrate("crate CustomCrate", 3);
		assertTrue(said(alice).endsWith("(Custom Crates) Crate location has been set"));
		assertEquals(65, yml("locations.yml").getInt("Crates.CustomCrate.0.Y"));
		assertEquals(Material.CHEST, server.getWorld().getBlockAt(0, 65, 3).getType());
	}

	@Test
	void job22_aCancelledCratePlaceEventRecordsNothing() {
		listen(new Listener() {
			@EventHandler
			public void cancel(CratePlaceEvent e) {
				e.setCancelled(true);
			}
		});
		placeCrate("crate CustomCrate", 3);
		// Cancelling the place event leaves locations.yml with no Crates section at all.
		assertNull(yml("locations.yml").getConfigurationSection("Crates"));
		assertFalse(said(alice).contains("location has been set"));
	}

	@Test
	void job22_29_aNewCrateDoesNotTakeTheIdOfOneStanding() {
		placeCrate("crate CustomCrate", 3);
		placeCrate("crate CustomCrate", 4);
		alice.setSneaking(true);
		server.breakBlock(alice, 0, 65, 3);
		// The chests at z 3 and 4 got ids 0 and 1, and breaking z 3 freed id 0. The chest at z 5
		// must get 2, not a count-based 1 that would clash with the crate still standing.
		placeCrate("crate CustomCrate", 5);
		assertEquals(5, yml("locations.yml").getInt("Crates.CustomCrate.2.Z"));
		run(alice, "cc give Alice CustomCrate 1");
		// The crate with id 1 at z 4 still opens with a key after the others changed.
		click(alice, Action.RIGHT_CLICK_BLOCK, 4);
		assertEquals("\u00a78\u00a7lCrate name", alice.getOpenInventory().getTitle());
	}

	@Test
	void job23_placingAVirtualCrateChestRecordsAVirtualLocation() {
		run(alice, "cc vcreate Vote");
		placeCrate("vcrate Vote", 3);
		assertTrue(yml("locations.yml").getBoolean("Crates.Vote.0.Virtual"));
		assertTrue(said(alice).endsWith("(Custom Crates) Crate location has been set"));
	}

	@Test
	void job24_rightClickingWithAKeyUsesOneAndSpins() {
		placeCrate("crate CustomCrate", 3);
		run(alice, "cc give Alice CustomCrate 2");
		// The interaction is cancelled so that the chest's own inventory does not open, and one of
		// the two keys is spent.
		assertTrue(click(alice, Action.RIGHT_CLICK_BLOCK, 3).isCancelled());
		assertEquals(1, item(alice, 0).getAmount());
		assertEquals("\u00a78\u00a7lCrate name", alice.getOpenInventory().getTitle());
		server.tick(91);
		assertEquals(1, wins(alice));
		click(alice, Action.RIGHT_CLICK_BLOCK, 3);
		// The second click uses the last key, which leaves slot 0 empty.
		assertNull(item(alice, 0));
	}

	@Test
	void job24_withoutAKeyOrWithTheOpenCancelledNothingOpens() {
		placeCrate("crate CustomCrate", 3);
		click(alice, Action.RIGHT_CLICK_BLOCK, 3);
		assertTrue(said(alice).endsWith("You need a crate key to use a crate"));
		// Alice, who has no key, is given a velocity toward negative z.
		assertTrue(alice.getVelocity().getZ() < 0);
		listen(new Listener() {
			@EventHandler
			public void cancel(CrateOpenEvent e) {
				e.setCancelled(true);
			}
		});
		run(alice, "cc give Alice CustomCrate 1");
		click(alice, Action.RIGHT_CLICK_BLOCK, 3);
		assertEquals(1, item(alice, 0).getAmount());
		// The container.crafting title means only her own inventory view is open, so no spin
		// started and the key was kept.
		assertEquals("container.crafting", alice.getOpenInventory().getTitle());
	}

	@Test
	void job25_leftClickingACratePreviewsItsPrizes() {
		placeCrate("crate TestCrate", 3);
		click(alice, Action.LEFT_CLICK_BLOCK, 3);
		assertEquals(Material.GOLD_INGOT, alice.getOpenInventory().getItem(1).getType());
	}

	@Test
	void job25_noPreviewWhenSneakingOrWithoutPermission() {
		placeCrate("crate TestCrate", 3);
		alice.setSneaking(true);
		// Sneaking blocks the preview, and Bob is not an operator, so he lacks the permission.
		click(alice, Action.LEFT_CLICK_BLOCK, 3);
		Player bob = server.join("Bob");
		click(bob, Action.LEFT_CLICK_BLOCK, 3);
		assertEquals("container.crafting", alice.getOpenInventory().getTitle());
		assertEquals("container.crafting", bob.getOpenInventory().getTitle());
	}

	@Test
	void job26_clicksInAPreviewOrASpinAreCancelled() {
		run(alice, "cc preview CustomCrate");
		assertTrue(server.click(alice, 0).isCancelled());
		run(alice, "cc open TestCrate");
		server.tick(1);
		assertTrue(server.click(alice, 13).isCancelled());
		assertNull(item(alice, 0));
	}

	@Test
	void job27_clickingAVirtualCrateOpensItsMenu() throws Exception {
		run(alice, "cc vcreate Vote");
		// Glass colour 3 becomes the durability of the menu's panes.
		edit("Virtual/Vote.yml", "Menu.Glass color", 3);
		placeCrate("vcrate Vote", 3);
		run(alice, "cc vgive Alice CustomCrate 2");
		click(alice, Action.RIGHT_CLICK_BLOCK, 3);
		Inventory menu = alice.getOpenInventory();
		assertEquals("Vote", menu.getTitle());
		assertEquals(3, menu.getItem(0).getDurability());
		assertEquals(Material.TRIPWIRE_HOOK, menu.getItem(14).getType());
		// The lore shows the 2 virtual CustomCrate keys Alice holds.
		assertEquals(Collections.singletonList("\u00a77Keys: 2"), menu.getItem(14).getItemMeta().getLore());
	}

	@Test
	void job28_clickingAMenuItemWithAVirtualKeySpinsItsCrate() {
		run(alice, "cc vcreate Vote");
		placeCrate("vcrate Vote", 3);
		run(alice, "cc vgive Alice CustomCrate 1");
		// A left click on a virtual crate opens its menu, as a right click does.
		click(alice, Action.LEFT_CLICK_BLOCK, 3);
		assertTrue(server.click(alice, 14).isCancelled());
		assertEquals("\u00a78\u00a7lCrate name", alice.getOpenInventory().getTitle());
		// The single virtual key is spent: 1 becomes 0.
		assertEquals(0, yml("VirtualCurrency.yml").getInt("Currency." + alice.getUniqueId() + ".CustomCrate"));
	}

	@Test
	void job28_withoutAVirtualKeyNothingHappens() {
		run(alice, "cc vcreate Vote");
		placeCrate("vcrate Vote", 3);
		click(alice, Action.RIGHT_CLICK_BLOCK, 3);
		server.click(alice, 14);
		// With no virtual key the menu stays open and nothing is given.
		assertEquals("Vote", alice.getOpenInventory().getTitle());
		assertNull(item(alice, 0));
	}

	@Test
	void job29_breakingACrateOrAVirtualCrateWhileSneakingRemovesIt() {
		run(alice, "cc vcreate Vote");
		placeCrate("crate CustomCrate", 3);
		placeCrate("vcrate Vote", 4);
		alice.setSneaking(true);
		server.breakBlock(alice, 0, 65, 3);
		server.breakBlock(alice, 0, 65, 4);
		assertTrue(said(alice).endsWith("(Custom Crates) This crate has been destoryed\n(Custom Crates) This crate has been destoryed"));
		assertTrue(yml("locations.yml").getConfigurationSection("Crates.CustomCrate").getKeys(false).isEmpty());
		assertTrue(yml("locations.yml").getConfigurationSection("Crates.Vote").getKeys(false).isEmpty());
		// The virtual crate's chest is taken out of the world as well.
		assertEquals(Material.AIR, server.getWorld().getBlockAt(0, 65, 4).getType());
	}

	@Test
	void job29_breakingIsDeniedWithoutPermissionOrNotSneaking() {
		placeCrate("crate CustomCrate", 3);
		Player bob = server.join("Bob");
		bob.setSneaking(true);
		// Bob sneaks but is not an operator, so his break is cancelled for lack of permission.
		assertTrue(server.breakBlock(bob, 0, 65, 3).isCancelled());
		assertTrue(server.breakBlock(alice, 0, 65, 3).isCancelled());
		assertEquals("You cannot break a crate", said(bob));
		assertTrue(said(alice).endsWith("You must be shifting in order to break a crate"));
		assertEquals(Material.CHEST, server.getWorld().getBlockAt(0, 65, 3).getType());
		// The cancelled breaks leave the location entry in place.
		assertEquals(3, yml("locations.yml").getInt("Crates.CustomCrate.0.Z"));
	}
}
