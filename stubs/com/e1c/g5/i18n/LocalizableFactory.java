// Stand-in for the maker's g5 i18n library (com.e1c.g5.i18n), written from its callers here.
package com.e1c.g5.i18n;

import com.google.common.base.Preconditions;

import java.lang.reflect.Proxy;
import java.text.MessageFormat;

import javax.annotation.Nonnull;

/**
 * Implements {@link Localizable} interfaces: each method formats its {@link DefaultString} with its arguments.
 */
public final class LocalizableFactory {
	@Nonnull
	public static <T> T create(Class<T> type) {
		Preconditions.checkArgument(type != null, "type must not be null");
		Preconditions.checkArgument(type.isAnnotationPresent(Localizable.class), "%s is not @Localizable", type);
		Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, method, args) -> {
			DefaultString pattern = method.getAnnotation(DefaultString.class);
			if (pattern == null) {
				return method.invoke(type.getName(), args);
			}
			return MessageFormat.format(pattern.value(), args == null ? new Object[0] : args);
		});
		return type.cast(proxy);
	}

	private LocalizableFactory() {
		// empty
	}
}
