/*
 * Shows tariff plans as cards in a RecyclerView and lets the user open a plan's description or ask
 * to switch to that plan. Each card binds the plan's name, monthly payment, connection price and
 * description groups. The groups go into a nested list run by a TariffPlanDescGroupAdapter. The
 * two buttons get visibility values fixed when the adapter is built. A change request starts only
 * after the user confirms in a yes/no dialog. It is sent through NetworkService with the global
 * token, and its result is shown in a message dialog through the shared FragmentManager.
 */
package ru.valtefen.mobile_app.tariffPlan;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.valtefen.mobile_app.GlobalVariables;
import ru.valtefen.mobile_app.IPositiveButtonCallBack;
import ru.valtefen.mobile_app.NetworkService;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.UserDialog;
import ru.valtefen.mobile_app.api.Meta;
import ru.valtefen.mobile_app.api.response.RequestResult;
import ru.valtefen.mobile_app.data.model.tariffPlan.TariffPlan;
import ru.valtefen.mobile_app.data.model.tariffPlan.TariffPlanDescGroup;

public class TariffPlanAdapter extends RecyclerView.Adapter<TariffPlanAdapter.TariffPlanCardViewHolder>{
    /**
     * Held by reference, not copied. The owner edits this same list and then calls
     * notifyDataSetChanged, so the cards follow its current contents.
     */
    private final List<TariffPlan> tariffPlans;
    /**
     * A View visibility constant such as View.GONE or View.VISIBLE, passed unchanged to
     * setVisibility for this button on every card. The description screen passes GONE here and
     * VISIBLE for the change button.
     */
    private final int tbShowTariffDescriptionVisible;
    private final int tbChangeTariffPlanVisible;
    /**
     * Used for every dialog the cards open: the confirmation question and the result or error
     * message.
     */
    private final FragmentManager fragmentManager;

    TariffPlanAdapter(final List<TariffPlan> tariffPlans, int tbShowTariffDescriptionVisible, int tbChangeTariffPlanVisible, FragmentManager fragmentManager) {
        this.tariffPlans = tariffPlans;
        this.tbShowTariffDescriptionVisible = tbShowTariffDescriptionVisible;
        this.tbChangeTariffPlanVisible = tbChangeTariffPlanVisible;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class TariffPlanCardViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTariffPlanName;
        final TextView tvMonthlyPayment;
        final TextView tvConnectPrice;
        final View separatorConnectPrice;
        final RecyclerView rvTariffPlanDescGroupCard;
        final Button tbShowTariffDescription;
        final Button tbChangeTariffPlan;
        final TextView tvTariffDescriptionNoFound;
        /**
         * Replaced on each bind with an adapter over the bound plan's groups.
         */
        TariffPlanDescGroupAdapter tariffPlanDescGroupAdapter;

        TariffPlanCardViewHolder(View itemView) {
            super(itemView);
            tvTariffPlanName = itemView.findViewById(R.id.tvTariffPlanName);
            tvMonthlyPayment = itemView.findViewById(R.id.tvMonthlyPayment);
            tvConnectPrice = itemView.findViewById(R.id.tvConnectPrice);
            separatorConnectPrice = itemView.findViewById(R.id.separatorConnectPrice);
            rvTariffPlanDescGroupCard = itemView.findViewById(R.id.rvTariffPlanDescGroupCard);
            tbShowTariffDescription = itemView.findViewById(R.id.tbShowTariffDescription);
            tbChangeTariffPlan = itemView.findViewById(R.id.tbChangeTariffPlan);
            tvTariffDescriptionNoFound = itemView.findViewById(R.id.tvTariffDescriptionNoFound);
            // The card's height follows its number of groups, so the nested list is not treated as
            // fixed-size.
            rvTariffPlanDescGroupCard.setHasFixedSize(false);
        }
    }


