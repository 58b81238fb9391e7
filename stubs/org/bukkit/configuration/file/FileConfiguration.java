/* Stand-in for Bukkit's FileConfiguration: hands each call on to the served port of Bukkit's YAML configuration. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class FileConfiguration {
	org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

	public String getString(String path) {
		return yaml.getString(path);
	}

	public int getInt(String path) {
		return yaml.getInt(path);
	}

	public double getDouble(String path) {
		return yaml.getDouble(path);
	}

	public boolean getBoolean(String path) {
		return yaml.getBoolean(path);
	}

	public List<String> getStringList(String path) {
		return yaml.getStringList(path);
	}

	public List<Integer> getIntegerList(String path) {
		return yaml.getIntList(path);
	}

	public void set(String path, Object value) {
		yaml.set(path, value);
	}

	public void save(File file) throws IOException {
		yaml.save(file);
	}
}
