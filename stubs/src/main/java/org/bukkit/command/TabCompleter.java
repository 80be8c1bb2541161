// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
	List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
