package me.Syvedor;

/**
 * config.yml in the plug-in's data folder: Configs.config.save() writes Loader.config to it, and
 * reload() reads it again into Loader.config.
 */
public class Configs
{
	public static Configs config = new Configs();
	
	public void save()
	{
		Loader.instance.saveConfig();
	}
	
	public static void reload()
	{
		Loader.instance.reloadConfig();
		Loader.config = Loader.instance.getConfig();
	}
}
