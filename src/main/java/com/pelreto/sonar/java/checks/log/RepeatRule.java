/*
 * Reads the source file as raw text, line by line, and reports each log-statement match whose
 * exact text was already seen earlier in the file. logStatements keeps the first occurrence of
 * each text. No syntax tree is used, so matches inside comments or strings count too.
 */
package com.pelreto.sonar.java.checks.log;

import com.pelreto.sonar.java.utils.LogPatternsHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.sonar.check.Rule;
import org.sonar.plugins.java.api.JavaFileScanner;
import org.sonar.plugins.java.api.JavaFileScannerContext;
import org.sonar.plugins.java.api.tree.BaseTreeVisitor;

@Rule(key = "RepeatRule", name = "Log statements should not repeat in one file",
	description = "A log statement whose text repeats an earlier one of the same file is reported at each repetition.")
public class RepeatRule extends BaseTreeVisitor implements JavaFileScanner {
	private JavaFileScannerContext context;
	/**
	 * The same instance scans many files, so this list would carry texts across files if scanFile
	 * didn't clear it.
	 */
	private List<String> logStatements = new ArrayList<String>();

	@Override
	public void scanFile(JavaFileScannerContext context) {
		this.context = context;
		logStatements.clear();
		visitFile(context.getInputFile().file());
	}

	private void visitFile(File file) {
		// Counts from 1, so that the issue lines line up with file line numbers.
		int lineNum = 1;
		BufferedReader reader = null;
		try {
			 reader = new BufferedReader(new FileReader(file));
			 String tempString = null;
			 while ((tempString = reader.readLine()) != null) {
				 Matcher matcher = LogPatternsHelper.logStatementPattern.matcher(tempString);
				 // One line can hold several matches, and each is checked. A second identical
				 // match on the same line is reported too.
				 while (matcher.find()) {
					 if (logStatements.contains(matcher.group())) {
						 context.addIssue(lineNum, this, "Log statement repeats in one class");
					 } else {
						 logStatements.add(matcher.group());
					 }
				 }
				 lineNum++;
			 }
		} catch (IOException e) {
			 // On a read failure the stack trace is printed, and issues already added for this
			 // file stay.
			 e.printStackTrace();
		} finally {
			 try {
				 if (reader != null) {
					 reader.close();
				 }
			 } catch (IOException e) {
				 e.printStackTrace();
			 }
		}

	}
}
