package ru.nordavan.taxi.support;

import app.util.check.Filter;

final class PolygonFilter extends Filter {

    final PolygonLocator owner;

    PolygonFilter(PolygonLocator paramPolygonLocator) {
        owner = paramPolygonLocator;
    }

    @Override
    public final boolean accept(Object cls) {
        TaxiPolygon localTaxiPolygon = (TaxiPolygon) cls;
        return ((owner.lastFound == null) || (!owner.lastFound.equals(localTaxiPolygon))) && ((owner.previousFound == null) || (!owner.previousFound.equals(localTaxiPolygon)));
    }
}
