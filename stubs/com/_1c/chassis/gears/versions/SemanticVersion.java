// Stand-in for the maker's gears versions library (com._1c.chassis.gears.versions), written from its callers here.
package com._1c.chassis.gears.versions;

import com.google.common.base.Preconditions;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

/**
 * Immutable semantic version <code>M.m.p[-preRelease][+build]</code>.
 */
public final class SemanticVersion {
	private static final Pattern FORMAT =
			Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)(?:-([0-9A-Za-z.-]+))?(?:\\+([0-9A-Za-z.-]+))?");

	private final int major;
	private final int minor;
	private final int patch;
	private final String preRelease;
	private final String build;

	private SemanticVersion(int major, int minor, int patch, String preRelease, String build) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
		this.preRelease = preRelease;
		this.build = build;
	}

	@Nonnull
	public static SemanticVersion parse(String version) {
		Preconditions.checkArgument(version != null, "version must not be null");
		Matcher m = FORMAT.matcher(version.trim());
		Preconditions.checkArgument(m.matches(), "Not a semantic version: %s", version);
		return new SemanticVersion(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
				Integer.parseInt(m.group(3)), Objects.toString(m.group(4), ""), Objects.toString(m.group(5), ""));
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getPatch() {
		return patch;
	}

	@Nonnull
	public String getPreRelease() {
		return preRelease;
	}

	@Nonnull
	public String getBuild() {
		return build;
	}

	/** The version without its pre-release and build parts. */
	@Nonnull
	public SemanticVersion truncate() {
		return new SemanticVersion(major, minor, patch, "", "");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SemanticVersion)) {
			return false;
		}
		SemanticVersion that = (SemanticVersion) o;
		return major == that.major && minor == that.minor && patch == that.patch
				&& preRelease.equals(that.preRelease) && build.equals(that.build);
	}

	@Override
	public int hashCode() {
		return Objects.hash(major, minor, patch, preRelease, build);
	}

	@Override
	public String toString() {
		return major + "." + minor + "." + patch + (preRelease.isEmpty() ? "" : "-" + preRelease)
				+ (build.isEmpty() ? "" : "+" + build);
	}
}
