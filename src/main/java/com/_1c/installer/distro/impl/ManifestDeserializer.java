/*
 * Reads manifest and localization XML files out of jar archives. Version readers parse a manifest
 * with a DOM parser and pull the root element's version attribute by XPath. V1 readers open the
 * manifest entry and hand the stream to deserialize, which validates it against a classpath XSD
 * while JAXB unmarshals it. Localization readers stream the archive entries and keep files under
 * the owner's localization prefix. Each kept path is split into six segments by
 * LocalizationReadingCtx and matched on file name, and for components also on version; one bean is
 * collected per language segment. Every failure is rethrown as DistroReadException with a
 * localized message.
 */
package com._1c.installer.distro.impl;

import com._1c.installer.distro.service.DistroReadException;
import com._1c.installer.model.manifest.component1.ComponentManifest;
import com._1c.installer.model.manifest.distro1.DistroManifest;
import com._1c.installer.model.manifest.localization.component1.ComponentLocalization;
import com._1c.installer.model.manifest.localization.distro1.DistroLocalization;
import com._1c.installer.model.manifest.localization.product1.ComponentGroupLocalization;
import com._1c.installer.model.manifest.localization.product1.ProductLocalization;
import com._1c.installer.model.manifest.product1.ProductManifest;
import com._1c.packaging.model.shared.ComponentKey;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;

