/*
 * Holds a virtual crate's type, block id and display name; all three are set once in the
 * constructor and exposed through getters.
 */
package buy.ultraverse.CustomCrates.Utils;

public class VCrate {
	
	private String type;
	private int blockID;
	private String displayName;
	
	
	public VCrate(String type, int blockID, String displayName) {
		this.type = type;
		this.blockID = blockID;
		this.displayName = displayName;
	}
	
	public int getBlockID() {
		return this.blockID;
	}

	public String getDisplayName() {
		return this.displayName;
	}
	
	public String getType() {
		return this.type;
	}
	
}
