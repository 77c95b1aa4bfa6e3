/*
 * Runs a crate opening for one player from a crate configuration, with language text read through
 * FileManager. It builds Prize objects from the "Crate.Prizes" section, picks one at random
 * weighted by chance, and rewards the player with messages, console commands and an optional
 * firework. openCrate shows a 27-slot inventory titled from "Crate.Title" and starts a repeating
 * scheduler task. That task shuffles coloured glass and shows a candidate prize in the centre
 * until its frame count runs out or the player leaves the menu. The tasks map ties each spinning
 * player to their task id. openPreview only lists the prizes and gives no reward.
 */
package buy.ultraverse.CustomCrates.Utils;

import buy.ultraverse.CustomCrates.Core;
import buy.ultraverse.CustomCrates.FileManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class CCUtils {
	/**
	 * Crate configuration that supplies prizes, title, spin time and the firework flag.
	 */
	private FileConfiguration config;
	private Random random;
    /**
     * Holds each player with a running spin and their Bukkit task id. The entry is removed as soon
     * as the reward is given, which lets openCrate tell a fresh open from a repeat call.
     */
    private HashMap<Player, Integer> tasks;
    

    public CCUtils(FileConfiguration config) {
		this.config = config;
		this.random = new Random();
		this.tasks = new HashMap<Player, Integer>();
    }

    private String cc(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    /**
     * Looks the file up through the FileManager singleton on every call instead of caching it.
     */
    private FileConfiguration getFile(String fileName) {
    	
        return FileManager.getInstance().getFile(fileName);
    }

    /**
     * Only when the prize enables it, sends the language file's BROADCAST_WIN line to every online
     * player after placeHold fills its placeholders.
     */
    public void broadcastMessage(Player player, Prize prize) {
        if (prize.isBroadcastWin()) {
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', placeHold(prize, player, getFile("language").getString("BROADCAST_WIN").replace("%prefix%", getFile("language").getString("PREFIX").replace("%player%", player.getDisplayName()).replace("%prize%", prize.getName())))));
        }
    }

    /**
     * Only when the prize enables it: %prefix% becomes the language PREFIX and %prize% the prize
     * name, then placeHold runs and colour codes are translated.
     */
    public void playerMessage(Player player, Prize prize) {
        if (prize.isPlayerMessage()) {
            player.sendMessage(cc(placeHold(prize, player, getFile("language").getString("PLAYER_WIN").replace("%prefix%", getFile("language").getString("PREFIX")).replace("%prize%", prize.getName()))));
        }
    }
    
    /**
     * Plain text replacement of three placeholders. For example, "%player% won %prize%" for a
     * player whose name is p1 and a prize named "Gold" becomes "p1 won Gold".
     */
    private String placeHold(Prize prize, Player player, String string){
		string = string.replace("%player%", player.getName());
		string = string.replace("%prize%", prize.getName());
		string = string.replace("%displayname%", player.getDisplayName());
		return string;   	
    }

    /**
     * Each command runs as the console sender, so it has console permissions, with the player's
     * placeholders filled in. An empty list returns before anything is dispatched.
     */
    public void runCommands(Prize prize, Player player){
    	if(prize.getCommands().isEmpty()){
    		return;
    	}
        for(String s : prize.getCommands()){
        	s = placeHold(prize, player, s);
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), s);
        }
    }

    /**
     * Rebuilds the prize list from config on each call. max is the highest Chance, and a roll in
     * [0, max) is rounded to two decimals. Every prize whose Chance is at least the roll becomes a
     * candidate, and one candidate is picked uniformly. Example: with chances 10, 50 and 100, a
     * roll of 37.42 leaves 50 and 100 with one half each, while a roll of 5 leaves all three.
     */
    public Prize randomPrize() {
    	double max = 0;
    	ArrayList<Prize> prizes = new ArrayList<Prize>();
    	for(String prizeKey : config.getConfigurationSection("Crate.Prizes").getKeys(false)){
    		String path = "Crate.Prizes." + prizeKey + ".";
    		Prize prize = new Prize(config.getStringList(path + "Commands"), config.getStringList(path + "Lore"), config.getString(path + "Name"), config.getBoolean(path + "Glow"), config.getBoolean(path + "Broadcast win"), config.getBoolean(path + "Player message"), config.getInt(path + "Item ID"), config.getInt(path + "Data"), config.getInt(path+ "Item Amount"), config.getDouble(path + "Chance"));
    		prizes.add(prize);
    	}  
    	for(Prize prize : prizes){
    		if(prize.getChance() > max){
    			max = prize.getChance();
    		}
    	}
    	// Locale.ENGLISH forces '.' as the decimal separator so Double.parseDouble can read the
    	// formatted roll back.
    	DecimalFormat df = new DecimalFormat("####.##", new DecimalFormatSymbols(Locale.ENGLISH));
    	 
    	//Random Number Between 0 - max
    	double chanceNum = Double.parseDouble(df.format(max * random.nextDouble()));
    	ArrayList<Prize> winnablePrizes = new ArrayList<Prize>();
    	for(Prize prize : prizes){
    		double chance = prize.getChance();
    		if(chanceNum <= chance){
    			winnablePrizes.add(prize);
    		}
    	}
    	Prize wonPrize = null;
    	while(wonPrize == null){
    		// With several candidates, one is chosen by a uniform index; a single candidate is
    		// taken directly.
    		if(winnablePrizes.size() > 1){
	    		int prizeToPick = random.nextInt(winnablePrizes.size());
	    		wonPrize = winnablePrizes.get(prizeToPick);
    		}else{
    			wonPrize = winnablePrizes.get(0);
    		}
    	}
    	return wonPrize;
    }

    /**
     * A missing "Crate.Firework" key means no firework. A true value spawns a flickering
     * green-to-blue star firework with power 1 at the player.
     */
    public void fireWork(Player player) {
        if (!config.contains("Crate.Firework")) {
            return;
        }
        if (config.getBoolean("Crate.Firework")) {
            Firework firework = player.getWorld().spawn(player.getLocation(), Firework.class);
            FireworkMeta meta = firework.getFireworkMeta();
            meta.addEffect(FireworkEffect.builder().flicker(true).trail(true).with(FireworkEffect.Type.STAR).withColor(Color.GREEN).withFade(Color.BLUE).build());
            meta.setPower(1);
            firework.setFireworkMeta(meta);
        }
    }

    /**
     * Reads the prizes the same way randomPrize does and adds their items in config key order to a
     * read-only style view; no reward is given.
     */
    public void openPreview(Player player){
        ArrayList<Prize> prizes = new ArrayList<Prize>();
    	for(String prizeKey : config.getConfigurationSection("Crate.Prizes").getKeys(false)){
    		String path = "Crate.Prizes." + prizeKey;
    		Prize prize = new Prize(config.getStringList(path + ".Commands"), config.getStringList(path + ".Lore"), config.getString(path + ".Name"), config.getBoolean(path + ".Glow"), config.getBoolean(path + ".Broadcast win"), config.getBoolean(path + ".Player message"), config.getInt(path + ".Item ID"), config.getInt(path + ".Data"), config.getInt(path+ ".Item Amount"), config.getDouble(path + ".Chance"));
    		prizes.add(prize);
    	}  
        // The size is rounded up to full rows, because a chest inventory needs a multiple of 9.
        Inventory inv = Bukkit.createInventory(null, round(prizes.size()), cc(config.getString("Crate.Title")));
        for (Prize prize : prizes) {
            inv.addItem(prize.getItem());
        }

        player.openInventory(inv);
    }

    // Rounds up to a whole number of inventory rows
    private int round(int num) {
        // Example: 10 prizes give (1 + 1) * 9 = 18 slots, 9 give 9, and 0 gives 0.
        return ((num / 9) + (num % 9 == 0 ? 0 : 1)) * 9;
    }

    public void openCrate(final Player player) {
        // A repeat call during a spin ends it at once. It closes the crate menu if open, rewards a
        // freshly drawn prize rather than the one on screen, and cancels the task.
        if (tasks.containsKey(player)) {
            if (player.getOpenInventory().getTitle().equals(cc(config.getString("Crate.Title")))) {
                player.closeInventory();
            }
            Prize prize = randomPrize();
            broadcastMessage(player, prize);
            playerMessage(player, prize);

            runCommands(prize, player);
            fireWork(player);
            Bukkit.getServer().getScheduler().cancelTask(tasks.get(player));
            tasks.remove(player);
            return;
        }
        // Three rows of 9; slot 13 is the centre slot where the spinning prize is shown.
        final Inventory inv = Bukkit.createInventory(null, 27, cc(config.getString("Crate.Title")));
        player.openInventory(inv);
        // Starts after 1 tick and repeats every 3 ticks. The returned id is stored so any ending
        // path can cancel it.
        tasks.put(player, Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Core.getPlugin(Core.class), new Runnable() {
            // Frames left: Spin time times 6. At 3 ticks per frame and about 20 ticks per second,
            // a Spin time of 5 gives 30 frames, roughly 4.5 seconds.
            private int i = (config.getInt("Crate.Spin time") * 6);

            // Prize currently shown in slot 13; it is the one awarded at the end, so the player
            // wins what they last saw.
            private Prize prize = null;

            @Override
			public void run() {
                // If the player closed or switched inventories, the spin ends early and rewards
                // the shown prize. It draws one only if no frame has run yet.
                if (!player.getOpenInventory().getTitle().equalsIgnoreCase(cc(config.getString("Crate.Title")))) {
                    if (prize == null) {
                        prize = randomPrize();
                    }
                    broadcastMessage(player, prize);
                    playerMessage(player, prize);
                    runCommands(prize, player);

                    fireWork(player);
                    Bukkit.getServer().getScheduler().cancelTask(tasks.get(player));
                    tasks.remove(player);
                    return;
                }
                // When the frames are used up, the crate menu is closed if still open and the last
                // shown prize is rewarded.
                if (i == 0) {
                    if (player.getOpenInventory().getTitle().equals(cc(config.getString("Crate.Title")))) {
                        player.closeInventory();
                    }
                    if (prize == null) {
                        prize = randomPrize();
                    }
                    broadcastMessage(player, prize);
                    playerMessage(player, prize);
                    runCommands(prize, player);
                    fireWork(player);
                    Bukkit.getServer().getScheduler().cancelTask(tasks.get(player));
                    tasks.remove(player);
                    return;
                }
                // Each frame draws a new prize and redraws the glass before placing the prize, so
                // the glass never hides the centre item.
                prize = randomPrize();
                setGlass(inv);
                inv.setItem(13, prize.getItem());

                i--;
            }
        }, 1L, 3L));
    }

    /**
     * Fills every slot, including 13, which the caller then overwrites with the prize item.
     */
    private void setGlass(Inventory inv) {
        int size = inv.getSize();
        for (int i = 0; i < size; i++) {
            // nextInt(15) gives glass data values from 0 to 14.
            inv.setItem(i, makeItem(random.nextInt(15)));
        }
    }

    @SuppressWarnings("deprecation")
	private ItemStack makeItem(int data) {
        // The data value is passed as durability, which selects the pane colour for the legacy
        // STAINED_GLASS_PANE material.
        ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) data);
        ItemMeta meta = item.getItemMeta();
        // A single-space display name shows the pane with a blank name.
        meta.setDisplayName(" ");
        item.setItemMeta(meta);
        return item;
    }
}
