/**
 * Treats every parameter in this package as non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package com._1c.installer.distro.service;

import javax.annotation.ParametersAreNonnullByDefault;
