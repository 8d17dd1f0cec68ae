/*
 * Handles the /MineSystems command and its tab completion by the number of arguments and then the
 * first word. The Reload, Refill and Admin branches each check a permission and then hand the work
 * to MineUtils or to Loader and Configs. allHelpMsg prints only the usage lines the sender may
 * use. Material suggestions come from the solid material names listed in the constructor. The
 * static field material links two calls: onTabComplete stores a typed text that ends in a comma,
 * and getAdvancedList puts it in front of each name so the suggestions extend a comma-separated
 * list.
 */
package me.Syvedor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.Syvedor.APIUtils.MineUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.StringUtil;

public class MineSystemsCommand implements CommandExecutor, TabCompleter
{
	/**
	 * Every path returns true, so Bukkit never prints the plugin.yml usage text; all feedback
	 * comes from the messages and help lines sent here. No arguments shows the help, one argument
	 * is Reload or the help, and two or more go to Refill, Admin or the help.
	 */
	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) 
	{
		if(args.length == 0)
		{
			allHelpMsg(sender);
			return true;
		}
		
		if(args.length == 1)
		{
			if(args[0].equalsIgnoreCase("Reload"))
			{
				if(Loader.hasPerm(sender, "minesystems.reload"))
				{
					Loader.msg(Loader.s("ConfigsReloading").replace("%prefix%", Loader.s("Prefix")), sender);
					Loader.msg("", sender);
					Configs.reload();
					// The running task is cancelled before a new one may start, so a reload never
					// leaves two schedules running; with Repeating false, no task runs after the
					// reload.
					Bukkit.getServer().getScheduler().cancelTask(Loader.run);
					if(Loader.config.getBoolean("Options.AutoRefill.Repeating"))
					{
						Loader.autoRefillTask();
					}
					Loader.msg(Loader.s("ConfigsReloaded").replace("%prefix%", Loader.s("Prefix")), sender);
					return true;
				}else
				{
					return true;
				}
			}else 
			{
				allHelpMsg(sender);
				return true;
			}
		}
		
		if(args.length >= 2)
		{
			if(args[0].equalsIgnoreCase("Refill"))
			{
				// The ALL branch also requires the refill.all permission. Without it, the sender is
				// told so and gets the usage lines, as ALL is never taken for a mine name.
				if(args[1].equalsIgnoreCase("ALL") && Loader.hasPerm(sender, "minesystems.refill.all"))
				{	
					if(args.length == 2)
					{
							// Holders of the bypass permission refill through Arefill whatever the
							// PlayerRefill options say.
							if(sender.hasPermission("minesystems.refill.bypass"))
							{
								MineUtils.Arefill(sender, "ALL");
								return true;
							}else
							{
								// Without bypass, the refill runs only when PlayerRefill.Enabled
								// is true; otherwise the sender gets the disabled message and
								// nothing is refilled.
								if(Loader.config.getBoolean("Options.Mine.PlayerRefill.Enabled"))
								{
									MineUtils.PRefill(sender, "ALL");
									if(Loader.config.getBoolean("Options.Mine.PlayerRefill.CommandEnabled"))
									{
										// Each @p in the configured command becomes the sender's
										// name, so "say @p refilled" sent by Miner1 runs as "say
										// Miner1 refilled" from the console.
										Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Loader.config.getString("Options.Mine.PlayerRefill.RefillALL-command").replace("@p", sender.getName()));
									}
								}else
								{
									Loader.msg(Loader.s("Mine.PlayerRefillIsDisabled").replace("%prefix%", Loader.s("Prefix")), sender);
								}
								return true;
							}
					}else
					{
						Loader.Help(sender, "/MineSystems Refill ALL", "Mine.Refill-ALL");
						return true;
					}
					
				}else if(!args[1].equalsIgnoreCase("ALL") && Loader.hasPerm(sender, "minesystems.refill.one") && args.length == 2)
				{					
					if(args.length == 2)
					{
						if(sender.hasPermission("minesystems.refill.bypass"))
						{
							MineUtils.Arefill(sender, args[1]);
							return true;
						}else
						{
							if(Loader.config.getBoolean("Options.Mine.PlayerRefill.Enabled"))
							{
								MineUtils.PRefill(sender, args[1]);
								if(Loader.config.getBoolean("Options.Mine.PlayerRefill.CommandEnabled"))
								{
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Loader.config.getString("Options.Mine.PlayerRefill.RefillOne-command").replace("@p", sender.getName()));
								}
							}else
							{
								Loader.msg(Loader.s("Mine.PlayerRefillIsDisabled").replace("%prefix%", Loader.s("Prefix")), sender);
							}
							return true;
						}
					}else
					{
						Loader.Help(sender, "/MineSystems Refill <mine_name>", "Mine.Refill-One");
						return true;
					}
				}else
				{
					// Also reached when the sender lacks the permission for the branch the second
					// word asked for.
					Loader.Help(sender, "/MineSystems Refill ALL", "Mine.Refill-ALL");
					Loader.Help(sender, "/MineSystems Refill <mine_name>", "Mine.Refill-One");
					return true;
				}
			}
			
			
			
			if(args[0].equalsIgnoreCase("Admin"))
			{
				if(args[1].equalsIgnoreCase("Create") && Loader.hasPerm(sender, "minesystems.admin.create"))
				{
					// Three arguments only create the mine. A fourth argument also sets the
					// material of a new mine through setMaterial2 straight after creation.
					if(args.length == 3)
					{
						MineUtils.Create(sender, args[2]);
						return true;
					}
					if(args.length == 4)
					{
						// Existence is read before Create runs, since afterwards the entry would
						// be there for a new mine as well; only a mine that did not exist before
						// gets the material.
						boolean exists = Loader.config.getString("Mines."+args[2]) != null;
						MineUtils.Create(sender, args[2]);
						if(!exists)
						{
							MineUtils.setMaterial2(sender, args[2], args[3]);
						}
						return true;
					}else
					{
						Loader.Help(sender, "/MineSystems Admin Create <new_mine>", "Mine.Create");
						return true;
					}				
				}else if(args[1].equalsIgnoreCase("Delete") && Loader.hasPerm(sender, "minesystems.admin.delete"))
				{
					if(args.length == 3)
					{
						MineUtils.Remove(sender, args[2]);
						return true;
					}else
					{
						Loader.Help(sender, "/MineSystems Admin Delete <mine_name>", "Mine.Delete");
						return true;
					}
				}else if(args[1].equalsIgnoreCase("Tool") && Loader.hasPerm(sender, "minesystems.admin.tool"))
				{
					if(args.length == 2)
					{
						// The lore lines are colorized here because giveitem colorizes only the
						// display name.
						List<String> lore = new ArrayList<>();
						lore.add(Loader.colorize("&7 "));
						lore.add(Loader.colorize("&aTool for selecting &2two points&a!"));
						lore.add(Loader.colorize("&7 "));
						lore.add(Loader.colorize("&aAfter selecting two points use command:"));
						lore.add(Loader.colorize("&2/MineSystems Admin Create <new_mine>  "));
						
						// Only an in-game sender can hold the tool.
						if(!(sender instanceof Player))
						{
							Loader.msg(Loader.s("Mine.PlayersOnly").replace("%prefix%", Loader.s("Prefix")), sender);
							return true;
						}
						Player p = (Player) sender;
						
						p.getInventory().addItem(giveitem("&2Selection tool",Material.GOLDEN_AXE,lore));
				        Loader.msg(Loader.s("Mine.GiveTool").replace("%prefix%", Loader.s("Prefix")), p);
				        return true;
					}
				}else if(args[1].equalsIgnoreCase("SetMaterial") && Loader.hasPerm(sender, "minesystems.admin.setmaterial"))
				{
					if(args.length == 4)
					{
						MineUtils.setMaterial(sender, args[2], args[3]);
						return true;
					}else
					{
						Loader.Help(sender, "/MineSystems Admin SetMaterial <mine_name> <MATERIAL>", "Mine.SetMaterial");
						return true;
					}
				}else
				{
					// An unknown Admin word, or a missing permission for a known one, ends without
					// a usage line.
					return true;
				}
			}else
			{
				allHelpMsg(sender);
				return true;
			}
		}
		return true;
	}
	
	/**
	 * Each usage line has its own permission test, so a sender with none of them gets no output at
	 * all.
	 */
	public static void allHelpMsg(CommandSender sender)
	{
		if(sender.hasPermission("minesystems.refill.all")) 
		{
			Loader.Help(sender, "/MineSystems Refill ALL", "Mine.Refill-ALL");
		}
		if(sender.hasPermission("minesystems.refill.one"))
		{
			Loader.Help(sender, "/MineSystems Refill <mine_name>", "Mine.Refill-One");
		}
		if(sender.hasPermission("minesystems.reload"))
		{
			Loader.Help(sender, "/MineSystems Reload", "Reload");	
		}
		if(sender.hasPermission("minesystems.admin.create"))
		{
			// The help shows the four-argument Create form, though three arguments are also
			// accepted.
			Loader.Help(sender, "/MineSystems Admin Create <new_mine> <MATERIAL>", "Mine.Create");
		}
		if(sender.hasPermission("minesystems.admin.delete"))
		{
			Loader.Help(sender, "/MineSystems Admin Delete <mine_name>", "Mine.Delete");
		}
		if(sender.hasPermission("minesystems.admin.tool"))
		{
			Loader.Help(sender, "/MineSystems Admin Tool", "Mine.Tool");
		}
		if(sender.hasPermission("minesystems.admin.setmaterial"))
		{
			Loader.Help(sender, "/MineSystems Admin SetMaterial <mine_name> <MATERIAL>", "Mine.SetMaterial");
		}
	}
	
	/**
	 * The results of each matching block are added to one list, so the first level can offer
	 * Refill, Reload and Admin together.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		List<String> c = new ArrayList<>();
		
		if(args.length == 1) 
		{
			if(sender.hasPermission("minesystems.refill.one") || sender.hasPermission("MineSystems.Refill.ALL"))
			{
				// copyPartialMatches keeps candidates that start with the typed text, ignoring
				// case: "re" yields Refill and Reload, an empty argument yields every allowed
				// word.
				c.addAll(StringUtil.copyPartialMatches(args[0], Arrays.asList("Refill"), new ArrayList<>()));
			}
			if(sender.hasPermission("minesystems.reload"))
			{
				c.addAll(StringUtil.copyPartialMatches(args[0], Arrays.asList("Reload"), new ArrayList<>()));
			}
			if(sender.hasPermission("minesystems.admin.create") || sender.hasPermission("MineSystems.Admin.Delete") || sender.hasPermission("MineSystems.Admin.Tool") || sender.hasPermission("minesystems.admin.tool") || sender.hasPermission("MineSystems.Admin.SetMaterial"))
			{
				c.addAll(StringUtil.copyPartialMatches(args[0], Arrays.asList("Admin"), new ArrayList<>()));
			}
			
			
		}

		// On the Refill level the second word is completed from the mine names getMines returns.
		if(args.length == 2 && sender.hasPermission("minesystems.refill.one") && args[0].equalsIgnoreCase("Refill")){
			c.addAll(StringUtil.copyPartialMatches(args[1], getMines(args, sender), new ArrayList<>()));
		}
		if(args.length == 2 && args[0].equalsIgnoreCase("Admin"))
		{
			if(sender.hasPermission("minesystems.admin.create"))
			{
				c.addAll(StringUtil.copyPartialMatches(args[1], Arrays.asList("Create"), new ArrayList<>()));
			}
			if(sender.hasPermission("minesystems.admin.delete"))
			{
				c.addAll(StringUtil.copyPartialMatches(args[1], Arrays.asList("Delete"), new ArrayList<>()));
			}
			if(sender.hasPermission("minesystems.admin.tool"))
			{
				c.addAll(StringUtil.copyPartialMatches(args[1], Arrays.asList("Tool"), new ArrayList<>()));
			}
			if(sender.hasPermission("minesystems.admin.setmaterial"))
			{
				c.addAll(StringUtil.copyPartialMatches(args[1], Arrays.asList("SetMaterial"), new ArrayList<>()));
			}
			
		}
		// The third word is a mine name for Delete and SetMaterial; Create gets no suggestion here
		// because it takes a new name.
		if(args.length == 3) 
		{
			if(sender.hasPermission("minesystems.admin.delete") && args[1].equalsIgnoreCase("Delete"))
			{
		       c.addAll(StringUtil.copyPartialMatches(args[2], getMines(args, sender), new ArrayList<>()));	
			}
			if(sender.hasPermission("minesystems.admin.setmaterial") && args[1].equalsIgnoreCase("SetMaterial")) 
			{
				c.addAll(StringUtil.copyPartialMatches(args[2], getMines(args, sender), new ArrayList<>()));	
			}
	    }
		if(args.length == 4) 
		{
			if(sender.hasPermission("minesystems.admin.setmaterial") && args[1].equalsIgnoreCase("SetMaterial"))
			{
				// A comma means a list of materials is being typed. Typing "STONE," stores
				// "STONE," in material, so the suggestions become "STONE,STONE", "STONE,DIRT" and
				// so on; a later "STONE,DI" keeps that prefix and narrows to names such as
				// "STONE,DIRT".
				if(args[3].contains(","))
				{
					if(args[3].endsWith(","))
					{
						material = args[3];
					}
					c.addAll(StringUtil.copyPartialMatches(args[3], getAdvancedList(), new ArrayList<>()));
				}else
				{
					// Without a comma, the plain solid material names from the constructor are
					// offered.
					c.addAll(StringUtil.copyPartialMatches(args[3], list, new ArrayList<>()));
				}
			}
			
			if(sender.hasPermission("minesystems.admin.create") && args[1].equalsIgnoreCase("Create"))
			{
				if(args[3].contains(","))
				{
					if(args[3].endsWith(","))
					{
						material = args[3];
					}
					c.addAll(StringUtil.copyPartialMatches(args[3], getAdvancedList(), new ArrayList<>()));
				}else
				{
					c.addAll(StringUtil.copyPartialMatches(args[3], list, new ArrayList<>()));
				}	
			}
		}
		return c;	
	}
	
	/**
	 * Mine names are the direct keys under Mines in the config, not nested paths.
	 */
	public ArrayList<String> getMines(String[]args, CommandSender sender){
		ArrayList<String> mines = new ArrayList<>();

		// With no Mines entry, a single placeholder is returned so the completer still shows
		// something.
		if (Loader.config.getString("Mines") == null) {
			mines.add("No_Created_Mines");
			return mines;
		}

		// ALL is listed first, and only on the Refill level for a sender who may refill all.
		if (args[0].equalsIgnoreCase("Refill") && sender.hasPermission("MineSystems.Refill.ALL")) {
			mines.add("ALL");
		}

		for (String mine : Loader.config.getConfigurationSection("Mines").getKeys(false)) {
			mines.add(mine);
		}

		return mines;
	}
    /**
     * Written by onTabComplete only when the fourth argument ends with a comma and read by
     * getAdvancedList, so it keeps the last such text across calls and senders.
     */
    public static String material;

	/**
	 * Builds a single item of the given material with a colorized display name and the lore as
	 * passed.
	 */
	public static ItemStack giveitem(String name, Material mat, List<String> lore) {
		ItemStack item = new ItemStack(mat);
		ItemMeta meta = item.getItemMeta();

		// A null lore leaves the item's lore as it is.
		if (lore != null)
			meta.setLore(lore);

		meta.setDisplayName(Loader.colorize(name));
		item.setItemMeta(meta);
		return item;
	}
   /**
    * Filled once per instance by the constructor and reused by every completion call.
    */
   List<String> list = new ArrayList<>();
   
   /**
    * Only solid materials are listed, so items and non-solid blocks are never suggested as a mine
    * material.
    */
   public MineSystemsCommand() {
	   for (final Material mat : Material.values()) {
           if (mat.isSolid()) {
               list.add(mat.name());
           }
       }
	   
   }
    /**
     * Rebuilds the solid material list on each call with material in front of each name.
     */
    public static List<String> getAdvancedList(){
   	   List<String> materials = new ArrayList<>();
       String prefix = material;
       // Before any comma-ended text has been typed, material is null and the names get no prefix.
       if(material == null) {
       	prefix = "";
       }
       for (final Material mat : Material.values()) {
           if (mat.isSolid()) {
               materials.add(prefix + mat.name());
           }
       }
       
   	return materials;
   }
}
