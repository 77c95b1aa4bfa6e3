/*
 * Guards crate blocks against breaking. A break of a physical or virtual crate block is cancelled
 * unless the player has the configured CRATE.BREAK permission and is sneaking. An allowed break
 * fires a CrateBreakEvent, deletes the stored crate location and confirms to the player. Every
 * message comes from the language file with %prefix% replaced and & colour codes translated.
 */
package buy.ultraverse.CustomCrates.Events;

import buy.ultraverse.CustomCrates.API.Events.CrateBreakEvent;
import buy.ultraverse.CustomCrates.Core;
import buy.ultraverse.CustomCrates.FileManager;
import buy.ultraverse.CustomCrates.Locations;
import buy.ultraverse.CustomCrates.Utils.CrateUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener {

	public BlockBreak(Core core){
		Bukkit.getServer().getPluginManager().registerEvents(this, core);
	}
	
	private String cc(final String msg){
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e){
		// Breaks already cancelled by another listener are ignored, so no location is deleted for
		// them.
		if(e.isCancelled()) return;
		if(new CrateUtils(e.getBlock().getLocation()).isCrate() || new CrateUtils(e.getBlock().getLocation()).isVirtualCrate()){
			if(!(e.getPlayer().hasPermission(FileManager.getInstance().getFile("permissions").getString("CRATE.BREAK")))){
				e.setCancelled(true);
				e.getPlayer().sendMessage(cc(FileManager.getInstance().getFile("language").getString("BREAK_CRATE_DENY_NO_PERMISSION").replace("%prefix%", FileManager.getInstance().getFile("language").getString("PREFIX"))));
				return;
			}
			Player player = e.getPlayer();
			CrateUtils cu = new CrateUtils(e.getBlock().getLocation());
			// Virtual crates are keyed by their virtual type and physical ones by their crate
			// type; the same type and ID go to both the event and the location deletion.
			String type = cu.isVirtualCrate() ? cu.getVirtualType() : cu.getCrateType();
			int id = cu.getCrateID();
			if(!(player.isSneaking())){
				e.setCancelled(true);
				player.sendMessage(cc(FileManager.getInstance().getFile("language").getString("BREAK_CRATE_DENY").replace("%prefix%", FileManager.getInstance().getFile("language").getString("PREFIX"))));
				return;
			}
			CrateBreakEvent event = new CrateBreakEvent(player, type, id, e.getBlock());
			Bukkit.getServer().getPluginManager().callEvent(event);
			Locations.getInstance().deleteCrateLocation(type, id);
			player.sendMessage(cc(FileManager.getInstance().getFile("language").getString("BREAK_CRATE_ALLOW").replace("%prefix%", FileManager.getInstance().getFile("language").getString("PREFIX"))));
			return;
		}
		return;
	}
}
