package app.cloud;

/** One offer card of the premium page, as the offer-selection listeners name it (see CardViews). */
public class CatalogConfig {
}
