/*
 * HTTP verbs for RawHttpRequest. POST, PUT and PATCH get an empty body when none is set.
 */
package io.primer.android.core.data.network.transport

enum class RawHttpMethod { GET, POST, PUT, PATCH, DELETE }
