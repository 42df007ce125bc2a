/*
 * Turns a glob into a compiled Pattern by quoting runs of literal characters and replacing each
 * wildcard with its regex form.
 */
package com._1c.installer.glob;

import com.google.common.base.Preconditions;

import java.util.regex.Pattern;

import javax.annotation.Nonnull;

/**
 * Converts a glob (<code>*</code> any run of characters, <code>?</code> one character) to a regular expression.
 */
public final class GlobToRegexpPatternConverter {
	@Nonnull
	public static Pattern convertGlobToRegexp(String glob) {
		Preconditions.checkArgument(glob != null, "glob must not be null");
		StringBuilder regexp = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		// For example "a*.txt" becomes \Qa\E.*\Q.txt\E, so the dot stays literal.
		for (char c : glob.toCharArray()) {
			if (c == '*' || c == '?') {
				appendQuoted(regexp, literal);
				regexp.append(c == '*' ? ".*" : ".");
			} else {
				literal.append(c);
			}
		}
		appendQuoted(regexp, literal);
		// DOTALL lets * and ? match line breaks too.
		return Pattern.compile(regexp.toString(), Pattern.DOTALL);
	}

	/**
	 * Flushes the pending literal run as one quoted block and clears it; an empty run adds
	 * nothing.
	 */
	private static void appendQuoted(StringBuilder regexp, StringBuilder literal) {
		if (literal.length() > 0) {
			regexp.append(Pattern.quote(literal.toString()));
			literal.setLength(0);
		}
	}

	private GlobToRegexpPatternConverter() {
		// empty
	}
}
