/*
 * Binds the shared notification list to rows of two layouts, one with a date header and one
 * without. getItemViewType picks the layout by comparing an item's truncated date with that of the
 * item just above it. onBindViewHolder calls it again for the same position to decide which holder
 * class to cast to. Both holders share the fields of the header-less row, and the dated one adds
 * the date view. Each row also shows its phone number as formatted text that copies to the
 * clipboard on a long press.
 */
package ru.valtefen.mobile_app.notifications;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.R;
import ru.valtefen.mobile_app.data.model.notification.Notification;
import ru.valtefen.mobile_app.helpers.HelperFunctions;
import ru.valtefen.mobile_app.helpers.UrlHelper;

/**
 * Uses the raw adapter type because it creates two holder classes; binding casts by view type.
 */
public class NotificationAdapter extends RecyclerView.Adapter {

    private final int VIEW_TYPE_WITH_DATE = 0;
    private final int VIEW_TYPE_WITHOUT_DATE = 1;
    /**
     * The activity's list, held by reference: changes made there appear here once the activity
     * calls a notify method.
     */
    private final List<Notification> notifications;

    @Override
    public int getItemViewType(int position) {
        // The first row always carries the date. After that, a row gets a header only when its
        // truncated date differs from the previous row's, so dates 5 Mar, 5 Mar, 6 Mar give with,
        // without, with. Equal dates that are not adjacent each get their own header.
        if (position == 0) {
            return VIEW_TYPE_WITH_DATE;
        } else if (position > 0) {
            if (notifications.get(position).getTruncateDate().equals(notifications.get(position - 1).getTruncateDate())) {
                return VIEW_TYPE_WITHOUT_DATE;
            } else {
                return VIEW_TYPE_WITH_DATE;
            }
        } else {
            return VIEW_TYPE_WITHOUT_DATE;
        }
    }

    NotificationAdapter(List<Notification> notifications) {
        this.notifications = notifications;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than VIEW_TYPE_WITHOUT_DATE inflates the dated layout.
        if (viewType == VIEW_TYPE_WITHOUT_DATE) {
            View view = inflater.inflate(R.layout.notification_without_date_item, parent, false);
            viewHolder = new ViewHolderWithoutDate(view);
        } else {
            View view = inflater.inflate(R.layout.notification_with_date_item, parent, false);
            viewHolder = new ViewHolderWithDate(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on getItemViewType returning the same type that onCreateViewHolder was
        // given for this holder.
        if (getItemViewType(position) == VIEW_TYPE_WITHOUT_DATE) {
            ViewHolderWithoutDate viewHolderWithoutDate = (ViewHolderWithoutDate) holder;
            viewHolderWithoutDate.getTvSendingChannel().setText(notifications.get(position).getSendingChannel());
            viewHolderWithoutDate.getTvTitle().setText(notifications.get(position).getTitle());
            viewHolderWithoutDate.getTvTime().setText(notifications.get(position).getTimeStr());
            UrlHelper.replaceLinkInText(viewHolderWithoutDate.getTvBody(), notifications.get(position).getBody());
            setPhoneNumberTextView(viewHolderWithoutDate.getTvPhoneNumber(), notifications.get(position));
        } else {
            ViewHolderWithDate viewHolderWithDate = (ViewHolderWithDate) holder;
            viewHolderWithDate.getTvDate().setText(notifications.get(position).getDateStr());
            viewHolderWithDate.getTvSendingChannel().setText(notifications.get(position).getSendingChannel());
            viewHolderWithDate.getTvTitle().setText(notifications.get(position).getTitle());
            viewHolderWithDate.getTvTime().setText(notifications.get(position).getTimeStr());
            viewHolderWithDate.getTvBody().setText(notifications.get(position).getBody());
            UrlHelper.replaceLinkInText(viewHolderWithDate.getTvBody(), notifications.get(position).getBody());
            setPhoneNumberTextView(viewHolderWithDate.getTvPhoneNumber(), notifications.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (notifications != null) ? notifications.size() : 0;
    }

    private void setPhoneNumberTextView(TextView tvPhoneNumber, Notification notification) {
        // The phone text comes from a string resource used as a format pattern, with the formatted
        // number as its argument.
        tvPhoneNumber.setText(String.format(Locale.getDefault(), MainActivity.getResourceStringById(R.string.notification_phone), notification.getFormatedPhoneNumber()));
        // Returning true consumes the long press after the number is copied.
        tvPhoneNumber.setOnLongClickListener(view -> {
            HelperFunctions.copyToClipBoard(notification.getFormatedPhoneNumber(), true);
            return true;
        });
    }


    /**
     * Holds the views common to both layouts. Each is looked up once when the row is created, not
     * on every bind.
     */
    public static class ViewHolderWithoutDate extends RecyclerView.ViewHolder {

        private final TextView tvSendingChannel;
        private final TextView tvTitle;
        private final TextView tvTime;
        private final TextView tvBody;
        private final TextView tvPhoneNumber;

        public ViewHolderWithoutDate(@NonNull View itemView) {
            super(itemView);
            tvSendingChannel = itemView.findViewById(R.id.tv_sending_channel);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvBody = itemView.findViewById(R.id.tv_body);
            tvPhoneNumber = itemView.findViewById(R.id.tv_phone_number);
        }

        public TextView getTvBody() {
            return tvBody;
        }

        public TextView getTvPhoneNumber() {
            return tvPhoneNumber;
        }

        public TextView getTvSendingChannel() {
            return tvSendingChannel;
        }

        public TextView getTvTime() {
            return tvTime;
        }

        public TextView getTvTitle() {
            return tvTitle;
        }
    }

    /**
     * Extends the header-less holder, so the dated layout is searched for the same ids plus
     * tv_date.
     */
    public static class ViewHolderWithDate extends ViewHolderWithoutDate {

        private final TextView tvDate;

        public ViewHolderWithDate(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }

        public TextView getTvDate() {
            return tvDate;
        }

    }
}
