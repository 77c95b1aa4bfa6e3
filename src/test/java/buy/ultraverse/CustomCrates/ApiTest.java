/*
 * Checks the static key-giving API, and that the place, open and break events reach a listener
 * from another plug-in with the player, crate type, id and block the plug-in sees.
 */
package buy.ultraverse.CustomCrates;

import static org.junit.jupiter.api.Assertions.*;

import buy.ultraverse.CustomCrates.API.CustomCratesAPI;
import buy.ultraverse.CustomCrates.API.Events.CrateBreakEvent;
import buy.ultraverse.CustomCrates.API.Events.CrateOpenEvent;
import buy.ultraverse.CustomCrates.API.Events.CratePlaceEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.Test;

class ApiTest extends PluginTest {

	@Test
	void job31_giveKeyAndGiveAllKey() {
		Player bob = server.join("Bob");
		assertTrue(CustomCratesAPI.giveKey(bob, "CustomCrate", 2));
		// Gives to every player online, so both Alice and Bob get one TestCrate key.
		assertTrue(CustomCratesAPI.giveAllKey("TestCrate", 1));
		// An unknown crate name makes both calls return false and give nothing, so Bob's slot 0
		// ends at 2 + 1 = 3.
		assertFalse(CustomCratesAPI.giveKey(bob, "Nothing", 1));
		assertFalse(CustomCratesAPI.giveAllKey("Nothing", 1));
		assertEquals(3, item(bob, 0).getAmount());	// the templates' keys are alike, so they stack
		assertEquals(1, item(alice, 0).getAmount());
		// 131 is the id of TRIPWIRE_HOOK in Material.
		assertEquals(131, item(alice, 0).getTypeId());
	}

	@Test
	void job32_theCrateEventsReachOtherPlugInsWithWhatTheyCarry() {
		List<String> heard = new ArrayList<>();
		listen(new Listener() {
			@EventHandler
			public void onPlace(CratePlaceEvent e) {
				heard.add("place " + e.getPlayer().getName() + " " + e.getCrateType() + " " + e.getBlock().getLocation().getBlockZ());
			}

			@EventHandler
			public void onOpen(CrateOpenEvent e) {
				heard.add("open " + e.getPlayer().getName() + " " + e.getCrateType() + " " + e.getCrateID() + " " + e.getBlock().getLocation().getBlockZ());
			}

			@EventHandler
			public void onBreak(CrateBreakEvent e) {
				heard.add("break " + e.getPlayer().getName() + " " + e.getCrateType() + " " + e.getCrateID() + " " + e.getBlock().getLocation().getBlockZ());
			}
		});
		// The listener is registered before the crate is placed so that the place event is heard.
		// The first crate of a type gets id 0, which the open and break strings carry.
		placeCrate("crate TestCrate", 3);
		run(alice, "cc give Alice TestCrate 1");
		click(alice, Action.RIGHT_CLICK_BLOCK, 3);
		// A crate is broken only while the player sneaks, as job29 in CrateTest shows.
		alice.setSneaking(true);
		server.breakBlock(alice, 0, 65, 3);
		assertEquals(List.of("place Alice TestCrate 3", "open Alice TestCrate 0 3", "break Alice TestCrate 0 3"), heard);
	}
}
