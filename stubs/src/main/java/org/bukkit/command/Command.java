// Stand-in of the server API, not the real one: only what TMobStacker and the stand-ins call.
package org.bukkit.command;

import java.util.List;

public class Command {
	private final String name, usage;
	private final List<String> aliases;

	public Command(String name, String usage, List<String> aliases) {
		this.name = name;
		this.usage = usage;
		this.aliases = aliases;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	public List<String> getAliases() {
		return aliases;
	}
}
