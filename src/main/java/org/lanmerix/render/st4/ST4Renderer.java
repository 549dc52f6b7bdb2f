/*
 * Renders a StringTemplate 4 template, read from a classpath resource, with attributes taken from
 * a class-metadata object and a property map. init must run before render, because it parses the
 * resource text into the shared ST instance, with '<' and '>' as the default delimiters. Each
 * render first removes the names recorded by the previous call. It then flattens its inputs
 * through unpackBeanToTemplate, which records every name it adds.
 */
package org.lanmerix.render.st4;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.lanmerix.api.render.TemplateRenderer;
import org.lanmerix.props.ClassMeta;
import org.lanmerix.util.FileUtils;
import org.stringtemplate.v4.AutoIndentWriter;
import org.stringtemplate.v4.ST;

/**
 * 最小可用的 ST4 渲染器实现。
 * <p>
 * 你可以扩展此类以支持自定义配置或模板加载策略。
 */
public class ST4Renderer implements TemplateRenderer {
	protected String templateResourcePath;
	protected ST st;
	/**
	 * Attribute names added to st since the last render, so that they can be removed before the
	 * next one.
	 */
	protected List<String> attributes = new ArrayList<>();

	public ST4Renderer(String templateResourcePath) {
		this.templateResourcePath = templateResourcePath;
	}

	public ST4Renderer() {
	}

	@SuppressWarnings("DuplicatedCode")
	public void init() {
		init(templateResourcePath);
	}

	public void init(String templateResourcePath) {
		init(templateResourcePath, '<', '>');
	}

	public void init(String templateResourcePath, char delimiterStartChar, char delimiterStopChar) {
		// Fails fast, for example when the no-argument constructor is followed by init() without a
		// path.
		if (templateResourcePath == null || templateResourcePath.isEmpty()) {
			throw new RuntimeException("Please set template file.");
		}
		// 读取模板内容
		String templateContent = FileUtils.readResource(this.getClass(), templateResourcePath);
		// 使用 ST 引擎解析模板
		this.st = new ST(templateContent, delimiterStartChar, delimiterStopChar);
	}

	/**
	 * 渲染模板并写入提供的 Writer。
	 *
	 * @param writer 输出目标（不得为 null）
	 */
	@Override
	public void render(Writer writer, ClassMeta classMeta, Map<?, ?> properties) throws IOException {
		// 每次渲染前清除旧属性
		attributes.forEach(attribute -> st.remove(attribute));
		// Emptying the list after the removals keeps it in step with st, so one renderer can
		// render many times.
		attributes.clear();

		if (null != classMeta) {
			unpackBeanToTemplate(classMeta);
		}

		if (null != properties) {
			unpackBeanToTemplate(properties);
		}

		// 使用 AutoIndentWriter 输出，自动处理缩进
		st.write(new AutoIndentWriter(writer));
	}

	public void unpackBeanToTemplate(Object bean) {
		try {
			if (bean instanceof Map) { // map对象：遍历其entrySet将其平铺为模板属性
				Map<?, ?> map = (Map<?, ?>) bean;
				for (Map.Entry<?, ?> entry : map.entrySet()) {
					this.st.add(entry.getKey().toString(), entry.getValue());
					attributes.add(entry.getKey().toString());
				}
			} else if (bean instanceof Class) { // Class对象：遍历其所有public静态字段将其平铺为模板属性
				Class<?> staticConfigClass = (Class<?>) bean;
				for (Field field : staticConfigClass.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) && Modifier.isPublic(modifiers)) {
						// A null receiver works because the field is static, and the public check
						// means no access override is needed.
						Object value = field.get(null);
						this.st.add(field.getName(), value);
						attributes.add(field.getName());
					}
				}
			} else { // pojo 对象：遍历其所有可读属性（class 除外）将其平铺为模板属性
				BeanInfo info = Introspector.getBeanInfo(bean.getClass());
				for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
					// Skips write-only properties and the "class" property that comes from
					// getClass.
					if (pd.getReadMethod() != null && !"class".equals(pd.getName())) {
						Object value = pd.getReadMethod().invoke(bean);
						this.st.add(pd.getName(), value);
						attributes.add(pd.getName());
					}
				}
			}
		} catch (Exception e) {
			// Names added before the failure stay recorded and are removed by the next render.
			throw new RuntimeException("Failed to introspect bean: " + bean, e);
		}
	}

}
