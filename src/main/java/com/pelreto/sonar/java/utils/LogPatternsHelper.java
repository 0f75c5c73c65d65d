/*
 * Holds shared, precompiled regular expressions that other checks apply to call text and literals.
 * They spot log calls by receiver name and level, isDebugEnabled guards, getLogger lookups, and
 * suspicious message content.
 */
package com.pelreto.sonar.java.utils;

import java.util.regex.Pattern;

public class LogPatternsHelper {
	private LogPatternsHelper(){
		
	}
	/**
	 * The receiver must contain "log" in any case and no dot or space. Because of the $ anchor,
	 * "LOGGER.warn" fits while "LOGGER.warning" does not.
	 */
	public static final Pattern logInstancePattern = Pattern.compile(
			"[^. ]*log[^. ]*\\.(fatal|error|trace|warn|info|debug)$",
			Pattern.CASE_INSENSITIVE);
	public static final Pattern logInstanceWithInfoLevelPattern = Pattern
			.compile("[^. ]*log[^. ]*\\.info$", Pattern.CASE_INSENSITIVE);
	public static final Pattern logInstanceWithDebugLevelPattern = Pattern
			.compile("[^. ]*log[^. ]*\\.debug$", Pattern.CASE_INSENSITIVE);
	public static final Pattern isDebugEnabledPattern = Pattern.compile(
			"[^. ]*log[^. ]*\\.isDebugEnabled$", Pattern.CASE_INSENSITIVE);
	public static final Pattern logStatementPattern = Pattern.compile(
			"[^. ]*log[^. ]*\\.(fatal|error|trace|warn|info|debug)\\(.*?\\);",
			Pattern.CASE_INSENSITIVE);
	/**
	 * Needs a quoted literal with six or more punctuation characters in a row.
	 */
	public static final Pattern longSpecialCharsPattern = Pattern
			.compile("^\".*[\\p{Punct}]{6,}.*\"$");
	public static final Pattern sensitiveMessagePattern = Pattern.compile(
			".*(password|passwd|pwd).*", Pattern.CASE_INSENSITIVE);
	public static final Pattern requestHeaderAndBodyPattern = Pattern.compile(
			".*(req|request)(head|header|body).*", Pattern.CASE_INSENSITIVE);
	public static final Pattern getLoggerPattern = Pattern
			.compile("^LogManager.getLogger$");
}
