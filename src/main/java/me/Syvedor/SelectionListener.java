package me.Syvedor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * With the selection tool of /MineSystems Admin Tool, a left click on a block stores the Primary
 * point (Loc1) and a right click the Secondary one (Loc2), under the keys MineUtils.Create reads.
 */
public class SelectionListener implements Listener
{
	@EventHandler
	public void onClick(PlayerInteractEvent e)
	{
		ItemStack item = e.getItem();
		if(item == null || item.getType() != Material.GOLDEN_AXE || !Loader.colorize("&2Selection tool").equals(item.getItemMeta().getDisplayName()))
		{
			return;
		}
		boolean primary = e.getAction() == Action.LEFT_CLICK_BLOCK;
		if(!primary && e.getAction() != Action.RIGHT_CLICK_BLOCK)
		{
			return;
		}
		Player p = e.getPlayer();
		String location = MineUtils2.locationToString(e.getClickedBlock().getLocation());
		Loader.config.set("UnusedData.Players."+p.getName()+"Mines.Loc"+(primary ? 1 : 2), location);
		Configs.config.save();
		Loader.msg(Loader.s("Mine.PointSet").replace("%prefix%", Loader.s("Prefix")).replace("%point%", primary ? "Primary" : "Secondary").replace("%location%", location), p);
		e.setCancelled(true);
	}
}
