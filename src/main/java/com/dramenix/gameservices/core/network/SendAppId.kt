package com.dramenix.gameservices.core.network

/** Marks an API call that carries the `appId` header. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SendAppId
