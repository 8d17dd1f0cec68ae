// Stand-in for the game server's API: colour codes are a section sign and one code character.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
	}

	public static String stripColor(String input) {
		return input.replaceAll("\u00a7[0-9a-fk-orA-FK-OR]", "");
	}
}
