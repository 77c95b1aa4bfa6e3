/*
 * Holds a crate's block id, name, type and virtual flag; the constructor sets all four, and the
 * getters only read them.
 */
package buy.ultraverse.CustomCrates.Utils;

public class Crate {
    private int blockID;
    private String name;
    private String type;
    private boolean virtual;

	public Crate(int blockID, String name, String type, boolean virtual) {
		this.blockID = blockID;
		this.name = name;
		this.type = type;
		this.virtual = virtual;
	}
	
	public boolean isVirtual() {
		return this.virtual;
	}
	
	public String getType() {
		return this.type;
	}
	
	public int getBlockID() {
		return this.blockID;
	}
	
	public String getName() {
		return this.name;
	}
}
