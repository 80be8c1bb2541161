// Stand-in of the TLib library plug-in, not the real one: only what TMobStacker calls.
package me.tides.tlib.objects;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * A YAML file of values: dotted paths are sections, and the header and each key's comments are # lines above it.
 */
public class Config {
	private static final Pattern KEY = Pattern.compile("^( *)([^\\s#'\"-][^:#]*):( |$)");
	private final File file;
	private List<String> header;
	private Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, List<String>> comments = new HashMap<String, List<String>>();

	public Config(File file, String[] header) {
		this.file = file;
		this.header = Arrays.asList(header);
		if (file.exists())
			reloadConfig();
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		section.put(keys[keys.length - 1], value instanceof Object[] ? Arrays.asList((Object[]) value) : value);
	}

	public void set(String path, Object value, String comment) {
		set(path, value, new String[] { comment });
	}

	public void set(String path, Object value, String[] comments) {
		set(path, value);
		this.comments.put(path, Arrays.asList(comments));
	}

	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List)
			for (Object item : (List<?>) value)
				list.add(String.valueOf(item));
		return list;
	}

	public void saveConfig() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		List<String> yaml = Arrays.asList(new Yaml(options).dump(values).split("\n"));
		List<String> paths = paths(yaml);
		List<String> lines = new ArrayList<String>();
		for (String line : header)
			lines.add("# " + line);
		lines.add("");
		for (int i = 0; i < yaml.size(); i++) {
			for (String comment : comments.getOrDefault(paths.get(i), Collections.<String>emptyList()))
				lines.add("# " + comment);
			lines.add(yaml.get(i));
		}
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reads the file again: the # lines before the first blank line are the header. */
	public void reloadConfig() {
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Map<String, Object> read = new Yaml().load(String.join("\n", lines));
		values = read == null ? new LinkedHashMap<String, Object>() : read;
		header = new ArrayList<String>();
		comments.clear();
		List<String> paths = paths(lines);
		List<String> above = new ArrayList<String>();
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).trim();
			if (line.startsWith("#")) {
				above.add(line.substring(1).trim());
			} else if (line.isEmpty() && header.isEmpty() && comments.isEmpty()) {
				header = above;
				above = new ArrayList<String>();
			} else if (paths.get(i) != null) {
				if (!above.isEmpty())
					comments.put(paths.get(i), above);
				above = new ArrayList<String>();
			}
		}
	}

	/** The dotted path of the key on each line, or null for a line that holds no key. */
	private static List<String> paths(List<String> lines) {
		List<String> paths = new ArrayList<String>();
		List<Integer> indents = new ArrayList<Integer>();
		List<String> keys = new ArrayList<String>();
		for (String line : lines) {
			Matcher matcher = KEY.matcher(line);
			if (!matcher.find()) {
				paths.add(null);
				continue;
			}
			int indent = matcher.group(1).length();
			while (!indents.isEmpty() && indents.get(indents.size() - 1) >= indent) {
				indents.remove(indents.size() - 1);
				keys.remove(keys.size() - 1);
			}
			indents.add(indent);
			keys.add(matcher.group(2));
			paths.add(String.join(".", keys));
		}
		return paths;
	}
}
