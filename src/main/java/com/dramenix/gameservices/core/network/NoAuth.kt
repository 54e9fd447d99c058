package com.dramenix.gameservices.core.network

/** Marks an API call that is sent without the session's Authorization header. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NoAuth
