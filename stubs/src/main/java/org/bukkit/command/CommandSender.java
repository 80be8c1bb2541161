// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.command;

public interface CommandSender {
	boolean hasPermission(String permission);

	void sendMessage(String message);

	String getName();
}
