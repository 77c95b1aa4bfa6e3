/*
 * Counterpart of Crates for virtual crates. It lists and loads every file in the data folder's
 * Virtual directory, and builds the placeable crate item from the Crate.Display Name key.
 * createTemplate writes crate and menu defaults to a file through FileManager. One instance is
 * shared through getInstance.
 */
package buy.ultraverse.CustomCrates;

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

public class VCrates {

	private static VCrates instance = new VCrates();
	private VCrates() {}
	
	public static VCrates getInstance() { return instance; }
	
	
	/*
	 *
	 * Gets all crate configuration files, ignores non-virtual crate files
	 * 
	 */
	public List<FileConfiguration> getCrateConfigurations() {
		ArrayList<FileConfiguration> files = new ArrayList<>();
		for(String s : getCrateFiles()) {
			// Loaded straight from disk, not through FileManager, so these objects have no entry
			// in its map.
			File file = new File(Core.getInstance().getDataFolder(), "/Virtual/" + s);
			FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			files.add(config);
		}
		return files;
	}
	
	
	/*
	 *
	 * Gets all crate files, ignores non-virtual crate files
	 * 
	 */
	private List<String> getCrateFiles() {
		String path = Core.getInstance().getDataFolder() + "/Virtual/";
		File folder = new File(path);
		String[] fileNames = folder.list();
		ArrayList<String> files = new ArrayList<String>();
		// A missing or unreadable Virtual directory gives an empty list, and every entry name is
		// kept, with no extension filter.
		if(fileNames == null) return files;
		for(int i = 0; i < fileNames.length; i++) {
			files.add(fileNames[i]);
		}
		return files;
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
		// Reads Crate.Display Name, the key createTemplate writes, unlike Crates.buildCrate, which
		// reads Crate.Name.
		meta.setDisplayName(cc(config.getString("Crate.Display Name")));
		meta.setLore(Arrays.asList(cc("&fPlace this chest down to"), cc("&fSet a '&a&l" + config.getString("Crate.Type") + "&f' crate location")));
		item.setItemMeta(meta);
		return item;
	}
	
	
	/*
	 *
	 * Creates a new template for a virtual crate configuration file
	 * 
	 */
	public void createTemplate(String crateName, String fileName) {
		// getFile creates and registers the file, so the final save can find where to write.
		FileConfiguration config = FileManager.getInstance().getFile(fileName);
		
		config.set("Crate.Display Name", "&8(&4&lVirtual&8) &a" + crateName);
		config.set("Crate.Block ID", 54);
		config.set("Crate.Type", crateName);
		config.set("Menu.Glass color", 7);
		config.set("Menu.Title", crateName);
		// Defines one menu entry keyed 1, with its slot, linked crate type, item ID and display
		// name.
		config.set("Menu.Items.1.Slot", 14);
		config.set("Menu.Items.1.Crate Type", "CustomCrate");
		config.set("Menu.Items.1.ItemID", 131);
		config.set("Menu.Items.1.Display name", "&4&lCustomCrates");
		
		FileManager.getInstance().save(config);
	}
	
}
