package com.pelreto.sonar.java.checks.log.coreintegration;

/**
 * Shared state between a checker and its GenericLogPrefixChecker. The visitor sets flags to true,
 * and sets both when it reports, so the caller skips its own report.
 */
public class ValidatorBean {

	/**
	 * Whether the string literal is visited or not.
	 */
	private boolean visitLiteral;

	/**
	 * Whether the identifier is visited or not.
	 */
	private boolean visitIdentifier;

	/**
	 * Log prefix parameter name.
	 */
	private String logPrefixVariableName;

	public boolean isVisitLiteral() {
		return this.visitLiteral;
	}

	public void setVisitLiteral(boolean visitLiteral) {
		this.visitLiteral = visitLiteral;
	}

	public boolean isVisitIdentifier() {
		return this.visitIdentifier;
	}

	public void setVisitIdentifier(boolean visitIdentifier) {
		this.visitIdentifier = visitIdentifier;
	}

	public String getLogPrefixVariableName() {
		return this.logPrefixVariableName;
	}

	public void setLogPrefixVariableName(String logPrefixVariableName) {
		this.logPrefixVariableName = logPrefixVariableName;
	}
}
