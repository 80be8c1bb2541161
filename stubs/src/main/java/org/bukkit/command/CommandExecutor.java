// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
