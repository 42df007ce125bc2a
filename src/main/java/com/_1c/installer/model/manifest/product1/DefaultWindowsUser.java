/*
 * Gives the default-windows-user element a concrete type with only the attributes inherited from
 * DefaultUser.
 */
package com._1c.installer.model.manifest.product1;

public final class DefaultWindowsUser extends DefaultUser {
}
