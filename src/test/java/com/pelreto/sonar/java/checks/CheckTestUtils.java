package com.pelreto.sonar.java.checks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.sonar.java.checks.verifier.CheckVerifier;
import org.sonar.plugins.java.api.JavaFileScanner;

/**
 * Runs a check through SonarJava's test kit on inputs under src/test/files, with the test
 * classpath, so that the inputs' library types resolve.
 */
public final class CheckTestUtils {
	private CheckTestUtils() {

	}

	public static CheckVerifier verifier(JavaFileScanner check, String... files) {
		List<File> classpath = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			classpath.add(new File(entry));
		}
		List<String> paths = new ArrayList<>();
		for (String file : files) {
			paths.add("src/test/files/" + file);
		}
		return CheckVerifier.newVerifier().onFiles(paths).withCheck(check).withClassPath(classpath);
	}
}