    @NonNull
    @Override
    public TariffPlanAdapter.TariffPlanCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tariff_plan_item, parent, false);
        return new TariffPlanAdapter.TariffPlanCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TariffPlanAdapter.TariffPlanCardViewHolder holder, final int position) {
        // Taken from CurrentTariffPlanDescriptionActivity, not from the holder's view. It is used
        // for strings, the nested layout manager and starting the description screen.
        final Context context = CurrentTariffPlanDescriptionActivity.getContext();
        final TariffPlan tariffPlan = tariffPlans.get(position);
        // A local class that captures this bind's tariffPlan and context. Confirming the question
        // therefore sends a change for the plan shown on this card.
        class PositiveButtonCallBack implements IPositiveButtonCallBack {
            @Override
            public void onButtonCallBackClick() {
                // The request carries GlobalVariables.token and the plan id. Its outcome only
                // opens a dialog; the card list is not reloaded.
                NetworkService.getInstance().getServiceApi().changeTariffPlan(GlobalVariables.token, tariffPlan.getTariffId()).enqueue(new Callback<Meta>() {
                    @Override
                    public void onResponse(@NonNull Call<Meta> call, @NonNull Response<Meta> response) {
                        String message;
                        // Any non-2xx status or an error body gives the error text. A 200 response
                        // counts as success even though its body is never read.
                        if (!response.isSuccessful() || response.errorBody() != null) {
                            message = context.getString(R.string.error_change_tariff_plan_message);
                        }else{
                            message = context.getString(R.string.success_change_tariff_plan_message);
                        }
                        UserDialog.ShowMessage(fragmentManager, context.getString(R.string.change_tariff_plan_dialog_header), message, "OK");
                    }

                    @Override
                    public void onFailure(@NonNull Call<Meta> call, @NonNull Throwable t) {
                        // Reached when no HTTP response arrives, for example on a network error.
                        // The throwable becomes the dialog text.
                        UserDialog.ShowMessage(fragmentManager, context.getString(R.string.change_tariff_plan_dialog_header), RequestResult.getErrorFromThrowable(t), "OK");
                        t.printStackTrace();
                    }
                });
            }
        }
        PositiveButtonCallBack positiveButtonCallBack = new PositiveButtonCallBack();
        // Each bind gives the nested list a fresh vertical layout manager and, below, a fresh
        // adapter, so a recycled card never shows the groups of the plan it held before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.rvTariffPlanDescGroupCard.setLayoutManager(layoutManager);
        // Must be non-null, since size() is called on it below.
        List<TariffPlanDescGroup> tariffPlanDescGroup = tariffPlan.getTariffPlanDescGroup();
        holder.tvTariffPlanName.setText(tariffPlan.getName());
        // The monthly payment shows only when the plan has one. Both branches set visibility so a
        // recycled card does not keep the previous plan's state.
        if(tariffPlan.getMonthlyPayment() != null){
            holder.tvMonthlyPayment.setText(tariffPlan.getMonthlyPaymentText());
            holder.tvMonthlyPayment.setVisibility(View.VISIBLE);
        }else{
            holder.tvMonthlyPayment.setVisibility(View.GONE);
        }
        // A null or zero price hides both the price and its separator; a price of 150 shows them.
        if(tariffPlan.getConnectPrice() != null && tariffPlan.getConnectPrice() > 0){
            holder.tvConnectPrice.setText(tariffPlan.getConnectPriceText());
            holder.tvConnectPrice.setVisibility(View.VISIBLE);
            holder.separatorConnectPrice.setVisibility(View.VISIBLE);
        }else{
            holder.tvConnectPrice.setVisibility(View.GONE);
            holder.separatorConnectPrice.setVisibility(View.GONE);
        }

        holder.tariffPlanDescGroupAdapter = new TariffPlanDescGroupAdapter(tariffPlanDescGroup);
        holder.rvTariffPlanDescGroupCard.setAdapter(holder.tariffPlanDescGroupAdapter);
        // An empty group list hides the nested list and shows the not-found text instead.
        if(tariffPlanDescGroup.size() > 0){
            holder.tvTariffDescriptionNoFound.setVisibility(View.GONE);
            holder.rvTariffPlanDescGroupCard.setVisibility(View.VISIBLE);
        }else{
            holder.tvTariffDescriptionNoFound.setVisibility(View.VISIBLE);
            holder.rvTariffPlanDescGroupCard.setVisibility(View.GONE);
        }
        // Every card gets the same button visibility, as chosen by whoever built the adapter.
        holder.tbShowTariffDescription.setVisibility(tbShowTariffDescriptionVisible);
        holder.tbChangeTariffPlan.setVisibility(tbChangeTariffPlanVisible);
        holder.tbShowTariffDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the description screen for this card's plan. The "plan_id" and "plan_name"
                // extras are the keys TariffPlanDescriptionActivity.onCreate reads. The list is
                // read again at the position captured when the card was bound.
                Intent intent = new Intent(context, TariffPlanDescriptionActivity.class);
                intent.putExtra("plan_id", tariffPlans.get(position).getTariffId());
                intent.putExtra("plan_name", tariffPlans.get(position).getName());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        holder.tbChangeTariffPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan name is put into the question pattern with String.format. Only the
                // positive answer runs positiveButtonCallBack and sends the request.
                String message = String.format(context.getString(R.string.change_tariff_plan_question_pattern), tariffPlan.getName());
                UserDialog.ShowQuestion(fragmentManager, context.getString(R.string.change_tariff_plan_dialog_header), message, context.getString(R.string.yes_text), context.getString(R.string.no_text), positiveButtonCallBack);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size; an empty list shows no cards.
        return tariffPlans.size();
    }
}
