package me.Syvedor;

import me.Syvedor.APIUtils.MineUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: loads config.yml, registers /MineSystems and the selection listener,
 * and keeps the auto-refill task. Messages are read from config.yml by their path.
 */
public class Loader extends JavaPlugin
{
	public static Loader instance;
	public static FileConfiguration config;
	
	/**
	 * Id of the auto-refill task; reload cancels it before it may start a new one.
	 */
	public static int run;
	
	@Override
	public void onEnable()
	{
		instance = this;
		saveDefaultConfig();
		Configs.reload();
		MineSystemsCommand command = new MineSystemsCommand();
		getCommand("minesystems").setExecutor(command);
		getCommand("minesystems").setTabCompleter(command);
		getServer().getPluginManager().registerEvents(new SelectionListener(), this);
		if(config.getBoolean("Options.AutoRefill.Repeating"))
		{
			autoRefillTask();
		}
	}
	
	/**
	 * Refills every mine from the console each Options.AutoRefill.Interval seconds.
	 */
	public static void autoRefillTask()
	{
		long ticks = config.getInt("Options.AutoRefill.Interval") * 20L;
		run = Bukkit.getScheduler().scheduleSyncRepeatingTask(instance, () -> MineUtils.autorefill(Bukkit.getConsoleSender()), ticks, ticks);
	}
	
	public static String s(String path)
	{
		return config.getString(path);
	}
	
	public static String colorize(String text)
	{
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	public static void msg(String text, CommandSender sender)
	{
		sender.sendMessage(colorize(text));
	}
	
	/**
	 * Tells the sender when the permission is missing.
	 */
	public static boolean hasPerm(CommandSender sender, String permission)
	{
		if(sender.hasPermission(permission))
		{
			return true;
		}
		msg(s("NoPermission").replace("%prefix%", s("Prefix")).replace("%permission%", permission), sender);
		return false;
	}
	
	/**
	 * One usage line with the description that config.yml holds under key.
	 */
	public static void Help(CommandSender sender, String usage, String key)
	{
		msg("&2" + usage + " &7- " + s(key), sender);
	}
}
