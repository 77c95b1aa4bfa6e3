/*
 * Maps names relative to the plugin's data folder to YAML files, creating missing ones and seeding
 * the language and permissions files with defaults. getFile is the entry point: it creates the
 * file if needed, loads a fresh configuration, writes it back and records which file it came from.
 * That record in the shared map lets save(FileConfiguration) write an object back without the
 * caller knowing its path. One instance is shared through getInstance.
 */
package buy.ultraverse.CustomCrates;

import java.io.File;
import java.util.WeakHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	
	private static FileManager manager = new FileManager();
	private FileManager() {}
	
	public static FileManager getInstance() { return manager; }
	
	/**
	 * Keys are held weakly, so an entry goes away once nothing else references its configuration,
	 * and a configuration not obtained here has no entry.
	 */
	private WeakHashMap<FileConfiguration, File> map = new WeakHashMap<>();
	
	public boolean exists(String fileName) {
		// The name excludes the extension, e.g. "locations" checks locations.yml in the data
		// folder.
		File file = new File(Core.getInstance().getDataFolder(), fileName + ".yml");
		return file.exists();
	}
	
	/*
	 *
	 * If a file doesn't exists, create a new file, else return an existing file
	 * 
	 */
	public FileConfiguration getFile(String fileName) {
		File file = new File(Core.getInstance().getDataFolder(), fileName + ".yml");
		if (!file.exists()) {
			createFile(fileName);
		}
			
		// Every call loads a new object from disk, so changes not yet saved on an object from an
		// earlier call are not seen here.
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
			
		save(file, config);
			
		map.put(config, file);
		return config;
	}
	
	
	
	/*
	 *
	 * Creates a new file
	 * 
	 */
	private void createFile(String fileName) {
		File file = new File(Core.getInstance().getDataFolder(), fileName + ".yml");
		if(!file.exists()) {
			try {
				// Missing parent directories are created so names containing a subdirectory work,
				// and any failure is printed, not rethrown.
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		
		// Defaults are seeded only for the names language and permissions, matched ignoring case,
		// so any other new file starts empty.
		if(fileName.equalsIgnoreCase("language")) {
			config.set("PREFIX", "&8(&4&lCustom Crates&8) ");
			config.set("NO_PERMISSION", "&4You do not have access to that command.");
			config.set("CRATE EXISTS", "&cThat crate already exists.");
			config.set("CRATE CREATED", "&aYou have created the crate &7%crate%&a.");
			config.set("INVALID BLOCK", "&cYou must be looking at a crate.");
			config.set("INVALID CRATE", "&cThis crate does not exist.");
			config.set("INVALID VCRATE", "&cThis virtual crate does not exist.");
			config.set("INVALID NUMBER", "&cPlease enter a valid number.");
			config.set("INVALID PLAYER", "&cPlayer not found.");
			config.set("GIVEN KEY", "&aYou have given %target% &aa %key%&a!");
			config.set("GIVEN VKEY", "&aYou have given %target% &a%amount%x virtual keys for the crate: &c%crate%&a.");
			config.set("RECEIVED KEY", "&aYou got %amount%x %key%&a!");
			config.set("RECEIVED VKEY", "&aYou got %amount%x virtual keys for the crate: &c%crate%&a.");
			config.set("RECIEVED CRATE", "&aYou have gotten the &c%crate% &acrate!");
			config.set("RECIEVED VCRATE", "&aYou have recieved the &c%crate% &avirtual crate!");
			config.set("BREAK_CRATE_DENY", "&cYou must be shifting in order to break a crate");
			config.set("BREAK_CRATE_DENY_NO_PERMISSION", "&cYou cannot break a crate");
			config.set("BREAK_CRATE_ALLOW", "%prefix%&aThis crate has been destoryed");
			config.set("CANNOT_OPEN_CRATE", "&cYou need a crate key to use a crate");
			config.set("LOCATION_SET", "%prefix%&aCrate location has been set");
			config.set("PLAYER_WIN", "%prefix%&aYou have won %prize%");
			config.set("BROADCAST_WIN", "%prefix%%player% &ahas have won %prize%");
		}
		if(fileName.equalsIgnoreCase("permissions")) {
			config.set("COMMAND.HELP", "customcrates.command.help");
			config.set("COMMAND.REMOVE", "customcrates.command.remove");
			config.set("COMMAND.INFO", "customcrates.command.info");
			config.set("COMMAND.GIVE", "customcrates.command.give");
			config.set("COMMAND.VGIVE", "customcrates.command.vgive");
			config.set("COMMAND.GIVEALL", "customcrates.command.giveall");
			config.set("COMMAND.VGIVEALL", "customcrates.command.vgiveall");
			config.set("COMMAND.LIST", "customcrates.command.list");
			config.set("COMMAND.CRATE", "customcrates.command.crate");
			config.set("COMMAND.VCRATE", "customcrates.command.vcrate");
			config.set("COMMAND.PREVIEW", "customcrates.command.preview");
			config.set("COMMAND.OPEN", "customcrates.command.open");
			config.set("COMMAND.CREATE", "customcrates.command.create");
			config.set("COMMAND.VCREATE", "customcrates.command.vcreate");
			config.set("COMMAND.SET", "customcrates.command.set");
			config.set("CRATE.BREAK", "customcrates.crate.break");
			config.set("CRATE.VIEW_PRIZES", "customcrates.crate.viewprizes");
		}
		// The object registered here is dropped by getFile, which reloads the file from disk after
		// this save.
		map.put(config, file);
		save(file, config);
	}
	
	
	/*
	 *
	 * Save method (Hash Map method)
	 * 
	 */
	public void save(FileConfiguration fileConfiguration) {
		// Looks up the file recorded when this same object was returned by getFile or createFile.
		save(map.get(fileConfiguration), fileConfiguration);
	}
	
	
	/*
	 *
	 * Save a file
	 * 
	 */
	private void save(File file, FileConfiguration fileConfiguration) {
		try {
			// Errors are printed and swallowed, so callers get no signal that a write failed.
			fileConfiguration.save(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
