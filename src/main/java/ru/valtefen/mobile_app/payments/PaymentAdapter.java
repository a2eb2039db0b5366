/*
 * Shows a list of payments as cards, one per item, each with a name, the amount followed by the
 * currency label, and the date. The list is held by reference, so the owning activity fills or
 * clears it and then notifies the adapter.
 */
package ru.valtefen.mobile_app.payments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.data.model.Payment;
import ru.valtefen.mobile_app.helpers.HelperFunctions;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentCardViewHolder> {

    private final List<Payment> payments;

    PaymentAdapter(List<Payment> payments){
        this.payments = payments;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public PaymentCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.payment_item, parent, false);
        return new PaymentCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentCardViewHolder holder, int position){
        final Payment payment = payments.get(position);

        holder.tvPaymentName.setText(payment.getPaymentName());
        // The amount is formatted by HelperFunctions and joined by one space to the currency
        // label, so an amount rendered as "150" becomes "150 " followed by the label.
        holder.tvPaymentValue.setText(HelperFunctions.FloatToStr(payment.getPaymentValue()).concat(" ").concat(MainActivity.getResourceStringById(R.string.currency_label)));
        // Shown as day.month.year, e.g. 05.03.2024.
        holder.tvPaymentDate.setText(HelperFunctions.DateToStr(payment.getPaymentDate(), "dd.MM.yyyy"));

    }

    @Override
    public int getItemCount(){
        return payments.size();
    }

    /**
     * Looks up the three text views once per inflated card.
     */
    public static class PaymentCardViewHolder extends RecyclerView.ViewHolder{
        final TextView tvPaymentName, tvPaymentValue, tvPaymentDate;

        PaymentCardViewHolder(View itemView){
            super(itemView);
            tvPaymentName = itemView.findViewById(R.id.tvPaymentName);
            tvPaymentValue = itemView.findViewById(R.id.tvPaymentValue);
            tvPaymentDate = itemView.findViewById(R.id.tvPaymentDate);
        }
    }

}
