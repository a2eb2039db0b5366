/*
 * Shows one card per stored phone login in a RecyclerView and fills each card with account data
 * fetched over the network. Each bind clears the recycled holder, tags it with its PhoneInfo and
 * queues a request by the phone's token. The reply fills balance, lock date, suggested top-up,
 * status and a payment link, or shows an error. The card's menu and buttons open other screens for
 * that phone, passing its token through the static GlobalVariables.token. Removal waits for a
 * confirmation dialog, whose callback deletes the stored login and then updates the list.
 */
package ru.valtefen.mobile_app;

import static ru.valtefen.mobile_app.MainActivity.getActivity;
import static ru.valtefen.mobile_app.MainActivity.getContext;
import static ru.valtefen.mobile_app.MainActivity.getResourceStringById;
import static ru.valtefen.mobile_app.MainActivity.getResourceStringBySting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.valtefen.mobile_app.api.ApiPhoneInfo;
import ru.valtefen.mobile_app.api.Info;
import ru.valtefen.mobile_app.api.response.RequestResult;
import ru.valtefen.mobile_app.chargesByGroup.ChargesByGroupActivity;
import ru.valtefen.mobile_app.data.LoginDataSource;
import ru.valtefen.mobile_app.data.model.PhoneInfo;
import ru.valtefen.mobile_app.helpers.HelperFunctions;
import ru.valtefen.mobile_app.notifications.NotificationActivity;
import ru.valtefen.mobile_app.payments.PaymentsActivity;
import ru.valtefen.mobile_app.rest.RestActivity;
import ru.valtefen.mobile_app.tariffPlan.CurrentTariffPlanDescriptionActivity;
import ru.valtefen.mobile_app.ui.login.LoginActivity;

public class rvPhoneCardsAdapter  extends RecyclerView.Adapter<rvPhoneCardsAdapter.PhoneCardViewHolder> {


    /**
     * Backing list that the adapter both reads and removes from, so getItemCount and every
     * position lookup follow its current contents.
     */
    private final List<PhoneInfo> phoneInfos;
    /**
     * Used for colours, the popup menu theme, dialog strings and the rename intent; other screens
     * are started from MainActivity's context instead.
     */
    private final Context context;
    /**
     * Needed only to show the removal confirmation dialog.
     */
    private final FragmentManager fragmentManager;

