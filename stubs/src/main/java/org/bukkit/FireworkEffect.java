package org.bukkit;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the Bukkit server API: the effect of a firework, made with its builder. */
public record FireworkEffect(boolean flicker, boolean trail, Type type, List<Color> colors, List<Color> fadeColors) {

	public enum Type { STAR }

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private boolean flicker, trail;
		private Type type;
		private final List<Color> colors = new ArrayList<>(), fadeColors = new ArrayList<>();

		public Builder flicker(boolean flicker) { this.flicker = flicker; return this; }
		public Builder trail(boolean trail) { this.trail = trail; return this; }
		public Builder with(Type type) { this.type = type; return this; }
		public Builder withColor(Color color) { colors.add(color); return this; }
		public Builder withFade(Color color) { fadeColors.add(color); return this; }

		/**
		 * Bukkit's build requires a colour and defaults the type to BALL; this one does neither.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(flicker, trail, type, colors, fadeColors);
		}
	}
}
