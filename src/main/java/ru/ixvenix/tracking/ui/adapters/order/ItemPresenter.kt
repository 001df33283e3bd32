/*
 * Binds each row of the order route list to its data-bound layout. populateView lets the base
 * presenter run first, takes the binding from the holder and dispatches on the row's class to a
 * bind method. Each bind method casts the binding to the layout type that OrderAdapter inflated
 * for that row. Route points and the start point share one layout, drawn as a vertical timeline of
 * an indicator, top and bottom connector lines and a type plate, while the header sums loading and
 * unloading points. The companion's bindFooter works apart from the row flow: it fills the
 * agreement text with clickable and bold spans and wires the accept button and the check mark.
 */
package ru.ixvenix.tracking.ui.adapters.order

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.util.regex.Pattern
import ru.ixvenix.tracking.R
import ru.ixvenix.tracking.database.model.OrderEntity
import ru.ixvenix.tracking.database.model.PointTypeEntity
import ru.ixvenix.tracking.databinding.ItemLoadingHeaderBinding
import ru.ixvenix.tracking.databinding.ItemRoutePointBinding
import ru.ixvenix.tracking.databinding.ItemTakeFooterBinding
import ru.ixvenix.tracking.ui.base.recycler.support.BindedRecyclerViewPresenter

class ItemPresenter : BindedRecyclerViewPresenter<ListItem?, ViewDataBinding>() {
    /**
     * Private and never reassigned in this class, so getLayoutId always returns LAYOUT_CUSTOM; the
     * layout each row actually gets comes from OrderAdapter.onCreateViewHolder.
     */
    private var layoutId = LAYOUT_CUSTOM

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun <X : RecyclerView.ViewHolder> populateView(context: Context, holder: X, t: ListItem?, position: Int) {
        // The base call runs first. Each cast below holds only because OrderAdapter inflates the
        // matching layout for each view type. Rows with no branch here, such as ArrivedFooter or
        // BlankFooter, get only the base binding.
        super.populateView(context, holder, t, position)
        val binding = binder(holder)
        when (t) {
            is LoadingHeader -> bindHeader(context, binding as ItemLoadingHeaderBinding, t)
            is RoutePoint -> bindRoutePoint(context, binding as ItemRoutePointBinding, t)
            is TakeFooter -> bindTakeFooter(context, binding as ItemTakeFooterBinding, t)
            is StartPoint -> bindStartPoint(context, binding as ItemRoutePointBinding, t)
        }
    }

    /**
     * Draws the head of the timeline: no content and no line above, only the indicator, a bottom
     * line leading down to the first route point, and the start plate.
     */
    private fun bindStartPoint(context: Context, binding: ItemRoutePointBinding, item: StartPoint) {
        // содержимое и верхняя линия скрыты
        binding.layoutContent.visibility = View.GONE
        binding.ivTopLine.visibility = View.GONE
        binding.ivBottomLine.visibility = View.VISIBLE

        binding.ivIndicator.setImageResource(if (item.active) R.drawable.route_status_active else R.drawable.route_status_passed)
        // The colors run opposite to route points: an active start gets the neutral stroke line
        // and a passed one gets the accent line.
        binding.ivBottomLine.setImageResource(if (item.active) R.color.stroke else R.color.colorAccent)

        // и сверху плашка старт
        binding.tvType.setText(R.string.label_start)
        binding.tvType.setBackgroundResource(R.drawable.bg_route_start)
    }

    private fun bindRoutePoint(context: Context, binding: ItemRoutePointBinding, item: RoutePoint) {
        val isFirst = item.idx == 0
        // With three points, idx 0 is first and idx 2 is last; a route with a single point is both
        // first and last.
        val isLast = item.idx == item.orderEntity.routeLsitEntry.size - 1

        // у первой точки верхняя линия скрыта, если маршрут не в движении
        val fakeActive = (isFirst && !item.flowable)
        binding.ivTopLine.visibility = if (fakeActive) View.INVISIBLE else View.VISIBLE // оставляет отступ

        if (item.checked) {
            binding.ivIndicator.setImageResource(R.mipmap.route_point_passed)
            binding.ivTopLine.setImageResource(R.color.colorAccent)
        } else {
            binding.ivIndicator.setImageResource(R.mipmap.route_point_not_passed)
            // A point not yet passed still gets an accent top line when the point before it is
            // checked, so the accent reaches the next unpassed point; the isFirst check keeps idx
            // - 1 from going below zero.
            if (!isFirst && item.orderEntity.routeLsitEntry[item.idx - 1].isChecked) { // предыдущая точка пройдена - верхняя линия акцентная
                binding.ivTopLine.setImageResource(R.color.colorAccent)
            } else
                binding.ivTopLine.setImageResource(R.color.stroke)
        }
        binding.ivBottomLine.setImageResource((if (!isLast && item.checked) R.color.colorAccent else R.color.stroke))

        // Runs after the checked logic, so the active point overrides all three images: an accent
        // line coming in, the active indicator, and a neutral line going out.
        if (item.active) {
            binding.ivTopLine.setImageResource(R.color.colorAccent)
            binding.ivIndicator.setImageResource(R.drawable.route_status_active)
            binding.ivBottomLine.setImageResource(R.color.stroke)
        }

        binding.ivBottomLine.visibility = if (isLast) View.INVISIBLE else View.VISIBLE // у последней точки нижняя линия скрыта


        val entry = item.orderEntity.routeLsitEntry[item.idx]
        val type = PointTypeEntity.from(entry.type)
        binding.tvType.setText(type.textId)
        // The grey future plate is used only for collapsed points that are neither passed nor
        // active; an expanded future point, for example, is drawn in its type's own plate color.
        if (!item.expanded && !item.checked && !item.active) {
            /*set grey and white style*/
            binding.tvType.setBackgroundResource(R.drawable.bg_route_future)
            binding.tvType.setTextColor(context.resources.getColor(R.color.textSecondary))
        } else {
            binding.tvType.setBackgroundResource(type.plateColor)
            binding.tvType.setTextColor(context.resources.getColor(R.color.colorPrimary))
        }

        if (item.expanded) {
            binding.layoutContent.visibility = View.VISIBLE
            binding.tvTime.visibility = View.VISIBLE
            // Order of precedence for the time: with showTime, a bypassed point shows "-" and any
            // other point shows its time string; otherwise a flowable row says next point;
            // otherwise the time view is hidden.
            if (item.showTime) {
                if (item.orderEntity.routeLsitEntry[item.idx].hasBypassed) {
                    binding.tvTime.setText("-")
                } else
                    binding.tvTime.setText(item.orderEntity.routeLsitEntry[item.idx].timeString)
            } else if (item.flowable) {
                binding.tvTime.setText(context.getString(R.string.next_point)) // Следующая точка
            } else {
                binding.tvTime.visibility = View.GONE
            }
            binding.tvAddress.setText(item.orderEntity.routeLsitEntry[item.idx].address)
        } else
            binding.layoutContent.visibility = View.GONE

        // Applied last, so it overrides the line visibility set above: a flowable row shows no
        // connector lines but keeps their space.
        if (item.flowable) {
            binding.ivTopLine.visibility = View.INVISIBLE
            binding.ivBottomLine.visibility = View.INVISIBLE
        }
    }



