/*
 * Shows one legend row per PaymentByGroup entry, each inflated from chart_legend_item. A row
 * carries the entry's description, its sum formatted with the currency label, and a background
 * colour swatch. The list is held by reference, so changes the owner makes to it appear only after
 * the owner notifies this adapter.
 */
package ru.valtefen.mobile_app.payments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.data.model.PaymentByGroup;
import ru.valtefen.mobile_app.helpers.HelperFunctions;

public class PaymentsByGroupAdapter  extends RecyclerView.Adapter<PaymentsByGroupAdapter.PaymentByGroupCardViewHolder> {

    /**
     * Same instance the caller passed in; getItemCount and onBindViewHolder read it at call time,
     * so it must not be replaced, only changed in place.
     */
    private final List<PaymentByGroup> paymentsByGroup;

    PaymentsByGroupAdapter(List<PaymentByGroup> paymentsByGroup) {
        this.paymentsByGroup = paymentsByGroup;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public PaymentByGroupCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chart_legend_item, viewGroup, false);
        return new PaymentByGroupCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PaymentByGroupCardViewHolder paymentByGroupCardViewHolder, final int position) {

        final PaymentByGroup paymentByGroup = paymentsByGroup.get(position);
        paymentByGroupCardViewHolder.tvChartLabelName.setText(paymentByGroup.getDescriptionForLk());
        // Value text is FloatToStr of the sum, a space, then the currency string resource, for
        // example "<formatted sum> <currency label>".
        paymentByGroupCardViewHolder.tvChartLabelValue.setText(HelperFunctions.FloatToStr(paymentByGroup.getPaymentSum()).concat(" ").concat(MainActivity.getResourceStringById(R.string.currency_label)));
        // The TextView serves as a colour swatch: the int from getPaymentColor becomes its
        // background, so the swatch matches that group's colour.
        paymentByGroupCardViewHolder.tvChartLegendColor.setBackgroundColor(paymentByGroup.getPaymentColor());
    }

    @Override
    public int getItemCount() {
        return paymentsByGroup.size();
    }

    public static class PaymentByGroupCardViewHolder extends RecyclerView.ViewHolder {

        final TextView tvChartLabelName;
        final TextView tvChartLabelValue;
        final TextView tvChartLegendColor;
        final ImageView ivLegendDetailed;

        PaymentByGroupCardViewHolder(View itemView) {
            super(itemView);
            tvChartLabelName = itemView.findViewById(R.id.tvChartLabelName);
            tvChartLabelValue = itemView.findViewById(R.id.tvChartLabelValue);
            tvChartLegendColor = itemView.findViewById(R.id.tvChartLegendColor);
            ivLegendDetailed = itemView.findViewById(R.id.ivLegendDetailed);
            // INVISIBLE rather than GONE keeps the image's space in the layout, so every legend
            // row keeps the same width and alignment while the image stays hidden.
            ivLegendDetailed.setVisibility(View.INVISIBLE);
        }
    }
}
