/*
 * Shows the name and value pairs of one description group as rows. A row with an empty value lets
 * its name take only the width of its own text. A row with a value gets back the fixed name width
 * from the layout, so values line up in a column.
 */
package ru.valtefen.mobile_app.tariffPlan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.data.model.tariffPlan.TariffPlanDescGroupAttribute;

public class TariffPlanDescGroupAttributeAdapter extends RecyclerView.Adapter<TariffPlanDescGroupAttributeAdapter.TariffPlanDescGroupAttributeCardViewHolder>{
    /**
     * Held by reference; rows follow this list's size and order.
     */
    private final List<TariffPlanDescGroupAttribute> tariffPlanDescGroupAttributes;

    TariffPlanDescGroupAttributeAdapter(final List<TariffPlanDescGroupAttribute> tariffPlanDescGroupAttributeList) {
        this.tariffPlanDescGroupAttributes = tariffPlanDescGroupAttributeList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class TariffPlanDescGroupAttributeCardViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTariffPlanDescGroupAttrName;
        final TextView tvTariffPlanDescGroupAttrValue;
        /**
         * The name width as inflated from the layout. It is read once, when the holder is built
         * and before any bind changes the params, so binds can restore it after a row has been set
         * to WRAP_CONTENT.
         */
        final int attrNameWidth;

        TariffPlanDescGroupAttributeCardViewHolder(View itemView) {
            super(itemView);
            tvTariffPlanDescGroupAttrName = itemView.findViewById(R.id.tvTariffPlanDescGroupAttrName);
            attrNameWidth = tvTariffPlanDescGroupAttrName.getLayoutParams().width;
            tvTariffPlanDescGroupAttrValue = itemView.findViewById(R.id.tvTariffPlanDescGroupAttrValue);
        }
    }

    @NonNull
    @Override
    public TariffPlanDescGroupAttributeAdapter.TariffPlanDescGroupAttributeCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tariff_plan_group_description_attibute_item, parent, false);
        return new TariffPlanDescGroupAttributeAdapter.TariffPlanDescGroupAttributeCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TariffPlanDescGroupAttributeAdapter.TariffPlanDescGroupAttributeCardViewHolder holder, int position) {
        // Each element must be non-null; its name and value are read directly below.
        TariffPlanDescGroupAttribute tariffPlanDescGroupAttrItem = tariffPlanDescGroupAttributes.get(position);
        // getAttrValue() must be non-null, since length() is called on it. With an empty value the
        // name is widened only to its own text instead of the width set in the layout, which a
        // recycled row gets back for a value.
        if(tariffPlanDescGroupAttrItem.getAttrValue().length() == 0){
            ViewGroup.LayoutParams params = holder.tvTariffPlanDescGroupAttrName.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            holder.tvTariffPlanDescGroupAttrName.getLayoutParams().width = holder.attrNameWidth;
        }
        holder.tvTariffPlanDescGroupAttrName.setText(tariffPlanDescGroupAttrItem.getAttrName());
        // The value text is set even when empty, which clears any value left from a recycled row.
        holder.tvTariffPlanDescGroupAttrValue.setText(tariffPlanDescGroupAttrItem.getAttrValue());
    }

    @Override
    public int getItemCount() {
        // Follows the list's current size; an empty group has no rows.
        return tariffPlanDescGroupAttributes.size();
    }
}
