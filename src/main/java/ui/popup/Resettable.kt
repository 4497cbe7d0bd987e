package ui.popup

import model.ModelType

/**
 * Gives a type-checked model and an optional reset step.
 */
interface Resettable<F : ModelType> {

  val model: F

  // Does nothing unless overridden.
  fun reset() {
  }
}
