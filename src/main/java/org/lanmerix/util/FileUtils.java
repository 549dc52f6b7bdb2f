package org.lanmerix.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtils {
	private FileUtils() {
	}

	/**
	 * Reads a resource through the given class, whole, as UTF-8: a path with a leading "/" from
	 * the classpath root, else beside that class's package.
	 */
	public static String readResource(Class<?> clazz, String path) {
		try (InputStream in = clazz.getResourceAsStream(path)) {
			if (in == null) {
				throw new RuntimeException("Resource not found: " + path);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("Failed to read resource: " + path, e);
		}
	}
}
