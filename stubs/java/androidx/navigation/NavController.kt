/*
 * Stand-in for Navigation's NavController, NavHostController and navigate options (androidx.navigation, the
 * Compose flavour not served here): a back stack of routes whose top entry is observable state.
 */
package androidx.navigation

import androidx.compose.runtime.SnapshotMutableState
import androidx.compose.runtime.State

open class NavController {
    private val backStack = ArrayList<NavBackStackEntry>()
    private var nextId = 1
    private var routes: Set<String> = emptySet()
    private val entryState = SnapshotMutableState(null)

    val currentBackStackEntry: NavBackStackEntry? get() = backStack.lastOrNull()

    @Suppress("UNCHECKED_CAST")
    fun currentEntryState(): State<NavBackStackEntry?> = entryState as State<NavBackStackEntry?>

    /** The routes of the graph; the first time, the start destination becomes the first entry. */
    fun setGraph(routes: Set<String>, startDestination: String) {
        this.routes = routes
        if (backStack.isEmpty()) push(startDestination)
    }

    fun navigate(route: String, builder: NavOptionsBuilder.() -> Unit) {
        require(route in routes) { "Navigation destination that matches route $route cannot be found in the navigation graph" }
        val options = NavOptionsBuilder().apply(builder)
        options.popUpToRoute?.let { target ->
            val index = backStack.indexOfLast { it.destination.route == target }
            if (index >= 0) {
                val keep = if (options.popUpToInclusive) index else index + 1
                while (backStack.size > keep) backStack.removeAt(backStack.size - 1)
            }
        }
        if (options.launchSingleTop && backStack.lastOrNull()?.destination?.route == route) {
            entryState.value = backStack.last()
            return
        }
        push(route)
    }

    fun canPop(): Boolean = backStack.size > 1

    fun popBackStack(): Boolean {
        // Unlike Navigation, whose popBackStack can pop the start destination and empty the stack,
        // this never removes the last entry.
        if (backStack.size <= 1) return false
        backStack.removeAt(backStack.size - 1)
        entryState.value = backStack.last()
        return true
    }

    private fun push(route: String) {
        backStack.add(NavBackStackEntry(NavDestination(route), nextId++))
        entryState.value = backStack.last()
    }
}

class NavHostController : H2.s_2()

class NavOptionsBuilder {
    internal var popUpToRoute: String? = null
    internal var popUpToInclusive = false
    var launchSingleTop = false

    fun popUpTo(route: String, popUpToBuilder: PopUpToBuilder.() -> Unit = {}) {
        popUpToRoute = route
        popUpToInclusive = PopUpToBuilder().apply(popUpToBuilder).inclusive
    }
}

class PopUpToBuilder {
    var inclusive = false
}
