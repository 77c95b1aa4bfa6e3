/*
 * Keeps per-player key counts for one crate type in the VirtualCurrency file under
 * Currency.<uuid>.<type>. Reads go through FileManager, and every write sets the value on the
 * stored config and saves the file at once.
 */
package buy.ultraverse.CustomCrates.Utils;

import buy.ultraverse.CustomCrates.FileManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class VirtualCurrency {
	
	private String type;
	private FileConfiguration config;
	
	public VirtualCurrency(String crateType) {
		this.type = crateType;
		this.config = FileManager.getInstance().getFile("VirtualCurrency");
	}
	
	public int getCurrency(Player player) {
		// Looks the file up again rather than using the field; a missing path reads as 0.
		return FileManager.getInstance().getFile("VirtualCurrency").getInt("Currency." + player.getUniqueId().toString() + "." + this.type);
	}
	
	public void addCurrency(Player player, int amount) {
		int current = getCurrency(player);
		this.config.set("Currency." + player.getUniqueId().toString() + "." + this.type, current + amount);
		FileManager.getInstance().save(this.config);
	}
	
	public boolean canAffort(Player player, int amount){
		// Example: a balance of 3 and an amount of 5 gives -2, so false; an amount of 3 gives 0,
		// so true.
		if(getCurrency(player) - amount < 0){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * Checks the balance and, if it covers the amount, writes the reduced balance and saves;
	 * otherwise it returns false and leaves the balance unchanged.
	 */
	public boolean removeCurrency(Player player, int amount) {
		if(getCurrency(player) - amount < 0){
			return false;
		}else{
			setCurrency(player, getCurrency(player) - amount);
			return true;
		}
	}
	
	public void setCurrency(Player player, int amount) {
		this.config.set("Currency." + player.getUniqueId().toString() + "." + this.type, amount);
		FileManager.getInstance().save(this.config);
	}
	
}
