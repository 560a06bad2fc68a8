/*
 * Lists, for each device brand, the package and activity of its autostart settings screen, as
 * BrandedIntentFactory singletons.
 */
package app.launcher

/** The brands whose devices stop background work unless the app may start on its own. */
object XiaomiAutostartIntentFactory : BrandedIntentFactory(
    "xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"
)

object OppoAutostartIntentFactory : BrandedIntentFactory(
    "oppo", "com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"
)

object VivoAutostartIntentFactory : BrandedIntentFactory(
    "vivo", "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
)

object HuaweiAutostartIntentFactory : BrandedIntentFactory(
    "huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
)

/**
 * Order matters only if more than one factory matches a device, since AutostartLauncher takes the
 * first match.
 */
val autostartIntentFactories: List<BrandedIntentFactory> = listOf(
    XiaomiAutostartIntentFactory, OppoAutostartIntentFactory, VivoAutostartIntentFactory, HuaweiAutostartIntentFactory
)
