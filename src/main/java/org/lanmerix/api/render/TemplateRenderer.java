package org.lanmerix.api.render;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import org.lanmerix.props.ClassMeta;

/**
 * Renders a template for a class's metadata and a map of properties.
 */
public interface TemplateRenderer {
	void render(Writer writer, ClassMeta classMeta, Map<?, ?> properties) throws IOException;
}
