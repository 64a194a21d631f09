package talmelio

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.launch

object DrawerSheetContent {
    /**
     * A drawer item's action: closes the drawer and opens route, clearing the back stack above the start
     * destination and reusing the entry when the route is already on top.
     */
    @JvmStatic
    fun navigateToRoute(scope: e7.J_2, navController: H2.s_2, route: String, drawerState: v0.B_2, startDestination: String): Any {
        scope.launch { (drawerState as DrawerState).close() }
        navController.navigate(route) {
            popUpTo(startDestination) { inclusive = false }
            launchSingleTop = true
        }
        return Unit
    }
}
