// Stand-in for the game server's API: a section of a config, its values kept in a map; dotted paths make sections.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();

	public Object get(String path) {
		String[] split = path.split("\\.", 2);
		Object value = map.get(split[0]);
		if (split.length == 1) {
			return value;
		}
		return value instanceof ConfigurationSection ? ((ConfigurationSection) value).get(split[1]) : null;
	}

	/** A null value removes the path; a map becomes a section. */
	public void set(String path, Object value) {
		String[] split = path.split("\\.", 2);
		if (split.length == 2) {
			Object section = map.get(split[0]);
			if (!(section instanceof ConfigurationSection)) {
				if (value == null) {
					return;
				}
				map.put(split[0], section = new ConfigurationSection());
			}
			((ConfigurationSection) section).set(split[1], value);
		} else if (value == null) {
			map.remove(path);
		} else if (value instanceof Map) {
			ConfigurationSection section = new ConfigurationSection();
			((Map<?, ?>) value).forEach((key, child) -> section.set(key.toString(), child));
			map.put(path, section);
		} else {
			map.put(path, value);
		}
	}

	/** The text of whatever is at the path, a section or a list too; null only where nothing is. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			((List<?>) value).forEach(element -> list.add(String.valueOf(element)));
		}
		return list;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	/** Stand-in only: the section as nested maps, as SnakeYAML writes them. */
	protected Map<String, Object> toMap() {
		Map<String, Object> copy = new LinkedHashMap<>();
		map.forEach((key, value) -> copy.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
		return copy;
	}
}
