/*
 * Binds PhoneRest items to rows inflated from rest_item, showing each item's name and the text
 * from getRemainderText. The list comes from RestActivity by reference: that activity refills it
 * and calls notifyDataSetChanged, and this adapter reads its current size and contents on each
 * call.
 */
package ru.valtefen.mobile_app.rest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.data.model.PhoneRest;

public class RestAdapter extends RecyclerView.Adapter<RestAdapter.RestCardViewHolder> {

    /**
     * Owned and mutated by RestActivity; the adapter never changes it.
     */
    private final List<PhoneRest> phoneRests;

    RestAdapter(List<PhoneRest> phoneRests) {
        this.phoneRests = phoneRests;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RestCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rest_item, viewGroup, false);
        return new RestCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RestCardViewHolder restCardViewHolder, final int position) {

        final PhoneRest phoneRest = phoneRests.get(position);
        restCardViewHolder.tvPhoneRestName.setText(phoneRest.getRestName());
        // Formatting of the remainder lives in PhoneRest.getRemainderText; the adapter only places
        // that string into the row.
        restCardViewHolder.tvPhoneRestValue.setText(phoneRest.getRemainderText());
    }

    @Override
    public int getItemCount() {
        return phoneRests.size();
    }

    public static class RestCardViewHolder extends RecyclerView.ViewHolder {

        final TextView tvPhoneRestName;
        final TextView tvPhoneRestValue;

        RestCardViewHolder(View itemView) {
            super(itemView);
            tvPhoneRestName = itemView.findViewById(R.id.tvPhoneRestName);
            tvPhoneRestValue = itemView.findViewById(R.id.tvPhoneRestValue);
        }
    }
}
