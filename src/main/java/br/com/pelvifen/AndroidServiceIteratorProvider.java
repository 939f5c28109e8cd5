/*
 * Supplies Jersey's ServiceFinder with provider classes from a fixed table keyed by service
 * interface name. createClassIterator returns the loaded classes, and createIterator also builds
 * one instance of each and casts it to the service type. Both go through loadClasses, which
 * initializes each class and resolves its methods, so a provider whose dependencies are absent is
 * skipped with a message on standard error instead of failing later. Skipping happens whatever
 * ignoreOnClassNotFound says.
 */
package br.com.pelvifen;

import com.sun.jersey.spi.service.ServiceFinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Jersey finds its providers through META-INF/services files, which an Android package does not
 * keep. This provider lists jersey-core's providers by name instead. Classes that cannot be loaded
 * or created on the device (AWT images, activation, JAXB) are skipped, as Jersey itself does when
 * ignoreOnClassNotFound is set.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AndroidServiceIteratorProvider<T> extends ServiceFinder.ServiceIteratorProvider<T> {

	// Keyed by the fully qualified name Jersey passes as serviceName; each value lists provider
	// classes in the order they are returned. A service with no entry yields no providers.
	private static final Map<String, String[]> SERVICES = new HashMap<String, String[]>();

	static {
		SERVICES.put("com.sun.jersey.spi.HeaderDelegateProvider", new String[]{
				"com.sun.jersey.core.impl.provider.header.LocaleProvider",
				"com.sun.jersey.core.impl.provider.header.EntityTagProvider",
				"com.sun.jersey.core.impl.provider.header.MediaTypeProvider",
				"com.sun.jersey.core.impl.provider.header.CacheControlProvider",
				"com.sun.jersey.core.impl.provider.header.NewCookieProvider",
				"com.sun.jersey.core.impl.provider.header.CookieProvider",
				"com.sun.jersey.core.impl.provider.header.URIProvider",
				"com.sun.jersey.core.impl.provider.header.DateProvider",
				"com.sun.jersey.core.impl.provider.header.StringProvider"
		});
		SERVICES.put("com.sun.jersey.spi.inject.InjectableProvider", new String[]{
				"com.sun.jersey.core.impl.provider.xml.SAXParserContextProvider",
				"com.sun.jersey.core.impl.provider.xml.XMLStreamReaderContextProvider",
				"com.sun.jersey.core.impl.provider.xml.DocumentBuilderFactoryProvider",
				"com.sun.jersey.core.impl.provider.xml.TransformerFactoryProvider"
		});
		// Readers and writers share most class names; each service loads its own entries, and
		// every createIterator call creates fresh instances.
		SERVICES.put("javax.ws.rs.ext.MessageBodyReader", new String[]{
				"com.sun.jersey.core.impl.provider.entity.StringProvider",
				"com.sun.jersey.core.impl.provider.entity.ByteArrayProvider",
				"com.sun.jersey.core.impl.provider.entity.FileProvider",
				"com.sun.jersey.core.impl.provider.entity.InputStreamProvider",
				"com.sun.jersey.core.impl.provider.entity.DataSourceProvider",
				"com.sun.jersey.core.impl.provider.entity.RenderedImageProvider",
				"com.sun.jersey.core.impl.provider.entity.MimeMultipartProvider",
				"com.sun.jersey.core.impl.provider.entity.FormProvider",
				"com.sun.jersey.core.impl.provider.entity.FormMultivaluedMapProvider",
				"com.sun.jersey.core.impl.provider.entity.ReaderProvider",
				"com.sun.jersey.core.impl.provider.entity.DocumentProvider",
				"com.sun.jersey.core.impl.provider.entity.SourceProvider$StreamSourceReader",
				"com.sun.jersey.core.impl.provider.entity.SourceProvider$SAXSourceReader",
				"com.sun.jersey.core.impl.provider.entity.SourceProvider$DOMSourceReader",
				"com.sun.jersey.core.impl.provider.entity.EntityHolderReader"
		});
		// Nested classes are written in binary form with '$' because Class.forName needs that
		// form.
		SERVICES.put("javax.ws.rs.ext.MessageBodyWriter", new String[]{
				"com.sun.jersey.core.impl.provider.entity.StringProvider",
				"com.sun.jersey.core.impl.provider.entity.ByteArrayProvider",
				"com.sun.jersey.core.impl.provider.entity.FileProvider",
				"com.sun.jersey.core.impl.provider.entity.InputStreamProvider",
				"com.sun.jersey.core.impl.provider.entity.DataSourceProvider",
				"com.sun.jersey.core.impl.provider.entity.RenderedImageProvider",
				"com.sun.jersey.core.impl.provider.entity.MimeMultipartProvider",
				"com.sun.jersey.core.impl.provider.entity.FormProvider",
				"com.sun.jersey.core.impl.provider.entity.FormMultivaluedMapProvider",
				"com.sun.jersey.core.impl.provider.entity.ReaderProvider",
				"com.sun.jersey.core.impl.provider.entity.DocumentProvider",
				"com.sun.jersey.core.impl.provider.entity.StreamingOutputProvider",
				"com.sun.jersey.core.impl.provider.entity.SourceProvider$SourceWriter"
		});
	}

	// Instances are built eagerly, so one bad provider is dropped before Jersey iterates.
	@Override
	public Iterator<T> createIterator(Class<T> service, String serviceName, ClassLoader loader,
			boolean ignoreOnClassNotFound) {
		List<T> instances = new ArrayList<T>();
		for (Class<T> providerClass : loadClasses(serviceName, loader)) {
			try {
				// newInstance needs an accessible no-argument constructor; any Throwable,
				// including a ClassCastException from the cast, drops only this provider.
				instances.add(service.cast(providerClass.newInstance()));
			} catch (Throwable e) {
				System.err.println("[Jersey] Provider ignorado: " + providerClass.getName() + " (" + e + ")");
			}
		}
		// Never null: when nothing loads, the iterator is empty.
		return instances.iterator();
	}

	// Classes only, without creating instances, so a constructor failure is not caught on this
	// path.
	@Override
	public Iterator<Class<T>> createClassIterator(Class<T> service, String serviceName,
			ClassLoader loader, boolean ignoreOnClassNotFound) {
		return loadClasses(serviceName, loader).iterator();
	}

	// Builds the class list for one service from SERVICES, keeping only classes that load,
	// initialize and resolve.
	private List<Class<T>> loadClasses(String serviceName, ClassLoader loader) {
		String[] names = SERVICES.get(serviceName);
		// An unknown service gives an immutable empty list.
		if (names == null) {
			return Collections.emptyList();
		}
		List<Class<T>> classes = new ArrayList<Class<T>>();
		for (String name : names) {
			try {
				// Passing true runs static initializers now, so their errors are caught below; a
				// null loader falls back to this class's own loader.
				Class<?> providerClass = Class.forName(name, true,
						loader != null ? loader : AndroidServiceIteratorProvider.class.getClassLoader());
				// Resolves the types its methods name, so a provider for a missing API fails here.
				providerClass.getDeclaredMethods();
				// The cast is unchecked; the class is only checked against the service type by
				// createIterator's cast.
				classes.add((Class<T>) providerClass);
			} catch (Throwable e) {
				System.err.println("[Jersey] Provider ignorado: " + name + " (" + e + ")");
			}
		}
		return classes;
	}
}
