/*
 * Turns the activity's ChargeByGroup items into chart_legend_item rows, each with a description,
 * the sum followed by the currency label, and a colour swatch. The count and positions are read
 * straight from the shared list on every call, so the rows reflect it only as of the owner's last
 * notify.
 */
package ru.valtefen.mobile_app.chargesByGroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.data.model.ChargeByGroup;
import ru.valtefen.mobile_app.helpers.HelperFunctions;

/**
 * Binds charge groups as chart legend rows. The list is the caller's own instance, so the caller
 * must call a notify method after changing it.
 */
public class ChargesByGroupAdapter extends RecyclerView.Adapter<ChargesByGroupAdapter.ChargeCardViewHolder> {

    private final List<ChargeByGroup> chargesByGroup;

    ChargesByGroupAdapter(List<ChargeByGroup> chargesByGroup) {
        this.chargesByGroup = chargesByGroup;
    }

    @Override
    public ChargeCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chart_legend_item, viewGroup, false);
        return new ChargeCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ChargeCardViewHolder chargeCardViewHolder, final int position) {
        final ChargeByGroup chargeByGroup = chargesByGroup.get(position);
        chargeCardViewHolder.tvChartLabelName.setText(chargeByGroup.getDescriptionForLk());
        // The text is FloatToStr's form of the sum, then a space, then the currency label, which
        // is read through MainActivity rather than this row's context.
        chargeCardViewHolder.tvChartLabelValue.setText(HelperFunctions.FloatToStr(chargeByGroup.getChargeSum()).concat(" ").concat(MainActivity.getResourceStringById(R.string.currency_label)));
        // The swatch is a TextView whose background is the legend colour the activity copied from
        // the chart, so each row matches its slice.
        chargeCardViewHolder.tvChartLegendColor.setBackgroundColor(chargeByGroup.getChargeColor());
    }

    @Override
    public int getItemCount() {
        return chargesByGroup.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets texts and a colour.
     */
    public static class ChargeCardViewHolder extends RecyclerView.ViewHolder {

        final TextView tvChartLabelName;
        final TextView tvChartLabelValue;
        final TextView tvChartLegendColor;

        ChargeCardViewHolder(View itemView) {
            super(itemView);
            tvChartLabelName = itemView.findViewById(R.id.tvChartLabelName);
            tvChartLabelValue = itemView.findViewById(R.id.tvChartLabelValue);
            tvChartLegendColor = itemView.findViewById(R.id.tvChartLegendColor);
            // No detail screen exists for a charge group.
            ImageView ivLegendDetailed = itemView.findViewById(R.id.ivLegendDetailed);
            ivLegendDetailed.setVisibility(View.INVISIBLE);
        }
    }
}
