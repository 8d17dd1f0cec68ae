/*
 * Handles mine commands that read and write the Mines section of the plugin config and start
 * refills. Create copies a player's two stored points into Mines.<name>.Loc1 and Loc2, setMaterial
 * stores the Block list, and the refill entry points check config before SyncRefillStart or
 * consoleSyncRefillStart turn the saved strings into Locations and pass them to
 * BlocksAPI.synchronizedSet. A mine needs its corners and a non-empty Block list before it can be
 * refilled, and each config change is followed by Configs.config.save().
 */
package me.Syvedor.APIUtils;

import java.util.ArrayList;
import java.util.List;

import me.Syvedor.Configs;
import me.Syvedor.Loader;
import me.Syvedor.MineUtils2;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class MineUtils {
	
	/**
	 * The name ALL refills every key under Mines; otherwise the mine must exist and have a Block
	 * entry, and the sender is told which check failed.
	 */
	public static void Arefill(CommandSender p, String name) {
		if (name == null) { Loader.msg(Loader.s("Mine.NameNull").replace("%prefix%", Loader.s("Prefix")), p); return; }
		if (name.equalsIgnoreCase("ALL")) {
			if (Loader.config.getString("Mines") == null) { return; }
			for (String n : Loader.config.getConfigurationSection("Mines").getKeys(false)) {
				MineUtils.SyncRefillStart(p, n);
			}
			return;
		}
		if (Loader.config.getString("Mines." + name) == null) { Loader.msg(Loader.s("Mine.NoExist").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), p); return; }
		if (Loader.config.getString("Mines."+ name+".Block") == null) { Loader.msg(Loader.s("Mine.MaterialNotSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), p); return; }
		MineUtils.SyncRefillStart(p, name);
	}
	
	/**
	 * Refills each configured mine with no name checks; the console overload sends no message when
	 * a region finishes.
	 */
	public static void autorefill(ConsoleCommandSender c) {
		if (Loader.config.getString("Mines") == null) { return; }
		for (String n : Loader.config.getConfigurationSection("Mines").getKeys(false)) {
			MineUtils.consoleSyncRefillStart(c, n);
		}
	}
	
	/**
	 * Like Arefill but without the Block check here, leaving SyncRefillStart to report an empty
	 * list; for ALL it also broadcasts to the whole server, naming p as the one who refilled.
	 */
	public static void PRefill(CommandSender p, String name) {
		if (name == null) { Loader.msg(Loader.s("Mine.NameNull").replace("%prefix%", Loader.s("Prefix")), p); return; }
		if (name.equalsIgnoreCase("ALL")) {
			if (Loader.config.getString("Mines") == null) { return; }
			for (String n : Loader.config.getConfigurationSection("Mines").getKeys(false)) {
				MineUtils.SyncRefillStart(p, n);
			}
			Bukkit.broadcastMessage(Loader.colorize(Loader.s("Mine.ReffilledALL-broadcast").replace("%prefix%", Loader.s("Prefix")).replace("%player%", p.getName())));
			return;
		}
		if (Loader.config.getString("Mines." + name) == null) { Loader.msg(Loader.s("Mine.NoExist").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), p); return; }
		MineUtils.SyncRefillStart(p, name);
	}
	
	/**
	 * The sender gets the Mine.Reffilled message when the fill ends, through the BlocksAPI
	 * overload that takes p.
	 */
	public static void SyncRefillStart(CommandSender p, String name) {
		if (name == null) { return; }
		Location l1 = MineUtils2.locationFromString(Loader.config.getString("Mines."+name+".Loc1"));
		Location l2 = MineUtils2.locationFromString(Loader.config.getString("Mines."+name+".Loc2"));
		List<String> list = Loader.config.getStringList("Mines."+name+".Block");
		// An empty or missing Block list stops here, so BlocksAPI is never handed an empty list to
		// pick from.
		if(list.isEmpty()) { Loader.msg(Loader.s("Mine.MaterialNotSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), p); return; }
		BlocksAPI.synchronizedSet(l1, l2, p, name, list);
	}
	
	/**
	 * Same lookup as SyncRefillStart, but it uses the overload without a sender, so p only hears
	 * about a missing material list.
	 */
	public static void consoleSyncRefillStart(CommandSender p, String name) {
		if (name == null) { return; }
		Location l1 = MineUtils2.locationFromString(Loader.config.getString("Mines."+name+".Loc1"));
		Location l2 = MineUtils2.locationFromString(Loader.config.getString("Mines."+name+".Loc2"));
		List<String> list = Loader.config.getStringList("Mines."+name+".Block");
		if(list.isEmpty()) { Loader.msg(Loader.s("Mine.MaterialNotSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), p); return; }
		BlocksAPI.synchronizedSet(l1, l2, name, list);
	}
	
	/**
	 * Both points must already be stored for the player; each missing one is reported separately,
	 * as Primary or Secondary, before returning.
	 */
	public static void Create(CommandSender p, String name) {
		String l1 = Loader.config.getString("UnusedData.Players."+p.getName()+"Mines.Loc1");
		String l2 = Loader.config.getString("UnusedData.Players."+p.getName()+"Mines.Loc2");
		if(l1 == null || l2 == null) {
			if(l1 == null) { Loader.msg(Loader.s("Mine.NeedToSet").replace("%prefix%", Loader.s("Prefix")).replace("%point%", "Primary"), p); }
			if(l2 == null) { Loader.msg(Loader.s("Mine.NeedToSet").replace("%prefix%", Loader.s("Prefix")).replace("%point%", "Secondary"), p); }
			return;
		}
		// An existing name is refused, so Create never overwrites a mine's corners or materials.
		if(Loader.config.getString("Mines."+name) != null) {
			Loader.msg(Loader.s("Mine.Exist").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), p);
			return;
		}
		Loader.config.set("Mines."+name+".Loc1", l1);
		Loader.config.set("Mines."+name+".Loc2", l2);
		Configs.config.save();
		// The player's stored points are cleared only after the mine is saved, so the next mine
		// needs both points set again.
		Loader.config.set("UnusedData.Players."+p.getName()+"Mines", null);
		Configs.config.save();
		Loader.msg(Loader.s("Mine.Created").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name).replace("%loc1%", l1).replace("%loc2%", l2), p);
	}
	
	public static void Remove(CommandSender p, String name) {
		if(Loader.config.getString("Mines."+name) != null) {
			Loader.config.set("Mines."+name, null);
			Configs.config.save();
			Loader.msg(Loader.s("Mine.Deleted").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), p);
			return;
		}
		Loader.msg(Loader.s("Mine.NoExist").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", name), p);
	}
	
	/**
	 * Input "stone,dirt" is split on commas into [stone, dirt]; every part must pass isMaterials
	 * before anything is written, and the new list replaces any earlier Block entry. Names are
	 * stored as typed and upper-cased only when blocks are placed.
	 */
	public static void setMaterial(CommandSender p, String mine, String material) {
		if(mine == null || material == null) { Loader.msg(Loader.colorize("&4Error"), p); return; }
		if(Loader.config.getString("Mines."+mine) == null) { Loader.msg(Loader.s("Mine.NoExist").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine), p); return; }
		if(!isMaterials(p, material)) { return; }
		List<String> list = new ArrayList<String>();
		if(material.contains(",")) {
			for(String s : material.split(",")) {
				list.add(s);
			}
			Loader.config.set("Mines."+mine+".Block", list);
			Configs.config.save();
			Loader.msg(Loader.s("Mine.MaterialSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine).replace("%material%", material), p);
			return;
		}
		// A single name is stored as a one-item list, giving Block the same shape as the comma
		// case for getStringList.
		list.add(material);
		Loader.config.set("Mines."+mine+".Block", list);
		Configs.config.save();
		Loader.msg(Loader.s("Mine.MaterialSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine).replace("%material%", material), p);
		return;
	}
	
	/**
	 * Whether each piece of "a,b,..." names a material; the sender is told of the first that does not.
	 */
	private static boolean isMaterials(CommandSender p, String material) {
		for(String s : material.split(",")) {
			if(Material.getMaterial(s.toUpperCase()) == null) { Loader.msg(Loader.s("Mine.NoMaterial").replace("%prefix%", Loader.s("Prefix")).replace("%material%", s), p); return false; }
		}
		return true;
	}
	
	/**
	 * Same as setMaterial, except that an unknown mine returns without telling the sender.
	 */
	public static void setMaterial2(CommandSender p, String mine, String material) {
		if(mine == null || material == null) { Loader.msg(Loader.colorize("&4Error"), p); return; }
		if(Loader.config.getString("Mines."+mine) == null) { return; }
		if(!isMaterials(p, material)) { return; }
		List<String> list = new ArrayList<String>();
		if(material.contains(",")) {
			for(String s : material.split(",")) {
				list.add(s);
			}
			Loader.config.set("Mines."+mine+".Block", list);
			Configs.config.save();
			Loader.msg(Loader.s("Mine.MaterialSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine).replace("%material%", material), p);
			return;
		}
		list.add(material);
		Loader.config.set("Mines."+mine+".Block", list);
		Configs.config.save();
		Loader.msg(Loader.s("Mine.MaterialSet").replace("%prefix%", Loader.s("Prefix")).replace("%mine%", mine).replace("%material%", material), p);
		return;
	}
	

}
