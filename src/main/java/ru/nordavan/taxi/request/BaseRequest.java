/*
 * Base for named requests: subclasses set payload in their constructors. getPayload falls back to
 * JsonObjects.of() when nothing is set. The only constructor leaves cacheable false.
 */
package ru.nordavan.taxi.request;

import org.json.simple.JSONAware;

import app.json.JsonObjects;

public abstract class BaseRequest implements Request
{
	protected final String		name;
	protected final boolean	cacheable;

	protected JSONAware			payload;
	
	public BaseRequest(String name)
	{
		this.name = name;
		this.cacheable = false;
	}
	
	@Override
	public final String getName()
	{
		return name;
	}

	@Override
	public final JSONAware getPayload()
	{
		if (payload != null)
		{
			return payload;
		}

		return JsonObjects.of();
	}

	@Override
	public final boolean isCacheable()
	{
		return cacheable;
	}	
}
