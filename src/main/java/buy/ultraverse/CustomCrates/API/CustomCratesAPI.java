/*
 * Static entry points that hand out crate keys: each method returns false when no config exists
 * under "/Crates/" plus the crate type, and otherwise builds a key stack of the given amount and
 * adds it to the player's inventory.
 */
package buy.ultraverse.CustomCrates.API;

import buy.ultraverse.CustomCrates.Crates;
import buy.ultraverse.CustomCrates.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CustomCratesAPI {

	public static boolean giveKey(Player player, String cratetype, int amount) {
		if(!(FileManager.getInstance().exists("/Crates/" + cratetype))) return false;
		player.getInventory().addItem(Crates.getInstance().buildKey("/Crates/" + cratetype, amount));
		return true;
	}

    public static boolean giveAllKey(String cratetype, int amount) {
        if(!(FileManager.getInstance().exists("/Crates/" + cratetype))) return false;
        // A fresh key stack is built for each online player rather than one shared stack.
        for (Player player: Bukkit.getOnlinePlayers()){
            player.getInventory().addItem(Crates.getInstance().buildKey("/Crates/" + cratetype, amount));
        }
        return true;
    }

}
