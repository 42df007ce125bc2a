/*
 * Binds the products element, collecting each product child in order into a list that starts
 * empty.
 */
package com._1c.installer.model.manifest.distro1;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.xml.bind.annotation.XmlElement;

public final class ProductsList {
	@XmlElement(name = "product")
	private List<Product> products = new ArrayList<>();

	@Nonnull
	public List<Product> getProducts() {
		return products;
	}
}
