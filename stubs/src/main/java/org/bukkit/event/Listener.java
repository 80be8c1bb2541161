// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.event;

public interface Listener {
}
