/*
 * Declares a final class with no members, so it holds no constants.
 */
package ru.nordavan.taxi.request;

public final class Constants
{
}
