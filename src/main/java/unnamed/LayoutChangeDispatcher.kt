/*
 * Reacts to a view's layout changes with behaviour chosen by id, casting owner to the type that
 * case expects, so an id paired with the wrong owner type throws ClassCastException. Most branches
 * compare new and old bounds and act only when width or height differs, while ids 2 and 4 run
 * their sizing checks on every call. Follow-up work is often handed to view.post, so it runs later
 * from the view's message queue rather than inside this callback.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.View.OnLayoutChangeListener
import android.widget.FrameLayout
import androidx.media3.ui.PlayerControlView
import com.google.android.material.carousel.CarouselLayoutManager
import io.sentry.android.replay.d0
import kotlin.math.max

// The id selects which kind of owner this listener reacts for.
class LayoutChangeDispatcher(
	val owner: Any,
	val id: Byte,
) : OnLayoutChangeListener
{
	override fun onLayoutChange(
		view: View,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		oldLeft: Int,
		oldTop: Int,
		oldRight: Int,
		oldBottom: Int,
	)
	{
		when (id)
		{
			0.toByte() ->
			{
				val manager = owner as CarouselLayoutManager
				// Sizes are compared, not positions, so a view that only moves posts nothing.
				if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)
				{
					view.post(PostedTask(manager, 8))
				}
			}

			1.toByte() ->
			{
				val holder = owner as InPlayViewHolder
				// Only width matters here: a height change from 100 to 140 with the same width
				// does nothing.
				if (right - left != oldRight - oldLeft)
				{
					holder.contentView.post(InPlayViewRunnable(holder, 0))
				}
			}

			2.toByte() ->
			{
				val frameView = owner as ResizingFrameLayout
				val activeIndicatorView: View = frameView.activeIndicatorView
				val presetFrame: View = frameView.presetFrame
				// The overlay is bounded to the preset frame's drawing rect and attached only
				// while that frame is visible, and a null overlay is skipped.
				if (presetFrame.visibility == View.VISIBLE)
				{
					val backgroundOverlay: OverlayDrawable? = frameView.backgroundOverlay
					if (backgroundOverlay != null)
					{
						backgroundOverlay.setBounds(Rect().also(presetFrame::getDrawingRect))
						backgroundOverlay.attachTo(presetFrame, null)
					}
				}
				val frameLayoutParams = frameView.contentFrame.layoutParams as FrameLayout.LayoutParams
				// The target size is the new size plus the content frame's margins, so a width of
				// 200 with left and right margins of 8 gives 216.
				val preset_width: Int =
					right - left + frameLayoutParams.rightMargin + frameLayoutParams.leftMargin
				val preset_height: Int =
					bottom - top + frameLayoutParams.topMargin + frameLayoutParams.bottomMargin

				if (frameView.labelVisibilityMode == 1 && frameView.widthSpec == -2)
				{
					val layoutParams = activeIndicatorView.layoutParams as FrameLayout.LayoutParams
					// The flag starts as "width differs" and a height shortfall also sets it, so
					// layoutParams are reassigned only when width or height needs changing.
					var measuresAcrossScreen: Boolean =
						frameView.widthSpec == -2 && activeIndicatorView.measuredWidth != preset_width
					if (measuresAcrossScreen)
					{
						// Width is capped by maxContentWidth and by the measured width minus both
						// side margins, then raised to at least the target: 400, 360 and 16 give
						// min(400, 328) = 328, and max(328, 216) = 328.
						val max_width: Int =
							frameView.maxContentWidth.coerceAtMost(frameView.measuredWidth - frameView.sideMargin * 2)
						layoutParams.width = max_width.coerceAtLeast(preset_width)
					}
					// Height only grows, so a measured height at or above the target is left as it
					// is.
					if (activeIndicatorView.measuredHeight < preset_height)
					{
						layoutParams.height = preset_height
						measuresAcrossScreen = true
					}
					if (measuresAcrossScreen) activeIndicatorView.layoutParams = layoutParams
				}
			}

			3.toByte() ->
			{
				val controlView = owner as PlayerControlView
				val offset: Int = controlView.J
				val popupWindow = controlView.I
				if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popupWindow.isShowing)
				{
					controlView.u()
					// The popup goes at x = width − popup width − offset and y = −(popup height +
					// offset), so 1080, 400, 300 and 24 give (656, −324), and −1 keeps its current
					// size.
					popupWindow.update(
						view,
						(controlView.width - popupWindow.width - offset),
						(-popupWindow.height - offset),
						-1,
						-1
					)
				}
			}

			4.toByte() ->
			{
				val manager = owner as ControlsLayoutManager
				val rootView: View = manager.rootView
				val availableWidth =
					(rootView.width - rootView.paddingLeft - rootView.paddingRight)
				val availableHeight =
					(rootView.height - rootView.paddingBottom - rootView.paddingTop)
				val centerControls: View? = manager.centerControls
				// The centre controls count as their size with margins minus their own padding,
				// and a null centre view counts as 0.
				val centerWidth: Int = ControlsLayoutManager.widthWithMargins(centerControls) -
					if (centerControls != null) centerControls.paddingLeft + centerControls.paddingRight else 0
				val centerHeightWithMargins: Int =
					if (centerControls == null) 0
					else
					{
						var viewHeight: Int = centerControls.height
						val layoutParams = centerControls.layoutParams
						if (layoutParams is ViewGroup.MarginLayoutParams)
						{
							viewHeight += layoutParams.topMargin + layoutParams.bottomMargin
						}
						viewHeight
					}
				val centerHeight: Int = centerHeightWithMargins -
					if (centerControls != null) centerControls.paddingTop + centerControls.paddingBottom else 0
				val minWidth: Int = max(
					centerWidth,
					ControlsLayoutManager.widthWithMargins(manager.leadingView) +
						ControlsLayoutManager.widthWithMargins(manager.trailingView)
				)
				val bottomBar: View? = manager.bottomBar
				val bottomBarHeight: Int =
					if (bottomBar == null) 0
					else
					{
						var viewHeight: Int = bottomBar.height
						val layoutParams = bottomBar.layoutParams
						if (layoutParams is ViewGroup.MarginLayoutParams)
						{
							viewHeight += layoutParams.topMargin + layoutParams.bottomMargin
						}
						viewHeight
					}
				// Minimal mode is used unless both dimensions strictly exceed what is needed: a
				// height of 200 with a 48 bottom bar and a 120 centre needs more than 216, so
				// minimal mode is chosen.
				val useMinimalMode: Boolean =
					!(availableWidth > minWidth && availableHeight > bottomBarHeight * 2 + centerHeight)
				// The mode task is posted only when the mode flips, so repeated layouts in the
				// same mode post nothing.
				if (manager.isMinimalMode != useMinimalMode)
				{
					manager.isMinimalMode = useMinimalMode
					view.post(ControlsLayoutRunnable(manager, 1))
				}

				val widthChanged: Boolean = right - left != oldRight - oldLeft
				// This reads the mode just stored, so leaving minimal mode while the width also
				// changes posts both tasks.
				if (!manager.isMinimalMode && widthChanged)
				{
					view.post(ControlsLayoutRunnable(manager, 2))
				}
			}

			else ->
			{
				val recorder = owner as d0
				if (
					right - left != oldRight - oldLeft ||
					bottom - top != oldBottom - oldTop
				)
				{
					// This acts only when the view is the referent of x's first entry, and an
					// empty x or a null get() never equals the non-null view.
					if (view == recorder.x.firstOrNull()?.get()) recorder.h(view)
				}
			}
		}
	}
}
