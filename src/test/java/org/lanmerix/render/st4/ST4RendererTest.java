/*
 * Tests ST4Renderer through the TemplateRenderer interface and directly: rendering /class.st with
 * indentation, loading a template with dollar delimiters, refusing an absent or missing template,
 * and copying static fields and bean properties into template attributes. The helpers build a
 * ClassMeta and render with fields as the only property.
 */
package org.lanmerix.render.st4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.lanmerix.api.render.TemplateRenderer;
import org.lanmerix.props.ClassMeta;
import org.stringtemplate.v4.ST;

public class ST4RendererTest {
	/**
	 * Only the public static field becomes an attribute; the private static field and the instance
	 * field render empty in unpacksStaticFieldsBeansAndMaps.
	 */
	public static class Config {
		public static String name = "cfg";
		private static String hidden = "h";
		public String instance = "i";
	}

	private static ClassMeta meta(String packageName, String className) {
		ClassMeta classMeta = new ClassMeta();
		classMeta.setPackageName(packageName);
		classMeta.setClassName(className);
		return classMeta;
	}

	/**
	 * Each call writes into a new StringWriter, so the returned text holds only this render.
	 */
	private static String render(TemplateRenderer renderer, ClassMeta classMeta, Object fields) throws IOException {
		StringWriter writer = new StringWriter();
		renderer.render(writer, classMeta, Collections.singletonMap("fields", fields));
		return writer.toString();
	}

	@Test
	public void rendersIndentedWithFreshAttributesEachTime() throws IOException {
		ST4Renderer renderer = new ST4Renderer("/class.st");
		renderer.init();
		assertEquals("package a;\n\npublic class User {\n\tprivate String id;\n\tprivate String name;\n}\n",
				render(renderer, meta("a", "User"), Arrays.asList("id", "name")));
		// A plain string works as a single field, and id and name from the first render are gone,
		// so attributes do not carry over between renders.
		assertEquals("package b;\n\npublic class Item {\n\tprivate String sku;\n}\n",
				render(renderer, meta("b", "Item"), "sku"));
	}

	@Test
	public void initWithOtherDelimitersBesideTheClass() throws IOException {
		ST4Renderer renderer = new ST4Renderer();
		// The path has no leading slash and still resolves; dollar signs serve as both delimiters,
		// and the null fields value leaves no field output.
		renderer.init("dollar.st", '$', '$');
		assertEquals("Hello User!\n", render(renderer, meta("a", "User"), null));
	}

	@Test
	public void initRefusesMissingTemplate() {
		assertEquals("Please set template file.", assertThrows(RuntimeException.class, () -> new ST4Renderer("").init()).getMessage());
		assertEquals("Please set template file.", assertThrows(RuntimeException.class, () -> new ST4Renderer().init()).getMessage());
		// A template resource that does not exist fails with a message naming the path.
		assertTrue(assertThrows(RuntimeException.class, () -> new ST4Renderer("/none.st").init()).getMessage().contains("/none.st"));
	}

	@Test
	public void unpacksStaticFieldsBeansAndMaps() {
		ST4Renderer renderer = new ST4Renderer();
		renderer.st = new ST("<name>|<hidden>|<instance>");
		renderer.unpackBeanToTemplate(Config.class);
		assertEquals("cfg||", renderer.st.render());

		// Bean getters become attributes, but the class property from getClass is not added.
		renderer.unpackBeanToTemplate(meta("a", "User"));
		assertEquals("User", renderer.st.getAttribute("className"));
		assertNull(renderer.st.getAttribute("class"));

		RuntimeException e = assertThrows(RuntimeException.class,
				() -> renderer.unpackBeanToTemplate(Collections.singletonMap(null, "x")));
		assertTrue(e.getMessage().startsWith("Failed to introspect bean"));
	}
}
