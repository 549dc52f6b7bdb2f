/*
 * Renders /class.st once for com.example.User: construct with the template path, call init, then
 * render into a StringWriter and print it.
 */
package org.lanmerix.render.st4;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;

import org.lanmerix.props.ClassMeta;

/**
 * Renders /class.st for a class User with two fields and prints the result.
 */
public class Example {
	public static void main(String[] args) throws IOException {
		ST4Renderer renderer = new ST4Renderer("/class.st");
		renderer.init();
		ClassMeta classMeta = new ClassMeta();
		classMeta.setPackageName("com.example");
		classMeta.setClassName("User");
		StringWriter writer = new StringWriter();
		// The fields key maps to a two-name list, and the template emits one field line per name.
		renderer.render(writer, classMeta, Collections.singletonMap("fields", Arrays.asList("id", "name")));
		System.out.print(writer);
	}
}
