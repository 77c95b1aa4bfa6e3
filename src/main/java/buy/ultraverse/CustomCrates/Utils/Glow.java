package buy.ultraverse.CustomCrates.Utils;

import org.bukkit.enchantments.Enchantment;

public class Glow extends Enchantment {

	public Glow(int id) {
		super(id);
	}

	@Override
	public String getName() {
		return "Glow";
	}
	
	
	/*
	 *
	 * Registers the glow enchantment, already registered after a reload
	 * 
	 */
	public void registerGlow() {
		try {
			Enchantment.registerEnchantment(this);
		} catch (IllegalArgumentException e) {
			return;
		}
	}
}