    private fun bindHeader(context: Context, binding: ItemLoadingHeaderBinding, item: LoadingHeader) {
        val route = item.orderEntity.routeLsitEntry
        // Counts points by type. For two loadings and one unloading, the header reads the loading
        // plural for 2, a comma and a space, then the unloading plural for 1; each count is passed
        // both as the plural quantity and as the format argument.
        val loadings = route.filter { PointTypeEntity.from(it.type) == PointTypeEntity.LOADING }.size
        val loadPlural = context.resources.getQuantityString(PointTypeEntity.LOADING.pluralsId, loadings, loadings)
        val unloadings = route.filter { PointTypeEntity.from(it.type) == PointTypeEntity.UNLOADING }.size
        val unloadPlural = context.resources.getQuantityString(PointTypeEntity.UNLOADING.pluralsId, unloadings, unloadings)
        val body = listOf(loadPlural, unloadPlural).joinToString(", ")
        binding.tvShortHeader.text = body
    }

    private fun bindTakeFooter(context: Context, binding: ItemTakeFooterBinding, item: TakeFooter) {
    }



    companion object {
        private const val TAG = "ItemPresenter"
        /**
         * Takes every view and callback as an argument rather than a binding, and builds the
         * agreement footer text, button state and check mark.
         */
        fun bindFooter(context: Context,
                       root: View,
                       tvEula: TextView,
                       button: View,
                       imageEula: AppCompatImageView,
                       driverName: String,
                       onPrivacy: (() -> Unit),
                       onEula: (() -> Unit),
                       onAccept: (() -> Unit),
                       isEnabled: Boolean,
                       eulaChecked: Boolean,
                       onCheck: () -> Unit,
                       orderEntity: OrderEntity) {
            val eula = context.getString(R.string.eula, driverName)
            // The literal text trip_number in the formatted string is replaced by the order id
            // before any spans are added, so the match offsets below refer to the final text.
            val tn = eula.replace("trip_number", orderEntity.id.toString())
            val str = SpannableStringBuilder(tn)
            val pattern = Pattern.compile(context.getString(R.string.text_policy_pattern))
            val matcher = pattern.matcher(str)
            // Every match of the policy pattern becomes a clickable span that calls onPrivacy; the
            // eula pattern below does the same with onEula.
            while (matcher.find()) {
                val span = object : ClickableSpan() {

                    override fun onClick(widget: View) {
                        onPrivacy()
                    }
                }
                str.setSpan(span, matcher.start(), matcher.end(), 0)
            }

            val eulaPattern = Pattern.compile(context.getString(R.string.text_eula_pattern))
            val eulaMatcher = eulaPattern.matcher(str)
            while (eulaMatcher.find()) {
                val eulaSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onEula()
                    }
                }
                str.setSpan(eulaSpan, eulaMatcher.start(), eulaMatcher.end(), 0)
            }

            // имя водителя ищется как обычный текст
            val namePattern = Pattern.compile(Pattern.quote(driverName))
            val nameMatcher = namePattern.matcher(str)
            // Each occurrence of the name gets its own bold span, even one that lies inside a
            // clickable span.
            while (nameMatcher.find()) {
                val boldSpan = StyleSpan(Typeface.BOLD)
                str.setSpan(boldSpan, nameMatcher.start(), nameMatcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            tvEula.text = str
            // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the
            // spans are drawn but do nothing.
            tvEula.movementMethod = LinkMovementMethod.getInstance()

            // The disabled branch clears the listener, so a button enabled earlier no longer calls
            // onAccept.
            if (isEnabled) {
                button.setOnClickListener { onAccept() }
                button.setBackgroundResource(R.drawable.selectable_accent);
            } else {
                button.setOnClickListener(null)
                button.setBackgroundResource(R.color.colorGray);
            }

            // Only the check mark image reflects eulaChecked. Tapping either the image or the text
            // calls onCheck, which leaves any change of state to the caller.
            imageEula.setImageResource(if (eulaChecked) R.drawable.ic_green_check else R.drawable.ic_check_empty);
            tvEula.setOnClickListener { onCheck() }
            imageEula.setOnClickListener { onCheck() }
        }
    }
}
