/*
 * An abstract unchecked exception that keeps the y_2 it concerns.
 */
package app.fragment

import m0.y_2

abstract class FragmentException(val fragment: y_2, message: String) : RuntimeException(message)