    rvPhoneCardsAdapter(List<PhoneInfo> rvPhoneInfos,
                        Context context,
                        FragmentManager fm) {
        this.phoneInfos = rvPhoneInfos;
        this.context = context;
        this.fragmentManager = fm;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public PhoneCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_item, parent, false);
        return new PhoneCardViewHolder(view);
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final PhoneCardViewHolder phoneCardViewHolder, final int position) {
        // Every bind hides the global no-internet notice, and only the offline branch below shows
        // it again, so the notice follows the connectivity check of the most recent bind.
        MainActivity.changeTvNoInternetConnectionVisible(View.GONE);
        final PhoneInfo phoneInfo = phoneInfos.get(position);

        // Runs when the user confirms removal in the dialog. It re-reads the item at the position
        // captured during this bind and deletes the stored login by user id. Only if that succeeds
        // does it drop the item from the list and notify RecyclerView. notifyItemRangeChanged
        // rebinds the cards that follow, so their listeners capture their new positions. For
        // example, removing position 1 of 3 leaves 2 items and rebinds from position 1.
        class PositiveButtonCallBack implements IPositiveButtonCallBack {
            public void onButtonCallBackClick() {
                PhoneInfo item = phoneInfos.get(position);
                String phone = item.getlogin();
                String msg;
                if (LoginDataSource.removeLogin(item.getUserId())) {
                    phoneInfos.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount());
                    // Unsubscribes by the raw login, matching the topic that a successful reply
                    // subscribes to.
                    MainActivity.unSubscribeFromTopic(phone);
                    // The toast shows the raw login, not the formatted one shown on the card.
                    msg = String.format(getResourceStringById(R.string.success_removed_phone_info), phone);
                } else {
                    msg =  String.format(getResourceStringById(R.string.error_removed_phone_info), phone);
                }
                Toast.makeText(getContext(),
                        msg,
                        Toast.LENGTH_LONG).show();
            }
        }
        PositiveButtonCallBack buttonCallBack = new PositiveButtonCallBack();

        // getNote must not return null, since length() is called on it. With a note, the login is
        // drawn medium and regular under the note. Without one, the note view is hidden and the
        // login becomes a large bold header.
        String note = phoneInfo.getNote();
        if (note.length() > 0) {
            phoneCardViewHolder.phoneItemNote.setVisibility(View.VISIBLE);
            phoneCardViewHolder.phoneItemNote.setText(note);
            phoneCardViewHolder.phoneItemLogin.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
            phoneCardViewHolder.phoneItemLogin.setTypeface(Typeface.DEFAULT);
        } else {
            phoneCardViewHolder.phoneItemNote.setVisibility(View.GONE);
            phoneCardViewHolder.phoneItemLogin.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
            phoneCardViewHolder.phoneItemLogin.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Colour and text are set on every bind because the holder may still carry another card's
        // styling.
        phoneCardViewHolder.phoneItemLogin.setTextColor(getContext().getResources().getColor(R.color.colorItemHeader));
        phoneCardViewHolder.phoneItemLogin.setText(phoneInfo.getFormatedLogin());
        // Returning true consumes the long press, so no further click handling follows the copy.
        phoneCardViewHolder.phoneItemLogin.setOnLongClickListener(view -> {
            HelperFunctions.copyToClipBoard(phoneInfo.getFormatedLogin(), true);
            return true;
        });

        // Holders are recycled, so any error or data left by a previously bound card is cleared
        // before the new request starts, and a reply is shown only while the holder still shows
        // this phone.
        phoneCardViewHolder.setErrorData("", View.GONE, View.GONE);
        phoneCardViewHolder.phoneItemBalance.setText("");
        phoneCardViewHolder.tvEstimateLockDate.setText("");
        phoneCardViewHolder.tvRecommendedReplenishmentSum.setText("");
        phoneCardViewHolder.balancePaymentLink.setText("");
        phoneCardViewHolder.phoneStatusText.setText("");
        // Callbacks compare this tag by reference, so a late reply for a PhoneInfo no longer bound
        // to this holder is dropped.
        phoneCardViewHolder.itemView.setTag(phoneInfo);
        if (MainActivity.internetIsConnected()) {
            phoneCardViewHolder.loadingPhoneData.setVisibility(View.VISIBLE);
            // The call runs asynchronously. Retrofit on Android delivers its callbacks on the main
            // thread, which lets them touch the views directly.
            NetworkService.getInstance()
                    .getServiceApi()
                    .getPhoneInfo(phoneInfo.getToken())
                    .enqueue(new Callback<ApiPhoneInfo>() {

                        @Override
                        public void onResponse(@NonNull Call<ApiPhoneInfo> call, @NonNull Response<ApiPhoneInfo> response) {
                            if (phoneCardViewHolder.itemView.getTag() != phoneInfo) {
                                return;
                            }
                            // A reply counts as success only with a 2xx code, a non-null body and
                            // no error body; anything else takes the error branch.
                            if (response.isSuccessful() && (response.body() != null) && (response.errorBody() == null)) {
                                Info info = response.body().getInfo();
                                phoneCardViewHolder.phoneItemBalance.setText(HelperFunctions.DoubleToStr(info.getBalance()));
                                // The lock date is shown as day.month.year with two-digit day and
                                // month.
                                phoneCardViewHolder.tvEstimateLockDate.setText(HelperFunctions.DateToStr(info.getEstimateLockDate(), "dd.MM.yyyy"));
                                phoneCardViewHolder.tvRecommendedReplenishmentSum.setText(HelperFunctions.DoubleToStr(info.getRecommendedReplenishmentSum()));

                                String phoneStatus = info.getPhoneStatus();
                                phoneCardViewHolder.phoneStatusText.setText(phoneStatus);
                                // Only an exact match with the active-status constant is coloured
                                // as active. Any other status, including an empty one, gets the
                                // blocked colour.
                                if (phoneStatus.equals(GlobalVariables.PHONE_ACTIVE_STATUS_TEXT)) {
                                    phoneCardViewHolder.phoneStatusText.setTextColor(context.getResources().getColor(R.color.colorPhoneActive));
                                } else {
                                    phoneCardViewHolder.phoneStatusText.setTextColor(context.getResources().getColor(R.color.colorPhoneBlock));
                                }
                                String paymentLink;
                                // The payment URL is put into an HTML string resource, and
                                // LinkMovementMethod makes the rendered link tappable.
                                paymentLink = String.format(
                                        getResourceStringById(R.string.balance_pay_link_template),
                                        info.getPaymentUrl());
                                phoneCardViewHolder.balancePaymentLink.setText(Html.fromHtml(paymentLink));
                                phoneCardViewHolder.balancePaymentLink.setMovementMethod(LinkMovementMethod.getInstance());

                                // The plan id and name stored here are what the tariff button
                                // later passes on. Until a reply succeeds, it sends whatever the
                                // PhoneInfo already held.
                                phoneInfo.setTariffPlanId(info.getPlanId());
                                phoneInfo.setTariffPlanName(info.getPlanName());

                                // A topic named by the login is subscribed after each successful
                                // reply, so rebinding repeats the subscription.
                                MainActivity.subscribeToTopic(phoneInfo.getlogin());
                            } else {
                                // On an error reply, both the message and the refresh button are
                                // shown. An auth error also unsubscribes the phone's topic.
                                String errString = RequestResult.getErrorFromResponse(response);
                                phoneCardViewHolder.setErrorData(errString, View.VISIBLE, View.VISIBLE);
                                if (RequestResult.getResponseCode(response) == RequestResult.AUTH_ERROR) {
                                    MainActivity.unSubscribeFromTopic(phoneInfo.getlogin());
                                }
                            }
                            // The spinner is hidden on both the success and the error path.
                            phoneCardViewHolder.loadingPhoneData.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(@NonNull Call<ApiPhoneInfo> call, @NonNull Throwable t) {
                            if (phoneCardViewHolder.itemView.getTag() != phoneInfo) {
                                return;
                            }
                            // A transport failure shows only the message; the refresh button stays
                            // hidden, unlike the error-reply path.
                            phoneCardViewHolder.setErrorData(RequestResult.getErrorFromThrowable(t), View.VISIBLE, View.GONE);
                            phoneCardViewHolder.loadingPhoneData.setVisibility(View.GONE);
                            t.printStackTrace();
                        }
                    });
        } else {
            // Offline, the cleared fields stay empty and only the global notice explains why.
            phoneCardViewHolder.loadingPhoneData.setVisibility(View.GONE);
            MainActivity.changeTvNoInternetConnectionVisible(View.VISIBLE);
        }

        phoneCardViewHolder.tvPhoneItemMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme wrapper applies the PhonePopupMenu style to the popup.
                ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.PhonePopupMenu);
                PopupMenu popupMenu = new PopupMenu(ctw, v);
                popupMenu.inflate(R.menu.phone_card_popup_menu);

                // Only the exact string resource value "false" hides the change-password item; any
                // other value leaves it visible.
                String showChangePassword=getResourceStringBySting("show_change_password");
                if(showChangePassword.equals("false"))
                    popupMenu.getMenu().findItem(R.id.menu_change_password_item).setVisible(false);

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Handled items return true to consume the click; unknown ids return
                        // false.
                        switch (item.getItemId()) {
                            case R.id.menu_change_password_item:
                                changePassword(phoneInfos.get(position), position);
                                return true;
                            case R.id.menu_delete_item:
                                // The dialog shows the formatted login, and buttonCallBack
                                // performs the removal only when the user confirms.
                                String itemPhoneNumber = phoneInfo.getFormatedLogin();
                                // запрашиваем подтверждение
                                UserDialog.ShowQuestion(
                                        fragmentManager,
                                        context.getString(R.string.remove_phone_dialog_header),
                                        String.format(context.getString(R.string.remove_phone_pattern), itemPhoneNumber), context.getString(R.string.yes_text),
                                        context.getString(R.string.cancel_text),
                                        buttonCallBack
                                );
                                return true;
                            case R.id.menu_rename_item:
                                // Reuses LoginActivity in edit-note mode. The request code and
                                // item position travel both as extras and as the result request,
                                // so the hosting activity can tell which card to update.
                                Intent renameIntent = new Intent(context, LoginActivity.class);
                                renameIntent.putExtra("login", phoneInfos.get(position).getlogin());
                                renameIntent.putExtra("note", phoneInfos.get(position).getNote());
                                renameIntent.putExtra("userId", phoneInfos.get(position).getUserId());
                                renameIntent.putExtra("requestCode", GlobalVariables.EDIT_NOTE_PHONE_ITEM_REQUEST);
                                renameIntent.putExtra("activityTitle",
                                        getResourceStringById(R.string.title_edit_note_phone_item));
                                renameIntent.putExtra("itemPosition", position);
                                // startActivityForResult needs an Activity, so this goes through
                                // getActivity() rather than the stored context.
                                getActivity().startActivityForResult(renameIntent, GlobalVariables.EDIT_NOTE_PHONE_ITEM_REQUEST);
                                return true;
                            case R.id.menu_copy_phone_item:
                                HelperFunctions.copyToClipBoard(phoneInfos.get(position).getFormatedLogin(), true);
                                return true;
                            case R.id.menu_notification_log_item:
                                Intent notificationIntent = new Intent(context, NotificationActivity.class);
                                // The token goes through the static GlobalVariables.token instead
                                // of an extra, so it must be set before the start, and the next
                                // card action overwrites it.
                                GlobalVariables.token = phoneInfos.get(position).getToken();
                                notificationIntent.putExtra("login", phoneInfos.get(position).getlogin());
                                getActivity().startActivity(notificationIntent);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {

                    }
                });
                popupMenu.show();
            }
        });

        phoneCardViewHolder.btShowRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same token hand-off as the menu actions. FLAG_ACTIVITY_NEW_TASK lets the start
                // succeed even when the context is not an Activity.
                GlobalVariables.token = phoneInfos.get(position).getToken();

                Context ctx = MainActivity.getContext();
                Intent intent = new Intent(ctx, RestActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        });

        // The error button opens the change-password screen instead of repeating the data request.
        phoneCardViewHolder.btErrorRefreshData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword(phoneInfos.get(position), position);
            }
        });

        phoneCardViewHolder.btShowTariff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVariables.token = phoneInfos.get(position).getToken();

                Context ctx = MainActivity.getContext();
                Intent intent = new Intent(ctx, CurrentTariffPlanDescriptionActivity.class);
                // The plan extras come from the last successful reply stored on this PhoneInfo.
                intent.putExtra("plan_id", phoneInfos.get(position).getTariffPlanId());
                intent.putExtra("plan_name", phoneInfos.get(position).getTariffPlanName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        });

        phoneCardViewHolder.btShowCharges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local context shadows the adapter's field, so the start uses MainActivity's
                // context, like the other buttons.
                GlobalVariables.token = phoneInfos.get(position).getToken();
                Context context = MainActivity.getContext();

                Intent intent = new Intent(
                        context,
                        ChargesByGroupActivity.class
                );
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        phoneCardViewHolder.btShowPayments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the static token identifies the phone here; the intent carries no extras.
                GlobalVariables.token = phoneInfos.get(position).getToken();
                Context context = MainActivity.getContext();

                Intent intent = new Intent(
                        context,
                        PaymentsActivity.class
                );
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }


    @Override
    public int getItemCount() {
        return phoneInfos.size();
    }

    /**
     * Opens LoginActivity in change-password mode for a result. Unlike rename, it sends no note,
     * and the request code tells the hosting activity which flow finished. Both the menu item and
     * the error button use it.
     */
    private void changePassword(PhoneInfo phoneInfo, int position) {
        Intent changePasswordIntent = new Intent(MainActivity.getContext(), LoginActivity.class);
        changePasswordIntent.putExtra("login", phoneInfo.getlogin());
        changePasswordIntent.putExtra("userId", phoneInfo.getUserId());
        changePasswordIntent.putExtra("requestCode", GlobalVariables.CHANGE_PASSWORD_PHONE_ITEM_REQUEST);
        changePasswordIntent.putExtra("activityTitle",
                getResourceStringById(R.string.title_change_password_phone_item));
        changePasswordIntent.putExtra("itemPosition", position);
        getActivity().startActivityForResult(changePasswordIntent, GlobalVariables.CHANGE_PASSWORD_PHONE_ITEM_REQUEST);
    }

    /**
     * Looks up each card's views once when the card is inflated, so rebinding only updates their
     * contents.
     */
    public static class PhoneCardViewHolder extends RecyclerView.ViewHolder {

        final TextView phoneItemNote;
        final TextView phoneItemLogin;
        final Button btErrorRefreshData;
        final TextView tvErrorRefreshDataLabel;
        final TextView phoneItemBalance;
        final TextView tvEstimateLockDate;
        final TextView tvRecommendedReplenishmentSum;
        final TextView balancePaymentLink;
        final TextView phoneStatusText;
        final TextView tvPhoneItemMenu;
        final ProgressBar loadingPhoneData;
        final Button btShowRest;
        final Button btShowTariff;
        final Button btShowCharges;
        final Button btShowPayments;

        PhoneCardViewHolder(View itemView) {
            super(itemView);
            phoneItemNote = itemView.findViewById(R.id.phoneItemNote);
            phoneItemLogin = itemView.findViewById(R.id.phoneItemLogin);
            btErrorRefreshData = itemView.findViewById(R.id.btErrorRefreshData);
            tvErrorRefreshDataLabel = itemView.findViewById(R.id.tvErrorRefreshDataLabel);
            phoneItemBalance = itemView.findViewById(R.id.phoneBalance);
            tvEstimateLockDate = itemView.findViewById(R.id.tv_estimate_lock_date);
            tvRecommendedReplenishmentSum = itemView.findViewById(R.id.tv_recommended_replenishment_sum);
            balancePaymentLink = itemView.findViewById(R.id.balancePayLink);
            phoneStatusText = itemView.findViewById(R.id.phoneStatusText);
            tvPhoneItemMenu = itemView.findViewById(R.id.tvPhoneItemMenu);
            loadingPhoneData = itemView.findViewById(R.id.loadingPhoneData);
            btShowRest = itemView.findViewById(R.id.btShowRest);
            btShowTariff = itemView.findViewById(R.id.btShowTariff);
            btShowCharges = itemView.findViewById(R.id.btShowCharges);
            btShowPayments = itemView.findViewById(R.id.btShowPayments);
        }

        /**
         * Sets the label text and the visibility of the label and button separately. Bind calls it
         * with an empty text and both GONE to reset a recycled card.
         */
        private void setErrorData(String errorText, int errorTextViewVisibility, int errorBtViewVisibility) {
            tvErrorRefreshDataLabel.setText(errorText);
            tvErrorRefreshDataLabel.setVisibility(errorTextViewVisibility);
            btErrorRefreshData.setVisibility(errorBtViewVisibility);
        }

    }
}
