/*
 * A get_zone_polygons2 request whose payload carries callId, the password signed by
 * AppConfig.signRequest with callId, and cityId.
 */
package ru.nordavan.taxi.request.zone;

import app.json.JsonObjects;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.request.BaseRequest;

public final class ZonePolygonsRequest extends BaseRequest
{
	public ZonePolygonsRequest(String callId, String password, String cityId)
	{
		super("get_zone_polygons2");

		payload = JsonObjects.of("callId",
			callId, "password", AppConfig.signRequest(callId, password), "cityId", cityId);
	}
}
