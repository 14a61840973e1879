/*
 * Builds one Jackson ObjectMapper when the provider is constructed, registers JettisonModule on
 * it, and returns that same mapper for every type asked about.
 */
package com.selneren.util.restapi.adapters;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import org.codehaus.jackson.map.AnnotationIntrospector;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.introspect.JacksonAnnotationIntrospector;
import org.codehaus.jackson.xc.JaxbAnnotationIntrospector;

/**
 * Hands JacksonJaxbJsonProvider one ObjectMapper that maps Jettison values through JettisonModule
 * and reads both Jackson and JAXB annotations.
 */
@Provider
public class JettisonJacksonMapperProvider implements ContextResolver<ObjectMapper>
{
	private final ObjectMapper mapper;

	public JettisonJacksonMapperProvider() {
		mapper = new ObjectMapper();
		mapper.registerModule(new JettisonModule());
		// The Pair consults the Jackson introspector first and the JAXB one second. JAXB
		// annotations such as @XmlJavaTypeAdapter still apply where no Jackson annotation does.
		mapper.setAnnotationIntrospector(new AnnotationIntrospector.Pair(
				new JacksonAnnotationIntrospector(), new JaxbAnnotationIntrospector()));
	}

	@Override
	public ObjectMapper getContext(Class<?> type) {
		return mapper;
	}
}
