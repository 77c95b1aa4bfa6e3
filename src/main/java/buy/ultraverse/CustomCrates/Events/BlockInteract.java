/*
 * Handles clicks on crate blocks. Right-clicking a physical crate with a matching key uses up one
 * key and opens the crate; any other right-click on it is cancelled, pushes the player back and
 * sends a denial message. Left-clicking shows the prize preview. A second handler on the same
 * event opens the virtual menu for virtual crates. Each open or preview first fires a
 * CrateOpenEvent that another listener can cancel.
 */
package buy.ultraverse.CustomCrates.Events;

import buy.ultraverse.CustomCrates.API.Events.CrateOpenEvent;
import buy.ultraverse.CustomCrates.Core;
import buy.ultraverse.CustomCrates.FileManager;
import buy.ultraverse.CustomCrates.Utils.CCUtils;
import buy.ultraverse.CustomCrates.Utils.CrateUtils;
import buy.ultraverse.CustomCrates.Utils.VirtualUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.util.Vector;

public class BlockInteract implements Listener {

	public BlockInteract(Core core){
		Bukkit.getServer().getPluginManager().registerEvents(this, core);
	}
	
	private String cc(final String msg){
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player player = e.getPlayer();
		Block block = e.getClickedBlock();
		// The action is tested before the block is used, so clicks in the air, which have no
		// clicked block, stop at the first test.
		if(e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && new CrateUtils(block.getLocation()).isCrate()){
			FileConfiguration f = FileManager.getInstance().getFile("/Crates/" + new CrateUtils(block.getLocation()).getCrateType());
			// A key must match both the configured Key.Item ID and the colour-translated Key.Name
			// compared with the held item's display name.
			if(player.getItemInHand().getTypeId() == f.getInt("Key.Item ID") && this.cc(f.getString("Key.Name")).equals(player.getItemInHand().getItemMeta().getDisplayName())){
				CrateOpenEvent event = new CrateOpenEvent(player, new CrateUtils(block.getLocation()).getCrateType(), new CrateUtils(block.getLocation()).getCrateID(), block);
				Bukkit.getServer().getPluginManager().callEvent(event);
				if(event.isCancelled()) return;
				int amount = e.getPlayer().getItemInHand().getAmount();
				// A single key is removed from the inventory, while a larger stack is reduced by
				// one, so a stack of 3 keys leaves 2.
				if(amount == 1){
					e.getPlayer().getInventory().removeItem(e.getPlayer().getItemInHand());
				} else{
					e.getPlayer().getItemInHand().setAmount(amount - 1);
				}
				e.setCancelled(true);
				new CCUtils(f).openCrate(player);
			} else{
				e.setCancelled(true);
				knockBack(player, block.getLocation());
				player.sendMessage(cc(FileManager.getInstance().getFile("language").getString("CANNOT_OPEN_CRATE").replace("%prefix%", FileManager.getInstance().getFile("language").getString("PREFIX"))));
			}
		}
		if(e.getAction().equals(Action.LEFT_CLICK_BLOCK) && new CrateUtils(block.getLocation()).isCrate()){
			if(!(player.hasPermission(FileManager.getInstance().getFile("permissions").getString("CRATE.VIEW_PRIZES")))) return;
			// Sneaking left-clicks stay uncancelled so they can go on to break the block, which
			// BlockBreak only allows while sneaking.
			if(e.getPlayer().isSneaking()) return;
			CrateOpenEvent event = new CrateOpenEvent(player, new CrateUtils(block.getLocation()).getCrateType(), new CrateUtils(block.getLocation()).getCrateID(), block);
			Bukkit.getServer().getPluginManager().callEvent(event);
			if(event.isCancelled()) return;
			e.setCancelled(true);
			FileConfiguration f = FileManager.getInstance().getFile("/Crates/" + new CrateUtils(block.getLocation()).getCrateType());
			new CCUtils(f).openPreview(player);
			return;
		}
	}
	@SuppressWarnings("deprecation")
	private void knockBack(Player player, Location location){
		Vector v;
		// The push points from the crate toward the player with a small lift: a player at (3, 64,
		// 4) by a crate at (0, 64, 0) gives (3, 0, 4), normalised to (0.6, 0, 0.8), then Y set to
		// 0.1.
		v = player.getLocation().toVector().subtract(location.toVector())
				.normalize().multiply(1).setY(0.1D);
		if(player.isInsideVehicle()){
			player.getVehicle().setVelocity(v);
		}else{
			player.setVelocity(v);
		}
	}

	@EventHandler
	public void onVirtualInteract(PlayerInteractEvent e){
		// Only block clicks pass this filter, so getClickedBlock below always has a block to work
		// with.
		if(!(e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) && !(e.getAction().equals(Action.LEFT_CLICK_BLOCK))) return;
		if(new CrateUtils(e.getClickedBlock().getLocation()).isVirtualCrate()){
			e.setCancelled(true);
			if(e.getPlayer().isSneaking()) return;
			new VirtualUtils().openVirtualMenu(e.getPlayer(), true, 7, FileManager.getInstance().getFile("/Virtual/" + new CrateUtils(e.getClickedBlock().getLocation()).getVirtualType()));
	 	}
	}
}
