/*
 * Declares an empty marker interface with nothing to implement.
 */
package com.valnevio.configuration.sdk

interface UIConfigurationListener
