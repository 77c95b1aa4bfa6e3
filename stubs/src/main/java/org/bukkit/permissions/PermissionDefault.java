package org.bukkit.permissions;

/* Stand-in for the Bukkit server API: who holds a permission by default. */
public enum PermissionDefault {
	OP
}
