package com.selneren.util.restapi.adapters;

import org.codehaus.jackson.map.JsonSerializer;

/**
 * Shared base class for all JSON serializers.
 */

abstract class JSONBaseSerializer<T> extends JsonSerializer<T>
{
	/**
	 * Protected on a package-private class, so only serializers in this package can extend it.
	 */
	protected JSONBaseSerializer(Class<T> cls) { }
}
