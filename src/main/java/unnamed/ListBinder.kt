package unnamed

import androidx.navigation.NavOptionsBuilder

/** The options of one navigate call (popUpTo, launchSingleTop, restoreState). */
typealias ListBinder = NavOptionsBuilder
