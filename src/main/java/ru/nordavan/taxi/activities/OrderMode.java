/*
 * Map window modes; GoToOrder is restored from a true onOrder flag.
 */
package ru.nordavan.taxi.activities;

enum OrderMode
{
	GoToOrder,
	FreeOrders
}
