// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.event;

/** The host finds handlers through PluginManager.registerEvents alone, so this list holds nothing. */
public class HandlerList {
}
