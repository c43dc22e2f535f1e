/*
 * Starts the container's audio services in two steps: bootstrap on each AudioStartable on the
 * calling thread, then start on each AudioStartable2 on a new thread.
 */
package app.services

import app.di.ServiceContainer

class ServiceBootstrapper(private val services: ServiceContainer) {

    fun bootstrap() {
        services.getAllServices(AudioStartable::class.java).forEach { starter ->
            starter.bootstrap()
        }
    }

    /**
     * Returns at once, and each call spawns another thread.
     */
    fun scheduleStart() {
        // Starts the services on a separate thread.
        Thread {
            services.getAllServices(AudioStartable2::class.java).forEach { service ->
                service.start()
            }
        }.start()
    }
}
