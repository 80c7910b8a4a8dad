package app.helpers

import app.viewmodel.MainViewModel

/**
 * An entry of the main view model's menu list, tied to the view model that owns it.
 */
class MenuItem(val viewModel: MainViewModel)
