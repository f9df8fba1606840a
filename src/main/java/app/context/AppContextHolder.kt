/*
 * Holds the process Application for global access.
 */
package app.context

import android.app.Application

/**
 * Reading instance before application is assigned throws UninitializedPropertyAccessException.
 */
object AppContextHolder {
  private lateinit var application: Application

  val instance: Application
    get() = application
}
