/* Stand-in for Bukkit's YamlConfiguration: a YAML file (empty when missing) read by the served port of Bukkit's YAML configuration. */
package org.bukkit.configuration.file;

import java.io.File;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// Bukkit also gives an empty config for a missing file, but logs an error.
		config.yaml = file.exists() ? org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file)
				: new org.bspfsystems.yamlconfiguration.file.YamlConfiguration();
		return config;
	}
}
