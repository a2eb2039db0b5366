package ru.valtefen.mobile_app.tariffPlan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.RecordedRequest;

import ru.valtefen.mobile_app.AppTestBase;
import ru.valtefen.mobile_app.MainActivity;
import ru.valtefen.mobile_app.PhoneCardTest;
import ru.valtefen.mobile_app.R;

public class TariffPlanTest extends AppTestBase {
    private static final String GROUPS = "\"desc_groups\":[{\"desc_group_name\":\"Звонки\",\"group_attributes\":[{\"name\":\" Минуты \",\"value\":\"300\"}]}]";

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static RecyclerView cards(android.app.Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rvTariffPlanCard);
        idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void currentPlanThenOtherPlansThenChangeAfterConfirmation() throws Exception {
        storePhone("9001234567", "tok1", "");
        reply("/users/info", PhoneCardTest.INFO);
        reply("/users/plan/description", "{\"tariff_id\":2,\"tariff_name\":\"Максимум\"," + GROUPS + "}");
        View card = firstCard(Robolectric.buildActivity(MainActivity.class).setup().get());
        idleUntil(() -> !text(card, R.id.phoneBalance).isEmpty());
        card.findViewById(R.id.btShowTariff).performClick();

        CurrentTariffPlanDescriptionActivity current = Robolectric.buildActivity(CurrentTariffPlanDescriptionActivity.class, nextStarted()).setup().get();
        assertEquals("/users/plan/description?token=tok1&plan_id=2", request("/users/plan/description").getPath());
        View currentCard = cards(current).getChildAt(0);
        assertEquals("Максимум", text(currentCard, R.id.tvTariffPlanName));
        RecyclerView groups = currentCard.findViewById(R.id.rvTariffPlanDescGroupCard);
        idleUntil(() -> groups.getChildCount() == 1);
        assertEquals("Звонки", text(groups.getChildAt(0), R.id.tvTariffPlanDescGroupName));

        reply("/users/plans", "{\"plans\":["
                + "{\"tariff_id\":1.0,\"tariff_name\":\"Базовый\",\"monthly_payment\":300,\"connect_price\":0,\"description\":{" + GROUPS + "}},"
                + "{\"tariff_id\":2.0,\"tariff_name\":\"Максимум\",\"monthly_payment\":650,\"description\":{}},"
                + "{\"tariff_id\":3.0,\"tariff_name\":\"Пенсионный\",\"connect_price\":100,\"description\":{}}]}");
        current.findViewById(R.id.tbShowAvailableTariffPlans).performClick();
        Intent others = shadowOf(current).getNextStartedActivity();
        TariffPlanActivity plans = Robolectric.buildActivity(TariffPlanActivity.class, others).setup().get();
        RecyclerView list = cards(plans);
        idleUntil(() -> list.getChildCount() == 2);
        View basic = list.getChildAt(0);
        View pension = list.getChildAt(1);
        assertEquals("Базовый", text(basic, R.id.tvTariffPlanName));
        assertEquals("Пенсионный", text(pension, R.id.tvTariffPlanName));
        // A monthly payment shows without a connect price; a connect price without a monthly payment.
        assertEquals(View.VISIBLE, basic.findViewById(R.id.tvMonthlyPayment).getVisibility());
        assertEquals("Абонентская плата: 300 ₽/мес", text(basic, R.id.tvMonthlyPayment));
        assertEquals(View.GONE, basic.findViewById(R.id.tvConnectPrice).getVisibility());
        assertEquals(View.GONE, pension.findViewById(R.id.tvMonthlyPayment).getVisibility());
        assertEquals("Подключение: 100 ₽", text(pension, R.id.tvConnectPrice));
        assertEquals(View.VISIBLE, pension.findViewById(R.id.tvTariffDescriptionNoFound).getVisibility());

        reply("/users/plan/description", "{\"tariff_id\":1,\"tariff_name\":\"Базовый\"," + GROUPS + "}");
        basic.findViewById(R.id.tbShowTariffDescription).performClick();
        Intent describe = nextStarted();
        assertEquals(1L, describe.getLongExtra("plan_id", -1));
        ActivityController<TariffPlanDescriptionActivity> controller = Robolectric.buildActivity(TariffPlanDescriptionActivity.class, describe).setup();
        RecyclerView described = cards(controller.get());
        // Coming back to the screen loads the plan again and still shows it once.
        controller.pause().resume();
        idleUntil(() -> controller.get().findViewById(R.id.loadingTariffPlanData).getVisibility() == View.GONE);
        assertEquals(1, described.getAdapter().getItemCount());

        reply("/users/plan/change", "{\"meta\":{\"status\":\"ok\"}}");
        described.getChildAt(0).findViewById(R.id.tbChangeTariffPlan).performClick();
        assertEquals("Перейти на тариф «Базовый»?", dialogMessage());
        dialogShown().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecordedRequest change = request("/users/plan/change");
        assertEquals("PUT", change.getMethod());
        assertEquals("/users/plan/change?token=tok1&plan_id=1", change.getPath());
        idleUntil(() -> {
            try {
                return dialogMessage().equals("Тариф изменён");
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
