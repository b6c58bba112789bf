// Stand-in for the Bukkit API: what a plugin's plugin.yml says of it.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public List<String> getAuthors() {
		List<String> authors = new ArrayList<>();
		if (yml.get("author") != null) {
			authors.add(String.valueOf(yml.get("author")));
		}
		if (yml.get("authors") instanceof List) {
			for (Object author : (List<?>) yml.get("authors")) {
				authors.add(String.valueOf(author));
			}
		}
		return authors;
	}
}
