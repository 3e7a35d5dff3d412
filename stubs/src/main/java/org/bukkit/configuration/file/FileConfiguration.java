// Stand-in for the Bukkit 1.8.8 API (not the real server): a YAML configuration read through
// snakeyaml. A path is dot-separated; a value missing from the file comes from the defaults.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<?, ?> values;
	private final FileConfiguration defaults;

	/** Reads UTF-8 YAML from in (none when null). */
	public FileConfiguration(InputStream in, FileConfiguration defaults) throws IOException {
		Map<?, ?> read = null;
		if (in != null)
			try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				read = new Yaml().load(reader);
			}
		this.values = read;
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	/** Only matters to save(), which this stand-in does not have. */
	public FileConfiguration copyDefaults(boolean value) {
		return this;
	}

	public Object get(String path) {
		Object node = values;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map))
				return defaults == null ? null : defaults.get(path);
			node = ((Map<?, ?>) node).get(key);
		}
		return node != null || defaults == null ? node : defaults.get(path);
	}

	public String getString(String path) {
		Object v = get(path);
		return v == null ? null : v.toString();
	}

	public int getInt(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public double getDouble(String path) {
		Object v = get(path);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/** A new, mutable list; empty when the path holds none. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object v = get(path);
		if (v instanceof List)
			for (Object o : (List<?>) v)
				list.add(String.valueOf(o));
		return list;
	}
}
