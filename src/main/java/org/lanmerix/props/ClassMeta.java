/*
 * Plain mutable holder for the package and class names a template reads; both stay null until
 * their setters run, and nothing checks the values.
 */
package org.lanmerix.props;

/**
 * Metadata of the class that a template generates.
 */
public class ClassMeta {
	private String packageName;
	private String className;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
