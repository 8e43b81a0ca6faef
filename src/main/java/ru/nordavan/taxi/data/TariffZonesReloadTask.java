/*
 * Same throttled zone loading as TariffZonesTask, as a separate type with nothing added.
 */
package ru.nordavan.taxi.data;

public final class TariffZonesReloadTask extends TariffZonesTask {
}
