/*
 * Two page kinds, DRIVERSPORTAL and LASTORDERMAP.
 */
package ru.nordavan.taxi.activities;

enum PortalType
{
	DRIVERSPORTAL,
	LASTORDERMAP
}
