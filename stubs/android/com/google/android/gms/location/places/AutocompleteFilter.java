package com.google.android.gms.location.places;

/**
 * Stand-in for the legacy Places API's AutocompleteFilter (play-services-places), which no
 * registry here serves. The stand-in picker takes any typed place name, so the type filter is
 * kept but narrows nothing.
 */
public class AutocompleteFilter {

    public static final int TYPE_FILTER_REGIONS = 4;

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public static class Builder {

        private int typeFilter;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
