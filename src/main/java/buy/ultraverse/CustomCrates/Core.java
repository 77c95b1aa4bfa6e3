/*
 * Bukkit plugin entry point: on enable it checks for an update, stores itself as the shared static
 * instance, prepares locations and the glow effect, builds the event handler objects, binds two
 * command names, registers permissions read from the "permissions" file and creates two crates. On
 * disable it reads that file again and removes the same permission names. Other classes reach the
 * plugin through getInstance, which returns null until onEnable sets it.
 */
package buy.ultraverse.CustomCrates;

import buy.ultraverse.CustomCrates.Events.BlockBreak;
import buy.ultraverse.CustomCrates.Events.BlockInteract;
import buy.ultraverse.CustomCrates.Events.BlockPlace;
import buy.ultraverse.CustomCrates.Events.InventoryInteract;
import buy.ultraverse.CustomCrates.Events.PlayerUpdaterJoin;
import buy.ultraverse.CustomCrates.Utils.Glow;

import java.io.File;
import java.util.logging.Level;

import net.gravitydevelopment.updater.Updater;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin implements Listener {

    /**
     * Written once in onEnable and read through getInstance.
     */
    private static Core instance;               

    public void onEnable() {
        Bukkit.getServer().getPluginManager().registerEvents(this, this);

        Updater updater = new Updater(this, 102527, this.getFile(), Updater.UpdateType.DEFAULT, true);      // check for update from project 102527
        if (updater.getResult() == Updater.UpdateResult.SUCCESS) {
            this.getLogger().log(Level.SEVERE, "Please restart your server for update changes to take effect"); // if updated successfully 
        }

        // Set before the location setup and the handler objects below are built, so getInstance
        // already returns this plugin while they run.
        instance = this;

        Locations.getInstance().setup();
        Glow glow = new Glow(97);
        glow.registerGlow();
        
        new PlayerUpdaterJoin(this);
        new InventoryInteract(this);
        new BlockInteract(this);
        new BlockPlace(this);
        new BlockBreak(this);
        
        // Each command name gets its own CrateCommand executor.
        getCommand("customcrates").setExecutor(new CrateCommand());
        getCommand("cc").setExecutor(new CrateCommand());
		
        // Both sections share one try, so a failure, such as a missing section, skips every
        // permission after it and logs a single message.
        try {
            FileConfiguration config = FileManager.getInstance().getFile("permissions");
            
            // The value stored under each key, not the key itself, is used as the permission name.
            for (String s : config.getConfigurationSection("COMMAND").getKeys(false)) {
                Permission p = new Permission(config.getString("COMMAND." + s));
                // Only operators hold these permissions unless they are granted elsewhere.
                p.setDefault(PermissionDefault.OP);
                
                Bukkit.getServer().getPluginManager().addPermission(p);
            } 
            
            for (String s : config.getConfigurationSection("CRATE").getKeys(false)) {
                Permission p = new Permission(config.getString("CRATE." + s));
                p.setDefault(PermissionDefault.OP);
                
                Bukkit.getServer().getPluginManager().addPermission(p);
            }    
        } 
        
        catch (Exception e) {
            this.getLogger().severe("CANNOT BIND PERMISSIONS");
        }
        // Runs after the try block, so the crates are created even if binding the permissions
        // failed.
        Crates.getInstance().createCrate("CustomCrate", "/Crates/CustomCrate");
        Crates.getInstance().createCrate("TestCrate", "/Crates/TestCrate");
		
    }

    public void onDisable() {
        try {
            FileConfiguration config = FileManager.getInstance().getFile("permissions");
            
            // Removes by the names currently in the file, which match the registered ones only if
            // the file is unchanged since enable.
            for (String s : config.getConfigurationSection("COMMAND").getKeys(false)) {
                Bukkit.getServer().getPluginManager().removePermission(config.getString("COMMAND." + s));
            } 
            
            for (String s : config.getConfigurationSection("CRATE").getKeys(false)) {
                Bukkit.getServer().getPluginManager().removePermission(config.getString("CRATE." + s));
            }   
        } 
        
        catch (Exception e) {
            this.getLogger().severe("CANNOT CLOSE CONNECTION BETWEEN PERMISSIONS");
        }

    }

    public static Core getInstance() {
        return instance;
    }

    /**
     * Lets other classes reach the protected getFile of JavaPlugin.
     */
    public File getUpdaterFile() {
        return this.getFile();    // basically get file which is associated with updater.
    }

}
