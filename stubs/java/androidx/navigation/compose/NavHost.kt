/*
 * Stand-in for navigation-compose (androidx.navigation.compose, not served here): NavHost shows the content of
 * the back stack's top entry, each entry in its own group so its remembered state lives as long as the entry;
 * back pops the stack while it holds more than one entry.
 */
package androidx.navigation.compose

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.ModifierChain
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Views
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController

class NavGraphBuilder {
    internal val destinations = LinkedHashMap<String, (NavBackStackEntry) -> Unit>()
}

fun NavGraphBuilder.composable(route: String, content: AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    destinations[route] = { entry -> Y.b_2.INSTANCE.content(entry) }
}

/** A destination whose content is in its compiled form (a composable lambda made by Java code). */
fun NavGraphBuilder.composable(route: String, content: S6.r_2) {
    destinations[route] = { entry -> content.h(Y.b_2.INSTANCE, entry, currentComposer, 0) }
}

fun rememberNavController(): NavHostController = remember { NavHostController() }

fun NavController.currentBackStackEntryAsState(): State<NavBackStackEntry?> = currentEntryState()

fun NavHost(navController: NavHostController, startDestination: String, modifier: Modifier = Modifier, builder: NavGraphBuilder.() -> Unit) {
    val graph = NavGraphBuilder().apply(builder)
    navController.setGraph(graph.destinations.keys, startDestination)
    val back = remember { BackHandler(navController) }
    back.attach((currentComposer as ComposerImpl).context)
    val entry = navController.currentEntryState().value
    back.isEnabled = navController.canPop()
    Views.layout(Views.BOX, LayoutNode.BOX, 0, ModifierChain.then(modifier, ModifierChain.Fill(1f, 1f)))
    if (entry != null) {
        val composer = currentComposer as ComposerImpl
        composer.startGroup(entry.id)
        graph.destinations.getValue(entry.destination.route).invoke(entry)
        composer.endGroup()
    }
    Views.end()
}

private class BackHandler(val navController: NavController) : OnBackPressedCallback(false), ComposerImpl.Forgettable {
    private var attached = false

    fun attach(context: android.content.Context) {
        if (attached) return
        var c = context
        while (c !is ComponentActivity && c is android.content.ContextWrapper) c = c.baseContext
        (c as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(this)
        attached = true
    }

    override fun handleOnBackPressed() {
        navController.popBackStack()
    }

    override fun forget() = remove()
}
