/*
 * Contract for a request: its name, a JSON payload and a cacheable flag.
 */
package ru.nordavan.taxi.request;

import org.json.simple.JSONAware;

public interface Request
{
	String getName();

	JSONAware getPayload();
	
	boolean isCacheable();
}
