/*
 * Declares a ViewModel subclass that holds no state and adds no behavior.
 */
package com.aldevik.tribe.ui.event.createevent

import androidx.lifecycle.ViewModel

class CreateEventCoverViewModel: ViewModel(){


}
