/*
 * Defines a one-level enchantment named Glow that suits every item and conflicts with nothing.
 * registerGlow adds it to Bukkit's registry under the id given to the constructor.
 */
package buy.ultraverse.CustomCrates.Utils;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class Glow extends Enchantment {

	public Glow(int id) {
		super(id);
	}

	@Override
	public String getName() {
		return "Glow";
	}

	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	@Override
	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.ALL;
	}

	@Override
	public boolean conflictsWith(Enchantment other) {
		return false;
	}

	@Override
	public boolean canEnchantItem(ItemStack item) {
		return true;
	}
	
	
	/*
	 *
	 * Registers the glow enchantment, already registered after a reload
	 * 
	 */
	public void registerGlow() {
		try {
			// Only IllegalArgumentException is swallowed; any other exception from registration
			// still reaches the caller.
			Enchantment.registerEnchantment(this);
		} catch (IllegalArgumentException e) {
			return;
		}
	}
}
