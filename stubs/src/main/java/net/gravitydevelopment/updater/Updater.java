package net.gravitydevelopment.updater;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/*
 * Replacement for Gravity's Updater. It reads the project's file list, a JSON array with the
 * newest file last, each with "name" (like "CustomCrates v1.1") and "downloadUrl", from the
 * address in the system property updater.url (a file: URL or a localhost address), in place
 * of the project id's list on the update server. A newer file is downloaded into the
 * server's update folder, plugins/update, under the plug-in's file name.
 */
public class Updater {

	public enum UpdateType { DEFAULT, NO_DOWNLOAD }

	public enum UpdateResult { SUCCESS, NO_UPDATE, FAIL_DBO, FAIL_DOWNLOAD, UPDATE_AVAILABLE }

	private UpdateResult result;
	private String latestName;

	public Updater(Plugin plugin, int projectId, File file, UpdateType type, boolean announce) {
		String address = System.getProperty("updater.url");
		try (InputStream in = new URL(address).openStream()) {
			List<Map<String, String>> files = new Yaml().load(in);
			Map<String, String> latest = files.get(files.size() - 1);
			latestName = latest.get("name");
			if (!isNewer(latestName.substring(latestName.lastIndexOf('v') + 1), plugin.getDescription().getVersion())) {
				result = UpdateResult.NO_UPDATE;
			} else if (type == UpdateType.NO_DOWNLOAD) {
				result = UpdateResult.UPDATE_AVAILABLE;
			} else {
				File target = new File(plugin.getDataFolder().getParentFile(), "update/" + file.getName());
				target.getParentFile().mkdirs();
				try (InputStream download = new URL(latest.get("downloadUrl")).openStream()) {
					Files.copy(download, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
				result = UpdateResult.SUCCESS;
			}
		} catch (Exception e) {
			result = latestName == null ? UpdateResult.FAIL_DBO : UpdateResult.FAIL_DOWNLOAD;
			if (announce) plugin.getLogger().warning("The update check failed: " + (address == null ? "no updater.url set" : address + ": " + e));
		}
	}

	/* Dotted versions compared number by number */
	private static boolean isNewer(String remote, String local) {
		String[] r = remote.split("\\."), l = local.split("\\.");
		for (int i = 0; i < Math.max(r.length, l.length); i++) {
			int a = i < r.length ? Integer.parseInt(r[i]) : 0, b = i < l.length ? Integer.parseInt(l[i]) : 0;
			if (a != b) return a > b;
		}
		return false;
	}

	public UpdateResult getResult() {
		return result;
	}

	public String getLatestName() {
		return latestName;
	}
}
