/*
 * Keeps crate block positions in locations.yml under Crates.<type>.<id>, with ids drawn from one
 * counter. setup seeds that counter and an empty Crates list only when the file does not exist
 * yet.
 */
package buy.ultraverse.CustomCrates;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

public class Locations {

	private static Locations instance = new Locations();
	
	private Locations() {}
	
	public static Locations getInstance() { return instance; }
	
	
	/*
	 *
	 * Sets up the locations file
	 * 
	 */
	public void setup() {
		if(!FileManager.getInstance().exists("locations")) {
			FileConfiguration config = FileManager.getInstance().getFile("locations");
			config.set("Crate Index", 0);
			config.set("Crates", new ArrayList<>());
			FileManager.getInstance().save(config);
		}
	}
	
	/*
	 *
	 * Removes location information of a crate
	 * 
	 */
	public void deleteCrateLocation(String type, int crateID) {
		FileConfiguration config = FileManager.getInstance().getFile("locations");
		// Setting null removes the whole entry, and Crate Index is not lowered, so a deleted id is
		// not handed out again.
		config.set("Crates." + type + "." + crateID, null);
		FileManager.getInstance().save(config);
	}

	/*
	 *
	 * Sets location information of a crate
	 * 
	 */
	public void createCrateLocation(String type, Location location, boolean virtual) {
		FileConfiguration config = FileManager.getInstance().getFile("locations");
		// The counter is shared by all types, e.g. index 3 stores this block under Crates.<type>.3
		// and leaves 4 for the next location of any type.
		int index = config.getInt("Crate Index");
		String path = "Crates." + type + "." + index;
		config.set(path + ".Virtual", virtual);
		config.set(path + ".World", location.getWorld().getName());
		config.set(path + ".X", location.getBlockX());
		config.set(path + ".Y", location.getBlockY());
		config.set(path + ".Z", location.getBlockZ());
		config.set("Crate Index", index + 1);
		
		FileManager.getInstance().save(config);
	}
	
	
}
