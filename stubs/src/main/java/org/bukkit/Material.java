// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit;

public enum Material {
	ARROW, BEEF, BLAZE_ROD, BONE, FEATHER, GUNPOWDER, LEATHER, ROTTEN_FLESH, STRING
}
