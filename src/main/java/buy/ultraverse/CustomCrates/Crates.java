/*
 * Reads, builds and writes the YAML files that describe physical crates. Type lookups scan every
 * file in the data folder's Crates directory and reload each from disk on every call. buildKey,
 * buildCrate and createCrate instead reach a file through FileManager by a name relative to the
 * data folder. The item builders translate '&' colour codes in the configured text.
 */
package buy.ultraverse.CustomCrates;

import buy.ultraverse.CustomCrates.Utils.Crate;
import buy.ultraverse.CustomCrates.Utils.Glow;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Crates {

	/**
	 * Created when the class loads, and the private constructor keeps it the only instance.
	 */
	private static Crates crates = new Crates();
	private Crates() {}
	
	public static Crates getInstance() { return crates; }
	
	
	/*
	 *
	 * Gets crates by crate type
	 * 
	 */
	public Crate getByType(String type) {
		// The first file whose Crate.Type matches, ignoring case, wins, so a later file with the
		// same type is never returned; null if none match.
		for(FileConfiguration config : getCrateConfigurations()) {
			if(config.getString("Crate.Type").equalsIgnoreCase(type)) {
				return new Crate(config.getInt("Crate.Block ID"), config.getString("Crate.Name"), config.getString("Crate.Type"), false);
			}
		}
		return null;
	}
	
	
	/*
	 *
	 * Gets file configurations by crate type
	 * 
	 */
	public FileConfiguration getFileByType(String type) {
		// Same case-insensitive first-match scan as getByType, but returns the loaded
		// configuration itself, or null.
		for(FileConfiguration config : getCrateConfigurations()) {
			if(config.getString("Crate.Type").equalsIgnoreCase(type)) {
				return config;
			}
		}
		return null;
	}
	
	
	/*
	 *
	 * Gets all crate configuration files, ignores virtual crate files
	 * 
	 */
	public List<FileConfiguration> getCrateConfigurations() {
		ArrayList<FileConfiguration> files = new ArrayList<>();
		for(String s : getCrateFiles()) {
			// Loaded directly, not through FileManager.getFile, so these objects have no entry in
			// FileManager's map.
			File file = new File(Core.getInstance().getDataFolder(), "/Crates/" + s);
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			files.add(config);
		}
		return files;
	}
	
	
	/*
	 *
	 * Gets all crate files, ignores virtual crate files
	 * 
	 */
	private List<String> getCrateFiles() {
		String path = Core.getInstance().getDataFolder() + "/Crates/";
		File folder = new File(path);
		String[] fileNames = folder.list();
		ArrayList<String> files = new ArrayList<String>();
		// File.list gives null when the Crates directory is missing or unreadable, and the empty
		// list then makes every lookup find nothing. Every entry name is kept, with no extension
		// filter.
		if(fileNames == null) return files;
		for(int i = 0; i < fileNames.length; i++) {
			files.add(fileNames[i]);
		}
		return files;
	}
	
	
	
	/*
	 *
	 * Build key
	 * 
	 */
	public ItemStack buildKey(String fileName, int amount) {
		FileConfiguration config = FileManager.getInstance().getFile(fileName);
		
		// The amount becomes the stack size, and Key.Data, cast to short, becomes the item's data
		// value.
		ItemStack item = new ItemStack(Material.getMaterial(config.getInt("Key.Item ID")), amount, (short) config.getInt("Key.Data"));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(cc(config.getString("Key.Name")));
		ArrayList<String> lore = new ArrayList<>();
		for(String s : config.getStringList("Key.Lore")) lore.add(cc(s));
		meta.setLore(lore);
		
		// The true flag lets addEnchant accept level 0 even outside the enchantment's normal level
		// range.
		if(config.getBoolean("Key.Glow")) meta.addEnchant(new Glow(97), 0, true);
		
		item.setItemMeta(meta);
		return item;
	}
	
	
	
	/*
	 *
	 * Creates a new crate
	 * 
	 */
	public void createCrate(String crateName, String fileName) {
		// getFile creates a missing file and registers this object with FileManager, which is what
		// lets setPrize and the save below find the file.
		FileConfiguration config = FileManager.getInstance().getFile(fileName);
		config.set("Key.Item ID", 131);
		config.set("Key.Data", 0);
		config.set("Key.Name", "&8&lCrate Key");
		config.set("Key.Glow", true);
		config.set("Key.Lore", Arrays.asList("&7Click the &8&lCrate &7treasure chest to use this key."));
		config.set("Crate.Title", "&8&lCrate name");
		config.set("Crate.Name", "&8" + crateName);
		config.set("Crate.Block ID", 54);
		config.set("Crate.Type", crateName);
		config.set("Crate.Spin time", 5);
		// Each setPrize call writes one prize section under Crate.Prizes and saves the whole file
		// again.
		setPrize(config, "Crate.Prizes.Diamond", 264, 0, 5, 50d, "&b&lDiamond", true, true, true, new ArrayList<String>(), Arrays.asList("give %player% diamond 5"));
		setPrize(config, "Crate.Prizes.Gold", 266, 0, 1, 55d, "&e&lGold", false, false, true, new ArrayList<String>(), Arrays.asList("give %player% gold 5"));
		
		FileManager.getInstance().save(config);
	}
	
	
	/*
	 *
	 * Color method
	 * 
	 */
	private String cc(String msg) { return ChatColor.translateAlternateColorCodes('&', msg); }
	
	
	/*
	 *
	 * Build crate items
	 * 
	 */
	public ItemStack buildCrate(String fileName) {
		FileConfiguration config = FileManager.getInstance().getFile(fileName);
		
		ItemStack item = new ItemStack(Material.getMaterial(config.getInt("Crate.Block ID")));
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(cc(config.getString("Crate.Name")));
		// The raw Crate.Type is embedded in the lore, e.g. type Vote gives "Set a 'Vote' crate
		// location" once colours are translated.
		meta.setLore(Arrays.asList(cc("&fPlace this chest down to"), cc("&fSet a '&a&l" + config.getString("Crate.Type") + "&f' crate location")));
		item.setItemMeta(meta);
		return item;
	}
	
	/*
	 *
	 * Set prize lists
	 * 
	 */
	@SuppressWarnings("deprecation")
	private void setPrize(FileConfiguration config, String path, int itemID, int data, int amount, double chance, String name, boolean glow, boolean broadcast, boolean playerMessage, List<String> lore, List<String> commands) {
		// Writes ten keys under the path, e.g. Crate.Prizes.Gold.Item ID = 266. The save below
		// finds a file only for a config obtained from FileManager.getFile.
		config.set(path + ".Item ID", itemID);
		config.set(path + ".Data", data);
		config.set(path + ".Item Amount", amount);
		config.set(path + ".Chance", chance);
		config.set(path + ".Name", name);
		config.set(path + ".Glow", glow);
		config.set(path + ".Broadcast win", broadcast);
		config.set(path + ".Player message", playerMessage);
		config.set(path + ".Lore", lore);
		config.set(path + ".Commands", commands);
		
		FileManager.getInstance().save(config);
	}
	
	
	
}
