/*
 * Holds one prize as read from a crate configuration: commands, lore, name, flags, legacy item id,
 * data, amount and chance. The constructor stores the values and then builds the display ItemStack
 * once, so getItem returns that same stack on every call. lore must not be null, because
 * generateItem calls isEmpty on it.
 */
package buy.ultraverse.CustomCrates.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Prize {
    private List<String> commands;
    private List<String> lore;
    private ItemStack item;
    
    private String name;
    
    private boolean isGlowing;
    private boolean broadcastWin;
    private boolean playerMessage;
    
    /**
     * Weight used by the random draw; it is also shown in lore wherever a line contains %chance%.
     */
    private double chance;
    
    private int itemID;
    private int data;
    private int amount;

	public Prize(List<String> commands, List<String> lore, String name,
			boolean isGlowing, boolean broadcastWin, boolean playerMessage,
			int itemID, int data, int amount, double chance) {
		this.commands = commands;
		this.lore = lore;
		this.name = name;
		this.isGlowing = isGlowing;
		this.broadcastWin = broadcastWin;
		this.playerMessage = playerMessage;
		this.itemID = itemID;
		this.data = data;
		this.amount = amount;
		this.chance = chance;
		// Must come after all assignments, because generateItem reads every field.
		this.item = generateItem();
	}
    
    private String colorCode(String string){
    	return ChatColor.translateAlternateColorCodes('&', string);
    }
    
    
	@SuppressWarnings("deprecation")
	private ItemStack generateItem(){
		// Looks up the material by legacy numeric id and passes data as the durability value.
		ItemStack item = new ItemStack(Material.getMaterial(itemID), this.amount, (short)this.data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(colorCode(this.name));
		if(!this.lore.isEmpty()){
			List<String> lore = new ArrayList<String>();
			for (String line : this.lore) {
				// The chance is inserted by double-to-string conversion, so 12.5 shows as "12.5"
				// and 50 as "50.0".
				lore.add(colorCode(line.replace("%chance%", this.chance + "")));
			}
			meta.setLore(lore);
		}
		if(this.isGlowing){
			// Adds a Glow enchantment built with id 97 at level 0; the true argument lets Bukkit
			// ignore the level restriction.
			meta.addEnchant(new Glow(97), 0, true);
		}
		item.setItemMeta(meta);
		return item;
	}
    
	public double getChance() {
		return this.chance;
	}
	
	public int getAmount() {
		return this.amount;
	}

	public List<String> getCommands() {
		return this.commands;
	}

	public int getData() {
		return this.data;
	}

	/**
	 * Returns the shared stack built in the constructor, not a new copy.
	 */
	public ItemStack getItem() {
		return this.item;
	}

	public int getItemID() {
		return this.itemID;
	}

	public String getName() {
		return this.name;
	}

	public boolean isBroadcastWin() {
		return this.broadcastWin;
	}

	public boolean isGlowing() {
		return this.isGlowing;
	}

	public boolean isPlayerMessage() {
		return this.playerMessage;
	}

}
