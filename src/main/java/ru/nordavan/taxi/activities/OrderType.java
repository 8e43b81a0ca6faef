/*
 * Kinds of order; replies to a newOrder go through NewOrderService.sendAlert.
 */
package ru.nordavan.taxi.activities;

public enum OrderType
{
	newOrder,
	freeOrder,
	preOrder,
	curOrder
}
