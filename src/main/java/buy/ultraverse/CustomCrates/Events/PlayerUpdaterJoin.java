/*
 * On join, players with the customcrates.update permission start an update check that does not
 * download, and are told the latest version name when the result is UPDATE_AVAILABLE.
 */
package buy.ultraverse.CustomCrates.Events;

import buy.ultraverse.CustomCrates.Core;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerUpdaterJoin implements Listener{

	public PlayerUpdaterJoin(Core core){
		Bukkit.getServer().getPluginManager().registerEvents(this, core);
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
			if(e.getPlayer().hasPermission("customcrates.update")){
				// A new Updater is created for each such join, and its result is read straight
				// after construction to decide whether to send the message.
				Updater updater = new Updater(Core.getInstance(), 102527, Core.getInstance().getUpdaterFile(), Updater.UpdateType.NO_DOWNLOAD, false);
			if(updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE){
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8(&4&lCustomCrates&8) &aThere is a new version avalible: " + updater.getLatestName()));
			    }
			}
	}
}
