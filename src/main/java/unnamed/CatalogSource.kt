package unnamed

/** The self-exclusion catalog API, resolved from the service registry (ServiceProvider case 117). */
interface CatalogSource
