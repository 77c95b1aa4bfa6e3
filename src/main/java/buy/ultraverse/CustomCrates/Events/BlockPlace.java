/*
 * Records where crate blocks are placed. Two handlers on the same place event rebuild the physical
 * and virtual crate definitions from their configs. Each compares the placed item with every
 * definition by block type ID and colour-translated display name, and on the first match stores
 * the block's location and tells the player. Only the physical path fires a CratePlaceEvent, which
 * can stop the location from being saved.
 */
package buy.ultraverse.CustomCrates.Events;

import buy.ultraverse.CustomCrates.API.Events.CratePlaceEvent;
import buy.ultraverse.CustomCrates.Core;
import buy.ultraverse.CustomCrates.Crates;
import buy.ultraverse.CustomCrates.FileManager;
import buy.ultraverse.CustomCrates.Locations;
import buy.ultraverse.CustomCrates.Utils.Crate;
import buy.ultraverse.CustomCrates.Utils.VCrate;
import buy.ultraverse.CustomCrates.VCrates;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlace implements Listener {

	public BlockPlace(Core core){
		Bukkit.getServer().getPluginManager().registerEvents(this, core);
	}

	private String cc(final String msg){
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e){
		// Items without meta have no display name to match, so they are skipped early.
		if(!(e.getItemInHand().hasItemMeta())) return;
		ItemStack item = e.getItemInHand();
		ArrayList<Crate> crates = new ArrayList<Crate>();
		for(FileConfiguration f : Crates.getInstance().getCrateConfigurations()){
			// The list is rebuilt from the loaded crate configs on each placement, so it reflects
			// whatever configs are loaded at that moment.
			crates.add(new Crate(f.getInt("Crate.Block ID"), f.getString("Crate.Name"), f.getString("Crate.Type"), false));
		}
		for(Crate crate : crates){
			if(item.getTypeId() == crate.getBlockID() && ChatColor.translateAlternateColorCodes('&', crate.getName()).equals(item.getItemMeta().getDisplayName())){
				// The cancelled check comes after matching, so a cancelled placement of a crate
				// item stops here without saving a location.
				if(e.isCancelled()) return;
				CratePlaceEvent event = new CratePlaceEvent(e.getPlayer(), crate.getType(), e.getBlock());
				Bukkit.getServer().getPluginManager().callEvent(event);
				if(event.isCancelled()) return;
				Locations.getInstance().createCrateLocation(crate.getType(), e.getBlockPlaced().getLocation(), false);
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', FileManager.getInstance().getFile("language").getString("LOCATION_SET").replace("%prefix%", FileManager.getInstance().getFile("language").getString("PREFIX"))));
				return;
			}
		}
	}

	@EventHandler
	public void onVirtualBlockPlace(BlockPlaceEvent e){
		if(!(e.getItemInHand().hasItemMeta())) return;
		ItemStack item = e.getItemInHand();
		ArrayList<VCrate> vcrates = new ArrayList<VCrate>();
		for(FileConfiguration f : VCrates.getInstance().getCrateConfigurations()){
			vcrates.add(new VCrate(f.getString("Crate.Type"), f.getInt("Crate.Block ID"), f.getString("Crate.Display Name")));
		}
		for(VCrate vc : vcrates){
			if(item.getTypeId() == vc.getBlockID() && cc(vc.getDisplayName()).equals(item.getItemMeta().getDisplayName())){
				if(e.isCancelled()) return;
				// The last argument is true here where the physical handler passes false, and no
				// place event is fired for virtual crates.
				Locations.getInstance().createCrateLocation(vc.getType(), e.getBlockPlaced().getLocation(), true);
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', FileManager.getInstance().getFile("language").getString("LOCATION_SET").replace("%prefix%", FileManager.getInstance().getFile("language").getString("PREFIX"))));
				return;
			}
		}
	}

}
