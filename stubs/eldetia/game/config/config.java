package eldetia.game.config;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Stand-in for the game engine's config reader, which can't be had here: reads config.ini's key=value
 * lines.
 */
public class config {

	private static final config instance = new config();

	public boolean m_bCheckNetwork;

	private final HashMap<String, String> properties = new HashMap<>();

	private config() {
	}

	public static config GetInstance() {
		return instance;
	}

	public void init(InputStream in) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String trimmed = line.trim();
				if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith(";")) {
					continue;
				}
				int eq = trimmed.indexOf('=');
				if (eq < 0) {
					continue;
				}
				properties.put(trimmed.substring(0, eq).trim(), trimmed.substring(eq + 1).trim());
			}
		} catch (IOException e) {
			Log.e("config", "reading config.ini failed", e);
		}
		m_bCheckNetwork = "true".equals(properties.get("checkNetwork"));
	}

	public String getProperty(String key) {
		return properties.get(key);
	}
}
