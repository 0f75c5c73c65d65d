package com.pelreto.sonar.java.checks.log.coreintegration;

import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;

/**
 *
 * Base scanner for the rules about the use of LOG_PREFIX in logging
 * messages. Only .java files are scanned.
 *
 */
public class PlatformIntegrationsLogChecker extends BaseTreeVisitor implements JavaFileScanner {

	// handy reference of the file checker is working on.

	protected JavaFileScannerContext context = null;

	/**
	 * The context is stored before the extension check, so subclass visitors always use the
	 * context of the current file.
	 */
	@Override
	public void scanFile(JavaFileScannerContext context) {
		// initialize java file reference
		this.context = context;
		String fileName = context.getInputFile().file().getName();
		// The match ignores case, so "A.JAVA" is also scanned. Other files are never visited.
		if (fileName.toLowerCase().endsWith(".java")) {
			scan(context.getTree());
		}
	}
}
