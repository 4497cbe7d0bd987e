/*
 * Contract for a popup bound to a model that can be shown, dismissed and reset; isShow yields null
 * unless an implementation overrides it.
 */
package ui.popup

import android.content.Context
import callback.RequestCallback
import layout.PopupLayout
import model.ModelType

interface Popup<F : ModelType> : Resettable<F> {

  fun show()

  fun dismiss()

  fun getLayout(): PopupLayout?

  val isShow: Boolean?
    get() = null

  val isVisible: Boolean
  fun getBuilder(): RequestCallback?
  fun getContext(): Context?
}
