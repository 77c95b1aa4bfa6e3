/*
 * Answers questions about one block location by scanning the "locations" file. Its "Crates"
 * section is keyed by crate type and then by a per-crate id, and each entry holds World, X, Y, Z
 * and Virtual. Every method walks all entries in key order, compares world name and block
 * coordinates, and returns on the first entry that qualifies. The boolean checks and the type
 * lookups differ only in whether Virtual must be true or false. getCrateID ignores the flag.
 */
package buy.ultraverse.CustomCrates.Utils;

import buy.ultraverse.CustomCrates.FileManager;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

public class CrateUtils {
    /**
     * Compared by block coordinates, so any point inside the same block matches.
     */
    private Location location;

    public CrateUtils(Location location) {
        this.location = location;
    }

    /**
     * True if any entry at this block has Virtual set. Any exception, such as a missing "Crates"
     * section (getConfigurationSection returns null) or a missing World string, yields false.
     */
    public boolean isVirtualCrate() {
        FileConfiguration config = FileManager.getInstance().getFile("locations");
        try {
        	
            for (String key : config.getConfigurationSection("Crates").getKeys(false)) {
                for (String key1 : config.getConfigurationSection("Crates." + key).getKeys(false)) {
                    if (config.getString("Crates." + key + "." + key1 + ".World").equals(this.location.getWorld().getName())) {

                        if (config.getInt("Crates." + key + "." + key1 + ".X") == this.location.getBlockX()) {

                            if (config.getInt("Crates." + key + "." + key1 + ".Y") == this.location.getBlockY()) {

                                if (config.getInt("Crates." + key + "." + key1 + ".Z") == this.location.getBlockZ()) {

                                    // A matching entry without Virtual does not stop the scan, so
                                    // a later entry at the same block can still return true.
                                    if (config.getBoolean("Crates." + key + "." + key1 + ".Virtual")) {
                                        return true;
                                    }

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;

    }
    

    /**
     * Same scan as isVirtualCrate, but true only for a matching entry whose Virtual flag is false;
     * exceptions likewise yield false.
     */
    public boolean isCrate() {
        FileConfiguration config = FileManager.getInstance().getFile("locations");
        try {
        	
            for (String key : config.getConfigurationSection("Crates").getKeys(false)) {
                for (String key1 : config.getConfigurationSection("Crates." + key).getKeys(false)) {
                    if (config.getString("Crates." + key + "." + key1 + ".World").equals(this.location.getWorld().getName())) {

                        if (config.getInt("Crates." + key + "." + key1 + ".X") == this.location.getBlockX()) {

                            if (config.getInt("Crates." + key + "." + key1 + ".Y") == this.location.getBlockY()) {

                                if (config.getInt("Crates." + key + "." + key1 + ".Z") == this.location.getBlockZ()) {

                                    if (!config.getBoolean("Crates." + key + "." + key1 + ".Virtual")) {
                                        return true;
                                    }

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;

    }
    

    /**
     * Returns the type key of the first non-virtual entry at this block, or null if there is none.
     * No exception is caught here, so a missing section or World value reaches the caller.
     */
    public String getCrateType() {
        FileConfiguration config = FileManager.getInstance().getFile("locations");
        for (String key : config.getConfigurationSection("Crates").getKeys(false)) {
            for (String key1 : config.getConfigurationSection("Crates." + key).getKeys(false)) {
                     	
            	if (config.getString("Crates." + key + "." + key1 + ".World").equals(this.location.getWorld().getName())) {

                    if (config.getInt("Crates." + key + "." + key1 + ".X") == this.location.getBlockX()) {

                        if (config.getInt("Crates." + key + "." + key1 + ".Y") == this.location.getBlockY()) {

                            if (config.getInt("Crates." + key + "." + key1 + ".Z") == this.location.getBlockZ()) {

                                if (!config.getBoolean("Crates." + key + "." + key1 + ".Virtual")) {
                                    return key;
                                }
                            }

                        }
                    }
                }
            }
        }
        return null;

    }

    /**
     * Same as getCrateType but for entries with Virtual set; null when none match.
     */
    public String getVirtualType() {
        FileConfiguration config = FileManager.getInstance().getFile("locations");
        for (String key : config.getConfigurationSection("Crates").getKeys(false)) {
            for (String key1 : config.getConfigurationSection("Crates." + key).getKeys(false)) {
                if (config.getString("Crates." + key + "." + key1 + ".World").equals(this.location.getWorld().getName())) {

                    if (config.getInt("Crates." + key + "." + key1 + ".X") == this.location.getBlockX()) {

                        if (config.getInt("Crates." + key + "." + key1 + ".Y") == this.location.getBlockY()) {

                            if (config.getInt("Crates." + key + "." + key1 + ".Z") == this.location.getBlockZ()) {

                                if (config.getBoolean("Crates." + key + "." + key1 + ".Virtual")) {
                                    return key;
                                }
                            }

                        }
                    }
                }
            }
        }
        return null;

    }

    /**
     * Returns the id key of the first entry at this block, virtual or not, parsed as an int. A
     * non-numeric key throws NumberFormatException, and 0 is returned when nothing matches.
     */
    public int getCrateID() {
        FileConfiguration config = FileManager.getInstance().getFile("locations");
        for (String key : config.getConfigurationSection("Crates").getKeys(false)) {
            for (String key1 : config.getConfigurationSection("Crates." + key).getKeys(false)) {
                if (config.getString("Crates." + key + "." + key1 + ".World").equals(this.location.getWorld().getName())) {

                    if (config.getInt("Crates." + key + "." + key1 + ".X") == this.location.getBlockX()) {

                    	if (config.getInt("Crates." + key + "." + key1 + ".Y") == this.location.getBlockY()) {

                    		if (config.getInt("Crates." + key + "." + key1 + ".Z") == this.location.getBlockZ()) {

                                return Integer.parseInt(key1);
                            }

                        }
                    }
                }
            }
        }
        return 0;

    }
}
