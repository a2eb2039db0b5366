/*
 * Shows one plan's description groups as a vertical list. Each row holds the group name and a
 * nested list of that group's attributes, which TariffPlanDescGroupAttributeAdapter runs.
 * TariffPlanAdapter creates a new instance of this adapter for each card it binds.
 */
package ru.valtefen.mobile_app.tariffPlan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.data.model.tariffPlan.TariffPlanDescGroup;
import ru.valtefen.mobile_app.data.model.tariffPlan.TariffPlanDescGroupAttribute;

public class TariffPlanDescGroupAdapter extends RecyclerView.Adapter<TariffPlanDescGroupAdapter.TariffPlanDescGroupCardViewHolder>{
    /**
     * Held by reference; rows follow this list's size and order.
     */
    private final List<TariffPlanDescGroup> tariffPlanDescGroups;

    TariffPlanDescGroupAdapter(final List<TariffPlanDescGroup> tariffPlanDescGroupList) {
        this.tariffPlanDescGroups = tariffPlanDescGroupList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class TariffPlanDescGroupCardViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTariffPlanDescGroupName;
        final RecyclerView rvTariffPlanDescGroupAttrCard;
        /**
         * Replaced on each bind with an adapter over the bound group's attributes.
         */
        TariffPlanDescGroupAttributeAdapter tariffPlanDescGroupAttributeAdapter;

        TariffPlanDescGroupCardViewHolder(View itemView) {
            super(itemView);
            tvTariffPlanDescGroupName = itemView.findViewById(R.id.tvTariffPlanDescGroupName);
            rvTariffPlanDescGroupAttrCard = itemView.findViewById(R.id.rvTariffPlanDescGroupAttrCard);
            rvTariffPlanDescGroupAttrCard.setHasFixedSize(false);
        }
    }

    @NonNull
    @Override
    public TariffPlanDescGroupAdapter.TariffPlanDescGroupCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tariff_plan_group_description_item, parent, false);
        return new TariffPlanDescGroupAdapter.TariffPlanDescGroupCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TariffPlanDescGroupAdapter.TariffPlanDescGroupCardViewHolder holder, int position) {
        // The context comes from CurrentTariffPlanDescriptionActivity, as in TariffPlanAdapter. A
        // fresh layout manager and adapter on each bind keep a recycled row from showing another
        // group's attributes.
        Context context = CurrentTariffPlanDescriptionActivity.getContext();
        LinearLayoutManager layoutManagerDescGroupAttr= new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.rvTariffPlanDescGroupAttrCard.setLayoutManager(layoutManagerDescGroupAttr);
        TariffPlanDescGroup tariffPlanDescGroupItem = tariffPlanDescGroups.get(position);
        // Must be non-null, because the nested adapter's getItemCount calls size() on it. The
        // description screen always builds a list, possibly empty.
        List<TariffPlanDescGroupAttribute> descGroupAttributes = tariffPlanDescGroupItem.getTariffPlanDescGroupAttributes();
        holder.tvTariffPlanDescGroupName.setText(tariffPlanDescGroupItem.getDescGroupName());
        holder.tariffPlanDescGroupAttributeAdapter = new TariffPlanDescGroupAttributeAdapter(descGroupAttributes);
        holder.rvTariffPlanDescGroupAttrCard.setAdapter(holder.tariffPlanDescGroupAttributeAdapter);
    }

    @Override
    public int getItemCount() {
        // An empty group list gives no rows. TariffPlanAdapter then hides this list and shows its
        // not-found text.
        return tariffPlanDescGroups.size();
    }
}
