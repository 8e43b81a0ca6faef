/*
 * Classifies a route point or leg as OUT, SUBURB, CITY or UNKNOWN.
 */
package ru.nordavan.taxi.data;

enum RouteType {
    OUT,
    SUBURB,
    CITY,
    UNKNOWN
}
