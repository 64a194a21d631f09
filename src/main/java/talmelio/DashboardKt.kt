/*
 * Shows a launcher dashboard of workflow buttons and hosts the drawer-based navigation for those
 * workflows. Each dashboard button starts DashboardActivity with an intent extra
 * "startDestination" holding a route string. NavigationDrawer takes such a route as the start of
 * its NavHost, lists the same routes in a side drawer and maps the current route to the top bar
 * title. The route strings written by the launch helpers, drawerItems, titles and the NavHost must
 * all match exactly. Any renamed or added screen has to be changed in each of these places.
 */
@file:JvmName("DashboardKt")

package talmelio

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import corp.logistics.matrixmobilescan.R
import corp.logistics.matrixmobilescan.talmelio.DashboardActivity
import talmelio.CheckInUnloadKt.CheckInUnloadScreen
import talmelio.PackageDetailsScreenKt.PackageDetailsScreen
import talmelio.SettingsScreenKt.SettingsScreen
import talmelio.TrailerCheckInKt.TrailerCheckIn
import kotlinx.coroutines.launch

/**
 * Builds a fixed layout of a header, two rows of workflow buttons and a Settings/Updates row. No
 * button navigates in place; each one starts a new activity. Because no FLAG_ACTIVITY_NEW_TASK is
 * added, the context passed in should be an Activity context.
 */
@Composable
fun DashboardScreen(context: Context) {
    // Padding comes before background, so the 4dp strips at the top and bottom fall outside the
    // white fill.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 4.dp, bottom = 4.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Header
            Text(text = "talmeLio", fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Image(painter = painterResource(id = R.drawable.app_logo), contentDescription = "", Modifier.size(80.dp))
        }
        HorizontalDivider(thickness = 1.dp, color = Color.Gray)
        Spacer(modifier = Modifier.height(16.dp))

        // Action Buttons
        Row(modifier = Modifier.fillMaxWidth()) {
            // Each click lambda captures context and hands it to a launch helper that sets the
            // matching route.
            actionButton(text = "Check In / Unload", onClick = { launchCheckInUnload(context) }, icon = ScreenIcons.CheckInUnload)
            actionButton(text = "Check Out / Load", onClick = { launchCheckOutLoad(context) }, icon = ScreenIcons.CheckOutLoad)
            actionButton(text = "Quarantine", onClick = { launchQuarantine(context) }, icon = ScreenIcons.Quarantine)
        }

        Spacer(modifier = Modifier.height(24.dp))

        // More Actions
        Row(modifier = Modifier.fillMaxWidth()) {
            actionButton(text = "Dock Check", onClick =  { launchDockCheck(context) }, icon = ScreenIcons.DockCheck)
            actionButton(text = "Out For Delivery", onClick = { launchOutForDelivery(context) }, icon = ScreenIcons.OutForDelivery)
        }

        // The weighted spacer takes all leftover height in the full-size Column, which pins the
        // Settings row to the bottom. Once the spacer has used that space, the Center arrangement
        // has nothing left to distribute.
        Spacer(modifier = Modifier.weight(1f))
        HorizontalDivider(thickness = 1.dp, color = Color.Gray)
        // Settings + Updates
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 24.dp),
            ) {
            actionButton(text = "Settings", onClick = { launchSettings(context) }, icon = ScreenIcons.Settings)
            actionButton(text = "Check For Updates", onClick = { launchCheckForUpdates(context) }, icon = ScreenIcons.CheckForUpdates)
        }
    }
}

/**
 * Every launch helper follows one pattern: an explicit intent to DashboardActivity with the key
 * "startDestination". The value must be one of the route names registered in NavigationDrawer's
 * NavHost.
 */
private fun launchOutForDelivery(context: Context) {
    val intent = Intent(context, DashboardActivity::class.java)
    intent.putExtra("startDestination", "outForDelivery")
    context.startActivity(intent)
}

private fun launchDockCheck(context: Context) {
    val intent = Intent(context, DashboardActivity::class.java)
    intent.putExtra("startDestination", "dockCheck")
    context.startActivity(intent)
}

private fun launchSettings(context: Context) {
    val intent = Intent(context, DashboardActivity::class.java)
    intent.putExtra("startDestination", "settings")
    context.startActivity(intent)
}

private fun launchCheckForUpdates(context: Context) {
    val intent = Intent(context, DashboardActivity::class.java)
    intent.putExtra("startDestination", "checkForUpdates")
    context.startActivity(intent)
}

private fun launchCheckInUnload(context: Context) {
    val intent = Intent(context, DashboardActivity::class.java)
    intent.putExtra("startDestination", "checkInUnload")
    context.startActivity(intent)
}

private fun launchCheckOutLoad(context: Context) {
    val intent = Intent(context, DashboardActivity::class.java)
    intent.putExtra("startDestination", "checkOutLoad")
    context.startActivity(intent)
}

/**
 * "quarantine" here must match the drawerItems, titles and composable entries below.
 */
private fun launchQuarantine(context: Context){
    val intent = Intent(context, DashboardActivity::class.java)
    intent.putExtra("startDestination","quarantine")
    context.startActivity(intent)

}

