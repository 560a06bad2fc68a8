/*
 * Builds the Glance widget body shown when there is no upcoming trip. A bold title with a short
 * separator line sits at the top. Below it is a row of three tap targets, each running
 * SearchProductActionCallback with a different BookingType. Tapping anywhere else on the widget
 * starts an activity whose package and class come from string resources. When
 * showPermissionDisclaimer is true, an underlined explanation is added under the row, and tapping
 * it runs OpenAutostartPermissionAction. All text is read through the given Context.
 */
package upcoming.widget

import android.content.ComponentName
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextDecoration
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import ol.BookingType
import ol.toParamValue
import com.ellefen.bookings.ui.widget.model.action.OpenAutostartPermissionAction
import com.ellefen.bookings.ui.widget.model.action.SearchProductActionCallback
import flightdetails.ui.BrandBackground
import flightdetails.ui.IconSection
import resources.R
import theme.ColorPalette

/**
 * Context defaults to LocalContext.current, so the default can only be taken inside a Glance
 * composition. showPermissionDisclaimer defaults to false, which leaves out the disclaimer row.
 */
@Composable
fun NoUpcomingTripLayout(
    modifier: GlanceModifier = GlanceModifier,
    context: Context = LocalContext.current,
    showPermissionDisclaimer: Boolean = false,
) {
    // The caller's modifier is extended rather than replaced, so its modifiers come first in the
    // chain, ahead of the rounded-corner background and the whole-widget click. The activity is
    // named by an explicit ComponentName built from the application_id and widget_activity_name
    // strings. Both strings must therefore name an existing package and activity class.
    BrandBackground(
        modifier =
            modifier
                .background(ImageProvider(R.drawable.rounded_corners))
                .clickable(
                    actionStartActivity(
                        ComponentName(
                            context.getString(R.string.application_id),
                            context.getString(R.string.widget_activity_name),
                        ),
                    ),
                ),
    ) {
        // Inside the 16dp padding, two full-size boxes are stacked over the same area. The first
        // aligns its content to the top centre. The second holds a full-size column that centres
        // the search row vertically.
        Box(
            modifier = GlanceModifier.padding(16.dp),
        ) {
            Box(
                modifier = GlanceModifier.fillMaxSize(),
                contentAlignment = Alignment.TopCenter,
            ) {
                Column(
                    verticalAlignment = Alignment.Vertical.CenterVertically,
                    horizontalAlignment = Alignment.Horizontal.CenterHorizontally,
                ) {
                    Text(
                        text = context.getString(R.string.no_upcoming_trips),
                        style =
                            TextStyle(
                                color = ColorProvider(ColorPalette.primaryText()),
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                    )
                    Spacer(
                        modifier = GlanceModifier.size(8.dp),
                    )
                    // The separator is a 140 by 1 dp box that draws only its palette background
                    // colour. Its content is the stored empty lambda from
                    // NoUpcomingTripSingletons, so it has no children.
                    Box(
                        modifier =
                            GlanceModifier
                                .size(140.dp, 1.dp)
                                .background(ColorPalette.separatorLine()),
                        content = NoUpcomingTripSingletons.emptyContent,
                    )
                }
            }
            Box(
                modifier = GlanceModifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter,
            ) {
                // Because this column fills the whole box and centres vertically, the icon row,
                // and the disclaimer when shown, sit around the middle of the padded area. The
                // bottom alignment of the enclosing box does not place them there.
                Column(
                    modifier = GlanceModifier.fillMaxSize(),
                    verticalAlignment = Alignment.Vertical.CenterVertically,
                    horizontalAlignment = Alignment.Horizontal.CenterHorizontally,
                ) {
                    Row(
                        modifier = GlanceModifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.Horizontal.CenterHorizontally,
                        verticalAlignment = Alignment.Vertical.CenterVertically,
                    ) {
                        // All three sections build the same kind of callback action. They differ
                        // only in the BookingType value, converted by toParamValue and passed
                        // under SearchProductActionCallback.typeKey. That value is the only thing
                        // that tells the three taps apart.
                        IconSection(
                            onClick =
                                actionRunCallback<SearchProductActionCallback>(
                                    actionParametersOf(
                                        SearchProductActionCallback.typeKey to
                                            BookingType.Flight.toParamValue(),
                                    ),
                                ),
                            text = context.getString(R.string.flights),
                            icon = R.drawable.ic_flights,
                        )
                        // 24dp gaps separate the three sections horizontally.
                        Spacer(
                            modifier = GlanceModifier.size(24.dp),
                        )
                        // Only this middle section passes bottomSpacing, set to 56dp; the flight
                        // and hotel sections keep IconSection's default.
                        IconSection(
                            onClick =
                                actionRunCallback<SearchProductActionCallback>(
                                    actionParametersOf(
                                        SearchProductActionCallback.typeKey to
                                            BookingType.DP.toParamValue(),
                                    ),
                                ),
                            text = context.getString(R.string.search_dp),
                            icon = R.drawable.ic_dp,
                            bottomSpacing = 56.dp,
                        )
                        Spacer(
                            modifier = GlanceModifier.size(24.dp),
                        )
                        IconSection(
                            onClick =
                                actionRunCallback<SearchProductActionCallback>(
                                    actionParametersOf(
                                        SearchProductActionCallback.typeKey to
                                            BookingType.Hotel.toParamValue(),
                                    ),
                                ),
                            text = context.getString(R.string.hotels),
                            icon = R.drawable.ic_hotels,
                        )
                    }
                    // The row is composed only when the flag is true. Its 16dp top padding
                    // separates it from the icons, and wrapContentHeight keeps it only as tall as
                    // the text.
                    if (showPermissionDisclaimer) {
                        Row(
                            modifier =
                                GlanceModifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .padding(top = 16.dp),
                            horizontalAlignment = Alignment.Horizontal.CenterHorizontally,
                            verticalAlignment = Alignment.Vertical.Bottom,
                        ) {
                            // This text has its own click action, which runs
                            // OpenAutostartPermissionAction with no action parameters. The smaller
                            // secondary colour and the underline set it apart from the title.
                            Text(
                                text = context.getString(R.string.app_permission_explanation),
                                modifier =
                                    GlanceModifier.clickable(
                                        actionRunCallback<OpenAutostartPermissionAction>(),
                                    ),
                                style =
                                    TextStyle(
                                        color = ColorProvider(ColorPalette.secondaryText()),
                                        fontSize = 12.sp,
                                        textDecoration = TextDecoration.Underline,
                                    ),
                            )
                        }
                    }
                }
            }
        }
    }
}