import javax.annotation.Nonnull;
import javax.annotation.WillClose;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class ManifestDeserializer implements IManifestDeserializer {

	/**
	 * Splits an entry path into at most six trimmed, non-empty segments, for example
	 * localization/products/p1/2.0/en/p1.xml becomes localization, products, p1, 2.0, en, p1.xml;
	 * because of the limit, a deeper path keeps its remainder, slashes included, in the sixth
	 * segment.
	 */
	private static final Splitter LOCALIZATION_PATH_SPLITTER = Splitter.on('/').omitEmptyStrings().trimResults().limit(6);


	@Nonnull
	@Override
	public String readDistroManifestVersion(final JarFile dar) {
		Preconditions.checkArgument(dar != null, "dar must not be null");
		// As with the two readers below, a missing manifest entry throws fileNotFound, and an
		// absent or empty version attribute yields UNKNOWN_VERSION.
		return detectVersion(dar, "distro-manifest.xml", "distro-manifest");
	}


	@Nonnull
	@Override
	public String readProductManifestVersion(final JarFile par) {
		Preconditions.checkArgument(par != null, "par must not be null");
		return detectVersion(par, "product-manifest.xml", "product-manifest");
	}


	@Nonnull
	@Override
	public String readComponentManifestVersion(final JarFile car) {
		Preconditions.checkArgument(car != null, "car must not be null");
		return detectVersion(car, "component-manifest.xml", "component-manifest");
	}


	@Nonnull
	@Override
	public DistroManifest readDistroManifestV1(final JarFile dar) {
		final String manifestPath = "distro-manifest.xml";
		// The opened stream passes to deserialize, whose try-with-resources closes it on success
		// and on failure.
		final InputStream in = openManifestStream(dar, manifestPath);
		return deserialize(
			DistroManifest.class, "/com/_1c/installer/model/manifest/distro-manifest-1.xsd", in, manifestPath,
			dar.getName()
		);
	}


	@Nonnull
	@Override
	public ProductManifest readProductManifestV1(JarFile par) {
		final String manifestPath = "product-manifest.xml";
		final InputStream in = openManifestStream(par, manifestPath);
		return deserialize(
			ProductManifest.class, "/com/_1c/installer/model/manifest/product-manifest-1.xsd", in, manifestPath,
			par.getName()
		);
	}


	@Nonnull
	@Override
	public ComponentManifest readComponentManifestV1(JarFile car) {
		final String manifestPath = "component-manifest.xml";
		final InputStream in = openManifestStream(car, manifestPath);
		return deserialize(
			ComponentManifest.class, "/com/_1c/installer/model/manifest/component-manifest-1.xsd", in, manifestPath,
			car.getName()
		);
	}


	@Nonnull
	@Override
	public Map<String, DistroLocalization> readDistroLocalization(final JarFile ar, final String distroId) {
		// Only entries whose file name is distroId.xml are kept, and the language segment becomes
		// the map key. Any prefix-matching entry whose path splits into fewer than six segments
		// makes the LocalizationReadingCtx constructor throw, which aborts the whole call.
		// Collectors.toMap throws IllegalStateException if two kept entries share a language; if
		// nothing matches, the result is an empty map.
		return ar.stream()
			.filter(je -> !je.isDirectory())
			.filter(je -> isInDistroLocalizationDirectory(je.getName(), distroId))
			.map(je -> new LocalizationReadingCtx(je, ar.getName()))
			.filter(ctx -> ctx.getXmlFileName().equals(distroId))
			.collect(
				Collectors.toMap(
					LocalizationReadingCtx::getLang,
					ctx -> readDistroLocalizationDataV1(ar, ctx.getEntry())
				)
			);
	}


	@Nonnull
	@Override
	public Map<String, ProductLocalization> readProductLocalization(final JarFile ar, final String productId) {
		return ar.stream()
			.filter(je -> !je.isDirectory())
			.filter(je -> isInProductLocalizationDirectory(je.getName(), productId))
			.map(je -> new LocalizationReadingCtx(je, ar.getName()))
			.filter(ctx -> ctx.getXmlFileName().equals(productId))
			.collect(
				Collectors.toMap(
					LocalizationReadingCtx::getLang,
					ctx -> readProductLocalizationDataV1(ar, ctx.getEntry())
				)
			);
	}


	@Nonnull
	@Override
	public Map<String, ComponentGroupLocalization> readComponentGroupLocalization(
		final JarFile ar, final String productId, final String groupId
	) {
		// Group files sit in the product's localization tree and are told apart from the product
		// file only by their name, groupId.xml.
		return ar.stream()
			.filter(je -> !je.isDirectory())
			.filter(je -> isInProductLocalizationDirectory(je.getName(), productId))
			.map(je -> new LocalizationReadingCtx(je, ar.getName()))
			.filter(ctx -> ctx.getXmlFileName().equals(groupId))
			.collect(
				Collectors.toMap(
					LocalizationReadingCtx::getLang,
					ctx -> readComponentGroupLocalizationDataV1(ar, ctx.getEntry())
				)
			);
	}


	@Nonnull
	@Override
	public Map<String, ComponentLocalization> readComponentLocalization(
		final JarFile ar, final ComponentKey componentKey
	) {
		return ar.stream()
			.filter(je -> !je.isDirectory())
			.filter(je -> isInComponentLocalizationDirectory(je.getName(), componentKey.getId()))
			.map(je -> new LocalizationReadingCtx(je, ar.getName()))
			.filter(ctx -> ctx.getXmlFileName().equals(componentKey.getId()))
			.filter(ctx -> ctx.getVersion().equals(componentKey.getVersion().truncate().toString()))
			.collect(
				Collectors.toMap(
					LocalizationReadingCtx::getLang,
					ctx -> readComponentLocalizationDataV1(ar, ctx.getEntry())
				)
			);
	}


	private DistroLocalization readDistroLocalizationDataV1(final JarFile ar, final JarEntry entry) {
		// getInputStream is called inside the try so that its IOException maps to ioException; the
		// stream then belongs to deserialize, which closes it.
		try {
			return deserialize(
				DistroLocalization.class,
				"/com/_1c/installer/model/manifest/distro-localization-1.xsd",
				ar.getInputStream(entry), entry.getName(), ar.getName()
			);
		}
		catch (IOException ex) {
			throw new DistroReadException(IMessagesList.Messages.ioException(), ex);
		}
	}


	private ProductLocalization readProductLocalizationDataV1(final JarFile ar, final JarEntry entry) {
		try {
			return deserialize(
				ProductLocalization.class,
				"/com/_1c/installer/model/manifest/product-localization-1.xsd",
				ar.getInputStream(entry), entry.getName(), ar.getName()
			);
		}
		catch (IOException ex) {
			throw new DistroReadException(IMessagesList.Messages.ioException(), ex);
		}
	}


	private ComponentGroupLocalization readComponentGroupLocalizationDataV1(final JarFile ar, final JarEntry entry) {
		try {
			return deserialize(
				ComponentGroupLocalization.class,
				"/com/_1c/installer/model/manifest/component-group-localization-1.xsd",
				ar.getInputStream(entry), entry.getName(), ar.getName()
			);
		}
		catch (IOException ex) {
			throw new DistroReadException(IMessagesList.Messages.ioException(), ex);
		}
	}


	private ComponentLocalization readComponentLocalizationDataV1(final JarFile ar, final JarEntry entry) {
		try {
			return deserialize(
				ComponentLocalization.class,
				"/com/_1c/installer/model/manifest/component-localization-1.xsd",
				ar.getInputStream(entry), entry.getName(), ar.getName()
			);
		}
		catch (IOException ex) {
			throw new DistroReadException(IMessagesList.Messages.ioException(), ex);
		}
	}


	private String detectVersion(final JarFile jf, final String manifestPath, final String rootElement) {
		// The manifest is opened before the try, so a missing entry throws fileNotFound directly;
		// once inside, try-with-resources closes the stream whatever happens.
		final InputStream mfStream = openManifestStream(jf, manifestPath);
		final XPath xp = XPathFactory.newInstance().newXPath();
		try (InputStream in = mfStream) {
			// parse without resolving external entities or DTDs
			final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			final Document document = dbf.newDocumentBuilder().parse(new InputSource(in));

			// local-name() matches the root regardless of its namespace: for a distro-manifest
			// root with version="1" the result is "1", while a different root or a missing
			// attribute gives an empty string.
			final String expression = "/*[local-name()='" + rootElement + "']/@version";
			final String version = xp.evaluate(expression, document);
			return Strings.isNullOrEmpty(version) ? ManifestDeserializer.UNKNOWN_VERSION : version;
		}
		catch (IOException ex) {
			throw new DistroReadException(IMessagesList.Messages.ioException(), ex);
		}
		catch (XPathExpressionException | ParserConfigurationException | SAXException ex) {
			throw new DistroReadException(IMessagesList.Messages.cannotDeserializeXml(manifestPath, jf.getName()), ex);
		}
		catch (SecurityException ex) {
			throw new DistroReadException(IMessagesList.Messages.entryContentChanged(), ex);
		}
	}


	/**
	 * Pairs an entry with its split path. Construction fails with unexpectedFileInArchive unless
	 * the path yields exactly six segments, so each getter can index segments 2 to 5 without a
	 * range check.
	 */
	private static final class LocalizationReadingCtx {

		private final List<String> parts;

		private final JarEntry je;


		LocalizationReadingCtx(final JarEntry je, final String archive) {
			this.je = je;
			this.parts = LOCALIZATION_PATH_SPLITTER.splitToList(je.getName());
			if (6 != this.parts.size()) {
				throw new DistroReadException(IMessagesList.Messages.unexpectedFileInArchive(je.getName(), archive));
			}
		}


		@Nonnull
		JarEntry getEntry() {
			return this.je;
		}


		@Nonnull
		String getParentId() {
			return this.parts.get(2);
		}


		@Nonnull
		String getVersion() {
			return this.parts.get(3);
		}


		@Nonnull
		String getLang() {
			return this.parts.get(4);
		}


		@Nonnull
		String getXmlFileName() {
			// Strips only a trailing .xml, so a name such as p1.xml.bak is returned unchanged and
			// will not equal any id.
			return this.parts.get(5).replaceFirst("\\.xml$", "");
		}

	}


	private boolean isInDistroLocalizationDirectory(final String filePath, final String distroId) {
		// This is a textual prefix test, so distroId d also accepts paths under
		// localization/distros/dx/; the later file-name filter is what narrows the match.
		return filePath.startsWith("localization/distros/" + distroId);
	}


	private boolean isInProductLocalizationDirectory(final String filePath, final String productId) {
		return filePath.startsWith("localization/products/" + productId);
	}


	private boolean isInComponentLocalizationDirectory(final String filePath, final String componentId) {
		return filePath.startsWith("localization/components/" + componentId);
	}


	private boolean isInComponentLocalizationDirectory(final String filePath) {
		return filePath.startsWith("localization/components/");
	}


	@Nonnull
	private InputStream openManifestStream(final JarFile jf, final String manifestPath) {
		// getEntry returns null for a name that is not in the archive, and that case is reported
		// as fileNotFound; the stream is not closed here, so the caller owns it.
		final ZipEntry mfEntry = jf.getEntry(manifestPath);
		if (null == mfEntry) {
			throw new DistroReadException(IMessagesList.Messages.fileNotFound(manifestPath, jf.getName()));
		}

		try {
			final InputStream mfStream = jf.getInputStream(mfEntry);
			if (null == mfStream) {
				throw new DistroReadException(IMessagesList.Messages.fileNotFound(manifestPath, jf.getName()));
			}
			return mfStream;
		}
		catch (IOException ex) {
			throw new DistroReadException(IMessagesList.Messages.ioException(), ex);
		}
		catch (SecurityException ex) {
			throw new DistroReadException(IMessagesList.Messages.entryContentChanged(), ex);
		}
	}


	/**
	 * Closes the given stream in every case through the outer try-with-resources. A new JAXB
	 * context and an XSD schema from the classpath resource are built on each call. The XML is
	 * unmarshalled through a namespace-aware SAX reader so that schema validation runs while
	 * parsing.
	 */
	private <B> B deserialize(
		final Class<B> beanClass,
		final String schemaFile,
		@WillClose final InputStream in,
		final String xmlFile, final String archive
	) {
		try (InputStream xmlStream = in) {
			try (InputStream schemaStream = getClass().getResourceAsStream(schemaFile)) {
				JAXBContext jaxb = JAXBContext.newInstance(beanClass);
				SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
				Schema schema = sf.newSchema(new StreamSource(schemaStream));

				final Unmarshaller unmarshaller = jaxb.createUnmarshaller();
				unmarshaller.setSchema(schema);
				// Warnings are accepted and parsing continues; an error or fatal error throws
				// DistroReadException carrying the linked exception, so the first schema violation
				// ends unmarshalling.
				unmarshaller.setEventHandler(
					event -> {
						if (event.getSeverity() == ValidationEvent.ERROR
							|| event.getSeverity() == ValidationEvent.FATAL_ERROR)
						{
							final String message = IMessagesList.Messages.cannotDeserializeXml(xmlFile, archive);
							throw new DistroReadException(message, event.getLinkedException());
						}
						return true;
					}
				);

				// read the XML without resolving external entities or DTDs
				final SAXParserFactory spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				final SAXSource source = new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(xmlStream));

				// cast throws ClassCastException if the unmarshalled root is not an instance of
				// beanClass.
				return beanClass.cast(unmarshaller.unmarshal(source));
			}
		}
		catch (IOException ex) {
			throw new DistroReadException(IMessagesList.Messages.ioException(), ex);
		}
		catch (JAXBException | SAXException | ParserConfigurationException ex) {
			throw new DistroReadException(IMessagesList.Messages.cannotDeserializeXml(xmlFile, archive), ex);
		}
		catch (SecurityException ex) {
			throw new DistroReadException(IMessagesList.Messages.entryContentChanged(), ex);
		}
	}

}
