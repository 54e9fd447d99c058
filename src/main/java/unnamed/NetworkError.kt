package unnamed

/** The request never reached the backend, under the name the merged suspend blocks use. */
typealias NetworkError = NetworkUnavailable
