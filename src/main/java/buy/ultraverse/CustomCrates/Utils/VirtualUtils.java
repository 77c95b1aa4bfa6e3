/*
 * Builds the virtual crate menu as a 27-slot inventory titled from "Menu.Title". It can fill every
 * slot with background glass first. It then places one item for each "Menu.Items" entry at that
 * entry's Slot, with lore showing the player's key balance for the entry's crate type.
 * virtualCrate returns a plain chest item named "Virtual Crate".
 */
package buy.ultraverse.CustomCrates.Utils;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class VirtualUtils {
	
	private String cc(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	/**
	 * The lore line reads "&7Keys: N", where N is the player's balance for this crate type from
	 * VirtualCurrency.
	 */
	private ItemStack makeItem(String type, Material material, String name, Player player) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(cc(name));
		meta.setLore(Arrays.asList(cc("&7Keys: " + new VirtualCurrency(type).getCurrency(player))));
		item.setItemMeta(meta);
		return item;
	}
	
	private ItemStack makeItem(int data) {
		@SuppressWarnings("deprecation")
		ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(" ");
		item.setItemMeta(meta);
		return item;
	}	
	
	public void openVirtualMenu(Player player, boolean fillSpaces, int backgroundcolor, FileConfiguration config) {
		Inventory inv = Bukkit.createInventory(null, 27, cc(config.getString("Menu.Title")));
		
		// When set, every slot gets a glass pane in the one "Menu.Glass color" value before the
		// menu items are placed.
		if (fillSpaces) {
			for(int i=0; i < inv.getSize(); i++) {
			
				inv.setItem(i, makeItem(config.getInt("Menu.Glass color")));
				
			}
		}
		
		for (String key : config.getConfigurationSection("Menu.Items").getKeys(false)) {
			
			// Items are placed after the background, so they replace the glass. Two entries with
			// the same Slot leave the later one in key order.
			inv.setItem(config.getInt("Menu.Items." + key + ".Slot"),
					makeItem(
							config.getString("Menu.Items." + key + ".Crate Type"),
							Material.getMaterial(config.getInt("Menu.Items." + key + ".ItemID")),
							config.getString("Menu.Items." + key + ".Display name"),
							player));
		}
		
		player.openInventory(inv);
	}
	
	public ItemStack virtualCrate() {
		ItemStack item = new ItemStack(Material.CHEST);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(cc("&7Virtual Crate"));
		item.setItemMeta(meta);
		return item;
	}
	
}
