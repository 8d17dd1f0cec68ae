// Stand-in for the game server's API: a config read from and written to a YAML file by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, which first creates missing parent folders, this stub's save fails when the
 * folder is missing.
 */
public class FileConfiguration extends ConfigurationSection {
	public void load(File file) throws IOException {
		map.clear();
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			Map<?, ?> values = new Yaml().load(reader);
			if (values != null) {
				values.forEach((key, value) -> set(key.toString(), value));
			}
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toMap(), writer);
		}
	}
}