/**
 * startDestination serves two purposes here. It is the NavHost's initial route and also the
 * popUpTo target for drawer clicks. The default is "checkInUnload".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationDrawer(context: Context, startDestination: String = "checkInUnload") {
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val navController = rememberNavController()
    // The back-stack entry is read as state, so every navigation recomposes this function and
    // refreshes the title.
    val backStackEntry by navController.currentBackStackEntryAsState()

    // The list order is the order of items in the drawer. Each route here needs a composable entry
    // in the NavHost.
    val drawerItems = listOf(
        ScreenIcons.CheckInUnload to "checkInUnload",
        ScreenIcons.CheckOutLoad to "checkOutLoad",
        ScreenIcons.Quarantine to "quarantine",
        ScreenIcons.DockCheck to "dockCheck",
        ScreenIcons.OutForDelivery to "outForDelivery",
        ScreenIcons.Settings to "settings",
        ScreenIcons.CheckForUpdates to "checkForUpdates"
    )

    // The pairs are written label-first, and associate flips them into a route-to-label map.
    // Labels may repeat, but a repeated route would keep only its last label. For example,
    // "trailerCheckIn" maps to "Check In / Unload", so that screen shows its parent workflow's
    // title.
    val titles = listOf(
        "Check In / Unload" to "checkInUnload",
        "Check Out / Load" to "checkOutLoad",
        "Quarantine" to "quarantine",
        "Dock Check" to "dockCheck",
        "Out For Delivery" to "outForDelivery",
        "Settings" to "settings",
        "Check For Updates" to "checkForUpdates",
        // Above appear in nav drawer
        "Check In / Unload" to "trailerCheckIn",
        "Check In / Unload" to "packageDetailsScreen"
        ).associate { it.second to it.first }

    // The route is null before the graph has a current entry. It can also be a route missing from
    // titles. In both cases the title falls back to an empty string.
    val currentRoute = backStackEntry?.destination?.route
    val title = titles[currentRoute] ?: ""

    ModalNavigationDrawer(
        drawerContent = {
            Spacer(modifier = Modifier.width(20.dp))
            ModalDrawerSheet(modifier = Modifier.fillMaxWidth(.9f), drawerContainerColor = Color.White) {
                Row(
                    Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = R.drawable.app_logo), contentDescription = "", Modifier.size(80.dp))
                    Text(text = "talmeLio", fontSize = 24.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(modifier = Modifier.height(12.dp))
                // An item is highlighted only when the current route equals its own route. On
                // screens such as trailerCheckIn or packageDetailsScreen, no drawer item is
                // selected.
                drawerItems.forEach { (icon, route) ->
                    NavigationDrawerItem(
                        label = { Text(titles[route] ?: "") },
                        selected = navController.currentBackStackEntryAsState().value?.destination?.route == route,
                        onClick = {
                            scope.launch { drawerState.close() }
                            navController.navigate(route) {
                                // Pops back to startDestination but keeps it on the stack. For
                                // example, starting at checkInUnload and then choosing quarantine
                                // and dockCheck leaves the stack as checkInUnload, dockCheck. Back
                                // then returns to the start screen. launchSingleTop stops a repeat
                                // tap on the current item from stacking a second copy.
                                popUpTo(startDestination) { inclusive = false }
                                launchSingleTop = true
                            }
                        },
                        icon = { Icon(imageVector = icon, contentDescription = titles[route] ?: "") }
                    )
                    // A divider is drawn under outForDelivery, settings and checkForUpdates. This
                    // splits the workflow items from the utility items.
                    if (route in setOf("outForDelivery", "settings", "checkForUpdates")) {
                        HorizontalDivider()
                    }
                }
                Text(" Acme talmeLio - v.1.2.5", modifier = Modifier.padding(start = 24.dp, top = 16.dp), fontSize = 12.sp)
            }
        },
        drawerState = drawerState
    ) {
        // drawerState.open() and close() are suspend functions, so both are launched in the
        // remembered scope rather than called from the click handlers.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(title) },
                    navigationIcon = {
                        IconButton(onClick = { scope.launch { drawerState.open() } }, content = DashboardComposables.INSTANCE.lambda1)
                    },
                    colors = TopAppBarColors(
                        colorResource(id = R.color.colorPrimary),
                        colorResource(id = R.color.colorPrimary),
                        Color.White,
                        Color.White,
                        Color.White
                    )
                )
            },
            containerColor = Color.White
        ) { innerPadding ->
            NavHost(
                navController = navController,
                startDestination = startDestination,
                modifier = Modifier.padding(innerPadding)
            ) {
                // The route names registered here are the valid values for startDestination and
                // the drawer routes.
                composable("checkInUnload") { CheckInUnloadScreen(navController, currentComposer, 0) }
                composable("checkOutLoad", content = DashboardComposables.INSTANCE.lambda2)
                composable("quarantine", content = DashboardComposables.INSTANCE.lambda3)
                composable("dockCheck", content = DashboardComposables.INSTANCE.lambda4)
                composable("outForDelivery", content = DashboardComposables.INSTANCE.lambda5)
                // Settings receives the Context, not the navController.
                composable("settings") { SettingsScreen(context, currentComposer, 0) }
                composable("checkForUpdates", content = DashboardComposables.INSTANCE.lambda6)
                // trailerCheckIn and packageDetailsScreen are not in drawerItems, so the drawer
                // never opens them directly. Only code holding navController can navigate to them.
                composable("trailerCheckIn") { TrailerCheckIn(navController, currentComposer, 0) }
                composable("packageDetailsScreen") { PackageDetailsScreen(context, navController, currentComposer, 0) }
            }
        }
    }
}
