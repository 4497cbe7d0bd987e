/*
 * Contract for starting and hiding a panel animation on a FrameLayout, each with an optional
 * completion callback.
 */
package ui.popup

import android.widget.FrameLayout
import model.ModelType

interface PanelAnimator : Resettable<ModelType> {

  fun start(ly: FrameLayout, onEnd: (() -> Unit)? = null)
  fun hide(ly: FrameLayout, onEnd: (() -> Unit)? = null)

  val isActive: Boolean
  val isStarted: Boolean
}
