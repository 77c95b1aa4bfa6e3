/*
 * Locks crate inventories against item movement. Any click in an inventory whose title equals a
 * crate's colour-translated Crate.Title is cancelled, which keeps preview items in place. Clicks
 * in a virtual crate menu are cancelled as well, and when the clicked item matches a menu entry
 * the player pays one unit of that entry's crate currency to open the crate.
 */
package buy.ultraverse.CustomCrates.Events;

import buy.ultraverse.CustomCrates.Core;
import buy.ultraverse.CustomCrates.Crates;
import buy.ultraverse.CustomCrates.Utils.CCUtils;
import buy.ultraverse.CustomCrates.Utils.VirtualCurrency;
import buy.ultraverse.CustomCrates.VCrates;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryInteract implements Listener {

	public InventoryInteract(Core core){
		Bukkit.getServer().getPluginManager().registerEvents(this, core);
	}

	private String cc(final String msg){
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		if(!(e.getWhoClicked() instanceof Player)) return;
		if(e.getCurrentItem() == null) return;
		Inventory inv = e.getClickedInventory();
		//Preview Click
		for(FileConfiguration file : Crates.getInstance().getCrateConfigurations()){
			// The loop stops at the first crate whose title matches; titles are compared exactly
			// after & codes are translated.
			if(inv.getTitle().equals(ChatColor.translateAlternateColorCodes('&', file.getString("Crate.Title")))){
				e.setCancelled(true);
				break;
			}
		}
	}

	@EventHandler
	public void onInvInt(InventoryClickEvent e){
		if(!(e.getWhoClicked() instanceof Player)) return;
		if(e.getCurrentItem() == null) return;
		if(!(e.getCurrentItem().hasItemMeta())) return;
		Inventory inv = e.getClickedInventory();
		ItemStack item = e.getCurrentItem();
		Player player = (Player) e.getWhoClicked();
		//Menu Click
		for(FileConfiguration file : VCrates.getInstance().getCrateConfigurations()){
			// Menu titles are compared ignoring case and without translating colour codes, unlike
			// preview titles.
			if(inv.getTitle().equalsIgnoreCase(file.getString("Menu.Title"))){
				e.setCancelled(true);
				// The click is cancelled before any item is matched, so every click in the menu is
				// blocked even when no entry matches.
				for(String key : file.getConfigurationSection("Menu.Items").getKeys(false)){
					if(item.getTypeId() == file.getInt("Menu.Items." + key + ".ItemID") && cc(file.getString("Menu.Items." + key + ".Display name")).equalsIgnoreCase(item.getItemMeta().getDisplayName())){
						// A player who cannot afford one unit gets no crate and the method
						// returns, though the click stays cancelled.
						if(!(new VirtualCurrency(file.getString("Menu.Items." + key + ".Crate Type")).canAffort(player, 1))) return;
						new CCUtils(Crates.getInstance().getFileByType(file.getString("Menu.Items." + key + ".Crate Type"))).openCrate(player);
						new VirtualCurrency(file.getString("Menu.Items." + key + ".Crate Type")).removeCurrency(player, 1);
						break;
					}
				}
			}
		}
	}
}
