// Stand-in of the TLib library plug-in, not the real one: only what TMobStacker calls.
package me.tides.tlib.utils;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class ChatComponentUtils {
	/** The text, with that hover text, suggesting that command when clicked. */
	public TextComponent fullText(String text, String hover, String command) {
		TextComponent component = new TextComponent(TextComponent.fromLegacyText(ChatUtils.format(text)));
		component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, TextComponent.fromLegacyText(ChatUtils.format(hover))));
		component.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, command));
		return component;
	}

	public void sendListCommands(Player player, String title, TextComponent[] components) {
		player.sendMessage(ChatUtils.format(title));
		for (TextComponent component : components)
			player.sendMessage(component);
	}
}
