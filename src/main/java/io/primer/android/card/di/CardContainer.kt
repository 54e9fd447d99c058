/*
 * Empty subclass of DependencyContainer that gives card dependencies their own container type.
 */
package io.primer.android.card.di

import io.primer.android.core.di.DependencyContainer

class CardContainer : DependencyContainer()
